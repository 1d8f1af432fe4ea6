package syrodor.widgets.themes;

import syrodor.international.Messages;

import java.awt.Font;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Base metal theme, with white window titles and 11-point Arial.
 */

public class BaseTheme extends DefaultMetalTheme {

  //--> private FontUIResource controlFont = Arial,0,11
  private FontUIResource controlFont = new FontUIResource("Arial", Font.PLAIN, 11);
  //--> private FontUIResource systemFont = Arial,0,11
  private FontUIResource systemFont = new FontUIResource("Arial", Font.PLAIN, 11);
  //--> private FontUIResource userFont = Arial,0,11
  private FontUIResource userFont = new FontUIResource("Arial", Font.PLAIN, 11);
  //--> private FontUIResource subFont = Arial,0,10
  private FontUIResource subFont = new FontUIResource("Arial", Font.PLAIN, 10);

  /**
   * Font fields are private, so a subclass changes fonts only by overriding the getters.
   * getWindowTitleFont reads this class's controlFont, giving Arial bold 12 (11 + 1) as a new
   * object on each call, and menu text shares controlFont. Colors resolve at call time through
   * getPrimary1 to 3, getSecondary2 and similar getters, so a subclass overriding them, as
   * NeutralTheme does, recolors system text, text highlight, window titles and primary controls.
   * Highlighted text follows getControlTextColor, which returns getControlInfo.
   */
  public BaseTheme() {
    super();
  }

  //--> public String getName()
  public String getName() {
    //--> return "Metal"
    return Messages.translate("Metal");
  }

  //--> public ColorUIResource getWindowTitleForeground
  public ColorUIResource getWindowTitleForeground() {
    //--> return white
    return getWhite();
  }

  //--> public ColorUIResource getWindowTitleBackground
  public ColorUIResource getWindowTitleBackground() {
    //--> return secondary2
    return getSecondary2();
  }

  //--> public ColorUIResource getPrimaryControl
  public ColorUIResource getPrimaryControl() {
    //--> return secondary2
    return getSecondary2();
  }

  //--> public ColorUIResource getSystemTextColor
  public ColorUIResource getSystemTextColor() {
    //--> return primary1
    return getPrimary1();
  }

  //--> public ColorUIResource getControlTextColor
  public ColorUIResource getControlTextColor() {
    //--> return controlInfo
    return getControlInfo();
  }

  //--> public ColorUIResource getInactiveControlTextColor
  public ColorUIResource getInactiveControlTextColor() {
    //--> return controlDisabled
    return getControlDisabled();
  }

  //--> public ColorUIResource getInactiveSystemTextColor
  public ColorUIResource getInactiveSystemTextColor() {
    //--> return secondary2
    return getSecondary2();
  }

  //--> public ColorUIResource getUserTextColor
  public ColorUIResource getUserTextColor() {
    //--> return black
    return getBlack();
  }

  //--> public ColorUIResource getTextHighlightColor
  public ColorUIResource getTextHighlightColor() {
    //--> return primary3
    return getPrimary3();
  }

  //--> public ColorUIResource getHighlightedTextColor
  public ColorUIResource getHighlightedTextColor() {
    //--> return controlTextColor
    return getControlTextColor();
  }

  //--> font the control: arial 11
  public FontUIResource getControlTextFont() {
    //--> return controlFont
    return controlFont;
  }

  //--> font the system: arial 11
  public FontUIResource getSystemTextFont() {
    //--> return systemFont
    return systemFont;
  }

  //--> font the user: arial 11
  public FontUIResource getUserTextFont() {
    //--> return userFont
    return userFont;
  }

  //--> font the menu: arial 11
  public FontUIResource getMenuTextFont() {
    //--> return controlFont
    return controlFont;
  }

  //--> font the window: bold, one point larger than the control font
  public FontUIResource getWindowTitleFont() {
    //--> return new FontUIResource(controlFont.name, bold, controlFont.size + 1)
    return new FontUIResource(controlFont.getName(), Font.BOLD, controlFont.getSize() + 1);
  }

  //--> font the small: arial 10
  public FontUIResource getSubTextFont() {
    //--> return subFont
    return subFont;
  }

}
