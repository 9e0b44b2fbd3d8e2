package sybase.isql;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.Charset;

import javax.swing.JComponent;

/**
 * The IO of the console: messages go to standard output (errors to standard
 * error), prompts read lines from standard input.
 */
class ConsoleIO implements IO {
    private static BufferedReader _stdin = null;

    ConsoleIO() {
    }

    /**
     * The one reader of standard input that all of Interactive SQL shares.
     * Its read(char[], int, int) hands out at most one line at a time, so that
     * a BufferedReader put around it for a single readLine takes no more
     * input than that line.
     */
    static synchronized BufferedReader getReaderForSTDIN() {
        if (_stdin == null) {
            _stdin = new LineReader(new InputStreamReader(System.in, Charset.defaultCharset()));
        }
        return _stdin;
    }

    private static class LineReader extends BufferedReader {
        LineReader(Reader in) {
            super(in);
        }

        @Override
        public int read(char[] cbuf, int off, int len) throws IOException {
            // lock is the Reader lock that BufferedReader's own methods use, so this read and
            // readLine do not interleave.
            synchronized (lock) {
                if (len <= 0) {
                    return 0;
                }
                int n = 0;
                while (n < len) {
                    // Only the first character may block. After it, reading stops as soon as no
                    // input is ready, at a newline, or at end of input. Example: "ab\ncd" ready
                    // and len 10 returns 3 ("ab\n").
                    if (n > 0 && !ready()) {
                        break;
                    }
                    int c = read();
                    if (c == -1) {
                        break;
                    }
                    cbuf[off + n++] = (char) c;
                    if (c == '\n') {
                        break;
                    }
                }
                // -1 only when nothing was read, as the Reader contract requires.
                return n == 0 ? -1 : n;
            }
        }
    }

    /**
     * True for the characters a console shows twice as wide as others: the
     * East Asian wide and full-width characters.
     */
    static boolean isFullWidth(char c) {
        // U+303F, inside the CJK range, counts as narrow.
        return (c >= '\u1100' && c <= '\u115f') // Hangul Jamo
                || (c >= '\u2e80' && c <= '\ua4cf' && c != '\u303f') // CJK radicals .. Yi
                || (c >= '\uac00' && c <= '\ud7a3') // Hangul syllables
                || (c >= '\uf900' && c <= '\ufaff') // CJK compatibility ideographs
                || (c >= '\ufe10' && c <= '\ufe19') // vertical forms
                || (c >= '\ufe30' && c <= '\ufe6f') // CJK compatibility forms, small forms
                || (c >= '\uff00' && c <= '\uff60') // full-width forms
                || (c >= '\uffe0' && c <= '\uffe6');
    }

    /** The width of the string on the console, in columns. */
    static int getStringLengthInEms(String s) {
        if (s == null) {
            return 0;
        }
        int len = 0;
        for (int i = 0; i < s.length(); i++) {
            // Each char counts on its own, so a surrogate pair counts 2. Example: "ab" plus one
            // full-width ideograph gives 4.
            len += isFullWidth(s.charAt(i)) ? 2 : 1;
        }
        return len;
    }

    private static boolean quiet() {
        return isql.options != null && isql.options.quiet;
    }

    public void writeln(String text, int msgType) {
        if (text == null) {
            return;
        }
        switch (msgType) {
        // Types 0 and 1 are silenced by quiet, type 2 is an error for standard error, and other
        // types always print.
        case 0:
        case 1:
            if (!quiet()) {
                System.out.println(text);
            }
            break;
        case 2:
            // Flushes standard output first so earlier messages appear before the error on a
            // shared terminal.
            System.out.flush();
            // The bell sounds only on an interactive console with the bell option on.
            if (System.console() != null && Preferences.getBooleanOption(isql.getUIActiveConnection(), "bell")) {
                System.err.print('\007');
            }
            System.err.println(text);
            break;
        default:
            System.out.println(text);
            break;
        }
    }

    public void writeln(Exception ex, String text, int msgType) {
        if (text == null && ex != null) {
            text = ex.getLocalizedMessage();
        }
        writeln(text, msgType);
        if (ex != null) {
            Dbg.printlnEx(ex, "Exception of the message above");
        }
    }

