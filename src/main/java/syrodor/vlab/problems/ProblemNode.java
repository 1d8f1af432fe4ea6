/*
 * Leaf tree node that holds one problem's title, location, author and description read from a
 * repository index. The title is also the node's user object, so the tree displays it.
 */
package syrodor.vlab.problems;

import javax.swing.tree.DefaultMutableTreeNode;

class ProblemNode extends DefaultMutableTreeNode
{
    private String title;
    private String url;
    private String description;
    private String author;

    ProblemNode(String title, String url, String author, String description) 
    {
        super(title, false);
        
        this.title = title;
        this.url = url;
        this.author = author;
        this.description = description;
    }
    
    String getTitle()
    {
        return title;
    }
    
    String getUrl()
    {
        return url;
    }
    
    String getAuthor()
    {
        return author;
    }
    
    String getDescription()
    {
        return description;
    }
}
