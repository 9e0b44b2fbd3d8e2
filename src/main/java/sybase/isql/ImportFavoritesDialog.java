/*
 * Asks the user how to resolve a name clash while importing favorites, and returns the choice as
 * one of the constants below. create builds a document-modal dialog, shows it and waits until a
 * handler hides it, then reads _action, tears the dialog down and returns the choice. The
 * constructor lays out the radio buttons and a text field for the new name. Button, key and radio
 * events all go to actionPerformed. handleOK checks a new name before it renames the imported
 * item, sets _action and hides the dialog. The static _bounds carries the last position from one
 * dialog to the next.
 */
package sybase.isql;

import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybRadioButton;
import com.sybase.util.UIUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Asks what to do with an imported favorite whose name an existing favorite of the same folder
 * already has: merge the two folders, rename the imported item, replace the existing item, or
 * not import it.
 */
class ImportFavoritesDialog extends JDialog implements ActionListener {
    // What create returns (ParentFrame.handleImportFavorites acts on it).
    static final int CANCEL = 0;
    static final int MERGE = 1;
    static final int RENAME = 2; // the imported item has got its new name
    static final int REPLACE = 3;
    static final int IGNORE = 4;

    private static final String ESCAPE_KEY_COMMAND = "EscapeKey";
    private static final String F1_KEY = "F1_KEY";

    /**
     * Shared by all instances: destroy saves it, and the constructor reuses it so the next dialog
     * opens where the last one closed. It stays null until a dialog has been closed once.
     */
    private static Rectangle _bounds = null;

    private ParentFrame _parent;
    private FavoritesListItem _master;
    private FavoritesListItem _imported;
    /**
     * Starts as CANCEL, so hiding the dialog without OK (the window's close box, Escape, Cancel)
     * makes create return CANCEL.
     */
    private int _action = CANCEL;

    /**
     * Stays null unless both items are folders, so every use checks for null first.
     */
    private SybRadioButton _merge = null;
    private SybRadioButton _rename;
    private SybRadioButton _replace;
    private SybRadioButton _ignore;
    private JTextField _newName;
    private SybButton _ok;
    private SybButton _cancel;
    private SybButton _help;

    /**
     * Asks what to do with imported, whose name master (an item of the favorites) has; returns
     * CANCEL (stop importing), MERGE, RENAME (imported now has the new name), REPLACE or IGNORE.
     */
    static int create(ParentFrame parent, FavoritesListItem master, FavoritesListItem imported) {
        ImportFavoritesDialog dlg = new ImportFavoritesDialog(parent, master, imported);
        // Because the dialog is modal, this call blocks until handleOK or the Cancel branch hides
        // the dialog; only then is _action final.
        dlg.setVisible(true);
        int action = dlg._action;
        dlg.destroy();
        return action;
    }

