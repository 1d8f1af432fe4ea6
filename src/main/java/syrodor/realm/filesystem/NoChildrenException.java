/*
 * Thrown by files that cannot hold children when asked for them.
 */
package syrodor.realm.filesystem;

public class NoChildrenException extends FileSystemException {

	public NoChildrenException() {
		this("This file does not support children!");
	}
	public NoChildrenException(String message) {
		super(message);
	}


}
