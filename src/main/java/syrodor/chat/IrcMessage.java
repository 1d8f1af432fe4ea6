package syrodor.chat;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Internal parsed representation of IRC message.
 */
public class IrcMessage
{
    public String    prefix  = null;
    
    /* Nick extracted from prefix */
    public String    nick    = null;
    
    public String    command = null;
    public Vector    params  = null;
    public String    trailing = null;
    public String raw = null;
    
    /**
     * Constructor.
     * @param line Message line to parse.
     */
    public IrcMessage(String line)
    {
        // Expects a non-empty line; a null line throws here and an empty one fails at nextToken or
        // charAt.
        StringTokenizer tokenizer = new StringTokenizer(line);
        this.raw = line;
        
        String token = tokenizer.nextToken();
        // First token: prefix, if starts with ':'
        if (line.charAt(0) == ':')
        {
            prefix = token.substring(1); // omit ":"
            nick = new String(prefix);
            int at = nick.indexOf('@');
            if (at != -1)
            	nick = nick.substring(0, at);
            
            // The '@' part was cut off first, so this removes "!user" and leaves only the nick,
            // e.g. "bob!b@host" becomes "bob".
            int ex = nick.indexOf('!'); // prefix form: nick!user@host
            if (ex != -1)
            	nick = nick.substring(0, ex);
                	
            token = tokenizer.nextToken();
        }
        
        command = token;
        
        boolean done = false;        
        // Second token, barring prefix, is command, rest are parameters
        while(tokenizer.hasMoreTokens() && !done)
        {
            token = tokenizer.nextToken();
            // If token starts with ':', rest of line becomes trailing part,
            //  which can have spaces.
            if (token.charAt(0) == ':') 
            {
                // Only the first ':' token counts; the text after it, spaces included, is taken
                // from the raw line rather than from tokens.
                done = true;                
            }
            else // Regular parameter token
            {
                // Stays null when the message has no middle parameters, so callers must check it
                // before calling elementAt.
                if (params == null)
                    params = new Vector();
                params.addElement(token); // Now stop at tokens with ':'
            }
        }
        
        // Combine to form trailing part
        if (done)
        {
            // Trailing part starts after the ':' of the first token beginning with ':'
            trailing = line.substring(line.indexOf(" " + token) + 2);
        }
    }
    
    /**
     * Returns the unparsed line, which is what the connection prints to the console.
     */
    public String toString()
    {
    	return raw;
    }
}
