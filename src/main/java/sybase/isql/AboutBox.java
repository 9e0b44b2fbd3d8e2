package sybase.isql;

import com.sybase.asa.common.CommonResourceBundle;
import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;
import com.sybase.util.SybTextArea;
import com.sybase.util.UIUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

/**
 * Help > About: the program's name, version and build, and the copyright.
 */
class AboutBox extends JDialog implements ActionListener {

    /**
     * Escape sends this command, but actionPerformed never reads it, so Escape acts the same as
     * OK.
     */
    private static final String ESCAPE_KEY_COMMAND = "EscapeKey";

    private SybButton _ok;

    static void open(ParentFrame frame) {
        AboutBox aboutBox = new AboutBox(frame);

        UIUtils.ensureWindowIsVisible(aboutBox);
        // This returns only after the dialog is hidden, so destroyGUI never runs while the dialog
        // is on screen.
        aboutBox.setVisible(true);
        aboutBox.destroyGUI();
    }

    private AboutBox(ParentFrame frame) {
        // The true argument makes the dialog modal, and open() relies on that to block.
        super(frame, true);
        createGUI(frame);
    }

    private void createGUI(ParentFrame frame) {
        ISQLResource res = ISQLResource.getISQLResource(GeneralResources.getName());

        JPanel top = new JPanel(new GridBagLayout());
        top.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // the program's image
        top.add(new SybLabel(ISQLImages.getImageIcon("dbisql64")), new GridBagConstraints(0, 0, 1, 1, 0, 0,
                GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));

        // version and copyright
        JPanel labels = new JPanel();
        labels.setLayout(new BoxLayout(labels, BoxLayout.Y_AXIS));

        // Expects at least four numbers: the first three form the version and the fourth is the
        // build, so {1, 2, 3, 45} shows version "1.2.3", build "45".
        int[] v = ISQLHostImpl.getISQLHost().getVersion();
        SybLabel version = new SybLabel(ISQLResource.getFormattedString(GeneralResources.getName(),
                "Sybase Adaptive Server Anywhere ISQL Version {0}, build {1}", v[0] + "." + v[1] + "." + v[2],
                Integer.toString(v[3])));
        version.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        labels.add(version);
        labels.add(Box.createVerticalStrut(10));

        ResourceBundle common = ResourceBundle.getBundle(CommonResourceBundle.class.getName());
        JTextArea copyright = new SybTextArea(common.getString("FULL_COPYRIGHT"));
        copyright.setEditable(false);
        // Disabling the text area stops it from taking input. The next three lines copy the
        // label's colours and font so the text still looks like the label above it.
        copyright.setEnabled(false);
        copyright.setBackground(version.getBackground());
        copyright.setFont(version.getFont());
        copyright.setDisabledTextColor(version.getForeground());
        copyright.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        labels.add(copyright);

        top.add(labels, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // OK, centred
        _ok = new SybButton(res.getISQLString("OK"));
        _ok.addActionListener(this);
        // Registers Escape anywhere in the focused window against the same listener as clicking
        // OK.
        _ok.registerKeyboardAction(this, ESCAPE_KEY_COMMAND, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        JPanel buttons = new JPanel();
        buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
        buttons.add(Box.createHorizontalGlue());
        buttons.add(_ok);
        buttons.add(Box.createHorizontalGlue());
        top.add(buttons, new GridBagConstraints(0, 1, 2, 1, 0, 0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));

        // Enter presses OK.
        getRootPane().setDefaultButton(_ok);
        getContentPane().add(top);
        setTitle(res.getISQLString("AboutBoxCaption"));
        pack();
        setResizable(false);
        setLocationRelativeTo(frame);
    }

    private void destroyGUI() {
        // Removes the Escape binding with the same key stroke it was registered under, before the
        // dialog is disposed.
        _ok.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false));
        getRootPane().setDefaultButton(null);
        _ok.removeActionListener(this);
        _ok = null;
        DialogUtils.removeComponents(this);
        dispose();
    }

    public void actionPerformed(ActionEvent evt) {
        // Hiding the dialog ends the modal wait in open(), which then tears the dialog down.
        setVisible(false);
    }
}
