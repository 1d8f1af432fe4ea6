package syrodor.widgets.event;

import java.util.EventObject;

/**
 * An event containing a range of values.
 *
 */

public
class RangeEvent
  extends EventObject
{

/**
 * The start of the range.
 */

private int start = -1;

/**
 * The end of the range.
 */

private int end = -1;

/**
 * Construct for a selection of text.
 */

public
RangeEvent(Object source, int start, int end)
    {
    // Start and end are stored as given, with no check of order; the fields default to -1.
    super(source);
    this.start = start;
    this.end = end;
    }

/**
 * The start for the event.
 */

public
int getStart()
    {
    return start;
    }

/**
 * The end for the event.
 */

public
int getEnd()
    {
    return end;
    }
}
