package syrodor.workbench;

import syrodor.workbench.flasks.FlaskPanel2;
import syrodor.workbench.tools.BalanceTool;
import syrodor.workbench.tools.ThermometerPanel;

/**
 * A class that can determine and implement connection logic between different
 * objects within the workbench.
 */
public class ConnectionResolver
{
  /** The canvas. */
  private Workbench canvas;

  /**
   * Constructor.
   */
  public ConnectionResolver()
  {
  }

  /**
   * Constructor.
   */
  public ConnectionResolver(final Workbench aCanvas)
  {
    canvas = aCanvas;
  }

  /**
   * Establish connection with a new object.
   * 
   * @param dropped
   *                the object that was just placed in the workspace
   * @param host
   *                the container in which it was placed
   */
  public void connect(final WorkbenchItem dropped, final WorkbenchItem host)
  {
    // Dispatch goes first on the dropped type, then on the host type. Any other pairing, or a
    // refused check, leaves everything unchanged.
    if (dropped instanceof FlaskPanel2)
    {
      final FlaskPanel2 leftFlask = (FlaskPanel2) dropped;

      if (host instanceof FlaskPanel2)
      {
        // Wants to establish connection with other flask
        final FlaskPanel2 rightFlask = (FlaskPanel2) host;

        if (canvas.canConnect(leftFlask, rightFlask))
        {
          // First, reset the endpoints for both objects
          canvas.setSourceFlask(null);
          canvas.setRecipientFlask(null);
          canvas.setSourceFlask(leftFlask);
          canvas.setRecipientFlask(rightFlask);
        }
      }
      else if (host instanceof ThermometerPanel)
      {
        final ThermometerPanel probe = (ThermometerPanel) host;

        // Probe and flask can bind only if the
        // environment allows a thermometer
        if (leftFlask.getModel().getEnvironment().canHostThermometer())
        {
          // Connect the probe to the flask
          canvas.connectBurner(probe, leftFlask);
          probe.setFlask(leftFlask);
        }
      }
      else if (host instanceof BalanceTool)
      {
        // Wants to take its place on a balance pan
        final BalanceTool balance = (BalanceTool) host;

        FlaskPanel2 rightFlask = null;
  
        // A balance holding something other than a flask is treated like an empty one.
        if (balance.getAttached() instanceof FlaskPanel2)
        {
          rightFlask = (FlaskPanel2) balance.getAttached();
        }
  
        // Linking to the flask already on the balance comes before taking its place.
        if (rightFlask != null && canvas.canConnect(leftFlask, rightFlask))
        {
          // End-points exist for this hook-ups
          canvas.setSourceFlask(null);
          canvas.setRecipientFlask(null);
          canvas.setSourceFlask(leftFlask);
          canvas.setRecipientFlask(rightFlask);
        }
        else
        {
          // This looks like an initial connection
          if (leftFlask.getModel().getEnvironment().canHostBalance())
          {
            if (rightFlask != null)
            {
              // The flask already on the balance loses its tool before the new flask is connected.
              // This happens only when the new flask's environment allows a balance.
              rightFlask.setAuxTool(null);
            }
  
            // Place flask on the side
            canvas.connectScale(balance, leftFlask);
            balance.setAttached(leftFlask);
          }
        }
      }
    }
    else if (dropped instanceof ThermometerPanel)
    {
      final ThermometerPanel probe = (ThermometerPanel) dropped;

      if (host instanceof FlaskPanel2)
      {
        final FlaskPanel2 flask = (FlaskPanel2) host;

        // Probe and flask can bind only if the
        // environment allows a thermometer
        if (flask.getModel().getEnvironment().canHostThermometer())
        {
          // Connect the probe to the flask
          canvas.connectBurner(probe, flask);
          probe.setFlask(flask);
        }
      }
    }
    else if (dropped instanceof BalanceTool)
    {
      final BalanceTool balance = (BalanceTool) dropped;

      // Unlike a flask dropped onto a balance, a balance dropped onto a flask does not check what
      // the balance already holds.
      if (host instanceof FlaskPanel2)
      {
        final FlaskPanel2 flask = (FlaskPanel2) host;

        // The balance can be attached to the flask only if it
        // is equipped to hold a balance
        if (flask.getModel().getEnvironment().canHostBalance())
        {
          // Connect the two components
          canvas.connectScale(balance, flask);
          balance.setAttached(flask);
        }
      }
    }
  }
}
