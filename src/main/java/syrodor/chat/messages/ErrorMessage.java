package syrodor.chat.messages;

/**
 * A message to represent an error.
 */
public class ErrorMessage extends ServerMessage2 {

	private int code = -1;
		
	/**
	 * The target is always "SERVER"; ChatPanel shows this with a reply-coloured prefix.
	 */
	public ErrorMessage(int code, String text) {
		super(text);
		this.code = code;
	}
}
