/*
 * Builds the Source Control options page, keeps each control's enabled state in step with the
 * enable checkbox and the two radio buttons, and writes the chosen system and the auto-checkout
 * flag back as preferences. The constructor reads both preferences and the machine's default
 * system name before createUI() builds the controls. updateEnabledState() then runs once, and
 * again on every action from the checkbox or either radio button. On accept, getSelectedSystem()
 * turns the controls into a name or null, which is stored only if it differs from the value read
 * earlier; the provider in use is then discarded and each parent frame refreshes its indicator.
 */
package sybase.isql;

import com.sybase.customization.CustomizeDialog;
import com.sybase.util.Platform;
import com.sybase.util.SCCFactory;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybRadioButton;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.Icon;

/**
 * The Source Control page of the Options dialog: whether Interactive SQL works
 * with a source control system, and which one (the machine's default system or
 * the custom, command line based one). The choice is the preference
 * "sourceControlSystem" (the system's name; none: source control is off),
 * which WindowManager.getSCCProvider() uses.
 */
class SourceControlPage extends BasePage implements ActionListener {

    /**
     * Preference keys; a lock on SYSTEM disables the enable checkbox and makes acceptChanges()
     * skip writing the system, while AUTO_CHECKOUT is written regardless.
     */
    private static final String SYSTEM = "sourceControlSystem";
    private static final String AUTO_CHECKOUT = "sourceControlAutoCheckout";

    /**
     * Last system name read or saved, with an empty string turned into null; acceptChanges()
     * compares the new choice against it to skip saves that change nothing.
     */
    private String _opt_system;
    private boolean _opt_autoCheckout;
    /** The name of the machine's default source control system, or null. */
    private String _defaultSystem;

    private SybCheckBox _enable;
    private SybLabel _whichSystem;
    private SybRadioButton _currentSystem;
    private SybRadioButton _customSystem;
    private SybMultiLineLabel _aboutCustom;
    private SybButton _configure;
    private SybCheckBox _autoCheckout;

    SourceControlPage(CustomizeDialog parent, ISQLConnection connection) {
        super(parent, connection);
        _opt_system = Preferences.getString(SYSTEM);
        // An empty stored name counts as source control off, so the checkbox starts unchecked and
        // an unchecked box on accept counts as no change.
        if (_opt_system != null && _opt_system.length() == 0) {
            _opt_system = null;
        }
        _opt_autoCheckout = Preferences.getBoolean(AUTO_CHECKOUT);
        // Read once; when null, the current-system radio button is hidden and the custom one is
        // the only choice.
        _defaultSystem = SCCFactory.getDefaultSourceControlName();
        createUI();
        updateEnabledState();
    }

    private void createUI() {
        ISQLResource res = ISQLResource.getISQLResource(GeneralResources.getName());
        setLayout(new GridBagLayout());
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        int y = 0;

        add(new SybMultiLineLabel(res.getISQLString("AboutSourceControl")),
                new GridBagConstraints(0, y++, 1, 1, 1, 0, GridBagConstraints.LINE_START,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));

        _enable = new SybCheckBox(res.getISQLString("EnableSourceControl"));
        // The checkbox starts checked whenever a system name was stored, whether it is the default
        // one or the custom one.
        _enable.setSelected(_opt_system != null);
        _enable.addActionListener(this);
        add(_enable, new GridBagConstraints(0, y++, 1, 1, 1, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));

        _whichSystem = new SybLabel(res.getISQLString("SourceControlSystem"));
        add(_whichSystem, new GridBagConstraints(0, y++, 1, 1, 1, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 20, 5, 0), 0, 0));

        ButtonGroup group = new ButtonGroup();
        // With no default system the text is formatted with an empty string, but the button is
        // hidden in that case.
        _currentSystem = new SybRadioButton(ISQLResource.getFormattedString(GeneralResources.getName(),
                "CurrentSourceControlSystem", _defaultSystem == null ? "" : _defaultSystem));
        _currentSystem.addActionListener(this);
        group.add(_currentSystem);
        _whichSystem.setLabelFor(_currentSystem);
        // only a machine with a default source control system offers it
        _currentSystem.setVisible(_defaultSystem != null);
        add(_currentSystem, new GridBagConstraints(0, y++, 1, 1, 1, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));

        _customSystem = new SybRadioButton(res.getISQLString("CustomSourceControlSystem"));
        _customSystem.addActionListener(this);
        group.add(_customSystem);
        // Without a visible current-system button, the label's target moves to the custom button
        // so it points at something on screen.
        if (_defaultSystem == null) {
            _whichSystem.setLabelFor(_customSystem);
        }
        add(_customSystem, new GridBagConstraints(0, y++, 1, 1, 1, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));

