/*
 * Tree model that also exposes table columns: names, types, per-node values and per-cell
 * editability, each addressed by column index.
 */
package syrodor.widgets.treeTable;

import javax.swing.tree.TreeModel;

public interface TreeTableModel extends TreeModel {
	int getColumnCount();
	String getColumnName(int i);
	Class getColumnClass(int i);
	Object getValueAt(Object node,int col);
	boolean isCellEditable(Object node,int col);
	void setValueAt(Object value,Object node,int col);
}
