/*
 * Channel message with the sender's nickname kept beside the channel and text passed to the
 * superclass.
 */
package syrodor.chat.messages;

/**
 * A message from a room.
 */
public class TextMessage extends ServerMessage {

	private String sender;

	public TextMessage(String channel, String sender, String text) {
		super(channel, text);
		this.sender = sender;
	}

	public String getSender() {
		return this.sender;
	}
}
