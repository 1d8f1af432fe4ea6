package syrodor.chat.messages;

/**
 * A message to represent room notice.
 */
public class NoticeMessage extends ServerMessage {

	/**
	 * As a direct ServerMessage subclass, it is never caught by ChatPanel's TextMessage branch.
	 */
	public NoticeMessage(String target, String text) {
		super(target, text);
	}
}
