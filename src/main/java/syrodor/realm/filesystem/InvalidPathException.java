/*
 * Declared by FileLocator.locate for a path that cannot be interpreted, with a default message.
 */
package syrodor.realm.filesystem;

public class InvalidPathException extends FileSystemException {

	public InvalidPathException() {
		this("The path provided is an invalid path!");
	}	
	public InvalidPathException(String message) { 
		super(message);
	}
}
