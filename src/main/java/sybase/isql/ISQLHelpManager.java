package sybase.isql;

import com.sybase.util.Fortify;
import com.sybase.util.SAHelpManager;

import java.awt.Window;
import java.io.File;
import java.io.IOException;

/**
 * Shows the help topics of Interactive SQL (the ids of IISQLHelpConstants, and the
 * error and statement topics the plug-ins name). The plug-in of the connection shows
 * the topic when it can; otherwise the help viewer does, with the help folder named
 * by the optional system property "isql.helpFolder".
 */
class ISQLHelpManager {

    private static SAHelpManager _helpManager = null;

    /**
     * A null helpID shows the main page. The plug-in gets the first chance, and the help viewer is
     * used when it declines or there is no plug-in.
     */
    static void showHelp(ISQLConnection connection, Window window, String helpID) {
        if (helpID == null) {
            helpID = IISQLHelpConstants.HELP_ISQL_MAIN_PAGE;
        }
        ISQLPlugin plugin = null;
        if (connection instanceof ISQLConnectionImpl) {
            plugin = ((ISQLConnectionImpl) connection).getPlugin();
        }
        if (plugin != null && plugin.showHelp(window, helpID)) {
            return;
        }
        getHelpManager().showHelpIndex(helpID, window);
    }

    /**
     * The manager is created once, on first use, and synchronized so two threads cannot build two.
     * The folder property is read only then, so later changes to it are ignored.
     */
    private static synchronized SAHelpManager getHelpManager() {
        if (_helpManager == null) {
            File helpFolder = null;
            String hf = System.getProperty("isql.helpFolder");
            if (hf != null && !hf.isEmpty()) {
                File folder = new File(Fortify.cleanse(hf));
                if (folder.isDirectory()) {
                    try {
                        helpFolder = folder.getCanonicalFile();
                    } catch (IOException ex) {
                        // A folder that cannot be resolved is treated as if the property were not
                        // set.
                        helpFolder = null;
                    }
                }
            }
            _helpManager = new SAHelpManager(helpFolder);
        }
        return _helpManager;
    }
}
