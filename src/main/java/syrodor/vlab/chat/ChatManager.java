/*
 * Connects the lab to an IRC chat server and mirrors the connection in the workspace. Each opened
 * channel becomes a ChatWindow tab, and each closed one has its tab removed. The connection is
 * created on the first connect and reused afterwards. The connected and disconnected callbacks
 * switch the connect and disconnect actions so that only one is enabled at a time. Before any
 * connection, only connect is enabled.
 */
package syrodor.vlab.chat;

import syrodor.chat.ChatChannel;
import syrodor.chat.IrcConnection;
import syrodor.chat.event.ChannelEvent;
import syrodor.chat.event.ServerListener;
import syrodor.vlab.VirtualLab;
import syrodor.widgets.ToggleAction;

import java.awt.event.ActionEvent;

public class ChatManager implements ServerListener
{
    /**
     * Opens ConnectDialog inside the main frame. The connection itself starts only when that
     * dialog calls connect.
     */
    public ToggleAction connectAction = 
        new ToggleAction ("Connect to Chat Server...")
            {
                private boolean connecting = false;
                
                public void actionPerformed (ActionEvent e)
                {
                    getApp (ChatManager.this).getMainFrame ().addFrame 
                        (new ConnectDialog (getApp 
                            (ChatManager.this), ChatManager.this), true);
                }
            };

    public ToggleAction disconnectAction = 
        new ToggleAction ("Disconnect from Chat Server")
            {
                public void actionPerformed (ActionEvent e)
                {
                    getConnection (ChatManager.this).logout ();
                }
            };
    
    // Settings chat.host and chat.port point the chat at another server.
    private String server = System.getProperty ("chat.host", "chat.example");
    private int port = Integer.getInteger ("chat.port", 6667).intValue ();
    private VirtualLab app;
    private IrcConnection connection = null;
    
    public ChatManager (VirtualLab app)
    {
        this.app = app;
        
        disconnectAction.setEnabled (false);
    }

    public void connect (String nickname)
    {
        // The connection and its listener registration are made once, so repeated connects do not
        // add duplicate listeners.
        if (connection == null)
        {
            connection = new IrcConnection (server, port);
        
            connection.addListener (this);
       }

        connection.connect (nickname, nickname);
    }

    public void disconnect ()
    {
        if (connection != null)
            connection.logout ();
    }
    
    public void channelOpened (ChannelEvent e)
    {
        ChatChannel chat = e.getModel ();

        getApp (this).getWorkspace ().addTab 
            (new ChatWindow (getApp (this).getWorkspace (), chat));

        // Only the server tab and channels whose names start with '#' are brought to the front,
        // and other chats open in the background. The last tab is taken to be the ChatWindow just
        // added.
        if (chat.getName ().equals ("SERVER") || chat.getName ().startsWith ("#"))
        {
            int lastTab = getApp (this).getWorkspace ().getTabCount () - 1;
            getApp (this).getWorkspace ().selectTab (lastTab);
        }
    }

    public void channelClosed (ChannelEvent e)
    {
        ChatChannel chat = e.getModel ();

        for (int i=0; i < getApp (this).getWorkspace ().getTabCount (); i++)
        {
            if (getApp (this).getWorkspace ().getTab (i) instanceof ChatWindow)
            {
                ChatWindow tab = 
                    (ChatWindow)getApp (this).getWorkspace ().getTab (i);

                // Tabs are matched by identity of the channel object. The loop stops at the first
                // match, so removing a tab never shifts indexes that are still being read.
                if (tab.getChat () == chat)
                {
                    getApp (this).getWorkspace ().removeTab (tab);
                    
                    break;
                }
            }
        }
    }
    
    public void connected (ChannelEvent e)
    {
        connectAction.setEnabled (false);
        disconnectAction.setEnabled (true);
    }

    public void disconnected (ChannelEvent e)
    {
        connectAction.setEnabled (true);
        disconnectAction.setEnabled (false);
    }

    /**
     * These package accessors let the anonymous action classes reach the private fields.
     */
    static VirtualLab getApp (ChatManager manager)
    {
        return manager.app;
    }

    static IrcConnection getConnection (ChatManager manager)
    {
        return manager.connection;
    }
}
