/*
 * Shows the program's messages and prompts in the windowed user interface, for callers on any
 * thread. Every method hands its work to the event dispatch thread: runLater for output that need
 * not wait (message boxes from show, status bar text, tables), runAndWait for prompts whose answer
 * is returned. Output goes to the window this IO was created for, or, for the program-wide IO, to
 * any open window, falling back to standard output for status text. DataDialog collects typed
 * values for promptForData, and showSuppressableConfirmDialog is a static helper that records a
 * "don't ask again" choice in the preferences.
 */
package sybase.isql;

import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybOptionPane;
import com.sybase.util.UIUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;
import java.util.EnumSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * The IO of the windowed user interface: errors, warnings and prompts are shown in
 * message boxes (PromptDialog), information and progress in the status bar of the
 * window, tables in a GUIDisplayTable, and data is asked for in a dialog. It may be
 * called from any thread; the work is done on the event dispatch thread.
 */
class GUIIO implements IO {

    // The window the dialogs belong to; null for the IO of the program as a whole.
    private ParentFrame _frame;

    private GUIIO(ParentFrame frame) {
        _frame = frame;
    }

    /**
     * Creates the IO of a window, or with null the IO used when no window is concerned.
     */
    static IO create(ParentFrame frame) {
        return new GUIIO(frame);
    }

    // ------------------------------------------------------------------------
    // IO

    public void writeln(String text, int msgType) {
        // Null text is ignored by show, so callers may pass a message that may be missing.
        show(text, msgType);
    }

    public void writeln(Exception ex, String text, int msgType) {
        // Combines the caller's text with the exception detail (SQL exceptions formatted by isql):
        // text null gives the detail alone; "Save failed" with detail "Disk full" gives "Save
        // failed", a blank line, then "Disk full"; a detail already contained in the text is not
        // added twice.
        String message = text;
        if (ex != null) {
            String detail = ex instanceof SQLException ? isql.formatSQLExceptionMessage((SQLException) ex)
                    : ex.getLocalizedMessage();
            if (message == null) {
                message = detail;
            } else if (detail != null && !detail.isEmpty() && !message.contains(detail)) {
                message = message + "\n\n" + detail;
            }
            Dbg.printlnEx(ex, "GUIIO message: " + text);
        }
        show(message, msgType);
    }

    public int promptForOption(int msgType, String title, String message, String[] options, int defaultOption,
            int escapeOption) {
        return promptForOptionWithAccessory(msgType, title, message, options, defaultOption, escapeOption, null, null);
    }

    public int promptForOptionWithAccessory(final int msgType, final String title, final String message,
            final String[] options, final int defaultOption, final int escapeOption, final JComponent accessory,
            final IO.IOClient client) {
        // Starts as escapeOption, so if the prompt cannot be run on the event dispatch thread the
        // caller gets the same answer as pressing Escape.
        final int[] rc = { escapeOption };
        runAndWait(new Runnable() {
            public void run() {
                // The prompt runs on the event dispatch thread while the calling thread waits in
                // runAndWait; the array lets the inner class hand the chosen option index back.
                rc[0] = PromptDialog.create(getOwner(), msgType, titleOf(title), message == null ? "" : message,
                        options, defaultOption, escapeOption, accessory, client);
            }
        });
        return rc[0];
    }

    public void promptForData(final String title, final String[] labels, final Class[] classes,
            final Object[] data, int flags, final IODataClient client) {
        final Object[][] values = new Object[1][];
        // When the dialog could not be shown the client is still called, with null, the same value
        // it gets for a cancel.
        boolean shown = runAndWait(new Runnable() {
            public void run() {
                values[0] = new DataDialog(getOwner(), titleOf(title), labels, classes, data).ask();
            }
        });
        if (client != null) {
            client.dataEntered(shown ? values[0] : null);
        }
    }

    public void showProgress(String message, int percent) {
        // "Exporting" at 40 becomes "Exporting 40%"; a negative percent leaves the text alone, and
        // a null or empty message clears the status bar through setStatus.
        if (message != null && !message.isEmpty() && percent >= 0) {
            message = message + " " + percent + "%";
        }
        setStatus(null, message);
    }

    public void setStatus(final Object icon, final String text) {
        runLater(new Runnable() {
            public void run() {
                ParentFrame frame = getFrame();
                // With no window to show it in, status text is dropped.
                if (frame == null) {
                    return;
                }
                if (text == null || text.isEmpty()) {
                    frame.clearStatusMessage(frame.getConnection());
                } else {
                    // An icon that is not a Swing Icon is not shown; the text is.
                    frame.updateStatusMessage(frame.getConnection(), icon instanceof Icon ? (Icon) icon : null, text);
                }
            }
        });
    }

    public void displayTable(final String caption, final String[] headers, final String[][] rows) {
        runLater(new Runnable() {
            public void run() {
                // Queued and not waited for, so a caller on another thread continues while the
                // table window is built.
                GUIDisplayTable.create(getOwner(), titleOf(caption), headers, rows);
            }
        });
    }