    private ImportFavoritesDialog(ParentFrame parent, FavoritesListItem master, FavoritesListItem imported) {
        super(parent, ModalityType.DOCUMENT_MODAL);
        _parent = parent;
        _master = master;
        _imported = imported;
        ISQLResource bundle = ISQLResource.getISQLResource(GeneralResources.getName());
        String gr = GeneralResources.getName();

        JPanel outerPanel = new JPanel(new GridBagLayout());
        outerPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Counts grid rows; the rename row holds the radio button in column 0 and the text field
        // in column 1, so row is advanced only after the field is added.
        int row = 0;
        outerPanel.add(new SybMultiLineLabel(ISQLResource.getFormattedString(gr, "IMPORT_FAVORITES_WHAT_TO_DO",
                imported.getName())), new GridBagConstraints(0, row++, 2, 1, 1.0, 0, GridBagConstraints.LINE_START,
                        GridBagConstraints.BOTH, new Insets(0, 0, 10, 0), 0, 0));

        ButtonGroup group = new ButtonGroup();
        // Merging is offered only when both sides are folders.
        if (master.isFolder() && imported.isFolder()) {
            _merge = new SybRadioButton(ISQLResource.getFormattedString(gr, "IMPORT_FAVORITES_RB_MERGE",
                    imported.getName()));
            group.add(_merge);
            outerPanel.add(_merge, new GridBagConstraints(0, row++, 2, 1, 1.0, 0, GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        }
        _rename = new SybRadioButton(bundle.getISQLString("IMPORT_FAVORITES_RB_RENAME"));
        group.add(_rename);
        outerPanel.add(_rename, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        // suggestName reads _master and _imported, so those fields must be set before this line.
        _newName = new JTextField(suggestName(), 20);
        outerPanel.add(_newName, new GridBagConstraints(1, row++, 1, 1, 1.0, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        _replace = new SybRadioButton(bundle.getISQLString("IMPORT_FAVORITES_RB_REPLACE"));
        group.add(_replace);
        outerPanel.add(_replace, new GridBagConstraints(0, row++, 2, 1, 1.0, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        _ignore = new SybRadioButton(ISQLResource.getFormattedString(gr, "IMPORT_FAVORITES_RB_IGNORE",
                imported.getName()));
        group.add(_ignore);
        outerPanel.add(_ignore, new GridBagConstraints(0, row++, 2, 1, 1.0, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // Rename is never the default, so the name field starts disabled at the line below; it is
        // enabled only when the rename button fires an event.
        if (_merge != null) {
            _merge.setSelected(true);
        } else {
            _ignore.setSelected(true);
        }
        if (_merge != null) {
            _merge.addActionListener(this);
        }
        _rename.addActionListener(this);
        _replace.addActionListener(this);
        _ignore.addActionListener(this);
        _newName.setEnabled(_rename.isSelected());

        _ok = new SybButton(bundle.getISQLString("IMPORT_FAVORITES_OK"));
        _ok.addActionListener(this);
        _cancel = new SybButton(bundle.getISQLString("IMPORT_FAVORITES_CANCEL"));
        _cancel.addActionListener(this);
        _help = new SybButton(bundle.getISQLString("IMPORT_FAVORITES_HELP"));
        _help.addActionListener(this);
        DialogUtils.makeComponentsSameWidth(new JComponent[] { _ok, _cancel, _help });
        JPanel buttonPanel = TableBrowser.buttonRow(null, _ok, _cancel, _help);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
        outerPanel.add(buttonPanel, new GridBagConstraints(0, row, 2, 1, 1.0, 1.0, GridBagConstraints.LAST_LINE_START,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        setTitle(ISQLResource.getFormattedString(gr,
                master.isFolder() ? "IMPORT_FAVORITES_FOLDER_EXISTS" : "IMPORT_FAVORITES_ITEM_EXISTS", master.getName()));
        getRootPane().getContentPane().add(outerPanel);
        getRootPane().setDefaultButton(_ok);
        // Escape is bound on the Cancel button with its own command string, and F1 on the root
        // pane; actionPerformed tells them apart by that string as well as by source.
        _cancel.registerKeyboardAction(this, ESCAPE_KEY_COMMAND, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        getRootPane().registerKeyboardAction(this, F1_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, true),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        pack();
        // Keeps the dialog from being shrunk below its packed size.
        setMinimumSize(getPreferredSize());
        // A remembered position is checked against the screen; the first dialog is centred on the
        // parent instead.
        if (_bounds != null) {
            setLocation(_bounds.x, _bounds.y);
            UIUtils.ensureWindowIsVisible(this);
        } else {
            setLocationRelativeTo(parent);
        }
    }

    // A name that no item of the folder has: "name (2)", "name (3)" ...
    private String suggestName() {
        // Looks in the master's parent folder, where the imported item would land. With no parent
        // the plain name is returned. For example, with "Sales (2)" taken, "Sales (2)" fails and
        // "Sales (3)" is returned. The loop ends only once a free name is found.
        FavoritesListItem folder = _master.getParent();
        String name = _imported.getName();
        if (folder == null) {
            return name;
        }
        for (int i = 2;; i++) {
            String candidate = name + " (" + i + ")";
            if (folder.getChildByName(candidate) == null) {
                return candidate;
            }
        }
    }

    private void destroy() {
        // Saved before dispose so the next dialog can reuse the position.
        _bounds = getBounds();
        getRootPane().setDefaultButton(null);
        _ok.removeActionListener(this);
        _cancel.removeActionListener(this);
        _help.removeActionListener(this);
        _parent = null;
        _master = null;
        _imported = null;
        DialogUtils.removeComponents(this);
        dispose();
    }

    private void handleOK() {
        // The buttons share one ButtonGroup, so the final else covers Ignore.
        if (_merge != null && _merge.isSelected()) {
            _action = MERGE;
        } else if (_rename.isSelected()) {
            // The typed name is trimmed. It is checked only when the master has a parent folder;
            // if the check fails, the dialog stays open with focus back in the field and _action
            // unchanged.
            String name = _newName.getText().trim();
            FavoritesListItem folder = _master.getParent();
            if (folder != null && !FavoritesSidebar.checkName(this, getTitle(), folder, null, name)) {
                _newName.requestFocusInWindow();
                return;
            }
            // The imported item is renamed in place; that is how the caller sees the new name when
            // RENAME comes back.
            _imported.setName(name);
            _action = RENAME;
        } else if (_replace.isSelected()) {
            _action = REPLACE;
        } else {
            _action = IGNORE;
        }
        // Hiding the dialog ends the blocking setVisible call in create.
        setVisible(false);
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == _ok) {
            handleOK();
        } else if (source == _cancel || ESCAPE_KEY_COMMAND.equals(e.getActionCommand())) {
            _action = CANCEL;
            setVisible(false);
        } else if (source == _help || F1_KEY.equals(e.getActionCommand())) {
            // Help leaves the dialog open and _action unchanged.
            ISQLHelpManager.showHelp(_parent.getConnection(), this, IISQLHelpConstants.HELP_ISQL_IMPORT_FAVORITE);
        } else {
            // A radio button: the new name only counts when renaming.
            _newName.setEnabled(_rename.isSelected());
            if (_rename.isSelected()) {
                // Selecting the suggested text lets typing replace it at once.
                _newName.requestFocusInWindow();
                _newName.selectAll();
            }
        }
    }
}
