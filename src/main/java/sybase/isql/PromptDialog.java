/*
 * Shows a modal message box with an icon, the message, optional details and a row of buttons, and
 * reports which button the user picked. create builds the dialog and blocks in setVisible until a
 * handler hides it, then calls destroyGUI before reading _rc. actionPerformed routes button
 * clicks, the ESC keystroke and the F1 keystroke. Help topics are fetched lazily from the IO
 * client the first time they are needed. Copy places the message, plus any SQL text found in the
 * details pane, on the system clipboard.
 */
package sybase.isql;

import com.sybase.util.DialogUtils;
import com.sybase.util.DropDownButtonEvent;
import com.sybase.util.DropDownButtonListener;
import com.sybase.util.FontHelper;
import com.sybase.util.SybButton;
import com.sybase.util.SybDropDownButton;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybOptionPane;
import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The dialog registers itself as listener on its own buttons, help button and window, and
 * destroyGUI removes those registrations again.
 */
class PromptDialog extends JDialog implements ActionListener, DropDownButtonListener, WindowListener {
    /**
     * These action commands let actionPerformed tell keystroke actions apart from ordinary button
     * clicks.
     */
    private static final String ESCAPE_KEY_COMMAND = "EscapeKey"; //$NON-NLS-1$
    private static final String HELP_KEY_COMMAND = "HelpKey"; //$NON-NLS-1$
    /**
     * Holds the chosen button index, or _escapeOption after ESC or the window close box; it stays
     * -1 until one of those happens.
     */
    private int _rc;

    /**
     * Pairs a help topic id with its label; toString returns the label, so anything that renders
     * the item through toString shows that text.
     */
    static class HelpItem {
        String _id;
        String _displayText;
        HelpItem(String id, String displayText) {
            _id = id;
            _displayText = displayText;
        }
        String getHelpID() {
            return _id;
        }
        @Override
    	public String toString() {
            return _displayText;
        }
    }
    // Public interface:
    //
    // create - pops up dialog box with prompt and a list of options to choose from
    // Input:
    //      messageType - 2 for an error, 1 for a warning, anything else for information
    //      title - dialog title
    //      message - message to display
    //      buttonOptions - array of Strings, each is the label on a button
    //      defaultOption - index of the default option
    //      escapeOption - index of the option returned on ESC or closing the dialog, -1 for none
    //      details - optional component shown below the message
    //      ioClient - optional source of help topics
    // Returns the index of the option the user chose
    JButton _copyButton = null;
    /**
     * The position of each button in this array is the value create returns when that button is
     * clicked.
     */
    JButton _buttons[];
    private SybDropDownButton _helpButton; // button that shows help menu
    /**
     * While this stays -1, ESC keystrokes are ignored, but closing the window still goes through
     * handleEscape and so returns -1.
     */
    private int _escapeOption = -1;        // returned by user explicitly pressing ESC key or closing MSGBOX (X button)
    private IO.IOClient _ioClient = null;
    /**
     * null means the topics have not been fetched yet; an empty array means they were fetched and
     * there are none.
     */
    private HelpItem[] _helpItems = null;
    private String _message;
    /**
     * Set only when details is a JScrollPane whose first viewport child is a SQLTextComponent; it
     * is the only case that adds the Copy button.
     */
    private String _details;

    /**
     * setVisible(true) blocks because the dialog is modal, so _rc is only read after a handler has
     * stored a choice and hidden the dialog.
     */
    static int create(JFrame parentFrame, int messageType, String title, String message, String buttonOptions[], int defaultOption, int escapeOption, JComponent details, IO.IOClient ioClient) {
        PromptDialog pd = new PromptDialog( parentFrame, messageType, title, message, buttonOptions, defaultOption, escapeOption, details, ioClient);
        UIUtils.ensureWindowIsVisible(pd);
        pd.setVisible(true);
        pd.destroyGUI();
        return pd._rc;
    }

