package sybase.isql;

import com.sybase.util.HTMLUtil;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.UIUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.FilteredImageSource;
import java.awt.image.RGBImageFilter;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * The StatusBar which occupies the bottom of the window. It displays the
 * current cursor position, the source control state, a status message, the
 * lock count and the elapsed execution time.
 * 
 */
class StatusBar extends JToolBar implements ActionListener {

    /**
     * Constant to represent that a file is not under source control
     */
    public static final int NOT_CONTROLLED = 0;

    /**
     * Constant to represent that a file is checked in
     */
    public static final int CHECKED_IN = 1;

    /**
     * Constant to represent that a file is checked out
     */
    public static final int CHECKED_OUT = 2;

    /**
     * The line label
     */
    private SybLabel _lineLabel;

    /**
     * The value of the line
     */
    private SybLabel _line;

    /**
     * The column label
     */
    private SybLabel _columnLabel;

    /**
     * The column value
     */
    private SybLabel _column;

    /**
     * The status message
     */
    private SybLabel _statusMsg;

    /**
     * The panel containing the line and column information
     */
    private JPanel _cursorPositionPanel;

    /**
     * The panel indicating if we are under source control
     */
    private JPanel _sourceControlPanel;

    /**
     * The label indicating the source control state of the file we are viewing
     */
    private SybLabel _sourceControlMessage;

    /**
     * Icons used
     */
    private Icon _checkedInIcon = null;

    private Icon _checkedOutIcon = null;

    /**
     * Indicates the elapsed execution time in hours, minutes and seconds
     */
    private SybLabel _executionTime;

    /**
     * The button showing the lock count.
     */
    private JButton _lockingLabel;
    private int _lockCount;
    private String _lockingErrorMsg;

