/*
 * Panel that pairs a one-column tree table of problem repositories with read-only areas showing
 * the selected node's title, author and description. createModel() builds the tree once and keeps
 * it in a static field. It puts either the application's repository or a local index under a
 * hidden root, and may add groups and repositories from a remote repositories XML file. A
 * selection listener on the table resolves the chosen problem's URL against its nearest
 * repository's index location. It stores that URL for getSelectedUrl() and sends it to registered
 * problem listeners; non-problem selections send null instead. The constructor expands the first
 * level and selects the first problem before any outside listener can register.
 */
package syrodor.vlab.problems;

import syrodor.international.Messages;
import syrodor.storage.text.TextLoader;
import syrodor.storage.text.xml.XmlElement;
import syrodor.storage.text.xml.XmlParser;
import syrodor.vlab.VirtualLab;
import syrodor.widgets.Borders;
import syrodor.widgets.Icons;
import syrodor.widgets.ThemedLabel;
import syrodor.widgets.TreeTable;
import syrodor.widgets.event.SelectionListener;
import syrodor.widgets.event.ValueEvent;
import syrodor.widgets.treeTable.TreeTableModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class ProblemBrowserPanel extends JPanel
{
    private VirtualLab app = null;
    private TreeTable treeTable;
    private JTextArea titleArea;
    private ThemedLabel authorLabel = new ThemedLabel(Messages.getString("Author:"));
    private JTextArea authorArea;
    private ThemedLabel descriptionLabel = new ThemedLabel(Messages.getString("Description:"));
    private JTextArea descriptionArea;
    /**
     * Resolved URL of the selected problem, or null when nothing is selected or a non-problem node
     * is selected.
     */
    private String selectedUrl = null;
    /**
     * SelectionListener objects, notified in the order they were added.
     */
    private Vector listeners = new Vector();

    /**
     * Shared by every panel once built. Only the first panel loads indexes and fetches remote
     * lists; later panels ignore their own application's repository.
     */
    private static TreeTableModel cachedModel;
    /** Where the remote repositories list is read from; the setting vlab.repositories changes it. */
    private static final String REPOSITORIES_BASE =
        System.getProperty("vlab.repositories", "http://vlab.example/");
    
    // Icon shown at the top of the panel
    private static ImageIcon headerIcon = Icons.loadImageIcon("images/repositoryHeader.gif");

    public ProblemBrowserPanel(VirtualLab application)
    {
        this.app = application;
        
        treeTable = new TreeTable(createModel());
        JTree tree = treeTable.getTree();
        
        final ThemedLabel header = new ThemedLabel(headerIcon);
        
        titleArea = new JTextArea();
        authorArea = new JTextArea();
        descriptionArea = new JTextArea();
        
        // Make the output areas look reasonably similar to labels
        JTextArea areas[] = new JTextArea[] { titleArea, authorArea, descriptionArea };
        
        for (int i = 0; i < areas.length; i++)
        {
            areas[i].setEditable(false);
            // Clicks on the detail areas do not request focus, so focus stays with the tree table.
            areas[i].setRequestFocusEnabled(false);
            areas[i].setLineWrap(true);
            areas[i].setWrapStyleWord(true);
        }
    
        ListSelectionListener listener = new ListSelectionListener()
        {
            // highlighted records whether the detail colors are currently overridden for a
            // non-problem selection. The saved colors let a later problem selection restore them.
            private boolean highlighted = false;
            private Color savedForeground = null;
            private Color savedDescriptionForeground = null;
        
            public void valueChanged(ListSelectionEvent event)
            {                
                // Maps the selected table row back to a tree path. With no selected row the row is
                // -1, the path is null and nothing happens.
                TreePath path = treeTable.getTree().getPathForRow(treeTable.getSelectedRow());
                
                if (path == null)
                    return;
                
                Object object = path.getLastPathComponent();
                
                if (object instanceof ProblemNode)
                {
                    // A problem was selected
                    ProblemNode node = (ProblemNode)object;
                    
                    // Restores the colors saved when a non-problem node was last selected.
                    if (highlighted)
                    {
                        descriptionLabel.setForeground(savedForeground);
                        descriptionArea.setForeground(savedDescriptionForeground);
                        highlighted = false;
                    }
                    
                    titleArea.setText(node.getTitle());
                    authorLabel.setText(Messages.getString("Author:"));
                    authorArea.setText(node.getAuthor());
                    descriptionArea.setText(node.getDescription());
                    ProblemBrowserPanel.this.repaint();
                    
                    // Construct full URL for this problem, relative
                    // to the closest repository that contains it
                    String url = node.getUrl();
                    
                    // URLs starting with "http://" or "https://" are used as is;
                    // other ones are resolved against the containing
                    // repository's index URL
                    if (!url.startsWith("http://") && !url.startsWith("https://"))
                    {
                        TreeNode parent = node.getParent();
                        
                        // Find the first repository parent of this node
                        while (parent != null && !(parent instanceof RepositoryNode))
                            parent = parent.getParent();
                            
                        // With no repository ancestor, the relative url is kept unchanged.
                        if (parent != null)
                        {
                            // Url was a relative path, and the node has
                            // a repository parent - so extract the index
                            // file's URL to use as a basis for URL for
                            // the problem
                            String index = ((RepositoryNode)parent).getIndexUrl();
                            
                            if (index.indexOf("/") > -1)
                                url = index.substring(0, index.lastIndexOf("/") + 1) + url;
                        }
                    }
                    
                    // Stored before broadcasting so that a listener calling getSelectedUrl() sees
                    // the new value.
                    selectedUrl = url;
                    
                    // Broadcast to any listeners
                    ValueEvent ve = new ValueEvent(ProblemBrowserPanel.this, url);
                    
                    for (int i = 0; i < listeners.size(); i++)
                    {
                        SelectionListener target = (SelectionListener)listeners.elementAt(i);
                        target.selectionChanged(ve);
                    }
                }
                else
                {
                    // Colors are saved only on the first of consecutive non-problem selections.
                    // Otherwise a second group selection would save white as the original color.
                    if (!highlighted)
                    {
                        savedForeground = descriptionLabel.getForeground();
                        savedDescriptionForeground = descriptionArea.getForeground();
                        descriptionLabel.setForeground(Color.white);
                        descriptionArea.setForeground(Color.white);
                        highlighted = true;
                    }
                
                    // Something else was selected
                    titleArea.setText(object.toString());
                    authorLabel.setText(Messages.getString("Contains:"));
                    // Counting the children of a RepositoryNode loads its index the first time.
                    // Exactly one child gives the singular label; 0 or 3 children give the plural,
                    // as in 3 items.
                    int count = ((TreeNode)object).getChildCount();
                    String itemLabel = Messages.getString("items");
                    if (count == 1)
                        itemLabel = Messages.getString("item");
                    authorArea.setText(count + " " + itemLabel);
                    ProblemBrowserPanel.this.repaint();
                    
                    // Cleared so that getSelectedUrl() and listeners see that no problem is
                    // selected.
                    selectedUrl = null;
                    
                    // Broadcast to any listeners
                    ValueEvent ve = new ValueEvent(ProblemBrowserPanel.this, null);
                    
                    for (int i = 0; i < listeners.size(); i++)
                    {
                        SelectionListener target = (SelectionListener)listeners.elementAt(i);
                        target.selectionChanged(ve);
                    }
                }
            
            }
        };
        
        treeTable.getSelectionModel().addListSelectionListener(listener);
        // The plain root is hidden, so its children appear as the top-level rows.
        tree.setRootVisible(false);
        
        int selectThis = -1;
        boolean selectionFound = false;
        
        // Auto-expand the "first level" and select the first
        // problem node
        for (int i = 0; i < tree.getRowCount(); i++)
        {
            // getRowCount() is read again on each pass, so rows revealed by expandRow are also
            // visited. Groups are always expanded, and every row is expanded until the first
            // problem is found. Example: row 0 is a repository, so it is expanded and its index
            // loads. Row 1 is a folder, so it is expanded. Row 2 is a problem, so it is selected
            // and expansion stops, except for groups.
            Object lastNode = tree.getPathForRow(i).getLastPathComponent();
            
            if (lastNode instanceof GroupNode || !selectionFound)
                tree.expandRow(i);
                
            if (lastNode instanceof ProblemNode && !selectionFound)
            {
                selectThis = i;
                selectionFound = true;
            }
        }
        
        // Selecting fires the listener above, which fills the detail areas and sets selectedUrl.
        // No outside problem listener is registered yet at this point.
        if( selectionFound )
            treeTable.getTree().setSelectionRow( selectThis );
        
        setBackground( tree.getBackground() );
        
        tree.setScrollsOnExpand(true);
        tree.putClientProperty("JTree.lineStyle", "Angled");
        tree.setCellRenderer(new ProblemTreeCellRenderer());
        
        JScrollPane scrollPane = new JScrollPane(treeTable);
        scrollPane.setBorder(Borders.emptyBorder());
        // The table's parent is the scroll pane's viewport only after the table has been wrapped,
        // so this line must come after the JScrollPane is created.
        treeTable.getParent().setBackground(treeTable.getBackground());
        
        Font font = header.getFont();
        Font boldFont = new Font(font.getName(), Font.BOLD, font.getSize());
        
        titleArea.setFont(boldFont);
        authorLabel.setFont(boldFont);
        authorArea.setForeground(Color.gray);
        descriptionLabel.setFont(boldFont);
        descriptionArea.setForeground(Color.gray);
        
        // *** ADD COMPONENTS TO PANEL ***
        
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        setLayout(layout);
        
        // Grid: the header sits top-left in column 0. The scroll pane is in column 1, spans all
        // rows and takes all extra width. Detail rows 1 to 5 stack under the header in column 0.
        c.gridy = 0;
        c.gridx = GridBagConstraints.RELATIVE;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(0, 0, 0, 0);
        layout.setConstraints(header, c);
        add(header);
        
        c.fill = GridBagConstraints.BOTH;
        c.gridheight = GridBagConstraints.REMAINDER;
        c.insets = new Insets(0, 3, 0, 0);
        c.weightx = 1.0;
        layout.setConstraints(scrollPane, c);
        add(scrollPane);
        
        c.gridy = 1;
        c.gridx = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.gridheight = 1;
        c.insets = new Insets(2, 3, 0, 3);
        c.weightx = 0.0;
        c.weighty = 0.0;
        layout.setConstraints(titleArea, c);
        add(titleArea);
        
        c.gridy = 2;
        layout.setConstraints(authorLabel, c);
        add(authorLabel);
        
        c.gridy = 3;
        c.insets = new Insets(0, 3, 0, 3);
        layout.setConstraints(authorArea, c);
        add(authorArea);
        
        c.gridy = 4;
        c.insets = new Insets(2, 3, 0, 3);
        layout.setConstraints(descriptionLabel, c);
        add(descriptionLabel);
        
        c.gridy = 5;
        // Only the description row takes extra vertical space, which keeps the rows above it
        // packed at the top.
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(0, 3, 0, 3);
        layout.setConstraints(descriptionArea, c);
        add(descriptionArea);

        addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent event)
            {
                // Passes focus on to the tree table, so a requestFocus() on the panel from its
                // frame lands on the table.
                treeTable.grabFocus();
            }
        });
    }
    
    public String getSelectedUrl()
    {
        return selectedUrl;
    }
    
    public void addActionListener(ActionListener listener)
    {
        // The panel adds no commands of its own; the events come straight from the tree table.
        treeTable.addActionListener(listener);
    }
    
    public void addProblemListener(SelectionListener listener)
    {
        // Listeners added after construction miss the initial auto-selection; getSelectedUrl()
        // gives that state.
        listeners.addElement(listener);
    }
    
    /**
     * A local RepositoryNode with a bare file name is used when there is no application or the
     * application has no repository.
     */
    protected DefaultMutableTreeNode buildRootNode()
    {
        // the invisible root node for the treetable
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Root");
        
        // use the application's repository if it has one, otherwise the local index
        if( app == null || app.getRepository() == null )
        {
            RepositoryNode repository = new RepositoryNode(Messages.getString("Local Problems"), "ProblemIndex.xml");
        
            root.add(repository);
        }
        else
        {
            root.add( app.getRepository() );
        }
         
        return( root );
    }
    
    protected TreeTableModel createModel()
    {
        // Once a model is cached, it is returned as is, so the application passed to later panels
        // has no effect on the tree.
        if( cachedModel != null )
            return( cachedModel );
            
        // build the entire model here (the root, which is invisible)      
        DefaultMutableTreeNode root = buildRootNode();
            
        if( app != null )
        {
            // load external repositories
            if( app.getRepository() == null )
            {
                // The remote list is read only when no application repository exists. Any load or
                // parse failure is swallowed, leaving only the root built above.
                String repositoriesURL = REPOSITORIES_BASE + "applets/virtuallab/Repositories2.xml";

                try {
                    addRepositoryNodes( XmlParser.parse(TextLoader.load(repositoriesURL)).getRoot(), root );
                } catch (Exception e) {}
            }
        }
        else
        {
            // load external repositories
            String repositoriesURL = REPOSITORIES_BASE + "applets/virtuallab/Repositories2.xml";

            try {
                addRepositoryNodes( XmlParser.parse(TextLoader.load(repositoriesURL)).getRoot(), root );
            } catch (Exception e) {}
        }
        
        cachedModel = new RepositoryTableModel( root );
        return( cachedModel );
    }

    protected void addRepositoryNodes( XmlElement element, DefaultMutableTreeNode parent )
    {
        // Recursively mirrors REPOSITORY and GROUP elements under the given parent. Other elements
        // and non-element children such as text are skipped.
        Enumeration children = element.getChildren();
        
        while (children.hasMoreElements())
        {
            Object child = children.nextElement();
            
            if (!(child instanceof XmlElement))
                continue;
            
            XmlElement current = (XmlElement)child;
            String name = current.getName();
            
            if (name.equals("REPOSITORY"))
            {
                String title = current.getValue();
                // A missing index attribute gives an empty index URL, which the renderer shows
                // with the local icon.
                String index = current.getAttributeOrDefault("index", "");            
                                
                RepositoryNode node = new RepositoryNode(title, index);
                parent.add( node );
            }
            else if (name.equals("GROUP"))
            {
                String title = current.getAttribute("name");
                GroupNode group = new GroupNode( title );
                    
                // The group is filled before it is attached, so its children keep document order.
                addRepositoryNodes( current, group );
                parent.add( group );
            }
        }
    }  
}
