package syrodor.chat.messages;

/**
 * A serverMessage, although with no better target identified.
 */
public abstract class ServerMessage2 extends ServerMessage {

	/**
	 * Fixes the target to the literal "SERVER" for messages without a channel.
	 */
	public ServerMessage2(String text){
		super("SERVER", text);
	}
}
