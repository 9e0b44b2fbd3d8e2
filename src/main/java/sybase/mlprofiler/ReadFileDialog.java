/*
 * Runs a worker thread behind a modal progress dialog and acts as that thread's
 * SessionFormatListener. show starts the worker, then starts a watcher thread that joins it and
 * hides the dialog on the event thread, so setVisible(true) returns only once the work has ended.
 * The worker's callbacks write volatile flags and queue label and progress-bar updates with
 * invokeLater, and cancel sets a flag that setProgress hands back to the worker. After the dialog
 * closes, show reports the first failure message and returns whether the work completed without
 * failing.
 */
package sybase.mlprofiler;

import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Modal progress dialog shown while a thread reads a session (from a file or
 * the profiling database), saves it to a file or exports it to a database.
 * It is the thread's SessionFormatListener: it shows the progress, hands a
 * session read to the main window, and lets the user cancel. The show methods
 * return once the thread has ended, true if the session was done completely.
 */
class ReadFileDialog extends JDialog implements SessionFormatListener, IReadFileResources, ActionListener
{
	private final MainWindow _mainWindow;
	private final Resources _resources = Resources.getResources("ReadFileResources");
	private boolean _readsSession;	// open modes: the session goes to the main window
	private SybLabel _messageLabel;
	private JProgressBar _progressBar;
	private SybButton _cancelButton;
	/**
	 * These flags are written by the worker or the watcher and read on the event thread, hence
	 * volatile.
	 */
	private volatile boolean _cancelled = false;
	private volatile boolean _completed = false;
	private volatile boolean _failed = false;
	private volatile String _failureMessage = null;
	/**
	 * Set on the event thread once the worker has ended; show checks it so it never opens a dialog
	 * that has already been hidden.
	 */
	private volatile boolean _done = false;
	private volatile int _max = 0;
	/**
	 * -1 means no percentage shown yet; setProgressMax resets it so the first report after a new
	 * maximum always repaints the bar.
	 */
	private volatile int _percent = -1;

	ReadFileDialog(MainWindow mainWindow)
	{
		super(mainWindow, true);
		_mainWindow = mainWindow;
		getAccessibleContext().setAccessibleDescription(_resources.getMLString("ACCESSIBLE_DESCRIPTION"));
	}

	boolean showOpenDialog(Thread thread)
	{
		// The open, save and export modes share the general application title; only opening a
		// session gets a title of its own.
		return show(thread, Resources.getMLString("GeneralResources", "APP_TITLE_NO_NAME"), true);
	}

	boolean showOpenSessionDialog(Thread thread)
	{
		return show(thread, _resources.getMLString("TITLE_OPEN_SESSION"), true);
	}

	boolean showSaveDialog(Thread thread)
	{
		return show(thread, Resources.getMLString("GeneralResources", "APP_TITLE_NO_NAME"), false);
	}

	boolean showExportDialog(Thread thread)
	{
		return show(thread, Resources.getMLString("GeneralResources", "APP_TITLE_NO_NAME"), false);
	}

	// Runs the thread while the dialog shows; returns when the thread has ended.
	private boolean show(final Thread thread, String title, boolean readsSession)
	{
		// Must be set before createGUI, which picks the first message from it.
		_readsSession = readsSession;
		createGUI(title);
		thread.start();
		// The watcher retries join after each interrupt, so the dialog is hidden only when the
		// worker has really ended.
		new Thread("ReadFileDialog watcher") {
			public void run()
			{
				boolean ended = false;
				while (!ended) {
					try {
						thread.join();
						ended = true;
					}
					catch (InterruptedException e) {
					}
				}
				// Hiding on the event thread is what ends the modal setVisible(true) call below.
				SwingUtilities.invokeLater(new Runnable() {
					public void run()
					{
						_done = true;
						setVisible(false);
					}
				});
			}
		}.start();
		// If the watcher's runnable has already run, showing now would block with nobody left to
		// hide the dialog.
		if (!_done) {
			setVisible(true);
		}
		dispose();
		if (_failureMessage != null) {
			MessageBox.showError(_mainWindow, _failureMessage);
		}
		// A session that completed but also reported a failure counts as not done.
		return _completed && !_failed;
	}

	private void createGUI(String title)
	{
		setTitle(title);
		JPanel panel = new JPanel(new BorderLayout(0, 8));
		panel.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));
		_messageLabel = new SybLabel(_readsSession ? _resources.getMLString("STR_READING_SESSION") : " ");
		panel.add(_messageLabel, BorderLayout.NORTH);
		_progressBar = new JProgressBar();
		_progressBar.setIndeterminate(true);
		_progressBar.setStringPainted(true);
		_progressBar.setString("");
		panel.add(_progressBar, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
		_cancelButton = new SybButton(Resources.getMLString("GeneralResources", "CANCEL"));
		_cancelButton.addActionListener(this);
		buttons.add(_cancelButton);
		panel.add(buttons, BorderLayout.SOUTH);
		getContentPane().add(panel);
		// Closing the window only cancels; the dialog stays up until the worker ends, since the
		// watcher is what hides it.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				cancel();
			}
		});
		setSize(360, 140);
		setLocationRelativeTo(_mainWindow);
	}

	// The thread stops at its next progress report.
	private void cancel()
	{
		_cancelled = true;
		// Disabling the button shows the request was taken; the dialog itself still waits for the
		// worker.
		_cancelButton.setEnabled(false);
	}

	public void actionPerformed(ActionEvent e)
	{
		cancel();
	}

	public void sessionStarted(final Session session)
	{
		if (!_readsSession) {
			return;
		}
		// invokeAndWait throws when called on the event thread, so the call is made directly
		// there; elsewhere the worker waits until the main window holds the session.
		if (SwingUtilities.isEventDispatchThread()) {
			_mainWindow.setSessionForApplication(session);
		}
		else {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run()
					{
						_mainWindow.setSessionForApplication(session);
					}
				});
			}
			catch (Exception e) {
			}
		}
	}

	public void sessionCompleted(Session session)
	{
		_completed = true;
		if (_readsSession) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run()
				{
					_messageLabel.setText(_resources.getMLString("STR_LAYING_OUT"));
				}
			});
		}
	}

	public void sessionFailed(String msg)
	{
		_failed = true;
		// Keeps the first non-null message; a null message still marks the failure.
		if (msg != null && _failureMessage == null) {
			_failureMessage = msg;
		}
	}

	public void setProgressMax(final int max)
	{
		_max = max;
		_percent = -1;
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				// A maximum of zero or less leaves the bar indeterminate, as setProgress then has
				// no percentage to show.
				_progressBar.setIndeterminate(max <= 0);
			}
		});
	}

	public boolean setProgress(int p)
	{
		// Computed in long so 100 * p cannot overflow int, and capped at 100; with _max 200 and p
		// 50 this gives 25, and with _max 0 it gives -1.
		final int percent = _max > 0 ? (int) Math.min(100L, 100L * p / _max) : -1;
		// Only a change of percentage queues an update, so frequent reports don't flood the event
		// queue.
		if (percent != _percent) {
			_percent = percent;
			SwingUtilities.invokeLater(new Runnable() {
				public void run()
				{
					_progressBar.setValue(percent);
					_progressBar.setString(_resources.getFormattedString("STR_PROGRESS", Integer.toString(percent)));
				}
			});
		}
		return !_cancelled;
	}

	public boolean isCloseOnDisconnect()
	{
		return false;
	}
}
