package syrodor.widgets;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Tree whose selected paths come back when the nodes removed with them are inserted again under
 * the same parent, as when a node is moved to its sorted place by a remove and an insert.
 */
public class SelectionPreservingTree extends JTree {

    /** The selected paths taken out by the last removal. */
    private Vector removedSelection = new Vector();

    protected TreeModelListener createTreeModelListener() {
        return new TreeModelHandler() {
            public void treeNodesRemoved(TreeModelEvent e) {
                // Each removal replaces what was remembered, so only the last removal's selection
                // can come back.
                removedSelection.removeAllElements();
                TreePath[] selected = getSelectionPaths();
                for (int i = 0; selected != null && i < selected.length; i++) {
                    if (under(e, selected[i])) {
                        removedSelection.addElement(selected[i]);
                    }
                }
                // Collected before the default handling, which drops the removed paths from the
                // selection.
                super.treeNodesRemoved(e);
            }

            public void treeNodesInserted(TreeModelEvent e) {
                // The nodes are added first, so the paths to select again are in the tree.
                super.treeNodesInserted(e);
                // Walks backwards so removing an entry does not skip the next one; a path that is
                // never inserted again stays until the next removal.
                for (int i = removedSelection.size() - 1; i >= 0; i--) {
                    TreePath path = (TreePath) removedSelection.elementAt(i);
                    if (under(e, path)) {
                        removedSelection.removeElementAt(i);
                        addSelectionPath(path);
                    }
                }
            }
        };
    }

    /**
     * Whether the path runs through one of the event's children.
     */
    private static boolean under(TreeModelEvent e, TreePath path) {
        Object[] children = e.getChildren();
        for (int i = 0; children != null && i < children.length; i++) {
            // True when the child's full path is the selected path or one of its ancestors, with
            // nodes compared by equals.
            if (e.getTreePath().pathByAddingChild(children[i]).isDescendant(path)) {
                return true;
            }
        }
        return false;
    }
}
