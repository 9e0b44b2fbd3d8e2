/*
 * Builds and shows a dialog listing the properties of one profiler session. The constructor stores
 * the session; display then builds the General page, adds it as a tab and hands over to the
 * inherited display. That page is a two-column grid of translated captions on the left, each
 * linked for accessibility to the value beside it, with a separator between the five session rows
 * and the three time rows. onHelp opens a help topic only while that page is the selected tab.
 */
package sybase.mlprofiler;

import com.sybase.util.SybLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * Displays session properties.
 */
class SessionPropertySheet extends PropertySheet
        implements ISessionPropertyResources
{
    /**
     * Texts for captions and titles, looked up by the key names in the SessionPropertyResources
     * tables.
     */
    private Resources _resources = Resources.getResources("SessionPropertyResources");

    private Session _session;
    private JPanel _generalPanel;
    
    /**
     * Constructor for session property sheet.
     */
    SessionPropertySheet(MainWindow mainWindow, Session session)
    {
        // The title comes from the static lookup because the _resources field is not yet set while
        // the superclass constructor runs; instance initializers run only after super returns.
        super(MainWindow.getFrame(),
                Resources.getMLString("SessionPropertyResources", "STR_TITLE"), false, OK | HELP);
        
        getAccessibleContext().setAccessibleDescription(_resources.getMLString("ACCESSIBLE_DESCRIPTION"));
        
        _session = session;
    }
    
    /**
     * Displays session property sheet.
     */
    void display()
    {
        // The page is kept in _generalPanel so that onHelp can tell, by identity, whether it is
        // the selected tab.
        _generalPanel = getGeneralPage();
        addPage(_generalPanel, _resources.getMLString("STR_GENERAL"));

        super.display();
    }

    private JPanel getGeneralPage()
    {
        JPanel p = new JPanel();
        GridBagConstraints cc = new GridBagConstraints();
        
        // Left-hand labels, later linked to their right-hand values
        
        SybLabel[] labels = new SybLabel[5 + 3];
        Resources res = _resources;
        int ii = 0;
        
        // Gather strings for the left-hand session labels
        
        labels[ii++] = new SybLabel(res.getMLString("LABEL_SESSION_ID"));
        labels[ii++] = new SybLabel(res.getMLString("LABEL_SERVER_ID"));
        labels[ii++] = new SybLabel(res.getMLString("LABEL_SERVER_VERSION"));
        labels[ii++] = new SybLabel(res.getMLString("LABEL_SERVER_LANG"));
        labels[ii++] = new SybLabel(res.getMLString("LABEL_SYNC_COUNT"));
        
        // Gather strings for the left-hand time labels
        
        labels[ii++] = new SybLabel(res.getMLString("LABEL_START_TIME"));
        labels[ii++] = new SybLabel(res.getMLString("LABEL_END_TIME"));
        labels[ii++] = new SybLabel(res.getMLString("LABEL_DURATION"));
        
        // Gather strings for the right-hand session values
        
        int rhsLabelIndex = 0;
        Session s = _session;
        Date d = new Date();
        // The pattern comes from the user settings, and one Date object is reused for both times
        // by resetting its milliseconds.
        SimpleDateFormat df = new SimpleDateFormat(Profiler.settings.getFullDateFormat());
        
        // Set layout on page
        
        p.setLayout(new GridBagLayout());

        // Fill in default constraint values
        
        cc.gridx = 0;
        cc.gridy = 0;
        cc.gridwidth = 1;
        cc.gridheight = 1;
        // Only the first row gets the 20-pixel top gap, because the loop sets top to 0 after it.
        // Reusing cc across add calls works because GridBagLayout stores its own copy of the
        // constraints for each component.
        cc.insets.left = 15;
        cc.insets.top = 20;
        cc.insets.right = 7;
        cc.insets.bottom = 4;
        cc.fill = GridBagConstraints.HORIZONTAL;
        cc.anchor = GridBagConstraints.NORTHWEST;
        cc.weightx = 0.0;
        cc.weighty = 0.0;
        
        // Add left-hand session labels
        
        for (ii = rhsLabelIndex; ii < rhsLabelIndex + 5; ++ii)
        {
            p.add(labels[ii], cc);
            cc.insets.top = 0;
            ++cc.gridy;
        }
        
        // Add left-hand time labels
        
        ++cc.gridy;
        // The session captions land on rows 0 to 4, the loop leaves gridy at 5, and the increment
        // moves it to 6, so the time captions take rows 6 to 8 and row 5 stays free for the
        // separator.
        rhsLabelIndex += 5;
        for (ii = 0; ii < 3; ++ii)
        {
            p.add(labels[ii + rhsLabelIndex], cc);
            ++cc.gridy;
        }
        
        // Fill in constraint values for session settings
        
        cc.gridy = 0;
        cc.gridx = 1;
        cc.insets.left = 7;
        cc.insets.right = 15;
        cc.insets.top = 20;
        
        // Values are matched to captions by this index, so caption order and value order must stay
        // the same.
        rhsLabelIndex = 0;
        
        // Add session
        
        SybLabel sl2;
        sl2 = new SybLabel(Integer.toString(s.getSessionId()));
        labels[rhsLabelIndex++].setLabelFor(sl2);
        p.add(sl2, cc);
        
        // Add server
        
        ++cc.gridy;
        cc.insets.top = 0;
        sl2 = new SybLabel(s.getServerName());
        labels[rhsLabelIndex++].setLabelFor(sl2);
        p.add(sl2, cc);
        
        // Add server version
        
        ++cc.gridy;
        sl2 = new SybLabel(s.getServerVersion());
        labels[rhsLabelIndex++].setLabelFor(sl2);
        p.add(sl2, cc);

        // Add server language
        
        ++cc.gridy;
        sl2 = new SybLabel(s.getServerLanguage());
        labels[rhsLabelIndex++].setLabelFor(sl2);
        p.add(sl2, cc);

        // Add synchronization count
        
        ++cc.gridy;
        sl2 = new SybLabel(Integer.toString(s.getSyncCount()));
        labels[rhsLabelIndex++].setLabelFor(sl2);
        p.add(sl2, cc);
        
        // Skip the separator row after session settings
        
        cc.gridy += 2;

        // Add start time
        
        d.setTime(s.getStartTime());
        // After the sync count on row 4, the step of two puts the start time on row 6, level with
        // its caption. Date.setTime takes milliseconds since the epoch, so getStartTime and
        // getEndTime are read that way.
        sl2 = new SybLabel(df.format(d));
        labels[rhsLabelIndex++].setLabelFor(sl2);
        p.add(sl2, cc);

        // Add end time
        
        ++cc.gridy;
        d.setTime(s.getEndTime());
        sl2 = new SybLabel(df.format(d));
        labels[rhsLabelIndex++].setLabelFor(sl2);
        p.add(sl2, cc);
        
        // Add duration
        
        ++cc.gridy;
        sl2 = new SybLabel(TimeUtility.getDisplayDuration(s.getDuration()));
        labels[rhsLabelIndex++].setLabelFor(sl2);
        p.add(sl2, cc);
        
        // Save this position for the filler panel below
        
        int separatorY = cc.gridy;
        
        // Lay out the separator between session settings and times
        
        JSeparator separator = new JSeparator();
        
        cc.gridx = 0;
        // Row 5 is the gap left between the two caption groups, and REMAINDER makes the separator
        // span both columns.
        cc.gridy = 5;
        cc.gridwidth = GridBagConstraints.REMAINDER;
        cc.ipady = separator.getPreferredSize().height;
        cc.insets.left = 15;
        cc.insets.right = 15;
        cc.insets.top = 0;
        cc.insets.bottom = 4;
        cc.fill = GridBagConstraints.HORIZONTAL;
        cc.weightx = 1.0;
        // This replaces the value taken from the separator's preferred height a few lines up, so
        // the separator gets a fixed 10 pixels of padding.
        cc.ipady = 10;
        p.add(separator, cc);
        
        cc.gridy = separatorY;
        
        cc.gridheight = GridBagConstraints.REMAINDER;
        // Every other component has weighty 0, so this filler takes all the extra height and keeps
        // the rows pinned to the top.
        cc.weighty = 1.0;
        cc.fill = GridBagConstraints.BOTH;
        p.add(new JPanel(), cc);

        return p;
    }
    
    /**
     * Displays help.
     */
    void onHelp()
    {
        String helpKey = null;
        
        // The selected tab is compared by reference with the page built in display. Any other
        // selected tab leaves helpKey null, and no help is shown.
        if ((JPanel)_tabbedPane.getSelectedComponent() == _generalPanel)
            helpKey = "HELP_MLPROF_LOG_PROPERTIES";
                    
        if (helpKey != null)
        {
            MLPHelpManager.showHelpIndex(this, helpKey);
        }
    }
}
