/*
 * One-column tree table model that leaves structure to DefaultMutableTreeNode. As a result, a
 * RepositoryNode's own getChildCount loads its index when the tree asks for children. The single
 * column's value is the node itself, and its class is reported as TreeTableModel.
 */
package syrodor.vlab.problems;

import syrodor.widgets.treeTable.AbstractTreeTableModel;

import javax.swing.tree.DefaultMutableTreeNode;

class RepositoryTableModel extends AbstractTreeTableModel
{
    static Class cachedClass;

    RepositoryTableModel( DefaultMutableTreeNode root )
    {
        super( root );
    }

    public boolean isLeaf(Object node)
    {
        return ((DefaultMutableTreeNode)node).isLeaf();
    }

    public Object getChild(Object parent, int index)
    {
        return ((DefaultMutableTreeNode)parent).getChildAt(index);
    }

    public int getChildCount(Object parent)
    {   
        return ((DefaultMutableTreeNode)parent).getChildCount();
    }

    public int getColumnCount()
    {
        return 1;
    }

    public Class getColumnClass(int column)
    {
        // The class is looked up by name once and cached in the static field. If it cannot be
        // found, NoClassDefFoundError is thrown.
        return cachedClass == null ? (cachedClass = loadClass("syrodor.widgets.treeTable.TreeTableModel")) : cachedClass;
    }

    public String getColumnName(int column)
    {
        return "";
    }

    public Object getValueAt(Object node, int column)
    {
        return node;
    }

    static Class loadClass(String classname)
    {
        try {
            return Class.forName(classname);
        } catch (ClassNotFoundException exception) {
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }
}
