/*
 * Draws a flask-shaped gauge for a mixture model in two geometries: mode 1 is the outline style,
 * fitting in about 103 by 103 pixels, and any other mode is the upright style, 56 by 122 pixels.
 * The constructor fills the inherited size, anchor and offset tables, and setMode builds a context
 * menu whose rectangles repeat the hit-test bands used by contains. When painting, paintScale
 * shades the glass and fills liquid from the model's total volume. paintLevel turns total and
 * solvent volume into a percentage of the environment limit and passes it to paintTopMark and
 * paintTick, whose fall-through switches map each percentage to pixel rows. paintTicks and
 * paintFrame add the fixed mark and the border for the current mode.
 */
package syrodor.workbench.flasks;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import syrodor.chemistry.Component;
import syrodor.chemistry.Mixture;
import syrodor.widgets.ContextMenu;
import syrodor.widgets.desktop.Anchor;

/**
 * A flask gauge drawn either upright or in an outline style.
 */

public class ChemicalFlask extends GaugeBase {

  /**
   * Constructor
   * 
   * @param model
   *            the mixture to associate with this gauge as a model
   */
  public ChemicalFlask(Mixture model) {
    super(model);

    // State 3 is not used by this class
    enabled.clear(3);

    // Set up default graphic sizes for various styles
    Dimension ds1 = new Dimension(56, 122);
    // Slots 0, 2 and 4 all hold the same ds1 object, so changing that Dimension through one slot
    // changes the size seen by all three.
    Dimension ds2 = new Dimension(103, 103);
    sizes[0] = ds1;
    sizes[2] = ds1;
    sizes[4] = ds1;
    // Slot 1 alone gets the square size, which matches the extent of the outline shape tested in
    // contains().
    sizes[1] = ds2;

    // Set the current size
    setSize(sizes[0]);

    // Set up icon styles
    styles[4] = Anchor.TOP_CENTER;
    styles[2] = Anchor.TOP_CENTER;
    styles[1] = Anchor.TOP_LEFT;
    // Slot 1 is given an x offset of -2 and a y offset of 15.
    shiftX[1] = -2;
    shiftY[1] = 15;

    // Set the minimum size manually
    setMinSize(new Dimension(16, 20));

    // Set the secondary size
    setSize2(new Dimension(65, 80));

    // Set the spacing
    setSpacing(40);

  } // end constructor


  /**
   * Returns true if x, y is inside the graphic. Coordinates are relative to
   * top-left corner of visible graphic.
   */
  public boolean contains(int x, int y) {
    // Any mode other than 1 is tested against the upright shape, a union of inclusive horizontal
    // bands covering x 0..55 and y 0..121, which matches the 56 by 122 size. For example, (5, 60)
    // falls in the shoulder band, y 55..63, but that band starts at x 17, and no other band covers
    // y 60, so the point is outside.
    if (getMode() != 1) {
      return (x >= 22 && x <= 33 && y >= 0 && y <= 7) // neck
          || (x >= 23 && x <= 32 && y >= 8 && y <= 54) // neck
          || (x >= 17 && x <= 38 && y >= 55 && y <= 63) // shoulder
          || (x >= 10 && x <= 47 && y >= 64 && y <= 72) // body
          || (x >= 4 && x <= 51 && y >= 73 && y <= 81) // body
          || (x >= 0 && x <= 55 && y >= 82 && y <= 109) // body
          || (x >= 3 && x <= 52 && y >= 110 && y <= 116) // body
          || (x >= 6 && x <= 49 && y >= 117 && y <= 121); // bottom

    } else { // outline mode
      // The outline bands step right as y grows, tracing a neck that slants down to the body,
      // within x 0..101 and y 0..101. For example, (50, 40) lies in the y 37..42 band, whose x
      // range is 31..74, so it is inside.
      boolean b = (x >= 0 && x <= 12 && y >= 0 && y <= 6) // neck
          || (x >= 0 && x <= 18 && y >= 7 && y <= 12) // neck
          || (x >= 7 && x <= 26 && y >= 13 && y <= 20) // neck
          || (x >= 15 && x <= 34 && y >= 21 && y <= 28) // neck
          || (x >= 23 && x <= 42 && y >= 29 && y <= 36) // neck
          || (x >= 31 && x <= 74 && y >= 37 && y <= 42) // left shoulder
          || (x >= 37 && x <= 91 && y >= 43 && y <= 51) // shoulder
          || (x >= 40 && x <= 101 && y >= 52 && y <= 77) // side
          || (x >= 43 && x <= 99 && y >= 78 && y <= 85) // side
          || (x >= 48 && x <= 81 && y >= 86 && y <= 93) // corner
          || (x >= 54 && x <= 83 && y >= 94 && y <= 101); // bottom

      return b;
    }

  } // end contains()


