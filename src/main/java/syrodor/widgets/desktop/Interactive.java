/*
 * Contract for something that follows a drag, is released, paints itself and reports if active.
 */
package syrodor.widgets.desktop;

import java.awt.Graphics;

public interface Interactive {
	public void drag(int x, int y);
	public void release();
	public void paint(Graphics g);
	public boolean isActive();
}
