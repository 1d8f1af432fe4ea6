package syrodor.chat.messages;

/**
 * A message to represent a room action.
 */
public class ActionMessage extends TextMessage {

	/**
	 * ChatPanel must test for this type before TextMessage, its superclass.
	 */
	public ActionMessage(String channel, String nick, String text) {
		super(channel, nick, text);
	}
}
