/*
 * Reads the seven Import/Export options when the page is built, shows them in a formats panel and
 * a text-format panel, checks the text settings and encoding when asked, and writes back only the
 * options whose values changed. The _opt_ fields hold the values as read, and setOption compares
 * each control's value against them. Construction must call readSettings before createUI, because
 * the controls are seeded from those fields. The option-name constants serve for reading, writing
 * and lock checks alike.
 */
package sybase.isql;

import com.sybase.customization.CustomizeDialog;
import com.sybase.util.SybComboBox;
import com.sybase.util.SybLabel;
import com.sybase.util.SybOptionPane;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * The Import/Export page of the Options dialog: the default formats of the
 * OUTPUT and INPUT statements (and the wizards), the default encoding, how
 * NULL values are exported, and the text format's field separator, quote
 * string and escape character. These are the Interactive SQL options
 * output_format, input_format, default_isql_encoding, output_nulls,
 * isql_field_separator, isql_quote and isql_escape_character.
 */
class ImportExportPage extends BasePage {

    /** The formats of the OUTPUT statement. */
    private static final String[] EXPORT_FORMATS = { "TEXT", "FIXED", "HTML", "SQL", "XML", "EXCEL" };
    /** The formats of the INPUT statement. */
    private static final String[] IMPORT_FORMATS = { "TEXT", "FIXED", "EXCEL" };

    /**
     * Each name is used both to read and save the option through Preferences and to check whether
     * addRow should disable its control.
     */
    private static final String OUTPUT_FORMAT = "output_format";
    private static final String INPUT_FORMAT = "input_format";
    private static final String ENCODING = "default_isql_encoding";
    private static final String OUTPUT_NULLS = "output_nulls";
    private static final String FIELD_SEPARATOR = "isql_field_separator";
    private static final String QUOTE = "isql_quote";
    private static final String ESCAPE_CHARACTER = "isql_escape_character";

    //
    // the settings as read
    //
    private String _opt_exportFormat;
    /**
     * These values are the baselines that setOption compares against. All are non-null through
     * getOption except the encoding, which may be null.
     */
    private String _opt_importFormat;
    private String _opt_encoding;
    private String _opt_outputNulls;
    private String _opt_fieldSeparator;
    private String _opt_quote;
    private String _opt_escapeCharacter;

    //
    // UI state
    //
    private SybComboBox<String> _exportFormat;
    /**
     * Created in createUI and released by destroy, so validateChanges and acceptChanges need them
     * still set.
     */
    private SybComboBox<String> _importFormat;
    private SybComboBox<String> _encoding;
    private JTextField _outputNulls;
    private JTextField _fieldSeparator;
    private JTextField _quote;
    private LimitedTextField _escapeCharacter;

    ImportExportPage(CustomizeDialog parent, ISQLConnection connection) {
        super(parent, connection);
        readSettings();
        createUI();
    }

    private void readSettings() {
        _opt_exportFormat = getOption(OUTPUT_FORMAT);
        _opt_importFormat = getOption(INPUT_FORMAT);
        // Read directly rather than through getOption, so null is kept. Both null and empty select
        // the first list entry, and getSelectedEncoding maps that entry back to null, so an
        // untouched default compares equal in setOption.
        _opt_encoding = Preferences.getStringOption(_connection, ENCODING, false);
        _opt_outputNulls = getOption(OUTPUT_NULLS);
        _opt_fieldSeparator = getOption(FIELD_SEPARATOR);
        _opt_quote = getOption(QUOTE);
        _opt_escapeCharacter = getOption(ESCAPE_CHARACTER);
    }

    /** The saved value of the option (as the options dialog shows it), never null. */
    private String getOption(String name) {
        String value = Preferences.getStringOption(_connection, name, false);
        // Mapping null to empty lets createFormatComboBox call length and equalsIgnoreCase on the
        // value, and lets the text fields start blank.
        return value == null ? "" : value;
    }

