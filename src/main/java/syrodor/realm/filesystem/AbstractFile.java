/*
 * Shared state and change notification for FileObject implementations: name, type, description,
 * parent, user object and a listener list. Each setter changes its field and then calls the
 * matching FileListener method on every listener in the order they were added, with the event
 * carrying the old name or description where there is one. setName first asks the parent for a
 * sibling with the requested name, so names stay unique within a directory.
 */
package syrodor.realm.filesystem;

import syrodor.realm.Realm;
import syrodor.util.Debug;

import java.util.Date;
import java.util.Vector;

public abstract class AbstractFile implements FileObject {

	protected String name;
	protected String type;
	protected String description;
	
	protected FileObject parent;
	
	protected Realm realm;
	
	protected Date date;
	protected boolean readable;
	protected boolean writable;
	
	// composition
	protected Object userObject;
	
	// listening
	protected Vector listeners;


	/**
	 * Defaults: empty name, type untyped-file, no realm, the current date, neither readable nor
	 * writable.
	 */
	public AbstractFile() { this(""); }
	public AbstractFile(String name) { this(name, "untyped-file"); }
	public AbstractFile(String name, String type) {
		this(name, type, null, new Date(), false, false);
	}
	public AbstractFile(String name, String type, Realm realm) {
		this(name, type, realm, new Date(), false, false);
	}
	public AbstractFile(String name, String type, Realm realm,
						Date date, boolean readable, boolean writable) {
		this.listeners = new Vector();
		this.name = name;
		this.type = type;
		this.realm = realm;
		this.date = date;
		this.readable = readable;
		this.writable = writable;
	}

	// File
	public String getName() { return name; }
	public void setName(String name) throws DuplicateNameException { 

		Debug.assertTrue(name != null);
		
		// Built before the assignment so its value is the old name, which Directory's child
		// listener uses to drop the old table key.
		FileEvent fe = new FileEvent(this, this.name);

		try {
			if (parent != null) {
				// A MissingFileException here means the name is free, and the rename goes ahead.
				FileObject f = parent.getChild(name);
				if (f != null && f != this) {
					throw new DuplicateNameException();
				}					
			}
		} catch (MissingFileException f) {
		} catch (NoChildrenException e) {

			
			// A parent that cannot hold children gives no answer, so the rename is abandoned and
			// no listener is told.
			e.printStackTrace();
			return;
		}

		this.name = name;

		for (int i=0; i < listeners.size(); i++) {
			((FileListener) listeners.elementAt(i)).nameChanged(fe);
		} 
	}
	public FileObject getParent() { return parent; }
	public void setParent(FileObject parent) { 
		this.parent = parent;
	}
	 
	public String getType() { return type; }
	public String getDescription() { return description; }
	public void setDescription(String description) {
		
		// The event value is the description being replaced.
		FileEvent fe = new FileEvent(this, this.description);
		this.description = description;
		
		for (int i=0; i < listeners.size(); i++) {
			((FileListener) listeners.elementAt(i)).descriptionChanged(fe);
		}  
	}

	public Object getUserObject() { return userObject; }
	public void setUserObject(Object uo) { 
		this.userObject = uo; 

		FileEvent fe = new FileEvent(this);

		for (int i=0; i < listeners.size(); i++) {
			((FileListener) listeners.elementAt(i)).userObjectChanged(fe);
		}
	}
	
	public void addListener(FileListener listener) {
		listeners.addElement(listener);		
	}
	

}
