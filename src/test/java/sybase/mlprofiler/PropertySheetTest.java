/*
 * Builds a PropertySheet with two blank pages and an onOK that counts its calls in _applied, then
 * drives tab switching and the Apply button on the event thread.
 */
package sybase.mlprofiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;

import javax.swing.JPanel;

import org.junit.Test;

public class PropertySheetTest
{
	private int _applied = 0;
	/**
	 * Returned by the change listener on each tab switch; false makes the sheet refuse to leave
	 * the current page.
	 */
	private boolean _pageValid = true;

	private PropertySheet sheet()
	{
		PropertySheet sheet = new PropertySheet(null, "Test", true, 15) {
			boolean onOK()
			{
				_applied++;
				return true;
			}
		};
		sheet.addPage(new JPanel(), "One");
		sheet.addPage(new JPanel(), "Two");
		// The lambda reads _pageValid when it is called, so a test can change validity after
		// building the sheet.
		sheet._tabbedPane.addChangeNotificationListener(e -> _pageValid);
		return sheet;
	}

	// a page with errors keeps the focus: its listener refuses the switch of tabs
	@Test
	public void pageWithErrorsCannotBeLeft() throws Exception
	{
		assumeFalse(GraphicsEnvironment.isHeadless());
		// Swing work runs on the event thread; a failing assertion inside comes back from
		// invokeAndWait as an InvocationTargetException, so the test still fails.
		EventQueue.invokeAndWait(() -> {
			PropertySheet sheet = sheet();
			_pageValid = false;
			sheet._tabbedPane.setSelectedIndex(1);
			assertEquals(0, sheet._tabbedPane.getSelectedIndex());
			_pageValid = true;
			sheet._tabbedPane.setSelectedIndex(1);
			assertEquals(1, sheet._tabbedPane.getSelectedIndex());
			sheet.dispose();
		});
	}

	// Apply is enabled by a change, applies it and keeps the sheet open
	@Test
	public void applyAppliesChangesAndKeepsSheetOpen() throws Exception
	{
		assumeFalse(GraphicsEnvironment.isHeadless());
		EventQueue.invokeAndWait(() -> {
			PropertySheet sheet = sheet();
			assertFalse(sheet._applyButton.isEnabled());
			sheet.setChanged(true);
			assertTrue(sheet._applyButton.isEnabled());
			sheet._applyButton.doClick();
			// One click of Apply calls onOK exactly once, then clears _isChanged and disables the
			// button again.
			assertEquals(1, _applied);
			assertFalse(sheet._isChanged);
			assertFalse(sheet._applyButton.isEnabled());
			assertEquals(2, sheet.getContentPane().getComponentCount());
			sheet.dispose();
		});
	}
}
