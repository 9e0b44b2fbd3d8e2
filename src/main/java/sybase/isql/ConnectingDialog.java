/*
 * Shows a small modal "connecting" dialog while it runs a supplied task. showDialog builds the
 * dialog, whose constructor makes it visible with document modality; that call blocks the caller.
 * Opening the window fires windowOpened on the event dispatch thread, which runs the task and then
 * hides the dialog. Hiding it lets setVisible return, after which the constructor removes the
 * components and the listener and drops the task.
 */
package sybase.isql;

import com.sybase.util.DialogUtils;
import com.sybase.util.SybLabel;
import com.sybase.util.UIUtils;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPanel;

class ConnectingDialog extends JDialog implements WindowListener
{
    private Runnable	_client;

    static void showDialog(Frame parent, Runnable client)
    {
	new ConnectingDialog(parent, client);
    }

    private ConnectingDialog(Window parent, Runnable client)
    {
	// Document modality blocks input only to windows in the parent's document while the dialog is
	// up.
	super(parent, Dialog.ModalityType.DOCUMENT_MODAL);

	_client = client;
	createGUI();

	setLocationRelativeTo(parent);

	// Make sure that the dialog is not off screen.
	UIUtils.ensureWindowIsVisible(this);

	// Modal: blocks until the client has run and the dialog is hidden
	setVisible(true);

	// Reached only once windowOpened has hidden the dialog, that is, after the task has returned.
	destroyGUI();
	_client = null;
    }

    private void createGUI()
    {
	JPanel content = new JPanel();
	content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
	content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

	/*
	 * Use the animated gif if it can be found,
	 * otherwise show a 'static' image instead
	 */

	ImageIcon icon;
	// Uses the animated image found next to this class if it exists, otherwise a static icon from
	// ISQLImages.
	URL urlToImage = getClass().getResource("connecting.gif");
	if(urlToImage != null)
	{
	    icon = new ImageIcon(urlToImage);
	}
	else
	{
	    icon = ISQLImages.getImageIcon("connecting");
	}

	SybLabel message = new SybLabel(ISQLResource.getISQLString(GeneralResources.getName(), "ConnectingToDatabase"));
	message.setIcon(icon);
	message.setIconTextGap(10);

	// Registering the label as the image observer lets each frame of an animated image repaint the
	// label.
	icon.setImageObserver(message);

	content.add(message);
	content.add(Box.createVerticalStrut(5));

	setTitle(ISQLResource.getISQLString(GeneralResources.getName(), "Interactive SQL"));

	getContentPane().add(content);
	pack();

	// The user cannot close the dialog; it disappears only when windowOpened hides it after the
	// task returns.
	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

	setResizable(false);

	addWindowListener(this);
    }

    private void destroyGUI()
    {
	DialogUtils.removeComponents(this);
	removeWindowListener (this);
    }

    @Override
    public void windowActivated(WindowEvent e)
    {
    }

    @Override
    public void windowClosed(WindowEvent e)
    {
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
    }

    @Override
    public void windowDeactivated(WindowEvent e)
    {
    }

    @Override
    public void windowDeiconified(WindowEvent e)
    {
    }

    @Override
    public void windowIconified(WindowEvent e)
    {
    }

    @Override
    public void windowOpened(WindowEvent e)
    {
	// The task runs on the event dispatch thread inside this callback, and the dialog is hidden
	// only after run returns.
	_client.run();
	setVisible(false);
    }
}