    // ------------------------------------------------------------------------

    /**
     * Asks a question whose message box has a check box that stops the question from being
     * asked again: when the user ticks it and does not cancel, the message is added to the
     * suppressed messages of the preferences (Preferences.isValueInSet("suppressedMessages", ...)).
     *
     * @return the JOptionPane answer (YES_OPTION, NO_OPTION, CANCEL_OPTION, CLOSED_OPTION ...)
     */
    static int showSuppressableConfirmDialog(Component parent, String message, String title, int optionType,
            int msgType, String checkBoxText, Preferences.SuppressableMessage suppressableMessage) {
        JCheckBox checkBox = new SybCheckBox(checkBoxText);
        checkBox.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
        Object[] content = { message, checkBox };
        // The check box is placed below the message as the second part of the option pane's
        // content.
        int answer = SybOptionPane.showConfirmDialog(parent, content, title, optionType, msgType);
        // A ticked box is saved only for an answer that is not Cancel or a closed box, and only
        // when there is a message to record; the set read from the preferences gets the message
        // added and is written back.
        if (checkBox.isSelected() && answer != JOptionPane.CANCEL_OPTION && answer != JOptionPane.CLOSED_OPTION
                && suppressableMessage != null) {
            EnumSet<Preferences.SuppressableMessage> set = Preferences.getSuppressableMessageEnumSet();
            set.add(suppressableMessage);
            Preferences.setEnumSet("suppressedMessages", set);
        }
        return answer;
    }

    // ------------------------------------------------------------------------

    /**
     * Errors (2), warnings (1) and prompts (4) are message boxes; information (0) and
     * messages from the database (3) go to the status bar, or to the standard output
     * when there is no window.
     */
    private void show(final String text, final int msgType) {
        if (text == null) {
            return;
        }
        // Types 1, 2 and 4 get a message box with a single OK button; type 4 is passed to
        // PromptDialog as type 0.
        if (msgType == 1 || msgType == 2 || msgType == 4) {
            runLater(new Runnable() {
                public void run() {
                    String[] ok = { ISQLResource.getISQLString(GeneralResources.getName(), "OK") };
                    PromptDialog.create(getOwner(), msgType == 4 ? 0 : msgType, titleOf(null), text, ok, 0, 0, null,
                            null);
                }
            });
        } else {
            runLater(new Runnable() {
                public void run() {
                    ParentFrame frame = getFrame();
                    if (frame != null) {
                        // The status bar holds one line, so line breaks become spaces.
                        frame.updateStatusMessage(frame.getConnection(), null, text.replace('\n', ' '));
                    } else {
                        System.out.println(text);
                    }
                }
            });
        }
    }

    /**
     * The window of this IO, or the active window of the program; null if there is none.
     * Called on the event dispatch thread.
     */
    private ParentFrame getFrame() {
        // A window that was disposed is not replaced by another one: an IO bound to a window
        // returns null once that window is gone, while the program-wide IO (null _frame) uses any
        // open window.
        if (_frame != null && _frame.isDisplayable()) {
            return _frame;
        }
        return _frame == null ? WindowManager.getAnyParentFrame() : null;
    }

    private JFrame getOwner() {
        ParentFrame frame = getFrame();
        // A window that exists but is not showing is not used as owner; dialogs then have no
        // owner.
        return frame != null && frame.isShowing() ? frame : null;
    }

    private static String titleOf(String title) {
        if (title == null || title.isEmpty()) {
            return ISQLResource.getISQLString(GeneralResources.getName(), "Interactive SQL");
        }
        return title;
    }

    private static void runLater(Runnable r) {
        // On the event dispatch thread the work runs at once, before runLater returns; from other
        // threads it is queued, so the order of calls from one thread is kept.
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }

