package sybase.isql;

import com.ianywhere.errorreporting.ExceptionHandler;
import com.ianywhere.errorreporting.ExceptionHandlerClient;
import com.sybase.util.ImageUtils;

import ianywhere.updateService.UpdateServiceClient;

import java.awt.Frame;
import java.awt.Image;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;

import javax.swing.JFrame;

/**
 * 
 * Implements the exception handler interface for ISQL.
 * 
 */
class ISQLExceptionHandlerClient implements ExceptionHandlerClient {

    /**
     * Whether a graphical user interface should be used during crash handling
     * 
     * @return true if a graphical user interface should be used
     * 
     */
    public boolean useGUI() {
        return isql.useGUI();
    }

    /**
     * Gets the default file name for the crash report
     * 
     * @return the default file name
     * 
     */
    public String getDefaultFileName() {
        return "isqlError";
    }

    /**
     * Gets the main application frame
     * 
     * @return the main application frame
     * 
     */
    public JFrame getParent() {
        return isql.getJFrame();
    }

    /**
     * Gets information about the Interactive SQL application and its state at the time the application crashed.
     * 
     * @return the application state
     * 
     */
    public String getApplicationInformation() {

        // Each section has its own try, so a failure in one still leaves the rest of the crash
        // report.
        Frame[] frames;
        ParentFrame frame;
        StringBuffer strBuf = new StringBuffer(512);

        strBuf.append(ExceptionHandler.printBox("ISQL", 80)).append("\n");
        strBuf.append(Calendar.getInstance().getTime()).append("\n");
        // Hard-coded numbers that must stay equal to the getApplicationVersion* methods: 17.0.11,
        // build 7458.
        strBuf.append("ISQL version = ").append(Integer.toString(17)).append(".").append(
                Integer.toString(0)).append(".").append(
                Integer.toString(11)).append(", Build ").append(7458).append(
                "\n");

        if (isql.options != null)
            try {
                strBuf.append(isql.options.toString()).append("\n");
            } catch (Exception e) {
                strBuf.append("Exception caught while gathering information about options").append("\n");
                strBuf.append(stackTraceToString(e));
            }
        else
            strBuf.append("No information about options available").append("\n");

        ISQLConnection conn = null;
        try {
            conn = isql.getUIActiveConnection();
            if (conn != null) {
                if (conn.isConnected()) {
                    strBuf.append("ConnectionInfo for active connection: ").append(
                            conn.getConnectionInfo()).append("\n");
                    strBuf.append("Connection name: ").append(conn.getDescription()).append("\n");

                    if (conn instanceof ISQLConnectionImpl) {
                        String lastSQL = ((ISQLConnectionImpl) conn).getLastSQLStatement();
                        // Long statements are cut to their first 512 characters plus "..." to keep
                        // the report bounded.
                        if (lastSQL == null)
                            lastSQL = "(none)";
                        else if (lastSQL.length() > 512)
                            lastSQL = lastSQL.substring(0, 512) + "...";

                        strBuf.append("Last executed SQL statement: ").append(lastSQL).append("\n");
                    }
                } else {
                    strBuf.append("UI Active connection is disconnected").append("\n");
                }
            } else {
                strBuf.append("No current database connection").append("\n");
            }
        } catch (Exception e) {
            strBuf.append("Exception caught while getting UI active connection").append("\n");
            strBuf.append(stackTraceToString(e));
            // Cleared so no connection that failed half-way is carried into the later sections.
            conn = null;
        }

        // The field name is spelled as declared on isql.
        if (isql.currentlyExectuingStatments != null)
            strBuf.append("Currently executing statements: ").append(isql.currentlyExectuingStatments).append("\n");
        else
            strBuf.append("Currently executing statements: (none)").append("\n");

        // The connection is fetched again because the first attempt may have thrown. If none is
        // found, the default type from options is used, and otherwise ASA.
        try {
            conn = isql.getUIActiveConnection();
            int databaseType = ISQLConnection.DB_ASA;

            if (conn != null)
                databaseType = conn.getDatabaseType();
            else if (isql.options != null)
                databaseType = isql.options.getDefaultDatabaseType();

            // Only ASE dumps the ASEParser state. Every other type, including IQ and HANA, dumps
            // the ASAParser state.
            switch (databaseType) {
            case ISQLConnection.DB_ASE: {
                strBuf.append("\n");
                strBuf.append("Current parser state:").append("\n");
                ByteArrayOutputStream bout = new ByteArrayOutputStream(1024);
                ASEParser.getCurrentParserState(new PrintStream(bout));
                strBuf.append(bout.toString()).append("\n");
                break;
            }
            default: {
                strBuf.append("\n");
                strBuf.append("Current parser state:").append("\n");
                ByteArrayOutputStream bout = new ByteArrayOutputStream(1024);
                ASAParser.getCurrentParserState(new PrintStream(bout));
                strBuf.append(bout.toString()).append("\n");
            }
            }
        } catch (Exception e) {
            strBuf.append("Exception caught while getting parser state").append("\n");
            strBuf.append(stackTraceToString(e));
        }

        // conn may be null here. The default is "500", and any failure is swallowed, so this
        // section may be partial.
        try {
            strBuf.append("Settings:\n ");
            strBuf.append("maximumDisplayedRows");
            strBuf.append('=');
            strBuf.append(Integer.toString(Preferences.getPluginIntPreference(conn,
                    "maximumDisplayedRows", "500")));
            strBuf.append('\n');
        } catch (Exception e) {
        }

        // Frames are listed only when running with a GUI. Tab counts appear only for ParentFrame
        // instances.
        if (isql.options != null && isql.options.useGUI) {
            strBuf.append("Frames:\n");
            frames = Frame.getFrames();
            for (int i = 0; i < frames.length; i++) {
                strBuf.append("  [" + (i + 1) + "] is a ");
                strBuf.append(frames[i].getClass().getName());
                if (frames[i] instanceof ParentFrame) {
                    frame = (ParentFrame) frames[i];
                    strBuf.append(" (");
                    strBuf.append(Integer.toString(frame.getTabCount()));
                    strBuf.append(" tabs)");
                }
                strBuf.append("\n");
            }
        }

        // Building the report also sets isql.returnCode to 1, so calling this method is not free
        // of side effects.
        isql.returnCode = 1;

        return (strBuf.toString());

    } // end of getApplicationInformation

