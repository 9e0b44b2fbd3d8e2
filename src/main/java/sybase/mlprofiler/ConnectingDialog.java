package sybase.mlprofiler;

import com.sybase.util.DialogUtils;
import com.sybase.util.SybLabel;
import com.sybase.util.UIUtils;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The ConnectingDialog displays a short message window while an active connection is established and
 * then destroys itself.
 *
 */
class ConnectingDialog
	extends JDialog
	implements Runnable
{

	private Runnable _client;
	private boolean _done;
	private String _message;


	/**
	 * Pop up the modal dialog while the Runnable does some work.
	 *
	 * @param parent the Dialog that this dialog is modal to
	 * @param client the Runnable class that is running inside the dialog
	 * @param message a (preferrably localized) message to display in the dialog
	 */
	ConnectingDialog(Dialog parent, Runnable client, String message)
	{
		// DOCUMENT_MODAL blocks input to the parent's windows while the client runs.
		super(parent, ModalityType.DOCUMENT_MODAL);
		init(parent, client, message);
	}


	/**
	 * Pop up the modal dialog while the Runnable does some work.
	 *
	 * @param parent the Frame that this dialog is tied to
	 * @param client the Runnable class that is running inside the dialog
	 * @param message a (preferrably localized) message to display in the dialog
	 */
	ConnectingDialog(Frame parent, Runnable client, String message)
	{
		super(parent, ModalityType.DOCUMENT_MODAL);
		init(parent, client, message);
	}


	/**
	 * @param parent the Frame or Dialog that this dialog is tied to
	 * @param client the Runnable class that is running inside the dialog
	 * @param message a (preferrably localized) message to display in the dialog
	 */
	private void init(Window parent, Runnable client, String message)
	{
		// Fields are set before the worker thread starts, because run() reads _client on that
		// thread.
		_client = client;
		_message = message;
		createGUI();
		setLocationRelativeTo(parent);
		// Start the thread then show the dialog.  If the thread completes before the
		// dialog is made visible, we don't want to display the dialog at all.
		_done = false;
		// The worker runs the client and sets _done when it finishes, even if the client throws.
		new Thread(this, "ConnectingDialog thread").start();
		// If the client has already finished, the dialog is never shown. The queued hide then acts
		// on a window that is not visible.
		if (!_done)
		{
			UIUtils.ensureWindowIsVisible(this);
			// On a modal dialog this call blocks until run() hides it on the event thread. So
			// destroyGUI only runs after the client is done.
			setVisible(true);
			destroyGUI();
		}
		// Release the client
		_client = null;
	}


	private void createGUI()
	{
		Resources resources = Resources.getResources("GeneralResources");
		// Layout all components in a top-level JPanel
		JPanel componentPanel = new JPanel();
		componentPanel.setLayout(new BoxLayout(componentPanel, BoxLayout.Y_AXIS));
		componentPanel.setBorder(
				BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		// Add the message space for connection attempt messages
		ImageIcon connectingIcon = MLPImageLoader.getImageIcon("connecting16");
		SybLabel messageLabel = new SybLabel(_message);
		messageLabel.setIcon(connectingIcon);
		messageLabel.setIconTextGap(10);
		// Lets an animated icon repaint the label as frames arrive.
		connectingIcon.setImageObserver(messageLabel);
		componentPanel.add(messageLabel);
		componentPanel.add(Box.createVerticalStrut(5));

		// Use the application title without a name
		setTitle(resources.getMLString("APP_TITLE_NO_NAME"));

		getContentPane().add(componentPanel);
		pack();
		// The user cannot close the dialog while the client is working. Only run() hides it.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setResizable(false);
	}


	private void destroyGUI()
	{
		DialogUtils.removeComponents(this);
	}


	/**
	 * ConnectingDialog is designed to be either an active object or a runnable object.
	 * From the constructor the client runnable runs in a new thread while the dialog is
	 * shown in the constructing thread.  When the runnable completes it starts this active
	 * object in the event queue, which hides the dialog.
	 *
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run()
	{
		// On the event thread this object hides the dialog. On any other thread it runs the
		// client.
		if (EventQueue.isDispatchThread())
		{
			setVisible(false);
		}
		else
		{
			try
			{
				_client.run();
			}
			finally
			{
				// The finally block guarantees the hide is queued even when the client throws.
				// Otherwise the blocked setVisible(true) would never return.
				_done = true;
				SwingUtilities.invokeLater(this);
			}
		}
	}

}
