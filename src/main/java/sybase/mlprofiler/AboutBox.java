package sybase.mlprofiler;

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
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

class AboutBox extends JDialog
                        implements ActionListener
{
        /**
         * Action command for the Escape binding. actionPerformed never reads it, so any action
         * closes the dialog.
         */
        private final String ESCAPE_KEY_COMMAND  = "EscapeKey";

        private static final boolean IS_BETA = true;

        static void open(JFrame frame)
        {
                AboutBox aboutBox = new AboutBox(frame);

                UIUtils.ensureWindowIsVisible(aboutBox);

                // Blocks here until actionPerformed hides the modal dialog.
                aboutBox.setVisible(true);

                // Runs only after the user has closed the dialog, so teardown never happens while
                // it is on screen.
                aboutBox.destroyGUI();
        }

        private AboutBox(JFrame frame)
        {
                // true makes the dialog modal, which is what lets open block in setVisible.
                super(frame, true);
                createGUI(frame);
        }

        private void createGUI(JFrame frame)
        {
                Resources generalResources = Resources.getResources("GeneralResources");

                JPanel top = new JPanel();
                top.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
                GridBagLayout gridBag = new GridBagLayout();
                top.setLayout(gridBag);
                GridBagConstraints c = new GridBagConstraints();

                c.anchor = GridBagConstraints.WEST;
                c.fill = GridBagConstraints.HORIZONTAL;
                c.gridwidth = 1;

                _ok = new SybButton(generalResources.getMLString("OK"));
                _ok.getAccessibleContext().setAccessibleDescription(generalResources.getMLString("OK_DESCRIPTION"));
                _ok.addActionListener(this);

                JPanel buttons = new JPanel();
                buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
                // Glue on both sides centers the single OK button in the row.
                buttons.add(Box.createHorizontalGlue());
                buttons.add(_ok);
                buttons.add(Box.createHorizontalGlue());

                c.gridx = 0;
                c.gridy = 1;
                c.gridwidth = 2;
                c.gridheight = 1;
                c.fill = GridBagConstraints.HORIZONTAL;
                c.insets = new Insets(10, 0, 0, 0);
                gridBag.setConstraints(buttons, c);
                top.add(buttons);

                // WHEN_IN_FOCUSED_WINDOW lets Escape fire wherever focus is inside the dialog.
                // destroyGUI removes the binding again using the same key stroke.
                _ok.registerKeyboardAction(this, ESCAPE_KEY_COMMAND, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);

                SybLabel l = new SybLabel(MLPImageLoader.getImageIcon("mlprof64"));
                c.gridx = 0;
                c.gridy = 0;
                c.gridwidth = 1;
                c.gridheight = 1;
                c.fill = GridBagConstraints.NONE;
                c.anchor = GridBagConstraints.NORTH;
                c.insets = new Insets(0, 0, 0, 10);
                gridBag.setConstraints(l, c);
                top.add(l);

                JPanel labels = new JPanel();
                labels.setLayout(new BoxLayout(labels, BoxLayout.Y_AXIS));

                // The version text is three integers joined by dots, giving 17.0.11. It and a
                // fourth integer are the two arguments to the ABOUT_BOX_VERSION format.
                StringBuilder version = new StringBuilder();
                version.append(Integer.toString(17));
                version.append(".");
                version.append(Integer.toString(0));
                version.append(".");
                version.append(Integer.toString(11));
                version.append("");

                l = new SybLabel(generalResources.getFormattedString("ABOUT_BOX_VERSION", version.toString(), Integer.toString(7458)));
                l.setAlignmentX(JComponent.LEFT_ALIGNMENT);
                labels.add(l);

                labels.add(Box.createVerticalStrut(10));

                ResourceBundle bundle = ResourceBundle.getBundle(CommonResourceBundle.class.getName());

                JTextArea b = new SybTextArea(bundle.getString("FULL_COPYRIGHT"));

                b.setEditable(false);
                b.setBackground(l.getBackground());
                b.setFont(l.getFont());
                b.setAlignmentX(JComponent.LEFT_ALIGNMENT);
                // Disabled and not editable so it takes no input. Background and font match the
                // label, and the disabled text color is the label's foreground so the text does
                // not look greyed out.
                b.setEnabled(false);
                b.setDisabledTextColor(l.getForeground());

                labels.add(b);

                c.gridx = 1;
                c.gridy = 0;
                c.gridwidth = 1;
                c.gridheight = 1;
                c.anchor = GridBagConstraints.WEST;
                c.fill = GridBagConstraints.NONE;
                c.insets = new Insets(0, 0, 0, 0);
                gridBag.setConstraints(labels, c);

                top.add(labels);

                // Makes Enter trigger OK as well.
                getRootPane().setDefaultButton(_ok);

                _ok.requestFocus();

                getContentPane().add(top);

                setTitle(generalResources.getMLString("ABOUT_BOX_CAPTION"));

                // pack fixes the size before setResizable and setLocationRelativeTo, which needs
                // the final size to center the dialog on the frame.
                pack();

                setResizable(false);

                setLocationRelativeTo(frame);
        }

        private void destroyGUI()
        {
                _ok.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false));
                // Undoes the bindings made in createGUI before _ok is cleared and the components
                // are removed.
                getRootPane().setDefaultButton(null);
                _ok.removeActionListener(this);
                _ok = null;

                DialogUtils.removeComponents(this);

                dispose();
        }

        /**
         * Every action, whatever its command, only hides the dialog. Disposal is left to open
         * through destroyGUI.
         */
        public void actionPerformed(ActionEvent evt)
        {
                setVisible(false);
        }

        private SybButton _ok;
}
