package syrodor.widgets.desktop;

import syrodor.widgets.DesktopPanel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

/**
 * Select all the visible items in a region drawn with the mouse.
 */

public
class RubberBandSelector
    extends MouseMotionAdapter
    implements Interactive
{

/**
 * The desktop to use for selection.
 */

protected DesktopPanel desktop = null;

/**
 * Indicates if this selector is currently dragging a selection band.
 */

protected boolean active = false;

/**
 * The color to use for the selection band.
 */

protected Color bandColor = Color.gray;

/**
 * Indicates if the band has been moved while dragging.
 */

protected boolean moved = false;

/**
 * The original mouse starting position.
 */

protected int startX = 0;

/**
 * The original mouse starting position.
 */

protected int startY = 0;
		
/**
 * The current mouse ending position.
 */

protected int currentX = 0;

/**
 * The current mouse ending position.
 */

protected int currentY = 0;

/**
 * Construct for the specified DesktopPanel.
 */

public
RubberBandSelector(DesktopPanel desktop)
	{
	this.desktop = desktop;
	}

/**
 * Start a drag of the selection band.
 */

public
void drag(int x, int y)
    {
	currentX = x;
	startX  = x;
	currentY = y;
	startY  = y;
	moved   = false;
	// Motion events are only listened to while a band is active; release removes the listener.
	desktop.addMouseMotionListener(this);
	active = true;
	}

/**
 * Release the selection band from dragging.
 */

public
void release()
    {
	active = false;
	desktop.removeMouseMotionListener(this);
	// An unmoved band needs no repaint, and mouseReleased relies on no selection event being
	// fired.
	if (moved)
        {
		int x1 = (startX < currentX) ? startX : currentX;
		int y1 = (startY < currentY) ? startY : currentY;
		int x2 = (currentX > startX) ? currentX : startX;
		int y2 = (currentY > startY) ? currentY : startY;
		desktop.repaint(x1, y1, x2 - x1, y2 - y1);
        desktop.fireSelection((Vector)desktop.getSelection(), false, false);
        }
    }

/**
 * Paint the actual band itself.
 */

public
void paint(Graphics graphics)
    {
	if (!active)
		{
		return;
		}

	// The start and current corners may be in any order, so the rectangle is normalised, e.g.
	// start (50,40) and current (20,60) give (20,40) size 30x20.
	int width  = currentX - startX;
	int height = currentY - startY;
	int x      = (width < 0) ? currentX : startX;
	int y      = (height < 0) ? currentY : startY;

	width  = Math.abs(width);
	height = Math.abs(height);	
	// XOR mode lets the band show over any background colour.
	graphics.setXORMode(desktop.getBackground());
	graphics.setColor(bandColor);
	graphics.drawRect(x, y, width - 1, height - 1);
	graphics.setPaintMode();
	}

/**
 * Execute the drag on band selection.
 */

public
void mouseDragged(MouseEvent event)
	{
	// Clear the existing selection the first time the band moves.
    if (!moved)
		{
		// The first real movement drops the old selection so the band selects from scratch.
		desktop.clearSelection();
		moved = true;
		}

	// Calculate the new bounding region based on the current drag position.
	int previousX1 = (startX < currentX) ? startX : currentX;
	int previousY1 = (startY < currentY) ? startY : currentY;
	int previousX2 = (currentX > startX) ? currentX : startX;
	int previousY2 = (currentY > startY) ? currentY : startY;
	currentX = event.getX();
	currentY = event.getY();
	int x1 = (startX < currentX) ? startX : currentX;
	int y1 = (startY < currentY) ? startY : currentY;
	int x2 = (currentX > startX) ? currentX : startX;
	int y2 = (currentY > startY) ? currentY : startY;
	
	// Now, select any items that are within this bounding box.
	desktop.selectRegion(x1, y1, x2, y2, false, true);

	// Invalidate the region that contains the band so the painting routine
	// will remove the little bits of the band that were not overwritten.
	int x3 = (x1 < previousX1) ? x1 : previousX1;
	int y3 = (y1 < previousY1) ? y1 : previousY1;
	int x4 = (x2 > previousX2) ? x2 : previousX2;
	int y4 = (y2 > previousY2) ? y2 : previousY2;
	desktop.repaint(x3, y3, x4 - x3, y4 - y3);
	}

/**
 * @see syrodor.widgets.desktop.Interactive#isActive()
 */

public
boolean isActive()
    {
	return active;
	}
}
