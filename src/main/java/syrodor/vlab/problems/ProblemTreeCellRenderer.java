/*
 * Tree cell renderer that keeps the default text and selection look but chooses the icon by node
 * kind. Groups, repositories and directories get their own icons, and every other node is drawn as
 * a problem.
 */
package syrodor.vlab.problems;

import syrodor.widgets.Icons;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

class ProblemTreeCellRenderer extends DefaultTreeCellRenderer
{
    private static final ImageIcon groupIcon = Icons.loadImageIcon("images/repositoryGroup.gif");
    private static final ImageIcon remoteIcon = Icons.loadImageIcon("images/repositoryRemote.gif");
    private static final ImageIcon localIcon = Icons.loadImageIcon("images/repositoryLocal.gif");
    private static final ImageIcon problemIcon = Icons.loadImageIcon("images/homeworkProblem.gif");
    private static final ImageIcon folderIcon = Icons.loadImageIcon("images/folder.gif");
    
    public Component getTreeCellRendererComponent(JTree tree, Object node, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
        super.getTreeCellRendererComponent(tree, node, selected, expanded, leaf, row, hasFocus);
        
        if (node instanceof GroupNode)
        {
            setIcon(groupIcon);
        }
        else if (node instanceof RepositoryNode)
        {
            String indexUrl = ((RepositoryNode)node).getIndexUrl();
            // An index URL with an http or https scheme gets the remote icon. Anything else,
            // including a bare file name such as ProblemIndex.xml or an empty string, is shown as
            // local.
            if (indexUrl.startsWith("http://") || indexUrl.startsWith("https://"))
                setIcon(remoteIcon);
            else
                setIcon(localIcon);
        }
        else if (node instanceof DirectoryNode)
        {
            setIcon(folderIcon);
        }
        else
        {
            // The hidden root and any other node type also end up here.
            setIcon(problemIcon);
        }
            
        return this;
    }
}
