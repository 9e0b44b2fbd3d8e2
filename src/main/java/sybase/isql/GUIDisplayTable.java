/*
 * Shows string rows in a read-only, sortable table inside a document-modal dialog, with a search
 * field that filters rows and an OK button. create builds the dialog and shows it; because the
 * dialog is modal, setVisible(true) only returns once the dialog is hidden, and release then
 * detaches listeners and key bindings and drops the component references. actionPerformed sends OK
 * and Escape to hiding the dialog and search events to handleSearch, which installs a row filter
 * on the table's row sorter. GUITableModel serves the caller's arrays as they are.
 */
package sybase.isql;

import com.sybase.util.DialogUtils;
import com.sybase.util.SearchField;
import com.sybase.util.SybButton;
import com.sybase.util.UIUtils;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.RowFilter;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

class GUIDisplayTable extends JDialog implements ActionListener {
    
    /**
     * Action command given to both Escape bindings, so the last branch of actionPerformed can tell
     * them apart from the OK and search events.
     */
    private static final String ESCAPE_KEY_COMMAND = "escapeKey";
    
    /**
     * Returns only after the dialog has been hidden. The column count comes from headings.length,
     * so each data row needs at least that many entries.
     */
    static void create(JFrame parent, String title, String[] headings, String[][] data) {
        
        GUIDisplayTable gui = new GUIDisplayTable(parent, title, headings, data);
        
        UIUtils.ensureWindowIsVisible(gui);
        gui.setVisible(true);
        
        // Runs after the modal dialog closes; the dialog cannot be shown again after this because
        // its fields are null.
        gui.release();
    }
    
    private SybButton       _ok;
    private JTable          _table;
    private JPanel          _panel;
    private SearchField     _search;
    
    private GUIDisplayTable(JFrame parent,
                            String title,
                            String[] headings,
                            String[][] data) {
        
        // DOCUMENT_MODAL blocks input to the parent's windows and is what makes setVisible(true)
        // in create wait.
        super(parent, Dialog.ModalityType.DOCUMENT_MODAL);
        final ISQLResource resource = ISQLResource.getISQLResource(GeneralResources.getName());
        
        _table = new JTable();
        // Turned on before setModel so that the table creates its sorter for this model;
        // handleSearch casts that sorter to TableRowSorter to filter it.
        _table.setAutoCreateRowSorter(true);

        // drop the table's F2 key binding
        _table.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
        
        GUITableModel model = new GUITableModel(headings, data);
        _table.setModel(model);
        
        // With reordering off, view and model column indexes stay the same.
        _table.getTableHeader().setReorderingAllowed(false);
        
        UIUtils.setTabMovesFocus(_table, UIUtils.FocusKey.TAB);
        
        JScrollPane scrollPane = new JScrollPane(_table);
        scrollPane.setAlignmentX(LEFT_ALIGNMENT);
        
        _ok = new SybButton(resource.getISQLString("OK"));
        _ok.addActionListener(this);
        // Enter anywhere in the dialog presses OK; release clears this again.
        getRootPane().setDefaultButton(_ok);
        
        _search = new SearchField();
        // Keeps GridBagLayout from shrinking the search field below its preferred width.
        _search.setMinimumSize(_search.getPreferredSize());
        _search.addActionListener(this);
        
        _panel = new JPanel(new GridBagLayout());
        _panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Row 0 holds the search field at the right, row 1 the scroll pane, which takes all spare
        // space (weighty 1.0, fill BOTH), and row 2 the centred OK button.
        _panel.add(_search, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_END, 
            GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        _panel.add(scrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START, 
            GridBagConstraints.BOTH, new Insets(0, 0, 10, 0), 0, 0));
        _panel.add(_ok, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, 
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        
        getContentPane().add(_panel);
        
        setTitle(title);
        
        pack();
        // The dialog can't be resized smaller than its first packed layout.
        setMinimumSize(getPreferredSize());
        setLocationRelativeTo(parent);

        // Escape is bound at window level on the button and again on the table, so Escape still
        // closes the dialog while the table has focus instead of going to the table's own binding.
        _ok.registerKeyboardAction(this, ESCAPE_KEY_COMMAND, KeyStroke.getKeyStroke (KeyEvent.VK_ESCAPE, 0, false),
            JComponent.WHEN_IN_FOCUSED_WINDOW);
        _table.registerKeyboardAction(this, ESCAPE_KEY_COMMAND, KeyStroke.getKeyStroke (KeyEvent.VK_ESCAPE, 0, false),
            JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }
    
    /**
     * Called once, from create, after the dialog is hidden. It removes the bindings and listeners
     * that the constructor added and nulls the fields, so actionPerformed and handleSearch must
     * not run after it.
     */
    private void release() {
        _ok.unregisterKeyboardAction(KeyStroke.getKeyStroke (KeyEvent.VK_ESCAPE, 0, false));
        getRootPane().setDefaultButton(null);

        _table.unregisterKeyboardAction(KeyStroke.getKeyStroke (KeyEvent.VK_ESCAPE, 0, false));
        _table.unregisterKeyboardAction(KeyStroke.getKeyStroke (KeyEvent.VK_ENTER, 0, false));
        _table = null;
        
        _search.removeActionListener(this);
        _search = null;
        
        _ok.removeActionListener(this);
        _ok = null;
        
        _panel.setLayout(null);
        _panel = null;

        DialogUtils.removeComponents(this);
    }
    
    @Override
    public void actionPerformed(ActionEvent ev) {
        // Checks the event source by identity. Only the Escape bindings reach the last branch.
        // Hiding the dialog lets create continue.
        if (ev.getSource() == _ok) {
            setVisible(false);
        }
        else if (ev.getSource() == _search) {
            handleSearch();
        }
        else {
            if (ev.getActionCommand().equals(ESCAPE_KEY_COMMAND)) {
                setVisible(false);
            }
        }
    }
    
    private void handleSearch() {
        
        final String searchFor = _search.getText();
        
        // An empty field clears the filter and shows all rows. Otherwise Pattern.quote makes the
        // text match literally and (?i) ignores case. regexFilter keeps a row if any cell contains
        // a match: "A.B" keeps "xa.bx" but not "axb".
        try {
            if (_search.isEmpty()) {
                ((TableRowSorter)_table.getRowSorter()).setRowFilter(null);
            }
            else {
                ((TableRowSorter)_table.getRowSorter()).setRowFilter(RowFilter.regexFilter("(?i)" + Pattern.quote(searchFor)));
            }
        } catch (PatternSyntaxException pse) {

        }
    }
    
    
    /**
     * Exposes the caller's arrays directly, with no copies: the row count is data.length and the
     * column count is headings.length.
     */
    private static class GUITableModel extends AbstractTableModel {
        
        private final String[] _headings;
        private final String[][] _data;
        
        GUITableModel(String[] headings, String values[][]) {
            super();
            _headings = headings;
            _data  = values;
        }
        
        @Override
        public String getColumnName(int columnIndex) {
            if (_headings != null) {
                return _headings[columnIndex];
            } else {
                return "";
            }
        }
        
        @Override
        public int getRowCount() {
            return _data.length;
        }
        
        @Override
        public int getColumnCount() {
            return _headings.length;
        }
        
        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            // Both indexes are model indexes; the row sorter maps view rows to them.
            return _data[rowIndex][columnIndex];
        }
        
        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            // Cells are never editable, so table editing never reaches setValueAt.
            return false;
        }
        
        @Override
        public void setValueAt(Object o, int rowIndex, int columnIndex) {
        }
        
    }

}