    /**
     * Status bar constructor.
     */
    StatusBar( ) {
        super( );

        setRollover( true );

        // Keeps the bar fixed at the bottom of the window; it cannot be dragged off.
        setFloatable( false );

        setBorder( BorderFactory.createCompoundBorder( BorderFactory.createMatteBorder(
                1,
                0,
                0,
                0,
                SystemColor.controlShadow ), BorderFactory.createEmptyBorder( 2, 4, 0, 4 ) ) );
        this.setLayout( new BoxLayout( this, BoxLayout.X_AXIS ) );

        // Keeps the bar at least 16 pixels high even when every label is blank.
        this.add( Box.createRigidArea( new Dimension( 0, 16 ) ) );

        // Cursor Position
        _cursorPositionPanel = new JPanel( ) {
            public Dimension getMaximumSize( ) {
                Dimension maximumSize = super.getMaximumSize( );
                // _lineLabel is still null when this panel is created and again after destroy(),
                // so the cap is skipped then.
                if ( _lineLabel != null ) {
                    Dimension labelMaxSize = _lineLabel.getMaximumSize( );
                    // Caps the panel height at the label's maximum height so the X-axis BoxLayout
                    // of the bar does not stretch it vertically.
                    if ( maximumSize.height > labelMaxSize.height ) {
                        maximumSize.height = labelMaxSize.height;
                    }
                }
                return maximumSize;
            }
        };
        _cursorPositionPanel.setLayout( new BoxLayout( _cursorPositionPanel, BoxLayout.X_AXIS ) );
        _lineLabel = new SybLabel( ISQLResource.getISQLString( GeneralResources.getName( ),
                "Line" ) );
        _cursorPositionPanel.add( _lineLabel );
        _cursorPositionPanel.add( Box.createHorizontalStrut( 4 ) );
        _line = new SybLabel( "1" );
        _cursorPositionPanel.add( _line );
        _cursorPositionPanel.add( Box.createHorizontalStrut( 10 ) );
        _columnLabel = new SybLabel( ISQLResource.getISQLString( GeneralResources.getName( ),
                "Column" ) );
        _cursorPositionPanel.add( _columnLabel );
        _cursorPositionPanel.add( Box.createHorizontalStrut( 4 ) );
        _column = new SybLabel( "1" );
        _cursorPositionPanel.add( _column );
        add( _cursorPositionPanel );
        addPanelSeparator( );

        // Source control
        _sourceControlPanel = new JPanel( );
        _sourceControlPanel.setLayout( new BoxLayout( _sourceControlPanel, BoxLayout.X_AXIS ) );
        // A blank rather than empty text keeps the label one text line high.
        _sourceControlMessage = new SybLabel( " " );
        _sourceControlMessage.setIconTextGap( 4 );
        _sourceControlPanel.add( _sourceControlMessage );

        // Measure the label in every source control state and fix its size to
        // the widest one, so the status label does not move when the state
        // changes.
        int preferedWidth = -1;
        // Each state is set in turn only to measure it; NOT_CONTROLLED is set last, so the bar
        // starts in that state.
        setSourceControlIndicator( CHECKED_IN );
        preferedWidth = Math.max( _sourceControlMessage.getPreferredSize( ).width, preferedWidth );
        setSourceControlIndicator( CHECKED_OUT );
        preferedWidth = Math.max( _sourceControlMessage.getPreferredSize( ).width, preferedWidth );
        setSourceControlIndicator( NOT_CONTROLLED );
        Dimension dim = _sourceControlMessage.getPreferredSize( );
        dim.width = preferedWidth;
        _sourceControlMessage.setPreferredSize( dim );
        _sourceControlMessage.setMinimumSize( dim );
        _sourceControlMessage.setMaximumSize( dim );
        add( _sourceControlPanel );

        addPanelSeparator( );
        // Hide the source control indicator initially.
        setSourceControlIndicatorVisible( false );

        // Status Message
        JPanel p = new JPanel( );
        p.setLayout( new BoxLayout( p, BoxLayout.X_AXIS ) );

        _statusMsg = new SybLabel( " " );
        _statusMsg.setIconTextGap( 4 );

        p.add( _statusMsg );
        p.add( Box.createHorizontalGlue( ) );
        add( p );

        addPanelSeparator( );

        // Locking indicator
        _lockingLabel = new StatusBarButton( null );
        // Sets the initial label and tooltip for a count of zero.
        setLockCount( 0 );
        _lockingLabel.addActionListener( this );
        add( _lockingLabel );

        addPanelSeparator( );

        // Execution time
        JPanel executionTimePanel = new JPanel( );
        executionTimePanel.setLayout( new BoxLayout( executionTimePanel, BoxLayout.X_AXIS ) );
        // The sample values 888, 88 and 88 stand in for hours, minutes and seconds to measure a
        // wide text, and that size is fixed as minimum and preferred before the text is blanked,
        // so later times do not resize the label.
        _executionTime = new SybLabel( String.format(
                ISQLResource.getISQLString( GeneralResources.getName( ), "ELAPSED_EXECUTION_TIME" ),
                888,
                88,
                88 ) );
        Dimension prefSize = _executionTime.getPreferredSize( );
        _executionTime.setMinimumSize( prefSize );
        _executionTime.setPreferredSize( prefSize );
        _executionTime.setText( " " );
        executionTimePanel.add( _executionTime );
        add( executionTimePanel );
    }

    /**
     * Adds strut, separator, strut; the visibility methods rely on exactly these three components
     * following a panel.
     */
    private void addPanelSeparator( ) {
        add( Box.createHorizontalStrut( 4 ) );
        addSeparator( );
        add( Box.createHorizontalStrut( 4 ) );
    }

    // =================================================================
    // Change visibility of labels
    // =================================================================

    /**
	 * Sets whether the locking indicator should be visible on the status bar.
	 * This will automatically also hide the panel separator to the right.
	 */
    void setLockingIndicatorVisible( boolean visible ) {
        // Returning early also avoids touching the following components twice.
        if ( visible == _lockingLabel.isVisible( ) ) {
            // Ignore if that's the current state
            return;
        }

        _lockingLabel.setVisible( visible );

        // Now find the buttons right of the locking label and
        // perhaps show or hide those as well
        Component[ ] comps = getComponents( );

        for ( int i = 0; i < comps.length; i++ ) {
            if ( comps[ i ] != _lockingLabel ) {
                continue;
            }

            // Found the locking label. Now let's see if we can set label i+1
            // and its separator to be visible or not.
            comps[ i + 1 ].setVisible( visible );
            comps[ i + 2 ].setVisible( visible );
            comps[ i + 3 ].setVisible( visible );
            return;
        }
    }

