package syrodor.widgets.event;

import java.util.EventObject;

/**
 * Represent the notion of a position that an object is currently pointing
 * at or sitting on. 
 *
 */

public
class PositionEvent
  extends EventObject
{

/**
 * Horizontal position.
 */

private int x = 0;

/**
 * Vertical position.
 */

private int y = 0;

/**
 * Construct the object with the coordinates identifying the position.
 */

public
PositionEvent(Object source, int x, int y)
    {
    // The coordinates are stored exactly as passed, without any conversion.
    super(source);
    this.x = x;
    this.y = y;
    }

/**
 * Return the horizontal position.
 */

public
int getX()
    {
    return x;
    }

/**
 * Return the vertical position.
 */

public
int getY()
    {
    return y;
    }
}
