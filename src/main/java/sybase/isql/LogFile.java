package sybase.isql;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * The file of START LOGGING: each text written is appended as a line.
 */
class LogFile {
    private Writer _writer = null;
    private boolean _writeErrorReported = false;

    LogFile() {
    }

    /**
     * Opens the log file (closing the one open before).
     *
     * @param append
     *            true to add to an existing file, false to start it anew
     * @return true if the file is open
     */
    synchronized boolean open(String fileName, boolean append, IO io) {
        // The previous file is closed first, so a reopen never leaves two writers. Its close
        // errors are reported too.
        close(io);
        try {
            File file = new File(fileName);
            // Written in the encoding ParserUtils gives as default, not necessarily the
            // platform's.
            _writer = new OutputStreamWriter(new FileOutputStream(file, append), ParserUtils.getDefaultEncoding(null));
            // Each newly opened file gets its first write error reported again.
            _writeErrorReported = false;
            return true;
        } catch (IOException e) {
            report(io, ISQLResource.getFormattedString(ErrorMessages.getName(), "Could not create/open log file.\n{0}",
                    e.getLocalizedMessage()));
            _writer = null;
            return false;
        }
    }

    /** Appends the text as a line; does nothing when no file is open. */
    synchronized void write(String text, IO io) {
        if (_writer == null || text == null) {
            return;
        }
        try {
            _writer.write(text);
            _writer.write(System.lineSeparator());
            // Flushed after every line, so the file holds each line as soon as it is written.
            _writer.flush();
        } catch (IOException e) {
            // Only the first write error per open file is reported; later failed lines are dropped
            // without a message.
            if (!_writeErrorReported) {
                _writeErrorReported = true;
                report(io, ISQLResource.getFormattedString(ErrorMessages.getName(),
                        "Could not write to log file.\n{0}\nFurther errors writing to this file will not be reported.",
                        e.getLocalizedMessage()));
            }
        }
    }

    /** Closes the log file; does nothing when no file is open. */
    synchronized void close(IO io) {
        if (_writer == null) {
            return;
        }
        try {
            _writer.close();
        } catch (IOException e) {
            report(io, ISQLResource.getFormattedString(ErrorMessages.getName(), "Could not close log file.\n{0}",
                    e.getLocalizedMessage()));
        }
        // Cleared even when close failed, so later writes do nothing.
        _writer = null;
    }

    private static void report(IO io, String message) {
        if (io != null) {
            io.writeln(message, 2);
        } else {
            // Without an IO, messages go to standard error.
            System.err.println(message);
        }
    }
}