    /**
     * Enables or disables the locking indicator. An optional error message may
     * also be set, which overrides the other tool tip.
     */
    void setLockingIndicatorEnabled( boolean enabled, String errorMsg ) {
        _lockingLabel.setEnabled( enabled );
        _lockingErrorMsg = errorMsg;

        // A null message puts back the tooltip for the last count given to setLockCount().
        if ( errorMsg == null ) {
            setLockCount( _lockCount );
        } else {
            StringBuilder tooltipHTML = new StringBuilder( );
            tooltipHTML
                    .append( "<html>"
                            + HTMLUtil.escape( ISQLResource
                                    .getISQLString( GeneralResources.getName( ),
                                            "STATUS_BAR_LOCKING_TOOLTIP_ERROR" ) )
                            + "<br>" );

            // Each line of the message is escaped and ends with a break, so "a\nb" becomes
            // "a<br>b<br>" after the heading line.
            String[ ] errLines = _lockingErrorMsg.split( "\n" );

            for ( String line : errLines ) {
                tooltipHTML.append( HTMLUtil.escape( line ) );
                tooltipHTML.append( "<br>" );
            }

            tooltipHTML.append( "</html>" );
            String addErrorTooltip = tooltipHTML.toString( );

            _lockingLabel.setToolTipText( addErrorTooltip );
        }
    }

    void setLockCount( int count ) {
        _lockCount = count;
        String label;
        Cursor cursorToUse = null;
        String tooltip;
        boolean enabled;

        // A negative count means no permission: the label is empty, the button is disabled and the
        // cursor is null, so the parent's cursor shows. Zero gives the no-locks tooltip, and a
        // count above zero gives a two-line HTML tooltip.
        if ( count >= 0 ) {
            label = SybMessageFormat.format( ISQLResource.getISQLString(
                    GeneralResources.getName( ),
                    "STATUS_BAR_LOCKING_SUMMARY" ), new Object[ ] { count } );

            if ( count > 0 ) {
                tooltip = "<html>"
                        + HTMLUtil.escape( SybMessageFormat.format( ISQLResource.getISQLString(
                                GeneralResources.getName( ),
                                "STATUS_BAR_LOCKING_TOOLTIP_LOCK_COUNT" ),
                                new Object[ ] { count } ) )
                        + "<br>"
                        + HTMLUtil.escape( ISQLResource.getISQLString( GeneralResources.getName( ),
                                "STATUS_BAR_LOCKING_TOOLTIP_CLICK_INDICATOR" ) ) + "</html>";
            } else {
                tooltip = ISQLResource.getISQLString( GeneralResources.getName( ),
                        "STATUS_BAR_LOCKING_TOOLTIP_NO_LOCKS" );
            }

            cursorToUse = Cursor.getPredefinedCursor( Cursor.HAND_CURSOR );

            enabled = true;
        } else {
            label = "";
            tooltip = ISQLResource.getISQLString( GeneralResources.getName( ),
                    "STATUS_BAR_LOCKING_TOOLTIP_NO_PERMISSION" );

            enabled = false;
        }

        _lockingLabel.setText( label );
        _lockingLabel.setToolTipText( tooltip );
        _lockingLabel.setCursor( cursorToUse );
        _lockingLabel.setEnabled( enabled );
    }

    /**
     * Clean up all resources so we don't leak.
     */
    void destroy( ) {
        // After destroy() the other methods must not be called, because they use these fields
        // without null checks.
        _lineLabel = null;

        _line = null;

        _columnLabel = null;

        _column = null;

        _statusMsg = null;

        _cursorPositionPanel = null;

        _sourceControlPanel = null;

        _sourceControlMessage = null;

        _executionTime = null;

        if ( _lockingLabel != null ) {
            // Removing the listener drops the button's reference back to this bar.
            _lockingLabel.removeActionListener( this );
            _lockingLabel = null;
        }
    }

    // =================================================================
    // Listeners
    // =================================================================

