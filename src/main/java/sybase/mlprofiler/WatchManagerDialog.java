/*
 * Modal dialog for maintaining the watch lists: on the left, every watch, with New, Edit and
 * Delete; on the right, the current watches, with Add, Remove, Add All, Remove All and reordering.
 * The constructor builds the layout, and populate fills both list models from the WatchManager
 * singleton. The buttons change only the models and two flags until OK, when onOK writes the
 * models back into the manager's lists and apply saves the manager and, if there is a session,
 * re-runs the watches over its syncs. Cancel skips the write-back and calls apply only after an
 * edit.
 */
package sybase.mlprofiler;

import com.sybase.util.DialogUtils;
import com.sybase.util.Platform;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.NotSerializableException;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

@SuppressWarnings("serial")
class WatchManagerDialog extends BaseDialog implements IWatchDialogResources
{
    /**
     * Passed to setNewSession in apply, so the child windows receive the session again after its
     * syncs are re-evaluated.
     */
    protected ChildWindowManager _childManager; // from owner, need for new Session

    /**
     * May be null; apply then only saves the settings and skips the sync update.
     */
    protected Session _session; // from owner

    protected Resources _resources; // resources for the watchDialogResources

    /**
     * Shared singleton: populate reads its two lists and onOK clears and refills them.
     */
    protected WatchManager _mgr;

    protected JList<Watch> _listAvailable; // the list of availables watches

    protected JList<Watch> _listCurrent; // the list of the current watches

    protected SybButton _buttonNew;

    protected SybButton _buttonEdit;

    protected SybButton _buttonDelete;

    protected SybButton _buttonAdd;

    protected SybButton _buttonRemove;

    protected SybButton _buttonAddAll;

    protected SybButton _buttonRemoveAll;

    protected SybButton _buttonMoveUp;

    protected SybButton _buttonMoveDown;

    /**
     * Holds every watch until OK; Edit, Delete, Add and Add All all work from this model.
     */
    protected DefaultListModel<Watch> _availableModel; // the list's model of the available watches

    /**
     * Ordered: a watch's position here becomes its position in the manager's current list on OK.
     */
    protected DefaultListModel<Watch> _currentModel; // the list's model of the current watches

    /**
     * Set only by a successful Edit; it is the only flag that makes Cancel call apply.
     */
    protected boolean _watchChanged; // whether a watch was edited

    /**
     * Set by each list-changing button, but only when its action actually alters a model.
     */
    protected boolean _orderChanged; // whether the current watches or their order changed

    /**
     * Creates a new WatchManagerDialog.
     * 
     * @param owner the owner window.
     * @param childMan the child manager to update. 
     * @param session the current session.
     */
    WatchManagerDialog(MainWindow owner, ChildWindowManager childMan, Session session)
    {
        super(owner, Resources.getMLString("WatchDialogResources", "TITLE_MANAGER"), true, "HELP_MLPROF_WATCH_MANAGER");
        _childManager = childMan;
        _resources = Resources.getResources("WatchDialogResources");
        getAccessibleContext().setAccessibleDescription(_resources.getMLString("MANAGER_ACCESSIBLE_DESCRIPTION"));
        _mgr = WatchManager.instance;
        _session = session;
        // Must run after _resources, _mgr and _session are set, since it builds the list models
        // and then calls populate, which reads _mgr.
        layoutControl();
    }

    /**
     * Gets the panel that contains the left side of the manager dialog; namely the
     * list of available watches. 
     * @return the available panel.
     */
    protected JPanel getAvailablePanel()
    {
        JPanel panel = new JPanel();
        GridBagConstraints gbc = new GridBagConstraints();  
        SybButton[] buttons = new SybButton[3];

        // Single column: each row is placed one gridy lower, and REMAINDER makes each component
        // end its row.
        panel.setLayout(new GridBagLayout());
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.insets.left = gbc.insets.right = 7;
        gbc.insets.top = 0;
        gbc.insets.bottom = 4;

        SybLabel label = new SybLabel(_resources.getMLString("LABEL_AVAILABLE"));
        panel.add(label, gbc);
        gbc.gridy++;

        // layoutControl relies on this method creating the model before it calls populate; calling
        // the method again would replace the model and its buttons.
        _availableModel = new DefaultListModel<Watch>();
        _listAvailable = new JList<Watch>(_availableModel);
        _listAvailable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        label.setLabelFor(_listAvailable);
        JScrollPane sp = new JScrollPane(_listAvailable);
        // On macOS both scroll bars are always shown rather than only when needed.
        if (Platform.isMacOS())
        {
            sp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            sp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        }
        panel.add(sp, gbc);               
        gbc.gridy++;

        // With weighty reset, only the list row takes extra vertical space and the button row
        // keeps its preferred height.
        gbc.weighty = 0.0;
        JPanel panelButtons = new JPanel();
        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        _buttonNew = new SybButton(_resources.getMLString("BUTTON_NEW"));
        _buttonNew.addActionListener(this);
        panelButtons.add(_buttonNew);

        _buttonEdit = new SybButton(_resources.getMLString("BUTTON_EDIT"));
        _buttonEdit.addActionListener(this);
        panelButtons.add(_buttonEdit);

        _buttonDelete = new SybButton(_resources.getMLString("BUTTON_DELETE"));
        _buttonDelete.addActionListener(this);
        panelButtons.add(_buttonDelete);

        buttons[0] = _buttonNew;
        buttons[1] = _buttonEdit;
        buttons[2] = _buttonDelete;
        // The three buttons get one common width.
        DialogUtils.makeComponentsSameWidth(buttons);
        panel.add(panelButtons, gbc);
        return panel;
    }

