/*
 * Holds child widgets and places them by link entries that pin a point on one child to a point on
 * another, then sizes itself to the children's combined box. layout resolves the links in
 * dependency order, shifts the children so the box starts at 0,0, keeps an optional anchor
 * widget's point fixed on screen and clamps the group inside its window's padding. Painting, hit
 * tests and mouse events go to children in their own coordinates, and colors, font, lock and
 * selection state are pushed down to the children.
 */
package syrodor.widgets.desktop;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

public class ConstraintGroup extends Widget {
	/**
	 * Children in insertion order; later ones are painted over earlier ones and childAt tests them
	 * first.
	 */
	private Vector children = new Vector();
	/**
	 * LayoutEntry objects whose widgets are looked up in children, by equality in layout and by
	 * index in the copy constructor.
	 */
	private Vector links = new Vector();
	/**
	 * Optional child whose anchorPoint is kept at the same window pixel across layouts; anchorX
	 * and anchorY hold that point's last position in group coordinates.
	 */
	private Widget anchor = null;
	private Anchor anchorPoint = null;
	private double anchorX = 0;
	private double anchorY = 0;
	/**
	 * Child last found under the pointer, used to send enter and exit when the pointer moves
	 * between children.
	 */
	private Widget mouseOver = null;	
	/**
	 * True except while relayout runs; Widget.setBounds relays out the parent only when this is
	 * true, so children moved during relayout do not start another layout.
	 */
	private boolean autoLayout = true;
	
	public ConstraintGroup() {		
	}
	
	/**
	 * Clones each child, then rebuilds each link between the copies at the same index in children
	 * as the originals; the anchor is remapped the same way, while anchorPoint is shared because
	 * Anchor has no setters.
	 */
	public ConstraintGroup(ConstraintGroup source) {
		super(source);
		
		for(int i = 0; i < source.children.size(); i++) {
			Widget itemCopy = (Widget)((Widget)source.children.elementAt(i)).clone();
			itemCopy.setParent(this);
			this.children.addElement(itemCopy);			
		}
		
		for(int i = 0; i < source.links.size(); i++) {
			LayoutEntry constraint = (LayoutEntry)source.links.elementAt(i);
			Widget sourceWidget = constraint.getSource();
			Widget targetWidget = constraint.getTarget();
			Anchor sourceMark = constraint.getSourceMark();
			Anchor targetMark = constraint.getTargetMark();
			int offsetX = constraint.getOffsetX();
			int offsetY = constraint.getOffsetY();
			
			int sourceIndex = source.children.indexOf(sourceWidget);
			int targetIndex = source.children.indexOf(targetWidget);
			
			sourceWidget = (Widget)this.children.elementAt(sourceIndex);
			targetWidget = (Widget)this.children.elementAt(targetIndex);
			
			LayoutEntry constraintCopy = new LayoutEntry(targetWidget, targetMark, sourceWidget, sourceMark, offsetX, offsetY);
			this.links.addElement(constraintCopy);
		}
				
		if(source.anchor != null) {
			int index = source.children.indexOf(source.anchor);
			this.anchor = (Widget)this.children.elementAt(index);
		}
		
		if(source.anchorPoint != null) {
			this.anchorPoint = source.anchorPoint;
		}
		
		this.anchorX = source.anchorX;
		this.anchorY = source.anchorY;
	}
	
	public Object clone() {
		return new ConstraintGroup(this);
	}
				
	/**
	 * Appends at the end, so the child paints on top and is hit-tested first, and gives it this
	 * group's four colors; the font is not passed on here.
	 */
	public void addChild(Widget item) {
		children.insertElementAt(item, children.size());
				
		item.setParent(this);
		
		item.setBackground(this.getBackground2());
		item.setForeground(this.getForeground());
		item.setShadowColor(this.getShadowColor());
		item.setBorderColor(this.getBorderColor());
	}

	/**
	 * Drops the child and every link naming it as source or target; linksOf returns a separate
	 * Vector, so removing from links while walking it does not disturb the walk.
	 */
	public void removeChild(Widget item) {
		children.removeElement(item);
		
		item.setParent((ConstraintGroup)null);
		
		Enumeration linkKeys = linksOf(item).elements();
		
		while(linkKeys.hasMoreElements()) {
			LayoutEntry c = (LayoutEntry)linkKeys.nextElement();
			links.removeElement(c);
		}
	}
			