    public void actionPerformed( ActionEvent e ) {
        if ( e.getSource( ) == _lockingLabel ) {
            ParentFrame parentFrame = (ParentFrame) SwingUtilities.getAncestorOfClass(
                    ParentFrame.class, this );

            // There is no ParentFrame when the bar is not inside one, and the click does nothing
            // then.
            if ( parentFrame != null ) {
                parentFrame.openLockingViewer( );
            }
        }
    }

    void setCursorLocation( int line, int column ) {
        // Uses the default locale, so 12345 may show with grouping, such as "12,345".
        NumberFormat nf = NumberFormat.getIntegerInstance( );
        _line.setText( nf.format( line ) );
        _column.setText( nf.format( column ) );
    }

    void setSourceControlIndicatorVisible( boolean visible ) {
        // Returning early when the state is unchanged keeps the separators in step with the panel.
        if ( visible == _sourceControlPanel.isVisible( ) ) {
            // ignore if that's the current state
            return;
        }

        _sourceControlPanel.setVisible( visible );

        // Now find the toolbarbuttons right of the source control panel and
        // show or hide the panel separator to the right of the
        // source control panel or not
        Component[ ] comps = getComponents( );

        for ( int i = 0; i < comps.length; i++ ) {
            if ( comps[ i ] != _sourceControlPanel ) {
                continue;
            }

            // Found the source control panel. Now let's see if we can set label
            // i+1 and its separator to be visible or not.

            comps[ i + 1 ].setVisible( visible );
            comps[ i + 2 ].setVisible( visible );
            comps[ i + 3 ].setVisible( visible );
            return;
        }
    }

    // =================================================================
    // source control indicator
    // =================================================================

    /**
     * Update the state of the source control indicator
     * 
     * @param state
     *            the state of the indicator. Can be
     *            <code>NOT_CONTROLLED</code>, <code>CHECKED_IN</code>,
     *            <code>CHECKED_OUT</code>.
     */
    void setSourceControlIndicator( int state ) {
        switch ( state ) {
        case NOT_CONTROLLED:
            _sourceControlMessage.setIcon( null );
            _sourceControlMessage.setText( " " );
            break;

        case CHECKED_IN:

            // Icons are created on first use and then reused.
            if ( _checkedInIcon == null ) {
                _checkedInIcon = createIcon( ISQLImages.getImage( "checkedin" ) );
            }

            _sourceControlMessage.setIcon( _checkedInIcon );
            _sourceControlMessage.setText( GeneralResources.getISQLString(
                    GeneralResources.getName( ),
                    "CheckedIn" ) );
            break;

        case CHECKED_OUT:
            if ( _checkedOutIcon == null ) {
                _checkedOutIcon = createIcon( ISQLImages.getImage( "checkedout" ) );
            }

            _sourceControlMessage.setIcon( _checkedOutIcon );
            _sourceControlMessage.setText( GeneralResources.getISQLString(
                    GeneralResources.getName( ),
                    "CheckedOut" ) );
            break;

        // Only the three state constants are accepted.
        default:
            throw new IllegalArgumentException( "Illegal state:" + state );
        }
    }

    /**
     * Builds an icon from img with every pixel set to the control text color.
     */
    private Icon createIcon( Image img ) {
        MonochromeImageFilter imgFilter = new MonochromeImageFilter( );

        Image newImg =
                Toolkit.getDefaultToolkit( ).createImage(
                        new FilteredImageSource( img.getSource( ), imgFilter ) );

        return new ImageIcon( newImg );
    }

    private static class MonochromeImageFilter extends RGBImageFilter {
        MonochromeImageFilter( ) {
            // The result never depends on x or y, so the filter may recolor the palette of an
            // indexed image instead of each pixel.
            canFilterIndexColorModel = true;
        }

        public int filterRGB( int x, int y, int rgb ) {
            // every pixel gets the same color, so the input color is ignored
            return SystemColor.controlText.getRGB( );
        }

    }

    // =================================================================
    // status message
    // =================================================================

    /**
     * Update the message text and icon
     * 
     * @param icon,
     *            the new icon to set
     * @param msg,
     *            the new message text to set
     */
    void setStatusMessage( Icon icon, String msg ) {
        // A null message becomes a blank to keep the label's text height.
        if ( msg == null ) {
            msg = " ";
        }

        // icon can be null but not the msg
        _statusMsg.setIcon( icon );
        _statusMsg.setText( msg );
    }

