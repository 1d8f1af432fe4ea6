package syrodor.widgets.event;

import java.util.EventObject;

/**
 * Holds a value associated with an event.
 *
 */

public
class ValueEvent
    extends EventObject
{

/**
 * The value associated with the event.
 */

protected Object value;

/**
 * Construct with the value associated with this events.
 */

public
ValueEvent(Object source, Object value)
    {
    // The value may be any object; selection events carry a Vector of widgets.
    super(source);
    this.value = value;
    }

/**
 * Get the value behind the whole event.
 */

public
Object getValue()
    {
    return value;
    }
}
