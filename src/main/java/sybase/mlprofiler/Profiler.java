/*
 * Starts the profiler desktop application and answers the error handler's questions about it. main
 * registers the instance with ExceptionHandler and then calls initialize, which opens settings,
 * sets the look and feel and the locale, and builds a splash screen chosen by language. run then
 * starts the database worker in the background, shows the main window, and either connects or
 * reports the failed worker. The version numbers 17, 0, 11 and 7458 are repeated in several
 * methods and must agree.
 */
package sybase.mlprofiler;

import com.ianywhere.errorreporting.ExceptionHandler;
import com.ianywhere.errorreporting.ExceptionHandlerClient;
import com.sybase.asa.common.CommonResourceBundle;
import com.sybase.util.FeatureTracker;
import com.sybase.util.ImageUtils;
import com.sybase.util.Platform;
import com.sybase.util.SplashScreen;
import com.sybase.util.UIUtils;

import ianywhere.updateService.UpdateServiceClient;

import java.awt.Color;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutionException;

import javax.swing.JFrame;

/**
 * Entry point of the MobiLink Profiler application.
 */

public class Profiler extends WindowAdapter implements ExceptionHandlerClient {

    /**
     * Assigned only in run, after displayIt returns; until then getParent returns null.
     */
    private MainWindow _mainWindow;
    /**
     * Static and package-visible. initialize assigns it before trying openSettings, so it is
     * non-null even when opening fails.
     */
    static Settings settings;
    // resources used by Profiler
    Resources resources;

    // Hostname and port # of last successful connection
    private static String _lastConnect;

    /**
     * Created in initialize; run and main check it for null before use.
     */
    private static SplashScreen _sw = null;

    //------------------------------------------------------------------------
    // Profiler()
    //
    // Default constructor
    //------------------------------------------------------------------------

    Profiler() {
    }

    /**
     * Returns false only when the settings cannot be opened. In that case no look and feel, locale
     * or splash is set up, and main exits with status 2.
     */
    final boolean initialize() {
        ResourceBundle bundle = ResourceBundle.getBundle(
                                                    CommonResourceBundle.class.getName());

        // Must be loaded before the splash screen, which reads APP_TITLE_NO_NAME from it, and
        // before any error-handler callback that uses it.
        resources = Resources.getResources("GeneralResources");

        // Load the DLL loader class if it is present
        try {
            // Loading the class by name runs its static initialization when it is present; if it
            // is absent, startup simply continues.
            Class.forName("com.sybase.util.DLLLoader");
        } catch (ClassNotFoundException e) {}

        // load our settings
        settings = new Settings();

        if (!settings.openSettings()) {
            return false;
        }

        UIUtils.installLookAndFeel();

        // The key string ends in 17.0, built from two integers, and must agree with the version
        // reported elsewhere in this class.
        String languageCode = UIUtils.getLanguageCode("SALANG",
                    "SOFTWARE\\SAP\\SQL Anywhere\\"
                    + Integer.toString(17)
                    + "." + Integer.toString(0));

        UIUtils.setLocale(languageCode);

        // Pick the splash image for the current language
        String filename = "";
        // Reads the default locale after setLocale, so the splash follows the chosen language. Any
        // other language, such as es, falls back to splash.png.
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();

        if ("fr".equals(lang)) {
            filename = "splash_fr.png";
        } else if ("de".equals(lang)) {
            filename = "splash_de.png";
        } else if ("ja".equals(lang)) {
            filename = "splash_ja.png";
        } else if ("zh".equals(lang)) {
            filename = "splash_zh.png";
        } else {
            filename = "splash.png";
        }

        // The anonymous subclass overrides mouseClicked with an empty body, so a click on the
        // splash runs none of SplashScreen's own click handling.
        _sw = new SplashScreen(MLPImageLoader.getImage(filename),
                    bundle.getString("SHORT_COPYRIGHT"), "",
                    MLPImageLoader.getImage("mlprof16"),
                    resources.getMLString("APP_TITLE_NO_NAME"),
                    Color.black, new Color(168, 180, 0)) {
                public void mouseClicked(MouseEvent e) {
                }
            };

        return true;
    }

    //------------------------------------------------------------------------
    // setLastConnect()
    //
    // Set the last successful connection hostname and port.
    //------------------------------------------------------------------------
    static void setLastConnect(String connectString) {
        // Splits on semicolons and keeps the text after the last host= and last port= pieces. The
        // prefixes are case-sensitive, and a piece with leading spaces does not match. For
        // example, host=srv;port=2439 gives srv:2439, port=2439 alone gives localhost:2439, and
        // host=srv alone gives srv.
        String[] split = connectString.split(";");
        String host = "localhost";
        String port = null;

        for (String s : split) {
            if (s.startsWith("host=")) {
                host = s.substring(5);
            } else if (s.startsWith("port=")) {
                port = s.substring(5);
            }
        }

        if (port == null) {
            _lastConnect = host;
        } else {
            _lastConnect = host + ":" + port;
        }
    }

