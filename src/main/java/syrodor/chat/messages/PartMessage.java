package syrodor.chat.messages;

import syrodor.chat.ChatMessage;

/**
 * A message to represent a room leaving.
 */
public class PartMessage extends ChatMessage {

	private String nickname;

	/**
	 * Carries a single nickname, so ChatPanel always uses the singular "has left" text.
	 */
	public PartMessage(String target, String nickname) {
		super(target);
		this.nickname = nickname;
	}

	public String getNickname() {
		return this.nickname;
	}
}
