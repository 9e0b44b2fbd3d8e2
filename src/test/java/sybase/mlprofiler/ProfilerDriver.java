/*
 * Runs a job in a second JVM and reads its results back as the text it prints, once the child
 * exits or is killed after 90 seconds. The job in args[0] picks one branch of main. Swing
 * components are touched only through onEdt or later, while the calling thread sleeps or polls
 * between steps. System.exit(3) is reached only if File > Exit leaves the process alive for 30
 * seconds, which the caller sees as "EXIT 3".
 */
package sybase.mlprofiler;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Runs the MobiLink Profiler in a process of its own for the job tests and works it the way a user
 * does, through its menus and dialogs; the argument names the job. Message boxes are closed as they
 * come up (their text is printed as "MESSAGE text"), results are printed as "RESULT name=value", and
 * the program ends through File > Exit.
 */
public class ProfilerDriver
{
	public static void main(String[] args) throws Exception
	{
		// Started before Profiler.main, so a message box shown during startup is also printed and
		// closed.
		closeMessageBoxes();
		Profiler.main(new String[0]);
		final MainWindow mw = MainWindow.getFrame();
		if (args[0].equals("start")) {
			onEdt(() -> {
				result("title", mw.getTitle());
				StringBuilder menus = new StringBuilder();
				for (int i = 0; i < mw.getJMenuBar().getMenuCount(); i++) {
					menus.append(mw.getJMenuBar().getMenu(i).getText()).append(' ');
				}
				result("menus", menus.toString().trim());
				for (Class<? extends Component> pane : Arrays.asList(DetailsTable.class, GraphPane.class, ChartPane.class, OverviewPane.class)) {
					Component c = find(mw, pane);
					result(pane.getSimpleName(), c != null && c.isShowing() ? "showing" : "missing");
				}
			});
		}
		else if (args[0].equals("options")) {
			// Tools > Options, Chart Layout page: minimum bar height 8, Apply, OK
			later(() -> menuItem(mw, "TOOLS", "TOOLS_OPTIONS").doClick());
			// The menu click is queued with later rather than run through onEdt, so this thread
			// can poll in waitFor while the event dispatch thread opens the sheet.
			final OptionsPropertySheet sheet = waitFor(OptionsPropertySheet.class);
			onEdt(() -> {
				// The tab is picked by its resource title, and find then takes the first
				// JTextField on that page in depth-first order.
				sheet._tabbedPane.setSelectedIndex(sheet._tabbedPane.indexOfTab(Resources.getMLString("OptionsResources", "STR_CHART_LAYOUT")));
				find((Container) sheet._tabbedPane.getSelectedComponent(), JTextField.class).setText("8");
				// Printed before Apply is clicked, so it shows whether the text change alone
				// enabled the button.
				result("applyEnabled", sheet._applyButton.isEnabled());
				sheet._applyButton.doClick();
				sheet._okButton.doClick();
			});
		}
		else if (args[0].equals("watch")) {
			// Tools > Watch Manager, New: OK without a name, then a named watch on begin_sync > 100 ms
			later(() -> menuItem(mw, "TOOLS", "TOOLS_WATCH_MANAGER").doClick());
			final WatchManagerDialog manager = waitFor(WatchManagerDialog.class);
			later(() -> manager._buttonNew.doClick());
			final WatchDialog dialog = waitFor(WatchDialog.class);
			// The unnamed OK runs as its own step, so the next step's isShowing check runs only
			// after the click's handling has returned.
			onEdt(() -> dialog._okButton.doClick());
			onEdt(() -> {
				result("stillOpen", dialog.isShowing());
				dialog._textName.setText("Slow begin");
				dialog._comboProperty.setSelectedItem("begin_sync");
				// The operator is picked by position, the last item, so the condition depends on
				// the order of that list.
				dialog._comboOperator.setSelectedIndex(dialog._comboOperator.getItemCount() - 1);
				dialog._textValue.setText("100");
				dialog._buttonAdd.doClick();
				for (String property : new String[] { "download_ack", "upload" }) {
					dialog._comboProperty.setSelectedItem(property);
					// Each of the two properties gets value index 1 and its own Add, so the table
					// lists three rows, giving "begin_sync;download_ack;upload;".
					dialog._comboValue.setSelectedIndex(1);
					dialog._buttonAdd.doClick();
				}
				StringBuilder conditions = new StringBuilder();
				for (int row = 0; row < dialog._tableConditions.getRowCount(); row++) {
					conditions.append(dialog._tableConditions.getValueAt(row, 0)).append(';');
				}
				result("conditions", conditions);
				dialog._okButton.doClick();
			});
			onEdt(() -> manager._okButton.doClick());
		}
		else if (args[0].equals("report")) {
			onEdt(() -> {
				// The report job runs in a new process with the same home, so these values are
				// read back from what earlier jobs stored there.
				result("barMinHeight", Profiler.settings.getChartUI().getBarMinHeight());
				StringBuilder names = new StringBuilder();
				for (Watch w : WatchManager.instance.getAllWatches()) {
					names.append(w.getName()).append(';');
				}
				result("watches", names);
			});
		}
		System.out.flush();
		later(() -> menuItem(mw, "FILE", "FILE_EXIT").doClick());
		Thread.sleep(30000);
		System.exit(3);	// File > Exit did not end the program
	}

