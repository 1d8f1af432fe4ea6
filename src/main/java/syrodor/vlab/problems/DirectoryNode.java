/*
 * Branch tree node for a folder inside a repository's problem index.
 */
package syrodor.vlab.problems;

import javax.swing.tree.DefaultMutableTreeNode;

class DirectoryNode extends DefaultMutableTreeNode
{
    DirectoryNode(String title) 
    {
        super(title, true);
    }
}
