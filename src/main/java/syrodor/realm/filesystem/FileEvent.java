/*
 * Event whose source is the changed file, carrying either a plain value such as an old name, or an
 * added child; the static type of the second argument picks which constructor and field apply.
 */
package syrodor.realm.filesystem;

import java.util.EventObject;

public class FileEvent extends EventObject {

	protected FileObject file;
	protected Object value;
	
	public FileEvent(Object source) {
		super(source);
	}
	
	/** overloaded to send either FileObject or Object */
	public FileEvent(Object source, Object value) {
		super(source);
		this.value = value;
	}
	public FileEvent(Object source, FileObject file) {
		super(source);
		this.file = file;
	}
	
	public FileObject getFile() { return file; }
	public Object getValue() { return value; }

}