	/**
	 * Shifts the origin to each child's corner and clips to its size so the child paints in its
	 * own coordinates, then undoes the shift and restores the first clip before the next child.
	 */
	public void paintContent(Graphics g) {
		Rectangle clip = g.getClipBounds();
		
		Enumeration elements = children.elements();
		
		while(elements.hasMoreElements()) {
			Widget item = (Widget)elements.nextElement();						
			
			g.translate(item.getLeft(), item.getTop());
			g.clipRect(0, 0, item.getWidth2(), item.getHeight2());
			
			item.paint(g);

			g.translate(-item.getLeft(), -item.getTop());
			g.setClip(clip);
		}
	}
	
	/**
	 * True only when the point, in group coordinates, lies inside some child; empty space between
	 * children inside the group's box does not count.
	 */
	public boolean contains(int x, int y) {
		boolean result = false;
		
		Enumeration items = children.elements();
		
		while(items.hasMoreElements()) {
			Widget item = (Widget)items.nextElement();
			
			int childX = x - item.getLeft();
			int childY = y - item.getTop();
			
			if(item.contains(childX, childY)) {
				result = true;
				break;
			}
		}
				
		return result;
	}
		
	public void addLink(LayoutEntry constraint) {
		links.addElement(constraint);
	}
	
	public void clearLinks() {
		links.removeAllElements();
	}
	
	/**
	 * Builds a new Vector of the links whose source or target equals the item.
	 */
	public Vector linksOf(Widget item) {
		Vector result = new Vector();
		
		Enumeration keys = links.elements();
		
		while(keys.hasMoreElements()) {
			LayoutEntry constraint = (LayoutEntry)keys.nextElement();
			
			if(constraint.getSource().equals(item)
			|| constraint.getTarget().equals(item))
				result.addElement(constraint);
		}		
		
		return result;
	}
	
	/**
	 * Also records the mark's pixel in group coordinates, rounded up: an anchor at left 10, width
	 * 25 with CENTER gives 10 + 12.5 = 22.5, stored as 23.
	 */
	public void setAnchor(Widget anchor, Anchor mark) {
		this.anchor = anchor;
		this.anchorPoint = mark;		
		
		anchorX = Math.ceil(anchor.getLeft() + (anchor.getWidth2() * mark.getFractionX()));
		anchorY = Math.ceil(anchor.getTop() + (anchor.getHeight2() * mark.getFractionY()));
	}	
	
