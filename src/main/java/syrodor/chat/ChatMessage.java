package syrodor.chat;

/**
 * The representation of one or several messages from the IRC server.  Abstract
 * class used to pass IRC messages up the Syrodor chat stack.
 */
public abstract class ChatMessage
{
    /** The target channel for this message */
    public String target;
    
    /**
     * Construct ChatMessage.
     * @param target Target channel for message
     */
    public ChatMessage(String target)
    {
        // The target is matched against channel names in deliver; "" means every channel, and it
        // must not be null.
        this.target = target;        
    }    
}
