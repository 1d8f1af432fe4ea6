package syrodor.chat;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * IRC message writer class.  Sends IRC commands to server via port.
 */
class IrcWriter
{
	/* Internal:  line writer */
	private PrintWriter writer;
	
	/**
	 * Constructor, connect to server socket.
	 * @param socket Socket to server.
	 * @throws IOException I/O Error opening socket or stream I/O.
	 */
	IrcWriter(Socket socket) throws IOException
	{
		OutputStream os = socket.getOutputStream();
		// Autoflush is on, so each println is written to the socket at once; without it commands
		// would sit in the buffer until close.
		writer = new PrintWriter(new OutputStreamWriter(os), true);
	}
	
	/**
	 * Close stream.
	 */	
	void close()
    {
        writer.close();
    }

	/**
	 * Send QUIT command.
	 * @param message Reason for quitting
	 */		
	void quit(String message)
	{	    
	    writer.println("QUIT :" + message);
	}
	    
	/**
	 * Send PART command.
	 * @param channel Channel to leave.
	 */		
	void part(String channel)
	{
	    writer.println("PART " + channel);	
	}
	    
	/**
	 * Send PRIVMSG command.
	 * @param channel Target channel for message.
	 * @param message Text message.
	 */	
	void sendMessage(String channel, String message)
	{
	    // A newline or carriage return inside the text would end the IRC line early and turn the
	    // rest of it into a separate command, so both become spaces.
	    message = message.replace('\n', ' ').replace('\r', ' ');
	    writer.println("PRIVMSG " + channel + " :" + message);
	}

	/**
	 * Send NICK command.
	 * @param nick Nick name.
	 */	
	void sendNick(String nick)
	{
	    writer.println("NICK " + nick);
	}

	/**
	 * Send USER command.
	 * @param user User registration name, may be absent.
	 * @param real Real name.
	 */
	void sendUser(String user, String real)
	{
	    // The two "-" fields fill the USER parameters that are not used; the real name goes last
	    // after ':' because it can contain spaces.
	    writer.println("USER " + user + " - - :" + real);
	}
	
	/**
	 * Send PONG command.
	 * @param id Server data sent with ping.
	 */	
	void pong(String id)
	{
	    // The ping data is echoed back unchanged as the trailing parameter, which is what the
	    // server matches its PING against.
	    writer.println("PONG :" + id);	
	}
	
	/**
	 * Send JOIN command.
	 * @param channel Channel to join.
	 */
	void join(String channel)
	{
	    writer.println("JOIN " + channel);	
	}	
}
