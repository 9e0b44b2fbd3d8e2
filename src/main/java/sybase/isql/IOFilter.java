/*
 * Wraps another IO and forwards every call to it unchanged. When the wrapped IO is null, messages,
 * progress, status and tables are dropped, option prompts return the default option, and data
 * prompts report a cancel. Subclasses override only the calls they change and can reach the
 * wrapped IO through getOriginalIO.
 */
package sybase.isql;

import javax.swing.JComponent;

/**
 * An IO that passes everything to another IO. Subclasses override the
 * methods they change.
 */
class IOFilter implements IO {
    /**
     * May be null; every forwarding method checks it before each call.
     */
    private final IO _io;

    IOFilter(IO io) {
        _io = io;
    }

    /** The IO this filter passes to. */
    IO getOriginalIO() {
        return _io;
    }

    public void writeln(String text, int msgType) {
        if (_io != null) {
            _io.writeln(text, msgType);
        }
    }

    public void writeln(Exception ex, String text, int msgType) {
        if (_io != null) {
            _io.writeln(ex, text, msgType);
        }
    }

    public int promptForOption(int msgType, String title, String message, String[] options, int defaultOption,
            int escapeOption) {
        // With nothing to ask, the default option counts as the answer: defaultOption 1 returns 1,
        // whatever escapeOption is.
        return _io != null ? _io.promptForOption(msgType, title, message, options, defaultOption, escapeOption)
                : defaultOption;
    }

    public int promptForOptionWithAccessory(int msgType, String title, String message, String[] options,
            int defaultOption, int escapeOption, JComponent accessory, IO.IOClient client) {
        return _io != null ? _io.promptForOptionWithAccessory(msgType, title, message, options, defaultOption,
                escapeOption, accessory, client) : defaultOption;
    }

    public void promptForData(String title, String[] labels, Class[] classes, Object[] data, int flags,
            IODataClient client) {
        // With no IO the client is still called once, with null as for a cancel, so the
        // promptForData contract holds.
        if (_io != null) {
            _io.promptForData(title, labels, classes, data, flags, client);
        } else if (client != null) {
            client.dataEntered(null);
        }
    }

    public void showProgress(String message, int percent) {
        if (_io != null) {
            _io.showProgress(message, percent);
        }
    }

    public void setStatus(Object icon, String text) {
        if (_io != null) {
            _io.setStatus(icon, text);
        }
    }

    public void displayTable(String caption, String[] headers, String[][] rows) {
        if (_io != null) {
            _io.displayTable(caption, headers, rows);
        }
    }
}
