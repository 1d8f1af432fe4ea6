package syrodor.chat;

import syrodor.chat.event.ChatEvent;
import syrodor.chat.event.ChatListener;
import syrodor.chat.messages.JoinMessage;
import syrodor.chat.messages.PartMessage;
import syrodor.util.VectorUtil;

import java.util.Enumeration;
import java.util.Vector;

/**
 * One chat window's state: scrollback, a sorted user list and listeners; all of it is expected to
 * be used from the Swing event thread.
 */
public class ChatChannel
{
	/**  Parent server connection */
    private IrcConnection server = null;
    
    /** Channel name */
    private String name = null;
    
    /** Ordered list of recent chat messages (ChatMessage), scrollback. */
    private Vector messages = new Vector();

    /** Ordered list of users (String) */
    private Vector users = new Vector();
    
    /** Channel listeners, class ChatListener */
    private Vector listeners = new Vector();
    
    /**
     * Stays false until the first JoinMessage, which is normally the 353 name list that arrives
     * while joining.
     */
    private boolean joined = false;

    /**
     *  Construct ChatChannel.
     *  @param name Channel name
     *  @param server Parent chat server (IrcConnection)
     */
    public ChatChannel(String name, IrcConnection server)
    {
        this.name = name;
        this.server = server;        
    }
        
    /**
     *  Dispatch message to channel.  Updates the user list for join and part
     *  messages, adds the message to scrollback and notifies listeners. 
     *  @param message The message to dispatch to this channel.
     */
    public void dispatch(ChatMessage message)
    {
        boolean usersChanged = false;
        // The initial name list fills the user list but is kept out of scrollback; later joins are
        // shown.
        boolean pushMessage = true;
        
        if (message instanceof PartMessage)
        {
            usersChanged = true;               
            // PartMessage is checked before JoinMessage; a message is not both, so at most one of
            // the two user list updates runs. Our own part (also on logout) empties the list, so
            // a rejoin lists the members afresh.
            String nick = ((PartMessage)message).getNickname();
            if (nick.equalsIgnoreCase(getNick()))
                users.removeAllElements();
            else
                removeUser(nick);
        } 
         
        if (message instanceof JoinMessage)
        {
            usersChanged = true;
            if (!joined)
                pushMessage = false;
                
            addUsers(((JoinMessage)message).getNames());
        }
        
        ChatEvent event = new ChatEvent(this);
        
        // Joins don't get pushed to chat area until the channel is joined
        if (pushMessage)
        {
            addMessage(message);
            
            // Always inform listeners of message
            Enumeration e = listeners.elements();
            while(e.hasMoreElements())
            {
                ChatListener cl = (ChatListener)e.nextElement();
                cl.messagesChanged(event);
            }
        }
        
        // Inform listeners of user list changes
        if (usersChanged)
        {           
            Enumeration e = listeners.elements();
            while(e.hasMoreElements())
            {
                ChatListener cl = (ChatListener)e.nextElement();
                cl.membersChanged(event);
            }
        }

        // Join finished with the first join message
        if (message instanceof JoinMessage && !joined)
        {
            joined = true;
            Enumeration e = listeners.elements();
            while(e.hasMoreElements())
            {
                ChatListener cl = (ChatListener)e.nextElement();
                cl.opened(event);
            }
        }    
    }

    /**
     * Send text input to this channel.
     * @param input String input from user to send to channel.
     */
    public void submit(String input)
    {
        if (server != null)
            server.handleInput(this, input);
    }

    /**
     * Close channel permanently.  Disposes required resources. Unusable after
     * closed.
     */
    public void close()
    {
        ChatEvent event = new ChatEvent(this);        

        Enumeration e = listeners.elements();
        while(e.hasMoreElements())            
        {
            ChatListener cl = (ChatListener)e.nextElement();
            cl.closed(event);
        }
        
        // Fields are nulled after listeners are told, so any later dispatch, submit or getter call
        // on this channel throws NullPointerException.
        server = null; 
        name = null;
        messages = null;
        users.removeAllElements();
        users = null;
        listeners = null;        
    }
    
    /**
     *  Append message to main message vector.
     *  @param msg Message to add
     */
    protected void addMessage(ChatMessage msg)
    {
    	// Implementation note:  A VectorRing class could efficiently
    	// implement this functionality.
    	
        if (messages.size() == 100) // magic constant - maximum history 
        	messages.removeElementAt(0);
        
        messages.addElement(msg);
    }
    