	/**
	 * Places children in passes: a child is ready once every link where it is the source points at
	 * a placed target, and the first ready child found is placed. If a pass finds none, as when
	 * links form a cycle, the loop stops and the rest keep their old positions.
	 */
	public void layout() {
		Vector unpositioned = new Vector();
		Vector positioned = new Vector();
		
		Enumeration keys = children.elements();
				
		while(keys.hasMoreElements())
			unpositioned.addElement(keys.nextElement());
				
		boolean progress = true;
		
		while(unpositioned.size() > 0 && progress) {
			progress = false;
			
			Enumeration itemKeys = unpositioned.elements();
			
			while(itemKeys.hasMoreElements()) {
				Widget item = (Widget)itemKeys.nextElement();
				
				boolean ready = true;
				Vector itemLinks = linksOf(item);
								
				Enumeration constraintElements = itemLinks.elements();
				
				while(constraintElements.hasMoreElements()) {
					LayoutEntry c = (LayoutEntry)constraintElements.nextElement();												
					
					if(c.getSource().equals(item) && unpositioned.contains(c.getTarget())) {
						ready = false;
						break;
					}
				}
				
				if(ready) {									
					// A ready child starts at 0,0, so one with no source links ends at the origin;
					// with several source links each overwrites the last, so the last one in links
					// wins.
					item.setLeft(0);
					item.setTop(0);
					
					constraintElements = itemLinks.elements();
					
					while(constraintElements.hasMoreElements()) {
						LayoutEntry c = (LayoutEntry)constraintElements.nextElement();
						
						if(c.getSource().equals(item)) {	
							Widget linked = c.getTarget();
							Anchor linkedMark = c.getTargetMark();
							Anchor itemMark = c.getSourceMark();
							
							// Puts the item's mark on the target's mark plus the offset: a target
							// at left 100, width 40 with RIGHT_MIDDLE gives x 140, and an item
							// with LEFT_MIDDLE subtracts 0, so its left is 140 + offsetX. The int
							// casts truncate toward zero.
							int linkedX = (int)(linked.getLeft() + (linked.getWidth2() * linkedMark.getFractionX()));
							int linkedY = (int)(linked.getTop() + (linked.getHeight2() * linkedMark.getFractionY()));
							double linkedxOffset = item.getWidth2() * itemMark.getFractionX();
							double linkedyOffset = item.getHeight2() * itemMark.getFractionY();
							
							int linkedAnchorX = (int)(linkedX - linkedxOffset);
							int linkedAnchorY = (int)(linkedY - linkedyOffset);
							
							linkedAnchorX += c.getOffsetX();
							linkedAnchorY += c.getOffsetY();
														
							item.setLeft(linkedAnchorX);
							item.setTop(linkedAnchorY);
						}
					}		
					
					positioned.addElement(item);
					unpositioned.removeElement(item);										
					progress = true;
					
					// Leaving the scan is needed because unpositioned was just changed under its
					// enumeration; the outer loop starts a fresh scan.
					break;
				}
			}
		}		
				
		// Measures the children's combined box and moves every child so it starts at 0,0; maxRight
		// and maxBottom become the group's size. Children at lefts -5 and 20, each 10 wide, shift
		// by +5, giving width 35.
		if(children.size() > 0) {
			int minLeft = Integer.MAX_VALUE;
			int minTop = Integer.MAX_VALUE;
			int maxRight = Integer.MIN_VALUE;
			int maxBottom = Integer.MIN_VALUE;
			
			Enumeration items = children.elements();
			
			while(items.hasMoreElements()) {
				Widget item = (Widget)items.nextElement();				
			
				minLeft = item.getLeft() < minLeft ? item.getLeft() : minLeft;
				minTop = item.getTop() < minTop ? item.getTop() : minTop;	
			
				int itemRight = item.getLeft() + item.getWidth2();
				int itemBottom = item.getTop() + item.getHeight2();
			
				maxRight = itemRight > maxRight ? itemRight : maxRight;
				maxBottom = itemBottom > maxBottom ? itemBottom : maxBottom;
			}
			
			if(minLeft != 0 || minTop != 0) {
				items = children.elements();
			
				while(items.hasMoreElements()) {
					Widget item = (Widget)items.nextElement();				
			
					item.setLeft(item.getLeft() - minLeft);
					item.setTop(item.getTop() - minTop);				
				}
			
				maxRight = maxRight - minLeft;
				maxBottom = maxBottom - minTop;
			}
			
			int x = getLeft();
			int y = getTop();		
		
			// Keeps the anchor's point fixed on screen: if it was at 23 and now sits at 30 in
			// group coordinates, the group moves 7 pixels left and 30 is remembered for the next
			// layout.
			if(this.getAnchor() != null) {
				Widget localAnchor = this.getAnchor();
				Anchor mark = this.getAnchorPoint();
				
				double anchorWidgetX = Math.ceil(localAnchor.getLeft() + (mark.getFractionX() * localAnchor.getWidth2()));
				double anchorWidgetY = Math.ceil(localAnchor.getTop() + (mark.getFractionY() * localAnchor.getHeight2()));
				
				double xDiff = this.anchorX - anchorWidgetX;
				double yDiff = this.anchorY - anchorWidgetY;
									
				x += xDiff;
				y += yDiff;
		
				anchorX = anchorWidgetX;
				anchorY = anchorWidgetY;
			}
			
			// Right and bottom are checked after left and top, so a group larger than the window
			// ends aligned to the right and bottom padding.
			if(this.getWindow() != null) {
				int pad = this.getWindow().getPadding();
				
				if(x < pad)
					x = pad;
				
				if(y < pad)
					y = pad;
				
				if(x + maxRight > this.getWindow().getWidth() - pad)
					x = this.getWindow().getWidth() - pad - maxRight;
					
				if(y + maxBottom > this.getWindow().getHeight() - pad)
					y = this.getWindow().getHeight() - pad - maxBottom;
			}
			
			// setBounds on the group may in turn relayout its own parent or repaint the window.
			this.setBounds(x, y, maxRight, maxBottom);
		} else
			this.setSize(0, 0);
	}
	
	/**
	 * Turns autoLayout off for the run so the setLeft and setTop calls on children do not each
	 * call back into relayout.
	 */
	public void relayout() {
		autoLayout = false;
		layout();
		autoLayout = true;
	}
	
	public boolean isAutoLayout() {
		return autoLayout;
	}

	/**
	 * Forwards to the topmost child under the point, in that child's coordinates; false when no
	 * child is there.
	 */
	public boolean clickAt(int x, int y) {
		boolean result = false;
		
		Widget item = childAt(x, y);
		
		if(item != null) {
			int localXPos = x - item.getLeft();
			int localYPos = y - item.getTop();
			
			result = item.clickAt(localXPos, localYPos);
		}
		
		return result;
	}

