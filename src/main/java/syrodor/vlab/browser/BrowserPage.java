/*
 * Builds a workspace tab that shows one HTML page in a PageView, with a vertical NavigationToolBar
 * to its left. The tab starts with an empty title, and the view sets it from each page it
 * displays.
 */
package syrodor.vlab.browser;

import syrodor.vlab.workspace.Tab;
import syrodor.vlab.workspace.Workspace;
import syrodor.widgets.Page;

import java.awt.BorderLayout;

public class BrowserPage extends Tab
{
    private PageView view;
    private NavigationToolBar toolBar;
    /**
     * The path the tab was created with. It does not follow later navigation, and HelpMenu matches
     * documentation tabs by it.
     */
    private String initialPath;
    
    public BrowserPage (String path, Workspace workspace)
    {
        super (workspace, "");

        initialPath = path;

        Page page = new Page (path);

        view = new PageView (page, this);
        toolBar = new NavigationToolBar (view);

        BorderLayout layout = new BorderLayout 
            ();
        
        layout.setHgap (2);
        layout.setVgap (2);

        setLayout (layout);

        add (toolBar, BorderLayout.WEST);
        add (view.viewComponent, BorderLayout.CENTER);
    }

    public PageView getView ()
    {
        return view;
    }

    public String getInitialPath ()
    {
        return initialPath;
    }
}
