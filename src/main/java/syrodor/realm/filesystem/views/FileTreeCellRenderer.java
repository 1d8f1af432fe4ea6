/*
 * Renders FileTree nodes with the standard tree label, then replaces the icon with a folder or
 * leaf icon chosen from the node itself rather than from the leaf flag.
 */
package syrodor.realm.filesystem.views;

import syrodor.widgets.ThemedLabelUI;
import syrodor.widgets.tree.CloneableTreeRenderer;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;

public class FileTreeCellRenderer extends CloneableTreeRenderer {

	////////////////////////////////////////////////////////////////
	//                     TreeCellRenderer                      //
	////////////////////////////////////////////////////////////////	

	public Component getTreeCellRendererComponent(JTree tree, 
								Object value /* FileTreeNode */, 
								boolean sel, boolean expanded, 
								boolean leaf, int row, boolean hasFocus) {
		
		// Fills in text, colours and selection state; only the icon is changed afterwards.
		super.getTreeCellRendererComponent(
			tree, value, sel, expanded, leaf, row, hasFocus
		);
		
		FileTreeNode node = (FileTreeNode) value;
		setIcon(getIcon(node, expanded));

		return this;
	}	
	
	public Object clone() {
		// A fresh renderer is returned; no state of this one is copied.
		FileTreeCellRenderer clone = new FileTreeCellRenderer();
		return clone;
	}

	////////////////////////////////////////////////////////////////
	//                           IMPL                             //
	////////////////////////////////////////////////////////////////


	// override
	public void updateUI() {
		super.updateUI();
		// Set after super.updateUI so the themed label UI replaces whatever the superclass
		// installed.
		setUI(new ThemedLabelUI());
	}

	public Icon getIcon(FileTreeNode node, boolean expanded) {
		
		Icon icon = getDefaultLeafIcon();

		// allowsChildren follows isDirectory, so an empty directory still gets a folder icon.
		if (node.getAllowsChildren()) {
			if (expanded) {
				icon = getDefaultOpenIcon();
			} else {
				icon = getDefaultClosedIcon();
			}
		} 
		
		return icon;
	}

}
