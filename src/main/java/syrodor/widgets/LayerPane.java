/*
 * A desktop pane that keeps an IconFrameDesktopManager as its desktop manager and drags internal
 * frames as outlines.
 */
package syrodor.widgets;

import javax.swing.DesktopManager;
import javax.swing.JDesktopPane;

public class LayerPane extends JDesktopPane {

  public LayerPane() {
    super();
    setDesktopManager(new IconFrameDesktopManager());
    putClientProperty("JDesktopPane.dragMode","outline");
  }

  /**
   * Another kind of manager passed in is never installed; a new IconFrameDesktopManager replaces
   * it only if the current manager is null or of another type.
   */
  public void setDesktopManager(DesktopManager m) {
    if (m instanceof IconFrameDesktopManager) {
      super.setDesktopManager(m);
    } else {
      DesktopManager d = getDesktopManager();
      if (d == null || !(d instanceof IconFrameDesktopManager)) {
        super.setDesktopManager(new IconFrameDesktopManager());
      }
    }
  }

}
