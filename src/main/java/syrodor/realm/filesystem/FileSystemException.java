/*
 * Base for file-tree errors under RealmException, with a generic message when none is given.
 */
package syrodor.realm.filesystem;

import syrodor.realm.RealmException;

public class FileSystemException extends RealmException {

	public FileSystemException() {
		this("Exception thrown while processing a FileSystem request!");
	}
	public FileSystemException(String message) { 
		super(message);
	}
}
