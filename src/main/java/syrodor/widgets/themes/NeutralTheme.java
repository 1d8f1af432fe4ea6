package syrodor.widgets.themes;

import syrodor.international.Messages;

import javax.swing.plaf.ColorUIResource;

/**
 * Metal theme with neutral gray primary colors.
 */

public class NeutralTheme extends BaseTheme {

  //--> private ColorUIResource primary1 = 103,103,103
  private final ColorUIResource primary1 = new ColorUIResource(103,103,103);
  //--> private ColorUIResource primary2 = 153,153,153
  private final ColorUIResource primary2 = new ColorUIResource(153,153,153);
  //--> private ColorUIResource primary3 = 204,204,204
  private final ColorUIResource primary3 = new ColorUIResource(204,204,204);

  /**
   * Three grays from darkest to lightest, 103, 153 and 204 per channel. BaseTheme uses primary1
   * for system text and primary3 for text highlight.
   */
  public NeutralTheme() {
    super();
  }

  //--> public String getName()
  public String getName() {
    //--> return "Neutral"
    return Messages.translate("Neutral");
  }

  //--> protected ColorUIResource getPrimary1(), getPrimary2(), getPrimary3
  protected ColorUIResource getPrimary1() { return primary1; }
  protected ColorUIResource getPrimary2() { return primary2; }
  protected ColorUIResource getPrimary3() { return primary3; }

}