        // For example, with a default system A: nothing stored or A stored selects the current
        // button, while any other stored name selects custom. With no default system, custom is
        // selected.
        if (_defaultSystem != null && (_opt_system == null || _opt_system.equals(_defaultSystem))) {
            _currentSystem.setSelected(true);
        } else {
            _customSystem.setSelected(true);
        }

        _aboutCustom = new SybMultiLineLabel(
                res.getISQLString(Platform.isWindows() ? "AboutCustomSCCOnWindows" : "AboutCustomSCC"));
        add(_aboutCustom, new GridBagConstraints(0, y++, 1, 1, 1, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL, new Insets(0, 40, 5, 0), 0, 0));

        // The command lines of the custom system are the provider's settings;
        // no provider here offers them.
        _configure = new SybButton(res.getISQLString("ConfigureSourceControl"));
        add(_configure, new GridBagConstraints(0, y++, 1, 1, 0, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 40, 10, 0), 0, 0));

        _autoCheckout = new SybCheckBox(res.getISQLString("AutoCheckout"));
        _autoCheckout.setSelected(_opt_autoCheckout);
        add(_autoCheckout, new GridBagConstraints(0, y++, 1, 1, 1, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));

        // A locked preference disables the checkbox, and updateEnabledState() then also greys out
        // every control that depends on it.
        if (Preferences.isPreferenceLocked(SYSTEM)) {
            _enable.setEnabled(false);
        }

        // fill remaining space
        add(Box.createVerticalGlue(), new GridBagConstraints(0, 99, 1, 1, 0, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    }

    private void updateEnabledState() {
        // Requiring isEnabled() means a locked preference leaves the radio buttons, label and
        // auto-checkout box inactive even when the box is checked.
        boolean enabled = _enable.isSelected() && _enable.isEnabled();
        _whichSystem.setEnabled(enabled);
        _currentSystem.setEnabled(enabled);
        _customSystem.setEnabled(enabled);
        // The custom system's description is active only while that system is chosen.
        _aboutCustom.setEnabled(enabled && _customSystem.isSelected());
        _configure.setEnabled(false);
        _autoCheckout.setEnabled(enabled);
    }

    /**
     * Registered on the checkbox and both radio buttons; each click recomputes the whole page
     * instead of tracking which control changed.
     */
    public void actionPerformed(ActionEvent e) {
        updateEnabledState();
    }

    /** The name of the system chosen; null: source control off. */
    private String getSelectedSystem() {
        if (!_enable.isSelected()) {
            return null;
        }
        // Any other state, including a missing default system, yields the custom system's name
        // from SCCFactory.
        if (_currentSystem.isSelected() && _defaultSystem != null) {
            return _defaultSystem;
        }
        return SCCFactory.getCustomSourceControlName();
    }

    public void acceptChanges() {
        // Saved on every accept, before the lock and no-change checks that may return early.
        Preferences.setBoolean(AUTO_CHECKOUT, _autoCheckout.isSelected());
        if (Preferences.isPreferenceLocked(SYSTEM)) {
            return;
        }
        String system = getSelectedSystem();
        // Null-safe comparison: for example, stored null and box unchecked gives null == null, so
        // the provider is left alone.
        if (system == null ? _opt_system == null : system.equals(_opt_system)) {
            return;
        }
        // Updating the baseline makes a second accept with the same choice return at the check
        // above.
        _opt_system = system;
        Preferences.setString(SYSTEM, system);

        // Let go of the provider in use; the windows' indicators start the one
        // chosen (one that cannot be had is reported, and source control is
        // turned off again).
        WindowManager wm = WindowManager.getWindowManager();
        // Without a window manager, only the preference is stored and no provider is discarded.
        if (wm != null) {
            wm.discardSCC();
            for (Object frame : WindowManager.getParentFrames()) {
                ((ParentFrame) frame).updateSourceControlIndicator();
            }
        }
    }

    public void destroy() {
        // Listeners are removed before the fields are nulled, so no later event can run
        // updateEnabledState() on null controls.
        _enable.removeActionListener(this);
        _currentSystem.removeActionListener(this);
        _customSystem.removeActionListener(this);
        _enable = null;
        _whichSystem = null;
        _currentSystem = null;
        _customSystem = null;
        _aboutCustom = null;
        _configure = null;
        _autoCheckout = null;
        super.destroy();
    }

    public String getTitle() {
        return ISQLResource.getISQLString(GeneralResources.getName(), "SourceControlPageTitle");
    }

    public Icon getCustomizationGroupIcon() {
        return ISQLImages.getImageIcon("sourceControlOptions16");
    }

    public void showHelp() {
        ISQLHelpManager.showHelp((ISQLConnectionImpl) _connection, _parent, "HELP_ISQL_OPTIONS_SOURCE_CONTROL");
    }

    public Component getComponent() {
        return this;
    }
}
