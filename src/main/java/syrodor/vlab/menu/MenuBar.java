/*
 * Assembles the menu bar in left-to-right order: File, Edit, Tools, View and Help, each built
 * against the same app.
 */
package syrodor.vlab.menu;

import syrodor.vlab.VirtualLab;
import syrodor.widgets.ManagedMenuBar;

public class MenuBar extends ManagedMenuBar
{
    public MenuBar (VirtualLab app)
    {
        addMenu (new FileMenu (app));
        addMenu (new EditMenu (app));
        addMenu (new ToolsMenu (app));
        addMenu (new ViewMenu (app));
        addMenu (new HelpMenu (app));
    }
}
