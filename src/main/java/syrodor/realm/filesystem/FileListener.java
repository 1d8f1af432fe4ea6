/*
 * Callbacks that AbstractFile setters and Directory.addChild make after each change.
 */
package syrodor.realm.filesystem;

public interface FileListener {

	public void nameChanged(FileEvent event);
	public void descriptionChanged(FileEvent event);
	public void userObjectChanged(FileEvent event);
	public void childAdded(FileEvent e);
}