    private PromptDialog(JFrame parentFrame, int messageType, String title, String message, String buttonOptions[], int defaultOption, int escapeOption, JComponent details, IO.IOClient ioClient) {
        super(parentFrame, title, Dialog.ModalityType.DOCUMENT_MODAL);
        JButton defaultBtn = null;
        _rc = -1;
        JPanel topPanel = new JPanel();
        topPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        topPanel.setLayout(new GridBagLayout());
        int row = 0;
        JLabel imageLabel;
        if ( messageType == 2 )
            imageLabel = new JLabel( UIManager.getIcon( "OptionPane.errorIcon" ) ); //$NON-NLS-1$
        else if ( messageType == 1 )
            imageLabel = new JLabel( UIManager.getIcon( "OptionPane.warningIcon" ) ); //$NON-NLS-1$
        else
            imageLabel = new JLabel( UIManager.getIcon( "OptionPane.informationIcon" ) ); //$NON-NLS-1$
        // The icon sits in column 0 and the message in column 1 of row 0, and the inset keeps a
        // 10-pixel gap between them.
        topPanel.add(imageLabel, new GridBagConstraints(0,row,1,1,0.0,0.0,GridBagConstraints.FIRST_LINE_START,GridBagConstraints.NONE,new Insets(0,0,0,10),0,0));
        // Message - add at row 0
        _message = message;
        // Every ampersand in the message is doubled before it is shown; the raw message is kept in
        // _message for copying.
        SybMultiLineLabel smll = new SybMultiLineLabel(escapeAmpersands(message));
        new FontHelper(smll);
        JScrollPane textScrollPane = null;
        int numLines = 0;
        // Counts newlines; when the seventh is reached, the label goes into a scroll pane capped
        // at seven line heights. For example, a message with ten newlines gets a seven-line-high
        // scroll pane, while one with six newlines is added as a plain label.
        for ( int i=0; i < message.length(); i++ )
            if ( message.charAt(i) == '\n' )
                if ( ++numLines == 7 ) {
                    Font f = smll.getFont();
                    FontMetrics fm = smll.getFontMetrics(smll.getFont());
                    final int maxHeight = fm.getHeight() * numLines;
                    // Only the preferred height is clamped, so the pane never asks for more than
                    // maxHeight and the remaining lines scroll.
                    textScrollPane = new JScrollPane(smll) {
                        @Override
                        public Dimension getPreferredSize() {
                            Dimension d = super.getPreferredSize();
                            if ( d != null && d.height > maxHeight )
                                d.height = maxHeight;
                            return d;
                        }
                    };
                    // With the viewport non-opaque, the dialog background shows behind the text
                    // instead of the viewport's fill.
                    textScrollPane.getViewport().setOpaque(false);
                    textScrollPane.setViewportBorder(BorderFactory.createEmptyBorder(2,2,2,2));
                    textScrollPane.setBorder(BorderFactory.createLineBorder(SystemColor.controlShadow));
                    // Counting stops here because the cap is fixed at seven lines once the scroll
                    // pane exists.
                    break;
                }
        if ( textScrollPane != null )
            topPanel.add(textScrollPane, new GridBagConstraints(1,row++,1,1,1.0,0.0,GridBagConstraints.FIRST_LINE_START,GridBagConstraints.HORIZONTAL,new Insets(0,0,10,0),0,0));
        else
            topPanel.add(smll, new GridBagConstraints(1,row++,1,1,1.0,0.0,GridBagConstraints.FIRST_LINE_START,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));

        // gridwidth 0 is GridBagConstraints.REMAINDER, so the details span both columns; weighty
        // 1.0 gives them any extra height when the dialog is resized.
        if ( details != null )
            topPanel.add(details, new GridBagConstraints(0,row++,0,1,1.0,1.0,GridBagConstraints.LINE_START,GridBagConstraints.BOTH,new Insets(5,0,5,0),0,0));
        // Check the details pane for a SQLTextComponent to grab its text
        boolean hasDetails = false;
        // Any other kind of details component is still displayed but leaves hasDetails false, so
        // no Copy button is added.
        if ( details != null && details instanceof JScrollPane ) {
            JScrollPane deets = (JScrollPane)details;
            JViewport vp = deets.getViewport();
            if ( vp.getComponentCount() > 0 ) {
                Component c = vp.getComponent(0);
                if ( c instanceof SQLTextComponent ) {
                    _details = ((SQLTextComponent)c).getText();
                    hasDetails = true;
                }
            }
        }
        // Buttons
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        buttonPanel.add(Box.createHorizontalGlue());
        _buttons = new JButton[buttonOptions.length];
        for ( int i=0; i < buttonOptions.length; i++ ) {
            _buttons[i] = new SybButton(buttonOptions[i]);
            buttonPanel.add(_buttons[i]);
            _buttons[i].addActionListener(this);
            // If defaultOption matches no index, there is no default button and no button receives
            // focus after pack.
            if ( i == defaultOption ) {
                getRootPane().setDefaultButton(_buttons[i]);
                defaultBtn = _buttons[i];
            }
            // ESC is bound on every button with WHEN_IN_FOCUSED_WINDOW, so pressing it anywhere in
            // the dialog reaches actionPerformed as ESCAPE_KEY_COMMAND.
            if ( escapeOption != -1 ) {
                _escapeOption = escapeOption;
                _buttons[i].registerKeyboardAction( this, ESCAPE_KEY_COMMAND, KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0, false ), JComponent.WHEN_IN_FOCUSED_WINDOW);
            }
            buttonPanel.add(Box.createHorizontalStrut(5));
        }
        if ( hasDetails ) {
            _copyButton = new SybButton(ISQLResource.getISQLString(GeneralResources.getName(), "COPY_BUTTON"));
            _copyButton.addActionListener(this);
            buttonPanel.add(_copyButton);
            buttonPanel.add(Box.createHorizontalStrut(5));
        }
        if ( ioClient != null ) {
            _ioClient = ioClient;
            // _helpItems is still null at this point, so the drop-down starts empty until
            // initializeHelpButtonList supplies the list data.
            _helpButton = new SybDropDownButton(ISQLResource.getISQLString(GeneralResources.getName(), "Help"), _helpItems);
            _helpButton.addActionListener(this);
            _helpButton.addDropDownButtonListener(this);
            buttonPanel.add(_helpButton);
        }
        // Make buttons same size
        JButton buttons[];
        // Copy is placed first in the sizing array alongside the option buttons; the help button
        // is left out and keeps its own width.
        if ( hasDetails ) {
            buttons = new JButton[_buttons.length+1];
            buttons[0] = _copyButton;
            System.arraycopy(_buttons,0,buttons,1,_buttons.length);
        }
        else
            buttons = _buttons;
        DialogUtils.makeComponentsSameWidth(buttons);
        buttonPanel.add(Box.createHorizontalGlue());
        topPanel.add(buttonPanel, new GridBagConstraints(0,row++,0,1,1.0,0.0,GridBagConstraints.LINE_START,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
        // F1 is bound only when an IO client exists, although destroyGUI unregisters it in every
        // case.
        if ( _ioClient != null )
            getRootPane().registerKeyboardAction( this, HELP_KEY_COMMAND, KeyStroke.getKeyStroke( KeyEvent.VK_F1, 0, false ), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT );
        getContentPane().add(topPanel);
        // The close box does nothing by default; windowClosing routes it through handleEscape so
        // _rc is set before the dialog hides.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(this);
        // pack must run before setLocationRelativeTo, because centring relies on the final dialog
        // size.
        pack();
        if ( defaultBtn != null )
            defaultBtn.requestFocus();
        setLocationRelativeTo(parentFrame);
        // Error dialogs beep only when the bell preference is on; ic stays null when the parent is
        // not a ParentFrame.
        if ( messageType == 2 ) {
            // Beep on error messages.
            ISQLConnection ic = null;
            if( parentFrame instanceof ParentFrame )
                ic = ((ParentFrame)parentFrame).getConnection();
            if ( Preferences.getBooleanOption(ic, "bell") ) //$NON-NLS-1$
                Toolkit.getDefaultToolkit().beep();
        }
    }

    /**
     * Doubles each ampersand, so "A&B" becomes "A&&B"; a message without any ampersand comes back
     * unchanged.
     */
    private String escapeAmpersands( String message ) {
        int len = message.length();
        StringBuilder sb = new StringBuilder(len);
        for ( int i=0; i < len; i++ ) {
            char c = message.charAt(i);
            if ( c == '&' )
                sb.append(c); // double the ampersand
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Runs after the modal loop returns. It removes every listener and keystroke binding and drops
     * the button and text references, but leaves _rc alone so create can still return it.
     */
    private void destroyGUI() {
        getRootPane().unregisterKeyboardAction( KeyStroke.getKeyStroke( KeyEvent.VK_F1, 0, false ));
        removeWindowListener(this);
        for ( int i=0; i < _buttons.length; i++ )
            _buttons[i].removeActionListener(this);
        _buttons = null;
        if ( _copyButton != null ) {
            _copyButton.removeActionListener(this);
            _copyButton = null;
        }
        if ( _helpButton != null ) {
            _helpButton.removeActionListener(this);
            _helpButton.removeDropDownButtonListener(this);
            _helpButton = null;
        }
        _details = null;
        _message = null;
        getRootPane().setDefaultButton(null);
        DialogUtils.removeComponents(this);
    }
    private void handleEscape() {
        _rc = _escapeOption;
        setVisible(false);
    }
    /**
     * Checks are made in a fixed order: ESC command, F1 command, option buttons, help button, then
     * Copy. The first match handles the event and stops.
     */
    public void actionPerformed( ActionEvent e ) {
        Object source = e.getSource();
        if (_escapeOption != -1){
        	String command = e.getActionCommand();
            if (command != null && command.equals(ESCAPE_KEY_COMMAND)){
            	handleEscape();
            	return;
            }
        }
        String command = e.getActionCommand();
        // F1 loads the topics if needed and then opens only the first one; with no topics it does
        // nothing.
        if(command != null && command.equals(HELP_KEY_COMMAND)){
        	if(_helpItems == null && _ioClient != null){
        		initializeHelpButtonList();
        	}
        	if(_helpItems !=null && _helpItems.length >0){
        		showHelp(_helpItems[0].getHelpID());
        	}
        	return;
        }
        for ( int i=0; i < _buttons.length; i++ ) {
            if ( source == _buttons[i] ) {
                _rc = i;
                setVisible( false );
                return;
            }
        }
        if ( source == _helpButton ) {
            // Once initializeHelpButtonList has run, _helpItems is never null, so the length
            // checks below are safe to make.
            if(_helpItems == null){
                initializeHelpButtonList();
            }
            // No topics shows a notice, one topic opens directly, and two or more open the
            // drop-down list.
            if ( _helpItems.length == 0 )
                SybOptionPane.showMessageDialog(this, ISQLResource.getISQLString(ErrorMessages.getName(), "NO_HELP_AVAILABLE"), getTitle(), -1); //$NON-NLS-1$
            else if ( _helpItems.length == 1 ) // only one item - don't bother showing the list!
                showHelp(_helpItems[0].getHelpID());
            else
                _helpButton.showDropDown();
        }
        else if ( source == _copyButton )
            handleCopy();
    }
    /**
     * Shows a wait cursor around the client call. The returned array holds id and label pairs laid
     * out flat, so four strings give two items: (ids[0], ids[1]) and (ids[2], ids[3]).
     */
    private void initializeHelpButtonList() {
        setCursor( Cursor.getPredefinedCursor( java.awt.Cursor.WAIT_CURSOR ));
        String[] helpIDs = _ioClient.getHelpIDsForIO();
        setCursor( Cursor.getPredefinedCursor( java.awt.Cursor.DEFAULT_CURSOR ));
        if (helpIDs != null) {
            _helpItems = new HelpItem[helpIDs.length/2];
            for (int i=0; i<helpIDs.length; i+=2)
                _helpItems[i/2] = new HelpItem(helpIDs[i], helpIDs[i+1]);
             _helpButton.setListData(_helpItems);
        } else {
             // A null result leaves the drop-down list data untouched and records an empty topic
             // set, so later requests show the no-help notice.
             _helpItems = new HelpItem[0];
        }
    }
    /**
     * Created lazily and shared by all dialogs; losing clipboard ownership needs no cleanup, so
     * its callback is empty.
     */
    private static ClipboardOwner _defaultClipboardOwner = null;
    /**
     * Joins the message and the details with a blank line between them, so "Error" and "SELECT 1"
     * become "Error\n\nSELECT 1"; empty details copy the message alone.
     */
    private void handleCopy() {
        StringBuilder sb = new StringBuilder();
        sb.append(_message);
        if ( _details != null && _details.length() > 0 ) {
            sb.append('\n');
            sb.append('\n');
            sb.append(_details);
        }
        String s = sb.toString();
        if ( _defaultClipboardOwner == null )
            _defaultClipboardOwner = new ClipboardOwner() {
                @Override
            	public void lostOwnership( Clipboard c, Transferable t ) {}
            };
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(s),_defaultClipboardOwner);
    }
    /**
     * Looks up the enclosing ParentFrame to get the connection for the help manager; without one,
     * the request is silently dropped.
     */
    private void showHelp( String helpId ) {
        ParentFrame iw = (ParentFrame)SwingUtilities.getAncestorOfClass( ParentFrame.class, this );
        if ( iw != null )
            ISQLHelpManager.showHelp((ISQLConnectionImpl)iw.getConnection(), this, helpId );
    }
    public void windowActivated(WindowEvent e) {}
    public void windowClosed(WindowEvent e) {}
    public void windowDeactivated(WindowEvent e) {}
    public void windowDeiconified(WindowEvent e) {}
    public void windowIconified(WindowEvent e) {}
    public void windowOpened(WindowEvent e) {}
    /**
     * Treats the close box like ESC, returning _escapeOption, or -1 when none was given.
     */
    public void windowClosing(WindowEvent e) {
        handleEscape();
    }
    /**
     * The event index is a position in _helpItems, which is the array handed to the drop-down
     * through setListData.
     */
    public void dropDownItemClicked( DropDownButtonEvent e ) {
        this.showHelp(_helpItems[e.getIndex()].getHelpID());
    }
    /**
     * Fetches the topics just before the list opens, so the drop-down has its items when it is
     * first displayed.
     */
    public void dropDownOpening( DropDownButtonEvent e ) {
        if(_helpItems == null) {
            initializeHelpButtonList();
        }
    }
}
