package syrodor.widgets.event;

/**
 * Allow a class to hear for generic widget events.
 *
 */

public
interface WidgetEventHandler
{

/**
 * Called with each generic event a widget emits.
 */
public
void handle(WidgetEvent event);
}
