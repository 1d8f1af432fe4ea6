/*
 * Desktop manager that keeps internal frames inside their parent's bounds while dragging or
 * resizing, lays desktop icons out in rows from the bottom-left corner, and deselects sibling
 * frames on activation. iconifyFrame computes an icon slot through getBoundsForIconOf only the
 * first time a frame is iconified, then swaps the frame for its icon in the same container.
 */
package syrodor.widgets;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;

import javax.swing.DefaultDesktopManager;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;

/**
 * DesktopManager with specialisation of module iconified behavior.
 *
 */
public class IconFrameDesktopManager extends DefaultDesktopManager {
    public void iconifyFrame(JInternalFrame frame) {
        JInternalFrame.JDesktopIcon desktopIcon = frame.getDesktopIcon();
	// wasIcon marks a frame whose icon was already placed, so later iconifications reuse that
	// icon's current position instead of computing a new slot.
	if (!wasIcon(frame)) {
	    Rectangle bounds = getBoundsForIconOf(frame);
	    desktopIcon.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
	    setWasIcon(frame, Boolean.TRUE);
	}
	// The parent is read before the frame is removed; after the swap the area the frame covered is
	// repainted and the frame deselected, ignoring any veto.
	Container c = frame.getParent();
	c.remove(frame);
	c.add(desktopIcon);
	c.repaint(frame.getX(), frame.getY(), frame.getWidth(), frame.getHeight());
	try { frame.setSelected(false); } catch (PropertyVetoException e2) { }
    }
    public void activateFrame(JInternalFrame frame) {
        Container parent = frame.getParent();
        // An iconified frame has no parent, so its icon's container is used; if neither is in a
        // container the method returns without changes.
        if (parent == null) {
            parent = frame.getDesktopIcon().getParent();
            if (parent == null) return;
        }
        // In a layered pane only the frame's own layer is scanned, so selected frames on other
        // layers stay selected.
        Component [] children = parent instanceof JLayeredPane
            ? ((JLayeredPane) parent).getComponentsInLayer(JLayeredPane.getLayer(frame))
            : parent.getComponents();
	for (int i = 0, l = children.length; i < l; i++) {
            if (children[i] != frame
                && (children[i] instanceof JInternalFrame)) {
		JInternalFrame otherFrame = (JInternalFrame) children[i];
		if (otherFrame.isSelected()) {
                    try { otherFrame.setSelected(false); } catch (PropertyVetoException e) { }
                }
	    }
            else if (children[i] instanceof JInternalFrame.JDesktopIcon
                    && children[i] != frame.getDesktopIcon()) {
                // A selected frame currently shown as some other icon is deselected too; this
                // frame's own icon is excluded.
                JInternalFrame otherFrame = ((JInternalFrame.JDesktopIcon) children[i]).getInternalFrame();
		if (otherFrame.isSelected()) {
                    try { otherFrame.setSelected(false); } catch (PropertyVetoException e2) { }
                }
	    }
	}
	frame.moveToFront();
    }
    /**
     * Does nothing, so deactivation leaves selection and stacking untouched.
     */
    public void deactivateFrame(JInternalFrame frame) { }
    public void dragFrame(JComponent f, int newX, int newY) {
        int x = newX;
        int y = newY;
	Rectangle discludeRect = f.getParent().getBounds();
	Rectangle r = f.getBounds();
	// Clamped against the parent's width and height: with a parent 800 wide and a frame 200 wide,
	// x 700 becomes 600. The right and bottom checks run last, so a frame larger than its parent
	// ends at a negative position.
	if (x < 0) x = 0;
	if (y < 0) y = 0;
	if (x + r.width > discludeRect.width) x = discludeRect.width - r.width;
	if (y + r.height > discludeRect.height) y = discludeRect.height - r.height;
	super.dragFrame(f, x, y);
    }
    public void resizeFrame(JComponent f, int newX, int newY, int newWidth, int newHeight) {
        int x = newX;
        int y = newY;
        int width = newWidth;
        int height = newHeight;
	Rectangle discludeRect = f.getParent().getBounds();
	// A negative origin is pinned to 0 and the overshoot taken off the size, keeping the far edge
	// still: x -20 with width 300 becomes x 0, width 280.
	if (x < 0) {
	    width += x;
	    x = 0;
	}
	if (y < 0) {
	    height += y;
	    y = 0;
	}
	// The size is then cut so the frame ends at the parent's right or bottom edge.
	if (x + width > discludeRect.width) {
	    width = discludeRect.width - x;
	}
	if (y + height > discludeRect.height) {
	    height = discludeRect.height - y;
	}
	super.resizeFrame(f, x, y, width, height);
    }
    protected Rectangle getBoundsForIconOf(JInternalFrame frame) {
	Rectangle bounds = frame.getParent().getBounds();
	Dimension iconSize = frame.getDesktopIcon().getPreferredSize();
	int iconWidth = iconSize.width;
	int iconHeight = iconSize.height;
	// The default slot is the bottom-left corner of the parent.
	int x = 0;
	int y = bounds.height - iconHeight;
	if (frame.getParent() == null && frame.getDesktopIcon().getParent() == null) {
	    return new Rectangle(x, y, iconWidth, iconHeight);
	}
	Container c = frame.getParent();
	if (c == null) {
	    c = frame.getDesktopIcon().getParent();
	}
	Component [] children = c.getComponents();
	int maxX = 0;
	int minY = bounds.height;
	// Among other frames iconified before, finds the topmost icon row (smallest y) and the
	// rightmost icon edge in that row.
	for (int i = children.length - 1; i >= 0; i--) {
	    JInternalFrame otherFrame = null;
	    if (children[i] instanceof JInternalFrame) {
		otherFrame = (JInternalFrame) children[i];
	    } else if (children[i] instanceof JInternalFrame.JDesktopIcon) {
		otherFrame = ((JInternalFrame.JDesktopIcon) children[i]).getInternalFrame();
	    }
	    if (otherFrame != null && otherFrame != frame) {
		if (wasIcon(otherFrame)) {
		    Rectangle currentIconBounds = otherFrame.getDesktopIcon().getBounds();
		    if (currentIconBounds.y < minY) {
			minY = currentIconBounds.y;
			maxX = currentIconBounds.x + currentIconBounds.width;
		    } else if (currentIconBounds.y == minY && (currentIconBounds.x + currentIconBounds.width) > maxX) {
			maxX = currentIconBounds.x + currentIconBounds.width;
		    }
		}
	    }
	}
	// The new icon goes after the rightmost one in that row, or wraps one icon height higher when
	// it would cross the right edge: with a parent 800 wide, icons 160 wide and maxX 640 the slot
	// is x 640; with maxX 720 it is x 0, y minY minus the icon height.
	y = (minY == bounds.height ? y : minY);
	if ((maxX + iconWidth) > bounds.width) {
	    x = 0;
	    y -= iconHeight;
	} else {
	    x = maxX;
	}
	return new Rectangle (x, y, iconWidth, iconHeight);
    }
}
