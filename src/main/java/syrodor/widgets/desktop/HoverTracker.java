/*
 * Tracks which widget in a DesktopPanel is under the pointer, marking it through its selected flag
 * and sending it enter, exit and mouse moves in its own coordinates. Each mouse motion asks the
 * panel for widgetAt and passes the result to setHovered; leaving the panel clears it.
 */
package syrodor.widgets.desktop;

import syrodor.widgets.DesktopPanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

public class HoverTracker implements HoverListener {
	private Widget hovered = null;
	private DesktopPanel window = null;
	
	public HoverTracker(DesktopPanel window) {
		this.window = window;
		
		window.addMouseListener(new MouseAdapter() {
			public void mouseExited(MouseEvent e) {
				if(hovered != null)
					hovered.exit();
				
				setHovered((Widget)null);
			}
		});
		
		window.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent e) {
				int x = e.getX();
				int y = e.getY();				
				// Kept because setHovered overwrites hovered, and enter and exit are sent only
				// when the widget changed.
				Widget initialHovered = hovered;
								
				setHovered(window.widgetAt(x, y));
					
				if(initialHovered != hovered) {
					if(initialHovered != null)
						initialHovered.exit();
						
					if(hovered != null)					
						hovered.enter();
				}
				
				if(hovered != null) {
					int xpos = x - hovered.getLeft();
					int ypos = y - hovered.getTop();
					
					hovered.mouseMove(xpos, ypos);
				}
			}
		});
	}
			
	public void setHovered(Widget item) {
		if(item != hovered) {			
			applyState(hovered, false);
			applyState(item, true);
			hovered = item;
		}
	}
	
	/**
	 * Ignores null and repaints only when the selected flag actually flips.
	 */
	private void applyState(Widget item, boolean state) {
		if(item != null) {
			if(state != item.isSelected()) {
				item.setSelected(state);
				item.repaint2();
			}
		}
	}
	
}
