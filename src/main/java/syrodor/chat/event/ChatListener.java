package syrodor.chat.event;

/**
 * A listener on a room. This is intended for events internal to a room, such as
 * the population, or at least it includes population events.
 */
public interface ChatListener {

	/**
	 * ChatPanel repaints and scrolls to its bottom on this call.
	 */
	public void messagesChanged(ChatEvent e);

	public void membersChanged(ChatEvent e);

	public void opened(ChatEvent e);

	public void closed(ChatEvent e);
}
