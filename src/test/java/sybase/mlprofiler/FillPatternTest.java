/*
 * Checks FillPattern.getPaint: pattern 0 returns the foreground colour itself, and patterns 1 to
 * 16 return a TexturePaint whose tile image is scanned pixel by pixel.
 */
package sybase.mlprofiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class FillPatternTest
{
	private static final Color FG = Color.red;
	private static final Color BG = Color.white;

	/**
	 * Casts to TexturePaint, so a pattern that returns any other Paint fails here with
	 * ClassCastException.
	 */
	private static BufferedImage tile(int pattern)
	{
		return ((TexturePaint) FillPattern.getPaint(pattern, FG, BG)).getImage();
	}

	// 0 is solid; every other pattern mixes both colours
	@Test
	public void solidIsTheColourAndPatternsMixBothColours()
	{
		assertEquals(FG, FillPattern.getPaint(0, FG, BG));
		// Each tile needs at least one pixel of each colour.
		for (int p = 1; p <= 16; p++) {
			BufferedImage t = tile(p);
			boolean fg = false, bg = false;
			for (int x = 0; x < t.getWidth(); x++) {
				for (int y = 0; y < t.getHeight(); y++) {
					fg |= t.getRGB(x, y) == FG.getRGB();
					bg |= t.getRGB(x, y) == BG.getRGB();
				}
			}
			assertTrue("pattern " + p, fg && bg);
		}
	}

	// horizontal stripes are even along x, vertical ones along y
	@Test
	public void stripesRunTheWayTheirNamesSay()
	{
		for (int p = 4; p <= 9; p++) {
			BufferedImage t = tile(p);
			for (int x = 0; x < t.getWidth(); x++) {
				for (int y = 0; y < t.getHeight(); y++) {
					// For patterns 4 to 6 each pixel must match column 0 of its row, so every row
					// is one colour; for 7 to 9 it must match row 0 of its column.
					int same = p <= 6 ? t.getRGB(0, y) : t.getRGB(x, 0);
					assertEquals("pattern " + p, same, t.getRGB(x, y));
				}
			}
		}
	}
}
