package syrodor.workbench.event;

import syrodor.workbench.Connection;
import syrodor.workbench.ConnectionManager;

import java.util.EventObject;

/**
 * Event class for when an item has been moved in a workspace.<p>
 * 
 * This class can be used for reporting events involving drag and drop operations.
 */
public class ItemEvent extends EventObject
{
  /** The item that triggered the event. */
  private Connection item = null;

  /**
   * Constructor.
   * 
   * @param source
   *                object that caused the event
   * @param connection
   *                object whose state changed
   */
  public ItemEvent(final Object source, final Object connection)
  {
    super(source);

    // The item stays null unless the source is a ConnectionManager and the second argument is a
    // Connection.
    if (!(source instanceof ConnectionManager && connection instanceof Connection))
    {
      return;
    }

    final ConnectionManager c = (ConnectionManager) source;
    c.getWorkspace();
    item = (Connection) connection;
  }

  // ---------------------------------------
  // GETTERS
  // ---------------------------------------
  /**
   * Get the item that triggered the event.
   * 
   * @return See above.
   */
  public Connection getItem()
  {
    // May be null; see the constructor.
    return item;
  }
}
