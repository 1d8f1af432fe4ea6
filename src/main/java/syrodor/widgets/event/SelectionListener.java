/*
 * Callbacks through which listeners hear that a selection changed or was cleared.
 */
package syrodor.widgets.event;

public
interface SelectionListener
{

public
void selectionChanged(ValueEvent event);

/**
 * Unlike selectionChanged, this may throw the checked WidgetException, which carries a ValueEvent.
 */
public
void selectionCleared(ValueEvent event)
    throws WidgetException;
}
