/*
 * Forwards link-added and link-removed events to every ConnectionListener the workspace holds.
 * They are called in the order of the collection that Workspace.connectionListenersOf returns.
 */
package syrodor.vlab.workspace;

import syrodor.workbench.event.ConnectionListener;
import syrodor.workbench.event.EndpointsEvent;

import java.util.Enumeration;

public class TabEventRelay implements ConnectionListener {

  private final Workspace workspace;
  
  protected TabEventRelay (final Workspace workspace) {
    super();
    this.workspace = workspace;
  }

  public void onLinkRemoved (EndpointsEvent evt) {
    // The listener list is fetched again on each event, so listeners registered after construction
    // are included.
    Enumeration e = Workspace.connectionListenersOf(this.workspace).elements();

    while (e.hasMoreElements()) {
      ConnectionListener tabListener = (ConnectionListener)e.nextElement();
      tabListener.onLinkRemoved(evt);
    }
  }

  public void onLinkAdded (EndpointsEvent evt) {
    Enumeration e = Workspace.connectionListenersOf(this.workspace).elements();

    while (e.hasMoreElements()) {
      ConnectionListener tabListener = (ConnectionListener)e.nextElement();
      tabListener.onLinkAdded(evt);
    }
  }

}
