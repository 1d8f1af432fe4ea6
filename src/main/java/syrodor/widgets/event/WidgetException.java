package syrodor.widgets.event;

/**
 * Used to pass on exceptions in listeners.
 */

public
class WidgetException
    extends Exception
{

private ValueEvent event;

/**
 * Construct.
 */

public
WidgetException(String text, ValueEvent event)
    {
    // Keeps the event being handled when the listener failed.
    super(text);
    this.event = event;
    }
}
