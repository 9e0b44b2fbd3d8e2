package sybase.isql;

import static sybase.isql.MainWindowDriver.answerMessageBoxes;
import static sybase.isql.MainWindowDriver.find;
import static sybase.isql.MainWindowDriver.frameTitled;
import static sybase.isql.MainWindowDriver.menuItem;
import static sybase.isql.MainWindowDriver.onEdt;
import static sybase.isql.MainWindowDriver.result;
import static sybase.isql.MainWindowDriver.waitFor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Starts the main window through ISQLLoader (current folder: the database file demo.db with table customers
 * and view v_cust, GEOMETRY table g) in a process of its own and works the Favorites and Tools menus as a user does.
 * Job "set": adds a folder and a SQL favorite the way Add to Favorites does, turns on Options > General >
 * Auto-hide the tab bar, looks up a table name (Tools > Lookup Table Name, "v" typed, OK), shows the selected
 * query of the GEOMETRY table g in Tools > Spatial Viewer and exits.
 * Job "check": starts again and prints what the Favorites menu lists and the kept option.
 * Job "plan" (table t, index ix_name): Tools > Plan Viewer of a query by name prints the window's title and plan,
 * Save As a.saplan, then opens that file as File > Open does and prints the title and whether it shows the index.
 * Job "locks": an UPDATE of t left uncommitted prints the status bar's lock count; in a new tab, Tools > Locking
 * Viewer prints the title, rows, first table and the new tab's own count; COMMIT in the first tab, then Refresh.
 */
