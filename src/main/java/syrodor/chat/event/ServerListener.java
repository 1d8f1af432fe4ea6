/*
 * Callbacks for connection-level changes, each receiving a ChannelEvent that carries the affected
 * channel.
 */
package syrodor.chat.event;

/**
 * A listening on the connection.
 */
public interface ServerListener {

    public void channelClosed(ChannelEvent e);

	public void channelOpened(ChannelEvent e);

	public void connected(ChannelEvent e);

	public void disconnected(ChannelEvent e);
}
