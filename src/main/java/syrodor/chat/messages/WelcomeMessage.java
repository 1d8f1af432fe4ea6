package syrodor.chat.messages;

/**
 * A welcome message from the server.
 */
public class WelcomeMessage extends ServerMessage2 {

	/**
	 * The target is always "SERVER"; ChatPanel draws it unprefixed in the info colour.
	 */
	public WelcomeMessage(String text) {
		super (text);
	}
}