  /**
   * Sets the display mode and rebuilds the context menu regions for it.
   */
  @Override
  public void setMode(int mode) {
    // The base call runs first; the branch below reads getMode() rather than the argument.
    super.setMode(mode);

    // Create a context menu appropriate to the mode
    menu = new ContextMenu();
    if (getMode() == 1) {
      // Each Rectangle(x, y, w, h) covers x..x+w-1 and y..y+h-1, giving exactly the outline bands
      // in contains(). For example, (0, 0, 13, 7) covers x 0..12 and y 0..6, and (31, 37, 44, 6)
      // covers x 31..74 and y 37..42.
      menu.addRect(new Rectangle(0, 0, 13, 7));
      menu.addRect(new Rectangle(0, 7, 19, 6));
      menu.addRect(new Rectangle(7, 13, 20, 8));
      menu.addRect(new Rectangle(15, 21, 20, 8));
      menu.addRect(new Rectangle(23, 29, 20, 8));
      menu.addRect(new Rectangle(31, 37, 44, 6));
      menu.addRect(new Rectangle(37, 43, 55, 9));
      menu.addRect(new Rectangle(40, 52, 62, 26));
      menu.addRect(new Rectangle(43, 78, 57, 8));
      menu.addRect(new Rectangle(48, 86, 34, 8));
      menu.addRect(new Rectangle(54, 94, 30, 8));

    } else {
      // These repeat the upright bands of contains(). For example, (23, 8, 10, 47) covers x 23..32
      // and y 8..54.
      menu.addRect(new Rectangle(22, 0, 12, 8));
      menu.addRect(new Rectangle(23, 8, 10, 47));
      menu.addRect(new Rectangle(17, 55, 22, 9));
      menu.addRect(new Rectangle(10, 64, 38, 9));
      menu.addRect(new Rectangle(4, 73, 48, 9));
      menu.addRect(new Rectangle(0, 82, 56, 28));
      menu.addRect(new Rectangle(3, 110, 50, 7));
      menu.addRect(new Rectangle(6, 117, 44, 5));
    }
    // Update menu x/y position
    menu.translate(getLeft(), getTop());

  } // end setMode()


  /**
   * Returns the vertical level measurement used for this flask.
   */
  public int getLevelPixel() {
    // The value is fixed at 42 and depends on neither the mode nor the model.
    return 42;
  }


  /**
   * Called from paint() to paint the flask background, including the glass, the
   * scale, and the backgound color
   */
  public void paintScale(Graphics gc) {

    // Draw glass
    Color c;
    // Locked takes priority over selected, and the plain foreground is used only when neither
    // applies.
    if (isLocked()) {
      c = getShadowColor();
    }
    else if (isSelected()) {
      c = getBorderColor();
    }
    else {
      c = getForeground();
    }
    // The window background's channels are the starting point for the glass shading columns below.
    Color cb = getWindow().getBackground();
    int rb = cb.getRed();
    int gb = cb.getGreen();
    int bb = cb.getBlue();

    // The liquid uses the model's getColor(), while paintLevel uses getDisplayColor() for solvent
    // marks.
    Color cl = getModel().getColor(); // liquid color
    int rl = cl.getRed();
    int gl = cl.getGreen();
    int bl = cl.getBlue();

    gc.setColor(c);
    // The two glass walls run down rows 0..77 at x 9 and x 53, and every shading column and fill
    // below lies between them.
    gc.drawLine(9, 0, 9, 77);
    gc.drawLine(53, 0, 53, 77);

    // Each step draws a mirrored pair of columns moving outward. At i = 1 they are x 23 and x 39,
    // and at i = 14 they are x 10 and x 52, just inside the walls.
    for (int i = 1; i <= 14; i++) {
      // Darkens by 4 per channel at each step, reaching 56 below the window background at i = 14.
      // These values are clamped at 0 because the Color constructor rejects negative components.
      gc.setColor(new Color(Math.max(0, rb - 4 * i), Math.max(0, gb - 4 * i),
          Math.max(0, bb - 4 * i)));
      gc.drawLine(24 - i, 0, 24 - i, 77);
      gc.drawLine(38 + i, 0, 38 + i, 77);
    }

    // Draw liquid level
    gc.setColor(new Color(rl, gl, bl));
    double dvol = getModel().getTotalVolume();
    // Total volume maps linearly onto 78 pixel rows. A volume of 0.9958 gives x = 0 and a top of
    // 77. A volume of 1.00576 gives x = 78 and a top of -1. The midpoint, 1.00078, gives x = 39
    // and a top of 38. Volumes below 0.9958 make x negative and put the top below row 77.
    double x = (dvol - 0.9958) / 0.009959999999999969 * (77.0 - (-1));
    int ileveltop = (int) Math.round(77.0 - x);
    // Vertical lift for each of the 14 darker edge columns. Outer columns start higher, so column
    // i = 13, at x 10 and x 52, begins 7 rows above ileveltop.
    int[] voff = { 0, 0, 1, 1, 1, 1, 2, 2, 3, 3, 4, 4, 5, 7 };

    // paint upper rectangle
    gc.fillRect(10, ileveltop, 43, (int) x + 1);

    // paint lower rectangle
    for (int i = 0; i <= 13; i++) {
      // use darker color
      int dr = rl - (4 * (i + 1));
      int dg = gl - (4 * (i + 1));
      int db = bl - (4 * (i + 1));
      if (dr < 0) dr = 0;
      if (dg < 0) dg = 0;
      if (db < 0) db = 0;
      gc.setColor(new Color(dr, dg, db));

      // draw only while the level lies above the bottom of the scale
      if ((ileveltop - voff[i]) < 78) {
        // These columns lie over the fill rectangle's edges, so they repaint its sides in darker
        // shades down to row 78.
        gc.drawLine(23 - i, ileveltop - voff[i], 23 - i, 78);
        gc.drawLine(39 + i, ileveltop - voff[i], 39 + i, 78);
      }
    }

    // The glass colour is restored so the label and the horizontal scale line at row 45 match the
    // walls.
    gc.setColor(c);
    gc.setFont(new Font("Arial", Font.PLAIN, 9));
    gc.drawString("1000", 22, 40); // scale label
    gc.drawLine(9, 45, 53, 45);
  } // end paintScale()