    //------------------------------------------------------------------------
    // getLastConnect()
    //
    // Get the hostname and port of the last successful connection as a single
    // String. Null if there is none.
    //------------------------------------------------------------------------
    static String getLastConnect() {
        return _lastConnect;
    }

    //------------------------------------------------------------------------
    // clearLastConnect()
    //
    // Set _lastConnect to null
    //------------------------------------------------------------------------
    static void clearLastConnect() {
        _lastConnect = null;
    }

    //------------------------------------------------------------------------
    // run(String[])
    //
    // Show the main window and connect once the DB worker has started.
    //------------------------------------------------------------------------
    final void run(String args[]) {
        // Reports the same 17.0.11.7458 version that the getApplicationVersion methods return, so
        // these numbers must change together.
        FeatureTracker.trackApplicationLaunch("mlprofiler",
                                 17, 0,
                                 11, 7458);
        MainWindow mw = new MainWindow(args);
        mw.addWindowListener(this);
        //call StartDBWorker() here, so it can complete in the background while the UI is brought up
        MainWindow.StartDBWorker startDBWorker = mw.getStartDBWorker(_sw);
        // Started before the window is displayed so the worker runs while the UI comes up.
        startDBWorker.execute();
        if (_sw != null) {
            _sw.setVisible(false);
            _sw.setVisible(true);
        }
        mw.displayIt();
        _mainWindow = mw;
        //get the results from the StartDBWorker just before it's time to connect
        boolean connected = false;
        try {
            // get waits for the worker to finish. An interrupt leaves connected false and a
            // failure inside the worker sets it to false, so both lead to onFailedDBWorker.
            connected = startDBWorker.get().booleanValue();
        } catch (InterruptedException ie) {
            Dbg.println("Got InterruptedException from StartDBWorker in Profiler.run()");
        } catch (ExecutionException ee) {
            Dbg.println("GotExecutionException from StartDBWorker in Profiler.run()");
            connected = false;
        }
        if (connected) {
            _mainWindow.cmdLineConnect();
        } else {
            _mainWindow.onFailedDBWorker();
        }
    }

    /**
     * {@inheritDoc}
     */
    public final boolean useGUI() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public final String getDefaultFileName() {
        return "ml_prof_errors.txt";
    }

    /**
     * {@inheritDoc}
     */
    public final JFrame getParent() {
        return _mainWindow;
    }

    /**
     * {@inheritDoc}
     */
    public final String getApplicationInformation() {
        // Builds the report header: the title boxed to width 80, the current date and time, then a
        // line reading Version = 17.0.11.7458. The value 512 is only the builder's starting
        // capacity.
        StringBuilder b = new StringBuilder(512);
        b.append(ExceptionHandler.printBox(resources.getMLString(
                "APP_TITLE_NO_NAME"), 80)).append("\n");
        b.append(Calendar.getInstance().getTime()).append("\n");
        b.append("Version = ").append(17).append(".");
        b.append(0).append(".");
        b.append(11).append(".");
        b.append(7458).append("\n");
        return b.toString();
    }

    /**
     * {@inheritDoc}
     */
    public final String getApplicationName() {
        return resources.getMLString(
                            "APP_TITLE_NO_NAME");
    }

    /**
     * {@inheritDoc}
     */
    public final int getApplicationVersionMajor() {
        return 17;
    }

    /**
     * {@inheritDoc}
     */
    public final int getApplicationVersionMinor() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    public final int getApplicationVersionPatch() {
        return 11;
    }

    /**
     * {@inheritDoc}
     */
    public final int getApplicationVersionBuild() {
        return 7458;
    }

    /**
     * {@inheritDoc}
     */
    public final Image getIconImage() {
        return ImageUtils.loadImage(getClass(), "mlprof64.png");
    }

    /**
     * {@inheritDoc}
     */
    public final String getCheckForUpdatesURL() {
        return UpdateServiceClient.getInstance().getUpdateURL();
    }

    //------------------------------------------------------------------------
    // windowClosing(java.awt.event.WindowEvent)
    //
    // This method is called when the main window is being closed.
    //------------------------------------------------------------------------
    public final void windowClosing(WindowEvent e) {
        // Closing the main window is routed to MainWindow.close with argument 0, because this
        // Profiler was added as its window listener in run.
        _mainWindow.close(0);
    }

    //------------------------------------------------------------------------
    // main(String[])
    //
    // Main method.
    //------------------------------------------------------------------------
    public static void main(String[] args) {
        Platform.installJREFixes();
        Profiler profiler = new Profiler();
        // The profiler must be registered with ExceptionHandler before install runs, so every
        // later failure in main can reach handleException through this client.
        ExceptionHandler.init(profiler);

        try {
            ExceptionHandler.install();

            if (!profiler.initialize()) {
                // Exit status 2 means the settings could not be opened; run is never reached.
                System.exit(2);
            }

            profiler.run(args);

            if (_sw != null) {
                SplashScreen.close();
            }
        } catch (Throwable throwable) {
            // Any Throwable from initialize or run is passed to the handler rather than rethrown.
            ExceptionHandler.handleException(throwable);
        }
    }
}
