/*
 * Branch tree node that groups repositories listed in the repositories file.
 */
package syrodor.vlab.problems;

import javax.swing.tree.DefaultMutableTreeNode;

class GroupNode extends DefaultMutableTreeNode
{
    GroupNode(String title) 
    {
        super(title, true);
    }
}
