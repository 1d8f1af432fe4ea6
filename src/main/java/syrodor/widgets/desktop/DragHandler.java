/*
 * Moves every widget in a DesktopPanel together while the mouse is dragged, telling the panel's
 * position listeners when the drag starts, moves and ends. beginDrag records the start point and
 * registers this as a motion listener; each mouseDragged shifts all widgets by the distance since
 * the previous event; endDrag unregisters and, if anything moved, pushes the whole set back inside
 * the window's padding. beginDrag must come first, since only it adds the listener that endDrag
 * removes.
 */
package syrodor.widgets.desktop;

import syrodor.widgets.DesktopPanel;
import syrodor.widgets.event.PositionEvent;
import syrodor.widgets.event.PositionListener;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

public class DragHandler extends MouseMotionAdapter implements DragListener {
	protected DesktopPanel window = null;
	protected boolean dragging = false;
	protected boolean moved = false;
	private int startX = 0;
	private int startY = 0;
	
	public DragHandler(DesktopPanel window) {
		this.window = window;		
	}
	
	/**
	 * Resets moved so a press without dragging leads to no dragEnded and no clamping.
	 */
	public void beginDrag(int x, int y) {
		moved = false;
		startX = x;
		startY = y;
		window.addMouseMotionListener(this);
		dragging = true;
	}
	
	public void endDrag() {
		dragging = false;
		window.removeMouseMotionListener(this);
		Vector widgets = window.getWidgets();
		
		if(moved) {
			// By now startX and startY hold the last dragged position, since mouseDragged
			// overwrites them after each move.
			PositionEvent e = new PositionEvent(window, startX, startY);	
			Vector positionListeners = window.getPositionListeners();
			
			for(int i = 0; i < positionListeners.size(); i++)
				((PositionListener)positionListeners.elementAt(i)).dragEnded(e);
			
			int minLeft = window.getWidth();
			int minTop = window.getHeight();
			int maxRight = 0;
			int maxBottom = 0;
		
			for(int i = 0; i < widgets.size(); i++) {
				Widget item = (Widget)widgets.elementAt(i);
			
				int left = item.getLeft();
				int top = item.getTop();				
				int right = left + item.getWidth2();
				int bottom = top + item.getHeight2();
				
				minLeft = left < minLeft ? left : minLeft;
				minTop = top < minTop ? top : minTop;
			
				maxRight = right > maxRight ? right : maxRight;					
				maxBottom = bottom > maxBottom ? bottom : maxBottom;
			}
			
			int xDiff = 0;
			int yDiff = 0;
			int pad = window.getPadding();
			
			int windowWidth = window.getWidth();
			int windowHeight = window.getHeight();
			
			// Right and bottom are checked before left and top, so when the widgets are wider than
			// the window the left padding wins. Window 200 wide, pad 10, widgets from 150 to 230
			// give xDiff 200 - 10 - 230 = -40.
			if(maxRight > windowWidth - pad)
				xDiff = windowWidth - pad - maxRight;
				
			if(maxBottom > windowHeight - pad)
				yDiff = windowHeight - pad - maxBottom;
									
			if(minLeft < pad)
				xDiff = pad - minLeft;
					
			if(minTop < pad)
				yDiff = pad - minTop;		
			
			if(xDiff != 0 || yDiff != 0) {						
				for(int i = 0; i < widgets.size(); i++) {
					Widget item = (Widget)widgets.elementAt(i);
			
					item.setLeft(item.getLeft() + xDiff);
					item.setTop(item.getTop() + yDiff);
				}							
				
				// The repaint area spans both the old and the shifted box so the vacated pixels
				// are redrawn.
				int xpos = minLeft + xDiff < minLeft ? minLeft + xDiff : minLeft;
				int ypos = minTop + yDiff < minTop ? minTop + yDiff : minTop;
				int widthBounds = maxRight + xDiff > maxRight ? maxRight + xDiff : maxRight;
				int heightBounds = maxBottom + yDiff > maxBottom ? maxBottom + yDiff : maxBottom;				
				int widthBounds2 = widthBounds - xpos;
				int heightBounds2 = heightBounds - ypos;
								
				window.repaint(xpos, ypos, widthBounds2, heightBounds2);
			}
		}
	}
		
	/**
	 * moved is set inside the listener loop, so with no position listeners it stays false and
	 * endDrag later skips its clamping.
	 */
	public void mouseDragged(MouseEvent e) {			
		int x = e.getX();
		int y = e.getY();
				
		PositionEvent pos = new PositionEvent(window, x, y);	
		Vector positionListeners = window.getPositionListeners();
		
		for(int i = 0; i < positionListeners.size(); i++) {
			PositionListener l = (PositionListener)positionListeners.elementAt(i);
			
			if(!moved) {
				PositionEvent initialPos = new PositionEvent(window, startX, startY);
				l.dragStarted(initialPos);
				moved = true;
			}
			
			l.positionChanged(pos);
		}
		
		// The delta runs from the previous event, not the drag start: events at 104 then 107 after
		// a start at 100 move the widgets 4 and then 3.
		int xDiff = x - startX;
		int yDiff = y - startY;
		
		int minLeft = window.getWidth();
		int minTop = window.getHeight();
		int maxRight = 0;
		int maxBottom = 0;
		
		Vector widgets = window.getWidgets();
		
		// Each widget's old and new box are folded into the repaint area, so the trail left behind
		// is redrawn too.
		for(int i = widgets.size() - 1; i > -1; i--) {
			Widget item = (Widget)widgets.elementAt(i);
			
			int left = item.getLeft();
			int top = item.getTop();				
			int right = left + item.getWidth2();
			int bottom = top + item.getHeight2();
			
			int initialMinLeft = left < minLeft ? left : minLeft;
			int initialMinTop = top < minTop ? top : minTop;
			
			int initialMaxRight = right > maxRight ? right : maxRight;					
			int initialMaxBottom = bottom > maxBottom ? bottom : maxBottom;					
			
			item.setLeft(left + xDiff);
			item.setTop(top + yDiff);
		
			left = left + xDiff;
			top = top + yDiff;					
			right = right + xDiff;
			bottom = bottom + yDiff;
				
			minLeft = left < initialMinLeft ? left : initialMinLeft;
			minTop = top < initialMinTop ? top : initialMinTop;
			
			maxRight = right > initialMaxRight ? right : initialMaxRight;					
			maxBottom = bottom > initialMaxBottom ? bottom : initialMaxBottom;
		}
		
		window.repaint(minLeft, minTop, maxRight - minLeft, maxBottom - minTop);						
		
		startX = x;
		startY = y;
	}
}
