package sybase.mlprofiler;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

/**
 * The fill patterns of chart bars and watches, numbered as in IPatternResources:
 * 0 solid, 1-3 checkers, 4-6 horizontal stripes, 7-9 vertical stripes,
 * 10-11 forward diagonal stripes, 12-13 backward diagonal stripes, 14-16 cross hatch.
 */
class FillPattern
{
	// size in pixels of the smallest repeating part of each pattern
	private static final int[] SIZE = { 0, 2, 4, 8, 2, 4, 8, 2, 4, 8, 4, 8, 4, 8, 4, 6, 8 };

	/**
	 * Returns the paint that fills with the pattern in colour fg on colour bg.
	 */
	static Paint getPaint(int pattern, Color fg, Color bg)
	{
		// Pattern 0, negative numbers and numbers past the table give the plain foreground colour.
		if (pattern <= 0 || pattern >= SIZE.length) {
			return fg;
		}
		int s = SIZE[pattern];
		// Checkers and straight stripes repeat over two cells. Example: pattern 5 has s = 4 and an
		// 8x8 tile with rows 0-3 in the foreground colour.
		int tile = (pattern <= 9) ? 2 * s : s;
		BufferedImage image = new BufferedImage(tile, tile, BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < tile; x++) {
			for (int y = 0; y < tile; y++) {
				image.setRGB(x, y, isForeground(pattern, s, x, y) ? fg.getRGB() : bg.getRGB());
			}
		}
		return new TexturePaint(image, new Rectangle(0, 0, tile, tile));
	}

	private static boolean isForeground(int pattern, int s, int x, int y)
	{
		if (pattern <= 3) {				// checkers
			return (x / s + y / s) % 2 == 0;
		} else if (pattern <= 6) {		// horizontal stripes
			return y < s;
		} else if (pattern <= 9) {		// vertical stripes
			return x < s;
		} else if (pattern <= 11) {		// forward diagonal stripes
			return (x + y) % s < s / 2;
		} else if (pattern <= 13) {		// backward diagonal stripes
			// Adding s keeps the left operand of % from going negative.
			return (x - y + s) % s < s / 2;
		} else {						// cross hatch
			// One-pixel lines on the tile's top and left edges; pattern 14 gives a 4-pixel grid.
			return x == 0 || y == 0;
		}
	}
}