    /**
     * Runs on the event dispatch thread and waits; false if it could not be run.
     */
    private static boolean runAndWait(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
            return true;
        }
        try {
            // Blocks the calling thread until the dispatch thread has run r; an interruption or an
            // exception thrown by r ends up in the catch and is reported as false.
            SwingUtilities.invokeAndWait(r);
            return true;
        } catch (Exception e) {
            Dbg.printlnEx(e, "GUIIO: prompt failed");
            return false;
        }
    }

    // ------------------------------------------------------------------------

    /**
     * The dialog of promptForData: a field for each label (a check box for a Boolean),
     * the entered texts converted to the classes asked for.
     */
    private static class DataDialog extends JDialog implements ActionListener {
        private final String[] _labels;
        private final Class[] _classes;
        private final JComponent[] _fields;
        private final SybButton _ok;
        private final SybButton _cancel;
        /**
         * Null until OK converts every field, so a window close, Escape or Cancel all leave ask
         * returning null.
         */
        private Object[] _values = null;

        DataDialog(JFrame owner, String title, String[] labels, Class[] classes, Object[] data) {
            super(owner, title, Dialog.ModalityType.DOCUMENT_MODAL);
            _labels = labels;
            _classes = classes;
            // One field per label; the labels array sets the count, while classes and data may be
            // shorter or null, and missing entries fall back to String and empty.
            _fields = new JComponent[labels.length];

            JPanel fields = new JPanel(new GridBagLayout());
            for (int i = 0; i < labels.length; i++) {
                Object initial = data != null && i < data.length ? data[i] : null;
                JComponent field;
                if (isBoolean(classOf(i))) {
                    // Only a Boolean.TRUE initial value ticks the box; any other value, or none,
                    // leaves it clear.
                    field = new JCheckBox("", Boolean.TRUE.equals(initial));
                } else {
                    field = new JTextField(initial == null ? "" : initial.toString(), 20);
                }
                _fields[i] = field;
                JLabel label = new JLabel(labels[i]);
                label.setLabelFor(field);
                fields.add(label, new GridBagConstraints(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                        GridBagConstraints.NONE, new Insets(0, 0, 5, 10), 0, 0));
                fields.add(field, new GridBagConstraints(1, i, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
            }

            _ok = new SybButton(ISQLResource.getISQLString(GeneralResources.getName(), "OK"));
            _cancel = new SybButton(ISQLResource.getISQLString(GeneralResources.getName(), "Cancel"));
            _ok.addActionListener(this);
            _cancel.addActionListener(this);
            DialogUtils.makeComponentsSameWidth(new JComponent[] { _ok, _cancel });
            JPanel buttons = new JPanel();
            buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
            buttons.add(Box.createHorizontalGlue());
            buttons.add(_ok);
            buttons.add(Box.createHorizontalStrut(5));
            buttons.add(_cancel);

            JPanel content = new JPanel(new BorderLayout(0, 10));
            content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            content.add(fields, BorderLayout.CENTER);
            content.add(buttons, BorderLayout.SOUTH);
            setContentPane(content);
            getRootPane().setDefaultButton(_ok);
            // Escape sends the "cancel" command; actionPerformed treats every source other than OK
            // as a cancel.
            getRootPane().registerKeyboardAction(this, "cancel", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                    JComponent.WHEN_IN_FOCUSED_WINDOW);
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    // Clears the values before DISPOSE_ON_CLOSE disposes the window, so closing it
                    // counts as a cancel.
                    _values = null;
                }
            });
            pack();
            setLocationRelativeTo(owner);
        }

        /**
         * Shows the dialog; the values entered, or null if the user cancelled.
         */
        Object[] ask() {
            UIUtils.ensureWindowIsVisible(this);
            // The dialog is document modal, so setVisible returns only after actionPerformed or a
            // window close has disposed it.
            setVisible(true);
            return _values;
        }

        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == _ok) {
                Object[] values = new Object[_fields.length];
                for (int i = 0; i < _fields.length; i++) {
                    // Check boxes always give a Boolean and cannot fail; only text fields go
                    // through convert.
                    if (_fields[i] instanceof JCheckBox) {
                        values[i] = Boolean.valueOf(((JCheckBox) _fields[i]).isSelected());
                        continue;
                    }
                    String text = ((JTextField) _fields[i]).getText();
                    try {
                        values[i] = convert(text, classOf(i));
                    } catch (NumberFormatException ex) {
                        // A text that cannot be converted shows an error naming the field's label,
                        // moves focus to it, and returns without disposing, so the dialog stays
                        // open and nothing is stored.
                        SybOptionPane.showMessageDialog(this, ISQLResource.getFormattedString(ErrorMessages.getName(),
                                "The value you gave for \"{0}\" is not valid.", _labels[i]), getTitle(),
                                JOptionPane.ERROR_MESSAGE);
                        _fields[i].requestFocusInWindow();
                        return;
                    }
                }
                _values = values;
            } else {
                _values = null;
            }
            dispose();
        }

        private Class<?> classOf(int i) {
            // A missing or null class means String, so the text is returned as typed.
            return _classes != null && i < _classes.length && _classes[i] != null ? _classes[i] : String.class;
        }

        private static boolean isBoolean(Class<?> cls) {
            return cls == Boolean.class || cls == boolean.class;
        }

        /**
         * The text as a value of the class; an empty text is null except for a String.
         */
        private static Object convert(String text, Class<?> cls) {
            // String and Object take the text as typed, including an empty text; for other classes
            // a blank text means null.
            if (cls == String.class || cls == Object.class) {
                return text;
            }
            if (text.trim().isEmpty()) {
                return null;
            }
            Object value = ConsoleIO.convert(text, cls); // never a Boolean (a check box)
            if (value == null) {
                // A text ConsoleIO cannot convert is reported as a NumberFormatException, which
                // actionPerformed turns into the error message for that field.
                throw new NumberFormatException(text);
            }
            return value;
        }
    }
}
