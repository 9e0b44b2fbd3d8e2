package sybase.mlprofiler;

import com.sybase.util.SybOptionPane;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

class MessageBox
{
	/**
	* Display the specified message in a message box.
	* This method can safely be called from threads other than the event dispatching thread.
	*/
	static void showError(final Component parent, final String message)
	{
		String title = Resources.getResources("GeneralResources").getMLString("ERROR_TITLE");
		// On the event dispatching thread the dialog can be shown directly, since invokeAndWait
		// must not be called from that thread.
		if ( SwingUtilities.isEventDispatchThread() == true )
			// we are on the Event Dispatching Thread, so we can proceed here.
			SybOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
		else 
		{
			// Off that thread, this re-enters showError on the event dispatching thread and blocks
			// the caller until the dialog closes. Failures are only logged, so the caller cannot
			// tell whether the message was shown.
			try
			{
				// make sure we are on the Event Dispatching Thread
				SwingUtilities.invokeAndWait(new Runnable() 
				{
					public void run() { showError(parent, message); }
				});
			}
			catch(InterruptedException e)
			{
				Dbg.println("Exception occurred!\n" + e.toString());
			}
			catch(InvocationTargetException e)
			{
				Dbg.println("Exception occurred!\n" + e.toString());
			}
		}
	}
	
	/**
	* Show a warning message, with Yes/No buttons.
	@param component window in which diaog is displayed.
	@param message message to show.
	@return true if the message was accepted (user pressed Yes).  If the dialog is dismissed 
		with the escape key, false is returned.
	*/
	static boolean showWarningConfirmation(Component component, String message)
	{
		return showWarningConfirmation(component, message, false);
	}
	
	/**
	* Show a warning message, with Yes/No buttons.
	@param component window in which diaog is displayed.
	@param message message to show.
	@param defaultChoice returned when dialog is dismissed with the escape key.
	@return true if the message was accepted (user pressed Yes).  If the dialog is dismissed 
		with the escape key, the default value is returned.
	*/
	static boolean showWarningConfirmation(Component component, String message, boolean defaultChoice)
	{
		return showConfirmation(JOptionPane.WARNING_MESSAGE, component, message, defaultChoice);
	}
	
	/**
	* Show a confirmation message, with Yes/No buttons.
	@param mode message type of the dialog.
	@param comp window in which dialog is displayed.
	@param message message to show.
	@param defaultChoice returned when dialog is dismissed.
	@return true if the message was accepted (user pressed Yes).  If the dialog is dismissed 
		with the escape key, the default value is returned.
	*/
	static boolean showConfirmation(int mode, Component comp, String message, boolean defaultChoice)
	{
		// Unlike the other methods this does not switch threads, so callers must already be on the
		// event dispatching thread. The assert only runs when assertions are enabled.
		assert SwingUtilities.isEventDispatchThread();

		Resources resources = Resources.getResources("GeneralResources");
		String title = resources.getMLString("APP_TITLE_NO_NAME");
		String yes = resources.getMLString("STR_YES");
		String no = resources.getMLString("STR_NO");
		
		Object defaultOption = defaultChoice ? yes : no;
		// The result is an index into the options array, so yes must stay first for index 0 to
		// equal YES_OPTION. defaultOption only picks the initially focused button.
		int choice= SybOptionPane.showOptionDialog(comp, message, title, JOptionPane.YES_NO_OPTION,
											   mode, null, new String[]{yes, no}, defaultOption);
		// Closing the window gives CLOSED_OPTION (-1), which maps to the caller's default rather
		// than to No.
		if ( choice == JOptionPane.CLOSED_OPTION )
			return defaultChoice;
		return choice==JOptionPane.YES_OPTION;
	}
	
	/**
	* Display the specified message in a message box.
	* This method can safely be called from threads other than the event dispatching thread.
	*/
	static void showInformation(final Component parent, final String message)
	{
		// title
		String title = Resources.getResources("GeneralResources").getMLString("APP_TITLE_NO_NAME");
		// Same thread handling as showError: direct on the dispatching thread, otherwise a
		// blocking hop onto it.
		if ( SwingUtilities.isEventDispatchThread() == true )
			SybOptionPane.showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE);
		else 
		{
			try
			{
				// make sure we are on the Event Dispatching Thread
				SwingUtilities.invokeAndWait(new Runnable() 
				{
					public void run() { showInformation(parent, message); }
				});
			}
			catch(InterruptedException e)
			{
				Dbg.println("Exception occurred!\n" + e.toString());
			}
			catch(InvocationTargetException e)
			{
				Dbg.println("Exception occurred!\n" + e.toString());
			}
		}
	}
}
