package syrodor.chat.messages;

/**
 * A message of the day from the server.
 */
public class MotdMessage extends ServerMessage2 {

	/**
	 * ChatPanel draws this without a prefix, in motdColor, which is emoteColor.
	 */
	public MotdMessage(String text) {
		super(text);
	}
}
