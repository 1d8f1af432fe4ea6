/*
 * A node of a realm's file tree: a named, typed item with a parent, optional children and
 * listeners. Files that cannot hold children say so by throwing NoChildrenException from
 * getChildren and getChild.
 */
package syrodor.realm.filesystem;

import java.util.Enumeration;

public interface FileObject {
	
	public String getName();
	public void setName(String name) throws DuplicateNameException;

	public FileObject getParent();
	public void setParent(FileObject file);
	
	public String getType();
	public String getDescription();
	
	public boolean isDirectory();
	public Enumeration getChildren()		throws NoChildrenException;
	public FileObject getChild(String name) throws NoChildrenException, MissingFileException;
	
	public Object getUserObject();

	public void addListener(FileListener listener);
}
