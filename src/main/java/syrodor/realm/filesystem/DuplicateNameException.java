/*
 * Thrown when a rename or an added child would reuse a name already present in one directory.
 */
package syrodor.realm.filesystem;

public class DuplicateNameException extends FileSystemException {

	public DuplicateNameException() {
		super("A file with this name already exists in this directory.");
	}	
	public DuplicateNameException(String msg) { 
		super(msg);
	}

}
