/*
 * Offers a combo box of fill patterns in which each entry draws a bordered square swatch of its
 * pattern next to a text label. Each item is its own icon: the renderer shows the item's text and
 * paints the item as the label's icon. The box is filled once, when it is built, with pattern
 * numbers 0 through 16. The numbers go in and out through setSelectedPattern and
 * getSelectedPattern.
 */
package sybase.mlprofiler;

import com.sybase.util.SybComboBox;
import com.sybase.util.SybLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * PatternComboBox is used to display
 * a list of available fill patterns.
 *
 */
class PatternComboBox
        extends SybComboBox<PatternComboBox.ComboBoxPatternItem>
        implements IPatternResources  {

    /**
     * The item stores one pattern number and paints that pattern as a square icon.
     */
    protected static class ComboBoxPatternItem implements Icon {
        private int _pattern;
        /**
         * Shared by all items and measured once, when the first item is built; -1 means not yet
         * measured.
         */
        private static int WIDTH = -1;
        private static int HEIGHT = -1;
        private final static int BORDER_SIZE = 2;

        ComboBoxPatternItem(int pattern) {
            _pattern = pattern;
            // Only the first item measures. Every item made after it reuses that size. For
            // example, a font height of 16 gives a 15 by 15 icon.
            if (WIDTH < 0) {
                SybLabel temp = new SybLabel("XXX");
                FontMetrics fontMetrics =
                    temp.getFontMetrics(temp.getFont());

                HEIGHT = fontMetrics.getHeight() - 1;
                WIDTH = HEIGHT;
            }
        }


        public int getIconWidth() {
            return WIDTH;
        }


        public int getIconHeight() {
            return HEIGHT;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            Graphics2D g2 = (Graphics2D) g;
            Color oldColor = g.getColor();

            // Draw border in a box
            g.setColor(Color.black);
            // drawRect covers width + 1 pixels, so with WIDTH 15 the two passes outline x+1..x+14
            // and x+2..x+13, a border two pixels thick.
            for (int i = 0; i < BORDER_SIZE; i++) {
                g.drawRect(x + i + 1,
                           y + i + 1,
                           WIDTH - 2 * i - BORDER_SIZE,
                           HEIGHT - 2 * i - BORDER_SIZE);
            }

            // Draw the pattern itself
            g2.setPaint(FillPattern.getPaint(_pattern,
                                             UIManager.getColor("ComboBox.foreground"),
                                             UIManager.getColor("ComboBox.background")));

            // The fill sits just inside the inner border: with WIDTH 15 it covers x+3..x+12, which
            // is 10 pixels.
            g.fillRect(x + BORDER_SIZE + 1,
                       y + BORDER_SIZE + 1,
                       WIDTH - 2 * BORDER_SIZE - 1,
                       HEIGHT - 2 * BORDER_SIZE - 1);

            g.setColor(oldColor);
        }


        int getFillPattern() {
            return _pattern;
        }


        // Return the text associated with this Pattern
        String getText() {
            // The key is the pattern number as text, so pattern 3 looks up "3".
            return Resources.getResources("PatternResources")
                   .getMLString(String.valueOf(_pattern));
        }
    }

    protected static class PatternComboBoxRenderer
            extends SybLabel
            implements ListCellRenderer<Object> {
        /**
         * One label is reused for every cell. Any value that is not a pattern item leaves the
         * label as the last cell set it.
         */
        public Component getListCellRendererComponent(
            JList list,
            Object value,
            int index,
            boolean isSelected,
            boolean cellHasFocus) {

            if (value instanceof ComboBoxPatternItem) {
                ComboBoxPatternItem cbicon = (ComboBoxPatternItem) value;
                setOpaque(true);
                setText(cbicon.getText());
                setIcon(cbicon);
                if (isSelected) {
                    setBackground(UIManager.getColor("List.selectionBackground"));
                    setForeground(UIManager.getColor("List.selectionForeground"));
                } else {
                    setBackground(UIManager.getColor("ComboBox.background"));
                    setForeground(UIManager.getColor("ComboBox.foreground"));
                }
            }

            return this;
        }
    }


    /**
     * Constructor
     * Calls populate
     */
    PatternComboBox() {
        super();
        setRenderer(new PatternComboBoxRenderer());
        populate();
    }

    /**
     * Populate the combobox
     */
    void populate() {
        for (int i = 0; i < 17; i++) {
            ComboBoxPatternItem pattern =
                new ComboBoxPatternItem(i);
            addItem(pattern);
        }
    }

    /**
     * Set selected pattern.
     */
    void setSelectedPattern(int pattern) {
        int count = getItemCount();

        // The first item with a matching number is selected. If none matches, the current
        // selection stays as it is.
        for (int i = 0; i < count; i++) {
           ComboBoxPatternItem item =
               getItemAt(i);

           if (item.getFillPattern() == pattern) {
                setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * Return selected pattern.
     */
    int getSelectedPattern() {
       ComboBoxPatternItem selected =
           (ComboBoxPatternItem) getSelectedItem();

        return selected.getFillPattern();
    }
}
