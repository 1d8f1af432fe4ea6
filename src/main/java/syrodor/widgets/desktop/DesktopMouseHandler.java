package syrodor.widgets.desktop;

import syrodor.widgets.DesktopPanel;
import syrodor.widgets.event.SelectionListener;
import syrodor.widgets.event.ValueEvent;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Handle mouse button presses on the desktop, and dispatch them to the
 * correct widget on the desktop.
 *
 * @see syrodor.widgets.DesktopPanel
 *   The DesktopPanel class that uses the mouse handler.
 */

public
class DesktopMouseHandler
    extends MouseAdapter
    implements Marker, SelectionListener
{

protected boolean dragging = false;

protected boolean bandSelecting = false;

protected boolean ctrlDown = false;

protected boolean shiftDown = false;

protected boolean rightButton = false;

protected Widget pressedItem = null;

protected Widget selectedItem = null;

protected boolean selectionReceived = false;

protected DesktopPanel desktop = null;
	
/**
 * Construct.
 *
 * @param desktop The desktop to monitor.
 */

public
DesktopMouseHandler(DesktopPanel desktop)
	{
	this.desktop = desktop;
	desktop.addMouseListener(this);
	desktop.addSelectionListener(this);
	}

/**
 * Handle the desktops mouse clicked event.
 *
 * @param event The mouse event to handle.
 */

public
void mouseClicked(MouseEvent event)
	{
    // Dispatch the click to the target item.
    int x = event.getX();
    int y = event.getY();
    Widget w = desktop.widgetAt(x, y);
    if (w != null)
        {
        // Clicks go to the widget's mouseClick with widget-relative coordinates and the click
        // count.
        w.mouseClick(x - w.getLeft(), y - w.getTop(), event.getClickCount());
        }
	}

/**
 * Handle the desktops mouse pressed event
 *
 * @param event The mouse event to handle.
 */

public
void mousePressed(MouseEvent event)
	{
	// Any band or drag left from an earlier press is closed before a new one starts.
	finishDrag();
	// A press on the desktop gives it the keyboard focus, for its key bindings.
	desktop.requestFocusInWindow();
	// Any button other than the left counts as right, including the middle button.
	rightButton = !SwingUtilities.isLeftMouseButton(event);
    shiftDown = event.isShiftDown();
    ctrlDown = event.isControlDown();
    
    // First, determine exactly what has been pressed.
    int x = event.getX();
    int y = event.getY();
    Widget w = desktop.widgetAt(x, y);
    pressedItem = w;

	if (w != null)
		{
		if (!rightButton)
		    {
    		// Send the click to the correct widget, otherwise, begin a selection.
    		w.mouseDown(x - w.getLeft(), y - w.getTop());

	        // Extend the current selection to include this target, otherwise,
	        // adjust the selection to just be the target widget.
	        if (shiftDown)
	            {
	            // Extend the selection by replacing the selection with a region
	            // that incorporates both the current selection and this widget.
	            if (selectedItem != null)
	                {
	                // Shift-click selects the bounding box of the clicked widget and the last
	                // single selected widget, e.g. boxes at 10..30 and 50..70 give 10..70.
	                int x3  = w.getLeft();
	                int y3  = w.getTop();
	                int x4  = x3 + w.getWidth2();
	                int y4  = y3 + w.getHeight2();
                    int x5  = selectedItem.getLeft();
                    int y5  = selectedItem.getTop();
                    int x6  = x5 + selectedItem.getWidth2();
                    int y6  = y5 + selectedItem.getHeight2();
                    int x7  = (x3 < x5) ? x3 : x5;
                    int y7  = (y3 < y5) ? y3 : y5;
                    int x8  = (x4 > x6) ? x4 : x6;
                    int y8  = (y4 > y6) ? y4 : y6;

	                desktop.selectRegion(x7, y7, x8, y8);
	                }
	            }
            else if (ctrlDown)
                {
                // Ctrl-click toggles: a locked widget counts as selected and is removed, otherwise
                // it is added.
                if (w.isLocked())
                    {
                    desktop.deselectWidget(w);
                    }
                else
                    {
                    desktop.selectWidget(w);
                    }
                }
	        else
	            {
	            if (!w.isLocked())
    	            {
    	            desktop.selectOnly(w);
	                }
	            else
	                {
    	            // Re-setting the current selection keeps it as is while still notifying
    	            // listeners.
    	            desktop.setSelection((Vector)desktop.getSelection());
                    }
	            }

			if (w.clickAt(x - w.getLeft(), y - w.getTop()))
				{
				// The widget says we should begin a drag from here.
				dragging = true;
				desktop.getDragHandler().beginDrag(x, y);
				}
	        }
        else if (!ctrlDown && !shiftDown)
            {
            // A right press on an unselected widget selects only it, unless a modifier key is
            // held.
            if (!w.isLocked())
                {
				desktop.selectOnly(w);
                }
            }
		}
	else
		{
		// Assume we are selecting a range of items by dragging a rubber
		// band across them.
		bandSelecting = true;
		desktop.getBandSelector().drag(x, y);
        // Reset so release can tell whether the band produced any selection event.
        selectionReceived = false;
		}
	}

/**
 * Handle the desktops mouse released event.
 *
 * @param event The mouse event to handle.
 */

public
void mouseReleased(MouseEvent event)
	{
	Widget w = pressedItem;
	int    x = 0;
	int    y = 0;
	
	if (pressedItem != null)
		{
		x = event.getX();
		y = event.getY();
		w.mouseUp(x - w.getLeft(), y - w.getTop());
		}

    // A band that never moved fires no selection, so releasing clears the selection, as a click on
    // empty desktop does.
    if (bandSelecting && (!selectionReceived))
        {
        desktop.clearSelection();
        }

	finishDrag();
	}

/**
 * Handle the desktops selection event. This method exists to deal with
 * problems with selection at release time of a drag selection, where the
 * selection happens after the final drag movement.
 *
 * @param event The event to handle.
 */

public
void selectionChanged(ValueEvent event)
    {
    Vector v = (Vector)event.getValue();
    // Only a single-widget selection is remembered as the anchor for later shift-clicks.
    if (v.size() == 1)
        {
        selectedItem = (Widget)v.elementAt(0);
        }
    selectionReceived = true;
    }

public
void selectionCleared(ValueEvent event)
    {
    }

/**
 * Clean up the state of a band selection or drag operation, if either is
 * in progress.
 */

private
void finishDrag()
	{
	// Only one of the two can be active at a time; band selection is checked first.
	if (bandSelecting)
	    {
    	desktop.getBandSelector().release();
    	bandSelecting = false;
	    }
    else if (dragging)
        {
    	desktop.getDragHandler().endDrag();				
    	dragging = false;
        }
	}
}
