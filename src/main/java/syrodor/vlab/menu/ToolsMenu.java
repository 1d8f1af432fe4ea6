/*
 * Builds the Tools menu with Glassware and Instruments submenus, a Viewers submenu holding a
 * checkbox per solution panel, and a Transfer Bar submenu holding a radio item per transfer tool.
 * When a workbench tab is selected, Glassware and Instruments are rebuilt from that workbench
 * toolbar's popup menus. When another kind of tab is selected, they are only disabled. Entries are
 * looked up by their localized labels, so those labels also serve as keys.
 */
package syrodor.vlab.menu;

import syrodor.international.Messages;
import syrodor.vlab.VirtualLab;
import syrodor.vlab.transfer.TransferTool;
import syrodor.vlab.transfer.TransferToolbar;
import syrodor.vlab.viewer.SolutionPanel;
import syrodor.vlab.workbench.Toolbar;
import syrodor.vlab.workbench.WorkbenchPanel;
import syrodor.vlab.workspace.Tab;
import syrodor.vlab.workspace.event.WorkspaceAdapter;
import syrodor.vlab.workspace.event.WorkspaceDocumentEvent;
import syrodor.widgets.ActionCheckBoxMenuItem;
import syrodor.widgets.ActionRadioMenuItem;
import syrodor.widgets.CenteredMenu;
import syrodor.widgets.PathMenu;
import syrodor.widgets.PopupMenuItem;

public class ToolsMenu extends CenteredMenu
{
    private static final String glasswareLabel = Messages.getString("Glassware");
    private static final String instrumentsLabel = Messages.getString("Instruments");
    private static final String transferLabel = Messages.getString("Transfer Bar");
    private static final String viewersLabel = Messages.getString("Viewers");
    
    public ToolsMenu (VirtualLab app)
    {
        super (Messages.getMenuText ("&Tools"));

        setMnemonic (Messages.getMnemonic ("&Tools"));

        // glassware

        add (new PathMenu (glasswareLabel));

        // instruments

        add (new PathMenu (instrumentsLabel));

        addSeparator ();

        // viewers

        for (int i=0; i < app.getViewers ().getPanelCount (); i++)
        {
            SolutionPanel panel = app.getViewers ().getPanel (i);

            ActionCheckBoxMenuItem item = 
                new ActionCheckBoxMenuItem (panel.enabledAction);

            addToSubmenu (viewersLabel, item);
            
            // The item is enabled only if its panel was enabled when the menu was built.
            item.setEnabled (panel.isEnabled ());
        }

        addSeparator ();

        // transfer bar

        TransferToolbar toolbar = app.getTransferToolbar ();

        for (int i=0; i < toolbar.getToolCount (); i++)
        {
            TransferTool tool = toolbar.getTool (i);

            ActionRadioMenuItem item = 
                new ActionRadioMenuItem (tool.action);

            addToSubmenu (transferLabel, item);
        }

        // The selection present at construction is applied now, and later selections arrive
        // through the listener below.
        Tab tab = app.getWorkspace ().getSelectedTab ();
        
        if (tab != null && tab instanceof WorkbenchPanel)
        {
            WorkbenchPanel panel = (WorkbenchPanel)tab;
        
            updateForWorkbench (panel);
        }

        app.getWorkspace ().addWorkspaceListener (new WorkspaceAdapter ()
            {
                public void tabSelected (WorkspaceDocumentEvent e)
                {
                    Tab tab = e.getDocument ();

                    if (tab != null && tab instanceof WorkbenchPanel)
                    {
                        WorkbenchPanel panel = (WorkbenchPanel)tab;
                    
                        updateForWorkbench (panel);
                    }
                    else updateForWorkbench ((WorkbenchPanel)null);
                }
            });
    }

    protected void updateForWorkbench (WorkbenchPanel panel)
    {
        // All four submenus are fetched by label before removeAll, because that call drops them
        // from the menu. The viewer and transfer submenus are re-added from these references.
        PathMenu glasswareMenu = 
            (PathMenu)getEntry (glasswareLabel);

        PathMenu toolMenu = 
            (PathMenu)getEntry (instrumentsLabel);
        
        PathMenu transferMenu = 
            (PathMenu)getEntry (transferLabel);

        PathMenu viewerMenu = 
            (PathMenu)getEntry (viewersLabel);
        
        // With no workbench, the existing Glassware and Instruments menus stay in place but
        // disabled, and nothing is rebuilt.
        if (panel == null)
        {
            glasswareMenu.setEnabled (false);
            toolMenu.setEnabled (false);
        }
        else
        {
            Toolbar toolbar = panel.getToolbar ();

            removeAll ();

            // The toolbar's glassware and tools buttons are taken to be PopupMenuItems. Their
            // popup menus become the contents of the new submenus, so the menu offers the same
            // items as the toolbar.
            PopupMenuItem item1 = (PopupMenuItem)toolbar.getButton 
                (Toolbar.GLASSWARE);
        
            PopupMenuItem item2 = (PopupMenuItem)toolbar.getButton 
                (Toolbar.TOOLS); 

            add (new PathMenu (glasswareLabel, item1.getPopupMenu ()));

            add (new PathMenu (instrumentsLabel, item2.getPopupMenu ()));

            // Each saved submenu comes back after a separator, matching the constructor's layout.
            // A missing submenu is skipped along with its separator.
            if (viewerMenu != null)
            {
                addSeparator ();

                add (viewerMenu);
            }

            if (transferMenu != null)
            {
                addSeparator ();
                
                add (transferMenu);
            }
        }
    }
}
