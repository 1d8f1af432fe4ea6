/*
 * Forwards selection-changed and selection-cleared events to every SelectionListener the workspace
 * holds, fetching that list again on each event.
 */
package syrodor.vlab.workspace;

import syrodor.widgets.event.SelectionListener;
import syrodor.widgets.event.ValueEvent;
import syrodor.widgets.event.WidgetException;

import java.util.Enumeration;

public class WidgetEventRelay implements SelectionListener {

  private final Workspace workspace;
  
  protected WidgetEventRelay (final Workspace workspace) {
    super();
    this.workspace = workspace;
  }

  public void selectionChanged(ValueEvent evt) {
    Enumeration e = Workspace.selectionListenersOf(this.workspace).elements();

    while (e.hasMoreElements()) {
      SelectionListener tabListener = (SelectionListener)e.nextElement();
      tabListener.selectionChanged(evt);
    }
  }
    
  /**
   * A WidgetException from any listener propagates at once, so listeners later in the list are not
   * told of that clear.
   */
  public void selectionCleared(ValueEvent evt) throws WidgetException {
    Enumeration e = Workspace.selectionListenersOf(this.workspace).elements();

    while (e.hasMoreElements()) {
      SelectionListener tabListener = (SelectionListener)e.nextElement();
      tabListener.selectionCleared(evt);
    }
  }

}