    private void createUI() {
        ISQLResource res = ISQLResource.getISQLResource(GeneralResources.getName());

        setLayout(new GridBagLayout());
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        //
        // formats, encoding and NULLs
        //
        JPanel general = new JPanel(new GridBagLayout());

        _exportFormat = createFormatComboBox(EXPORT_FORMATS, _opt_exportFormat);
        addRow(general, 0, res.getISQLString("Default export format:"), _exportFormat, OUTPUT_FORMAT);

        _importFormat = createFormatComboBox(IMPORT_FORMATS, _opt_importFormat);
        addRow(general, 1, res.getISQLString("Default import format:"), _importFormat, INPUT_FORMAT);

        // getSelectedEncoding treats the first entry of this list as "no encoding set".
        Vector<String> encodings = InputOutputOptions.getEncodingListForDisplay(false, _opt_encoding);
        _encoding = new SybComboBox<String>(encodings.toArray(new String[encodings.size()]));
        // Editable so any encoding name can be typed; validateChanges rejects names that
        // ParserUtils.getCanonicalEncodingName cannot resolve.
        _encoding.setEditable(true);
        if (_opt_encoding == null || _opt_encoding.length() == 0) {
            _encoding.setSelectedIndex(0);
        } else {
            _encoding.setSelectedItem(_opt_encoding);
        }
        // Both the SQL option name and the internal key are checked, so locking either one
        // disables the row.
        addRow(general, 2, res.getISQLString("DefaultEncoding"), _encoding, ENCODING, "defaultISQLEncoding");

        _outputNulls = new JTextField(_opt_outputNulls, 10);
        addRow(general, 3, res.getISQLString("OUTPUT_NULLS_LABEL"), _outputNulls, OUTPUT_NULLS);

        add(general, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));

        //
        // text format
        //
        JPanel text = new JPanel(new GridBagLayout());
        text.setBorder(createBorder(res.getISQLString("ASCII Options")));

        _fieldSeparator = new JTextField(_opt_fieldSeparator, 5);
        addRow(text, 0, res.getISQLString("Default field separator:"), _fieldSeparator, FIELD_SEPARATOR);

        _quote = new JTextField(_opt_quote, 5);
        addRow(text, 1, res.getISQLString("Default quote string:"), _quote, QUOTE);

        // validateChanges requires exactly one character here.
        _escapeCharacter = new LimitedTextField(1);
        _escapeCharacter.setText(_opt_escapeCharacter);
        _escapeCharacter.setColumns(5);
        addRow(text, 2, res.getISQLString("Default escape character:"), _escapeCharacter, ESCAPE_CHARACTER);

