/*
 * Collects the details for connecting to a synchronization server: user ID, password, host, one of
 * four stream protocols with its port, encryption and certificate, and free-form stream
 * parameters. The constructor builds the controls, fills them from Profiler.settings in
 * initControls, then uses enableControls to show only the controls for the selected protocol;
 * enableControls runs again each time the protocol combo fires. On OK, onOK validates the fields
 * with hasErrors and joins them into one semicolon-separated stream parameter string. A
 * ConnectingDialogClient then calls MainWindow.connect with that string. Failures are posted to
 * the event thread as ShowError messages; a successful connect saves the fields to the settings,
 * records the string as the last connection and sets the flag that connectOK returns.
 */
package sybase.mlprofiler;

import com.sybase.util.DialogUtils;
import com.sybase.util.Fortify;
import com.sybase.util.Platform;
import com.sybase.util.SybButton;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybFileFilter;
import com.sybase.util.SybLabel;
import com.sybase.util.UserDataComboBox;

import ianywhere.ml.protocol.AuthenticationException;
import ianywhere.ml.protocol.ConnectException;
import ianywhere.ml.syncstrm2.JNIStreamException;
import ianywhere.ml.syncstrm2.JNIStreamFactoryImpl;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.InetAddress;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

//----------------------------------------------------------------------------
/**
 * <p>
 * Class <code>ConnectDialog</code> is the dialog which lets a user connect
 * to a Mobilink server.  A seperate thread is used to connect to the server,
 * giving feedback that connection is being attempted
 * </p>
 * <p>
 * ConnectDialog extends {@link BaseDialog} which is a modal dialog
 * intended for collecting information from the user.
 * </p>
 *
 */
//----------------------------------------------------------------------------
class ConnectDialog extends BaseDialog implements ActionListener,  IConnectDialogResources
{
    /** Number of characters for the text fields */
    private static final int FIELD_WIDTH   = 10;
    /** Vertical spacing */
    private static final int VERT_SPACING  = 8;
    /** Horizontal spacing */
    private static final int HORIZ_SPACING = 5;
    /** Horizontal indent */
    private static final int HORIZ_INDENT  = 16;
    /** TLS encryption type. */
    private static final String TLS_TYPE_RSA     ="tls_type=rsa";
    /** TLS encryption type. */
    private static final String TLS_TYPE_RSA_FIPS="tls_type=rsa;fips=y";
    /** User ID field */
    private JTextField         _userIdField;
    /** Password field */
    private JPasswordField     _passwordField;
    /** Host address field */
    private JTextField         _hostField;
    /**  Combo for choosing protocol */
    private UserDataComboBox   _protocolCombo;
    /** Port label */
    private SybLabel           _tcpipPortLabel;
    /** Port field */
    private JTextField         _tcpipPortField;
    /** Port label */
    private SybLabel           _tlsPortLabel;
    /** Port field */
    private JTextField         _tlsPortField;
    /** Encryption label */
    private SybLabel           _tlsEncryptionLabel;
    /** Encryption types combo box */
    private UserDataComboBox   _tlsEncryptionCombo;
    /** Port label */
    private SybLabel           _httpPortLabel;
    /** Port field */
    private JTextField         _httpPortField;
    /** Port label */
    private SybLabel           _httpsPortLabel;
    /** Port field */
    private JTextField         _httpsPortField;
    /** Encryption label */
    private SybLabel           _httpsEncryptionLabel;
    /** Encryption types combo box */
    private UserDataComboBox   _httpsEncryptionCombo;
    /** No encryption label */
    private SybLabel           _noneEncryptionLabel;
    /** No encryption dummy combo box */
    private UserDataComboBox   _noneEncryptionCombo;
    /** Certificate label */
    private SybLabel           _certificateLabel;
    /** Certificate field */
    private JTextField         _certificateField;
    /** Stream parameters field */
    private JTextField         _streamParmsField;
    /** Browse button */
    private SybButton          _browse;

    /** Resources files */
    private Resources          _res;
    /** main window reference */
    private MainWindow         _mainWindow;
    /** Did connect succeed */
    private boolean            _connectOK;
    
    /**
     *  Constructor 
     *  
     *  @param owner main window
     */
    public ConnectDialog(MainWindow owner)
    {
        // The title comes from the ConnectDialogResources bundle, and _res loads that same bundle
        // just below for every other label and message in the dialog. The last argument is the
        // help topic key handed to BaseDialog.
        super(owner, Resources.getMLString("ConnectDialogResources", "TITLE"), true, "HELP_MLPROF_CONNECT");
        // _connectOK starts false and only onOK sets it to true, after a successful connection.
        // connectOK therefore reports false for a dialog that was cancelled or whose connection
        // failed.
        _connectOK = false;
        // The owner is kept with its MainWindow type because initControls asks it for the stream
        // factory and ConnectingDialogClient.run calls its connect method.
        _mainWindow = owner;
        _res = Resources.getResources("ConnectDialogResources");

        getAccessibleContext().setAccessibleDescription(_res.getMLString("ACCESSIBLE_DESCRIPTION"));

        // This must run before everything below it. Every field used by the keystroke removals,
        // initControls and enableControls is created here, so moving any later line above this
        // call would reach null fields.
        layoutControls();

        //--------------------------------------------------------------------
        // Remove the ENTER keystroke binding from the text fields.
        //--------------------------------------------------------------------
        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        // Removing the ENTER binding from each field's keymap stops the field from handling the
        // key itself. ENTER can then reach the default OK button that layoutControls sets on the
        // root pane.
        _userIdField.getKeymap().removeKeyStrokeBinding(keyStroke);
        _passwordField.getKeymap().removeKeyStrokeBinding(keyStroke);
        _hostField.getKeymap().removeKeyStrokeBinding(keyStroke);
        
        _tcpipPortField.getKeymap().removeKeyStrokeBinding(keyStroke);
        
        _httpPortField.getKeymap().removeKeyStrokeBinding(keyStroke);
        _httpsPortField.getKeymap().removeKeyStrokeBinding(keyStroke);

        _streamParmsField.getKeymap().removeKeyStrokeBinding(keyStroke);

        // initControls selects the saved protocol, so enableControls must come after it. In the
        // other order the visible port and encryption controls would follow the combo's initial
        // entry instead of the saved protocol.
        initControls();
        enableControls();
    }

