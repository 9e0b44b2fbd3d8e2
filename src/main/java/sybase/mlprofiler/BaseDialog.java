/*
 * Gives dialogs standard OK, Cancel and Help buttons, Escape and F1 key bindings, and a shared
 * teardown. Subclasses add buttons from getOKButton, getCancelButton and getHelpButton, then call
 * display. When the window opens, windowOpened runs onInitDialog and binds Escape and F1.
 * actionPerformed then routes OK to onOK and closes through fini only when that returns true.
 * Cancel, Escape and the window's close box go to onCancel, whose default also calls fini. Help
 * and F1 open help for the dialog's help id, if it has one.
 */
package sybase.mlprofiler;

import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;
import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.SystemColor;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

class BaseDialog
                        extends javax.swing.JDialog
                        implements java.awt.event.ActionListener,
                                        java.awt.event.WindowListener
{
        SybButton _okButton;
        SybButton _cancelButton;
        SybButton _helpButton;
        /**
         * While null, onHelp does nothing.
         */
        String _helpId = null;
        /**
         * Set by either constructor family and used by display to place the dialog.
         */
        Component _parent;
        int _buttons;

        static final int INSET_LEFT = 15; // amount of space from parent window (left edge)
        static final int INSET_TOP = 20; // margin from top of window topmost component e.g text box, prompt, etc
        static final int INSET_BOTTOM = 10;// amount of space between bottom of dialog and buttons bottom.
        static final int INSET_RIGHT = 15;
        static final int INSET_COMP_BOTTOM = 4;// amount of space between bottom of a text box, radio button, etc. and next item below.

        static final int INSET_COMP_TOP = 0;
        static final int INSET_COMP_LEFT = 7;
        static final int INSET_COMP_RIGHT = 7;

        static final int INSET_RADIO_BOTTOM = 2;// amount of space between bottom of a radio button and the next item below it.
        static final int INSET_RADIO_LEFT = 45;//amount of space between the margin and a group of contiguous radio buttons.

        static final String ESCAPE_KEY_PRESS = "ESC";
        static final String F1_KEY_PRESS = "F1_KEY";

        BaseDialog(java.awt.Frame parent, String title, boolean modal)
        {
            this(parent, title, modal, null);
        }

        BaseDialog(java.awt.Frame parent, String title, boolean modal, String helpId)
        {
            super(parent, title, modal);
            baseDialogInit(parent, helpId);
        }

        BaseDialog(java.awt.Dialog parent, String title, boolean modal)
        {
            this(parent, title, modal, null);
        }

        BaseDialog(java.awt.Dialog parent, String title, boolean modal, String helpId)
        {
            super(parent, title, modal);
            baseDialogInit(parent, helpId);
        }

        /**
         * Both constructor families end here. Registering this as window listener is what makes
         * windowOpened bind the keys and windowClosing cancel.
         */
        void baseDialogInit(java.awt.Component parent, String helpId)
        {
                _parent = parent;
                _helpId = helpId;
                addWindowListener(this);
        }

        /**
         * pack comes before setLocationRelativeTo so centering uses the final size. setVisible
         * comes last because, for a modal dialog, it blocks until the dialog is hidden or
         * disposed.
         */
        void display()
        {
                pack();
                setLocationRelativeTo(_parent);
                UIUtils.ensureWindowIsVisible(this);
                setVisible(true);
        }

        public void actionPerformed(java.awt.event.ActionEvent ev)
        {
                // Button sources are checked by identity before any action command, so only the
                // key bindings reach the F1 and ESC command checks.
                if (ev.getSource() == _okButton)
        {
            // A false result from onOK keeps the dialog open.
            if (onOK())
                    {
                            fini();
                    }
        }
                else if (ev.getSource() == _cancelButton)
                {
                        onCancel();
                }
                else if ((ev.getSource() == _helpButton) || (ev.getActionCommand().equals(F1_KEY_PRESS)))
                {
                        onHelp();
                }
                else if (ev.getActionCommand().equals(ESCAPE_KEY_PRESS))
                {
                        onCancel();
                }
        }

        /**
         * Needs getCancelButton to have been called, because it unbinds Escape from _cancelButton.
         * Removing the window listener first stops further window callbacks to this dialog before
         * dispose.
         */
        void fini()
        {
                removeWindowListener(this);
                _cancelButton.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false));
                getRootPane().setDefaultButton(null);
                DialogUtils.removeComponents(getContentPane());
                dispose();
        }

        void onHelp()
        {
            if (_helpId != null)
                MLPHelpManager.showHelpIndex(this, _helpId);
        }

        boolean onOK()
        {
                return true;
        }

        void onInitDialog()
        {
        }

        /**
         * The default closes at once and returns true. actionPerformed and windowClosing ignore
         * the returned value.
         */
        boolean onCancel()
        {
                fini();
                return true;
        }

        /**
         * Each call makes a new button and replaces _okButton, so only the last one returned
         * matches actionPerformed's source check. Call it once per dialog.
         */
        SybButton getOKButton()
   {
                _okButton = new SybButton(Resources.getMLString("GeneralResources", "OK"));
                _okButton.getAccessibleContext().setAccessibleDescription(Resources.getMLString("GeneralResources", "OK_DESCRIPTION"));
                _okButton.addActionListener(this);
                return _okButton;
        }

        SybButton getCancelButton()
        {
        // As with the OK button, each call replaces the field. windowOpened and fini both rely on
        // this field being set.
        _cancelButton = new SybButton(Resources.getMLString("GeneralResources", "CANCEL"));
        _cancelButton.getAccessibleContext().setAccessibleDescription(Resources.getMLString("GeneralResources", "CANCEL_DESCRIPTION"));
        _cancelButton.addActionListener(this);
        return _cancelButton;
        }


        SybButton getHelpButton()
        {
        // Replaces _helpButton on each call, in the same way as the OK and Cancel buttons.
        _helpButton = new SybButton(Resources.getMLString("GeneralResources", "HELP"));
        _helpButton.getAccessibleContext().setAccessibleDescription(Resources.getMLString("GeneralResources", "HELP_DESCRIPTION"));
                _helpButton.addActionListener(this);
                return _helpButton;
        }

        /**
         * Closing from the title bar is handled as a cancel.
         */
        public void windowClosing(WindowEvent event)
        {
                onCancel();
        }

        /**
         * The cancel button must exist by now, because Escape is bound on it. F1 is bound on the
         * root pane to the key release, while Escape fires on the key press.
         */
        public void windowOpened(WindowEvent event)
        {
                onInitDialog();
                _cancelButton.registerKeyboardAction(this, ESCAPE_KEY_PRESS, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);
                getRootPane().registerKeyboardAction(this, F1_KEY_PRESS , KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);
        }

        public void windowClosed(WindowEvent event)
        {
        }

        public void windowIconified(WindowEvent event)
        {
        }

        public void windowDeiconified(WindowEvent event)
        {
        }

        public void windowActivated(WindowEvent event)
        {
        }

        public void windowDeactivated(WindowEvent event)
        {
        }

        /**
         * Builds a wrapping, read-only text area styled as a label, with font and colors taken
         * from a new SybLabel. It is disabled so it takes no input, and windowText is its disabled
         * color so the text is not greyed. A null label leaves it empty.
         */
        static JTextArea getMultiLineLabel(String label)
        {
                JTextArea ml = new JTextArea();
                SybLabel saved = new SybLabel();
           ml.setFont(saved.getFont());
           ml.setLineWrap(true);
           ml.setWrapStyleWord(true);
           ml.setEnabled(false);
           ml.setEditable(false);
           ml.setDisabledTextColor(SystemColor.windowText);
           ml.setForeground(saved.getForeground());
           ml.setBackground(saved.getBackground());

                if (label != null)
                {
                        ml.setText(label);
                }

                return ml;
        }

        /**
         * Uses a lowered etched border with the title at the default justification and position,
         * on the system control color.
         */
        static JPanel getTitledPanel(String title)
        {
                JPanel panel = new JPanel();
                panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), title, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
                panel.setBackground(SystemColor.control);
                return panel;
        }
}