	/**
	 * Acts only when the group's own state changes, then sets each child to that state.
	 */
	public void setLocked(boolean state) {
		if(state != this.isLocked()) {
			super.setLocked(state);
			
			Enumeration itemKeys = children.elements();
		
			while(itemKeys.hasMoreElements()) {
				Widget item = (Widget)itemKeys.nextElement();
				
				item.setLocked(state);
			}
		}
	}
	
	public void setSelected(boolean state) {		
		if(state != isSelected()) {
			super.setSelected(state);
			
			if(children != null) {
				Enumeration items = children.elements();
			
				while(items.hasMoreElements()) {
					Widget item = (Widget)items.nextElement();
					
					item.setSelected(state);
				}
			}		
		}
	}

	/**
	 * Scans from the last child so the one painted on top wins where children overlap; null when
	 * none contains the point.
	 */
	public Widget childAt(int x, int y) {
		Widget result = null;
		int localXPos = 0;
		int localYPos = 0;
		
		for(int i = children.size() - 1; i > -1; i--) {
			Widget item = (Widget)children.elementAt(i);
		
			int xpos = x - item.getLeft();
			int ypos = y - item.getTop();
			
			if(item.contains(xpos, ypos)) {			
				result = item;
				
				break;
			}
		}
		
		return result;
	}

	public void mouseClick(int x, int y, int clickCount) {
		Widget item = childAt(x, y);
		
		if(item != null) {
			int xpos = x - item.getLeft();
			int ypos = y - item.getTop();
			
			item.mouseClick(xpos, ypos, clickCount);
		}
	}	

	public void mouseDown(int x, int y) {
		Widget item = childAt(x, y);
		
		if(item != null) {
			int xpos = x - item.getLeft();
			int ypos = y - item.getTop();
			
			item.mouseDown(xpos, ypos);
		}
	}

	public void mouseUp(int x, int y) {
		Widget item = childAt(x, y);
		
		if(item != null) {
			int xpos = x - item.getLeft();
			int ypos = y - item.getTop();
			
			item.mouseUp(xpos, ypos);
		}
	}

	/**
	 * Sends exit and enter when the child under the pointer changes, forwards the move to
	 * mouseOver in its own coordinates, and repaints the group once per change.
	 */
	public void mouseMove(int x, int y) {		
		boolean repaint = false;
		
		Widget item = childAt(x, y);
		
		if(item != mouseOver) {
			if(mouseOver != null)
				mouseOver.exit();
			
			if(item != null) {
				mouseOver = item;
				mouseOver.enter();
			}
			
			repaint = true;
		}
		
		if(mouseOver != null) {
			int xpos = x - mouseOver.getLeft();
			int ypos = y - mouseOver.getTop();
			
			mouseOver.mouseMove(xpos, ypos);
		}
						
		if(repaint)
			this.repaint2();
	}
	
	/**
	 * Also leaves the child under the pointer so it does not stay hovered.
	 */
	public void exit() {
		super.exit();
		
		if(mouseOver != null) {
			mouseOver.exit();
			mouseOver = null;
		}
	}

	public Widget getAnchor() {
		return anchor;
	}

	public Anchor getAnchorPoint() {
		return anchorPoint;
	}
	
	/**
	 * Each color and font setter stores the value and pushes it to the current children; children
	 * added later get the colors from addChild instead.
	 */
	public void setForeground(Color c) {
		super.setForeground(c);
		
		for(int i = 0; i < children.size(); i++) {
			((Widget)children.elementAt(i)).setForeground(c);
		}
	}
	
	public void setBackground(Color c) {
		super.setBackground(c);
		
		for(int i = 0; i < children.size(); i++) {
			((Widget)children.elementAt(i)).setBackground(c);
		}
	}
	
	public void setBorderColor(Color c) {
		super.setBorderColor(c);
		
		for(int i = 0; i < children.size(); i++) {
			((Widget)children.elementAt(i)).setBorderColor(c);
		}
	}
	
	public void setShadowColor(Color c) {
		super.setShadowColor(c);
		
		for(int i = 0; i < children.size(); i++) {
			((Widget)children.elementAt(i)).setShadowColor(c);
		}
	}
	
	public void setFont(Font f) {
		super.setFont(f);
		
		for(int i = 0; i < children.size(); i++) {
			((Widget)children.elementAt(i)).setFont(f);
		}
	}
}
