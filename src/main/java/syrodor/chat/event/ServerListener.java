package syrodor.chat.event;

/**
 * A listening on the connection.
 */
public interface ServerListener {

    /**
     * Every callback carries the connection as source and the affected channel as model.
     */
    public void roomClosed(ChannelEvent e);

	public void roomOpened(ChannelEvent e);
	
	public void roomMembersChanged(ChannelEvent e);

	public void nicknameChanged(ChannelEvent e);
}
