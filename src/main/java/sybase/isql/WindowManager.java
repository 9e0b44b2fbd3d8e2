package sybase.isql;

import com.ianywhere.errorreporting.ExceptionHandler;
import com.sybase.asa.common.ChangePasswordDialog;
import com.sybase.asa.common.CommonResourceBundle;
import com.sybase.asa.logon.ASAConnectionInfo;
import com.sybase.asa.logon.LogonDialogClient;
import com.sybase.asa.logon.LogonDialogFactory;
import com.sybase.asa.logon.LogonSource;
import com.sybase.asa.logon.LogonTool;
import com.sybase.asa.logon.ODBCUtils;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.util.DetailsErrorDialog;
import com.sybase.util.FeatureTracker;
import com.sybase.util.Fortify;
import com.sybase.util.MacApplication;
import com.sybase.util.MacApplicationFactory;
import com.sybase.util.OEMSupport;
import com.sybase.util.Platform;
import com.sybase.util.SCC;
import com.sybase.util.SCCException;
import com.sybase.util.SCCFactory;
import com.sybase.util.SCCTextOutput;
import com.sybase.util.SplashScreen;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybOptionPane;
import com.sybase.util.UIUtils;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Handles all dynamic window creation/deletion, and manages JDBC connections.
 */
class WindowManager implements InvocationHandler, FrontEnd, WindowListener, SCCTextOutput {

	private static SCC _scc;
	private static ArrayList<ParentFrame> _allFrames;
	private static ISQLConnection _uiActiveConnection;
	private static ParentFrame _activeFrame;
	// my helper class instance
	static WindowManager _theWindowManager;
	// the wrapper for the MacOS X application menu override.
	private MacApplication _macApplication = null;
	private static CommandLineOptions _commandLineOptions;

	private static boolean _shutdownRequested;

	private static final int X_OFFSET = 30;
	private static final int Y_OFFSET = 30;

	static {
		UIUtils.installLookAndFeel();
		// The splash is shown while the class loads unless isql.splashPage is set to something
		// other than 1.
		if (System.getProperty("isql.splashPage", "1").equals("1")) {
			ResourceBundle resBundle = ResourceBundle.getBundle(CommonResourceBundle.class.getName());
			SplashScreen splashScr = new SplashScreen(ISQLImages.getImage("splash"), // splash page
					null, null, ISQLImages.getImage("isql16"),
					ISQLResource.getISQLString(GeneralResources.getName(), "Interactive SQL"), // window
																								// title
					null, null);
			JPanel splashPnl = new JPanel(new BorderLayout());
			splashPnl.setOpaque(false);
			splashPnl.add(new SybMultiLineLabel(resBundle.getString("SHORT_COPYRIGHT")), BorderLayout.SOUTH);
			splashScr.getLayeredPane().add(splashPnl, JLayeredPane.POPUP_LAYER);
			splashPnl.setBounds(110, 65, 380, 130);
			splashPnl.validate();
		}
		_scc = null;
		_allFrames = new ArrayList();
		_uiActiveConnection = null;
		_activeFrame = null;
		_theWindowManager = null;
		_commandLineOptions = null;
		_shutdownRequested = false;
	}

