/*
 * Widget of a given size that draws nothing, only taking up room.
 */
package syrodor.widgets.desktop;

import java.awt.Graphics;

public class Spacer extends Widget {
	public Spacer(int width, int height) {
		super();
		
		setSize(width, height);
	}
	
	public void paintBackground(Graphics g) {		
	}
}
