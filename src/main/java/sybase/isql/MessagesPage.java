/*
 * Builds the options page that lets the user choose which optional messages are shown, as a
 * two-column table of a checkbox and a description. The table model is seeded from the suppressed
 * set in Preferences and lists every SuppressableMessage constant. A checkbox shows the inverse of
 * the stored flag: checked means "show". Clicks and the space key flip a row through the model.
 * acceptChanges writes the current set back, so it must run before destroy clears the model.
 */
package sybase.isql;

import com.sybase.customization.CustomizeDialog;
import com.sybase.util.SybLabel;
import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.EnumSet;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Customization page for setting which optional messages are suppressed.
 *
 */
class MessagesPage extends BasePage {
    private SybLabel _messageLinesLabel;
    private SuppressableMessageTable _suppressableMessageTable;
    private SuppressableMessageTableModel _suppressableMessageTableModel;
    
    MessagesPage(CustomizeDialog parent, ISQLConnection connection) {
        super(parent, connection);
        createUI();
    }
    
    private void createUI() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        // The model takes the currently suppressed set from Preferences; a null set is treated as
        // "nothing suppressed".
        _suppressableMessageTableModel = new SuppressableMessageTableModel(Preferences.getSuppressableMessageEnumSet());
        _suppressableMessageTable = 
            new SuppressableMessageTable(_suppressableMessageTableModel);
        JScrollPane scroll = new JScrollPane(_suppressableMessageTable);
        scroll.setAlignmentX(Component.LEFT_ALIGNMENT);
        
        // Caps the visible height at eight rows and leaves shorter tables alone; e.g. with a
        // 16-pixel row height the limit is 128, so a 200-pixel preferred height becomes 128 and
        // the rest scrolls.
        Dimension d = scroll.getPreferredSize();
        int maxheight = _suppressableMessageTable.getRowHeight() * 8;
        if (d.height > maxheight) {
            d.height = maxheight;
            scroll.setPreferredSize(d);
        }
        
        SybLabel tableLabel = new SybLabel(
                ISQLResource.getISQLString(GeneralResources.getName(), "OPTIONAL_MESSAGES"));
        // Links the label to the table so the label's mnemonic and accessible name apply to it.
        tableLabel.setLabelFor(_suppressableMessageTable);
        
