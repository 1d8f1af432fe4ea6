/*
 * Brackets a drag: beginDrag with its start point, then endDrag.
 */
package syrodor.widgets.desktop;

public interface DragListener {
	public void beginDrag(int x, int y);
	public void endDrag();
}