  /**
   * Called from paint() to paint volume of liquid in flask and nipple marks in
   * the scale if small
   */
  public void paintLevel(Graphics gc) {
    // Draw top nipple mark
    if (getModel().getLiquidVolume() > 0.0002) {
      // The percentage comes from total volume, while the gate above uses liquid volume. For
      // example, a total of 0.5 against a limit of 1.0 gives p = 50.
      double pv = getModel().getTotalVolume(); // get total
      double maxvol = getModel().getEnvironmentLimit();

      int p = (int) Math.round(pv * 100.0 / maxvol);
      // Outline mode draws the bottom row 101 unconditionally and leaves p unchanged, so p = 0
      // draws only that row. Upright mode raises p to at least 1 so a mark always appears. The
      // call below runs in both modes with p capped at 100.
      if (getMode() == 1)
        gc.drawLine(66, 101, 75, 101);
      else
        p = (p < 1) ? 1 : p; // always follow if topmark is painted
      paintTopMark(gc, (p > 100) ? 100 : p);
    }

    // Moles only decide whether any solvent mark is drawn, and the summed solvent volume sets its
    // height.
    double sum = 0; // solvent sum
    double sumv = 0;
    for (int i = 0; i < getModel().getSolventCount(); i++) {
      Component sol = getModel().getSolvent(i);
      sum += sol.getMoles();
      sumv += sol.getVolume();
    }

    if (sum > 0) { // don't draw if none of this solvent
      // The caller's colour is saved here and restored after the solvent marks are drawn.
      Color oldColor = gc.getColor();
      gc.setColor(getModel().getDisplayColor());
      double pv = sumv;
      // Only the upper bound is clamped, so a tiny solvent volume can round to p = 0.
      int p = (int) Math.round(100.0 * pv / getModel().getEnvironmentLimit());
      p = (p > 100) ? 100 : p; // don't exceed total liquid

      // The step is 1 in both modes; only the offset differs, 3 for outline and 4 for upright.
      int m = 1; // set increment to 1

      int offset = 3; // offset from line to draw

      if (getMode() != 1) {
        offset = 4; // upright style is offset more
        m = 1;
      }

      // Add half the offset if anything is painted
      if (p > 0) p += (offset / 2);
      // A result of zero or less reaches the default branch and draws nothing.
      paintTopMark(gc, p - offset);
      // At most four ticks are drawn, stopping early once p reaches 0. n rises from 1 to 4 while p
      // falls, so each lower tick is drawn wider.
      for (int i = 1; p > 0 && (i < 5); i++) {
        paintTick(gc, p, i);
        p -= m;
      }

      gc.setColor(oldColor); // restore color
    }

  } // end paintLevel()


  /**
   * Paints the topmark graphic on the outside of the flask.
   */

