package syrodor.widgets.event;

/**
 * Provide a slot for listening to ranges.
 *
 * @see syrodor.widgets.event.RangeEvent
 *   The event that this listener can hear.
 */

public
interface RangeListener
{

/**
 * Called when the range changes.
 *
 * @param event The event containing the range information.
 */

public
void rangeChanged(RangeEvent event);
}