	/**
	 * Only calls made through the returned proxy are moved onto the event dispatch thread. Calls
	 * made directly on _theWindowManager run on whatever thread makes them.
	 */
	static FrontEnd create() {
		_theWindowManager = new WindowManager();
		return (FrontEnd) Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
				new Class[] { FrontEnd.class }, _theWindowManager);
	}

	/*
	 * Makes certain that methods which modify the user interface are executed
	 * on the event dispatch thread. Overrides InvocationHandler.invoke
	 *@see java.lang.reflect.InvocationHandler#invoke
	 * 
	 *@param proxy
	 *@param m the method to be invoked
	 *@param args any arguments for the above method
	 *@return the method's result, or null if the invocation failed
	 */
	public Object invoke(Object proxy, Method m, Object[] args)

	{
		Object retcode = null;
		String methodName = m.getName();
		// An access failure, an interruption or an exception thrown by the target all end here,
		// and the caller then receives null.
		try {
			// isShutdownRequested bypasses the hop to the event dispatch thread, so any thread can
			// poll the shutdown flag even while that thread is busy. Every other call made off
			// that thread is run on it.
			if (SwingUtilities.isEventDispatchThread() || methodName.equals("isShutdownRequested")) {
				retcode = m.invoke(this, args);
			} else {
				SwingRunner sr = new SwingRunner(m, args);
				// log is posted with invokeLater so logging never blocks the caller. Its result is
				// dropped, and the message is written only after the caller has moved on.
				if (methodName.equals("log")) {
					SwingUtilities.invokeLater(sr);
				} else {
					// Blocks the calling thread until the method has run on the event dispatch
					// thread, so the caller gets the real return value.
					SwingUtilities.invokeAndWait(sr);
					retcode = sr.retcode;
				}
			}
		} catch (IllegalAccessException e) {
		} catch (InterruptedException e) {
		} catch (InvocationTargetException e) {
		}
		return retcode;
	}

	private class SwingRunner implements Runnable {
		Object retcode;
		Exception exception;
		Method _method;
		Object[] _args;

		/**
		 * A class to run in the swing thread .
		 *@param m is the method to be run
		 *@param args are any arguments
		 */
		SwingRunner(Method m, Object[] args) {
			_method = m;
			_args = args;
		}

		/**
		 * Method run in the swing thread.
		 * 
		 */
		public void run() {
			try {
				retcode = _method.invoke(WindowManager.this, _args);
			} catch (IllegalAccessException e) {
				exception = e;
			} catch (InvocationTargetException e) {
				exception = e;
			}
		}
	}

	/**
	 * Return the one and only WindowManager instance
	 *@return WindowManager instance
	 */
	static WindowManager getWindowManager() {
		return _theWindowManager;
	}

	/**
	 * Get the source code control instance.
	 *@return source code control instance (SCC)
	 */
	SCC getSCCProvider() {
		if (_scc == null) {
			// try to create a new SCC provider.
			// get the user preference
			String defaultSCCName = Preferences.getString("sourceControlSystem");
			// With no preference the provider stays null, and the lookup repeats on every call.
			if (defaultSCCName != null) {
				// only the custom or default source control system may be used
				if (defaultSCCName.equals(SCCFactory.getCustomSourceControlName())
						|| defaultSCCName.equals(SCCFactory.getDefaultSourceControlName())) {
					// name our client
					String clientName = "DBISQL " + Integer.toString(17) + "."
							+ Integer.toString(0);
					try {
						_scc = SCCFactory.getSCC(null, defaultSCCName, clientName);
						// track Source Control system usage.
						FeatureTracker.increment(new String[] { "isql", "sourcecontrol", _scc.getName(),
								Integer.toString(_scc.getVersion()) });
					} catch (SCCException e) {
						SybOptionPane.showMessageDialog(_activeFrame, ErrorMessages.getFormattedString(
								ErrorMessages.getName(), "ERROR_CANT_GET_SCC_PROVIDER", e.getLocalizedMessage()),
								GeneralResources.getISQLString(GeneralResources.getName(), "Interactive SQL"),
								JOptionPane.ERROR_MESSAGE);
						// in order to prevent the above message from showing up again, undo the current preference
						Preferences.setString("sourceControlSystem", null);
					}
				} else //The Interactive SQL application isn't allowed to use this source code control system.
				// bounce up a warning message
				{
					SybOptionPane.showMessageDialog(getAnyParentFrame(), GeneralResources.getFormattedString(
							GeneralResources.getName(), "DefaultSCCChanged", defaultSCCName),
							GeneralResources.getISQLString(GeneralResources.getName(), "Interactive SQL"),
							JOptionPane.WARNING_MESSAGE);
					// in order to prevent the above message from showing up again, undo the current preference
					Preferences.setString("sourceControlSystem", null);
					_scc = null;
				}
			}
		}
		return _scc;
	}

	SCC getSCC() {
		if (_scc == null) {
			this.getSCCProvider();
			if (_scc != null) {
				// if the SCC supports projects, open them
				if ((_scc.getCapabilities() & 0x200) != 0) {
					// user opens the project
					if (!openSCCProject(false)) {
						return null;
					}
				}
				// SCC status panes on existing frames are stale...fix 'em up
				updateSourceControlStatusPanes();
			}
		}
		return _scc;
	}

	boolean openSCCProject(boolean suppressDefaultOpen) {
		boolean retcode = true;
		int openFlags = 0;
		// One-element arrays act as in/out parameters. The provider may replace the saved values
		// when the project is chosen or opened.
		String[] user = new String[1];
		String[] project = new String[1];
		String[] localProjPath = new String[1];
		String[] auxProjPath = new String[1];
		user[0] = Preferences.getString("sourceControlUser");
		project[0] = Preferences.getString("sourceControlProject");
		localProjPath[0] = Preferences.getString("sourceControlProjPath");
		auxProjPath[0] = Preferences.getString("sourceControlAuxProjPath");
		ParentFrame anyFrame = getAnyParentFrame();
		// The user is asked to choose a project when the caller forces it or when no project is
		// saved.
		if (suppressDefaultOpen || project[0] == null || project[0].length() == 0) {
			final boolean[] runnerOK = { false };
			final boolean[] created = { false };
			final String[] user_ = user;
			final String[] project_ = project;
			final String[] localProjPath_ = localProjPath;
			final String[] auxProjPath_ = auxProjPath;
			// let the user choose the project
			SCCRunner runner = new SCCRunner(anyFrame) {
				protected void doit() throws SCCException {
					runnerOK[0] = _scc.getProjectPath(user_, project_, localProjPath_, auxProjPath_, true, false,
							created);
				}
			};

			if (!runner.call(_scc)) {
				SybOptionPane.showMessageDialog(anyFrame,
						ErrorMessages.getFormattedString(ErrorMessages.getName(), "ErrorOpeningSCCProject",
								runner.getException().getLocalizedMessage()),
						GeneralResources.getISQLString(GeneralResources.getName(), "Interactive SQL"),
						JOptionPane.ERROR_MESSAGE);
				retcode = false;
			} else {
				retcode = runnerOK[0];
			}
			if (created[0]) {
				openFlags |= 1;
			}
		}

		if (retcode) {
			try {
				// close the current open project (if any)
				try {
					// Any open project is closed first. A failure here is ignored so that the open
					// is still attempted.
					_scc.closeProject();
				} catch (SCCException e) {
				}
				_scc.openProject(user, project, localProjPath, auxProjPath, null, this,
						openFlags | 2);
				// The preferences are saved only after openProject succeeds, so a failed open
				// keeps the previous project.
				Preferences.setString("sourceControlUser", user[0]);
				Preferences.setString("sourceControlProject", project[0]);
				Preferences.setString("sourceControlProjPath", localProjPath[0]);
				Preferences.setString("sourceControlAuxProjPath", auxProjPath[0]);
			} catch (SCCException e) {
				SybOptionPane
						.showMessageDialog(
								anyFrame, ErrorMessages
										.getFormattedString(ErrorMessages.getName(), "ErrorOpeningSCCProject",
												e.getLocalizedMessage()),
								GeneralResources.getISQLString(GeneralResources.getName(), "Interactive SQL"),
								JOptionPane.ERROR_MESSAGE);
				retcode = false;
			}
		}
		return retcode;
	}

	void discardSCC() {
		if (_scc != null) {
			_scc.destroy();
			_scc = null;
			// The status panes on every frame are refreshed so they stop showing the discarded
			// provider.
			updateSourceControlStatusPanes();
		}
	}

	private void updateSourceControlStatusPanes() {
		ParentFrame frame;
		for (int i = 0; i < _allFrames.size(); i++) {
			frame = _allFrames.get(i);
			frame.updateSourceControlIndicator();
		}
	}

	private ParentFrame createWindowForConnection(ISQLConnection newConnection) {
		// make a new ParentFrame object
		ParentFrame localParentFrame;
		Rectangle initialWindowRect = getInitialChildWindowLocation();

		localParentFrame = new ParentFrame(newConnection, initialWindowRect);
		// restore the saved window state, but never start iconified
		localParentFrame.setExtendedState(Preferences.getInteger("windowState") & ~Frame.ICONIFIED);
		localParentFrame.addWindowListener(this);
		_allFrames.add(localParentFrame);
		// update the maximum window count
		int size = _allFrames.size();
		int maxCount = 0;

		// Keeps a high-water mark of open windows in a system property. A value that does not
		// parse counts as 0 and is overwritten.
		String property = System.getProperty("isql.maxWindowCount");
		if (property != null) {
			try {
				maxCount = Integer.parseInt(property);
			} catch (NumberFormatException e) {
			}
		}
		if (size > maxCount) {
			System.setProperty("isql.maxWindowCount", Integer.toString(size));
		}
		return localParentFrame;
	}

	ParentFrame createUnconnectedWindow() {
		return createWindowForConnection(new ISQLConnectionImpl());
	}

	ParentFrame createWindow() {
		return createWindow(_commandLineOptions.getPlugin(), _commandLineOptions.connectionInfo);
	}

	/**
	 * Method to create a new window
	 *@param plugin is the plugin associated with the connection for this
	 *           window
	 *@param connectionInfo is the connection info for this new window
	 *@return the ParentFrame for the newly created window
	 */
	private ParentFrame createWindow(ISQLPlugin plugin, AbstractConnectionInfo connectionInfo) {
		ParentFrame localParentFrame = createUnconnectedWindow();
		if (_commandLineOptions != null) {
			connectFrameUsingConnectionInfo(localParentFrame, plugin, connectionInfo);
		}
		return localParentFrame;
	}

	/**
	 *@see sybase.isql.FrontEnd#changeWindowConnection(sybase.isql.ISQLConnection,
	 *      sybase.isql.ISQLConnection)
	 */
	public void changeWindowConnection(ISQLConnection oldConnection, ISQLConnection newConnection) {
		ParentFrame pf = findFrameByConnection(oldConnection);

		if (pf != null) {
			pf.setConnection(newConnection);
		}
		return;
	}

	/**
	 * Return the IO object for the top level unconnected ParentFrame. This is
	 * needed for early communication with the front end before a user is
	 * connected, such as when displaying error messages when they can't connect
	 * to a database.
	 *@return IO the current IO object in the most recent ParentFrame (or a
	 *         dummy IO instance if there are no ParentFrames at all)
	 */
	public IO getIO() {
		IO io;
		ParentFrame pf = null;
		// With no active frame, the most recently created frame is used. With no frames at all,
		// the default IO is used.
		if ((_activeFrame == null) && (_allFrames != null) && (_allFrames.size() > 0)) {
			pf = _allFrames.get(_allFrames.size() - 1);
		} else {
			pf = _activeFrame;
		}

		if (pf != null) {
			io = pf.getIO();
		} else {
			io = isql.getDefaultIO();
		}
		return io;
	}

	static class DeferredWindowCloser implements Runnable {
		private ISQLConnection _connection;

		DeferredWindowCloser(ISQLConnection cn) {
			_connection = cn;
		}

		public void run() {
			Iterator it = _allFrames.iterator();
			while (it.hasNext()) {
				ParentFrame pf = (ParentFrame) it.next();
				// Stops at the first frame that claims the connection, since a connection belongs
				// to one frame.
				if (pf.closeUIForConnection(_connection)) {
					break;
				}
			}
		}
	}

	/**
	 * Close the window that is associated with the connection passed in.
	 *@param connection for which a window is to be closed.
	 */
	public void closeUIForConnection(ISQLConnection connection) {
		// Always deferred, even on the event dispatch thread, so the caller returns before the
		// window is closed.
		SwingUtilities.invokeLater(new DeferredWindowCloser(connection));
	}

	private void handleMacAction(String action, ActionEvent e) {
		// Menu actions need a target frame. With none active, a beep is the only response.
		if (_activeFrame != null) {
			_activeFrame.processMenu(action, e);
		} else {
			Toolkit.getDefaultToolkit().beep();
		}
	}

	/**
	 * Method to run (start up) the Interactive SQL GUI. The commandline options
	 * parsed earlier are passed into this routine to handle any windowing
	 * decisions such as opening files, connection to database...
	 * 
	 *@param commandLineOptions dictate any startup conditions
	 */
	public void run(CommandLineOptions commandLineOptions) {
		// The default IO is installed first so that messages raised during startup have somewhere
		// to go.
		isql.setDefaultIO(GUIIO.create(null));

		_commandLineOptions = commandLineOptions;
		// install the exception handler, then hook up the MacOS application menu.
		ExceptionHandler.install();
		if (Platform.isMacOS()) {
			try {
				_macApplication = MacApplicationFactory.newInstance();
				String actionTitle = MenuResources.getISQLString(MenuResources.getName(), "About");
				_macApplication.setAboutAction(new AbstractAction(actionTitle) {
					/**
					 * Invoked when an action occurs.
					 *@param e
					 */
					public void actionPerformed(ActionEvent e) {
						handleMacAction("About", e);
					}
				});
				actionTitle = MenuResources.getISQLString(MenuResources.getName(), "Options...");
				_macApplication.setPreferencesAction(new AbstractAction(actionTitle) {
					/**
					 * Invoked when an action occurs.
					 *@param e
					 */
					public void actionPerformed(ActionEvent e) {
						handleMacAction("Options...", e);
					}
				});
				actionTitle = MenuResources.getISQLString(MenuResources.getName(), "Exit");
				_macApplication.setQuitAction(new AbstractAction(actionTitle) {
					/**
					 * Invoked when an action occurs.
					 *@param e
					 */
					public void actionPerformed(ActionEvent e) {
						handleMacAction("Exit", e);
					}
				});
			} catch (NoClassDefFoundError ex) {
				// throw this away in case Mac classes can't be loaded in a
				// non-Mac environment
			}
		}

		ParentFrame pf = createUnconnectedWindow();
		if (commandLineOptions.file != null) {
			pf.openFile(commandLineOptions.file);
		}
		UIUtils.ensureWindowIsVisible(pf);
		pf.setVisible(true);
		// The splash closes only after the first window is visible, so the screen is never left
		// empty.
		SplashScreen.close();
		// Set directly because windowActivated may not have fired yet, and the steps that follow
		// rely on _activeFrame.
		_activeFrame = pf;
		if (!isql.options.quiet && Platform.isWindows() && ODBCUtils.isTracingEnabled()) {
			SybOptionPane
					.showMessageDialog(
							pf, GeneralResources.getISQLString(GeneralResources.getName(),
									"WARNING_ODBC_TRACING_IS_ON"),
							GeneralResources.getISQLString(GeneralResources.getName(), "Interactive SQL"),
							JOptionPane.WARNING_MESSAGE);
		}
		// start up our source code control provider.
		getSCC();
		if (commandLineOptions.connectOnStartup) {
			connectFrameUsingConnectionInfo(pf, commandLineOptions.getPlugin(), commandLineOptions.connectionInfo);
		}

		PlanFrame[] planFrames = PlanFrame.getAllPlanFrames();
		/*
		 * If the file opened is a plan file, bring the most recent plan window
		 * to the front.
		 */
		if (commandLineOptions.file != null && (PluginMgr.getPluginForPlanFile(commandLineOptions.file.getName()) != null)
				&& (planFrames.length > 0)) {
			planFrames[planFrames.length - 1].toFront();
		}
		if (!isql.options.quiet) {
			String exitOnError = Preferences.getStringOption(pf.getConnection(), "on_error");
			if (exitOnError != null && (exitOnError.equalsIgnoreCase("Exit") || exitOnError.equalsIgnoreCase("Notify_exit"))) {
				SybOptionPane.showMessageDialog(pf,
						GeneralResources.getISQLString(GeneralResources.getName(), "WARNING_EXIT_ON_ERROR"),
						GeneralResources.getISQLString(GeneralResources.getName(), "Interactive SQL"),
						JOptionPane.WARNING_MESSAGE);
			}
		}
		recoverFiles(pf);
		FontLoader.go();
		if (commandLineOptions.tail.length() != 0) {
			String tail = isql.stripQuotes(commandLineOptions.tail.toString());
			StringBuffer command = new StringBuffer();
			File file = ParserUtils.searchForFile(tail, null);
			// A tail that names an existing file becomes a READ statement with the file name
			// escaped. Any other tail is taken as SQL and a semicolon is added if it lacks one.
			if (file != null) {
				command.append("READ \"");
				command.append(ParserUtils.escapeFileName(file.toString()));
				command.append("\";");
			} else // tail is not a file, interpret it as a SQL statement.
			{
				command.append(tail);
				if (command.charAt(command.length() - 1) != ';') {
					command.append(';');
				}
			}

			/*
			 * If the startup connection failed, or execution was suppressed,
			 * only place the statement in the editor.
			 */
			if ((commandLineOptions.connectOnStartup && (pf.getConnection() == null || !pf.getConnection().isConnected()))
					|| commandLineOptions.noExecute) {
				pf.setSQLStatement(command.toString());
			} else {
				pf.executeSQL(command.toString());
			}

		}
		if (commandLineOptions.initialSQL != null) {
			pf.setSQLStatement(commandLineOptions.initialSQL);
			if (commandLineOptions.executeInitialSQL) {
				pf.executeSQL(commandLineOptions.initialSQL);
			}
		}
		if (OEMSupport.getOEMSupport().getCheckForUpdates()) {
			ISQLUpdateService.checkForUpdates(pf, false);
		}
	}

	private void recoverFiles(ParentFrame pf) {
		ArrayList filenames = ISQLPanel.findBackupFiles();

		if (filenames.size() > 0) {
			JPanel panel = new JPanel(new GridBagLayout());

			panel.add(
					new SybMultiLineLabel(
							ISQLResource.getISQLString(GeneralResources.getName(), "RECOVER_FILES_PROMPT")),
					new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));
			// Create a list of file names
			Vector files = new Vector();
			// Walks backwards so that removing entry i never shifts an entry not yet visited.
			// Inserting at index 0 keeps files in the same order as the surviving filenames, so
			// files.get(i) names the backup in filenames.get(i).
			for (int i = filenames.size() - 1; i >= 0; i--) {
				BufferedReader reader = null;
				try {
					reader = new BufferedReader(
							new InputStreamReader(new FileInputStream((File) filenames.get(i)), "utf-16be"));
					// The first line of a backup, read as UTF-16BE, is the name of the file it
					// came from. The lines after it are the editor text.
					String filename = reader.readLine();
					if (filename != null) {
						files.add(0, filename);
					} else {
						((File) filenames.get(i)).delete();
						filenames.remove(i);
					}
				} catch (IOException e) {
					// Let's leave this file alone and skip it
					filenames.remove(i);
				} finally {
					if (reader != null) {
						try {
							reader.close();
						} catch (IOException e) {
						}
						reader = null;
					}
				}
			}
			if (files.size() == 0) {
				return;
			}
			JList filelist = new JList(files);
			panel.add(new JScrollPane(filelist),
					new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
							GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			if (SybOptionPane.showConfirmDialog(pf, panel,
					ISQLResource.getISQLString(GeneralResources.getName(), "RECOVER_FILES_WINDOW_TITLE"),
					JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
				String lineSeparator = System.getProperty("line.separator");
				for (int i = 0; i < filenames.size(); i++) {
					BufferedReader reader = null;
					try {
						reader = new BufferedReader(
								new InputStreamReader(new FileInputStream((File) filenames.get(i)), "utf-16be"));
						// Skips the stored file name. Only the lines after it become the recovered
						// statement text.
						reader.readLine();
						StringBuilder buffer = new StringBuilder();
						for (String line = reader.readLine(); line != null; line = reader.readLine()) {
							buffer.append(line);
							buffer.append(lineSeparator);
						}
						pf = createUnconnectedWindow();
						pf.openFile(new File(Fortify.cleanse((String) files.get(i))));
						pf.setSQLStatement(buffer.toString());
						UIUtils.ensureWindowIsVisible(pf);
						pf.setVisible(true);
					} catch (OutOfMemoryError e) {
						DetailsErrorDialog.showDialog(pf,
								ISQLResource.getISQLString(GeneralResources.getName(),
										"RECOVER_FILES_WINDOW_TITLE"),
								ISQLResource.getFormattedString(GeneralResources.getName(), "COULD_NOT_RECOVER_FILE",
										files.get(i), e.getLocalizedMessage()),
								e.getLocalizedMessage(), null);
					} catch (IOException e) {
						DetailsErrorDialog.showDialog(pf,
								ISQLResource.getISQLString(GeneralResources.getName(),
										"RECOVER_FILES_WINDOW_TITLE"),
								ISQLResource.getFormattedString(GeneralResources.getName(), "COULD_NOT_RECOVER_FILE",
										files.get(i), e.getLocalizedMessage()),
								e.getLocalizedMessage(), null);
					} finally {
						if (reader != null) {
							try {
								reader.close();
							} catch (IOException e) {
							}
							reader = null;
						}
					}
				}
			}
			// Every listed backup is deleted whether the user accepted or declined recovery. The
			// prompt therefore appears only once for these files.
			for (int i = 0; i < filenames.size(); i++) {
				((File) filenames.get(i)).delete();
			}
		}
	}

	class ConnectingDialogClient implements Runnable {
		private ISQLPlugin _plugin;
		private AbstractConnectionInfo _info;
		private ISQLConnection _connection;
		private boolean _isConnected;
		private Vector<String> _messages;

		ConnectingDialogClient(ISQLConnection connection, ISQLPlugin plugin, AbstractConnectionInfo connectionInfo) {
			_connection = connection;
			_plugin = plugin;
			_info = connectionInfo;
			_messages = new Vector<String>();
		}

		public void run() {
			// NEVER keeps the silent attempt from opening a logon dialog. Failures are collected
			// in _messages instead of being shown.
			_isConnected = connect(_connection, _plugin, _info, PromptBehavior.NEVER, true, _messages);
		}

		boolean isConnected() {
			return _isConnected;
		}

		Vector<String> getMessages() {
			return _messages;
		}
	}

	void connectFrameUsingConnectionInfo(final ParentFrame pf, final ISQLPlugin plugin,
			AbstractConnectionInfo connectionInfo) {
		ISQLConnection connection = pf.getConnection();

		// A silent attempt is made under the connecting dialog only when the info is complete
		// enough. Otherwise it goes straight to the logon dialog.
		if (plugin != null && connectionInfo != null && connectionInfo.canAttemptConnection()) {
			ConnectingDialogClient dialogClient = new ConnectingDialogClient(connection, plugin, connectionInfo);
			ConnectingDialog.showDialog(pf, dialogClient);
			if (!dialogClient.isConnected()) {
				// Report why the connection failed, then fall through and
				// put up the logon dialog.
				StringBuilder buf = new StringBuilder();

				// Collected messages are joined one per line into a single error box.
				for (String nextMsg : dialogClient.getMessages()) {
					if (buf.length() > 0) {
						buf.append('\n');
					}
					buf.append(nextMsg);
				}
				SybOptionPane.showMessageDialog(pf, buf.toString(),
						GeneralResources.getISQLString(GeneralResources.getName(), "Interactive SQL"),
						JOptionPane.ERROR_MESSAGE);
			}
		}
		// Reached after a failed silent attempt or when no attempt was possible. The logon dialog
		// is always shown here.
		if (!connection.isConnected()) {
			connect(connection, plugin, connectionInfo, PromptBehavior.ALWAYS, true, null);
		}
	}

	/**
	 * Nicely shuffle request for program shutdown onto the
	 * Event Dispatch Thread, where it belongs.
	 */
	public void requestShutdown() {
		// No use shutting down if we've already got it under way
		if (_shutdownRequested == false) {
			// The flag keeps a second request from queueing another destroy while one is pending.
			_shutdownRequested = true;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (destroy()) {
						isql.AppStopped();
					}
					// Cleared whether or not destroy succeeded, so a shutdown cancelled by a
					// window can be requested again.
					_shutdownRequested = false;
				}
			});
		}
	}

	/**
	 * Check with the WindowManager to allow visibility into 
	 * a shutdown cycle already in progress.
	 *@return true if an Application shutdown has been requested.
	 */
	public boolean isShutdownRequested() {
		return (_shutdownRequested);
	}

	public boolean destroy() {
		// History is written before any window closes, so it is saved even if a window later
		// refuses to close.
		History.pruneHistoryForShutdown();
		History.save();
		boolean retcode = closeAllWindows();
		// Shared state is reset only when every window closed. A refused close leaves the
		// application fully running.
		if (retcode) {
			isql.uiIndependentFini();

			_activeFrame = null;
			_allFrames = new ArrayList();
			discardSCC();
			_uiActiveConnection = null;
			_commandLineOptions = null;
			_theWindowManager = null;
		}
		return retcode;
	}

	private static boolean closeAllWindows() {
		ParentFrame pf;
		Object[] allFrames = null;
		boolean allClosed = true;
		if (_allFrames != null) {
			// Iterates over a snapshot because closed frames are removed from _allFrames inside
			// the loop.
			allFrames = _allFrames.toArray();
			for (Object frame : allFrames) {
				pf = (ParentFrame) frame;
				// On Linux, un-minimize the window and bring it to the front
				// before asking whether it may be closed.
				if (Platform.isLinux()) {
					if ((pf.getExtendedState() & Frame.ICONIFIED) != 0) {
						pf.setExtendedState(Frame.NORMAL);
					}
					pf.toFront();
				}
				if (pf.isOKToClose(null)) {
					// The listener is removed before close so that windowClosed does not reach
					// notifyFrameClosed. That path would call requestShutdown again while a
					// shutdown is already in progress.
					pf.removeWindowListener(_theWindowManager);
					pf.close();
					if (pf == _activeFrame) {
						_activeFrame = null;
					}
					int index = _allFrames.indexOf(pf);
					if (index != -1) {
						_allFrames.remove(index);
					}
				} else {
					// A frame that refuses to close stays in _allFrames, and destroy then keeps
					// all shared state.
					allClosed = false;
				}
			}
		}
		return allClosed;
	}

	/**
	 * Propagates connection state information to all the associated ISQLPanels
	 * that belong to all the windows managed by this class.
	 * 
	 *@param connection object created for the ISQLPanel associated to this
	 *          connection.
	 */
	public void notifyConnectionOpened(ISQLConnection connection) {
		Iterator it = _allFrames.iterator();
		while (it.hasNext()) {
			ParentFrame pf = (ParentFrame) it.next();
			// Stops at the first frame that handled the connection.
			if (pf.notifyConnectionOpened(connection)) {
				break;
			}
		}
	}

	/**
	 * Propagates connection closed state information to all ISQLPanels that
	 * associated to this connection in all the windows.
	 * 
	 *@param connection object created for the ISQLPanel associated to this
	 *           connection.
	 */
	public void notifyConnectionClosed(ISQLConnection connection) {
		// notify all ParentFrames
		Iterator it = _allFrames.iterator();
		while (it.hasNext()) {
			ParentFrame pf = (ParentFrame) it.next();
			if (pf.notifyConnectionClosed(connection)) {
				break;
			}
		}
	}

	/**
	 * Propagates the specified database name to all ISQLPanels which are using
	 * this connection.
	 * 
	 *@param connection object created for the ISQLPanel associated to this
	 *          connection.
	 *@param dbName the database name
	 */
	public void notifyDatabaseSelected(ISQLConnection connection, String dbName) {
		// notify all ParentFrames
		Iterator it = _allFrames.iterator();
		while (it.hasNext()) {
			ParentFrame pf = (ParentFrame) it.next();
			if (pf.setDBName(connection, dbName)) {
				break;
			}
		}
	}

	/**
	 * Propagates the database list change across all ISQLPanels associated to
	 * this connection in all the windows.
	 * 
	 *@param connection object created for the ISQLPanel associated to this
	 *          connection.
	 */
	public void notifyDatabaseListChanged(ISQLConnection connection) {
		// notify all ParentFrames
		Iterator it = _allFrames.iterator();
		while (it.hasNext()) {
			ParentFrame pf = (ParentFrame) it.next();
			if (pf.notifyDatabaseListChanged(connection)) {
				break;
			}
		}
	}

	/**
	 * Propagates the current user change to all ISQLPanels associated to the
	 * given connection in all the windows.
	 * 
	 *@param connection object created for the ISQLPanel associated to this
	 *          connection.
	 */
	public void notifyCurrentUserChanged(ISQLConnection connection) {
		// notify all ParentFrames
		Iterator it = _allFrames.iterator();
		while (it.hasNext()) {
			ParentFrame pf = (ParentFrame) it.next();
			if (pf.notifyCurrentUserChanged(connection)) {
				break;
			}
		}
	}

	/**
	 * Searches for an open connection by its logical name. returns the
	 * connection object (ISQLConnection) associated to the logical name.
	 *
	 * returns null if no open connection matches the given name.
	 */
	public ISQLConnection findConnectionByName(String name) {
		ParentFrame pf;
		ISQLConnection connection = null;
		Iterator it = _allFrames.iterator();

		while (it.hasNext()) {
			pf = (ParentFrame) it.next();
			connection = pf.findConnectionByName(name);
			if (connection != null) {
				break;
			}
		}
		return connection;
	}

	public ISQLConnection getUIActiveConnection() {
		return _uiActiveConnection;
	}

	public boolean activateNamedConnection(String name) {
		Iterator it = _allFrames.iterator();
		while (it.hasNext()) {
			ParentFrame pf = (ParentFrame) it.next();
			if (pf.activateNamedConnection(name)) {
				if (pf.getState() == Frame.ICONIFIED) {
					pf.setState(Frame.NORMAL);
				}
				UIUtils.ensureWindowIsVisible(pf);
				pf.setVisible(true);
				return true;
			}
		}
		return false;
	}

	public void closeAllConnections() {
		Iterator it = _allFrames.iterator();
		while (it.hasNext()) {
			ParentFrame pf = (ParentFrame) it.next();
			pf.closeAllConnections();
		}
	}

	public boolean startLogging(ISQLConnection connection, String fileName) {
		ParentFrame pf;
		Iterator it = _allFrames.iterator();
		while (it.hasNext()) {
			pf = (ParentFrame) it.next();
			if (pf.startLogging(connection, fileName)) {
				return true;
			}
		}
		return false;
	}

	public void log(ISQLConnection isqlConnection, String msg) {
		ParentFrame pf;
		Iterator it = _allFrames.iterator();
		while (it.hasNext()) {
			pf = (ParentFrame) it.next();
			if (pf.log(isqlConnection, msg)) {
				break;
			}
		}
	}

	public void stopLogging(ISQLConnection isqlConnection) {
		ParentFrame pf;
		Iterator it = _allFrames.iterator();
		while (it.hasNext()) {
			pf = (ParentFrame) it.next();
			if (pf.stopLogging(isqlConnection)) {
				break;
			}
		}
	}

	public void enableUIForConnection(final ISQLConnection connection, final boolean enabled) {
		// Direct callers off the event dispatch thread are reposted to it, because this method can
		// be reached without going through the proxy.
		if (SwingUtilities.isEventDispatchThread()) {
			ParentFrame pf;
			Iterator it = _allFrames.iterator();
			while (it.hasNext()) {
				pf = (ParentFrame) it.next();
				if (pf.enableUIForConnection(connection, enabled)) {
					break;
				}
			}
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					enableUIForConnection(connection, enabled);
				}
			});
		}
	}

	public void clear(ISQLConnection isqlConnection) {
		ParentFrame pf;
		Iterator it = _allFrames.iterator();
		while (it.hasNext()) {
			pf = (ParentFrame) it.next();
			if (pf.clear(isqlConnection)) {
				break;
			}
		}
	}

	public boolean connect(ISQLConnection connection, ISQLPlugin plugin, AbstractConnectionInfo info,
			PromptBehavior promptBehavior, boolean failSilently, Vector<String> messages) {
		boolean connected = false;
		String message;
		LogonSource[] logonSources;
		ParentFrame frame = findFrameByConnection(connection);
		if (frame == null) {
			// Every connection must belong to a frame, because the frame is the parent for dialogs
			// and receives the post-connect updates.
			throw new IllegalArgumentException("ISQLConnection does not have a corresponding ParentFrame");
		}
		// The silent attempt is skipped when prompting is forced. The caller's info is installed
		// on the connection before the attempt.
		if (promptBehavior != PromptBehavior.ALWAYS && info != null && plugin != null) {
			AbstractConnectionInfo oldInfo = connection.getConnectionInfo();
			((ISQLConnectionImpl) connection).setConnectionInfo(plugin, info);
			if (info.canAttemptConnection()) {
				try {
					// Holds the previous JDBC connection so it can be closed after the new connect
					// succeeds. If connect throws, it is not closed.
					Connection test = connection.getJDBCConnection();
					connection.connect(null);
					if (test != null) {
						try {
							test.close();
						} catch (SQLException e) {
						}
					}
					connected = true;
				} catch (SQLException e) {
					message = ErrorMessages.getISQLString(ErrorMessages.getName(),
							"Could not connect to the database.");
					if (messages != null) {
						messages.add(message);
						messages.add(e.getLocalizedMessage());
					}
					if (!failSilently) {
						SybOptionPane.showMessageDialog(frame, message + "\n" + e.getLocalizedMessage(),
								GeneralResources.getISQLString(GeneralResources.getName(), "Interactive SQL"),
								JOptionPane.ERROR_MESSAGE);
					}
					// If the connection is still up after the failure, the earlier connection info
					// is put back so it matches the live session.
					if (connection.isConnected()) {
						// the connection was made but a later step threw an
						// exception. Attempt to restore previous info.
						((ISQLConnectionImpl) connection).setConnectionInfo(plugin, oldInfo);
					}
				} catch (Exception e) {
					// Runtime exceptions propagate. Any other checked exception is dropped, and
					// the prompt below may still run.
					if (e instanceof RuntimeException) {
						throw ((RuntimeException) e);
					}
				}
			}
		}
		if (!connected && promptBehavior != PromptBehavior.NEVER) {
			ISQLPlugin[] plugins = PluginMgr.getPluginList();
			logonSources = new LogonSource[plugins.length];
			int initiallySelected = -1;
			// Plugin preselection order: the plugin passed in, otherwise the last connected plugin
			// whose info class matches info, otherwise the first plugin whose info class matches,
			// otherwise index 0.
			if (plugin != null) {
				for (int i = 0; i < plugins.length; i++) {
					if (plugins[i] == plugin) {
						initiallySelected = i;
						break;
					}
				}
			} else {
				String pluginId = Preferences.getString("lastConnectedPlugin");
				if (pluginId != null && !pluginId.isEmpty()) {
					for (int i = 0; i < plugins.length; i++) {
						if (plugins[i].getPluginID().equals(pluginId)) {
							if (info == null || info.getClass().equals(plugins[i].getConnectionInfo().getClass())) {
								initiallySelected = i;
								break;
							}
						}
					}
				}
			}
			if (initiallySelected == -1 && info != null) {
				for (int i = 0; i < plugins.length; i++) {
					if (info.getClass().equals(plugins[i].getConnectionInfo().getClass())) {
						initiallySelected = i;
						break;
					}
				}
			}
			if (initiallySelected == -1) {
				initiallySelected = 0;
			}
			// Get all the logon sources.
			for (int i = 0; i < plugins.length; i++) {
				logonSources[i] = plugins[i].getLogonSource();
				// Only the preselected logon source receives the caller's connection info. The
				// other sources keep their own defaults.
				if (i == initiallySelected && info != null) {
					logonSources[i].setInitialConnectionInfo(info);
				}
			}

			MyLogonDialogClient logonDialogClient = new MyLogonDialogClient((ISQLConnectionImpl) connection, plugins,
					logonSources);
			LogonDialogFactory.create(frame, null, ISQLImages.getImage("isql16"), logonSources, initiallySelected,
					(LogonTool[][]) null, logonDialogClient, 2, null);
			// Clean up resources.
			logonDialogClient.destroy();
		}
		// postConnect runs for either path, including a connection that was already open before
		// this call.
		if (connection.isConnected()) {
			postConnect(frame, connection);
		}
		// The result reflects the connection's state after both paths, not which path connected
		// it.
		return connection.isConnected();
	}

	private void postConnect(ParentFrame frame, ISQLConnection connection) {
		frame.notifyConnectionOpened(connection);
		frame.setWindowTitle();
		if (!isql.options.quiet) {
			warnAboutUnsupportedDatabases(frame, connection);
		}

		String logFileName = Preferences.getStringOption(connection, "isql_log");
		if (logFileName != null && logFileName.length() != 0) {
			startLogging(connection, logFileName);
		}
		// Set last, after the frame has been notified, so getUIActiveConnection returns this
		// connection only once its UI has been updated.
		_uiActiveConnection = connection;
	}

	private void warnAboutUnsupportedDatabases(final JFrame parent, final ISQLConnection connection) {
		// 99 marks a database type that is not recognized
		if (connection.getDatabaseType() == ISQLConnection.DB_OTHER) {
			Runnable r = new Runnable() {
				public void run() {
					SybOptionPane.showMessageDialog(parent,
							GeneralResources.getISQLString(GeneralResources.getName(), "UNSUPPORTED_DATBASE_WARNING"),
							GeneralResources.getISQLString(GeneralResources.getName(), "Interactive SQL"),
							JOptionPane.WARNING_MESSAGE);
				}
			};
			// The dialog is always shown on the event dispatch thread. It runs inline if already
			// there and is posted otherwise.
			if (EventQueue.isDispatchThread()) {
				r.run();
			} else {
				SwingUtilities.invokeLater(r);
			}
		}
	}

	public void openHelp(ISQLConnection connection, String context) {
		ParentFrame pf = findFrameByConnection(connection);
		if (pf != null) {
			ISQLHelpManager.showHelp((ISQLConnectionImpl) connection, pf, context);
		}
	}

	public void openPreferencesDialog(ISQLConnection connection) {

		ParentFrame pf = findFrameByConnection(connection);
		if (pf != null) {
			pf.openCustomizationDialog();
		}
	}

	// get all of the parent frames
	static Object[] getParentFrames() {
		return _allFrames.toArray();
	}

	// get a window somewhere on one of the screens
	private Rectangle getInitialChildWindowLocation() {
		Rectangle winPosition;
		Rectangle workArea;

		winPosition = Preferences.getRectangle("windowPosition");
		if (winPosition == null) {
			workArea = UIUtils.getWorkArea();

			if (_activeFrame == null) {
				// With no saved position and no active frame, the window is two thirds of the work
				// area. It is centred horizontally and placed a third of the spare height down.
				// For a 1920x1080 work area at 0,0 this gives 1280x720 at x 320, y 120.
				int desiredWidth = workArea.width * 2 / 3;
				int desiredHeight = workArea.height * 2 / 3;
				int x = workArea.x + (workArea.width - desiredWidth) / 2;
				int y = workArea.y + (workArea.height - desiredHeight) / 3;

				winPosition = new Rectangle(x, y, desiredWidth, desiredHeight);
			} else {
				winPosition = _activeFrame.getBounds(null);
			}
		} else {
			// A saved position is checked against the work area of the screen that contains its
			// top-left corner.
			workArea = UIUtils.getWorkArea(winPosition.x, winPosition.y);
		}
		// Verify that the desired position fits within the workarea.
		if (_activeFrame != null) {
			// A window that would sit exactly on the active frame is moved down and right by 30
			// pixels to cascade.
			if (winPosition.equals(_activeFrame.getBounds(null))) {
				winPosition.x = winPosition.x + X_OFFSET;
				winPosition.y = winPosition.y + Y_OFFSET;
			}
			// If the cascaded window would run past the right or bottom edge of the work area, it
			// is moved to the work area's top-left corner.
			if (winPosition.x + winPosition.width > (workArea.x + workArea.width)
					|| winPosition.y + winPosition.height > (workArea.y + workArea.height)) {
				winPosition.x = workArea.x;
				winPosition.y = workArea.y;
			}
		} else // no active frame: avoid covering any non-minimized frame exactly
		{
			ParentFrame pf;
			// Checks frames in list order, so the offset can build up once for each frame it would
			// otherwise exactly cover. Minimized frames are ignored.
			for (int i = 0; i < _allFrames.size(); i++) {
				pf = _allFrames.get(i);
				if (pf.getState() == Frame.ICONIFIED) {
					continue;
				}
				if (winPosition.equals(pf.getBounds(null))) {
					winPosition.x = winPosition.x + X_OFFSET;
					winPosition.y = winPosition.y + Y_OFFSET;
				}
				if (winPosition.x + winPosition.width > (workArea.x + workArea.width)
						|| winPosition.y + winPosition.height > (workArea.y + workArea.height)) {
					winPosition.x = workArea.x;
					winPosition.y = workArea.y;
				}

			}
		}
		return winPosition;
	}

	// get the active parent frame
	// This should be the active frame, but if none is represented as currently
	// active,
	// then return the last visible parent frame that can be found.
	static ParentFrame getAnyParentFrame() {
		ParentFrame pf = _activeFrame;
		if (pf == null) {
			int i;
			// With no active frame, the most recently added frame that is showing is chosen.
			// Returns null if none is showing.
			for (i = _allFrames.size() - 1; i >= 0; i--) {
				ParentFrame candidate = _allFrames.get(i);
				if (candidate.isShowing()) {
					return candidate;
				}
			}
		}
		return pf;
	}

	static ParentFrame[] findFramesByFileName(String filename, ParentFrame excludeFrame) {
		ParentFrame pf;
		ArrayList list = new ArrayList();
		Iterator it = _allFrames.iterator();
		while (it.hasNext()) {
			pf = (ParentFrame) it.next();
			var files = pf.getFiles();
			for (File file : files) {
				// File paths are compared ignoring case. A frame matches once for each of its
				// files that matches.
				if (file.toString().equalsIgnoreCase(filename)) {
					if ((excludeFrame == null) || (excludeFrame != pf)) {
						list.add(pf);
					}
				}
			}
		}
		ParentFrame[] pfa = new ParentFrame[list.size()];
		list.toArray(pfa);
		return pfa;
	}

	/**
	 * Search for a ParentFrame belonging to a specified ISQLConnection
	 *@return the ParentFrame object, or null if not found.
	 */
	static ParentFrame findFrameByConnection(ISQLConnection connection) {
		ParentFrame pf;
		Iterator it = _allFrames.iterator();

		while (it.hasNext()) {
			pf = (ParentFrame) it.next();
			if (pf.containsConnection(connection)) {
				return pf;
			}
		}
		return null;
	}

	public void windowActivated(WindowEvent e) {
		ParentFrame pf = (ParentFrame) e.getSource();
		// Hidden frames never become the active frame or supply the active connection.
		if (pf.isVisible()) {
			_uiActiveConnection = pf.getConnection();
			_activeFrame = pf;
		}
	}

	// See if we should request shutdown of the entire application
	static void notifyFrameClosed(ParentFrame pf) {
		pf.removeWindowListener(_theWindowManager);
		int index = _allFrames.indexOf(pf);
		if (index >= 0) {
			_allFrames.remove(index);
			// shut down once the last window is closed
			if (_allFrames.size() == 0) {
				_theWindowManager.requestShutdown();
			}
		}
	}

	public void windowClosed(WindowEvent e) {
		notifyFrameClosed((ParentFrame) e.getSource());
	}

	public void windowDeactivated(WindowEvent e) {
		ParentFrame pf = (ParentFrame) e.getSource();
		// Cleared only when the frame being deactivated is still the recorded active frame, so a
		// newer activation is not undone.
		if (pf == _activeFrame) {
			_uiActiveConnection = null;
			_activeFrame = null;
		}
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}

	public void windowClosing(WindowEvent e) {
	}

	/**
	 *@see sybase.isql.FrontEnd#getActiveJFrame()
	 */
	public Object getActiveJFrame() {
		return _activeFrame;
	}

	/**
	 *@see sybase.isql.FrontEnd#getJFrameForConnection(sybase.isql.ISQLConnection)
	 */
	public Object getJFrameForConnection(ISQLConnection isqlConnection) {
		return findFrameByConnection(isqlConnection);
	}

	public int write(int msgType, String message) {
		int retval;
		ParentFrame frame = _activeFrame;
		// Messages from the source control provider go to the active frame, otherwise to the
		// newest frame. With no frames they are dropped and 0 is returned.
		if (frame == null && _allFrames.size() > 0) {
			frame = _allFrames.get(_allFrames.size() - 1);
		}
		if (frame != null) {
			retval = frame.displaySCCMessage(msgType, message);
		} else {
			retval = 0;
		}

		return retval;
	}

	static void displayCommandLineHelp(String helpText) {
		JTextArea helpArea = new JTextArea(helpText);
		Font helpFont = helpArea.getFont();
		// A monospaced font keeps the columns of the help text aligned.
		helpArea.setFont(new Font("monospaced", helpFont.getStyle(), helpFont.getSize()));
		helpArea.setOpaque(false);
		JOptionPane.showMessageDialog(null, helpArea,
				ISQLResource.getISQLString(GeneralResources.getName(), "Interactive SQL"), JOptionPane.PLAIN_MESSAGE);
	}

	private static boolean dbgEnabled() {
		return false;
	}

	static class MyLogonDialogClient implements LogonDialogClient {
		private ISQLPlugin[] _plugins;
		private LogonSource[] _logonSources;
		private ISQLConnectionImpl _isqlConnection;
		private Vector<String> _warnings;

		private LogonSource _logonSource = null;

		MyLogonDialogClient(ISQLConnectionImpl isqlConnection, ISQLPlugin[] plugins, LogonSource[] logonSources) {
			_isqlConnection = isqlConnection;
			_plugins = plugins;
			_logonSources = logonSources;
		}

		public boolean handleOK(JDialog dlg, LogonSource logonSource) {
			boolean connected = false;
			// Defaults to the first plugin if logonSource is not one of the sources this client
			// was built with. The match is by identity.
			ISQLPlugin plugin = _plugins[0];
			for (int i = 0; i < _logonSources.length; i++) {
				if (_logonSources[i] == logonSource) {
					plugin = _plugins[i];
					break;
				}
			}
			AbstractConnectionInfo connectionInfo = logonSource.getConnectionInfo();
			_isqlConnection.setConnectionInfo(plugin, connectionInfo);
			// Recorded before connecting, so a failed attempt still preselects this plugin next
			// time.
			Preferences.setString("lastConnectedPlugin", plugin.getPluginID());
			_warnings = new Vector<String>();
			try {
				Connection test = _isqlConnection.getJDBCConnection();
				try {
					_isqlConnection.connect(_warnings);
				} catch (SQLException e) {
					/*
					 * WARNING: The SQL error code below applies only to the SQL
					 * Anywhere plugin
					 */
					if (e.getErrorCode() == -1152 && connectionInfo instanceof ASAConnectionInfo) {
						while (true) {
							ChangePasswordDialog changePasswordDialog = new ChangePasswordDialog(dlg,
									ISQLResource.getISQLString(GeneralResources.getName(), "CHANGE_PASSWORD_TITLE"),
									0,
									ISQLResource.getISQLString(GeneralResources.getName(), "CHANGE_PASSWORD_TEXT"),
									connectionInfo.getUserName());
							if (changePasswordDialog.open()) {
								ASAConnectionInfo asaConnectionInfo = (ASAConnectionInfo) _isqlConnection
										.getConnectionInfo();
								asaConnectionInfo.setPassword(new String(changePasswordDialog.getOldPassword()));
								asaConnectionInfo.setNewPassword(changePasswordDialog.getNewPassword());
								try {
									_isqlConnection.connect(_warnings);
									break;
								} catch (SQLException e2) {
									logonSource.reportConnectionFailure(e2, asaConnectionInfo);
								} finally {
									// The new password is cleared after every attempt, so it is
									// never reused on a later connect.
									asaConnectionInfo.setNewPassword(null);
								}
							} else {
								break;
							}
						}
					} else {
						// Any other SQL error goes to the outer handler and is reported as a
						// connection failure.
						throw e;
					}
				}
				// The previous JDBC connection is closed only after the new one is established.
				if (test != null) {
					try {
						test.close();
					} catch (SQLException e) {
					}
				}
				connected = true;
				// Also reached when the password change dialog was cancelled.
				_logonSource = logonSource;
			} catch (Exception e) {
				if (e instanceof RuntimeException) {
					throw ((RuntimeException) e);
				} else {
					// Checked failures are reported on the logon source and handleOK returns
					// false, which leaves the dialog open for another try.
					logonSource.reportConnectionFailure(e, connectionInfo);
				}
			}
			return connected;
		}

		void destroy() {
			_logonSource = null;
			_isqlConnection = null;
			_plugins = null;
			_logonSources = null;
		}

		LogonSource getLogonSource() {
			return _logonSource;
		}

		Vector<String> getWarnings() {
			return _warnings;
		}
	}
}
