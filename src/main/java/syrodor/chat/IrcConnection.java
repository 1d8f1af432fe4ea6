package syrodor.chat;

import syrodor.chat.event.ChannelEvent;
import syrodor.chat.event.ServerListener;
import syrodor.chat.messages.ActionMessage;
import syrodor.chat.messages.ErrorMessage;
import syrodor.chat.messages.JoinMessage;
import syrodor.chat.messages.MotdMessage;
import syrodor.chat.messages.NoticeMessage;
import syrodor.chat.messages.PartMessage;
import syrodor.chat.messages.ServerMessage;
import syrodor.chat.messages.TextMessage;
import syrodor.chat.messages.WelcomeMessage;
import syrodor.international.Messages;

import java.io.IOException;
import java.net.Socket;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A connection to an irc server over the internet.
 *
 */
public class IrcConnection
{
    /* Internal: Chat channel vector, class ChatChannel */
    private Vector channels = new Vector();
    
    /**
     * Empty until connect; the PRIVMSG and JOIN handling compares against it to recognise our own
     * messages.
     */
    private String nick = "";
    private String realName = "";

    private String host = null;
    private int port = -1;
    
	private Socket socket;
    private IrcReader reader;
	private IrcWriter writer;
	
    /** ServerListener vector, for notifying listeners of server changes, events */
    private Vector listeners = new Vector();
    
    /**
     * Construct IrcConnection.
     * @param host Server host name
     * @param port Server port
     */
    public IrcConnection(String host, int port)
    {
        this.host = host;
        this.port = port;        
    }

    /**
     * Connect to server.  
     * @param nick Nick to use for login.
     * @param realname Real name to use for login.
     * @see #openSocket()
     * @see IrcWriter#sendNick(String)
     * @see IrcWriter#sendUser(String, String)
     */
    public void connect(String nick, String realname)
    {
        this.nick = nick;
        this.realName = realname;
                
        // The "SERVER" pseudo-channel gets status notices; it has no '#' or '&', so it is never
        // joined or parted on the server.
        if (findChannel("SERVER") == null)
        	openChannel("SERVER");
        
        deliver(new NoticeMessage("SERVER", 
            Messages.translate("Connecting to chat server...")));
        
        try
        {
            // On failure the error is shown in the SERVER window and the method returns before
            // registering, so no connected event is sent; socket may still be set if only the
            // reader or writer failed.
            openSocket();
        }
        catch(Exception ex)
        {
            System.err.println(Messages.translate("Error in IRC I/O initialization."));
            deliver(new ErrorMessage(-1, Messages.translate("Error in IRC I/O initialization.")
                + " " + ex));
            return;
        }
        
        // Register with server        
        writer.sendNick(nick);      
        // NICK then USER is the registration order the server expects before it accepts JOIN.
        writer.sendUser(nick, realname);
            
        // Join all channels.
        for(int i = 0; i < channels.size(); i++)
        {
            ChatChannel channel = (ChatChannel)channels.elementAt(i);
            // Only '#' and '&' names are real server channels; private chats and SERVER are local
            // windows only.
            if (channel.getName().charAt(0) == '#' ||
                channel.getName().charAt(0) == '&')
                writer.join(channel.getName());
        }
        
        // Notify of connection
        ChannelEvent event = new ChannelEvent(this, null);
        for(int i = 0; i < listeners.size(); i++)
        {
            ServerListener cl = (ServerListener)listeners.elementAt(i);
            cl.connected(event);
        }       
    }

    /**
     *  Logs out of server, closes submodules. Notifies listeners.
     * @see ServerListener
     */ 
    public void logout()
    {
        if (isConnected())
        {
            writer.quit(Messages.translate("User logged out."));
            // The socket is closed first, so the PART messages below only update local state and
            // nothing more goes to the server.
            disconnect();

            // Part all channels
            for(int i = 0; i < channels.size(); i++)
            {
                ChatChannel channel = (ChatChannel)channels.elementAt(i);
                if (channel.getName().charAt(0) == '#' ||
                        channel.getName().charAt(0) == '&')
                {
                	channel.dispatch(new PartMessage(channel.getName(), nick));
              	}
            }
            
            // Notify of logout
            ChannelEvent event = new ChannelEvent(this, null);

            for(int i = 0; i < listeners.size(); i++)
            {
                ServerListener cl = (ServerListener)listeners.elementAt(i);
                cl.disconnected(event);
            }           
        }
    }
    
