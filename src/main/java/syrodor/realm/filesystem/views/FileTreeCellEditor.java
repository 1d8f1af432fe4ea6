/*
 * Cell editor for FileTree that starts the editing field after the node's own icon.
 */
package syrodor.realm.filesystem.views;

import syrodor.widgets.tree.TreeCellEditor;

import java.util.EventObject;

import javax.swing.JTree;

public class FileTreeCellEditor extends TreeCellEditor {

	public FileTreeCellEditor(FileTree tree, FileTreeCellRenderer renderer) {
		super(tree, renderer);
	}
	
	// override
	protected void determineOffset(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row) {

		FileTreeNode node = (FileTreeNode) value;
		editingIcon = ((FileTreeCellRenderer) renderer).getIcon(node, expanded);
		// The offset is the icon-text gap plus the icon width, so a 4-pixel gap and a 16-pixel
		// icon give 20.
		offset = 0;
		if(renderer != null)
			offset += renderer.getIconTextGap();
		if (editingIcon != null)
			offset += editingIcon.getIconWidth();

	}
	
	public boolean isCellEditable(EventObject event) {
		return false;
	}
}
