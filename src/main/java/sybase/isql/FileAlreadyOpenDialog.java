/*
 * Asks what to do when the file being opened is already open in other windows: switch to one of
 * them, or open it again in the calling window. showDialog is the only entry point; it builds the
 * modal dialog, blocks in setVisible until handleOK or the cancel path hides it, then reads
 * _result and tears the dialog down with destroy. The radio buttons, OK, Cancel and Escape all
 * report to actionPerformed, which either stores a result and hides the dialog or keeps the window
 * list enabled only while "switch to" is selected.
 */
package sybase.isql;

import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybOptionPane;
import com.sybase.util.SybRadioButton;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

/**
 * Asked when the user opens a file that is already open in another Interactive
 * SQL window: switch to (one of) the window(s) that has it, or open it again
 * in this window.
 */
class FileAlreadyOpenDialog extends JDialog implements ActionListener {

    private static final String ESCAPE_KEY_COMMAND = "EscapeKey";

    private final ParentFrame _parent;
    /**
     * Stays null unless handleOK sets it, so closing the dialog with the title bar button (a
     * JDialog hides on close by default) is read as a cancel.
     */
    private ParentFrame _result = null;

    private SybRadioButton _switchTo;
    private SybRadioButton _openAnyway;
    private JList<ParentFrame> _windows;
    private SybButton _ok;
    private SybButton _cancel;

    /**
     * Shows the dialog.
     *
     * @param parent
     *            the window the file is being opened in
     * @param file
     *            the file
     * @param framesWithFile
     *            the other windows that have the file open
     * @return the window to use: one of framesWithFile (switch to it), parent
     *         (open the file again there), or null (the user cancelled)
     */
    static ParentFrame showDialog(ParentFrame parent, File file, ParentFrame[] framesWithFile) {
        // With no other window holding the file there is nothing to ask, so the file opens in the
        // calling window without a dialog.
        if (framesWithFile == null || framesWithFile.length == 0) {
            return parent;
        }
        FileAlreadyOpenDialog dialog = new FileAlreadyOpenDialog(parent, file, framesWithFile);
        // The dialog is document modal, so this call returns only after the dialog is hidden;
        // _result must be read before destroy disposes it.
        dialog.setVisible(true);
        ParentFrame result = dialog._result;
        dialog.destroy();
        return result;
    }

    private FileAlreadyOpenDialog(ParentFrame parent, File file, ParentFrame[] framesWithFile) {
        super(parent, Dialog.ModalityType.DOCUMENT_MODAL);
        _parent = parent;
        createUI(file, framesWithFile);
    }