    /**
     * Find open channel by name.
     * @param chan Name of channel to find.
     * @return The channel if found, or null if channel not found.
     */
    public ChatChannel findChannel(String chan)
    {
        ChatChannel result = null;
        
        for(int i = 0; i < channels.size(); i++)
        {
            ChatChannel channel = (ChatChannel)channels.elementAt(i);
            // Names match ignoring case, so "#Java" and "#java" are the same channel.
            if (channel.getName().equalsIgnoreCase(chan))
            {
            	result = channel;
            	break;
            }
        }

        return result;
    }
    
    /**
     * Open new channel or search for open channel to provide. 
     * @param chan Name of channel to provide.
     * @return The newly opened channel, or the existing one.
     */
    public ChatChannel openChannel(String chan)
    {
        ChatChannel result = null;
        
        result = findChannel(chan);
        
        if (result == null)
        {         
            result = new ChatChannel(chan, this);
            channels.addElement(result);
            
        	// Join channel if appropriate
        	if (chan.charAt(0) == '#' ||
            	chan.charAt(0) == '&')
        	{
        	    // writer is null when not connected, so opening a '#' or '&' channel before
        	    // connect throws NullPointerException here.
        	    writer.join(chan);
        	}
            
            // Notify listeners of new channel.
            ChannelEvent event = new ChannelEvent(this, result);

            for(int i = 0; i < listeners.size(); i++)
            {
                ServerListener cl = (ServerListener)listeners.elementAt(i);
                cl.channelOpened(event);
            }
        }
                
        return result;
    }

    /**
     * Close channel.  Part server channels.  No error if channel is null.
     * @param chan The channel to close.
     */
    public void closeChannel(ChatChannel chan)
    {
        if (chan != null)
        {
            if (chan.getName().charAt(0) == '#' ||
            	chan.getName().charAt(0) == '&')            	
            {
            	if (isConnected())
                	writer.part(chan.getName());
            }
                
            chan.close();
            // close() runs before removal and before listeners hear channelClosed, so they get a
            // channel whose name is already null.
            channels.removeElement(chan);
            
            // Notify listeners of closed channel
            ChannelEvent event = new ChannelEvent(this, chan);

            for(int i = 0; i < listeners.size(); i++)
            {
                ServerListener cl = (ServerListener)listeners.elementAt(i);
                cl.channelClosed(event);
            }
         }
    }
    
    /**
     * Handle or dispatch data received from server.
     * @param message Raw line (IrcMessage) of data received from server.
     */
    protected void handleIncoming(IrcMessage message)
    {        	
        System.out.println(message);
        ChatMessage msg = null;
        String command = message.command;

        // PING is answered at once and creates no chat message; an unanswered PING makes the
        // server drop the connection.
        if (command.equals("PING"))
        {
            writer.pong(message.trailing);
        }        
        else if (command.equals("401")) // 401: No such channel
        {           
            // For 401, params 0 is our own nick and params 1 is the name that was not found.
            String chan = (String)message.params.elementAt(1);
            
            // This branch must come before the general 4xx/5xx branch, or the missing name would
            // not be added.
            msg = new ErrorMessage(401, message.trailing + ": " + chan);
        } 
        else if (command.charAt(0) == '4' || command.charAt(0) == '5') 
        {
        	// Error messages numbered 4xx and 5xx.
        	// might as well collect them all into one line.
        	// could do some clever stuff with exceptions here.
            msg = new ErrorMessage(Integer.parseInt(command), message.trailing); 
        }
        else if (command.equals("ERROR")) 
        {
            msg = new ErrorMessage(-1, message.trailing); 
            System.out.println(Messages.translate("Error message: ") + message.trailing);
            // A server ERROR ends the session: logout closes the socket and parts every channel
            // locally.
            logout();
        } 
        else if (command.equals("332")) // 332: Topic reply
        {
            String text = Messages.translate("Welcome to ") + "\"" + 
               	message.trailing + "\"";
            String chan = (String)message.params.elementAt(1);                
            msg = new TextMessage(chan, "SERVER", text);
        }
        else if (command.equals("353")) // 353: Name reply
        {
            String allNames = message.trailing;
            // For 353 the params are our nick, a channel-type symbol, then the channel, so the
            // name is at index 2.
            String chan = (String)message.params.elementAt(2);               
            msg = new JoinMessage(chan, allNames);
        }
        else if (command.equals("JOIN"))
        {
            String nick = message.nick;
            // The channel is read from the trailing part, which is the form this server sends JOIN
            // in.
            String chan = message.trailing;
                
            // Our own JOIN is dropped because the 353 name list that follows adds us to the user
            // list anyway.
            if (!nick.equalsIgnoreCase(this.nick)) // can ignore our own JOINs
                msg = new JoinMessage(chan, nick);
        }
        else if (command.equals("PART"))
        {
            String nick = message.nick;
                String chan = (String)message.params.elementAt(0);                
                msg = new PartMessage(chan, nick);
        }
        else if (command.equals("QUIT"))
        {
            String nick = message.nick;
            // QUIT has no channel, so the empty target makes deliver send the part to every open
            // channel.
            msg = new PartMessage("", nick);
        }
        else if (command.equals("PRIVMSG"))
        {
            String target = (String)message.params.elementAt(0);
                
            // A private message to us is filed under the sender's nick, so each person gets their
            // own window.
            if (target.equals(this.nick))
                target = message.nick;
                        
            if (findChannel(target) == null)
                openChannel(target);
                
            String trailing = message.trailing;
                                        
            if (trailing.charAt(0) == 0x01 && // actions begin with 0x01 followed by command name
                trailing.startsWith("ACTION", 1))
            {
                String text = trailing.substring(7, trailing.length() - 1); // extract text
                msg = new ActionMessage(target, message.nick, text);
            }
            else
            {
                msg = new TextMessage(target, message.nick, trailing);
            }
        }
        else if (command.equals("001") || command.equals("002") || 
                 command.equals("003")) // 001-003: server welcome messages
        {
            if (findChannel("SERVER") == null)
               	openChannel("SERVER");
            
            msg = new WelcomeMessage(message.trailing);
        }
        else if (command.equals("375") || command.equals("372")) // 375, 372: MOTD start and lines
        {
            if (findChannel("SERVER") == null)
            	openChannel("SERVER");
            
            msg = new MotdMessage(message.trailing);
        }

        // Replies not listed above make no message and are only printed to the console.
        if (msg != null)
        	deliver(msg);
    }