        add(text, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        // fill remaining space
        add(Box.createVerticalGlue(), new GridBagConstraints(0, 99, 1, 1, 0, 1, GridBagConstraints.LINE_START,
                GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    }

    private static Border createBorder(String title) {
        // A titled border with 5 pixels of inner padding on the left, bottom and right, so the
        // rows do not touch the frame.
        return BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(title),
                BorderFactory.createEmptyBorder(0, 5, 5, 5));
    }

    /** A format list with the current value selected (a value not in the list is added to it). */
    private static SybComboBox<String> createFormatComboBox(String[] formats, String current) {
        SybComboBox<String> comboBox = new SybComboBox<String>(formats);
        String selected = null;
        // The loop does not stop early; with these lists at most one format can match. For
        // example, a saved value of "ascii" selects TEXT, and "html" selects HTML.
        for (String format : formats) {
            if (format.equalsIgnoreCase(current)
                    || (format.equals("TEXT") && current.equalsIgnoreCase("ASCII"))) {
                selected = format;
            }
        }
        // A non-empty value outside the list, such as "CSV", is appended and selected so it is
        // neither lost nor replaced. An empty value leaves the box's own default selection in
        // place.
        if (selected == null && current.length() != 0) {
            selected = current;
            comboBox.addItem(current);
        }
        // When the case differs, as with "text", the item selected is "TEXT", so acceptChanges
        // saves "TEXT" because it is not equal to the value as read.
        if (selected != null) {
            comboBox.setSelectedItem(selected);
        }
        return comboBox;
    }

    /**
     * Adds a label and its control; the control of a locked option (by its SQL
     * name or internal key) is disabled.
     */
    private static void addRow(JPanel panel, int row, String labelText, JComponent control, String... option) {
        SybLabel label = new SybLabel(labelText);
        label.setLabelFor(control);
        // If any one of the given names is locked, both the label and the control are disabled.
        for (String name : option) {
            if (Preferences.isPreferenceLocked(name)) {
                label.setEnabled(false);
                control.setEnabled(false);
            }
        }
        panel.add(label, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        panel.add(control, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
    }

    /** The encoding chosen; null for the default. */
    private String getSelectedEncoding() {
        // The text is read from the editor rather than the selected item, so a typed name counts
        // even before it is committed. It is then trimmed.
        Object item = _encoding.getEditor().getItem();
        String encoding = item == null ? "" : item.toString().trim();
        // An empty entry or the first list entry both mean the default, returned as null.
        if (encoding.length() == 0 || encoding.equals(_encoding.getItemAt(0))) {
            return null;
        }
        return encoding;
    }

    @Override
    public boolean validateChanges() {
        String message = null;
        Component focus = null;
        String separator = _fieldSeparator.getText();
        String escape = _escapeCharacter.getText();
        String encoding = getSelectedEncoding();

        // The checks run in this order, and only the first failure is reported. For example, a
        // separator "," with escape "," passes the first two checks and fails on the conflict.
        if (separator.length() == 0) {
            message = ISQLResource.getISQLString(GeneralResources.getName(), "IW_ASCII_PANEL_MISSING_FIELD_DELIMITER");
            focus = _fieldSeparator;
        } else if (escape.length() != 1) {
            message = ISQLResource.getISQLString(GeneralResources.getName(), "IW_ASCII_PANEL_MISSING_ESCAPE_CHAR");
            focus = _escapeCharacter;
        } else if (separator.equals(escape)) {
            message = ISQLResource.getISQLString(GeneralResources.getName(),
                    "IW_ASCII_PANEL_DELIMITER_ESCAPE_CHAR_CONFLICT");
            focus = _escapeCharacter;
        } else if (encoding != null && ParserUtils.getCanonicalEncodingName(encoding) == null) {
            message = ISQLResource.getFormattedString(ErrorMessages.getName(), "EncodingNotSupported", encoding);
            focus = _encoding;
        }

        if (message != null) {
            SybOptionPane.showMessageDialog(this, message,
                    ISQLResource.getISQLString(ErrorMessages.getName(), "ISQL Error"), SybOptionPane.ERROR_MESSAGE);
            // Focus moves to the offending field after the message is closed. Returning false
            // leaves the changes unsaved.
            focus.requestFocusInWindow();
            return false;
        }
        return true;
    }

    @Override
    public void acceptChanges() {
        // Each option is compared with its value as read, so unchanged options are not written
        // again.
        setOption(OUTPUT_FORMAT, _opt_exportFormat, (String) _exportFormat.getSelectedItem());
        setOption(INPUT_FORMAT, _opt_importFormat, (String) _importFormat.getSelectedItem());
        setOption(ENCODING, _opt_encoding, getSelectedEncoding());
        setOption(OUTPUT_NULLS, _opt_outputNulls, _outputNulls.getText());
        setOption(FIELD_SEPARATOR, _opt_fieldSeparator, _fieldSeparator.getText());
        setOption(QUOTE, _opt_quote, _quote.getText());
        setOption(ESCAPE_CHARACTER, _opt_escapeCharacter, _escapeCharacter.getText());
    }

    /** Saves the option when its value has changed. */
    private void setOption(String name, String oldValue, String newValue) {
        // Null-safe equality: two nulls count as equal, and a null paired with a string does not.
        if (newValue == null ? oldValue == null : newValue.equals(oldValue)) {
            return;
        }
        try {
            Preferences.setStringOption(_connection, name, newValue, true);
        } catch (IllegalArgumentException e) {
            SybOptionPane.showMessageDialog(_parent, e.getMessage(),
                    ISQLResource.getISQLString(ErrorMessages.getName(), "ISQL Error"), SybOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    public void destroy() {
        // The control references are cleared before the base class cleans up. After this, the page
        // cannot validate or accept changes.
        _exportFormat = null;
        _importFormat = null;
        _encoding = null;
        _outputNulls = null;
        _fieldSeparator = null;
        _quote = null;
        _escapeCharacter = null;
        super.destroy();
    }

    public String getTitle() {
        // The page's title, looked up in the general resources.
        return ISQLResource.getISQLString(GeneralResources.getName(), "Import/Export");
    }

    public Icon getCustomizationGroupIcon() {
        // The icon that stands for this page in the dialog's list of groups.
        return ISQLImages.getImageIcon("importExportOptions16");
    }

    public void showHelp() {
        // Opens the Import/Export options help topic for this connection over the parent dialog.
        ISQLHelpManager.showHelp(_connection, _parent, "HELP_ISQL_OPTIONS_IMPORTEXPORT");
    }

    public Component getComponent() {
        // The page is itself the panel the dialog shows.
        return this;
    }
}
