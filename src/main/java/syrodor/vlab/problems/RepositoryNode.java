/*
 * Tree node for one problem repository whose children come from an XML index, fetched the first
 * time getChildCount() is called. PROBLEM elements become ProblemNode leaves built from their url
 * attribute and their TITLE, AUTHOR and DESCRIPTION child values. DIRECTORY elements become
 * DirectoryNode branches filled recursively. The index URL is kept so the browser panel can
 * resolve relative problem urls and the renderer can pick a local or remote icon.
 */
package syrodor.vlab.problems;

import syrodor.storage.text.TextLoader;
import syrodor.storage.text.xml.XmlElement;
import syrodor.storage.text.xml.XmlParser;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Problem repository index
 */
public class RepositoryNode extends DefaultMutableTreeNode
{
    private String name;
    private String indexUrl;
    /**
     * Set before loading, so a failed load is never retried and the node stays as it is.
     */
    private boolean loaded = false;

    public RepositoryNode(String name, String indexPath)
    {
        super(name, true);

        this.name = name;
        this.indexUrl = indexPath;
    }
    
    public boolean isLeaf()
    {
        // Always a branch, so the tree shows an expand handle without loading the index first.
        return false;
    }
    
    public int getChildCount()
    {
        // Load the index on first access
        if (!loaded)
        {
            // Must be set before loadChildren. DefaultMutableTreeNode.add calls getChildCount(),
            // which would otherwise start loading again and recurse.
            loaded = true;
            loadChildren( this );
        }
        return( super.getChildCount() );
    }
    
    protected void loadChildren( RepositoryNode repository )
    {
        try {
            // Any exception is printed and ends loading, keeping whatever children were added
            // before it.
            addChildrenFrom( XmlParser.parse(TextLoader.load( repository.getIndexUrl() )).getRoot(), repository );
        } catch (Exception e) { e.printStackTrace(); }
    }
    
    protected void addChildrenFrom(XmlElement element, DefaultMutableTreeNode parent)
    {
        Enumeration children = element.getChildren();
        
        while (children.hasMoreElements())
        {
            Object child = children.nextElement();
            
            if (!(child instanceof XmlElement))
                continue;
            
            XmlElement current = (XmlElement)child;
            String name = current.getName();
            
            if (name.equals("PROBLEM"))
            {
                // A missing url, TITLE, AUTHOR or DESCRIPTION leaves an empty string. If a child
                // element repeats, its last value wins.
                String title = "", url = "", author = "", description = "";
                
                url = current.getAttributeOrDefault("url", "");
                
                // Use the title from the current index
                Enumeration nodes = current.getChildren();
                
                while (nodes.hasMoreElements())
                {
                    child = nodes.nextElement();
                    
                    if (!(child instanceof XmlElement))
                        continue;
                    
                    XmlElement node = (XmlElement)child;
                    
                    if (node.getName().equals("TITLE"))
                        title = node.getValue();
                    else if (node.getName().equals("AUTHOR"))
                        author = node.getValue();
                    else if (node.getName().equals("DESCRIPTION"))
                        description = node.getValue();
                }
                
                ProblemNode node = new ProblemNode(title, url, author, description);
                parent.add( node );
            }
            else if (name.equals("DIRECTORY"))
            {
                String title = current.getAttributeOrDefault("name", "");
                DirectoryNode directory = new DirectoryNode(title);
                    
                // The directory is filled before it is attached, so its contents keep document
                // order.
                addChildrenFrom(current, directory);
                parent.add(directory);
            }
        }
    } 
    
    String getIndexUrl()
    {
        return indexUrl;
    }  
}
