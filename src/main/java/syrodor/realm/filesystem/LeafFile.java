/*
 * A FileObject that can never hold children: it reports itself as not a directory and throws
 * NoChildrenException from both child accessors, leaving construction to AbstractFile.
 */
package syrodor.realm.filesystem;

import syrodor.realm.Realm;

import java.util.Date;
import java.util.Enumeration;

public class LeafFile extends AbstractFile {

	public LeafFile(String name) {
		super(name);
	}
	public LeafFile(String name, String type) {
		super(name, type);
	}
	public LeafFile(String name, String type, Realm realm) {
		super(name, type, realm);
	}
	public LeafFile(String name, String type, Realm realm,
				Date date, boolean readable, boolean writable	) {
		super(name, type, realm, date, readable, writable);
	}

	// File
	public boolean isDirectory() { return false; }
	public Enumeration getChildren() throws NoChildrenException     { throw new NoChildrenException(); }
	/**
	 * The path is ignored; the answer is the same for any name.
	 */
	public FileObject getChild(String path) throws NoChildrenException {
		throw new NoChildrenException();
	}


}
