package sybase.isql;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// The main window's Favorites and Tools menus as ISQLLoader starts it (ToolsDriver in a child process, own
// home folder): a favorite and an option set in one run are there after a restart; Lookup Table Name lists the
// connection's tables and views, filters them by the typed start and puts the chosen name into the editor; the
// Spatial Viewer draws the GEOMETRY values of the selected query. The Plan Viewer shows, saves and opens H2's plan
// of a query; the Locking Viewer and the status bar show the locks of an uncommitted UPDATE until COMMIT.
public class ToolsAndFavoritesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String run(String... args) throws Exception {
		return MainWindowTest.run(tmp.getRoot(), args);
	}

	@Test
	public void favoritesOptionsAndTableLookup() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		tmp.newFile("demo.db");
		// The tables are made in a -nogui run before the window starts; its output is not checked.
		run(ISQLLoader.class.getName(), "-nogui", "-c", "UID=DBA;PWD=sql;DBF=demo.db",
				"CREATE TABLE customers(id INT, name VARCHAR(9)); CREATE VIEW v_cust AS SELECT name FROM customers;"
				+ "CREATE TABLE g(id INT, shape GEOMETRY); INSERT INTO g VALUES (1, 'POLYGON((0 0, 10 0, 10 10, 0 10, 0 0))')");
		String out = run(ToolsDriver.class.getName(), "set");
		// The lookup lists tables and views in upper case. Typing "v" leaves V_CUST, and OK puts
		// it into the emptied editor.
		assertTrue(out, out.contains("RESULT tables=CUSTOMERS,G,V_CUST\nRESULT filtered=V_CUST\nRESULT editor=V_CUST\n"
				+ "RESULT spatial=drawn\n"));
		assertTrue(out, out.endsWith("EXIT 0\n"));
		out = run(ToolsDriver.class.getName(), "check");
		// Printed by a second run, so both the favorite and the option were kept across a restart.
		assertTrue(out, out.contains("RESULT menu=[Reports>All]\nRESULT autoHideTabBar=true\n"));
		String ini = new String(Files.readAllBytes(new File(tmp.getRoot(), ".config/DBISQL 17/dbisql.ini").toPath()),
				StandardCharsets.UTF_8);
		// Fields in the ini value are separated by a literal \t. The favorite's own newline and
		// tab are escaped once more, so they appear as \\n and \\t.
		assertTrue(ini, ini.contains("\\t4\\tReports\\t") && ini.contains("\\tAll\\t\\\\0\\tselect *\\\\n\\\\tfrom t\\n"));
	}

	/**
	 * Table t with an index on name and two rows, so a lookup by name can use IX_NAME.
	 */
	private void indexedTable() throws Exception {
		tmp.newFile("demo.db");
		run(ISQLLoader.class.getName(), "-nogui", "-c", "UID=DBA;PWD=sql;DBF=demo.db",
				"CREATE TABLE t(id INT PRIMARY KEY, name VARCHAR(9)); CREATE INDEX ix_name ON t(name); INSERT INTO t VALUES (1, 'a'), (2, 'b')");
	}

	@Test
	public void planViewerShowsSavesAndOpensH2Plans() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		indexedTable();
		String out = run(ToolsDriver.class.getName(), "plan");
		assertTrue(out, out.contains("RESULT plan=Plan Viewer 1 - DEMO.DB (DBA)|SELECT\n"));
		// H2's plan names the index it uses for name = 'b'.
		assertTrue(out, out.contains("FROM \"PUBLIC\".\"T\"\n    /* PUBLIC.IX_NAME: NAME = 'b' */\n"));
		assertTrue(out, out.contains("RESULT opened=a.saplan - Plan Viewer - DEMO.DB (DBA)|true\n"));
		String plan = new String(Files.readAllBytes(new File(tmp.getRoot(), "a.saplan").toPath()), StandardCharsets.UTF_8);
		assertTrue(plan, plan.contains("<scan condition=\"NAME = 'b'\" index=\"PUBLIC.IX_NAME\" name=\"Index scan\" table=\"PUBLIC.T\"/>"));
	}

	@Test
	public void lockingViewerAndStatusBarCountH2Locks() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		indexedTable();
		String out = run(ToolsDriver.class.getName(), "locks");
		assertTrue(out, out.contains("RESULT updating=Locks: 1\n"));		// the new tab's connection warns: a message between
		// The viewer lists one lock on PUBLIC.T while the new tab's own count is 0. After COMMIT
		// in the first tab, Refresh shows no rows.
		assertTrue(out, out.contains("RESULT viewer=Locking Viewer 1 - DEMO.DB (DBA)|1|PUBLIC.T|Locks: 0\n"
				+ "RESULT committed=Locks: 0\nRESULT refreshed=0\n"));
	}
}
