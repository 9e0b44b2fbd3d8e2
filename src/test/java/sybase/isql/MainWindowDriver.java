package sybase.isql;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * Starts Interactive SQL's main window through ISQLLoader in a process of its own (the current folder holds
 * the database file demo.db) and works it as a user does. Message boxes are answered with their first button
 * (printed as "MESSAGE text"); results are printed as "RESULT name=value".
 * Job "edit": runs a batch typed into the new window by SQL > Execute, then opens script.sql, changes it and
 * crashes once the editor backup is written. Job "recover": starts again and prints the text of the recovered file's window.
 * Job "exit": sets the maximum number of rows shown to 1 as the SQL Anywhere options page does, runs the batch
 * as "edit" does and prints the rows shown, presses Ctrl+H in the editor (SQL > History) and prints whether the
 * history shows and the editor text's length, then File > Exit.
 */
public class MainWindowDriver {
	/**
	 * Any failure goes to standard output, which the test captures, and halt(1) ends the JVM even
	 * while Swing threads are still alive.
	 */
	public static void main(String[] args) {
		try {
			run(args);
		} catch (Throwable t) {
			t.printStackTrace(System.out);
			System.out.flush();
			Runtime.getRuntime().halt(1);
		}
	}

	static void run(String[] args) throws Exception {
		answerMessageBoxes();
		// ISQLLoader.main runs on its own thread; the driver only polls for the window it opens.
		new Thread(() -> ISQLLoader.main(new String[] { "-c", "UID=DBA;PWD=sql;DBF=demo.db" })).start();
		if (!args[0].equals("recover")) {
			ParentFrame pf = waitFor(() -> frameTitled("DEMO.DB"));
			boolean exit = args[0].equals("exit");
			onEdt(() -> {
				if (exit) {		// what OK on Options > SQL Anywhere does with "Maximum number of rows to display" 1
					ISQLConnectionImpl c = (ISQLConnectionImpl) pf.getConnection();
					c.getPlugin().setPreferenceValue(c, true, ISQLPreference.MAX_DISPLAYED_ROWS, "1");
				}
				pf.setSQLStatement("CREATE TABLE t(id INT, name VARCHAR(9));\n"
						+ "INSERT INTO t VALUES (1, 'one'), (2, 'two');\nSELECT name FROM t ORDER BY id");
				menuItem(pf, "SQL", "Execute").doClick();
				return null;
			});
			// Waits until execution is finished and a showing table has at least one row. With the
			// exit job's row limit of 1, that table holds exactly one row.
			JTable table = waitFor(() -> pf.isBusy() ? null : find(pf, JTable.class, 1));
			if (exit) {		// Ctrl+H in the editor, then File > Exit with the inserted rows not yet committed
				onEdt(() -> {
					result("shown", table.getRowCount());
					SQLTextComponent editor = find(pf, SQLTextComponent.class, 0);
					// Dispatched straight to the editor on the event thread, so the key reaches
					// the editor, not the menu bar.
					editor.dispatchEvent(new KeyEvent(editor, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
							KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_H, KeyEvent.CHAR_UNDEFINED));
					// 116 is the length of the batch set above (41 + 45 + 30 characters), so
					// Ctrl+H left the editor text unchanged.
					result("ctrlH", (find(pf, HistoryPanel.class, 0) != null) + "," + pf.getSQLStatement().length());
					pf.setSQLStatement("");
					menuItem(pf, "File", "Exit").doClick();
					return null;
				});
				// Blocks for good: only File > Exit can end this process. Otherwise the test's 60
				// second limit ends it with "timeout".
				Thread.currentThread().join();
			}
			onEdt(() -> {
				result("rows", table.getValueAt(0, 0) + "," + table.getValueAt(1, 0));
				pf.setSQLStatement("");		// nothing to save
				pf.openFile(new File("script.sql"));
				pf.setSQLStatement(pf.getSQLStatement() + "-- changed\n");
				return null;
			});
			File backups = new File(System.getProperty("user.home"), ".config/DBISQL 17");
			// The backup goes to .config/DBISQL 17 under user.home, the child's temporary folder.
			waitFor(() -> backups.list((d, n) -> n.endsWith(".bak")).length > 0 ? true : null);
			result("backup", "written");
			System.out.flush();
			// The test expects exit code 9 right after "RESULT backup=written".
			Runtime.getRuntime().halt(9);	// a crash: nothing is cleaned up
		} else if (args[0].equals("recover")) {
			ParentFrame pf = waitFor(() -> frameTitled("script.sql"));
			onEdt(() -> {
				result("recovered", pf.getSQLStatement().replace("\n", "|"));
				return null;
			});
		}
		System.out.flush();
		// halt skips shutdown hooks, so nothing runs after the printed results.
		Runtime.getRuntime().halt(0);
	}

