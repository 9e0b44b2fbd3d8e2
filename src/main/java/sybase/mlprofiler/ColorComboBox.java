package sybase.mlprofiler;

import com.sybase.util.SybComboBox;
import com.sybase.util.SybLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

//------------------------------------------------------------------------
// A combo box that implements a color chooser.  When a color is specified,
// it is shown in the combo box using an item renderer.
//------------------------------------------------------------------------

class ColorComboBox
		extends SybComboBox<ColorComboBox.ComboBoxColorItem>
{
	//------------------------------------------------------------------------
	// True to include the Background color as part of this combo box list
	//------------------------------------------------------------------------
	private boolean _includeBackground;
	
	//------------------------------------------------------------------------
	// ComboBox items for Color dialog boxes
	//------------------------------------------------------------------------
	static class ComboBoxColorItem
			implements Icon
	{
		private FillColor _fillColor;
		
		/**
		 * Shared by every item, measured once when the first item is built; -1 means "not measured
		 * yet".
		 */
		private static int WIDTH = -1;
		private static int HEIGHT = -1;
		private static final int BORDER_SIZE = 1;		//< 1 pixel size border around rectangle
		
		//------------------------------------------------------------------------
		// Constructor
		//------------------------------------------------------------------------
		ComboBoxColorItem(FillColor fillColor) {
			_fillColor = fillColor;
			
			// Determine the size of the colored rectangle.  We base it
			// on the size of the label the renderer uses.  This should
			// result in a place for the combo box that it is big enough
			// to show the color, but yet not take up a lot of real estate.
			
			if (WIDTH < 0) {
				// Measured from a fresh SybLabel's font, not from the renderer, so all swatches
				// have the same size.
				SybLabel sybLabel = new SybLabel("XXX");	// Size based on 3 characters in label
				HEIGHT = sybLabel.getFontMetrics(sybLabel.getFont()).getHeight() - 2;	// A margin is below and above label
				// The swatch is square, as wide as it is tall.
				WIDTH = HEIGHT;
			}
		}
		
		public int getIconWidth() {
			return WIDTH;
		}

		public int getIconHeight() {
			return HEIGHT;
		}

		//------------------------------------------------------------------------
		// Draws a bordered rectangle filled with the item's color
		//------------------------------------------------------------------------
		public void paintIcon(Component c, Graphics g, int x, int y) {
			// Saved and restored at the end so the label text is drawn with the colour it had
			// before.
			Color origColor = g.getColor();
			
			g.setColor(Color.black);
			
			// Each pass draws one ring, one pixel further in. With BORDER_SIZE 1 this is one
			// rectangle at offset 1, WIDTH - 2 by HEIGHT - 2.
			for (int i = 0; i < BORDER_SIZE; ++i) {
				g.drawRect(
					x + i + 1 /* margin space between label */,
					y + i + 1 /* margin space between label */,
					WIDTH - (2 * i) - 2,
					HEIGHT - (2 * i) - 2
					);
			}
				
			
			g.setColor(_fillColor.getColor());
			// The fill starts just inside the border. E.g. HEIGHT 14: the border covers y+1..y+13,
			// the fill y+2..y+12.
			g.fillRect(
				x+1 /* for margin */ + (BORDER_SIZE),
				y+1 /* for margin */ + (BORDER_SIZE),
				WIDTH-2-(BORDER_SIZE),
				HEIGHT-2-(BORDER_SIZE));
				
			g.setColor(origColor);
		}
		
		FillColor getFillColor() {
			return _fillColor;
		}
		
		String getText() {
			return _fillColor.getName();
		}
	};
	
	//------------------------------------------------------------------------
	// A cell renderer for the Color Chooser.  When presenting the list of
	// colors to choose from, it will show a swatch of the actual color
	// next to the name of the color.
	//------------------------------------------------------------------------
	static class ColorComboBoxRenderer
			extends SybLabel
			implements ListCellRenderer<Object>
	{
		public Component getListCellRendererComponent(
				JList<?> list,
				Object value,
				int index,
				boolean isSelected,
				boolean cellHasFocus)
		{
			// Any other value returns the label as it was left by the previous call.
			if (value instanceof ComboBoxColorItem)
			{
				ComboBoxColorItem color = (ComboBoxColorItem) value;
				// Opaque, or the selection and combo background colours set below would not be
				// painted.
				setOpaque(true);
				setText(color.getText());
				setIcon(color);
				
				if (isSelected) {
					setBackground(UIManager.getColor("List.selectionBackground"));
					setForeground(UIManager.getColor("List.selectionForeground"));
				}
				else
				{
					setBackground(UIManager.getColor("ComboBox.background"));
					setForeground(UIManager.getColor("ComboBox.foreground"));
				}
			}
			
			return this;
		}
	}

	//------------------------------------------------------------------------
	// Constructor
	//------------------------------------------------------------------------
	ColorComboBox() {
		// By default, do not show the background color as a choice in
		// this color combo box list.
		this(false);
	}

	//------------------------------------------------------------------------
	// Constructor
	//------------------------------------------------------------------------
	ColorComboBox(boolean includeBackground) {
		_includeBackground = includeBackground;
		setRenderer(new ColorComboBoxRenderer());
	}

	//------------------------------------------------------------------------
	// Add all colors to list of choices
	//------------------------------------------------------------------------
	void populate() {
		for (FillColor color : FillColor.getColorList(_includeBackground ? FillColor.WINDOW_BACKGROUND : 0)) {
			addItem(new ComboBoxColorItem(color));
		}
	}

	//------------------------------------------------------------------------
	// Specify which color to display / highlight / select
	//------------------------------------------------------------------------
	void setSelectedColor(FillColor color) {
		int numItems = getItemCount();
		
		for (int i = 0; i < numItems; ++i) {
			ComboBoxColorItem colorItem = getItemAt(i);
			
			// Matched with FillColor.equals. With no match the first item is selected, so
			// populate() must have run before this is called.
			if (colorItem.getFillColor().equals(color)) {
				setSelectedIndex(i);
				return;
			}
		}
		
		setSelectedIndex(0);
	}
	
	//------------------------------------------------------------------------
	// We can specify FillColors or ComboBoxColorItems
	//------------------------------------------------------------------------
	public void setSelectedItem(Object o) {
		// Lets callers select by FillColor. Any other value, including null, selects the first
		// item.
		if (o instanceof FillColor) {
			setSelectedColor((FillColor) o);
		}
		else if (o instanceof ComboBoxColorItem) {
			super.setSelectedItem(o);
		}
		else {
			setSelectedIndex(0);
		}
	}
	
	//------------------------------------------------------------------------
	// Obtain the selected color in this ComboBox
	//------------------------------------------------------------------------
	FillColor getSelectedColor() {
		// Assumes an item is selected; with nothing selected getSelectedItem() returns null and
		// this throws.
		return ((ComboBoxColorItem) getSelectedItem()).getFillColor();
	}
}
