/*
 * Draws a thin vertical level gauge whose filled column follows the mixture's volume, capped at
 * the environment limit. The constructor disables ports 2 and 4, sizes the rest to 6 by 52 pixels
 * and makes that whole area the menu region.
 */
package syrodor.workbench.flasks;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import syrodor.chemistry.Mixture;
import syrodor.widgets.desktop.Anchor;

public class LevelGauge extends GaugeBase {

  private static final Color yellow = new Color(220,216,0);

  public LevelGauge(Mixture contents) {
    super(contents);

    enabled.clear(4);
    enabled.clear(2);

    Dimension profile = new Dimension(6,52);

    for(int i=0;i<5;i++)
      if(enabled.get(i))
        sizes[i] = profile;

    setSize(sizes[0]);

    styles[3] = Anchor.BOTTOM_CENTER;
    styles[1] = Anchor.BOTTOM_CENTER;

    shiftY[3] = -3;
    shiftY[1] = -3;

    menu.addRect(new Rectangle(0,0,6,52));
  }

  /**
   * FlaskPanel2.setDisplayMode reads this through isReady, so it never shows the overlay for this
   * gauge.
   */
  public boolean isDraggable()
  {  return false;  }

  public void paintLevel(Graphics g)
  {
    Mixture m = getModel();
    double v = m.getTotalVolume();
    double limit = m.getEnvironmentLimit();
    v = v > limit ? limit : v;

    // scale the capped volume to the height of the column
    v = v/0.0018;
    v = v*34.0;

    // Full scale 0.0018 gives 34 pixels: y = 14, the top of the tube outline, and height 35; half
    // that volume gives y = 31, height 18.
    int y = (int)Math.round(48.0 - v);

    int h = (int)v + 1;

    g.fillRect(2,y,2,h);
  }

  public void paintTicks(Graphics g)
  {  }

  public void paintFrame(Graphics g)
  {
    g.drawLine(1,14,1,47);
    g.drawLine(2,48,2,51);
    g.drawLine(3,51,3,48);
    g.drawLine(4,47,4,14);

    g.setColor(yellow);
    g.drawLine(0,1,0,4);
    g.drawLine(1,0,1,9);
    g.drawLine(2,0,2,12);
    g.drawLine(3,0,3,12);
    g.drawLine(4,0,4,9);
    g.drawLine(5,1,5,4);

    g.drawLine(0,13,5,13);
  }

  /**
   * Always top-centre, whatever styles holds.
   */
  public Anchor getDisplayStyle()
  {  return Anchor.TOP_CENTER;  }
}
