package sybase.isql;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.font.FontRenderContext;

/**
 * Loads the fonts of the system in the background after the main window opens,
 * so that the font choosers (options pages, editor settings) and the first use
 * of a custom result set font do not stall the user interface.
 */
class FontLoader implements Runnable {

    /**
     * Read and set only inside the synchronized go(), so only one loader thread starts.
     */
    private static boolean _started = false;

    /**
     * Starts loading the fonts, once per run of the program.
     */
    static synchronized void go() {
        if (_started) {
            return;
        }
        _started = true;
        Thread thread = new Thread(new FontLoader(), "ISQL font loader");
        // A daemon thread does not keep the program alive at exit; the lowest priority leaves the
        // processor to the user interface.
        thread.setDaemon(true);
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    public void run() {
        try {
            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            // Enumerating the families makes the font manager read every font file once.
            String[] families = ge.getAvailableFontFamilyNames();
            // No transform, with antialiasing and fractional metrics.
            FontRenderContext frc = new FontRenderContext(null, true, true);
            // The result set font set in the options, when it names a font.
            String description = Preferences.getString(ISQLPreference.RESULT_SET_FONT);
            Font font = null;
            if (description != null && !description.startsWith("(")) { // not (SYSTEM) or (EDITOR)
                font = Preferences.parseFontDescription(description);
            }
            if (font != null) {
                // Measuring a string makes the font load its glyph data now.
                font.getStringBounds(font.getFamily(), frc);
            }
            // The logical fonts the windows use.
            for (String name : new String[] { Font.DIALOG, Font.MONOSPACED }) {
                new Font(name, Font.PLAIN, 12).getStringBounds(name, frc);
            }
            Dbg.printlnEx("FontLoader: " + families.length + " font families loaded");
        } catch (Throwable t) {
            // Loading fonts early only saves time later; nothing is lost if it fails.
        }
    }
}
