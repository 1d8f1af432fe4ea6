/*
 * Builds the workspace tab for one chat channel: a scrolling message view in the centre, an input
 * line below and, for '#' channels only, a member list above. The message view and member list are
 * registered as listeners on the channel. Closing the tab asks the channel's server to close the
 * channel.
 */
package syrodor.vlab.chat;

import syrodor.chat.ChatChannel;
import syrodor.chat.widgets.ChatPanel;
import syrodor.chat.widgets.InputPanel;
import syrodor.chat.widgets.MembersPanel;
import syrodor.vlab.workspace.Tab;
import syrodor.vlab.workspace.Workspace;
import syrodor.widgets.Borders;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.Border;

public class ChatWindow extends Tab
{
    private ChatChannel chat;
    private ChatPanel chatPanel;
    private InputPanel inputField;
    private MembersPanel userList;
    
    public ChatWindow (Workspace workspace, ChatChannel chat)
    {
        super (workspace, chat.getName ());

        this.chat = chat;
        
        chatPanel = new ChatPanel (chat);
        inputField = new InputPanel (chat);
        userList = new MembersPanel (chat);

        JScrollPane chatView = 
            new JScrollPane (chatPanel, 
            ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, 
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        
        BorderLayout layout = new BorderLayout 
            ();
        
        layout.setVgap (3);

        setLayout (layout);

        Border shadowBorder = Borders.defaultShadowBorder ();
        Border emptyBorder = Borders.paddedEmptyBorder (3, 3, 3, 3);
        
        chatPanel.setBorder (emptyBorder);

        chatView.setBorder (shadowBorder);

        userList.setBorder (Borders.paddedEmptyBorder (0, 4, 0, 4));
        inputField.setBorder (Borders.paddedEmptyBorder (0, 0, 0, -1));
        
        chat.addListener (chatPanel);
        chat.addListener (userList);

        // A click anywhere in the message view sends focus back to the input line, so the user can
        // keep typing without clicking on it first.
        chatView.addMouseListener (new MouseAdapter ()
            {
                public void mousePressed (MouseEvent e)
                {
                    if (!inputField.hasFocus ())
                        inputField.requestFocus ();
                }
            });
        
        // For private chats the member list is dropped and never added to the layout.
        if (chat.getName ().charAt (0) == '#')
            add (userList, BorderLayout.NORTH);
        else userList = null;
        
        add (inputField, BorderLayout.SOUTH);
        add (chatView, BorderLayout.CENTER);
    }

    public void activate ()
    {
        super.activate ();
    
        inputField.requestFocus ();
    }
    
    public void onClosed ()
    {
        // The channel is closed on the server before the tab's own close handling runs. The fields
        // are cleared afterwards, so getChat returns null from then on and ChatManager's lookup by
        // channel no longer matches this tab.
        if (chat != null && chat.getServer () != null)
            chat.getServer ().closeChannel (chat);

        super.onClosed ();
        
        chat = null;
        chatPanel = null;
        inputField = null;
        userList = null;
    }

    public ChatChannel getChat ()
    {
        return chat;
    }
}