    /**
     * Add users to current user list, preserving alphabetical order.
     * @param names List of user names, String of format ((+|@)?)nick
     */
    protected void addUsers(Vector names)
    {
        // With an empty list the batch is sorted by VectorUtil, whose case handling is not shown
        // here; later inserts compare in lower case.
        if (users.size() == 0)
        {
            VectorUtil.sort(names);
            for(int i = 0; i < names.size(); i++)
            	users.addElement(names.elementAt(i));
        }
        else
        {
            // Duplicate names are not skipped, so a nick already in the list is added a second
            // time.
            for(int i = 0; i < names.size(); i++)
            {               
                // Binary insertion
            	String n = ((String)names.elementAt(i)).toLowerCase();
            	int low = 0;
            	int high = users.size();
            	int range = high;
            	int middle;
            	int compare;
            	
            	// Narrows [low, high) until one slot is left; a match collapses it at once and the
            	// new name goes beside the equal one.
            	while(range > 1)
            	{
                    middle = low + (range / 2);                    
                    compare = n.compareTo(((String)users.elementAt(middle)).
                    	toLowerCase());
                    
                    if (compare < 0)
                    {
                        high = middle;
                    }                        
                    else if (compare > 0)
                    {
                        low = middle;                        
                    }
                    else if (compare == 0) // equal
                    {
                    	low = middle;
                    	high = low;                        
                    }
                    range = high - low;
               	}

                // Figure out whether to insert at low or high
            	compare = n.compareTo(((String)users.elementAt(low)).
            		toUpperCase().toLowerCase());
            	
            	// low now points to the closest entry at or below n; a larger n goes just after
            	// it, e.g. "carl" against "bob" lands at index 1.
            	if (compare > 0)
            	{
            	    low = low + 1;
            	}
                	            	
                users.insertElementAt(names.elementAt(i), low);
            }
        }
    }
    
    /**
     * Remove a given user from the channel.
     * @param nick Nick to remove.
     */
    protected void removeUser(String nick)
    {
        // Not having the user list already loaded means something is very wrong
        // If this is the case, fail.
        if (users.size() == 0)
        	return;
        	
        // Search list for user
        String n = nick.toLowerCase();
        int low = 0;
        int high = users.size();
        int range = high;
        int middle;
        int compare;
        
        // Same search as addUsers; the list must stay sorted in lower case for this to find the
        // nick.
        while(range > 1)
        {             
            middle = low + (range / 2);
            compare = n.compareTo(((String)users.elementAt(middle)).
               	toLowerCase());
            
            if (compare == 0)
            {
            	low = middle;
            	high = middle;
            }
            else if (compare < 0)
            {
                high = middle;
            }
            else if (compare > 0)
            {
            	low = middle;
            }
                
            range = high - low;
        }

        compare = n.compareTo(((String)users.elementAt(low)).toLowerCase());            	
        // An exact lower-case match is removed; otherwise a name stored with a '+' or '@' prefix
        // is looked up by its bare nick.
        if (compare == 0)
        {
        	users.removeElementAt(low);
        }
        else
        {
            for(int i = 0; i < users.size(); i++)
            {
                String u = ((String)users.elementAt(i)).toLowerCase();
                if (u.length() > 1 && (u.charAt(0) == '@' || u.charAt(0) == '+')
                    && u.substring(1).equals(n))
                {
                    users.removeElementAt(i);
                    break;
                }
            }
        }
    }    

    /**
     * Add ChatListener.
     * @param listener ChatListener to add.
     */
    public void addListener(ChatListener listener)
    {
        listeners.addElement(listener);
    }

    /**
     * Gets user's nick
     * @return user's nick.
     */    
    public String getNick()
    {
        return server.getNick();
    }
    
    
    /**
     * Get vector of recent messages.
     * @return Vector of ChatMessage objects, message history
     */
    public Vector getMessages()
    {
        // The live Vector is returned, not a copy; changes by the caller show up in the channel
        // itself.
        return messages;
    }
    
    /**
     * Get vector of current users.
     * @return vector of String objects, user list
     */
    public Vector getUsers()
    {
        return users;
    }
    
    /**
     * Get channel name.
     * @return Channel name.
     */
    public String getName()
    {
        return name;
    }
    
	/**
	 * Gets server that channel belongs to
	 * @return The server.
	 */
	public IrcConnection getServer() { return server; }

}