    /** The label without its mnemonic marker. */
    private static String label(String option) {
        if (option == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(option.length());
        for (int i = 0; i < option.length(); i++) {
            char c = option.charAt(i);
            // '&' is dropped and the next character kept as is, so "&&" gives "&" and a trailing
            // '&' stays. Example: "&Yes" gives "Yes".
            if (c == '&' && i + 1 < option.length()) {
                c = option.charAt(++i);
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /** The mnemonic of the label (the character after '&'), or 0. */
    private static char mnemonic(String option) {
        int i = option == null ? -1 : option.indexOf('&');
        // Only the first '&' counts, lowercased: "&Yes" gives 'y'.
        return (i >= 0 && i + 1 < option.length()) ? Character.toLowerCase(option.charAt(i + 1)) : 0;
    }

    private static String readLine() {
        try {
            return getReaderForSTDIN().readLine();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Prints the message and the numbered options, then reads the choice: the
     * option's number, its mnemonic letter or its label. An empty line
     * chooses the default option; the end of input chooses the escape option
     * (or else the default).
     */
    public int promptForOption(int msgType, String title, String message, String[] options, int defaultOption,
            int escapeOption) {
        PrintStream out = System.out;
        if (title != null && !title.isEmpty()) {
            out.println(title);
        }
        if (message != null) {
            out.println(message);
        }
        // End of input chooses the escape option, or the default when escapeOption is negative.
        int cancel = (escapeOption >= 0) ? escapeOption : defaultOption;
        // With no options the default is returned without reading input.
        if (options == null || options.length == 0) {
            return defaultOption;
        }
        if (options.length == 1) {
            // only an acknowledgement: wait for it on a terminal
            if (System.console() != null) {
                out.print(ISQLResource.getISQLString(GeneralResources.getName(), "Press any key to continue"));
                out.flush();
                readLine();
            }
            // A single option always returns 0, whatever defaultOption is.
            return 0;
        }
        if (System.console() == null) {
            // input from a file or pipe holds statements, not answers
            return cancel;
        }
        for (int i = 0; i < options.length; i++) {
            out.println(ISQLResource.getFormattedString(GeneralResources.getName(), "{0}. {1}",
                    Integer.valueOf(i + 1), label(options[i])));
        }
        for (;;) {
            out.print(ISQLResource.getISQLString(GeneralResources.getName(), "Select an option: "));
            out.flush();
            String line = readLine();
            if (line == null) {
                out.println();
                return cancel;
            }
            line = line.trim();
            if (line.isEmpty()) {
                // An empty line with no valid default asks again.
                if (defaultOption >= 0 && defaultOption < options.length) {
                    return defaultOption;
                }
                continue;
            }
            try {
                // Numbers are shown 1-based and returned 0-based; an out-of-range number falls
                // through to the mnemonics and labels.
                int n = Integer.parseInt(line);
                if (n >= 1 && n <= options.length) {
                    return n - 1;
                }
            } catch (NumberFormatException e) {
                // not a number: try the mnemonics and labels
            }
            for (int i = 0; i < options.length; i++) {
                // Mnemonics are tried only for single-character input, and the first option with
                // that mnemonic wins. The trimmed line holds no '\0', so options without a
                // mnemonic never match.
                if (line.length() == 1 && Character.toLowerCase(line.charAt(0)) == mnemonic(options[i])) {
                    return i;
                }
            }
            for (int i = 0; i < options.length; i++) {
                // Labels are compared case-insensitively without the '&'. Input that matches
                // nothing prompts again without a message.
                if (label(options[i]).equalsIgnoreCase(line)) {
                    return i;
                }
            }
        }
    }

    /** As promptForOption; the console cannot show the accessory component. */
    public int promptForOptionWithAccessory(int msgType, String title, String message, String[] options,
            int defaultOption, int escapeOption, JComponent accessory, IO.IOClient client) {
        return promptForOption(msgType, title, message, options, defaultOption, escapeOption);
    }

    /**
     * Reads a value for each label (an empty line keeps the initial value);
     * the end of input cancels.
     */
    public void promptForData(String title, String[] labels, Class[] classes, Object[] data, int flags,
            IODataClient client) {
        PrintStream out = System.out;
        if (title != null && !title.isEmpty()) {
            out.println(title);
        }
        // Values reach the client only when every label is answered; end of input sends null
        // instead.
        Object[] values = new Object[labels.length];
        for (int i = 0; i < labels.length; i++) {
            Object initial = (data != null && i < data.length) ? data[i] : null;
            Class<?> cls = (classes != null && i < classes.length && classes[i] != null) ? classes[i] : String.class;
            for (;;) {
                out.print(labels[i] + (initial != null ? " [" + initial + "]" : "") + ": ");
                out.flush();
                String line = readLine();
                if (line == null) {
                    out.println();
                    if (client != null) {
                        client.dataEntered(null);
                    }
                    return;
                }
                // An empty line keeps the initial value unconverted.
                if (line.isEmpty() && initial != null) {
                    values[i] = initial;
                    break;
                }
                Object value = convert(line, cls);
                // Without an initial value an empty line is accepted: "" for String, null for
                // other classes. Invalid non-empty text asks again.
                if (value != null || line.isEmpty()) {
                    values[i] = value;
                    break;
                }
                out.println(ISQLResource.getFormattedString(ErrorMessages.getName(),
                        "The value you gave for \"{0}\" is not valid.", labels[i]));
            }
        }
        if (client != null) {
            client.dataEntered(values);
        }
    }

    /** The text as a value of the class, or null if it is not one (also for GUIIO). */
    static Object convert(String text, Class<?> cls) {
        // Trimmed for parsing only; classes not listed here get the untrimmed text back.
        String t = text.trim();
        try {
            if (cls == Integer.class || cls == int.class) {
                return Integer.valueOf(t);
            } else if (cls == Long.class || cls == long.class) {
                return Long.valueOf(t);
            } else if (cls == Short.class || cls == short.class) {
                return Short.valueOf(t);
            } else if (cls == Double.class || cls == double.class) {
                return Double.valueOf(t);
            } else if (cls == Float.class || cls == float.class) {
                return Float.valueOf(t);
            } else if (cls == BigDecimal.class) {
                return new BigDecimal(t);
            } else if (cls == Boolean.class || cls == boolean.class) {
                // Booleans accept 1/on/true/yes and 0/off/false/no in any case; anything else
                // gives null.
                if (t.equals("1") || t.equalsIgnoreCase("on") || t.equalsIgnoreCase("true")
                        || t.equalsIgnoreCase("yes")) {
                    return Boolean.TRUE;
                } else if (t.equalsIgnoreCase("0") || t.equalsIgnoreCase("off") || t.equalsIgnoreCase("false")
                        || t.equalsIgnoreCase("no")) {
                    return Boolean.FALSE;
                }
                return null;
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return text;
    }

    /** The console has no progress display: progress is not shown. */
    public void showProgress(String message, int percent) {
    }

    /** The console has no status bar: status messages are not shown. */
    public void setStatus(Object icon, String text) {
    }

    /** Prints the table as padded text columns under a line of dashes. */
    public void displayTable(String caption, String[] headers, String[][] rows) {
        PrintStream out = System.out;
        if (caption != null && !caption.isEmpty()) {
            out.println(caption);
            out.println();
        }
        // The column count is the largest among the headers and all rows; missing cells print
        // empty.
        int columns = headers != null ? headers.length : 0;
        if (rows != null) {
            for (String[] row : rows) {
                columns = Math.max(columns, row != null ? row.length : 0);
            }
        }
        int[] width = new int[columns];
        for (int c = 0; c < columns; c++) {
            // Widths are console columns, so full-width characters count double.
            width[c] = getStringLengthInEms(cell(headers, c));
            if (rows != null) {
                for (String[] row : rows) {
                    width[c] = Math.max(width[c], getStringLengthInEms(cell(row, c)));
                }
            }
        }
        if (headers != null) {
            out.println(line(headers, width));
            StringBuilder dashes = new StringBuilder();
            for (int c = 0; c < columns; c++) {
                // Each column's width plus one separating space, with none after the last.
                // Example: widths {3, 5} give 4 + 5 = 9 dashes.
                for (int k = 0; k < width[c] + (c < columns - 1 ? 1 : 0); k++) {
                    dashes.append('-');
                }
            }
            out.println(dashes);
        }
        if (rows != null) {
            for (String[] row : rows) {
                out.println(line(row, width));
            }
        }
    }

    private static String cell(String[] row, int c) {
        return (row != null && c < row.length && row[c] != null) ? row[c] : "";
    }

    private static String line(String[] row, int[] width) {
        StringBuilder sb = new StringBuilder();
        for (int c = 0; c < width.length; c++) {
            String s = cell(row, c);
            sb.append(s);
            if (c < width.length - 1) {
                // Pads to width + 1, since k runs up to width inclusive. The last column is not
                // padded, so lines carry no trailing blanks. Example: "ab" in width 5 gets 4
                // spaces.
                for (int k = getStringLengthInEms(s); k <= width[c]; k++) {
                    sb.append(' ');
                }
            }
        }
        return sb.toString();
    }
}
