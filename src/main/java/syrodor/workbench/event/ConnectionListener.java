package syrodor.workbench.event;

/**
 * Interface for something that links two items in the workspace.
 */
public interface ConnectionListener
{
  /**
   * Respond to an attempt of linking two objects.
   * 
   * @param e
   *                the event
   */
  public void onLinkAdded(EndpointsEvent e);

  /**
   * Respond to an attempt of severing a connection.
   * 
   * @param e
   *                the event
   */
  public void onLinkRemoved(EndpointsEvent e);
}
