/*
 * Read-only text area that subscribes to a file selection source and shows a summary of what is
 * selected.
 */
package syrodor.realm.filesystem.views;

import syrodor.realm.filesystem.FileObject;
import syrodor.widgets.event.SelectionListener;
import syrodor.widgets.event.ValueEvent;

import java.util.Vector;

import javax.swing.JTextArea;
import javax.swing.plaf.metal.MetalLookAndFeel;

/** textarea styled like metal component to look like status area */
public class FileDetailsArea extends JTextArea 
	implements SelectionListener  {
	
	public FileDetailsArea(FileSelectionSource source) {
		setEditable(false);
		source.addListener(this);
	}
			
	public void updateUI() {
		super.updateUI();
		// Reapplied on every UI refresh so a look-and-feel change does not reset the background.
		setBackground(MetalLookAndFeel.getControl());
	}
	
	public void selectionCleared(ValueEvent event) {};
	public void selectionChanged(ValueEvent event) {
		// The value is the Vector of FileObjects from FileTree.getValue: none clears the text, one
		// shows its description, and more shows counts, so two folders and a file give Selected, 2
		// folders, 1 files.
		Vector files = (Vector) event.getValue();
		if (files.size() == 0) {
			setText(null);
		} else if (files.size() == 1) {
			setText(((FileObject) files.elementAt(0)).getDescription());
		} else {
			int fileCount = 0;
			int dirCount  = 0;
			
			for (int i=0; i < files.size(); i++) {
				FileObject file = (FileObject) files.elementAt(i);
				if (file.isDirectory()) {
					dirCount ++;
				} else {
					fileCount ++;
				}
			
				setText("Selected:\t" 
					+ dirCount + " folders\n\t"
					+ fileCount + " files");
			}
		}
	}

}
