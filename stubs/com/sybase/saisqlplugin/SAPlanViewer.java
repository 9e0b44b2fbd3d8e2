// Stand-in for the plan viewer of SQL Anywhere's plug-in of Interactive SQL (in the maker's saip17.jar), which
// Tools > Plan Viewer (PlanFrame) shows. The plan is H2's: the text EXPLAIN gives for the statement, shown as it
// is (a statement H2 can't explain shows H2's error instead); Get Plan asks again for the SQL as changed in the
// window. A plan is saved (.saplan) as XML in the shape the Compare Plans viewer (AccessPlanDiffViewer) reads:
// the statement, H2's text, and a node for each table the plan reads, with the index it uses, e.g.
//   <plan statement="SELECT ..."><explain>...</explain><scan name="Index scan" table="PUBLIC.T"
//   index="PUBLIC.IX_NAME" condition="NAME = 2"/></plan>
// Printing is the text area's own; help through the plug-in (SAHelpManager); no options.
package com.sybase.saisqlplugin;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import sybase.isql.ISQLPlanViewer;

class SAPlanViewer implements ISQLPlanViewer {
	// A table H2's plan reads: FROM, JOIN or UPDATE "SCHEMA"."TABLE" [alias], and on the next line how:
	// /* SCHEMA.INDEX: condition */ or /* SCHEMA.TABLE.tableScan */
	private static final Pattern SCAN = Pattern.compile(
			"(?:FROM|JOIN|UPDATE) ((?:\"[^\"]*\"\\.)*\"[^\"]*\")[^\\n]*\\n\\s*/\\* ([^\\n]*?)(?::\\s*([^\\n]*?))? \\*/");

	private final SAISQLPlugin _plugin;
	private final Connection _connection;
	private final JTextArea _text = new JTextArea();
	private final JButton _getPlan = new JButton("Get Plan");
	private final JPanel _panel = new JPanel(new BorderLayout(0, 5));
	private String _sql;		// of the plan shown
	private String _plan;		// H2's text; null: no plan shown
	private String _changedSQL;

	SAPlanViewer(SAISQLPlugin plugin, Connection connection) {
		_plugin = plugin;
		_connection = connection;
		_text.setEditable(false);
		_text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		_getPlan.setEnabled(false);
		_getPlan.addActionListener(e -> showPlan(_changedSQL));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
		buttons.add(_getPlan);
		_panel.add(buttons, BorderLayout.NORTH);
		_panel.add(new JScrollPane(_text), BorderLayout.CENTER);
	}

	@Override
	public JComponent getComponent() {
		return _panel;
	}

	@Override
	public void showPlan(String sql) {
		_sql = sql;
		_plan = null;
		_getPlan.setEnabled(false);
		try (Statement statement = _connection.createStatement(); ResultSet rs = statement.executeQuery("EXPLAIN " + sql)) {
			_plan = rs.next() ? rs.getString(1) : "";
			_text.setText(_plan);
		} catch (SQLException e) {
			_text.setText(e.getMessage());
		}
		_text.setCaretPosition(0);
	}

	@Override
	public boolean hasPlan() {
		return _plan != null;
	}

	@Override
	public String getSQL() {
		return _sql;
	}

	@Override
	public void notifySQLChanged(String sql) {
		_changedSQL = sql;
		_getPlan.setEnabled(_connection != null && !sql.trim().isEmpty());
	}

	@Override
	public boolean canOpenPlanFiles() {
		return true;
	}

	@Override
	public boolean canSavePlanFiles() {
		return true;
	}

	/** False: the file is XML but no saved plan. */
	@Override
	public boolean loadPlan(File f) throws IOException {
		Element root;
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler());		// errors are thrown, not printed
			root = builder.parse(f).getDocumentElement();
		} catch (ParserConfigurationException | SAXException e) {
			throw new IOException(e.getLocalizedMessage(), e);
		}
		if (!root.getTagName().equals("plan") || root.getElementsByTagName("explain").getLength() == 0) {
			return false;
		}
		_sql = root.getAttribute("statement");
		_plan = root.getElementsByTagName("explain").item(0).getTextContent();
		_text.setText(_plan);
		_text.setCaretPosition(0);
		return true;
	}

	@Override
	public void savePlan(File f) throws IOException {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement("plan");
			root.setAttribute("statement", _sql);
			doc.appendChild(root);
			root.appendChild(doc.createElement("explain")).setTextContent(_plan);
			Matcher m = SCAN.matcher(_plan);
			while (m.find()) {
				Element scan = (Element) root.appendChild(doc.createElement("scan"));
				boolean tableScan = m.group(2).endsWith(".tableScan");
				scan.setAttribute("name", tableScan ? "Table scan" : "Index scan");
				scan.setAttribute("table", m.group(1).replace("\"", ""));
				if (!tableScan) {
					scan.setAttribute("index", m.group(2));
				}
				if (m.group(3) != null) {
					scan.setAttribute("condition", m.group(3));
				}
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(doc), new StreamResult(f));
		} catch (ParserConfigurationException | TransformerException e) {
			throw new IOException(e.getLocalizedMessage(), e);
		}
	}

	@Override
	public boolean supportsPrinting() {
		return true;
	}

	@Override
	public void print() {
		try {
			_text.print();
		} catch (PrinterException e) {
			Throwable cause = e.getCause() != null ? e.getCause() : e;		// PrinterIOException: the spooler's error
			JOptionPane.showMessageDialog(_panel, cause.getLocalizedMessage(), "Print", JOptionPane.ERROR_MESSAGE);
		}
	}

	@Override
	public boolean supportsHelp() {
		return true;
	}

	@Override
	public void showHelp() {
		_plugin.showHelp(SwingUtilities.getWindowAncestor(_panel), "HELP_SA_PLAN_VIEWER");
	}

	@Override
	public boolean hasOptionsDialog() {
		return false;
	}

	@Override
	public boolean showOptionsDialog(Frame frame) {
		return false;
	}

	/** Nothing to let go of: the connection is Interactive SQL's. */
	@Override
	public void destroy() {
	}
}
