package syrodor.chat.event;

import syrodor.chat.ChatChannel;
import syrodor.chat.IrcConnection;

import java.util.EventObject;

/**
 * An event to represent a change on a room, i.e. a change in the connections
 * population.
 */
public class ChannelEvent extends EventObject {

	private ChatChannel model = null;

	/**
	 * The source is the connection that raised the event; the model is the channel it concerns.
	 */
	public ChannelEvent(IrcConnection source, ChatChannel model) {
		super(source);
		this.model = model;
	}

	public ChatChannel getModel() {
		return this.model;
	}
}
