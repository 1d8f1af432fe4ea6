/*
 * Tree cell renderer whose clone builds a fresh default instance, copying no state.
 */
package syrodor.widgets.tree;

import javax.swing.tree.DefaultTreeCellRenderer;

public class CloneableTreeRenderer extends DefaultTreeCellRenderer implements Cloneable {
	public Object clone(){
		return new CloneableTreeRenderer();
	}
}