    /**
     * Handle text input submitted by user
     * @param channel Channel to which input was submitted.
     * @param input Text UI string submitted representing command or text line.
     */
    protected void handleInput(ChatChannel channel, String input)
    {
        if (!isConnected())
        {
            channel.dispatch(new ErrorMessage(-1, "Not connected to server."));
            return;
        }
          
        if (input.length() > 0)
        {        
            ServerMessage msg = null;
    
            // Input starting with '/' is a command; anything else goes to the current channel as
            // plain text.
            if (input.charAt(0) == '/') // User entered command
            {
                StringTokenizer tokens = new StringTokenizer(input);
                String command = 
                	tokens.nextToken().substring(1).toLowerCase();

                /* Parse command */
                
                if (command.equals("help"))
                { 
                    if (tokens.hasMoreTokens()) // Users wants specific help
                    {
                        String helpCommand = tokens.nextToken();
                        String help = helpText(helpCommand);
                        
                        msg = new NoticeMessage(channel.getName(), help);
                    }
                    else // General help
                    {
                    	String chan = channel.getName();                     	
                        // General help shows the command names as separate notices and then the
                        // usage of /HELP.
                        channel.dispatch( // dispatch pseudo-send messages
                            new NoticeMessage(chan, "HELP"));
                        channel.dispatch(
                            new NoticeMessage(chan, "JOIN"));
                        channel.dispatch(
                            new NoticeMessage(chan, "MSG"));
                        channel.dispatch(
                            new NoticeMessage(chan, "PART"));

                        msg = new NoticeMessage(chan, helpText("help"));
                    }
                }
                else if (command.equals("j") || command.equals("join")) // join
                {
                    String chanName;
                    
                    if (tokens.hasMoreTokens())
                    {
                    	// Join many channels
                        while(tokens.hasMoreTokens())
                        {
                            chanName = tokens.nextToken();
                            
                            // Names without a leading '#' get one, so "/join java" opens "#java";
                            // names starting with '&' also get a '#'.
                            if (chanName.charAt(0) != '#')
                            {
                                chanName = "#" + chanName;
                            }
                            
                            openChannel(chanName);
                        }
                    }
                    else
                    {
                        String help = helpText(command);
                        msg = new NoticeMessage(channel.getName(), help);
                    }
                }
                else if (command.equals("me"))
                { 
                    if (tokens.hasMoreTokens()) // Send rest of line as CTCP ACTION
                    {
                        StringBuffer buf = new StringBuffer();
                        
                        while(tokens.hasMoreTokens())
                        {
                            buf.append(tokens.nextToken());
                            if (tokens.hasMoreTokens())
                                buf.append(" ");
                        }
                        
                        // Words are joined with single spaces, so repeated spaces typed by the
                        // user are reduced to one.
                        String action = (char) 0x01 + "ACTION " 
                            + buf.toString() + (char) 0x01;
                        writer.sendMessage(channel.getName(), action);
                        msg = new ActionMessage(channel.getName(), nick, buf.toString());
                    }
                }                
                else if (command.equals("msg")) 
                { 
                    // Needs a target and at least one word; the message is sent but not echoed
                    // into any local channel.
                    if (tokens.countTokens() < 2)
                    {
                        String help = helpText(command);
                        msg = new NoticeMessage(channel.getName(), help);                        
                    }
                    else
                    {
                        String target = tokens.nextToken();
                    
                        StringBuffer buf = new StringBuffer();
                        while(tokens.hasMoreTokens())
                        {
                            buf.append(tokens.nextToken());
                            if (tokens.hasMoreTokens())
                                buf.append(" ");
                        }
                    
                        writer.sendMessage(target, buf.toString());
                    }
                }
                else if (command.equals("part")) // leave channel (from current or given)
                {                    
                    if (tokens.hasMoreElements())
                    {
                        String chanName = (String)tokens.nextElement();

                        // Adds '#' only when the bare name is not open but "#name" is, so a
                        // private window named "bob" still closes as "bob".
                        if (!chanName.startsWith("#") && findChannel(chanName) == null &&
                            findChannel("#" + chanName) != null)
                        {
                        	chanName = "#" + chanName;
                        }
                        
                        ChatChannel chan = findChannel(chanName);
                        if (chan == null)
                        {
                            String help = "No such channel: " + chanName;
                            msg = new NoticeMessage(channel.getName(), help);
                        }
                        else
                        {
                            closeChannel(chan);
                        }
                    }
                    else
                    {
                        // With no argument the current channel is closed, SERVER and private
                        // windows included.
                        closeChannel(channel);
                    }
                }                
                else
                {                    
                    String help = "No such command: " + command.toUpperCase();
                    msg = new NoticeMessage(channel.getName(), help);                 
                }                                    
            }
            else
            {   
                // Send message string to chat area.
                writer.sendMessage(channel.getName(), input);     
                msg = new TextMessage(channel.getName(), nick, input);
            }
            
            // Send dispatched message to current channels' bucket.
            if (msg != null)                
                channel.dispatch(msg);
        }
    }
    