  public void paintTopMark(Graphics gc, int p) {
    // Outline style: values above 97 add the shoulder rows according to total volume, then draw
    // the full body. The switch falls through, so entering at case p draws that row and every row
    // down to 95. The tail rows 96..101 after the switch complete the shape.
    if (getMode() == 1) {
      if (p > 97) {
        double dvol = getModel().getTotalVolume();
        double maxvol = getModel().getEnvironmentLimit();

        double ph5 = 0.99799;
        double ph7 = 0.99579;

        // Do the shoulder
        if (dvol > ph5) {
          // inc is the fraction of the way from ph5 to the limit, scaled to 19 rows. For example,
          // halfway gives round(9.5) = 10, drawing rows 40 up to 30, each shifted one pixel left
          // to follow the slanted neck.
          int inc = (int) Math.round((dvol - ph5) / (maxvol - ph5) * (17 - (-2)));
          for (int i = 0; i <= inc; i++)
            gc.drawLine(35 - i, 40 - i, 45 - i, 40 - i);

        }
        // These thresholds fall in order, so each lower volume still fills rows 41..44 one at a
        // time; each check is independent of the others.
        if (dvol > 0.99698) gc.drawLine(36, 41, 47, 41);

        if (dvol > ph7) gc.drawLine(37, 42, 49, 42);

        if (dvol > 0.99438)
          gc.drawLine(38, 43, 52, 43);
        if (dvol > 0.99252)
          gc.drawLine(38, 44, 57, 44);

        // Forcing 97 makes the switch draw every body row below the shoulder.
        p = 97; // continue with the full body
      }

      switch (p) {
        // Case 1 skips all switch rows, so only the tail rows after the switch are drawn.
        case 1:
          break;
        // For example, p = 50 enters at row 69, falls through to row 95, breaks, and then draws
        // the tail rows 96..101.
        case 97:
          gc.drawLine(40, 45, 66, 45);
          gc.drawLine(41, 46, 77, 46);
        case 96:
          gc.drawLine(41, 47, 81, 47);
        case 95:
        case 94:
          gc.drawLine(42, 48, 83, 48);
        case 93:
          gc.drawLine(42, 49, 85, 49);
        case 92:
        case 91:
          gc.drawLine(43, 50, 87, 50);
        case 90:
          gc.drawLine(43, 51, 89, 51);
        case 89:
        case 88:
          gc.drawLine(43, 52, 90, 52);
        case 87:
        case 86:
          gc.drawLine(44, 53, 91, 53);
        case 85:
        case 84:
          gc.drawLine(44, 54, 92, 54);
        case 83:
        case 82:
          gc.drawLine(44, 55, 93, 55);
        case 81:
        case 80:
          gc.drawLine(44, 56, 94, 56);
        case 79:
        case 78:
          gc.drawLine(44, 57, 95, 57);
        case 77:
        case 76:
          gc.drawLine(45, 58, 96, 58);
        case 75:
        case 74:
          gc.drawLine(45, 59, 97, 59);
        case 73:
        case 72:
        case 71:
          gc.drawLine(45, 60, 97, 60);
        case 70:
        case 69:
          gc.drawLine(45, 61, 98, 61);
        case 68:
        case 67:
          gc.drawLine(45, 62, 99, 62);
        case 66:
        case 65:
        case 64:
          gc.drawLine(45, 63, 99, 63);
        case 63:
        case 62:
          gc.drawLine(45, 64, 100, 64);
        case 61:
        case 60:
        case 59:
          gc.drawLine(45, 65, 100, 65);
        case 58:
        case 57:
        case 56:
          gc.drawLine(45, 66, 101, 66);
        case 55:
        case 54:
          gc.drawLine(46, 67, 101, 67);
        case 53:
        case 52:
        case 51:
          gc.drawLine(46, 68, 101, 68);
        case 50:
        case 49:
          gc.drawLine(46, 69, 101, 69);
        case 48:
        case 47:
        case 46:
          gc.drawLine(46, 70, 101, 70);
        case 45:
        case 44:
          gc.drawLine(46, 71, 101, 71);
        case 43:
        case 42:
        case 41:
          gc.drawLine(46, 72, 101, 72);
        case 40:
        case 39:
        case 38:
          gc.drawLine(46, 73, 101, 73);
        case 37:
        case 36:
          gc.drawLine(46, 74, 101, 74);
        case 35:
        case 34:
        case 33:
          gc.drawLine(46, 75, 101, 75);
        case 32:
        case 31:
          gc.drawLine(46, 76, 100, 76);
        case 30:
        case 29:
        case 28:
          gc.drawLine(46, 77, 99, 77);
        case 27:
        case 26:
          gc.drawLine(47, 78, 98, 78);
        case 25:
        case 24:
          gc.drawLine(47, 79, 97, 79);
        case 23:
        case 22:
          gc.drawLine(47, 80, 96, 80);
        case 21:
        case 20:
          gc.drawLine(47, 81, 95, 81);
        case 19:
        case 18:
          gc.drawLine(48, 82, 94, 82);
        case 17:
        case 16:
          gc.drawLine(48, 83, 93, 83);
        case 15:
        case 14:
          gc.drawLine(49, 84, 92, 84);
        case 13:
        case 12:
          gc.drawLine(49, 85, 91, 85);
        case 11:
          gc.drawLine(50, 86, 90, 86);
        case 10:
          gc.drawLine(50, 87, 89, 87);
        case 9:
        case 8:
          gc.drawLine(51, 88, 88, 88);
        case 7:
          gc.drawLine(51, 89, 87, 89);
        case 6:
          gc.drawLine(52, 90, 86, 90);
        case 5:
          gc.drawLine(53, 91, 85, 91);
        case 4:
          gc.drawLine(54, 92, 84, 92);
        case 3:
          gc.drawLine(55, 93, 83, 93);
          gc.drawLine(56, 94, 82, 94);
        case 2:
          gc.drawLine(57, 95, 81, 95);
          break;
        // p is never above 97 here, so this branch is reached only for values below 1, and it also
        // skips the tail.
        default:
          return;
      }
      // The rows 96..101 form the rounded bottom and are drawn for every p from 1 to 97.
      gc.drawLine(58, 96, 80, 96); // double wide
      gc.drawLine(59, 97, 79, 97);
      gc.drawLine(61, 98, 78, 98);
      gc.drawLine(62, 99, 77, 99);
      gc.drawLine(64, 100, 76, 100);
      gc.drawLine(66, 101, 75, 101);
    }
    else {
      // upright style
      if (p > 97) {
        // complete the border below water line
        gc.drawLine(23, 57, 32, 57);
        gc.drawLine(23, 58, 32, 58);

        p = 97; // set p to force the partial mark +

        // Above 97 the neck is filled by volume: y scales the distance from 0.992507 to the limit
        // onto 45 rows. With y = 45 the fill starts at row 13 with height 46, covering rows
        // 13..58. The two single-pixel lines mark the corners one row higher at x 24 and x 31.
        double dvol = getModel().getTotalVolume();
        double maxvol = getModel().getEnvironmentLimit();

        if (dvol > 0.992507) {
          double y = (dvol - 0.992507) / (maxvol - 0.992507) * 45.0;
          gc.fillRect(24, (int) Math.round(58.0 - y), 8, (int) y + 1);
          gc.drawLine(24, (int) Math.round(57.0 - y), 24, (int) Math.round(57.0 - y));
          gc.drawLine(31, (int) Math.round(57.0 - y), 31, (int) Math.round(57.0 - y));
        }
      }

      // The upright switch works the same way. Cases 1 and 2 draw only row 120, and values below 1
      // return without drawing. For example, p = 50 draws rows 98..119, then row 120 after the
      // switch.
      switch (p) {
        case 1:
        case 2:
          break;
        case 97:
          // Draw outer surface
          gc.drawLine(23, 59, 32, 59);
          gc.drawLine(22, 60, 33, 60);
          gc.drawLine(22, 61, 33, 61);
          gc.drawLine(21, 62, 34, 62);
          gc.drawLine(21, 63, 34, 63);
          gc.drawLine(20, 64, 35, 64);
          gc.drawLine(19, 65, 36, 65);
        case 96:
          gc.drawLine(19, 66, 36, 66);
          gc.drawLine(18, 67, 37, 67);
          gc.drawLine(17, 68, 38, 68);
        case 95:
          gc.drawLine(16, 69, 39, 69);
          gc.drawLine(15, 70, 40, 70);
        case 94:
          gc.drawLine(14, 71, 41, 71);
          gc.drawLine(13, 72, 42, 72);
        case 93:
          gc.drawLine(13, 73, 42, 73);
        case 92:
          gc.drawLine(12, 74, 43, 74);
        case 91:
          gc.drawLine(11, 75, 44, 75);
        case 90:
          gc.drawLine(10, 76, 45, 76);
        case 89:
          gc.drawLine(9, 77, 46, 77);
        case 88:
          gc.drawLine(8, 78, 47, 78);
        case 87:
          gc.drawLine(7, 79, 48, 79);
        case 86:
        case 85:
          gc.drawLine(7, 80, 48, 80);
        case 84:
          gc.drawLine(6, 81, 49, 81);
        case 83:
        case 82:
          gc.drawLine(5, 82, 50, 82);
        case 81:
          gc.drawLine(5, 83, 50, 83);
        case 80:
        case 79:
          gc.drawLine(4, 84, 51, 84);
        case 78:
        case 77:
          gc.drawLine(4, 85, 51, 85);
        case 76:
        case 75:
          gc.drawLine(4, 86, 51, 86);
        case 74:
        case 73:
          gc.drawLine(3, 87, 52, 87);
        case 72:
        case 71:
          gc.drawLine(3, 88, 52, 88);
        case 70:
        case 69:
          gc.drawLine(3, 89, 52, 89);
        case 68:
        case 67:
          gc.drawLine(2, 90, 53, 90);
        case 66:
        case 65:
          gc.drawLine(2, 91, 53, 91);
        case 64:
        case 63:
          gc.drawLine(2, 92, 53, 92);
        case 62:
        case 61:
        case 60:
          gc.drawLine(1, 93, 54, 93);
        case 59:
        case 58:
          gc.drawLine(1, 94, 54, 94);
        case 57:
        case 56:
          gc.drawLine(1, 95, 54, 95);
        case 55:
        case 54:
        case 53:
          gc.drawLine(1, 96, 54, 96);
        case 52:
        case 51:
          gc.drawLine(1, 97, 54, 97);
        case 50:
        case 49:
        case 48:
          gc.drawLine(1, 98, 54, 98);
        case 47:
        case 46:
          gc.drawLine(1, 99, 54, 99);
        case 45:
        case 44:
          gc.drawLine(1, 100, 54, 100);
        case 43:
        case 42:
        case 41:
          gc.drawLine(1, 101, 54, 101);
        case 40:
        case 39:
          gc.drawLine(1, 102, 54, 102);
        case 38:
        case 37:
        case 36:
          gc.drawLine(1, 103, 54, 103);
        case 35:
        case 34:
          gc.drawLine(1, 104, 54, 104);
        case 33:
        case 32:
          gc.drawLine(1, 105, 54, 105);
        case 31:
        case 30:
        case 29:
          gc.drawLine(1, 106, 54, 106);
        case 28:
        case 27:
          gc.drawLine(2, 107, 53, 107);
        case 26:
        case 25:
        case 24:
          gc.drawLine(2, 108, 53, 108);
        case 23:
        case 22:
          gc.drawLine(2, 109, 53, 109);
        case 21:
        case 20:
          gc.drawLine(2, 110, 53, 110);
        case 19:
        case 18:
          gc.drawLine(3, 111, 52, 111);
        case 17:
        case 16:
          gc.drawLine(3, 112, 52, 112);
        case 15:
        case 14:
          gc.drawLine(3, 113, 52, 113);
        case 13:
        case 12:
          gc.drawLine(4, 114, 51, 114);
        case 11:
        case 10:
          gc.drawLine(4, 115, 51, 115);
        case 9:
        case 8:
          gc.drawLine(5, 116, 50, 116);
        case 7:
        case 6:
          gc.drawLine(5, 117, 50, 117);
        case 5:
        case 4:
          gc.drawLine(6, 118, 49, 118);
        case 3:
          gc.drawLine(7, 119, 48, 119);
          break;
        default:
          return;
      }
      gc.drawLine(8, 120, 47, 120);
    } // END else upright style

  } // end paintTopMark