        add(tableLabel);
        add(Box.createVerticalStrut(3));
        add(scroll);
    }

    public String getTitle() {
        return ISQLResource.getISQLString(GeneralResources.getName(), "Messages");
    }

    /**
     * After this the model is null, so acceptChanges can no longer be called.
     */
    public void destroy() {
        _suppressableMessageTable = null;
        _suppressableMessageTableModel = null;
        super.destroy();
    }

    public void showHelp() {
       // set up the help topic id
       ISQLHelpManager.showHelp((ISQLConnectionImpl)_connection, _parent, "HELP_ISQL_OPTIONS_MESSAGES");
    }

    public Component getComponent() {
        return this;
    }

    public void acceptChanges() {
        // Stores the model's whole current set, an empty set when every message is shown.
        Preferences.setEnumSet("suppressedMessages",
                               _suppressableMessageTableModel.getSuppressedMessages());
    }

    public Icon getCustomizationGroupIcon() {
        return ISQLImages.getImageIcon("message16");
    }
    
    /**
     * Holds three parallel arrays with one slot per enum constant, indexed by the constant's
     * declaration order, which is also the row order.
     */
    private static class SuppressableMessageTableModel extends AbstractTableModel {
        private boolean[] _suppressed;
        private String[] _message;
        private Preferences.SuppressableMessage[] _enum;
        
        /**
         * EnumSet.allOf iterates in ordinal order, so row i always holds the i-th declared
         * constant. Any constant without a case in the switch makes construction throw
         * IllegalArgumentException, so a new constant needs a description case here.
         */
        SuppressableMessageTableModel(EnumSet<Preferences.SuppressableMessage> suppressed) {
            EnumSet<Preferences.SuppressableMessage> set = 
                EnumSet.allOf(Preferences.SuppressableMessage.class);
            final int count = set.size();
            
            _suppressed = new boolean[count];
            _message = new String[count];
            _enum = new Preferences.SuppressableMessage[count];
            
            // The array is sized exactly to the set, so toArray fills it in place.
            set.toArray(_enum);
            
            for (int i = 0; i < count; i++) {
                _suppressed[i] = suppressed != null && 
                                 suppressed.contains(_enum[i]);
                String description;
                
                switch (_enum[i]) {
                case SAVE_SQL:
                    description = ISQLResource.getISQLString(GeneralResources.getName(),
                                                             "SAVE_SQL_MSG_DESCRIPTION");
                    break;
                
                case WARN_WHEN_CLOSING_MULTIPLE_TABS:
                    description = ISQLResource.getISQLString(GeneralResources.getName(),
                                                             "MULTIPLE_TABS_PRESENT_OK_TO_CLOSE_DESCRIPTION");
                    break;
                    
                default:
                    throw new IllegalArgumentException("Unexpected message: " + _enum[i]);
                }
                _message[i] = description;
            }
        }
        
        /**
         * Collects the flagged constants, then copies them into an EnumSet. EnumSet.copyOf on an
         * empty plain collection throws IllegalArgumentException, which is why the empty case uses
         * noneOf instead.
         */
        EnumSet<Preferences.SuppressableMessage> getSuppressedMessages() {
            ArrayList<Preferences.SuppressableMessage> suppressed =
                new ArrayList<Preferences.SuppressableMessage>();
            
            for (int i = 0; i < _enum.length; i++) {
                if (_suppressed[i]) {
                    suppressed.add(_enum[i]);
                }
            }
            
            EnumSet<Preferences.SuppressableMessage> set;
            
            if (suppressed.size() != 0) {
                set = EnumSet.copyOf(suppressed);
            } else {
                set = EnumSet.noneOf(Preferences.SuppressableMessage.class);
            }
            
            return set;
        }
        
        public int getColumnCount() {
            return 2;
        }

        public int getRowCount() {
            return _message.length;
        }
        
        /**
         * Column 0 gets the "show" header; every other index falls through to the description
         * header.
         */
        public String getColumnName(int col) {
            String key;
            
            if (col == 0) {
                key = "SHOW_MESSAGE_COLUMN_HEADER";
            } else {
                key = "MESSAGE_DESCRIPTION_COLUMN_HEADER";
            }
            
            return ISQLResource.getISQLString(GeneralResources.getName(), key);
        }
        
        /**
         * Reporting Boolean for column 0 makes JTable draw that column as checkboxes.
         */
        public Class getColumnClass(int col) {
            if (col == 0) {
                return Boolean.class;
            }
            return String.class;
        }
        
        /**
         * Returns an autoboxed Boolean for column 0; e.g. a suppressed message yields false and so
         * shows unchecked.
         */
        public Object getValueAt(int row, int col) {
            if (col == 0) {
                // Suppressed means show message == !_suppressed
                return !_suppressed[row];
            }
            return _message[row];
        }
        
        /**
         * The model inherits AbstractTableModel's non-editable cells, so this is the only path
         * that changes a flag; the event makes the table repaint that checkbox.
         */
        void toggleCheck(int row) {
            _suppressed[row] = !_suppressed[row];
            fireTableCellUpdated(row, 0); // only updates column 0
        }
    }
    
    /**
     * The table is its own mouse and key listener and turns user input into toggleCheck calls on
     * its model.
     */
    private static class SuppressableMessageTable extends JTable
                                                  implements KeyListener,
                                                             MouseListener {
        SuppressableMessageTable(SuppressableMessageTableModel model) {
            super(model);
            // Column order and widths stay fixed; with auto-resize off, wide descriptions scroll
            // horizontally instead of squeezing the checkbox column.
            getTableHeader().setReorderingAllowed(false);
            setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            setDragEnabled(false);
            UIUtils.sizeTableColumnsToFit(this, model.getRowCount(), Integer.MAX_VALUE, 20);
            addMouseListener(this);
            addKeyListener(this);
        }
        
        private void toggleRow(int row) {
            SuppressableMessageTableModel model = (SuppressableMessageTableModel) getModel();
            
            model.toggleCheck(row);
        }
        
        public void keyReleased(KeyEvent e) {}
        public void keyPressed(KeyEvent e) {}

        /**
         * Toggles only when a row is selected; getSelectedRow returns -1 when none is.
         */
        public void keyTyped(KeyEvent e) {
            // space toggles the selected row
            if (e.getKeyChar() == ' ') {
                int selrow = getSelectedRow();
                
                if (selrow != -1) {
                    toggleRow(selrow);
                }
            }
            
        }
        
        public void mouseEntered(MouseEvent e) {}
        public void mouseExited(MouseEvent e) {}
        public void mousePressed(MouseEvent e) {}
        public void mouseReleased(MouseEvent e) {}

        /**
         * A click anywhere in a row toggles it, on the description as well as on the checkbox.
         * Clicks below the last row give -1 and are ignored.
         */
        public void mouseClicked(MouseEvent e) {
            Point p = e.getPoint();
            int row = rowAtPoint(p);
            
            if (row != -1) {
                toggleRow(row);
            }
        }
    }
}
