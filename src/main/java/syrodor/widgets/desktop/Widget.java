/*
 * Base class for desktop items: a box whose position is relative to its ConstraintGroup parent or,
 * without one, to the DesktopPanel, plus colors, font, a context menu and selected, hovered,
 * pressed, locked and attached flags. Every position or size setter goes through setBounds, which
 * relays out the parent group or repaints the old and new area in the window. The window is kept
 * on the topmost widget and children reach it through their parents. paint calls paintBackground,
 * paintContent and paintBorder, which subclasses override, and mouse handlers take coordinates
 * from the widget's own corner.
 */
package syrodor.widgets.desktop;

import syrodor.widgets.ContextMenu;
import syrodor.widgets.DesktopPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class Widget implements Cloneable {
	private DesktopPanel window = null;
	private ConstraintGroup parent = null;
	private int left = 0;
	private int top = 0;
	private int width = 0;
	private int height = 0;
	protected ContextMenu menu = new ContextMenu();
	private Color foreground = Color.black;
	private Color background = Color.white;
	private Color borderColor = Color.black;
	private Color shadowColor = Color.black;
	private Font font = new Font("Arial", Font.PLAIN, 11);
	private boolean selected = false;
	private boolean hovered = false;
	private boolean pressed = false;
	private boolean locked = false;
	private boolean attached = false;
	private String key = "";
	
	public Widget() {		
		// The key is a random decimal string from 0 to 99999, so two widgets can share one.
		key = Integer.toString((int)(Math.random() * 100000));
	}
	
	/**
	 * Copies geometry, colors and font only; parent, window, flags and menu keep their defaults
	 * and the key is drawn anew.
	 */
	public Widget(Widget source) {
		this.left = source.left;
		this.top = source.top;
		this.width = source.width;
		this.height = source.height;
		this.foreground = source.foreground;
		this.background = source.background;
		this.borderColor = source.borderColor;
		this.shadowColor = source.shadowColor;
		this.font = source.font;
		this.key = Integer.toString((int)(Math.random() * 100000));
	}
	
	/**
	 * Field-by-field copy, then the copy is cut loose from any parent and window and gets its own
	 * context menu, cleared flags and a new key.
	 */
	public Object clone() {
		try {
			Widget copy = (Widget) super.clone();
			copy.window = null;
			copy.parent = null;
			copy.menu = new ContextMenu();
			copy.selected = false;
			copy.hovered = false;
			copy.pressed = false;
			copy.locked = false;
			copy.attached = false;
			copy.key = Integer.toString((int)(Math.random() * 100000));
			return copy;
		} catch (CloneNotSupportedException e) {
			return new Widget(this);
		}
	}
		
	public void paint(Graphics g) {			
		paintBackground(g);
		paintContent(g);
		paintBorder(g);
	}
	
	public void paintBackground(Graphics g) {
	}
	
	public void paintBorder(Graphics g) {
	}
	
	public void paintContent(Graphics g) {		
	}
	
	/**
	 * Walks up to the topmost group and repaints its box in the window, because a child's left and
	 * top are relative to its parent and would name the wrong window area.
	 */
	public final void repaint2() {		
		if(this.getParent() != null)
			this.getParent().repaint2();
		else if(this.getWindow() != null)
			this.getWindow().repaint(this.getLeft(), this.getTop(), this.getWidth2(), this.getHeight2());
	}		
		
	/**
	 * Edges are inclusive: a widget 10 wide accepts x from 0 to 10, eleven positions, so a point
	 * on a shared edge hits both neighbours.
	 */
	public boolean contains(int x, int y) {
		boolean result = false;
		
		if(x >= 0 && x <= this.getWidth2() &&
		   y >= 0 && y <= this.getHeight2())
			result = true;
		
		return result;		
	}
	
	public boolean intersects(int xpos1, int ypos1, int xpos2, int ypos2) {
		return intersectsInset(xpos1, ypos1, xpos2, ypos2, 0, 0);
	}	
	
	/**
	 * Takes a rectangle in parent coordinates. Each inset divides the size to trim each side:
	 * width 40 and xInset 4 trim 10, so only left + 10 to left + 30 counts; 0 means no trimming.
	 */
	public boolean intersectsInset(int xpos1, int ypos1, int xpos2, int ypos2, int xInset, int yInset) {
		int xPadding = 0;
		int yPadding = 0;
		
		if(xInset != 0)
			xPadding = width / xInset;	
		
		if(yInset != 0)
			yPadding = height / yInset;	
		
		return xpos1 <= (left + width - xPadding) && xpos2 >= (left + xPadding) && 
			   ypos1 <= (top + height - yPadding) && ypos2 >= (top + yPadding);
	}
	
	public boolean clickAt(int x, int y) {
		return contains(x, y);
	}	
	
	public ContextMenu getMenu() {		
		return menu;
	}		
			
	public void press() {	
		pressed = true;
	}
	
	public void release() {
		pressed = false;
	}
	
	public boolean isPressed() {
		return pressed;
	}
	
	public void enter() {
		hovered = true;
	}
	
	public void exit() {
		hovered = false;
	}
	
	public boolean isHovered() {
		return hovered;
	}
	
	public void mouseDown(int x, int y) {
	}
	
	public void mouseUp(int x, int y) {
	}
	
	public void mouseMove(int x, int y) {
	}
	
	public void mouseClick(int x, int y, int clickCount) {
	}
	
	/**
	 * The window calls onAttach when the widget is added to it and onDetach when it is removed.
	 */
	public boolean isAttached() {
		return attached;
	}
	
	public void onAttach() {
		attached = true;
	}
	
	public void onDetach() {
		attached = false;
	}
	
	public boolean accepts(Widget item) {
		return false;
	}
	
	public String getKey() {
		return key;
	}
	
	public void setLocation(Point position) {
		if(position != null) {
			setLeft((int)position.getX());
			setTop((int)position.getY());
		}		
	}
	
	public Point getLocation() {
		return new Point(left, top);				
	}
	
	public Dimension getSize() {
		return new Dimension(width, height);
	}
	
	public void setSize(int width, int height) {
		setBounds(left, top, width, height);
	}
	
	public void setSize(Dimension size) {
		setBounds(left, top, (int)size.getWidth(), (int)size.getHeight());
	}
		
	public Rectangle getBounds() {
		return new Rectangle(getLocation(), getSize());		
	}
	
	/**
	 * Stores the new box, then either lets an auto-laying-out parent recompute everything or
	 * repaints the union of old and new box: moving a 20-wide widget from left 10 to 15 repaints
	 * 10 to 35.
	 */
	public void setBounds(int left, int top, int width, int height) {
		int oldLeft = getLeft();
		int oldTop = getTop();
		int oldRight = oldLeft + getWidth2();
		int oldBottom = oldTop + getHeight2();
		
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		
		// if parent can and will adjust self to handle size update, don't worry about doing it myself
		if(getParent() != null && getParent().isAutoLayout())
			getParent().relayout();
		else if(getWindow() != null) {
			int initialLeft = this.left < oldLeft ? this.left : oldLeft;
			int initialTop = this.top < oldTop ? this.top : oldTop;
			int initialRight = left + width > oldRight ? left + width : oldRight;
			int initialBottom = top + height > oldBottom ? top + height : oldBottom;
			
			getWindow().repaint(initialLeft, initialTop, initialRight - initialLeft, initialBottom - initialTop);
		}
	}
	
	public int getLeft() {
		return left;	
	}
	
	public void setLeft(int left) {
		setBounds(left, top, width, height);
	}
	
	public int getTop() {
		return top;
	}
	
	public void setTop(int top) {
		setBounds(left, top, width, height);
	}

	public int getWidth2() {	
		return width;
	}
	
	public int getWidth() {
		return getWidth2();
	}
	
	public void setWidth(int width) {
		setBounds(left, top, width, height);
	}
	
	public int getHeight2() {
		return height;
	}
	
	public int getHeight() {
		return getHeight2();
	}
	
	public void setHeight(int height) {
		setBounds(left, top, width, height);
	}
	
	public void setSelected(boolean state) {
		selected = state;
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	public void setLocked(boolean state) {
		locked = state;
	}
	
	public boolean isLocked() {
		return locked;
	}
	
	public void setForeground(Color c) {
		foreground = c;
	}
	
	public Color getForeground() {
		return foreground;
	}
	
	public void setBackground(Color c) {
		background = c;
	}
	
	public Color getBackground2() {
		return background;
	}
	
	public void setBorderColor(Color c) {
		borderColor = c;
	}
	
	public Color getBorderColor() {
		return borderColor;
	}
	
	public void setShadowColor(Color c) {
		shadowColor = c;
	}
	
	public Color getShadowColor() {
		return shadowColor;
	}
	
	public void setFont(Font f) {
		font = f;
	}
	
	public Font getFont() {
		return font;
	}
	
	/**
	 * While a parent is set, this widget's own window field is ignored and the parent chain
	 * answers.
	 */
	public DesktopPanel getWindow() {
		DesktopPanel result = null;
		
		if(this.getParent() != null)
			result = this.getParent().getWindow();
		else
			result = window;
		
		return result;	
	}
	
	/**
	 * Same rule for writing: a child hands the window up to its topmost group.
	 */
	public void setWindow(DesktopPanel window) {
		if(this.getParent() != null)
			this.getParent().setWindow(window);
		else
			this.window = window;
	}
	
	public ConstraintGroup getParent() {
		return parent;
	}
	
	/**
	 * Only sets the field; ConstraintGroup's addChild, removeChild and copy constructor call this.
	 */
	public void setParent(ConstraintGroup parent) {
		this.parent = parent;
	}
}