	// Runs the job in a new process whose user's home is home; returns what it printed.
	static String run(File home, String job) throws IOException, InterruptedException
	{
		File out = new File(home, job + ".out");
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Duser.home=" + home, "-cp", System.getProperty("java.class.path"),
				ProfilerDriver.class.getName(), job).redirectErrorStream(true).redirectOutput(out).start();
		// Closing the child's stdin gives it end of stream at once.
		p.getOutputStream().close();
		if (!p.waitFor(90, TimeUnit.SECONDS)) {
			p.destroyForcibly();
		}
		// After a forced kill the process may still be alive, which yields "EXIT timeout" in place
		// of an exit code.
		return new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8) + "EXIT " + (p.isAlive() ? "timeout" : p.exitValue()) + "\n";
	}

	static void result(String name, Object value)
	{
		System.out.println("RESULT " + name + "=" + value);
	}

	// Closes each message box the program shows, printing its text.
	static void closeMessageBoxes()
	{
		Thread t = new Thread(() -> {
			while (true) {
				for (Window w : Window.getWindows()) {
					// The scan runs off the event thread and repeats every 100 ms, so one dialog
					// can be queued twice; the isShowing check on the event thread prints and
					// hides it only once.
					final JOptionPane pane = w instanceof JDialog && w.isShowing() ? find((JDialog) w, JOptionPane.class) : null;
					if (pane != null) {
						EventQueue.invokeLater(() -> {
							if (w.isShowing()) {
								System.out.println("MESSAGE " + pane.getMessage());
								w.setVisible(false);
							}
						});
					}
				}
				try {
					Thread.sleep(100);
				}
				catch (InterruptedException e) {
					return;
				}
			}
		}, "closeMessageBoxes");
		// A daemon thread does not keep the JVM running after File > Exit.
		t.setDaemon(true);
		t.start();
	}

	static JMenuItem menuItem(MainWindow mw, String menuKey, String itemKey)
	{
		// Mnemonic markers are stripped so the resource text matches the menu text; no match
		// throws IllegalArgumentException with the item key.
		String menuText = Resources.getMLString("MenuResources", menuKey).replace("&", "");
		String itemText = Resources.getMLString("MenuResources", itemKey).replace("&", "");
		for (int i = 0; i < mw.getJMenuBar().getMenuCount(); i++) {
			JMenu menu = mw.getJMenuBar().getMenu(i);
			if (menu.getText().equals(menuText)) {
				for (Component c : menu.getMenuComponents()) {
					if (c instanceof JMenuItem && itemText.equals(((JMenuItem) c).getText())) {
						return (JMenuItem) c;
					}
				}
			}
		}
		throw new IllegalArgumentException(itemKey);
	}

	/**
	 * Searches depth-first in component order and returns the first match, or null; the container
	 * itself is not tested.
	 */
	static <T> T find(Container container, Class<T> type)
	{
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) {
				return type.cast(c);
			}
			T found = c instanceof Container ? find((Container) c, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	// Waits until a window of that class shows.
	static <T extends Window> T waitFor(Class<T> type) throws InterruptedException
	{
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					// Once the window shows, waitFor sleeps another 200 ms; after 200 rounds of
					// 100 ms with no match it throws.
					Thread.sleep(200);
					return type.cast(w);
				}
			}
			Thread.sleep(100);
		}
		throw new IllegalStateException("no " + type.getSimpleName());
	}

	interface Step
	{
		void run() throws Exception;
	}

	static void onEdt(Step step) throws Exception
	{
		// invokeAndWait takes a Runnable, which cannot throw checked exceptions, so the step's
		// exception is kept here and rethrown on the calling thread.
		final AtomicReference<Exception> failure = new AtomicReference<Exception>();
		EventQueue.invokeAndWait(() -> {
			try {
				step.run();
			}
			catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
	}

	/**
	 * Queues the step without waiting, for clicks that open a window the caller then waits for.
	 */
	static void later(Runnable r)
	{
		EventQueue.invokeLater(r);
	}
}
