package syrodor.chat.messages;

/**
 * A message of the day from the server.
 */
public class MotdMessage extends ServerMessage2 {

	/**
	 * ChatPanel draws this without a prefix, in errorColor, which is emoteColor.
	 */
	public MotdMessage(String text) {
		super(text);
	}
}
