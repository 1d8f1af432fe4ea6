/*
 * A tool bar whose UI is always a private Metal tool bar UI that leaves child component borders
 * unchanged.
 */
package syrodor.widgets;

import java.awt.Component;

import javax.swing.JToolBar;
import javax.swing.plaf.ToolBarUI;
import javax.swing.plaf.metal.MetalToolBarUI;

public class NoBorderToolBar extends JToolBar {
  public NoBorderToolBar() {super();}
  public NoBorderToolBar(int orient) {super(orient);}

  /**
   * A UI that is not a NoBorderUI, such as one a look-and-feel change installs, is swapped for a
   * new NoBorderUI.
   */
  public void setUI(ToolBarUI ui) {
    if (!(ui instanceof NoBorderUI))
      ui = new NoBorderUI();
    super.setUI(ui);
  }

  private class NoBorderUI extends MetalToolBarUI {

    /** Does nothing */
    protected void setBorderToNormal(Component comp) {}

  } // NoBorderUI
}
