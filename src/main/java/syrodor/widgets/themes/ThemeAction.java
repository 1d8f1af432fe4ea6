package syrodor.widgets.themes;

import syrodor.widgets.ToggleAction;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

/**
 * Action that changes to a MetalTheme when triggered.
 */

public class ThemeAction extends ToggleAction {

  //--> private static ThemeAction current = null
  private static ThemeAction current = null;

  //--> private JComponent owner = null
  private JComponent owner = null;
  
  //--> private MetalTheme theme = null
  private MetalTheme theme = null;

  /**
   * Builds a new ThemeAction for the specified theme.
   * @param theme the theme to switch to
   * @param owner the component tree updated after the switch
   */

  public ThemeAction(MetalTheme theme, JComponent owner) {
    // The label comes from theme.getName() once, here; toString asks the theme again on each call.
    super(theme.getName());
    this.owner = owner;
    this.theme = theme;
  }

  //--> method actionPerformed
  public void actionPerformed(ActionEvent e) {
    //--> execute MetalLookAndFeel.setCurrentTheme(theme)
    MetalLookAndFeel.setCurrentTheme(theme);
    // The theme is set before the look and feel is installed, because MetalLookAndFeel reads the
    // current theme when installed.
    try {
      //--> set LookAndFeel("MetalLookAndFeel")
      UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
      //--> execute SwingUtilities.updateComponentTreeUI(owner)
      SwingUtilities.updateComponentTreeUI(owner);
      //--> revalidate
      owner.revalidate();
    }
    catch (Exception ex) {
      // A failure is only printed; the action still becomes current below.
      ex.printStackTrace();
    }
    //--> if current != null, execute current.setSelected(false)
    if (current != null) {
      // current is shared by all ThemeActions, so at most one stays selected.
      current.setSelected(false);
    }
    //--> set current
    current = this;
    //--> execute set selected(true)
    this.setSelected(true);
  }

  //--> public String toString, returns theme.getName()
  public String toString() {
    return theme.getName();
  }

  //--> public static ThemeAction getCurrent
  public static ThemeAction getCurrent() {
    //--> return current
    return current;
  }

  //--> public static void setCurrent(), sets current
  public static void setCurrent(ThemeAction a) {
    //--> set current = a
    current = a;
  }

}
