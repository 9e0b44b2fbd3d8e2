// Replacement for the maker's com.sybase.asa.planview.AccessPlanDiffViewer: compares two saved access
// plans. Each plan is shown as a tree; below, the table of their differences, one row each; the nodes
// that differ are drawn in bold red, and next/previous difference step through the table's rows (the
// trees follow). Selecting a node selects its counterpart in the other plan.
//
// Plan file format (XML): the root element is the plan; every element below it is a node of the plan
// (its operator), children nested in it in order. A node's label is its "name" attribute, else the
// element's name; its other attributes are its properties. An element holding only text (no elements) is
// a property of its parent instead (element name = text). Example:
//   <plan statement="SELECT ..."><node name="Hash join" cost="12.5"><node name="Table scan" table="t1"
//   rows="100"/><node name="Index scan" table="t2" index="ix"/></node></plan>
// Comparing: the roots are matched; the children of matched nodes are matched in order by label (longest
// common subsequence). A matched pair differs when label or properties differ; an unmatched node (with all
// below it) is only in one plan.
package com.sybase.asa.planview;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class AccessPlanDiffViewer extends JPanel {
	private final JTree[] _trees = { new JTree(new DefaultTreeModel(null)), new JTree(new DefaultTreeModel(null)) };
	private final JLabel[] _titles = { new JLabel(" "), new JLabel(" ") };
	private final PlanNode[] _roots = new PlanNode[2];
	private final List<Difference> _differences = new ArrayList<Difference>();
	private final DifferenceModel _model = new DifferenceModel();
	private final JTable _table = new JTable(_model);
	private boolean _syncing;

	public AccessPlanDiffViewer() {
		super(new BorderLayout());
		JSplitPane plans = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, planPanel(0), planPanel(1));
		plans.setResizeWeight(0.5);
		_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		_table.getSelectionModel().addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting())
				showDifference(_table.getSelectedRow());
		});
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, plans, new JScrollPane(_table));
		split.setResizeWeight(0.7);
		add(split, BorderLayout.CENTER);
	}

	private JPanel planPanel(int i) {
		JTree tree = _trees[i];
		tree.setRootVisible(true);
		tree.setCellRenderer(new Renderer());
		ToolTipManager.sharedInstance().registerComponent(tree);
		tree.addTreeSelectionListener(e -> nodeSelected(i));
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(_titles[i], BorderLayout.NORTH);
		panel.add(new JScrollPane(tree), BorderLayout.CENTER);
		return panel;
	}

	public void addTableSelectionListener(ListSelectionListener listener) {
		_table.getSelectionModel().addListSelectionListener(listener);
	}

	/** Loads plan 1 or 2 from the XML the reader gives; name: what the plan is called. False: not a plan (the user is told why). */
	public boolean setPlan(int planNo, Reader reader, String name) {
		PlanNode root;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler()); // errors are thrown, not printed
			Document doc = builder.parse(new InputSource(reader));
			root = toNode(doc.getDocumentElement());
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, "The plan \"" + name + "\" could not be read: " + e.getLocalizedMessage(),
					"Compare Plans", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		clearMatches();
		int i = planNo == 2 ? 1 : 0;
		_roots[i] = root;
		_titles[i].setText(name);
		_trees[i].setModel(new DefaultTreeModel(root.treeNode));
		for (int row = 0; row < _trees[i].getRowCount(); row++)
			_trees[i].expandRow(row);
		return true;
	}

	/** Forgets the comparison. */
	public void clearMatches() {
		for (PlanNode root : _roots)
			if (root != null)
				root.clear();
		_differences.clear();
		_model.fireTableDataChanged();
		repaintTrees();
	}

	/** Compares the two plans loaded and lists their differences. */
	public void comparePlans() {
		clearMatches();
		if (_roots[0] == null || _roots[1] == null)
			return;
		match(_roots[0], _roots[1]);
		_model.fireTableDataChanged();
		repaintTrees();
	}

	public boolean hasNextDifference() {
		return _table.getSelectedRow() < _differences.size() - 1;
	}

	public boolean hasPrevDifference() {
		return _table.getSelectedRow() > 0;
	}

	public void showNextDifference() {
		if (hasNextDifference())
			selectRow(_table.getSelectedRow() + 1);
	}

	public void showPrevDifference() {
		if (hasPrevDifference())
			selectRow(_table.getSelectedRow() - 1);
	}

	/** What the next difference is (HTML-safe text, lines separated by \n), or null. */
	public String getNextRowDescription() {
		return hasNextDifference() ? _differences.get(_table.getSelectedRow() + 1).describe() : null;
	}

	public String getPrevRowDescription() {
		return hasPrevDifference() ? _differences.get(_table.getSelectedRow() - 1).describe() : null;
	}

	// ---- reading

	private static PlanNode toNode(Element element) {
		String label = element.hasAttribute("name") ? element.getAttribute("name") : element.getTagName();
		PlanNode node = new PlanNode(label);
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Node a = attributes.item(i);
			if (!a.getNodeName().equals("name"))
				node.properties.put(a.getNodeName(), a.getNodeValue());
		}
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (!(child instanceof Element))
				continue;
			Element e = (Element) child;
			if (hasElements(e) || e.hasAttributes() || e.getTextContent().trim().isEmpty()) {
				PlanNode c = toNode(e);
				node.children.add(c);
				node.treeNode.add(c.treeNode);
			} else {
				node.properties.put(e.getTagName(), e.getTextContent().trim());
			}
		}
		return node;
	}

	private static boolean hasElements(Element e) {
		for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
			if (c instanceof Element)
				return true;
		return false;
	}

	// ---- comparing

	private void match(PlanNode a, PlanNode b) {
		a.match = b;
		b.match = a;
		if (!a.label.equals(b.label) || !a.properties.equals(b.properties))
			addDifference(a, b);
		List<PlanNode> x = a.children, y = b.children;
		int[][] lcs = new int[x.size() + 1][y.size() + 1];
		for (int i = x.size() - 1; i >= 0; i--)
			for (int j = y.size() - 1; j >= 0; j--)
				lcs[i][j] = x.get(i).label.equals(y.get(j).label) ? lcs[i + 1][j + 1] + 1 : Math.max(lcs[i + 1][j], lcs[i][j + 1]);
		int i = 0, j = 0;
		while (i < x.size() || j < y.size()) {
			if (i < x.size() && j < y.size() && x.get(i).label.equals(y.get(j).label)) {
				match(x.get(i++), y.get(j++));
			} else if (j >= y.size() || (i < x.size() && lcs[i + 1][j] >= lcs[i][j + 1])) {
				addDifference(x.get(i++), null);
			} else {
				addDifference(null, y.get(j++));
			}
		}
	}

	private void addDifference(PlanNode a, PlanNode b) {
		Difference d = new Difference(a, b);
		_differences.add(d);
		if (a != null)
			a.mark(d);
		if (b != null)
			b.mark(d);
	}

	// ---- showing

	private void selectRow(int row) {
		_table.getSelectionModel().setSelectionInterval(row, row);
		_table.scrollRectToVisible(_table.getCellRect(row, 0, true));
	}

	private void showDifference(int row) {
		if (row < 0 || row >= _differences.size())
			return;
		Difference d = _differences.get(row);
		_syncing = true;
		try {
			select(0, d.nodes[0]);
			select(1, d.nodes[1]);
		} finally {
			_syncing = false;
		}
	}

	private void select(int i, PlanNode node) {
		if (node == null) {
			_trees[i].clearSelection();
			return;
		}
		TreePath path = new TreePath(node.treeNode.getPath());
		_trees[i].setSelectionPath(path);
		_trees[i].scrollPathToVisible(path);
	}

	private void nodeSelected(int i) {
		if (_syncing)
			return;
		TreePath path = _trees[i].getSelectionPath();
		if (path == null)
			return;
		PlanNode node = (PlanNode) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
		_syncing = true;
		try {
			if (node.match != null)
				select(1 - i, node.match);
			if (node.difference != null && node.difference.nodes[i] == node)
				selectRow(_differences.indexOf(node.difference));
		} finally {
			_syncing = false;
		}
	}

	/** Has the trees draw the marks anew (the bold labels take more room). */
	private void repaintTrees() {
		for (int i = 0; i < 2; i++)
			if (_roots[i] != null)
				nodesChanged((DefaultTreeModel) _trees[i].getModel(), _roots[i]);
	}

	private static void nodesChanged(DefaultTreeModel model, PlanNode node) {
		model.nodeChanged(node.treeNode);
		for (PlanNode c : node.children)
			nodesChanged(model, c);
	}

	private static String html(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static final class PlanNode {
		final String label;
		final Map<String, String> properties = new LinkedHashMap<String, String>();
		final List<PlanNode> children = new ArrayList<PlanNode>();
		final DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(this);
		PlanNode match;
		/** The difference this node is part of (for a node only in one plan: the one of the first such node above it). */
		Difference difference;

		PlanNode(String label) {
			this.label = label;
		}

		void clear() {
			match = null;
			difference = null;
			for (PlanNode c : children)
				c.clear();
		}

		/** Marks the node; a node only in one plan marks all below it too. */
		void mark(Difference d) {
			difference = d;
			if (match == null)
				for (PlanNode c : children)
					c.mark(d);
		}

		@Override
		public String toString() {
			return label;
		}

		String toolTip() {
			StringBuilder sb = new StringBuilder("<html><b>").append(html(label)).append("</b>");
			for (Map.Entry<String, String> e : properties.entrySet())
				sb.append("<br>").append(html(e.getKey())).append(": ").append(html(e.getValue()));
			return sb.append("</html>").toString();
		}
	}

	private static final class Difference {
		final PlanNode[] nodes;

		Difference(PlanNode a, PlanNode b) {
			nodes = new PlanNode[] { a, b };
		}

		String what() {
			if (nodes[1] == null)
				return "Only in plan 1";
			if (nodes[0] == null)
				return "Only in plan 2";
			StringBuilder sb = new StringBuilder();
			if (!nodes[0].label.equals(nodes[1].label))
				sb.append(nodes[0].label).append(" / ").append(nodes[1].label);
			Set<String> keys = new LinkedHashSet<String>(nodes[0].properties.keySet());
			keys.addAll(nodes[1].properties.keySet());
			for (String key : keys) {
				String v1 = nodes[0].properties.get(key), v2 = nodes[1].properties.get(key);
				if (!Objects.equals(v1, v2)) {
					if (sb.length() > 0)
						sb.append("; ");
					sb.append(key).append(": ").append(v1 == null ? "-" : v1).append(" / ").append(v2 == null ? "-" : v2);
				}
			}
			return sb.toString();
		}

		String describe() {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < 2; i++)
				if (nodes[i] != null)
					sb.append("Plan ").append(i + 1).append(": ").append(nodes[i].label).append('\n');
			return html(sb.append(what()).toString());
		}
	}

	private final class DifferenceModel extends AbstractTableModel {
		private final String[] _columns = { "Plan 1", "Plan 2", "Difference" };

		@Override
		public int getRowCount() {
			return _differences.size();
		}

		@Override
		public int getColumnCount() {
			return _columns.length;
		}

		@Override
		public String getColumnName(int column) {
			return _columns[column];
		}

		@Override
		public Object getValueAt(int row, int column) {
			Difference d = _differences.get(row);
			if (column == 2)
				return d.what();
			return d.nodes[column] == null ? "" : d.nodes[column].label;
		}
	}

	private static final class Renderer extends DefaultTreeCellRenderer {
		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
			Object o = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) value).getUserObject() : null;
			if (o instanceof PlanNode) {
				PlanNode node = (PlanNode) o;
				setToolTipText(node.toolTip());
				boolean differs = node.difference != null;
				setFont(tree.getFont().deriveFont(differs ? Font.BOLD : Font.PLAIN));
				if (differs && !selected)
					setForeground(Color.RED);
			}
			return this;
		}
	}
}