public class ToolsDriver {
	public static void main(String[] args) {
		try {
			answerMessageBoxes();
			new Thread(() -> ISQLLoader.main(new String[] { "-c", "UID=DBA;PWD=sql;DBF=demo.db" })).start();
			ParentFrame pf = waitFor(() -> frameTitled("DEMO.DB"));
			if (args[0].equals("set")) {
				onEdt(() -> {
					FavoritesList favorites = Preferences.getFavorites();
					FavoritesListItem folder = new FavoritesListItem(FavoritesListItem.FOLDER, "Reports", null, null);
					// The folder goes first under the root, then the SQL favorite into that
					// folder. Both are saved at once, so the next run can list them.
					favorites.add(favorites.getRoot(), folder, 0);
					favorites.add(folder, new FavoritesListItem(FavoritesListItem.SQL, "All", "select *\n\tfrom t", null), 0);
					Preferences.save();
					pf.setSQLStatement("");
					// Clicked from a later event, so this onEdt call returns while the options
					// dialog is open; waitFor then finds the dialog by a button's text.
					EventQueue.invokeLater(() -> menuItem(pf, "Tools", "Options...").doClick());
					return null;
				});
				JDialog options = waitFor(() -> dialog("Auto-hide the tab bar"));
				onEdt(() -> {
					button(options, "Auto-hide the tab bar").doClick();
					button(options, "OK").doClick();
					EventQueue.invokeLater(() -> menuItem(pf, "Tools", "Lookup Table Name...").doClick());
					return null;
				});
				JDialog browser = waitFor(() -> dialog("Show Columns..."));
				// The list can show before it is filled, so the driver waits for at least one
				// entry.
				JList<?> list = waitFor(() -> {
					JList<?> l = find(browser, JList.class, 0);
					return l != null && l.getModel().getSize() > 0 ? l : null;
				});
				onEdt(() -> {
					result("tables", listed(list));
					find(browser, JTextField.class, 0).setText("v");
					// The filter is read right after setText, so it must apply before this event
					// ends.
					result("filtered", listed(list));
					button(browser, "OK").doClick();
					return null;
				});
				// The editor was emptied above, so any text here is the name the lookup put in.
				result("editor", waitFor(() -> pf.getSQLStatement().isEmpty() ? null : pf.getSQLStatement()));
				onEdt(() -> {
					pf.setSQLStatement("SELECT shape FROM g");
					find(pf, SQLTextComponent.class, 0).selectAll();
					menuItem(pf, "Tools", "Spatial Viewer").doClick();		// opens with the selection and runs it
					return null;
				});
				result("spatial", waitFor(() -> {		// points of the drawing in the polygons' fill colour
					SpatialFrame[] frames = SpatialFrame.getAllSpatialFrames();
					// Exactly one Spatial Viewer frame is expected, with a component whose class
					// is named Canvas and that has been laid out.
					Component canvas = frames.length == 1 ? named(frames[0], "Canvas") : null;
					if (canvas == null || canvas.getWidth() == 0) {
						return null;
					}
					BufferedImage img = new BufferedImage(canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB);
					canvas.paint(img.getGraphics());
					int filled = 0;
					for (int x = 0; x < img.getWidth(); x++) {
						for (int y = 0; y < img.getHeight(); y++) {
							Color c = new Color(img.getRGB(x, y));
							// A pixel counts as fill when its blue exceeds its red by more than
							// 30.
							filled += c.getBlue() > c.getRed() + 30 ? 1 : 0;
						}
					}
					// More than a twentieth of the pixels must be fill: for example 6001 of a 400
					// by 300 canvas.
					return filled > img.getWidth() * img.getHeight() / 20 ? "drawn" : null;
				}));
				onEdt(() -> {
					// halt runs no shutdown hooks, so the option and favorites are saved here
					// before the process ends.
					Preferences.save();
					return null;
				});
			} else if (args[0].equals("plan")) {
				onEdt(() -> {
					pf.setSQLStatement("SELECT * FROM t WHERE name = 'b'");
					menuItem(pf, "Tools", "Plan Viewer").doClick();
					return null;
				});
				// Exactly one Plan Viewer frame must exist before its title and text are read.
				PlanFrame plan = waitFor(() -> PlanFrame.getAllPlanFrames().length == 1 ? PlanFrame.getAllPlanFrames()[0] : null);
				onEdt(() -> {
					result("plan", plan.getTitle() + "|" + find(plan, JTextArea.class, 0).getText());
					EventQueue.invokeLater(() -> button(plan, "Save As...").doClick());
					return null;
				});
				JFileChooser chooser = waitFor(() -> dialog("Save") == null ? null : find(dialog("Save"), JFileChooser.class, 0));
				onEdt(() -> {
					// Named "a" without an extension; the test finds the file as a.saplan in the
					// working folder.
					chooser.setSelectedFile(new File("a"));
					chooser.approveSelection();
					return null;
				});
				waitFor(() -> new File("a.saplan").isFile() ? true : null);
				onEdt(() -> {
					pf.openFile(new File("a.saplan"));		// File > Open of a plan file
					// Opening the file makes a second plan frame, expected at index 1.
					PlanFrame opened = PlanFrame.getAllPlanFrames()[1];
					result("opened", opened.getTitle() + "|" + find(opened, JTextArea.class, 0).getText().contains("IX_NAME"));
					return null;
				});
			} else if (args[0].equals("locks")) {
				onEdt(() -> {
					pf.setSQLStatement("UPDATE t SET name = 'c' WHERE id = 1");
					menuItem(pf, "SQL", "Execute").doClick();
					return null;
				});
				result("updating", waitFor(() -> locks(pf, "Locks: 1")));
				onEdt(() -> {
					// Clicked from a later event, like the dialogs above. The driver then waits
					// for two tabs, a connected new tab and no running statement.
					EventQueue.invokeLater(() -> menuItem(pf, "Window", "New Tab").doClick());
					return null;
				});
				waitFor(() -> pf.getTabCount() == 2 && pf.getConnection().isConnected() && !pf.isBusy() ? true : null);
				onEdt(() -> {
					menuItem(pf, "Tools", "Locking Viewer").doClick();
					return null;
				});
				LockingFrame viewer = waitFor(() -> LockingFrame.getAllLockingFrames().length == 1 ? LockingFrame.getAllLockingFrames()[0] : null);
				JTable table = waitFor(() -> find(viewer, JTable.class, 0));
				onEdt(() -> {
					// locks gives null unless the new tab's status bar reads "Locks: 0".
					result("viewer", viewer.getTitle() + "|" + table.getRowCount() + "|" + table.getValueAt(0, 0) + "|" + locks(pf, "Locks: 0"));
					// Back in the first tab, so COMMIT runs on the connection that holds the lock.
					menuItem(pf, "Window", "Select Previous Tab").doClick();
					pf.setSQLStatement("COMMIT");
					menuItem(pf, "SQL", "Execute").doClick();
					return null;
				});
				result("committed", waitFor(() -> locks(pf, "Locks: 0")));
				onEdt(() -> {
					button(viewer, "Refresh").doClick();
					result("refreshed", table.getRowCount());
					return null;
				});
			} else {
				// Any other job is "check".
				onEdt(() -> {
					List<String> names = new ArrayList<>();
					for (int i = 0; i < pf.getJMenuBar().getMenuCount(); i++) {
						JMenu m = pf.getJMenuBar().getMenu(i);
						if (m.getText().replace("&", "").equals("Favorites")) {
							// The Favorites menu fills its items only when it opens. Each folder
							// is a JMenu, printed with its first item.
							m.doClick();		// the menu lists the favorites when it opens
							for (Component c : m.getMenuComponents()) {
								if (c instanceof JMenu) {
									names.add(((JMenu) c).getText() + ">" + ((JMenu) c).getItem(0).getText());
								}
							}
						}
					}
					result("menu", names);
					result("autoHideTabBar", Preferences.getBoolean("autoHideTabBar"));
					return null;
				});
			}
			System.out.flush();
			Runtime.getRuntime().halt(0);
		} catch (Throwable t) {
			t.printStackTrace(System.out);
			System.out.flush();
			Runtime.getRuntime().halt(1);
		}
	}

	// The showing dialog with a button of the text.
	private static JDialog dialog(String buttonText) {
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing() && button((JDialog) w, buttonText) != null) {
				return (JDialog) w;
			}
		}
		return null;
	}

	private static AbstractButton button(Container c, String text) {
		for (Component child : c.getComponents()) {
			// String.valueOf turns a missing button text into "null", so it never matches; '&'
			// mnemonic markers are removed.
			if (child instanceof AbstractButton && text.equals(String.valueOf(((AbstractButton) child).getText()).replace("&", ""))) {
				return (AbstractButton) child;
			}
			if (child instanceof Container) {
				AbstractButton b = button((Container) child, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	// The status bar's lock count (a button) when it reads text, else null.
	private static String locks(ParentFrame pf, String text) {
		return button(pf, text) != null ? text : null;
	}

	// The first component in c whose class has the simple name.
	private static Component named(Container c, String name) {
		for (Component child : c.getComponents()) {
			// Depth-first search: a match inside an earlier child wins over a later sibling.
			Component found = child.getClass().getSimpleName().equals(name) ? child
					: child instanceof Container ? named((Container) child, name) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static String listed(JList<?> list) {
		List<String> items = new ArrayList<>();
		for (int i = 0; i < list.getModel().getSize(); i++) {
			items.add(String.valueOf(list.getModel().getElementAt(i)));
		}
		return String.join(",", items);
	}
}