    /**
    * Gets the panel that contains the right side of the manager dialog; namely the
    * list of current watches. 
    * @return the current panel.
    */
    protected JPanel getCurrentPanel()
    {
        JPanel panel = new JPanel();
        GridBagConstraints gbc = new GridBagConstraints();  
        SybButton[] buttons = new SybButton[2];

        // Same grid as the available panel: label, scrolling list, then a right-aligned button
        // row.
        panel.setLayout(new GridBagLayout());
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;          
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.insets.left = gbc.insets.right = 7;
        gbc.insets.top = 0;
        gbc.insets.bottom = 4;

        SybLabel label = new SybLabel(_resources.getMLString("LABEL_CURRENT"));
        panel.add(label, gbc);
        gbc.gridy++;

        // Created here, before populate runs, for the same reason as the available model.
        _currentModel = new DefaultListModel<Watch>();
        _listCurrent = new JList<Watch>(_currentModel);
        _listCurrent.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        label.setLabelFor(_listCurrent);
        JScrollPane sp = new JScrollPane(_listCurrent);
        if (Platform.isMacOS())
        {
            sp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            sp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        }
        panel.add(sp, gbc);
        gbc.gridy++;

        // Only the list row grows vertically.
        gbc.weighty = 0.0;
        JPanel panelButtons = new JPanel();
        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));

        _buttonMoveUp = new SybButton(_resources.getMLString("BUTTON_MOVE_UP"));
        _buttonMoveUp.addActionListener(this);
        panelButtons.add(_buttonMoveUp);

        _buttonMoveDown = new SybButton(_resources.getMLString("BUTTON_MOVE_DOWN"));
        _buttonMoveDown.addActionListener(this);
        panelButtons.add(_buttonMoveDown);

        buttons[0] = _buttonMoveUp;
        buttons[1] = _buttonMoveDown;
        DialogUtils.makeComponentsSameWidth(buttons);
        panel.add(panelButtons, gbc);
        return panel;
    }

    /**
    * Lays out the control. 
    */
    protected void layoutControl()
    {
        Container content = getContentPane();
        GridBagConstraints gbc = new GridBagConstraints();  
        SybButton[] buttons = new SybButton[4];
        SybButton[] okCancelButtons = new SybButton[3];

        // layout the available
        content.setLayout(new GridBagLayout());
        gbc.gridx = 0;
        gbc.gridy = 0;
        // RELATIVE lets the panel cover the rows down to the next-to-last one, leaving the last
        // row at gridy 4 for the OK, Cancel and Help bar.
        gbc.gridheight = GridBagConstraints.RELATIVE;                   
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.insets.left = 15;
        gbc.insets.right = 7;
        gbc.insets.top = 20;
        gbc.insets.bottom = 4;
        content.add(getAvailablePanel(), gbc);
        gbc.gridx++;

        // layout the adds/removes
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0.0;
        gbc.insets.left = 7;
        _buttonAdd = new SybButton(_resources.getMLString("BUTTON_ADD"));
        _buttonAdd.addActionListener(this);
        content.add(_buttonAdd, gbc);
        gbc.gridy++;

        // Only the first button keeps the 20-pixel top inset, which lines it up with the tops of
        // the two list panels.
        gbc.insets.top = 0;
        _buttonRemove = new SybButton(_resources.getMLString("BUTTON_REMOVE"));
        _buttonRemove.addActionListener(this);
        content.add(_buttonRemove, gbc);
        gbc.gridy++;

        _buttonAddAll = new SybButton(_resources.getMLString("BUTTON_ADD_ALL"));
        _buttonAddAll.addActionListener(this);
        content.add(_buttonAddAll, gbc);
        gbc.gridy++;

        _buttonRemoveAll = new SybButton(_resources.getMLString("BUTTON_REMOVE_ALL"));
        _buttonRemoveAll.addActionListener(this);
        content.add(_buttonRemoveAll, gbc);

        buttons[0] = _buttonAdd;
        buttons[1] = _buttonRemove;
        buttons[2] = _buttonAddAll;
        buttons[3] = _buttonRemoveAll;
        DialogUtils.makeComponentsSameWidth(buttons);

        // Column 2: REMAINDER ends the row here, and RELATIVE again leaves the last row free.
        gbc.gridx++;
        gbc.gridy = 0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = GridBagConstraints.RELATIVE;                   
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1;
        gbc.insets.top = 20;
        gbc.insets.right = 15;

        // layout the current
        content.add(getCurrentPanel(), gbc);

        // add ok/close and help buttons 
        gbc.gridx = 0;
        // Row 4 lies below the four button rows; gridwidth is still REMAINDER from the current
        // panel, so the bar starts at column 0 and spans every column.
        gbc.gridy = 4;
        gbc.weighty = 0.0;

        JPanel panelButtons = new JPanel();
        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));
        okCancelButtons[0] = getOKButton();
        okCancelButtons[1] = getCancelButton();
        okCancelButtons[2] = getHelpButton();
        DialogUtils.makeComponentsSameWidth(okCancelButtons);
        panelButtons.add(okCancelButtons[0]);
        panelButtons.add(okCancelButtons[1]);
        panelButtons.add(okCancelButtons[2]);
        content.add(panelButtons, gbc);
        // Pressing Enter triggers OK.
        getRootPane().setDefaultButton(okCancelButtons[0]);

        // populate
        populate();
        // The first entry is selected only if there is any watch; if the current list is empty,
        // selecting index 0 there selects nothing.
        if (_availableModel.size() > 0)
        {
            _listAvailable.setSelectedIndex(0);
            _listCurrent.setSelectedIndex(0);
        }
    }

    /**
     * Populates the lists from the watches manager. 
     */
    protected void populate()
    {
        // populate the available
        List<Watch> listAvailable = _mgr.getAllWatches();
        // Copies the manager's lists in order; this runs once, into empty models.
        for (int i = 0; i < listAvailable.size(); i++)
        {
            _availableModel.addElement(listAvailable.get(i));
        }

        // populate the current
        List<Watch> listCurrent = _mgr.getCurrentWatches();
        for (int i = 0; i < listCurrent.size(); i++)
        {
            _currentModel.addElement(listCurrent.get(i));
        }
    }

    /**
     * The button listener.
     * @param event the action event.
     */
    @Override
    @SuppressWarnings("nls")
    public void actionPerformed(ActionEvent event)
    {
        // Dispatch is by event source; none of these branches touch the manager until onOK.
        if (event.getSource() == _buttonNew)
        {
            // A null result means the new-watch dialog was closed without creating a watch.
            Watch watch = new WatchDialog(this).showNewDialog();
            if (watch != null)
            {
                _availableModel.addElement(watch);
                // A new watch is appended to the available list but inserted at the top of the
                // current list.
                _currentModel.add(0, watch);
                _orderChanged = true;
            }
        }
        else if (event.getSource() == _buttonEdit)
        {
            Watch watch = _listAvailable.getSelectedValue();
            if (watch != null)
            {
                if (new WatchDialog(this).showEditDialog(watch))
                {
                    // The same instance is set back at its index so the list repaints its text;
                    // the current model holds the same reference, so it needs no update.
                    _availableModel.set(_listAvailable.getSelectedIndex(), watch);
                    _watchChanged = true;
                }
            }
        }
        else if (event.getSource() == _buttonDelete)
        {
            Watch watch = _listAvailable.getSelectedValue();
            if (watch != null)
            {
                // System watches cannot be deleted; an error is shown and neither model changes.
                if (watch.getSystem())
                    MessageBox.showError(this, _resources.getFormattedString("ERR_DELETE_SYSTEM_WATCH", 
                        watch.getName()));
                else
                {
                    // Removing the watch from both models keeps every current watch also in the
                    // available list.
                    _availableModel.removeElement(watch);
                    _currentModel.removeElement(watch);
                    _orderChanged = true;
                }
            }
        }
        else if (event.getSource() == _buttonAdd)
        {
            Watch watch = _listAvailable.getSelectedValue();
            // The contains check prevents duplicates: with available [A, B] and current [B], Add
            // with B selected does nothing.
            if (watch != null && !_currentModel.contains(watch))
            {
                _currentModel.addElement(watch);
                _orderChanged = true;
            }
        }
        else if (event.getSource() == _buttonRemove)
        {
            // -1 means nothing is selected.
            int index = _listCurrent.getSelectedIndex();
            if (index != -1)
            {
                _currentModel.remove(index);
                // The selection stays at the same position: removing index 2 of 4 selects the
                // element that moved into index 2, while removing the last element leaves nothing
                // selected.
                if (index < _currentModel.size())
                    _listCurrent.setSelectedIndex(index);
                _orderChanged = true;
            }
        }
        else if (event.getSource() == _buttonAddAll)
        {
            // Missing watches are appended in available order, and watches already current keep
            // their positions.
            for (int i = 0; i < _availableModel.size(); i++)
            {
                Watch watch = _availableModel.get(i);
                if (!_currentModel.contains(watch))
                {
                    _currentModel.addElement(watch);
                    _orderChanged = true;
                }
            }
        }
        else if (event.getSource() == _buttonRemoveAll)
        {
            // The flag is set only if there was something to clear.
            if (_currentModel.size() > 0)
                _orderChanged = true;
            _currentModel.clear();
        }
        else if (event.getSource() == _buttonMoveUp)
        {
            // index > 0 excludes both "no selection" (-1) and the top item.
            int index = _listCurrent.getSelectedIndex();
            if (index > 0)
            {
                // Moves by removing and reinserting: [A, B, C] with index 2 selected becomes [A,
                // C, B], and the selection follows to index 1.
                Watch watch = _currentModel.get(index);
                _currentModel.remove(index);
                _currentModel.add(index - 1, watch);
                _listCurrent.setSelectedIndex(index - 1);
                _orderChanged = true;
            }
        }
        else if (event.getSource() == _buttonMoveDown)
        {
            int index = _listCurrent.getSelectedIndex();
            // The upper bound keeps the last item from moving past the end.
            if (index != -1 && index < _currentModel.size() - 1)
            {
                Watch watch = _currentModel.get(index);
                _currentModel.remove(index);
                _currentModel.add(index + 1, watch);
                _listCurrent.setSelectedIndex(index + 1);
                _orderChanged = true;
            }
        }
        else
        {
            // Any other source, such as OK, Cancel or Help, is handled by BaseDialog.
            super.actionPerformed(event);
        }
    }

    /**
     * Applies the changes.
     */
    @SuppressWarnings("nls")
    protected void apply()
    {
        try
        {
            // Saves the manager itself; after onOK its lists already hold the dialog's models,
            // while after Cancel they are unchanged and only the edited watch objects differ.
            Profiler.settings.writeWatchManager(_mgr);
        }
        catch (NotSerializableException e)
        {
            // The failure only trips an assertion; with assertions disabled it is ignored and
            // apply goes on to the session update.
            assert(false) : "Not Serializable Exception: " + e.getMessage();
        }
        if (_session != null)
        {
            // if the watches changed, update watches for all the syncs
            // and hand the session to the child windows again
            if (_orderChanged || _watchChanged)
            {
                // Each sync is re-evaluated against the new watches while the session's sync
                // collection is locked for reading; the matching unlock follows the loop.
                Iterable<Sync> syncList = _session.lockSyncsForRead();
                for (Sync sync : syncList)
                    _mgr.updateSync(sync);
                _session.unlockSyncsForRead();
                // Done only after every sync is updated, so the child windows see the refreshed
                // results.
                _childManager.setNewSession(_session);
            }
        }
    }

    /**
    * Called when the OK button is pressed. Stores and applies the watch changes.
    */
    @Override
    boolean onOK()
    {
        // update the watches manager
        List<Watch> listWatches = _mgr.getAllWatches();
        // The manager's lists are cleared and refilled in place rather than replaced; the current
        // list takes its order from the dialog's current model.
        listWatches.clear();
        for (int i = 0; i < _availableModel.size(); i++)
            listWatches.add(_availableModel.get(i));
            
        List<Watch> listCurWatches = _mgr.getCurrentWatches();
        listCurWatches.clear();
        for (int i = 0; i < _currentModel.size(); i++)
            listCurWatches.add(_currentModel.get(i));
            
        // Nothing is saved or re-evaluated when no button changed anything.
        if (_orderChanged || _watchChanged)
            apply();
        return true;
    }

    /**
     * Called when the user cancels the dialog. Edited watches are still applied.
     */
    @Override
    boolean onCancel()
    {
        // Changes to the lists themselves are dropped on Cancel because onOK never runs. Edits act
        // on the Watch instances the models got from the manager, so they are saved and applied
        // here.
        if (_watchChanged)
            apply();
        return super.onCancel();
    }
}
