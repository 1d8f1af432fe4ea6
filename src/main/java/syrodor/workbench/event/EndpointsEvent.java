package syrodor.workbench.event;

import syrodor.chemistry.Mixture;
import syrodor.workbench.Workbench;

import java.util.EventObject;

/**
 * Event class for when two objects have connected in a workspace.<p>
 * 
 * This EventObject can capture the endpoints of the
 * incoming connector, which can be useful for the
 * reactions that take place once a connection is attempted
 * between two objects.
 */
public class EndpointsEvent extends EventObject
{
  /** Left endpoint. */
  private Mixture start = null;

  /** Right endpoint. */
  private Mixture end = null;

  /**
   * Constructor.
   * 
   * @param source
   *                the object that originated the event
   */
  public EndpointsEvent(final Object source)
  {
    // EventObject rejects a null source with IllegalArgumentException.
    super(source);

    // The endpoints are read when the event is built, so later changes on the workbench are not
    // seen. From any other source both stay null.
    if (source instanceof Workbench)
    {
      // If the source of the event is the workspace,
      // then cache the endpoints objects.
      final Workbench c = (Workbench) source;
      start = c.getSourceSolution();
      end = c.getRecipientSolution();
    }
  }

  // ------------------------------------------------------
  // GETTERS
  // ------------------------------------------------------
  /**
   * Get the left endpoint object.
   * 
   * @return See above.
   */
  public Mixture getStart()
  {
    return start;
  }

  /**
   * Get the right endpoint object.
   * 
   * @return See above.
   */
  public Mixture getEnd()
  {
    return end;
  }

}
