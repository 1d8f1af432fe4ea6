/*
 * Builds the View menu: a Themes submenu with three theme radio items, then one radio item per
 * workspace tab, or a disabled "No Tabs" item while there are none. A workspace listener keeps the
 * tab items current. It adds an item for each added tab and removes the item whose text matches a
 * removed tab's title. When the tabs change as a whole, it rebuilds everything except the Themes
 * submenu.
 */
package syrodor.vlab.menu;

import syrodor.international.Messages;
import syrodor.vlab.VirtualLab;
import syrodor.vlab.workspace.Tab;
import syrodor.vlab.workspace.event.WorkspaceAdapter;
import syrodor.vlab.workspace.event.WorkspaceDocumentEvent;
import syrodor.widgets.ActionRadioMenuItem;
import syrodor.widgets.CenteredMenu;
import syrodor.widgets.PathMenu;
import syrodor.widgets.PlainMenuItem;
import syrodor.widgets.StackedInternalFrame;
import syrodor.widgets.themes.BaseTheme;
import syrodor.widgets.themes.NeutralTheme;
import syrodor.widgets.themes.PresentationTheme;
import syrodor.widgets.themes.ThemeAction;

import java.util.Enumeration;
import java.util.Hashtable;

public class ViewMenu extends CenteredMenu
{
    private VirtualLab app = null;
    private static final String themesLabel = Messages.getString("Themes");
    private static final String noTabsLabel = Messages.getString("No Tabs");
    
    public ViewMenu (VirtualLab app)
    {
        super (Messages.getMenuText ("&View"));

        setMnemonic (Messages.getMnemonic ("&View"));

        this.app = app;

        StackedInternalFrame mainFrame = app.getMainFrame ();
        
        ThemeAction baseAction = new ThemeAction (new BaseTheme (), mainFrame);
        ActionRadioMenuItem item = 
            new ActionRadioMenuItem (baseAction);

        ThemeAction presentationAction = new ThemeAction (
            new PresentationTheme (), mainFrame);
        ActionRadioMenuItem item2 =
            new ActionRadioMenuItem (presentationAction);
        
        ThemeAction neutralAction = new ThemeAction (
            new NeutralTheme (), mainFrame);
        ActionRadioMenuItem item3 =
            new ActionRadioMenuItem (neutralAction);

        // With no current theme, the base theme becomes current. Otherwise the current theme's
        // name picks the matching item by its text, and this menu's action of that name is made
        // current in its place. If no text matches, no item is selected.
        if (ThemeAction.getCurrent () == null)
        {
            baseAction.setSelected (true);
            ThemeAction.setCurrent (baseAction);
        }
        else
        {
            String name = ThemeAction.getCurrent ().toString ();
            
            if (item.getText ().equals (name))
            {
                baseAction.setSelected (true);
                ThemeAction.setCurrent (baseAction);
            }
            else if (item2.getText ().equals (name))
            {
                presentationAction.setSelected (true);
                ThemeAction.setCurrent (presentationAction);
            }
            else if (item3.getText ().equals (name))
            {
                neutralAction.setSelected (true);
                ThemeAction.setCurrent (neutralAction);
            }
        }
        
        addToSubmenu (themesLabel, item);
        addToSubmenu (themesLabel, item2);
        addToSubmenu (themesLabel, item3);

        addSeparator ();

        // Each tab item is bound to the tab's own tabButton action.
        for (int i=0; i < app.getWorkspace ().getTabCount (); i++)
        {
            Tab tab = app.getWorkspace ().getTab (i);
            ActionRadioMenuItem tabItem = new ActionRadioMenuItem (tab.tabButton);
            add (tabItem);
        }

        if (app.getWorkspace ().getTabCount () == 0)
        {
            PlainMenuItem noTabsItem = new PlainMenuItem (noTabsLabel);

            noTabsItem.setEnabled (false);
            add (noTabsItem);
        }

        app.getWorkspace ().addWorkspaceListener (new WorkspaceAdapter ()
            {
                public void tabAdded (WorkspaceDocumentEvent e)
                {
                    // The count already includes the new tab, so a count of one means the first
                    // tab has arrived and the placeholder is removed.
                    if (getApp (ViewMenu.this).getWorkspace ().getTabCount () == 1)
                    {
                        String entry = getNoTabsLabel ();

                        removeEntry (entry);
                    }

                    Tab tab = e.getDocument ();
                    ActionRadioMenuItem item = new ActionRadioMenuItem (tab.tabButton);

                    add (item);
                }

                public void tabRemoved (WorkspaceDocumentEvent e)
                {
                    // Items are found by comparing their text with the removed tab's title. The
                    // first match in the table's unordered key enumeration is removed, so with two
                    // tabs of the same title either item may go.
                    Enumeration enumeration = getEntries (ViewMenu.this).keys ();

                    while (enumeration.hasMoreElements ())
                    {
                        String name = (String)enumeration.nextElement ();
                        
                        if (getEntry (name).getText 
                            ().equals (e.getDocument ().getTitle ()))
                            {
                                removeEntry (name);
                                break;
                            }
                    }
                    
                    // Once the last tab is gone, the disabled placeholder returns.
                    if (getApp (ViewMenu.this).getWorkspace ().getTabCount () == 0)
                    {
                        PlainMenuItem item = new PlainMenuItem (getNoTabsLabel ());
                        item.setEnabled (false);
                        add (item);
                    }
                }
            
                public void tabsChanged (WorkspaceDocumentEvent e)
                {
                    // The Themes submenu is saved before removeAll and put back first, followed by
                    // a separator and a fresh item for each current tab.
                    PathMenu themeMenu = (PathMenu)getEntry
                        (getThemesLabel ());

                    removeAll ();
                    
                    add (themeMenu);
                    addSeparator ();

                    for (int i=0; i < getApp (ViewMenu.this).getWorkspace ().getTabCount (); i++)
                    {
                        Tab tab = 
                            getApp (ViewMenu.this).getWorkspace ().getTab (i);
                        ActionRadioMenuItem item2 = 
                            new ActionRadioMenuItem (tab.tabButton);
                        add (item2);
                    }
                }
            });
    }

    /**
     * These static accessors let the anonymous listener read this class's private fields.
     */
    static String getThemesLabel ()
    {
        return themesLabel;
    }
    
    static String getNoTabsLabel ()
    {
        return noTabsLabel;
    }

    /**
     * Gives the listener the inherited name-to-entry table that tabRemoved searches.
     */
    static Hashtable getEntries (ViewMenu menu)
    {
        return menu.itemsByName;
    }

    static VirtualLab getApp (ViewMenu menu)
    {
        return menu.app;
    }
}
