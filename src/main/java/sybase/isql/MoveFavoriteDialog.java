/*
 * Shows a modal dialog in which the user picks a folder to move a favorite into. create builds the
 * dialog and shows it, which blocks until the dialog is hidden, and then calls destroy; destroy
 * keeps the window bounds in a static field for the next opening. The tree lists only folders of
 * the favorites list, starting at its root, and leaves out the item being moved together with
 * everything under it. OK moves the item to the end of the selected folder. Cancel or Escape hides
 * the dialog, and Help or F1 opens the help topic.
 */
package sybase.isql;

import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Displays a dialog for choosing a favorite folder to which to move
 * a favorite.
 *
 *
 */
class MoveFavoriteDialog extends JDialog
    implements ActionListener
{
    //Dialog bounds, kept between uses
    private static Rectangle _bounds = null;

    /**
     * Used only to look up the connection when help is requested.
     */
    private ParentFrame _parent = null;
    private FavoritesList _favorites = null;
    private FavoritesListItem _item = null;

    private ISQLResource _bundle;

    /**
     * Action commands that let actionPerformed tell the Escape and F1 keyboard actions apart from
     * button clicks.
     */
    private static final String ESCAPE_KEY_COMMAND = "EscapeKey"; //NOI18N
    private static final String F1_KEY = "F1_KEY"; //NOI18N

    private FavoritesTree _folders;

    //Dialog buttons
    private SybButton _ok = null;
    private SybButton _cancel = null;
    private SybButton _help = null;

    /**
     * setVisible does not return until the modal dialog is hidden, so destroy runs only after the
     * user closes it.
     */
    static void create(ParentFrame parent, FavoritesListItem item) {
        MoveFavoriteDialog dlg = new MoveFavoriteDialog(parent, item);
        dlg.setVisible(true);
        dlg.destroy();
    }

    private MoveFavoriteDialog(ParentFrame parent, FavoritesListItem item) {
        super(parent, ModalityType.DOCUMENT_MODAL);

        _parent = parent;
        _favorites = Preferences.getFavorites();
        _item = item;

        _folders = new FavoritesTree(_favorites);
        // Preselects row 0, the root, so OK works at once; the root is always present as a
        // destination.
        _folders.setSelectionInterval(0, 0);

        // store the local resource bundle
        _bundle = ISQLResource.getISQLResource(GeneralResources.getName());

        JPanel outerPanel = new JPanel(new GridBagLayout());
        outerPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        SybMultiLineLabel message = new SybMultiLineLabel(ISQLResource.getFormattedString(GeneralResources.getName(),
                                                                                          "MOVE_FAVORITE_ABOUT",
                                                                                          item.getName()));
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the message spans the whole row;
        // the button panel uses the same width below.
        outerPanel.add(message,
                       new GridBagConstraints(0, 0, 0, 1, 0, 0, GridBagConstraints.LINE_START,
                                              GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        SybLabel moveToLabel = new SybLabel(_bundle.getISQLString("MOVE_FAVORITE_MOVE_TO"));
        moveToLabel.setLabelFor(_folders);
        JScrollPane foldersScrollPane = new JScrollPane(_folders);

        outerPanel.add(moveToLabel,
                       new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
                                              new Insets(0, 0, 0, 5), 0, 0));
        // The weights of 1.0 give the tree all extra space when the dialog is resized.
        outerPanel.add(foldersScrollPane,
                       new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START,
                                              GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        _ok = new SybButton(_bundle.getISQLString("MOVE_FAVORITE_OK"));
        _ok.addActionListener(this);

        _cancel = new SybButton(_bundle.getISQLString("MOVE_FAVORITE_CANCEL"));
        _cancel.addActionListener(this);

        _help = new SybButton(_bundle.getISQLString("MOVE_FAVORITE_HELP"));
        _help.addActionListener(this);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));

        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

        DialogUtils.makeComponentsSameWidth( new JComponent [] {_ok,_cancel, _help});
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(_ok);
        buttonPanel.add(Box.createHorizontalStrut(5));
        buttonPanel.add(_cancel);
        buttonPanel.add(Box.createHorizontalStrut(5));
        buttonPanel.add(_help);

        outerPanel.add(buttonPanel,
                       new GridBagConstraints(0, 4, 0, 1, 1.0, 0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH,
                                              new Insets(0, 0, 0, 0), 0, 0));

        setTitle(_bundle.getISQLString("MOVE_FAVORITE_TITLE"));

        getRootPane().getContentPane().add(outerPanel);
        // Enter triggers OK through the default button.
        getRootPane().setDefaultButton(_ok);

        // Escape fires while any part of the window has focus and sends the ESCAPE_KEY_COMMAND
        // action; F1 below fires on key release.
        _cancel.registerKeyboardAction(this, ESCAPE_KEY_COMMAND, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
                                       JComponent.WHEN_IN_FOCUSED_WINDOW);

        getRootPane().registerKeyboardAction(this, F1_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, true),
                                             JComponent.WHEN_IN_FOCUSED_WINDOW);

        pack();
        // The minimum size is the packed size, so the layout cannot be shrunk below what it needs.
        setMinimumSize(getPreferredSize());

        // try to use prior bounds 
        if (_bounds != null) {
            // Reuses the bounds from the last time the dialog closed, then hands the window to
            // UIUtils.ensureWindowIsVisible.
            setBounds(_bounds);
            UIUtils.ensureWindowIsVisible(this);
        } else {
            setLocationRelativeTo(parent);
        }
    }

    /**
     * The bounds are read before the components are removed, so the next dialog reopens at the
     * same place and size.
     */
    private void destroy() {
        // save window location for later use
        _bounds = getBounds();

        _bundle = null;
        _item = null;
        _favorites = null;

        if (_ok != null) {
            getRootPane().setDefaultButton(null);
            _ok.removeActionListener(this);
            _ok = null;
        }

        if (_cancel != null) {
            _cancel.removeActionListener(this);
            _cancel = null;
        }

        if (_help != null) {
            _help.removeActionListener(this);
            _help = null;
        }

        DialogUtils.removeComponents(this);
    }

    /**
     * When the parent has no connection, Help and F1 do nothing.
     */
    private void handleHelp() {
        // set up the help topic id
        ISQLConnection conn = _parent.getConnection();
        if (conn != null) {
            ISQLHelpManager.showHelp((ISQLConnectionImpl)conn, this, "HELP_ISQL_MOVE_FAVORITE"); //NOI18N
        }
    }

    /**
     * With no selection the dialog stays open. Otherwise the item is appended at index childCount
     * of the chosen folder; e.g. a folder holding three children gets the item at index 3.
     */
    private void handleOK() {
        final TreePath tp = _folders.getSelectionPath();

        if (tp != null) {
            final FavoritesListItem origParent = _item.getParent();

            // Every tree node's user object is the FavoritesListItem set when the model was built.
            final FavoritesListItem destParent = (FavoritesListItem) ((DefaultMutableTreeNode) tp.getLastPathComponent()).getUserObject();
            _favorites.move(origParent, destParent, _item, destParent.getChildCount());
            setVisible(false);
        }
    }

    /**
     * The OK button is checked first. The Escape and F1 key actions are recognized by their action
     * commands, since their source is not the Cancel or Help button.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        if (source == _ok) {
            handleOK();
        } else if (source == _cancel || e.getActionCommand().equals(ESCAPE_KEY_COMMAND)) {
            // close the dialog
            setVisible(false);
        } else if (source == _help || e.getActionCommand().equals(F1_KEY)) {
            handleHelp();
        }
    }

    /**
     * An inner class, because the model it builds must see the dialog's _item to leave it out.
     */
    class FavoritesTree extends JTree {
        private FavoritesList _favorites;

        FavoritesTree(FavoritesList favorites) {
            super(new FavoritesTreeModel(favorites));
            _favorites = favorites;
            setEditable(false);
            setVisibleRowCount(8);
            setCellRenderer(new FavoritesTreeCellRenderer());
        }

        void refresh() {
            // Builds a fresh model from the stored favorites list, replacing the current one.
            setModel(new FavoritesTreeModel(_favorites));
        }

        class FavoritesTreeCellRenderer extends DefaultTreeCellRenderer {

            public Component getTreeCellRendererComponent(JTree tree, Object value, 
                                                          boolean sel, boolean expanded, 
                                                          boolean leaf, int row, boolean hasFocus) {
               
                Component c = super.getTreeCellRendererComponent(tree, value, sel, expanded,
                                                    leaf, row, hasFocus);
                
                JLabel l = (JLabel) c;
                Icon icon;

                // Row 0 is the root and gets the favorites icon; every other row is a folder.
                if (row == 0) {
                    icon = ISQLImages.getImageIcon("favorites_root16");
                } else {
                    icon = FavoritesSidebar.FSCellRenderer.getFolderIcon();
                }

                l.setIcon(icon);
                return c;
            }
        }
    }

    class FavoritesTreeModel extends DefaultTreeModel {
        private FavoritesList _favorites;

        FavoritesTreeModel(FavoritesList favorites) {
            // The root starts as null and is set by refresh, after _favorites has been assigned.
            super(null);
            _favorites = favorites;
            refresh();
        }

        private void refresh() {
            FavoritesListItem root = _favorites.getRoot();
            DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(root);
            addNodes(treeNode, root);
            setRoot(treeNode);
        }

        /**
         * Adds only folder children, skipping the moved item, so the moved item's own subtree can
         * never be chosen as its destination. It recurses only into folders that have children.
         */
        private void addNodes(DefaultMutableTreeNode treeNode, FavoritesListItem node) {
            
            for (int i=0, n=node.getChildCount(); i<n; ++i) {
                final FavoritesListItem child = node.getChildAt(i);
                
                // only folders other than the item being moved
                if (child != _item && child.getType() == FavoritesListItem.FOLDER) {
                    DefaultMutableTreeNode t1;
                    t1 = new DefaultMutableTreeNode(child);
                    treeNode.add(t1);
                    if (child.getChildCount() > 0) {
                        addNodes(t1, child);
                    }
                }
            }
        }
    }

    private static boolean dbgEnabled() {
        return false;
    }
}