    /**
     * Renders the full stack trace into a string for embedding in the report.
     */
    private String stackTraceToString(Throwable exception) {
        StringWriter sWriter = new StringWriter();
        PrintWriter pWriter = new PrintWriter(sWriter);
        exception.printStackTrace(pWriter);
        return sWriter.toString();
    } // end of stackTraceToString

    /**
     * Gets the application name
     * 
     * @return the application name
     * 
     */
    public String getApplicationName() {
        return ISQLResource.getISQLResource(GeneralResources.getName()).getISQLString("Interactive SQL");
    } // end of getApplicationName

    /**
     * Gets the application major version
     * 
     * @return the application major version
     * 
     */
    public int getApplicationVersionMajor() {
        return 17;
    }

    /**
     * Gets the application minor version
     * 
     * @return the application minor version
     * 
     */
    public int getApplicationVersionMinor() {
        return 0;
    }

    /**
     * Gets the application patch version
     * 
     * @return the application patch version
     * 
     */
    public int getApplicationVersionPatch() {
        return 11;
    }

    /**
     * Gets the application build number
     * 
     * @return the application build number
     * 
     */
    public int getApplicationVersionBuild() {
        return 7458;
    }

    /**
     * Gets the application icon
     * 
     * @return the application icon
     * 
     */
    public Image getIconImage() {
        return ImageUtils.loadImage(this.getClass(), "dbisql64.png");
    }

    /**
     * Gets the application URL to check for updates
     * 
     * @return the application check for updates URL
     * 
     */
    public String getCheckForUpdatesURL() {
        return UpdateServiceClient.getInstance().getUpdateURL();
    }
}