    private void createUI(File file, ParentFrame[] framesWithFile) {
        ISQLResource res = ISQLResource.getISQLResource(GeneralResources.getName());

        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        int y = 0;

        // Column 0 holds the question icon, spanning the two message rows; everything else goes in
        // column 1, with y counting the rows as they are added.
        panel.add(new JLabel(UIManager.getIcon("OptionPane.questionIcon")), new GridBagConstraints(0, y, 1, 2, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
        panel.add(new SybMultiLineLabel(ISQLResource.getFormattedString(GeneralResources.getName(),
                "FAO_FILE_IS_ALREDY_OPEN", file.getPath())), new GridBagConstraints(1, y++, 1, 1, 1, 0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));
        panel.add(new SybMultiLineLabel(res.getISQLString("FAO_WHAT_DO_YOU_WANT_TO_DO")), new GridBagConstraints(1,
                y++, 1, 1, 1, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 5, 0), 0, 0));

        ButtonGroup group = new ButtonGroup();
        _switchTo = new SybRadioButton(res.getISQLString("FAO_SWITCH_TO_EXISTING_WINDOW"));
        _switchTo.setSelected(true);
        _switchTo.addActionListener(this);
        group.add(_switchTo);
        panel.add(_switchTo, new GridBagConstraints(1, y++, 1, 1, 1, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // the windows that have the file: shown when there is a choice
        _windows = new JList<ParentFrame>(framesWithFile);
        _windows.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        _windows.setSelectedIndex(0);
        // A list of 3 windows shows 3 rows, a list of 8 shows 5 and scrolls.
        _windows.setVisibleRowCount(Math.min(framesWithFile.length, 5));
        _windows.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                // Renders the window's title instead of the frame object's toString text.
                return super.getListCellRendererComponent(list, ((ParentFrame) value).getTitle(), index,
                        isSelected, cellHasFocus);
            }
        });
        _windows.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A double click accepts the clicked window like OK, but only while "switch to" is
                // chosen; otherwise the list is disabled anyway.
                if (e.getClickCount() == 2 && _switchTo.isSelected() && _windows.getSelectedValue() != null) {
                    handleOK();
                }
            }
        });
        // With a single window the list is never added to the panel, yet it still holds that
        // window selected at index 0, so handleOK switches to it.
        if (framesWithFile.length > 1) {
            JScrollPane scroll = new JScrollPane(_windows);
            // Keeps GridBagLayout from collapsing the scroll pane below its preferred height when
            // the dialog is tight.
            scroll.setMinimumSize(scroll.getPreferredSize());
            panel.add(scroll, new GridBagConstraints(1, y++, 1, 1, 1, 1,
                    GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 20, 5, 0), 0, 0));
        }

        _openAnyway = new SybRadioButton(res.getISQLString("FAO_OPEN_IT_ANYWAY"));
        _openAnyway.addActionListener(this);
        group.add(_openAnyway);
        panel.add(_openAnyway, new GridBagConstraints(1, y++, 1, 1, 1, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));

        _ok = new SybButton(res.getISQLString("FAO_OK"));
        _cancel = new SybButton(res.getISQLString("FAO_CANCEL"));
        DialogUtils.makeComponentsSameWidth(new JComponent[] { _ok, _cancel });
        _ok.addActionListener(this);
        _cancel.addActionListener(this);
        JPanel buttons = new JPanel(new GridBagLayout());
        buttons.add(_ok, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.LINE_END,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        buttons.add(_cancel, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.LINE_END,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panel.add(buttons, new GridBagConstraints(0, y++, 2, 1, 1, 0, GridBagConstraints.LINE_END,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        getContentPane().add(panel);
        getRootPane().setDefaultButton(_ok);
        // Escape is bound on the Cancel button for the whole window and arrives with the
        // ESCAPE_KEY_COMMAND action command, which actionPerformed treats like Cancel.
        _cancel.registerKeyboardAction(this, ESCAPE_KEY_COMMAND,
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);

        setTitle(res.getISQLString("FAO_TITLE"));
        pack();
        pack(); // again: the messages know their wrapped height once laid out
        setResizable(false);
        setLocationRelativeTo(_parent);
    }

    private void handleOK() {
        // "Open it anyway" returns the calling window itself, which showDialog's caller reads as
        // opening the file there.
        if (_openAnyway.isSelected()) {
            _result = _parent;
        } else {
            ParentFrame frame = _windows.getSelectedValue();
            // No window selected: the dialog stays open with an error and focus on the list, and
            // _result is left unchanged.
            if (frame == null) {
                SybOptionPane.showMessageDialog(this,
                        ISQLResource.getISQLString(GeneralResources.getName(), "FAO_ERR_SELECT_A_WINDOW"),
                        getTitle(), SybOptionPane.ERROR_MESSAGE);
                _windows.requestFocusInWindow();
                return;
            }
            _result = frame;
        }
        setVisible(false);
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == _ok) {
            handleOK();
        } else if (source == _cancel || ESCAPE_KEY_COMMAND.equals(e.getActionCommand())) {
            _result = null;
            setVisible(false);
        } else {
            // Only the two radio buttons remain as sources, so the list is usable exactly while
            // "switch to" is selected.
            _windows.setEnabled(_switchTo.isSelected());
        }
    }

    private void destroy() {
        // Undoes what createUI attached (default button, Escape binding, the action listeners
        // registered on this dialog) before removing the components and disposing the window.
        getRootPane().setDefaultButton(null);
        _cancel.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false));
        _ok.removeActionListener(this);
        _cancel.removeActionListener(this);
        _switchTo.removeActionListener(this);
        _openAnyway.removeActionListener(this);
        DialogUtils.removeComponents(this);
        dispose();
    }
}