  /**
   * Paints nipple ticks for quantities of solvent in mixture.
   */
  public void paintTick(Graphics gc, int p, int n) {

    // Each outline case picks one row for the level and widens it by n. For example, case 5 spans
    // 68-4n..69+4n, which is 64..73 at n = 1 and 52..85 at n = 4. Values above 80, which
    // paintLevel can pass, draw nothing.
    if (getMode() == 1) {
      switch (p) {
        case 1:
          // At the bottom level only the first row grows with n, and the rows below repeat the
          // shape's tail.
          gc.drawLine(59, 96, 76 + n, 96);
          gc.drawLine(60, 97, 79, 97);
          gc.drawLine(62, 98, 78, 98);
          gc.drawLine(64, 99, 77, 99);
          gc.drawLine(67, 100, 76, 100);
          break;

        case 2:
          gc.drawLine(64 - 2 * n, 94, 74 + 2 * n, 94);
          gc.drawLine(61 - n, 95, 77 + n, 95);
          break;

        case 3:
          gc.drawLine(62 - 2 * n, 93, 75 + 2 * n, 93);
          break;

        case 4:
          gc.drawLine(65 - 3 * n, 92, 72 + 3 * n, 92);
          break;

        case 5:
          gc.drawLine(68 - 4 * n, 91, 69 + 4 * n, 91);
          break;

        case 6:
          gc.drawLine(67 - 4 * n, 90, 70 + 4 * n, 90);
          break;

        case 7:
          gc.drawLine(67 - 4 * n, 89, 71 + 4 * n, 89);
          break;

        case 8:
          gc.drawLine(67 - 4 * n, 88, 71 + 4 * n, 88);
          break;

        case 9:
        case 10:
          gc.drawLine(67 - 4 * n, 87, 71 + 4 * n, 87);
          break;

        case 11:
          gc.drawLine(66 - 4 * n, 86, 70 + 4 * n, 86);
          break;

        case 12:
        case 13:
          gc.drawLine(67 - 4 * n, 85, 71 + 4 * n, 85);
          break;

        case 14:
        case 15:
          gc.drawLine(66 - 4 * n, 83, 70 + 4 * n, 83);
          gc.drawLine(66 - 4 * n, 84, 70 + 4 * n, 84);
          break;

        case 16:
        case 17:
          gc.drawLine(66 - 4 * n, 82, 70 + 4 * n, 82);
          break;

        case 18:
        case 19:
          gc.drawLine(67 - 4 * n, 81, 71 + 4 * n, 81);
          break;

        case 20:
        case 21:
          gc.drawLine(67 - 4 * n, 80, 71 + 4 * n, 80);
          break;

        case 22:
        case 23:
          gc.drawLine(68 - 4 * n, 79, 72 + 4 * n, 79);
          break;

        case 24:
        case 25:
        case 26:
          gc.drawLine(67 - 4 * n, 78, 71 + 4 * n, 78);
          break;

        case 27:
        case 28:
          gc.drawLine(67 - 4 * n, 77, 71 + 4 * n, 77);
          break;

        case 29:
        case 30:
        case 31:
          gc.drawLine(68 - 4 * n, 76, 72 + 4 * n, 76);
          break;

        case 32:
        case 33:
          gc.drawLine(68 - 4 * n, 75, 72 + 4 * n, 75);
          break;

        case 34:
        case 35:
        case 36:
          gc.drawLine(68 - 4 * n, 74, 72 + 4 * n, 74);
          break;

        case 37:
        case 38:
        case 39:
          gc.drawLine(68 - 4 * n, 73, 72 + 4 * n, 73);
          break;

        case 40:
        case 41:
          gc.drawLine(67 - 4 * n, 72, 71 + 4 * n, 72);
          break;

        case 42:
        case 43:
        case 44:
          gc.drawLine(66 - 4 * n, 71, 70 + 4 * n, 71);
          break;

        case 45:
        case 46:
        case 47:
          gc.drawLine(66 - 4 * n, 70, 70 + 4 * n, 70);
          break;

        case 48:
        case 49:
          gc.drawLine(67 - 4 * n, 69, 71 + 4 * n, 69);
          break;

        case 50:
        case 51:
        case 52:
          gc.drawLine(66 - 4 * n, 68, 70 + 4 * n, 68);
          break;

        case 53:
        case 54:
        case 55:
          gc.drawLine(66 - 4 * n, 67, 70 + 4 * n, 67);
          break;

        case 56:
        case 57:
        case 58:
          gc.drawLine(66 - 4 * n, 66, 70 + 4 * n, 66);
          break;

        case 59:
        case 60:
          gc.drawLine(67 - 4 * n, 65, 71 + 4 * n, 65);
          break;

        case 61:
        case 62:
        case 63:
          gc.drawLine(67 - 4 * n, 64, 71 + 4 * n, 64);
          break;

        case 64:
        case 65:
        case 66:
          gc.drawLine(68 - 4 * n, 63, 72 + 4 * n, 63);
          break;

        case 67:
        case 68:
          gc.drawLine(67 - 4 * n, 62, 71 + 4 * n, 62);
          break;

        case 69:
        case 70:
        case 71:
          gc.drawLine(67 - 4 * n, 61, 71 + 4 * n, 61);
          break;

        case 72:
        case 73:
          gc.drawLine(67 - 4 * n, 60, 71 + 4 * n, 60);
          break;

        case 74:
        case 75:
        case 76:
          gc.drawLine(68 - 4 * n, 59, 72 + 4 * n, 59);
          break;

        case 77:
        case 78:
          gc.drawLine(68 - 4 * n, 58, 72 + 4 * n, 58);
          break;

        case 79:
        case 80:
          gc.drawLine(67 - 4 * n, 57, 71 + 4 * n, 57);
          break;

        default:
          break;
      }
    } // END outline mode
    else {
      // Graduations drawn from inside
      switch (p) {
        case 1:
        case 2:
          gc.drawLine(26 - 4 * n, 120, 31 + 4 * n, 120);
          break;

        case 5:
        case 4:
          // Cases 4 and 5 fall into case 3, so they draw both row 118 and row 119.
          gc.drawLine(25 - 4 * n, 118, 30 + 4 * n, 118);
        case 3:
          gc.drawLine(26 - 4 * n, 119, 31 + 4 * n, 119);
          break;

        case 7:
        case 6:
          gc.drawLine(25 - 4 * n, 117, 30 + 4 * n, 117);
          break;

        case 9:
        case 8:
          gc.drawLine(25 - 4 * n, 116, 30 + 4 * n, 116);
          break;

        case 11:
        case 10:
          gc.drawLine(26 - 4 * n, 115, 31 + 4 * n, 115);
          break;

        case 13:
        case 12:
          gc.drawLine(27 - 4 * n, 114, 32 + 4 * n, 114);
          break;

        case 15:
        case 14:
          gc.drawLine(27 - 4 * n, 113, 32 + 4 * n, 113);
          break;

        case 17:
        case 16:
          gc.drawLine(26 - 4 * n, 112, 31 + 4 * n, 112);
          break;

        case 19:
        case 18:
          gc.drawLine(27 - 4 * n, 111, 32 + 4 * n, 111);
          break;

        case 21:
        case 20:
          gc.drawLine(27 - 4 * n, 110, 32 + 4 * n, 110);
          break;

        case 23:
        case 22:
          gc.drawLine(27 - 4 * n, 109, 32 + 4 * n, 109);
          break;

        case 26:
        case 25:
        case 24:
          gc.drawLine(26 - 4 * n, 108, 31 + 4 * n, 108);
          break;

        case 28:
        case 27:
          gc.drawLine(26 - 4 * n, 107, 31 + 4 * n, 107);
          break;

        case 31:
        case 30:
        case 29:
          gc.drawLine(26 - 4 * n, 106, 31 + 4 * n, 106);
          break;

        case 33:
        case 32:
          gc.drawLine(25 - 4 * n, 105, 30 + 4 * n, 105);
          break;

        case 35:
        case 34:
          gc.drawLine(25 - 4 * n, 104, 30 + 4 * n, 104);
          break;

        case 38:
        case 37:
        case 36:
          gc.drawLine(25 - 4 * n, 103, 30 + 4 * n, 103);
          break;

        case 40:
        case 39:
          gc.drawLine(26 - 4 * n, 102, 31 + 4 * n, 102);
          break;

        case 43:
        case 42:
        case 41:
          gc.drawLine(26 - 4 * n, 101, 31 + 4 * n, 101);
          break;

        case 45:
        case 44:
          gc.drawLine(27 - 4 * n, 100, 32 + 4 * n, 100);
          break;

        case 47:
        case 46:
          gc.drawLine(27 - 4 * n, 99, 32 + 4 * n, 99);
          break;

        case 50:
        case 49:
        case 48:
          gc.drawLine(26 - 4 * n, 98, 31 + 4 * n, 98);
          break;

        case 52:
        case 51:
          gc.drawLine(25 - 4 * n, 97, 30 + 4 * n, 97);
          break;

        case 55:
        case 54:
        case 53:
          gc.drawLine(26 - 4 * n, 96, 31 + 4 * n, 96);
          break;

        case 57:
        case 56:
          gc.drawLine(25 - 4 * n, 95, 30 + 4 * n, 95);
          break;

        case 59:
        case 58:
          gc.drawLine(26 - 4 * n, 94, 31 + 4 * n, 94);
          break;

        case 61:
        case 60:
          gc.drawLine(26 - 4 * n, 93, 31 + 4 * n, 93);
          break;

        case 64:
        case 63:
          gc.drawLine(26 - 4 * n, 92, 31 + 4 * n, 92);
          break;

        case 66:
        case 65:
          gc.drawLine(27 - 4 * n, 91, 32 + 4 * n, 91);
          break;

        case 68:
        case 67:
          gc.drawLine(27 - 4 * n, 90, 32 + 4 * n, 90);
          break;

        case 70:
        case 69:
          gc.drawLine(27 - 4 * n, 89, 32 + 4 * n, 89);
          break;

        case 72:
        case 71:
          gc.drawLine(26 - 4 * n, 88, 31 + 4 * n, 88);
          break;

        case 74:
        case 73:
          gc.drawLine(25 - 4 * n, 87, 30 + 4 * n, 87);
          break;

        case 76:
        case 75:
          gc.drawLine(26 - 4 * n, 86, 31 + 4 * n, 86);
          break;

        case 78:
        case 77:
          gc.drawLine(26 - 4 * n, 85, 31 + 4 * n, 85);
          break;

        case 80:
        case 79:
          gc.drawLine(25 - 4 * n, 84, 30 + 4 * n, 84);
          break;

        default:
          break;
      }
    }

  } // end paintTick()