    /**
     *  Layout controls
     *
     */
    private void layoutControls()
    {
        // row counts grid rows of the inner panel and rises through the whole method. It ends at
        // 13, and that value is reused as the gridy of the button panel in the content pane.
        int     row = 0;
        Container contentPane = getContentPane();

        // The content pane holds two components in its own grid bag: mainPanel, which wraps the
        // field panel, and the buttons panel added at the end.
        contentPane.setLayout(new GridBagLayout());

        JPanel mainPanel = new JPanel();
        mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));


        //--------------------------------------------------------------------
        // Input fields
        //--------------------------------------------------------------------
        JPanel panel = new JPanel();
        GridBagLayout      gridBag = new GridBagLayout();
        // One GridBagConstraints object is reused for every component. The layout copies it on
        // each add, so each block sets only what differs. Any field a block does not reset, such
        // as anchor, fill, ipadx or ipady, carries over to every later component.
        GridBagConstraints g = new GridBagConstraints();
        panel.setLayout(gridBag);

        //--------------------------------------------------------------------
        // User ID
        //
        //  About  [About the user ID]             [Icon]
        //  User ID:    [_________________________________]
        //
        //--------------------------------------------------------------------
        g.anchor       = GridBagConstraints.WEST;
        // anchor WEST and fill HORIZONTAL stay in force for all later components. The browse
        // button switches fill to NONE, and the stream parameter label switches it back to
        // HORIZONTAL.
        g.fill         = GridBagConstraints.HORIZONTAL;
        g.gridwidth    = 1;

        // Icon and about label
        SybLabel aboutLabel;
        ImageIcon icon = MLPImageLoader.getPropertySheetImageIcon("identification");
        aboutLabel = new SybLabel(_res.getMLString("LABEL_ABOUT_MLUSERID"));
        aboutLabel.setIconTextGap(10);
        aboutLabel.setIcon(icon);
        g.gridx = 0;
        g.gridy= row++;
        g.weightx      = 1.0;
        // gridwidth REMAINDER makes the icon label the only component in row 0, spanning every
        // column. The bottom inset of VERT_SPACING (8) leaves a gap above the user ID row.
        g.gridwidth    = GridBagConstraints.REMAINDER;
        g.insets = new Insets(0, 0, VERT_SPACING, 0);
        // Calling setConstraints and then a plain add places the component the same way as
        // add(component, g), which the rest of this method uses.
        gridBag.setConstraints(aboutLabel, g);
        panel.add(aboutLabel);

        // User ID label
        SybLabel label = new SybLabel(_res.getMLString("LABEL_MLUSERID"));
        g.gridx = 0;
        g.gridy  = row;
        g.weightx   = 0;
        g.gridwidth = 1;
        // Labels sit in column 0 with weight 0, so spare width goes to the field column. The left
        // inset HORIZ_INDENT (16) indents them under the text of the about label.
        g.insets = new Insets(0, HORIZ_INDENT, 0, HORIZ_SPACING);
        panel.add(label, g);

        // User ID field
        _userIdField = new JTextField(FIELD_WIDTH);
        g.gridx = 1;
        g.gridy  = row++;
        g.gridwidth = GridBagConstraints.REMAINDER;
        // The field starts in column 1 and spans the rest of the row. Its weightx of 1.0 lets it
        // take the extra width when the dialog is wider than the preferred size.
        g.weightx   = 1.0;
        g.insets = new Insets(0, 0, 0, 0);
        panel.add(_userIdField, g);
        // setLabelFor links the label to its field, so the label's mnemonic and accessibility
        // information refer to the field.
        label.setLabelFor(_userIdField);

        //--------------------------------------------------------------------
        // Password
        //--------------------------------------------------------------------
        label = new SybLabel(_res.getMLString("LABEL_MLPASSWORD"));
        g.gridx = 0;
        g.gridy  = row;
        g.gridwidth = 1;
        g.weightx   = 0;
        // The label and the field both get a top inset of VERT_SPACING so the password row stays
        // aligned and sits 8 pixels below the user ID row.
        g.insets = new Insets(VERT_SPACING, HORIZ_INDENT, 0, HORIZ_SPACING);
        panel.add(label, g);

        _passwordField = new JPasswordField(FIELD_WIDTH);
        g.gridx = 1;
        g.gridy  = row++;
        g.gridwidth = GridBagConstraints.REMAINDER;
        g.weightx   = 1.0;
        g.insets = new Insets(VERT_SPACING, 0, 0, 0);
        panel.add(_passwordField, g);
        label.setLabelFor(_passwordField);

        JSeparator separator = new JSeparator();
        g.gridx = 0;
        g.gridy  = row++;
        g.gridwidth = GridBagConstraints.REMAINDER;
        g.weightx   = 1.0;
        // The separator takes row 3 across all columns, with 8 pixels above and below. It divides
        // the identity rows from the connection rows.
        g.insets = new Insets(VERT_SPACING, 0, VERT_SPACING, 0);
        panel.add(separator, g);

        //--------------------------------------------------------------------
        // Host
        //--------------------------------------------------------------------
        icon = MLPImageLoader.getPropertySheetImageIcon("host");
        // The host section repeats the pattern of the user ID section: a full-width icon label in
        // row 4, then a label and field pair in row 5.
        aboutLabel = new SybLabel(_res.getMLString("LABEL_ABOUT_MLHOST"));
        aboutLabel.setIconTextGap(10);
        aboutLabel.setIcon(icon);
        g.gridx = 0;
        g.gridy= row++;
        g.weightx      = 1.0;
        g.gridwidth    = GridBagConstraints.REMAINDER;
        g.insets = new Insets(0, 0, VERT_SPACING, 0);
        gridBag.setConstraints(aboutLabel, g);
        panel.add(aboutLabel);

        // Host label
        label = new SybLabel(_res.getMLString("LABEL_MLHOST"));
        g.gridx = 0;
        g.gridy  = row;
        g.weightx   = 0;
        g.gridwidth = 1;
        g.insets = new Insets(VERT_SPACING, HORIZ_INDENT, 0, HORIZ_SPACING);
        panel.add(label, g);

        _hostField = new JTextField(FIELD_WIDTH);
        g.gridx = 1;
        g.gridy  = row++;
        g.weightx   = 1.0;
        g.gridwidth = GridBagConstraints.REMAINDER;
        g.insets = new Insets(VERT_SPACING, 0, 0, 0);
        panel.add(_hostField, g);
        label.setLabelFor(_hostField);

        //--------------------------------------------------------------------
        // Protocol
        //--------------------------------------------------------------------
        label = new SybLabel(_res.getMLString("LABEL_PROTOCOL"));
        g.gridx = 0;
        g.gridy  = row;
        g.weightx   = 0;
        g.gridwidth = 1;
        g.insets = new Insets(VERT_SPACING, HORIZ_INDENT, 0, HORIZ_SPACING);
        panel.add(label, g);

        // The display strings come from resources, but the parallel user-data array holds the
        // fixed lowercase keys http, https, tcpip and tls. Every other method compares against
        // these keys and initControls selects by them, so the two arrays must stay aligned index
        // by index.
        _protocolCombo = new UserDataComboBox(new String[]
                        {_res.getMLString("STR_HTTP"),
                        _res.getMLString("STR_HTTPS"),
                        _res.getMLString("STR_TCPIP"),
                        _res.getMLString("STR_TLS")},
                       new String[] {"http", "https", "tcpip",
                        "tls"});
        // Each selection change reaches actionPerformed, which calls enableControls to switch the
        // port, encryption and certificate controls.
        _protocolCombo.addActionListener(this);
        g.gridx = 1;
        g.gridy  = row++;
        g.gridwidth = GridBagConstraints.REMAINDER;
        g.weightx   = 1.0;
        g.insets = new Insets(VERT_SPACING, 0, 0, 0);
        panel.add(_protocolCombo, g);
        label.setLabelFor(_protocolCombo);

        //--------------------------------------------------------------------
        // Ports
        //
        // All port controls share the same cell; only the one for the
        // selected protocol is made visible.
        //--------------------------------------------------------------------
        _tcpipPortLabel = new SybLabel(_res.getMLString("LABEL_PORT"));
        // All four port labels are added with identical constraints at row 7, column 0, spanning
        // two columns. All four port fields go to column 2 of the same row. The pairs overlap in
        // one cell, and for any of the four protocol keys enableControls leaves exactly one pair
        // visible. The left inset of 2*HORIZ_INDENT = 32 nests them under the protocol row.
        g.gridx = 0;
        g.gridy  = row;
        g.weightx   = 0;
        g.gridwidth = 2;
        g.insets = new Insets(VERT_SPACING, 2*HORIZ_INDENT, 0, HORIZ_SPACING);
        panel.add(_tcpipPortLabel, g);

        _tlsPortLabel = new SybLabel(_res.getMLString("LABEL_PORT"));
        // g is unchanged since the tcpip label was added, so this label lands in exactly the same
        // cell.
        panel.add(_tlsPortLabel, g);

        _httpPortLabel = new SybLabel(_res.getMLString("LABEL_PORT"));
        panel.add(_httpPortLabel, g);

        _httpsPortLabel = new SybLabel(_res.getMLString("LABEL_PORT"));
        panel.add(_httpsPortLabel, g);

        _tcpipPortField = new JTextField(FIELD_WIDTH);
        _tcpipPortLabel.setLabelFor(_tcpipPortField);
        g.gridx = 2;
        g.gridy  = row;
        g.gridwidth = 1;
        g.weightx   = 0;
        g.insets = new Insets(VERT_SPACING, 0, 0, 0);
        // Port fields have weight 0, so they keep the width of FIELD_WIDTH columns instead of
        // stretching like the fields above.
        panel.add(_tcpipPortField, g);

        _tlsPortField = new JTextField(FIELD_WIDTH);
        _tlsPortLabel.setLabelFor(_tlsPortField);
        panel.add(_tlsPortField, g);

        _httpPortField = new JTextField(FIELD_WIDTH);
        _httpPortLabel.setLabelFor(_httpPortField);
        panel.add(_httpPortField, g);

        _httpsPortField = new JTextField(FIELD_WIDTH);
        _httpsPortLabel.setLabelFor(_httpsPortField);
        panel.add(_httpsPortField, g);

        //--------------------------------------------------------------------
        // Encryption
        //--------------------------------------------------------------------
        row++;
        // The encryption row, row 8, follows the port pattern. The TLS label, the HTTPS label and
        // a third, disabled label share column 0. The row keeps its shape for tcpip and http,
        // where enableControls shows the disabled placeholder instead.
        _tlsEncryptionLabel = new SybLabel(_res.getMLString("LABEL_ENCRYPTION"));
        g.gridx = 0;
        g.gridy  = row;
        g.weightx   = 0;
        g.gridwidth = 2;
        g.insets = new Insets(VERT_SPACING, 2*HORIZ_INDENT, 0, HORIZ_SPACING);
        panel.add(_tlsEncryptionLabel, g);

        _httpsEncryptionLabel = new SybLabel(_res.getMLString("LABEL_ENCRYPTION"));
        panel.add(_httpsEncryptionLabel, g);

        _noneEncryptionLabel = new SybLabel(_res.getMLString("LABEL_ENCRYPTION"));
        // This label stays disabled for the dialog's whole life, so the placeholder row is drawn
        // greyed out.
        _noneEncryptionLabel.setEnabled(false);
        panel.add(_noneEncryptionLabel, g);

        _tlsEncryptionCombo = new UserDataComboBox(
                        new String[]{"None"}, new String[]{""});
        // The single None item with empty user data is only a placeholder. initControls clears
        // both encryption combos and refills them with an RSA entry and, when available, a FIPS
        // entry.
        _tlsEncryptionLabel.setLabelFor(_tlsEncryptionCombo);
        g.gridx = 2;
        g.gridy  = row;
        g.weightx   = 1.0;
        g.gridwidth = GridBagConstraints.REMAINDER;
        g.insets = new Insets(VERT_SPACING, 0, 0, 0);
        panel.add(_tlsEncryptionCombo, g);

        _httpsEncryptionCombo = new UserDataComboBox(
                        new String[]{"None"}, new String[]{""});
        _httpsEncryptionLabel.setLabelFor(_httpsEncryptionCombo);
        panel.add(_httpsEncryptionCombo, g);

        _noneEncryptionCombo = new UserDataComboBox(
                        new String[]{""}, new String[]{""});
        _noneEncryptionLabel.setLabelFor(_noneEncryptionCombo);
        // The placeholder combo holds one empty entry and stays disabled. No method in this class
        // reads it; it only fills the encryption cell when there is nothing to choose.
        _noneEncryptionCombo.setEnabled(false);
        panel.add(_noneEncryptionCombo, g);

        //--------------------------------------------------------------------
        // Certificate 
        //--------------------------------------------------------------------
        row++;
        _certificateLabel = new SybLabel(_res.getMLString("LABEL_CERTIFICATE"));
        g.gridx = 0;
        g.gridy  = row;
        g.weightx   = 0;
        g.gridwidth = 1;
        g.insets = new Insets(VERT_SPACING, 2*HORIZ_INDENT, 0, 0);
        panel.add(_certificateLabel, g);
        // The certificate label, field and browse button all start disabled. enableControls
        // enables them only for the tls and https protocols.
        _certificateLabel.setEnabled(false);

        _certificateField = new JTextField(FIELD_WIDTH);
        _certificateLabel.setLabelFor(_certificateField);
        g.gridx = 0;
        row++;
        g.gridy  = row;
        g.weightx   = 1.0;
        // The certificate field gets its own row, row 10, spanning columns 0 to 2 under its label
        // in row 9, with weight 1.0 so it stretches.
        g.gridwidth = 3;
        g.insets = new Insets(VERT_SPACING, 2*HORIZ_INDENT, 0, HORIZ_SPACING);
        panel.add(_certificateField, g);
        _certificateField.setEnabled(false);
        
        _browse = new SybButton(_res.getMLString("BUTTON_BROWSE"));
        // The browse button is placed at column 5 of row 10. Columns 3 and 4 hold no component in
        // this panel.
        g.gridx = 5;
        g.gridy  = row++;
        g.weightx   = 0;
        g.gridwidth = GridBagConstraints.REMAINDER;
        g.ipadx        = 0;
        g.ipady        = 0;
        // fill NONE keeps the button at its natural size. The stream parameter label right after
        // it restores HORIZONTAL.
        g.fill         = GridBagConstraints.NONE;
        g.insets = new Insets(VERT_SPACING, 0, 0, 0);
        panel.add(_browse, g);
        _browse.setEnabled(false);
        // Clicks on the browse button reach the file chooser branch of actionPerformed.
        _browse.addActionListener(this);

        //--------------------------------------------------------------------
        // Stream parameters
        //--------------------------------------------------------------------
        label = new SybLabel(_res.getMLString("STREAM_PARAMETERS"));
        g.gridx =0;
        g.gridy  = row++;
        g.weightx   = 0;
        g.gridwidth    = GridBagConstraints.REMAINDER;
        g.fill         = GridBagConstraints.HORIZONTAL;
        // The stream parameter label takes row 11 and its field takes row 12. Both span the full
        // width with the smaller HORIZ_INDENT inset, not the deeper indent of the protocol
        // details.
        g.insets = new Insets(VERT_SPACING, HORIZ_INDENT, 0, 0);
        panel.add(label, g);

        _streamParmsField = new JTextField(FIELD_WIDTH);
        g.gridx = 0;
        g.gridy  = row++;
        g.weightx   = 1.0;
        g.gridwidth    = GridBagConstraints.REMAINDER;
        g.insets = new Insets(VERT_SPACING, HORIZ_INDENT, 0, 0);
        panel.add(_streamParmsField, g);
        label.setLabelFor(_streamParmsField);
        
        mainPanel.add(panel);
        // mainPanel is added without constraints, so default GridBagConstraints place it in the
        // first free cell of the content pane.
        contentPane.add(mainPanel);

        // The button panel goes at gridy 13, the value row holds after the last inner-panel row.
        // Content pane rows between mainPanel and this one hold nothing and take no height, so the
        // buttons sit directly below mainPanel.
        g.gridx        = 0;
        g.gridy        = row;
        g.gridheight   = GridBagConstraints.REMAINDER;
        g.gridwidth    = GridBagConstraints.REMAINDER;
        // Only top, left and bottom are changed on the insets last assigned for the stream
        // parameter field, whose right side is 0. The button panel therefore gets insets of 20,
        // 15, 10 and 0.
        g.insets.top   = 20;
        g.insets.left  = 15;
        g.insets.bottom= 10;
        // weighty 1.0 gives this row any extra height. fill is still HORIZONTAL from the stream
        // parameter rows, so the panel spans the full width, and the centred FlowLayout, not the
        // SOUTHEAST anchor, sets where the buttons sit horizontally.
        g.anchor       = GridBagConstraints.SOUTHEAST;
        g.weighty      = 1.0;

        JPanel buttons = new JPanel();

        buttons.setLayout(new FlowLayout(FlowLayout.CENTER));


        // The OK, Cancel and Help buttons come from BaseDialog and are made the same width before
        // being added in that order.
        SybButton okButton     = getOKButton();
        SybButton cancelButton = getCancelButton();
        SybButton helpButton   = getHelpButton();

        DialogUtils.makeComponentsSameWidth(new SybButton[]
                {okButton, cancelButton, helpButton});

        buttons.add(okButton);
        buttons.add(cancelButton);
        buttons.add(helpButton);

        contentPane.add(buttons, g);

        // Making OK the default button lets ENTER trigger it once the text fields no longer
        // consume that key.
        getRootPane().setDefaultButton(okButton);

        // Focus is requested on the user ID field as the first field of the form.
        _userIdField.requestFocus();
    }


    /**
     *  Initialise controls
     *
     */
    private void initControls()
    {
        //--------------------------------------------------------------------
        // Get the host name of the local machine.
        //--------------------------------------------------------------------
        String hostname = null;
        // Any exception from the local host lookup is swallowed and leaves hostname null.
        try
        {
            InetAddress addr = InetAddress.getLocalHost();
            hostname = addr.getHostName();
        } catch (Exception e) {}
        
        // The host default is the local machine's name when the lookup works and localhost
        // otherwise. A saved Host setting still overrides both.
        if (hostname == null)
        {
            hostname = "localhost";  // Last resort.
        }
        
        //--------------------------------------------------------------------
        // Discover if RSA FIPS encryption is available
        //--------------------------------------------------------------------
        JNIStreamFactoryImpl factory = _mainWindow.StreamFactory();
        // Clearing removes the None placeholder added in layoutControls. RSA is then always the
        // first entry of both combos. FIPS follows only when the main window's stream factory
        // reports it available. A JNIStreamException from that check is ignored and leaves RSA as
        // the only choice.
        _tlsEncryptionCombo.removeAllItems();
        _httpsEncryptionCombo.removeAllItems();

        _tlsEncryptionCombo.addItem(_res.getMLString("STR_RSA"), TLS_TYPE_RSA);
        _httpsEncryptionCombo.addItem(_res.getMLString("STR_RSA"), TLS_TYPE_RSA);
        
        try {
            if (factory.isTlsRsaFipsAvailable())
            {
                _tlsEncryptionCombo.addItem(_res.getMLString("STR_RSA_FIPS"), TLS_TYPE_RSA_FIPS);
                _httpsEncryptionCombo.addItem(_res.getMLString("STR_RSA_FIPS"), TLS_TYPE_RSA_FIPS);
            }
        } catch (JNIStreamException x1) {}
        
        //--------------------------------------------------------------------
        // Protocol
        //--------------------------------------------------------------------
        String protocol;
        String protocol2;
        // The saved protocol is compared without regard to case and rewritten as the lowercase key
        // used as combo user data, so a stored value of TCPIP still selects the tcpip entry. A
        // missing setting gives tcpip, and any unrecognised value logs a warning and falls back to
        // tcpip.
        protocol = Profiler.settings.getStringProperty("Protocol", "tcpip");
        if (protocol.compareToIgnoreCase("tcpip") == 0)
        {
            protocol2 = "tcpip";
        } else if (protocol.compareToIgnoreCase("tls") == 0)
        {
            protocol2 = "tls";
        } else if (protocol.compareToIgnoreCase("http") == 0)
        {
            protocol2 = "http";
        } else if (protocol.compareToIgnoreCase("https") == 0)
        {
            protocol2 = "https";
        }
        else
        {
			Dbg.println("Warning: Unknown stream type read from settings: "
					+ protocol);
			/*
			 * Fall back to tcpip
			 */
			protocol2 = "tcpip";
        }
        // Selection is by user data, not by display text, so it works whatever language the
        // resource strings are in.
        _protocolCombo.setSelectedByUserData(protocol2);

        _userIdField.setText(
                    Profiler.settings.getStringProperty("User" ,""));

        // The saved Host wins. Only when it is absent does the local host name found above appear.
        _hostField.setText(
                    Profiler.settings.getStringProperty(
                                       "Host", hostname));


        //--------------------------------------------------------------------
        // Ports
        //--------------------------------------------------------------------
        _tcpipPortField.setText(String.valueOf(   
                Profiler.settings.getIntProperty("TCPIPPort", 2439)));

        // Each protocol keeps its own saved port, as the tcpip line above does. The defaults are
        // 2439 for tcpip and tls, 80 for http and 443 for https. saveValues writes back only the
        // port of the protocol that was used.
        _tlsPortField.setText(String.valueOf(   
                Profiler.settings.getIntProperty("TLSPort", 2439)));
        
        _httpPortField.setText(String.valueOf(   
                Profiler.settings.getIntProperty("HTTPPort", 80)));
        
        _httpsPortField.setText(String.valueOf(   
                Profiler.settings.getIntProperty("HTTPSPort", 443)));
        
        //--------------------------------------------------------------------
        // TLS Encryption 
        //--------------------------------------------------------------------
        protocol = Profiler.settings.getStringProperty("TLSEncryption", TLS_TYPE_RSA);
        // The protocol and protocol2 variables are reused here for an encryption value. It is
        // matched without regard to case against the two TLS_TYPE constants, so a stored
        // TLS_TYPE=RSA still selects the RSA entry; any other value logs a warning and selects
        // RSA.
        if (protocol.compareToIgnoreCase(TLS_TYPE_RSA) == 0)
        {
            protocol2 = TLS_TYPE_RSA;
        } else if (protocol.compareToIgnoreCase(TLS_TYPE_RSA_FIPS) == 0)
        {
            protocol2 = TLS_TYPE_RSA_FIPS;
        }
        else
        {
			Dbg.println("Warning: Unknown TLS encryption type read from settings: "
					+ protocol);
			/*
			 * Fall back to tls_type=rsa
			 */
			protocol2 = TLS_TYPE_RSA;
        }
        // These same constant strings are the combo's user data, the stored setting value, and the
        // text onOK appends to the stream parameters. Changing one of them changes all three.
        _tlsEncryptionCombo.setSelectedByUserData(protocol2);

        //--------------------------------------------------------------------
        // HTTPS Encryption 
        //--------------------------------------------------------------------
        protocol = Profiler.settings.getStringProperty("HTTPSEncryption", TLS_TYPE_RSA);
        // HTTPS encryption is read from its own setting, HTTPSEncryption, independent of the TLS
        // choice above, with the same normalisation and RSA fallback.
        if (protocol.compareToIgnoreCase(TLS_TYPE_RSA) == 0)
        {
            protocol2 = TLS_TYPE_RSA;
        } else if (protocol.compareToIgnoreCase(TLS_TYPE_RSA_FIPS) == 0)
        {
            protocol2 = TLS_TYPE_RSA_FIPS;
        }
        else
        {
			Dbg.println("Warning: Unknown HTTPS encryption type read from settings: "
					+ protocol);
			/*
			 * Fall back to tls_type=rsa
			 */
			protocol2 = TLS_TYPE_RSA;
        }
        _httpsEncryptionCombo.setSelectedByUserData(protocol2);
        
        //--------------------------------------------------------------------
        // Stream parameters
        //--------------------------------------------------------------------
        _streamParmsField.setText(
                Profiler.settings.getStringProperty(
                                           "StreamParameters" ,""));

    }

    /**
     *  Save field values to the settings 
     */
    private void saveValues()
    {
        // port and portName stay null when the combo key is not one of the four protocols. The
        // port save below is then skipped.
        JTextField port      = null;
        String     portName = null;
        
        // The user ID is stored as typed. The host and stream parameters are trimmed before being
        // stored.
        Profiler.settings.setStringProperty(
                    "User",  _userIdField.getText());

        Profiler.settings.setStringProperty(
                    "Host", _hostField.getText().trim());

        // Only the selected protocol's settings are written: the Protocol key, that protocol's
        // port key and, for tls or https, its encryption value. The other protocols' saved ports
        // and encryption choices keep their earlier values.
        String p = (String)_protocolCombo.getUserData(_protocolCombo.getSelectedIndex());
        if (p.compareToIgnoreCase("tcpip") == 0)
        {
            Profiler.settings.setStringProperty(
                       "Protocol", "tcpip");
            portName = "TCPIPPort";
            port = _tcpipPortField;
        } else if (p.compareToIgnoreCase("tls") == 0)
        {
            Profiler.settings.setStringProperty(
                    "Protocol", "tls");
            portName = "TLSPort";
            port = _tlsPortField;
            // p is reused for the chosen encryption user data, one of the two TLS_TYPE strings,
            // and stored under TLSEncryption.
            p = (String)_tlsEncryptionCombo.getUserData(
                    _tlsEncryptionCombo.getSelectedIndex());
            Profiler.settings.setStringProperty(
                                        "TLSEncryption", p);
            
        } else if (p.compareToIgnoreCase("http") == 0)
        {
            Profiler.settings.setStringProperty(
                    "Protocol", "http");
            portName = "HTTPPort";
            port = _httpPortField;
        } else if (p.compareToIgnoreCase("https") == 0)
        {
            Profiler.settings.setStringProperty(
                    "Protocol", "https");
            portName = "HTTPSPort";
            port = _httpsPortField;
            
            p = (String)_httpsEncryptionCombo.getUserData(
                    _httpsEncryptionCombo.getSelectedIndex());
            Profiler.settings.setStringProperty(
                                        "HTTPSEncryption", p);
        }
        else
        {
			Dbg.println("Warning: Unknown stream type read from combo box: " + p
					+ "\n  Stream settings not saved");
        }

        //--------------------------------------------------------------------
        // Save port number only for selected stream type
        //--------------------------------------------------------------------
        if(port != null) 
        {
            // Non-empty text is parsed with Integer.parseInt. Within this class the method is
            // called only from run, after onOK's hasErrors has accepted this port; hasErrors
            // rejects text that does not parse to a number from 0 to 65535. Empty text removes the
            // key, so initControls shows that protocol's default port next time.
            if(port.getText().length() > 0)        
            {
                Profiler.settings.setIntProperty(portName,
                                                 Integer.parseInt(port.getText()));
            } else {
                Profiler.settings.removeProperty(portName);
            }
        }
        
        // The stream parameters are saved for every protocol, trimmed of surrounding spaces.
        Profiler.settings.setStringProperty(
                    "StreamParameters", 
                    _streamParmsField.getText().trim());
    }

    /**
     *  Enable and disable controls 
     */
    private void enableControls()
    {
        // One flag is computed per protocol key from the combo's user data. For a key that matches
        // none of the four, every flag is false and no port or encryption control is shown.
        String s = (String)_protocolCombo.getUserData(_protocolCombo.getSelectedIndex());

        boolean showTcpip   = s.compareToIgnoreCase("tcpip") == 0;
        boolean showTls     = s.compareToIgnoreCase("tls") == 0;
        boolean showHttp    = s.compareToIgnoreCase("http") == 0;
        boolean showHttps   = s.compareToIgnoreCase("https") == 0;

        // Visibility, not enabled state, switches the overlapping port and encryption controls.
        // Only the visible component in each shared cell takes space.
        _tcpipPortLabel.setVisible(showTcpip);
        _tcpipPortField.setVisible(showTcpip);

        _tlsPortLabel.setVisible(showTls);
        _tlsPortField.setVisible(showTls);
        _tlsEncryptionLabel.setVisible(showTls);
        _tlsEncryptionCombo.setVisible(showTls);

        _httpPortLabel.setVisible(showHttp);
        _httpPortField.setVisible(showHttp);
        
        _httpsPortLabel.setVisible(showHttps);
        _httpsPortField.setVisible(showHttps);
        _httpsEncryptionLabel.setVisible(showHttps);
        _httpsEncryptionCombo.setVisible(showHttps);
        
        // tcpip and http have no encryption choice, so the disabled placeholder label and combo
        // fill the encryption row for them.
        _noneEncryptionLabel.setVisible(showTcpip || showHttp);
        _noneEncryptionCombo.setVisible(showTcpip || showHttp);
        
        // The certificate controls stay visible for every protocol and are only enabled or
        // disabled, for https and tls.
        _certificateLabel.setEnabled(showHttps || showTls);
        _certificateField.setEnabled(showHttps || showTls);
        _browse.setEnabled(showHttps || showTls);
    }

    /**
     * <p>
     * Gets the connecting dialog dialog client.
     * </p>
     *
     * @param user a parameter
     * @param password a parameter
     * @param protocol a parameter
     * @param parms a parameter
     * @return the connecting dialog dialog client
     */
    public ConnectingDialogClient getConnectingDialogDialogClient(String user,
                                                                  String password,
                                                                  String protocol,
                                                                  String parms)
    {
        // Each call builds a fresh client whose _ok starts false. onOK uses one client per
        // connection attempt.
        return new ConnectingDialogClient(user, password, protocol, parms);
    }

    /**
     *  Test if any controls have invalid values.  Inform user with an 
     *  informative error 
     *  
     *  @return Value of the hasErrors operation
     */
    private boolean hasErrors()
    {
        JTextField port = null;
        // portNumber starts at -1 so that text that fails to parse fails the range test below.
        int portNumber  = -1;
        boolean needCertificate = false;

        //--------------------------------------------------------------------
        // Error check
        //--------------------------------------------------------------------
        if(_userIdField.getText().length() == 0)
        {
            // Checks run in the order user ID, host, certificate, port. The first failure shows
            // its message, moves focus to the offending field and returns true, so only one error
            // is reported per OK. Lengths are taken without trimming, so text made only of spaces
            // passes the user ID and host checks.
            MessageBox.showError(this, _res.getMLString("ERR_INVALID_USER"));
            _userIdField.requestFocus();
            return true;
        }

        if(_hostField.getText().length() == 0)
        {
            MessageBox.showError(this, _res.getMLString("ERR_INVALID_HOST"));
            _hostField.requestFocus();
            return true;
        }

        // The selected protocol decides which port field is checked and whether a certificate is
        // needed. An unknown key logs a warning and checks the tcpip port.
        String p = (String)_protocolCombo.getUserData(_protocolCombo.getSelectedIndex());
        if (p.compareToIgnoreCase("tcpip") == 0)
        {
            port = _tcpipPortField;
        }
        else if (p .compareToIgnoreCase("tls") == 0)
        {
            port = _tlsPortField;
            needCertificate = true;
        }
        else if (p.compareToIgnoreCase("http") == 0)
        {
            port = _httpPortField;
        }
        else if (p.compareToIgnoreCase("https") == 0)
        {
            port = _httpsPortField;
            needCertificate = true;
        } else {
			Dbg.println("Warning: Unknown stream type in combo box: " + p);
			port = _tcpipPortField;
        }
        
        //--------------------------------------------------------------------
        // Test for missing certificate when needed
        //--------------------------------------------------------------------
        if (needCertificate && ! Platform.isWindows())
        {
            // A certificate is required for tls and https only when Platform.isWindows is false.
            // On Windows an empty certificate field is accepted, and onOK then appends no
            // trusted_certificates entry.
            if (_certificateField.getText().length() == 0)
            {
                MessageBox.showError(this, _res.getMLString("ERR_CERT_NOT_SET"));
                _certificateField.requestFocus();
                return true;
            }
        }

        //--------------------------------------------------------------------
        // Test the validity of the port 
        //--------------------------------------------------------------------
        if (port.getText().length() > 0)
        {
            try
            {
                // An empty port skips this check, and onOK then appends no port entry. Otherwise
                // 8080 passes, 70000 fails the range test, and abc leaves portNumber at -1 and
                // fails too. Both 0 and 65535 are accepted.
                portNumber = Integer.parseInt(port.getText());
            }
            catch (NumberFormatException e)
            {
                // do nothing
            }
    
            if (portNumber < 0 || portNumber > 65535)
            {
                MessageBox.showError(this, _res.getMLString("ERR_INVALID_PORT"));
                port.requestFocus();
                return true;
            }
        }
        
        return false;
    }


    /**
     * <p>
     * Invoked when an action occurs.
     * </p>
     *
     * @param e a parameter
     */
    public void actionPerformed(ActionEvent e)
    {
        // The dialog is registered as listener on both the protocol combo and the browse button;
        // every other source goes to BaseDialog.
        Object source = e.getSource();

        if (source == _protocolCombo)
        {
            // A protocol change only switches which controls are shown or enabled. Values already
            // typed into any field are kept.
            enableControls();
        }
        else if (source == _browse)
        {
            Settings settings = Profiler.settings;
    
            SybFileChooser   browseDialog;
            browseDialog  = new SybFileChooser(17);
    
            // The directory the last certificate was chosen from is read from the PrevCertDir
            // setting. When it is absent, dir stays null and the chooser is given null as its
            // starting directory.
            String prevDir = Fortify.cleanse(
                                settings.getStringProperty(
                                    "PrevCertDir", null));
    
            File dir;
            if (prevDir != null)
            {
                dir = new File(prevDir);
            } else {
                dir = null;
            }
    
            // There are two filters: certificate files ending in cer or crt, and all files. The 0
            // passed with them is the position of the certificate filter.
            SybFileFilter [] filters = 
            {new SybFileFilter( new String[] {"cer", "crt"},
                                _res.getMLString("CRT_FILE_DESCRIPTION")),
             new SybFileFilter("*", _res.getMLString("ALL_FILE_DESCRIPTION"))};
    
            browseDialog.setFilters(filters, 0);
    
            // When a file is accepted, its full path goes into the certificate field and its
            // parent directory is saved as PrevCertDir for the next browse. Cancelling the chooser
            // changes nothing.
            if( browseDialog.showDialog(this, dir, null) == true)
            {
                File f = browseDialog.getSelectedFile();
    
                _certificateField.setText(f.toString());
    
                //----------------------------------------------------------------
                // Save the directory as the default for next time 
                //----------------------------------------------------------------
    
                settings.setStringProperty(
                    "PrevCertDir", f.getParent());
            }
        }
        else
        {
            // Every other action source is left to BaseDialog.actionPerformed.
            super.actionPerformed(e);
        }

    }

    /**
     *  Override abstract class method 
     *  
     *  @return Value of the onCancel operation
     */
    boolean onCancel()
    {
        // No dialog-specific work is done on cancel; this simply returns BaseDialog's result.
        return super.onCancel();
    }

    /**
     *  Override abstract class method 
     *  
     *  @return Value of the onOK operation
     */
    boolean onOK()
    {
        String         user;
        String         password;
        String         host;
        String         protocol ;
        String         port = null;
        String         certificate;
        String         streamParms;
        StringBuilder  fullstreamParms;
        boolean        needCertificate = false;

        //--------------------------------------------------------------------
        // Get fields 
        //--------------------------------------------------------------------
        user        = _userIdField.getText();
        // The password is read as a character array and turned into a String. An empty password is
        // later passed to connect as null rather than as an empty string.
        password    = new String (_passwordField.getPassword());
        host        = _hostField.getText();
        certificate = _certificateField.getText();
        streamParms = _streamParmsField.getText();

        // fullstreamParms starts with the stream parameter text exactly as typed, without
        // trimming. Each protocol-specific entry below is appended after it, prefixed by a
        // semicolon.
        fullstreamParms = new StringBuilder(streamParms);

        Resources res = Resources.getResources("GeneralResources");

        // The fields are read before validation, but nothing is built or sent when hasErrors
        // reports a problem; OK then returns false without connecting.
        if (hasErrors())
        {
            return false;
        }
        
        if ( password.length() == 0)
        {
            password = null;
        }

        String p = (String)_protocolCombo.getUserData(_protocolCombo.getSelectedIndex());
        // protocol is the combo key itself, such as tls, and is passed to connect separately from
        // the parameter string.
        protocol = p;
        if (p.compareToIgnoreCase("tcpip") == 0)
        {
            port = _tcpipPortField.getText();
        }
        else if (p .compareToIgnoreCase("tls") == 0)
        {
            port = _tlsPortField.getText();
            needCertificate = true;
            // The chosen encryption user data is appended, giving for example ;tls_type=rsa or
            // ;tls_type=rsa;fips=y.
            fullstreamParms.append(";");
            fullstreamParms.append(_tlsEncryptionCombo.getUserData(
                            _tlsEncryptionCombo.getSelectedIndex()));
        }
        else if (p.compareToIgnoreCase("http") == 0)
        {
            port = _httpPortField.getText();
        }
        else if (p.compareToIgnoreCase("https") == 0)
        {
            port = _httpsPortField.getText();
            needCertificate = true;
            fullstreamParms.append(";");
            fullstreamParms.append(_httpsEncryptionCombo.getUserData(
                                    _httpsEncryptionCombo.getSelectedIndex()));
        } else {
			// An unknown key falls back to tcpip and its port, matching the port that hasErrors
			// validated in the same case.
			Dbg.println("Warning: Unknown stream type in combo box: " + p);
			protocol = "tcpip";
			port = _tcpipPortField.getText();
        }

        //--------------------------------------------------------------------
        // Certificate
        //--------------------------------------------------------------------
        if (needCertificate && _certificateField.getText().length() != 0)
        {
            // The trusted_certificates entry is added only for tls or https, and only when the
            // certificate field is not empty.
            fullstreamParms.append(";trusted_certificates=");
            fullstreamParms.append(certificate);
        }

        //--------------------------------------------------------------------
        // Host
        //--------------------------------------------------------------------
        if (host.length() > 0)
        {
            // hasErrors has already rejected an empty host, so this entry is always appended when
            // this line is reached.
            fullstreamParms.append(";host=");
            fullstreamParms.append(host);
        }
        
        //--------------------------------------------------------------------
        // Port
        //--------------------------------------------------------------------
        if (port.length() > 0)
        {
            // For example, stream text a=1 with tls, RSA, certificate c.crt, host h and port 2439
            // gives a=1;tls_type=rsa;trusted_certificates=c.crt;host=h;port=2439. With empty
            // stream text the string begins with a semicolon.
            fullstreamParms.append(";port=");
            fullstreamParms.append(port);
        }
        
        // The logged string contains the host, port and certificate path but never the password,
        // which is passed separately.
        Dbg.println("Connecting with parms: " + fullstreamParms.toString());
        
        //--------------------------------------------------------------------
        // Connect to the server
        //--------------------------------------------------------------------
        String connectingmessage =
                res.getMLString("CONNECTING_TO_MOBILINK");

        // The user, password and protocol go to the client separately. Only host, port, encryption
        // and certificate travel inside the parameter string.
        ConnectingDialogClient client = getConnectingDialogDialogClient(
                user, password, protocol, fullstreamParms.toString());

        // The client's result is read as soon as the ConnectingDialog constructor returns.
        // successful() can only be true if run has already finished connect and set _ok by then.
        new ConnectingDialog(this, client, connectingmessage);
        boolean ok         = client.successful();

        if(ok)
        {
            //----------------------------------------------------------------
            // If successful, remember this as the most recent connection.
            //----------------------------------------------------------------
            
            Profiler.setLastConnect(fullstreamParms.toString());

            // This flag, which connectOK returns, becomes true only here and is never reset, even
            // if OK is pressed again later.
            _connectOK = true;
        }

        // onOK returns the client's flag, so a failed connection gives false from onOK just as a
        // validation error does.
        return ok;
    }

    /**
     *  Return true if connect is successful 
     *  
     *  @return Value of the connectOK operation
     */
    boolean connectOK()
    {
        // This reflects only whether some OK in this dialog reached a successful connection.
        return _connectOK;
    }

    //************************************************************************
    //                       class  ConnectingDialogClient
    //************************************************************************

    /**
     * <p>
     * Class <code>ConnectingDialogClient</code> defines the ConnectingDialog
     * client for the connect dialog.  A separate thread is used to connect to
     * a Mobilink server while information is displayed to the user.
     * </p>
     *
     */
    class ConnectingDialogClient implements Runnable
    {
        /**
         * is OK flag
         */
        boolean _ok;
        /**
         * user ID
         */
        String  _user;
        /**
         * password
         */
        String  _password;
        /**
         * protocol
         */
        String  _protocol;
        /**
         * stream parameters
         */
        String  _parms;

        /**
         * <p>
         * Creates a new ConnectingDialogClient object.
         * </p>
         *
         * @param user a parameter
         * @param password a parameter
         * @param protocol a parameter
         * @param parms a parameter
         */
        ConnectingDialogClient(String user,
                               String password,
                               String protocol,
                               String parms)
        {
            // _ok stays false until run has completed MainWindow.connect without an exception.
            _ok        = false;
            _user      = user;
            _password  = password;
            _protocol  = protocol;
            _parms = parms;
        }

        /**
         * <p>
         * When an object implementing interface <code>Runnable</code> is used
         * to create a thread, starting the thread causes the object's  <code>run
         * </code> method to be called in that separately executing thread. The
         * general contract of the method <code>run</code> is that it may take any
         * action whatsoever.
         * </p>
         *
         * @see Thread#run()
         */
        public void run()
        {
            try
            {
                //------------------------------------------------------------
                // Invoke the MainWindow for the connect function
                //------------------------------------------------------------
                _mainWindow.connect(_user, _password, _protocol, _parms);
                // _ok is set, and saveValues runs, only after connect returns without throwing.
                // Settings are therefore saved only for a connection that succeeded.
                _ok = true;

                saveValues();
            }
            //----------------------------------------------------------------
            // Catch all exceptions including authentication exceptions
            //----------------------------------------------------------------
            catch (AuthenticationException ex)
            {
                // The two specific catch clauses must stay ahead of the catch for Exception, which
                // receives every other failure from connect or saveValues.
                handleAuthenticationException(ex);
            }
            catch (ConnectException ex)
            {
                handleConnectException(ex);
            }
            catch (Exception ex)
            {
                handleException(ex);
            }
        }

        /**
         * <p>
         * Successful.
         * </p>
         *
         * @return Value of the successful operation
         */
        boolean successful()
        {
            // onOK calls this once ConnectingDialog has returned.
            return _ok;
        }
    }   // ---------- end ConnectingDialogClient ----------

    //************************************************************************
    //                          class ShowError
    //************************************************************************

    /**
     * <p>
     * Class <code>ShowError</code> runs on the event dispatching
     * thread and brings up an error window.
     * </p>
     *
     */
    class ShowError implements Runnable
    {

        /**
         * message
         */
        String _message;
        /**
         * component to receive focus
         */
        JComponent _focus;

        /**
         * <p>
         * Creates a new ShowError object.
         * </p>
         *
         * @param message a parameter
         * @param focus a parameter
         */
        ShowError(String  message, JComponent focus)
        {
            // The message and the component to focus are stored so that run, on the event thread,
            // can show the message and then move focus.
            _message = message;
            _focus   = focus;
        }

        /**
         * <p>
         * When an object implementing interface <code>Runnable</code> is used
         * to create a thread, starting the thread causes the object's  <code>run
         * </code> method to be called in that separately executing thread. The
         * general contract of the method <code>run</code> is that it may take any
         * action whatsoever.
         * </p>
         *
         * @see Thread#run()
         */
        public void run()
        {
            // The error box is parented to the enclosing ConnectDialog. Focus moves only after
            // showError returns.
            MessageBox.showError(ConnectDialog.this, _message);

            // With a null focus only the message is shown. The callers in this class pass a field
            // of the dialog or the inherited cancel button.
            if(_focus != null)
                _focus.requestFocus();
        }
    }   // ---------- end ShowError ----------

    //************************************************************************
    //                          handleConnectException
    //************************************************************************

    /**
     * <p>
     * Exception occurred while trying to connect.
     * </p>
     *
     * @param ex a parameter
     */
    private void handleConnectException(ConnectException ex)
    {
        // run is executing on the connecting thread, so the message is queued to the event thread
        // with invokeLater. The exception's localized text is inserted into the resource message,
        // and focus goes to the host field.
        SwingUtilities.invokeLater(new ShowError(
            _res.getFormattedString(
                "ERR_CONNECT_NO_CONNECTION",
                ex.getLocalizedMessage()),  _hostField));
    }

    //************************************************************************
    //                          handleAuthenticationException
    //************************************************************************

    /**
     * <p>
     * Handle an <code>AuthenticationException</code> which is thrown on
     * an unsuccessful connection. The nature of the error is determined
     * by the <code>getStatus()</code> operation.
     * </p>
     *
     * @param abae a parameter
     */
    private void handleAuthenticationException(AuthenticationException abae)
    {
        // The status is narrowed to int so it can be switched over the MLStream constants. value
        // is formatted into several of the messages below.
        int status  = (int)abae.getStatus();
        long value = abae.getValue();

        switch(status)
        {
            //----------------------------------------------------------------
            // No error is reported for these
            //----------------------------------------------------------------
            case MLStream.MLEAS_VALID:
            // Valid statuses, including a password that expires soon, post no message. _ok is
            // still false, because run reached this handler through an exception.
            case MLStream.MLEAS_VALID_PASSWORD_EXPIRES_SOON:
                break;

            //----------------------------------------------------------------
            // Server error failed to read from the client
            //----------------------------------------------------------------
            case MLStream.MLEAS_READ_ERROR:
                // A read error points the user at the stream parameters field and shows the
                // numeric value.
                SwingUtilities.invokeLater(new ShowError(
                        _res.getFormattedString( "ERR_AUTHENTICATION_READ",
                                Long.toString(value)), _streamParmsField));
                break;

            //----------------------------------------------------------------
            // IO error in server
            //----------------------------------------------------------------
            case MLStream.MLEAS_IO_ERROR:
                // An IO error shows a fixed message without the value and focuses the host field.
                SwingUtilities.invokeLater(new ShowError(
                        _res.getMLString(
                            "ERR_AUTHENTICATION_IO"),_hostField));
                break;
            //----------------------------------------------------------------
            // Invalid user 
            //----------------------------------------------------------------
            case MLStream.MLEAS_VALID_USERID_PASSWORD_EXPIRED:
            case MLStream.MLEAS_INVALID_USERID_OR_PASSWORD:
                // An expired password is reported with the same message as a wrong user ID or
                // password, and focus returns to the user ID field.
                SwingUtilities.invokeLater(new ShowError(
                        _res.getFormattedString( 
                            "ERR_INVALID_USERID_OR_PASSWORD",
                            Long.toString(value)), _userIdField));
                break;

            //----------------------------------------------------------------
            // ID in use
            //----------------------------------------------------------------
            case MLStream.MLEAS_USERID_ALREADY_IN_USE:
                // A user ID that is already in use also sends focus to the user ID field, with its
                // own message and the value.
                SwingUtilities.invokeLater(new ShowError(
                    _res.getFormattedString(
                    "ERR_USERID_ALREADY_IN_USE",
                    Long.toString(value)),  _userIdField));
                break;

            //----------------------------------------------------------------
            // Invalid protocol 
            //----------------------------------------------------------------
            default:
                // Any status not listed above is reported as an invalid protocol with its value,
                // and focus goes to the host field.
                SwingUtilities.invokeLater(
                    new ShowError(_res.getFormattedString(
                            "ERR_INVALID_PROTOCOL",
                            Long.toString(value)), _hostField));
        }
    }

    //************************************************************************
    //                          handleException
    //************************************************************************
    /**
     * <p>
     * The <code>handleException</code> operation handles any other
     * errors that can occur while connecting.
     * </p>
     *
     * @param ex a parameter
     */
    private void handleException(Exception ex)
    {
        // Any other exception reuses the connection failure message with the exception's localized
        // text. Focus goes to the cancel button inherited from BaseDialog rather than to a field.
        SwingUtilities.invokeLater(new ShowError(
            _res.getFormattedString("ERR_CONNECT_NO_CONNECTION",
                ex.getLocalizedMessage()),  _cancelButton));
    }
    
} // ---------- end ConnectDialog ----------
