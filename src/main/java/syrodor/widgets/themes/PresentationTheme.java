package syrodor.widgets.themes;

import syrodor.international.Messages;

import java.awt.Font;

import javax.swing.plaf.FontUIResource;

/**
 * Presentation theme, with larger bold Arial fonts.
 */

public class PresentationTheme extends BaseTheme {
  //--> private FontUIResource controlFont = arial bold 12
  private FontUIResource controlFont = new FontUIResource("Arial", Font.BOLD, 12);
  //--> private FontUIResource systemFont = arial bold 12
  private FontUIResource systemFont = new FontUIResource("Arial", Font.BOLD, 12);
  //--> private FontUIResource userFont = arial bold 12
  private FontUIResource userFont = new FontUIResource("Arial", Font.BOLD, 12);
  //--> private FontUIResource subFont = arial 11
  private FontUIResource subFont = new FontUIResource("Arial", Font.PLAIN, 11);

  /**
   * These fields are separate from BaseTheme's private ones, so every font getter is overridden
   * here. Control, system, user and menu text use Arial bold 12 and sub text plain 11. Window
   * titles take controlFont's style and size plus one, giving Arial bold 13.
   */
  public PresentationTheme() {
    super();
  }

  //--> public String getName()
  public String getName() {
    //--> return "Presentation"
    return Messages.translate("Presentation");
  }

  //--> font the control: arial bold 12
  public FontUIResource getControlTextFont() {
    //--> return controlFont
    return controlFont;
  }

  //--> font the system: arial bold 12
  public FontUIResource getSystemTextFont() {
    //--> return systemFont
    return systemFont;
  }

  //--> font the user: arial bold 12
  public FontUIResource getUserTextFont() {
    //--> return userFont
    return userFont;
  }

  //--> font the menu: arial bold 12
  public FontUIResource getMenuTextFont() {
    //--> return controlFont
    return controlFont;
  }

  //--> font the window: arial bold 13
  public FontUIResource getWindowTitleFont() {
    //--> return new FontUIResource(controlFont.name, controlFont.style, controlFont.size + 1)
    return new FontUIResource(controlFont.getName(), controlFont.getStyle(), controlFont.getSize() + 1);
  }

  //--> font the small: arial 11
  public FontUIResource getSubTextFont() {
    //--> return subFont
    return subFont;
  }

}
