package syrodor.widgets.event;

/**
 * Allow a class to hear for position changes.
 *
 */

public
interface PositionListener
{

/**
 * Called for each position change; dragStarted and dragEnded bracket a drag.
 */
public
void positionChanged(PositionEvent event);

public
void dragStarted(PositionEvent event);

public
void dragEnded(PositionEvent event);
}
