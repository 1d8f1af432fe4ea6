/*
 * Thrown when a name or path matches no file, as Directory.getChild does.
 */
package syrodor.realm.filesystem;

public class MissingFileException extends FileSystemException {

	public MissingFileException() {
		this("The specified file could not be found.");
	}
	public MissingFileException(String message) {
		super(message);
	}

}
