/*
 * Builds the fixed File menu from actions owned elsewhere: open, the chat disconnect and connect
 * pair, close, save and save-as, and exit.
 */
package syrodor.vlab.menu;

import syrodor.international.Messages;
import syrodor.vlab.VirtualLab;
import syrodor.widgets.CenteredMenu;

public class FileMenu extends CenteredMenu
{
    public FileMenu (VirtualLab app)
    {
        super (Messages.getMenuText ("&File"));

        setMnemonic (Messages.getMnemonic ("&File"));

        addAction (app.openAction);

        addSeparator ();

        // Both chat items stay in the menu, and ChatManager enables only the one that fits the
        // connection state.
        addAction (app.getChatManager ().disconnectAction);
        addAction (app.getChatManager ().connectAction);

        addSeparator ();

        addAction (app.getWorkspace ().closeAction);

        addSeparator ();

        addAction (app.getWorkspace ().saveAction);
        addAction (app.getWorkspace ().saveAsAction);

        addSeparator ();

        addAction (app.exitAction);
    }
}
