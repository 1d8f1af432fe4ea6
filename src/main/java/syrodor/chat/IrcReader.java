package syrodor.chat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

import javax.swing.SwingUtilities;

/**
 * IRC server input reader thread.  Continuously reads lines from server
 *  and dispatches them to connection for processing.  Notifies connection
 *  on server input stream I/O exceptions.
 * @see java.net.Socket
 * @see syrodor.chat.IrcConnection
 */
class IrcReader extends Thread
{
	/* Internal: line reader for server input */
	private BufferedReader reader = null;
	/**
	 * Cleared by stopReading from another thread; it is not volatile, so the loop may still finish
	 * its current readLine before noticing.
	 */
	private boolean running = true;
	private IrcConnection connection = null;

	/**
	 * Constructor 
	 * @param conn IrcConnection to which to send server input.
	 * @param socket Socket from which to read lines.
	 * @throws IOException I/O error setting up input reader.
	 */	
	IrcReader(IrcConnection conn, Socket socket) throws IOException
	{
		connection = conn;

		reader                
			= new BufferedReader(new InputStreamReader(socket.getInputStream()));
				
		// The thread starts inside the constructor, so lines can be read before the caller has
		// stored this reader.
		start();
	}
	
	/**
	 * Stop processing, ignore I/O exceptions.  Exit thread.
	 */
	void stopReading()
	{
		running = false;
		try { reader.close(); } catch(Exception ex) { }
	}
	
	/**
	 * Thread body.  Read input, dispatch lines to connection.
	 */
	public void run()
	{
		try
		{
		    while (running)
		    {		        
		        // A closed connection ends the session like a server ERROR; blank lines are skipped.
		        String line = reader.readLine();
		        if (line == null)
		            line = "ERROR :Connection closed";
		        else if (line.trim().length() == 0)
		            continue;
		        // handled on the Swing event thread
		        final IrcMessage msg = new IrcMessage(line);
		        // handleIncoming touches channel and listener state used by Swing, so every line
		        // is handed to the event thread instead of being handled here.
		        SwingUtilities.invokeLater(
		        	new Thread()
		        	{
		        		private IrcMessage message = null;
		        		
		        		{
		        			message = msg;
		        		}
		        		
						public void run() { connection.handleIncoming(message); }
					}
					);
		            
		        // After ERROR the server closes the link, so reading stops; the ERROR line itself
		        // has already been queued for the connection.
		        if (msg.command.equals("ERROR"))
		            running = false;
		    }
		}
		catch(IOException e)
		{
			// Read failures reach the connection as a synthetic ERROR message, which sends them
			// through the same logout path as a server ERROR.
			final IrcMessage msg = new IrcMessage("ERROR :I/O Exception: " + e);
			SwingUtilities.invokeLater(
		        new Thread()
		        {
		        	private IrcMessage message = null;
		        	
		       		{
		       			message = msg;
		       		}
		       			
					public void run() { connection.handleIncoming(message); }
				}
				);
		}		
	}
}
