/*
 * Builds the Help menu with a Contents item and the app's About action. Contents is also bound to
 * F1 for the whole window. It shows the documentation table of contents in a browser tab, reusing
 * an existing documentation tab if there is one and creating one otherwise.
 */
package syrodor.vlab.menu;

import syrodor.international.Messages;
import syrodor.vlab.VirtualLab;
import syrodor.vlab.browser.BrowserPage;
import syrodor.vlab.workspace.Tab;
import syrodor.vlab.workspace.Workspace;
import syrodor.widgets.CenteredMenu;
import syrodor.widgets.EditContext;
import syrodor.widgets.Page;
import syrodor.widgets.StackedInternalFrame;
import syrodor.widgets.ToggleAction;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class HelpMenu extends CenteredMenu
{
    private VirtualLab app;
    
    public HelpMenu (VirtualLab app)
    {
        super (Messages.getMenuText ("&Help"));

        setMnemonic (Messages.getMnemonic ("&Help"));
        
        this.app = app;

        ToggleAction contentsAction = new ToggleAction (Messages.getString("Contents...")) 
            {
                {
                    // Setting F1 as the accelerator shows the key on the menu item. The
                    // registration on the app further down makes the key work while the menu is
                    // closed.
                    setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_F1, 0));
                }
                
                public void actionPerformed (ActionEvent e)
                {
                    StackedInternalFrame editContext =
                         EditContext.findNearest (getApp (HelpMenu.this));

                    if (editContext != null)
                        editContext.setWaitMode (true);
        
                    final String title = "docs/Toc.htm";

                    final Workspace workspace = 
                        getApp (HelpMenu.this).getWorkspace ();

                    boolean found = false;
                    
                    for (int i=0; i < workspace.getTabCount (); i++)
                    {
                        Tab tab = workspace.getTab (i);

                        if (tab instanceof BrowserPage)
                        {
                            BrowserPage page = (BrowserPage)tab;

                            // A tab counts as documentation when the path it was created with
                            // starts with "docs/", and only the first such tab is used. For
                            // example, with the tabs [workbench, browser at docs/intro.htm], the
                            // loop selects index 1. Because docs/intro.htm differs from
                            // docs/Toc.htm, it then opens the contents page in that tab's view.
                            if (page.getInitialPath ().startsWith ("docs/"))
                            {
                                found = true;

                                int index = i;
        
                                workspace.selectTab (index);

                                // The test uses the creation path, not the page shown now. A tab
                                // that started at the contents page and was later navigated
                                // elsewhere is therefore only selected, not reloaded.
                                if (!page.getInitialPath ().equals (title))
                                {
                                    Page page2 = new Page
                                        (title, page.getView ());
        
                                    page.getView ().openPage (page2);
                                }

                                break;
                            }
                        }
                    }

                    if (!found)
                    {
                        BrowserPage page =
                            new BrowserPage (title, workspace);
                    
                        workspace.addTab (page);

                        // The new tab is taken to be the last one after addTab.
                        int index = workspace.getTabCount () - 1;
        
                        workspace.selectTab (index);
                    }

                    if (editContext != null)
                        editContext.setWaitMode (false);
                }
            };
        
        KeyStroke keyStroke = KeyStroke.getKeyStroke (KeyEvent.VK_F1, 0);

        app.registerKeyboardAction (contentsAction, contentsAction.getName (), keyStroke,
            JComponent.WHEN_IN_FOCUSED_WINDOW);
        
        addAction (contentsAction);
        
        addSeparator ();
        
        addAction (app.aboutAction);
    }

    static VirtualLab getApp (HelpMenu menu)
    {
        return menu.app;
    }
}
