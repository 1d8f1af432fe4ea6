/*
 * Holds a room join as the list of nicknames split from space-separated text.
 */
package syrodor.chat.messages;

import syrodor.chat.ChatMessage;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A message to represent a room joining.
 */
public class JoinMessage extends ChatMessage {

	private Vector names = new Vector();

	public JoinMessage(String target, String text) {
		super(target);
		StringTokenizer tokenizer = new StringTokenizer(text, " ");
		while (tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();
			// Strips only one leading @, so "@@x" becomes "@x"; StringTokenizer skips repeated
			// spaces, so no empty names are added.
			if (token.startsWith("@")) {
				token = token.substring(1);
			}
			this.names.addElement(token);
		}
	}

	public Vector getNames() {
		return this.names;
	}
}
