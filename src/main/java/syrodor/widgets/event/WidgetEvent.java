package syrodor.widgets.event;

import syrodor.widgets.ActionButton;

import java.util.EventObject;

/**
 * A generic event emitted by a widget component.
 *
 */

public
class WidgetEvent
  extends EventObject
{

/**
 * The component emitting the event.
 */

private ActionButton component;

/**
 * The index of the event.
 */

private int index;

/**
 * Construct the object with the emitting component and the event index.
 */

public
WidgetEvent(Object source, ActionButton component, int index)
    {
    // Component and index are stored, but this class has no getters for them.
    super(source);
    this.component = component;
    this.index = index;
    }
}