    // =================================================================
    // add and remove progressBar
    // =================================================================

    /**
     * Add the given progressBar, the cursorPosition panel will be hidden
     * 
     * @param progressBar
     *            what to add on the statusBar
     */
    void addProgressBar( JProgressBar progressBar, String msg, Icon icon ) {
        // The progress bar takes the size of the cursor position panel it hides, so the other
        // labels keep their place; it is appended after the execution time panel.
        Dimension dim = _cursorPositionPanel.getPreferredSize( );
        progressBar.setPreferredSize( dim );
        progressBar.setMaximumSize( dim );
        progressBar.setMinimumSize( dim );

        // hide the cursor position
        _cursorPositionPanel.setVisible( false );
        this.add( progressBar );

        // A null msg keeps the current text, but the icon is always replaced, and null clears it.
        if ( msg != null ) {
            _statusMsg.setText( msg );
        }
        _statusMsg.setIcon( icon );

        // make sure all components are seen
        revalidate( );
    }

    /**
     * Remove the given progressBar(), the cursorPosition panel will be visible
     * again
     * 
     * @param progressBar
     *            what to hide from the statusBar
     */
    void removeProgressBar( JProgressBar progressBar, String msg, Icon icon ) {
        remove( progressBar );
        _cursorPositionPanel.setVisible( true );

        // A null message becomes a blank, which keeps the label's text height.
        if ( msg == null ) {
            msg = " ";
        }
        _statusMsg.setText( msg );
        _statusMsg.setIcon( icon );

        // make sure all components are seen
        revalidate( );
    }

    // =================================================================
    // Execution time
    // =================================================================

    /**
     * Modify the text of the elapsed time on the status bar.
     * 
     * @param hours
     *            the elapsed hours
     * @param mins
     *            the elapsed minutes
     * @param secs
     *            the elapsed seconds
     */
    void setExecutionTimeMessage( int hours, int mins, int secs ) {
        _executionTime.setText( String.format(
                ISQLResource.getISQLString( GeneralResources.getName( ), "ELAPSED_EXECUTION_TIME" ),
                hours,
                mins,
                secs ) );
        // make sure all components are seen
        revalidate( );
    }

    /**
     * Clear the text of the elapsed time on the status bar.
     */
    void clearExecutionTimeMessage( ) {
        _executionTime.setText( " " );
        // make sure all components are seen
        revalidate( );
    }

    private static class StatusBarButton extends JButton {

        StatusBarButton( Icon icon ) {
            super( icon );
            // Not focusable, so a click leaves keyboard focus where it was.
            setFocusable( false );

            this.addMouseListener( new MouseAdapter( ) {
                public void mouseEntered( MouseEvent e ) {
                    if ( UIUtils.isXPLookAndFeelActive( ) ) {
                        // Under the XP look and feel the hover shows as the parent background
                        // tinted 30% toward orange; otherwise the border is painted only while the
                        // mouse is over the button.
                        Color bg =
                                UIUtils.tint( getParent( ).getBackground( ), Color.orange, 0.3f );
                        setBackground( bg );
                    } else {
                        setBorderPainted( true );
                    }
                }

                public void mouseExited( MouseEvent e ) {
                    if ( UIUtils.isXPLookAndFeelActive( ) ) {
                        // Null lets the background fall back to the look and feel default.
                        setBackground( null );
                    } else {
                        setBorderPainted( false );
                    }
                }

            } );
        }

        /**
         * super.updateUI() runs on every look and feel change and from the JButton constructor, so
         * the margin and border setting is applied again here each time.
         */
        public void updateUI( ) {
            super.updateUI( );

            if ( UIUtils.isXPLookAndFeelActive( ) ) {
                setMargin( new Insets( 0, 2, 0, 2 ) );
                setBorderPainted( true );
            } else {
                setMargin( new Insets( 0, 2, 0, 2 ) );
                setBorderPainted( false );
            }
        }

    } // end StatusBarButton
} // end StatusBar
