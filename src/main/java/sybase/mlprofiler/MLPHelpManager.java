/*
 * Opens the program's help at a named page over a given window, through one SAHelpManager created
 * lazily on the first request and kept for every later call. That manager is built from an
 * optional help folder named by a system property.
 */
package sybase.mlprofiler;

import com.sybase.util.Fortify;
import com.sybase.util.SAHelpManager;

import java.awt.Window;
import java.io.File;
import java.io.IOException;

 class MLPHelpManager {

    /**
     * Null until the first showHelpIndex call creates it, and never reset afterwards.
     */
    private static SAHelpManager _helpManager = null;

    static void showHelpIndex(Window window) {
        showHelpIndex(window, "HELP_MLPROF_MAIN_PAGE");
    }

    static void showHelpIndex(Window window, String page) {
        if (_helpManager == null) {
            createHelpManager();
        }
        _helpManager.showHelpIndex(page, window);
    }

    private static void createHelpManager() {
        // the optional "MLProf.helpFolder" property names a local help folder;
        // when it is missing or not a directory the help manager gets null.
        File helpFolder = null;
        String hf = System.getProperty("MLProf.helpFolder");
        if (hf != null && !hf.isEmpty()) {
            hf = Fortify.cleanse(hf);
            File folder = new File(hf);
            if (folder.exists() && folder.isDirectory()) {
                try {
                    // The canonical form resolves relative paths and symbolic links. If that
                    // fails, the help manager is built with null, the same as with no folder.
                    helpFolder = folder.getCanonicalFile();
                } catch (IOException ex) {
                    helpFolder = null;
                }
            }
        }
        _helpManager = new SAHelpManager(helpFolder);
    }
}
