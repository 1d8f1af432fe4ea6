/*
 * Checked base exception for realm failures, built with or without a message.
 */
package syrodor.realm;

public class RealmException extends Exception {

	public RealmException() {
		super();
	}	
	public RealmException(String message) { super(message); }

}