	static void result(String name, Object value) {
		System.out.println("RESULT " + name + "=" + value);
	}

	static ParentFrame frameTitled(String part) {
		for (Frame f : Frame.getFrames()) {
			if (f instanceof ParentFrame && f.isShowing() && f.getTitle().contains(part)) {
				return (ParentFrame) f;
			}
		}
		return null;
	}

	static JMenuItem menuItem(ParentFrame pf, String menu, String item) {
		for (int i = 0; i < pf.getJMenuBar().getMenuCount(); i++) {
			JMenu m = pf.getJMenuBar().getMenu(i);
			// Menu texts may carry '&' mnemonic markers, so these are removed before comparing.
			// getMenu gives null for a bar entry that is not a JMenu.
			if (m != null && m.getText().replace("&", "").equals(menu)) {
				for (Component c : m.getMenuComponents()) {
					if (c instanceof JMenuItem && ((JMenuItem) c).getText().replace("&", "").equals(item)) {
						return (JMenuItem) c;
					}
				}
			}
		}
		throw new IllegalStateException("no menu item " + menu + " > " + item);
	}

	// The first showing component of the class in c (a table: with at least rows rows).
	static <T extends Component> T find(Container c, Class<T> cls, int rows) {
		// Depth-first search: a match inside an earlier child wins over a later sibling. The row
		// minimum applies to tables only.
		for (Component child : c.getComponents()) {
			if (cls.isInstance(child) && child.isShowing()
					&& (!(child instanceof JTable) || ((JTable) child).getRowCount() >= rows)) {
				return cls.cast(child);
			}
			if (child instanceof Container) {
				T t = find((Container) child, cls, rows);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	static <T> T waitFor(Callable<T> c) throws Exception {
		// Up to 300 polls 100 ms apart, about 30 seconds. A null result means "not yet".
		for (int i = 0; i < 300; i++) {
			T t = onEdt(c);
			if (t != null) {
				return t;
			}
			Thread.sleep(100);
		}
		throw new IllegalStateException("timed out");
	}

	/**
	 * Runs c on the event thread and rethrows its exception on the caller's thread. It must not be
	 * called from the event thread, where invokeAndWait throws an Error.
	 */
	static <T> T onEdt(Callable<T> c) throws Exception {
		AtomicReference<T> r = new AtomicReference<>();
		AtomicReference<Exception> e = new AtomicReference<>();
		EventQueue.invokeAndWait(() -> {
			try {
				r.set(c.call());
			} catch (Exception x) {
				e.set(x);
			}
		});
		if (e.get() != null) {
			throw e.get();
		}
		return r.get();
	}

	// Answers each message box the program shows with its first button, printing its text.
	static void answerMessageBoxes() {
		// Windows are scanned off the event thread every 100 ms; each answer is given on the event
		// thread.
		Thread t = new Thread(() -> {
			while (true) {
				for (Window w : Window.getWindows()) {
					JOptionPane pane = w instanceof JDialog && w.isShowing() ? find((JDialog) w, JOptionPane.class, 0) : null;
					// A pane still holding UNINITIALIZED_VALUE has not been answered yet.
					if (pane != null && pane.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
						EventQueue.invokeLater(() -> {
							Object m = pane.getMessage();
							// A message that is not a String is printed by its class's simple
							// name; the recovery list prints as "JPanel".
							System.out.println("MESSAGE " + (m instanceof String ? m : m.getClass().getSimpleName()));
							pane.setValue(0);
						});
					}
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		}, "answerMessageBoxes");
		// A daemon thread, so it never keeps the JVM alive by itself.
		t.setDaemon(true);
		t.start();
	}
}
