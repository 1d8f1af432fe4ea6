package syrodor.workbench.event;

/**
 * Interface for a class that can track movement of one of the items in the workspace.<p>
 * 
 * The two most interesting events that can occur to an item during dragging is
 * when it is picked up and when it is dropped.
 */
public interface DragListener
{
  /**
   * Respond to a change in an item's position.
   * 
   * @param e
   *                the event
   */
  public void onMoved(ItemEvent e);

  /**
   * Respond to an object's being dropped.
   * 
   * @param e
   *                the event
   */
  public void onReleased(ItemEvent e);
}
