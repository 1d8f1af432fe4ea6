/*
 * Resolves a path string to a FileObject, with separate exceptions for a missing file, a childless
 * file on the path, or a path that cannot be read.
 */
package syrodor.realm;

import syrodor.realm.filesystem.FileObject;
import syrodor.realm.filesystem.InvalidPathException;
import syrodor.realm.filesystem.MissingFileException;
import syrodor.realm.filesystem.NoChildrenException;

public interface FileLocator {
	
	public FileObject locate(String path)
		throws 
			MissingFileException, 
			NoChildrenException,
			InvalidPathException;
}
