/*
 * Wraps a Workbench as a workspace Tab, with the Toolbar on the west side and the workbench
 * filling the center. The toolbar is bound to this workbench and to the lab's stockroom.
 * Activation points the shared edit controller at the workbench and gives it focus; deactivation
 * clears that target. The listener methods only forward registration to the workbench.
 */
package syrodor.vlab.workbench;

import syrodor.vlab.stockroom.Stockroom;
import syrodor.vlab.workspace.Tab;
import syrodor.vlab.workspace.Workspace;
import syrodor.widgets.Borders;
import syrodor.widgets.EditContext;
import syrodor.widgets.PanelControls;
import syrodor.widgets.event.SelectionListener;
import syrodor.workbench.Workbench;
import syrodor.workbench.event.ConnectionListener;

import java.awt.BorderLayout;

import javax.swing.border.Border;

public class WorkbenchPanel extends Tab {
  /**
   * Created during field initialisation, before the constructor body runs, so the toolbar built
   * there can bind to its actions.
   */
  private Workbench workbench = new Workbench();
  private Toolbar   toolbar = null;

  public WorkbenchPanel (Workspace w, String title){
    super(w, title);
    BorderLayout layout = new BorderLayout();
    layout.setHgap(2);
    layout.setVgap(2);

    setLayout(layout);
    Stockroom s = w.getLab().getStockroom();

    toolbar = new Toolbar(workbench, s);

    add(toolbar, BorderLayout.WEST);
    // These two settings form a two-step focus cycle that goes from toolbar to workbench and back.
    toolbar.setNextFocusableComponent(workbench);
    workbench.setNextFocusableComponent(toolbar);

    Border outer = Borders.defaultShadowBorder();
    Border inner = Borders.edgeBorder(0,0,1,0);
    workbench.setBorder(Borders.compoundBorder(inner, outer));

    add(workbench, BorderLayout.CENTER);
  }

  @Override
  public void activate() {
    super.activate();
    EditContext.getEditController().setTarget(workbench);
    workbench.requestFocus();    // Take the focus immediately.
  }

  @Override
  public void deactivate() {
    super.deactivate();
    // The cast selects the setTarget overload that takes PanelControls for the null argument.
    EditContext.getEditController().setTarget((PanelControls) null);
  }

  public void addListener (SelectionListener l){
    workbench.addSelectionListener(l);
  }

  public void removeListener (SelectionListener l){
    workbench.removeSelectionListener(l);
  }

  public void addWorkbenchListener(ConnectionListener l) {
    workbench.addWorkbenchListener(l);
  }

  public void removeWorkbenchListener(ConnectionListener l) {
    workbench.removeWorkbenchListener(l);
  }

  public Workbench getWorkbench() {
    return workbench; 
  }

  public Toolbar getToolbar() {
    return toolbar; 
  } 
}