    /**
     * Produce the help text given a command.
     * @param command Command for which help is requested.
     * @return Command help string.
     * @see #handleInput(ChatChannel, String)
     */
    protected String helpText(String command)
    {
        String help = null;
        
        if (command.equals("help"))
            help = "Usage: /HELP [command]";
        else if (command.equals("j") || command.equals("join"))
            help = "Usage: /" + command.toUpperCase() + " [channel]";
        else if (command.equals("msg"))
            help = "Usage: /MSG [nick] [message]";
        else if (command.equals("part"))
            help = "Usage: /PART <channel>";
        else
            help = "Unknown command: " + command.toUpperCase();

        return help;
    }
    
    /**
     * Deliver message to all channels for which it's intended.
     * @param msg Message to deliver.
     */
    protected void deliver(ChatMessage msg)
    {
        Enumeration e = channels.elements();
        while(e.hasMoreElements())
        {
            ChatChannel channel = (ChatChannel)e.nextElement();
            
            String target = msg.target;
            // An empty target goes to every channel; otherwise case is ignored, as in findChannel.
            if (target.equalsIgnoreCase(channel.getName()) ||
                target.equals("")) // Messages with empty target go to all channels
                channel.dispatch(msg);
        }
    }
    
    /**
     * Determine whether we are connected.
     * @return true if connected, false otherwise.
     */
    protected boolean isConnected()
    {
        // The socket field is the only connection state; a socket still marked open after the
        // server dropped it still counts as connected.
        return socket != null;
    }    

    /**
     * Open socket and set up I/O handlers
     * @see IrcReader#IrcReader(IrcConnection, Socket)
     * @see IrcWriter#IrcWriter(Socket)
     */    
    protected void openSocket() throws IOException
    {
        socket = new Socket(host, port);
        // The reader thread starts in its constructor, so handleIncoming can be queued before the
        // writer exists; handling happens later on the Swing thread.
        reader = new IrcReader(this, socket);
        writer = new IrcWriter(socket);
    }
    
    /**
     * Disconnect from server.  Close socket.
     */
    protected void disconnect()
    {
        // Stop the reader before closing the socket, so the read error that follows is not
        // reported as an I/O ERROR.
        reader.stopReading();
        reader = null;
        
        writer.close();
        writer = null;
        
        try
        {
            socket.close();
        }
        catch(Exception ex)
        {
        	/* ignored */
        }
        // Clearing socket is what makes isConnected report false from here on.
        socket = null;
    }

    /**
     * Add ServerListener.
     * @param listener ServerListener to add.
     */ 
    public void addListener(ServerListener listener)
    {
        listeners.addElement(listener);
    }
	
	
    /**
     * Get user's nick
     * @return the user's nick.
     */
	public String getNick() { return nick; }
	
}
