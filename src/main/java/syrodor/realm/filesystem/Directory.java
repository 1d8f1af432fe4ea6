/*
 * A folder whose children live in the Hashtable user object, keyed by child name. addChild
 * enforces unique names, counts folders and files, recomputes the description, subscribes
 * childListener to the child and then tells its own listeners. When a child is renamed,
 * childListener moves its entry to the new key, or restores the old name if another child already
 * holds it.
 */
package syrodor.realm.filesystem;

import syrodor.realm.Realm;
import syrodor.util.Debug;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

public class Directory extends AbstractFile {

	protected int fileCount   = 0;
	protected int folderCount = 0;

	public Directory(String name) {
		this(name, null);
	}
	public Directory(String name, Realm realm) {
		this(name, realm, new Date(), false, false);
	}
	public Directory(String name, Realm realm, 
			Date date, boolean readable, boolean writable) {
		super(name, "directory", realm, date, readable, writable);
		// Assigned directly instead of through setUserObject; getChild, getChildren and addChild
		// all cast it to Hashtable.
		this.userObject = new Hashtable();
		updateDescription();
	}
	
	
	public void setDescription(String s) {
		// The description is produced by updateDescription through the superclass setter, so
		// outside calls are only asserted against.
		Debug.assertTrue(false);
	} // calculated


	// File
	public boolean isDirectory() { return true; }
	public Enumeration getChildren() { 
		return ((Hashtable) userObject).elements(); 
	}
	public FileObject getChild(String name) throws MissingFileException {
		Object obj = ((Hashtable) userObject).get(name);

		if (obj == null) {
			throw new MissingFileException();
		} else {
			return (FileObject) obj;
		}
	}
	public void addChild(FileObject file) throws DuplicateNameException {
		
		Debug.assertTrue(file != null);
		String name = file.getName();
		Hashtable children = (Hashtable) userObject;

		// is the name already being used
		Object clash = children.get(name);
		// On a clash nothing changes: no parent, count, description or listener is touched.
		if (clash != null) {
			throw new DuplicateNameException();
		} else {
			children.put(name, file);
			file.setParent(this);
			if (file.isDirectory()) {
				folderCount ++;
			} else {
				fileCount ++;
			}
			updateDescription();

			file.addListener(childListener);
			
			FileEvent fe = new FileEvent(this, file);
			for (int i=0; i < listeners.size(); i++) {
				((FileListener) listeners.elementAt(i)).childAdded(fe);
			}  
		}
	}
	
	public void setUserObject (Object uo) {
		Debug.assertTrue(uo instanceof Hashtable);
		super.setUserObject(uo);
	}
	
	// listens to children
	protected FileListener childListener = new FileListener() {
		public void nameChanged(FileEvent e) {
		
			FileObject f1 = (FileObject) e.getSource();

			Hashtable children = (Hashtable) userObject;
			Object o1 = children.get(f1.getName());
			if (o1 == null || o1 == f1) {
				// The entry under the old name, carried as the event value, is removed only while
				// it still maps to this child.
				if (children.get(e.getValue()) == f1) {
					children.remove(e.getValue());
				}
				children.put(f1.getName(), f1);
				
				FileEvent ee = new FileEvent(this);
				for (int i=0; i < listeners.size(); i++) {
					((FileListener) listeners.elementAt(i)).userObjectChanged(ee);
				}   			
			} else {
				// name change not allowed because of duplicate
				try {
					// The old name passes setName's check because the old key still maps to this
					// child, and the event that follows puts it back under that key.
					f1.setName((String) e.getValue());
				} catch (DuplicateNameException de) {}
			}
		}
		public void descriptionChanged(FileEvent event) { }
		public void userObjectChanged(FileEvent e) {	}
		
		public void childAdded(FileEvent e) {
			
		}
	};
	
	protected void updateDescription() {
		// With 2 folders and 3 files the text reads Contains, a tab, 2 Folders, a newline, a tab,
		// then 3 Files.
		super.setDescription("Contains:\t" + folderCount + 
				" Folders \n\t" + fileCount + " Files");
	}

}