  /**
   * Called from paint() to paint the tick marks on the flask, if any
   */
  public void paintTicks(Graphics gc) {

    // One fixed mark per mode: a short diagonal on the outline neck, or a horizontal line across
    // the upright neck at row 43.
    if (getMode() == 1) {
      gc.drawLine(31, 35, 35, 31);
    }
    else {
      gc.drawLine(24, 43, 31, 43);
    }

  } // end paintTicks()


  /**
   * Called from paint() to paint the border on the flask.
   */
  public void paintFrame(Graphics gc) {

    if (getMode() == 1) {
      // The outline border starts at the mouth, runs down the right side of the slanted neck and
      // around the body and bottom, then climbs back along the left side. Each segment starts
      // about one pixel past where the last one ended.
      gc.drawLine(0, 7, 7, 0);
      gc.drawLine(8, 0, 12, 4);

      // Draw from top
      gc.drawLine(12, 6, 45, 39);
      gc.drawLine(46, 40, 47, 40);
      gc.drawLine(48, 41, 49, 41);
      gc.drawLine(50, 42, 52, 42);
      gc.drawLine(53, 43, 57, 43);
      gc.drawLine(58, 44, 66, 44);
      gc.drawLine(67, 45, 77, 45);
      gc.drawLine(78, 46, 81, 46);
      gc.drawLine(82, 47, 83, 47);
      gc.drawLine(84, 48, 85, 48);
      gc.drawLine(86, 49, 87, 49);
      gc.drawLine(88, 50, 89, 50);
      gc.drawLine(90, 51, 98, 59);
      gc.drawLine(98, 60, 100, 62);
      gc.drawLine(100, 63, 101, 64);
      gc.drawLine(101, 65, 102, 66);
      gc.drawLine(102, 67, 102, 75);
      gc.drawLine(101, 76, 76, 101);
      gc.drawLine(75, 102, 66, 102);
      gc.drawLine(65, 101, 64, 101);
      gc.drawLine(63, 100, 62, 100);
      gc.drawLine(61, 99, 60, 98);
      gc.drawLine(59, 98, 51, 90);
      gc.drawLine(50, 89, 50, 88);
      gc.drawLine(49, 87, 49, 86);
      gc.drawLine(48, 85, 48, 84);
      gc.drawLine(47, 83, 47, 82);
      gc.drawLine(46, 81, 46, 78);
      gc.drawLine(45, 77, 45, 67);
      gc.drawLine(44, 66, 44, 58);
      gc.drawLine(43, 57, 43, 53);
      gc.drawLine(42, 52, 42, 50);
      gc.drawLine(41, 49, 41, 48);
      gc.drawLine(40, 47, 40, 46);
      gc.drawLine(39, 45, 6, 12);

      // The closing segment ends at (0, 8), next to where the first segment starts at (0, 7).
      gc.drawLine(4, 12, 0, 8);

    }
    else {
      // draw from the top of the neck around the body
      gc.drawLine(23, 0, 32, 0);
      gc.drawLine(33, 1, 33, 7);
      gc.drawLine(32, 8, 32, 56);
      gc.drawLine(33, 57, 33, 59);
      gc.drawLine(34, 60, 34, 61);
      gc.drawLine(35, 62, 35, 63);
      gc.drawLine(36, 64, 37, 65);
      gc.drawLine(37, 66, 43, 72);
      gc.drawLine(43, 73, 49, 79);
      gc.drawLine(49, 80, 51, 82);
      gc.drawLine(51, 83, 52, 84);
      gc.drawLine(52, 85, 52, 86);
      gc.drawLine(53, 87, 53, 89);
      gc.drawLine(54, 90, 54, 92);
      gc.drawLine(55, 93, 55, 106);
      gc.drawLine(54, 107, 54, 110);
      gc.drawLine(53, 111, 53, 113);
      gc.drawLine(52, 114, 52, 115);
      gc.drawLine(51, 116, 51, 117);
      gc.drawLine(50, 118, 47, 121);
      gc.drawLine(46, 121, 8, 121);

      gc.drawLine(7, 120, 5, 118);
      gc.drawLine(4, 117, 4, 116);
      gc.drawLine(3, 115, 3, 114);
      gc.drawLine(2, 113, 2, 111);
      gc.drawLine(1, 110, 1, 107);
      gc.drawLine(0, 106, 0, 93);
      gc.drawLine(1, 92, 1, 90);
      gc.drawLine(2, 89, 2, 87);
      gc.drawLine(3, 86, 3, 84);
      gc.drawLine(4, 83, 4, 82);
      gc.drawLine(5, 81, 6, 80);
      gc.drawLine(6, 79, 12, 73);
      gc.drawLine(12, 72, 18, 66);
      gc.drawLine(18, 65, 19, 64);
      gc.drawLine(20, 63, 20, 62);
      gc.drawLine(21, 61, 21, 60);
      gc.drawLine(22, 59, 22, 57);
      gc.drawLine(23, 56, 23, 8);
      gc.drawLine(22, 7, 22, 1);

    }
  }

} // end class ChemicalFlask
