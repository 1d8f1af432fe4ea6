package syrodor.chat.event;

import java.util.EventObject;

/**
 * An event to represent a change on a room.
 */
public class ChatEvent extends EventObject {

	/**
	 * The source is untyped here, unlike ChannelEvent, which takes a connection.
	 */
	public ChatEvent(Object source){
		super(source);
	}
	
}
