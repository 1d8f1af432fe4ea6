/*
 * Default tree cell editor built on a SelectionPreservingTree; setRenderer replaces the inherited
 * renderer field after construction.
 */
package syrodor.widgets.tree;

import syrodor.widgets.SelectionPreservingTree;

import javax.swing.tree.DefaultTreeCellEditor;

public class TreeCellEditor extends DefaultTreeCellEditor{
	public TreeCellEditor(SelectionPreservingTree tree,CloneableTreeRenderer renderer){
		super(tree,renderer);
	}
	
	public void setRenderer(CloneableTreeRenderer renderer){
		this.renderer=renderer;
	}
}
