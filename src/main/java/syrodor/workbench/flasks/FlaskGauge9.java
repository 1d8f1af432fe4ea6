/*
 * Draws a gauge for a Mixture inside a flask outline and answers hit tests against that outline.
 * Mode 1 uses a tilted shape about 70 by 70 pixels, and every other mode uses an upright shape 51
 * by 69. contains, the ContextMenu rectangles built in setMode, paintFrame, paintLevel and
 * paintTicks all branch on getMode() == 1 with matching coordinates, so the clickable area, the
 * menu area and the drawing stay aligned. paintLevel(Graphics) turns model volumes into a
 * percentage of the environment limit; paintLevel(Graphics,int) fills rows from that percentage
 * down to the bottom, and paintTick adds tapering strokes at the top of the solvent layer.
 */
package syrodor.workbench.flasks;

import syrodor.chemistry.Component;
import syrodor.chemistry.Mixture;
import syrodor.widgets.ContextMenu;
import syrodor.widgets.desktop.Anchor;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A gauge drawn in one of two flask shapes, depending on the mode.
 */
public class FlaskGauge9 extends GaugeBase {

  /**
   * Constructor.
   * 
   * @param model the model
   */
  public FlaskGauge9(Mixture model) {
    super(model);
    // Clears entry 3 of the inherited enabled set before the size and style tables are filled.
    enabled.clear(3);

    // The two sizes match the outlines tested in contains: upright bands reach x 0..50 and y
    // 0..68, giving 51 by 69, while tilted bands reach x 0..69 and y 0..69, giving 70 by 70.
    Dimension d0 = new Dimension(51, 69);
    Dimension d1 = new Dimension(70, 70);

    // Establish sizes
    sizes[0] = d0;
    // Indexes 0, 2 and 4 share the upright size; index 1 gets the square size, which agrees with
    // the drawing code using the tilted shape only for mode 1.
    sizes[2] = d0;
    sizes[4] = d0;
    sizes[1] = d1;
    
    // The gauge starts at the upright size, the same entry used by indexes 0, 2 and 4.
    setSize(sizes[0]);
    
    // Indexes 2 and 4 anchor at the top centre, while index 1, the tilted shape, anchors at the
    // top left.
    styles[4] = Anchor.TOP_CENTER;
    styles[2] = Anchor.TOP_CENTER;
    styles[1] = Anchor.TOP_LEFT;
    
    // Index 1 is the only entry given a vertical offset, 17 pixels down; both index 1 and index 4
    // move 2 pixels left.
    shiftX[1] = -2;
    shiftY[1] = 17;
    shiftX[4] = -2;
    }

  /** Tests whether a point lies inside the flask outline. */
  public boolean contains(int x, int y) {
    // Test each horizontal band of the outline
    boolean flag = false;
    // Each clause is one horizontal band with inclusive bounds in the gauge's own coordinates, so
    // a point hits when it falls in any band. For example, point (20, 3) misses in mode 1, where
    // the band for y 0..4 covers only x 8..14, but hits in the upright shape, where that band
    // covers x 16..34.
    if (getMode() == 1) {
      flag = ( ( x >=  8 && x <= 14 && y >=  0 && y <=  4 ) ||
               ( x >=  3 && x <= 19 && y >=  5 && y <=  9 ) ||
               ( x >=  0 && x <= 27 && y >= 10 && y <= 14 ) ||
               ( x >=  5 && x <= 38 && y >= 15 && y <= 19 ) ||
               ( x >= 10 && x <= 49 && y >= 20 && y <= 23 ) ||
               ( x >= 13 && x <= 61 && y >= 24 && y <= 27 ) ||
               ( x >= 15 && x <= 66 && y >= 28 && y <= 31 ) ||
               ( x >= 17 && x <= 69 && y >= 32 && y <= 39 ) ||
               ( x >= 20 && x <= 68 && y >= 40 && y <= 46 ) ||
               ( x >= 23 && x <= 61 && y >= 47 && y <= 55 ) ||
               ( x >= 26 && x <= 52 && y >= 56 && y <= 61 ) ||
               ( x >= 28 && x <= 46 && y >= 62 && y <= 66 ) ||
               ( x >= 32 && x <= 41 && y >= 67 && y <= 69 ) );
      }
    else {
      // The upright bands form a narrow neck from y 0 to 22 that widens to the full 0..50 width at
      // y 53..63, then narrows by one pixel at the base.
      flag = ( ( x >= 16 && x <= 34 && y >=  0 && y <=  4 ) ||
               ( x >= 18 && x <= 32 && y >=  5 && y <= 15 ) ||
               ( x >= 16 && x <= 34 && y >= 16 && y <= 22 ) ||
               ( x >= 14 && x <= 36 && y >= 23 && y <= 28 ) ||
               ( x >= 11 && x <= 39 && y >= 29 && y <= 34 ) ||
               ( x >=  8 && x <= 42 && y >= 35 && y <= 40 ) ||
               ( x >=  5 && x <= 45 && y >= 41 && y <= 46 ) ||
               ( x >=  2 && x <= 48 && y >= 47 && y <= 52 ) ||
               ( x >=  0 && x <= 50 && y >= 53 && y <= 63 ) ||
               ( x >=  1 && x <= 49 && y >= 64 && y <= 68 ) );
      }
    // Coordinates outside every band, including negative ones, give false.
    return flag;
    }

  /** Set mode of this object. */
  public void setMode(int n) {
    // The superclass call comes first, so that getMode() below already returns the new mode when
    // the outline is chosen.
    super.setMode(n);
    
    // Create and locate outline
    menu = new ContextMenu();
    // Each rectangle is the same band as in contains, converted to a width and height that count
    // both ends. For example, x 8..14 and y 0..4 become Rectangle(8, 0, 7, 5), because 14 - 8 + 1
    // = 7 and 4 - 0 + 1 = 5.
    if (getMode() == 1) {
      menu.addRect(new Rectangle(8, 0, 7, 5));
      menu.addRect(new Rectangle(3, 5, 17, 5));
      menu.addRect(new Rectangle(0, 10, 28, 5));
      menu.addRect(new Rectangle(5, 15, 34, 5));
      menu.addRect(new Rectangle(10, 20, 40, 4));
      menu.addRect(new Rectangle(13, 24, 49, 4));
      menu.addRect(new Rectangle(15, 28, 52, 4));
      menu.addRect(new Rectangle(17, 32, 53, 8));
      menu.addRect(new Rectangle(20, 40, 49, 7));
      menu.addRect(new Rectangle(23, 47, 39, 9));
      menu.addRect(new Rectangle(26, 56, 27, 6));
      menu.addRect(new Rectangle(28, 62, 19, 5));
      menu.addRect(new Rectangle(32, 67, 10, 3));
      }
    else {
      // These are the upright bands from contains in the same form. For example, x 18..32 and y
      // 5..15 become Rectangle(18, 5, 15, 11).
      menu.addRect(new Rectangle(16,  0, 19,  5));
      menu.addRect(new Rectangle(18,  5, 15, 11));
      menu.addRect(new Rectangle(16, 16, 19,  7));
      menu.addRect(new Rectangle(14, 23, 23,  6));
      menu.addRect(new Rectangle(11, 29, 29,  6));
      menu.addRect(new Rectangle( 8, 35, 35,  6));
      menu.addRect(new Rectangle( 5, 41, 41,  6));
      menu.addRect(new Rectangle( 2, 47, 47,  6));
      menu.addRect(new Rectangle( 0, 53, 51, 11));
      menu.addRect(new Rectangle( 1, 64, 49,  5));
      }
    // The rectangles are built in local coordinates and moved to the gauge's current position only
    // here, so the menu area reflects the position at the time of the most recent setMode call.
    menu.translate(getLeft(), getTop());
    }

  /** Flask will not be dragged. */
  public boolean isDraggable() { return false; }

  /** Paint basic gauge level. */
  public void paintLevel(Graphics g) {
    // Paint main liquid level
    if (getModel().getLiquidVolume() > 0.000200) {
      // The level is the total volume as a whole percentage of the environment limit. For example,
      // a total of 0.25 against a limit of 0.5 rounds to 50. Liquid volume decides only whether
      // anything is drawn.
      int level = (int) Math.round(getModel().getTotalVolume() * 100.0 / getModel().getEnvironmentLimit());
      // In mode 1 the bottom row is always drawn, even when the level rounds to 0. In other modes
      // the level is raised to 3, because the upright switch in paintLevel(Graphics,int) has no
      // rows below 3, so a small amount of liquid still shows.
      if (getMode() == 1) 
        g.drawLine(35, 68, 39, 68);
      else if (level < 3)
        level = 3;
      // Levels above 100 are capped to the top row. Levels below the lowest case fall outside the
      // switch and draw nothing.
      paintLevel(g, (level > 100 ? 100 : level));
      }

    // Paint solvent level
    double v = 0.0, vv = 0.0;
    // Moles and volume are summed over every solvent. The mole total only decides whether a
    // solvent layer is drawn, and the volume total sets its height.
    for (int i=0; i<getModel().getSolventCount(); i++) {
      Component c = getModel().getSolvent(i);
      v += c.getMoles();
      vv += c.getVolume();
      }
    if (v > 0.0) {
      // The current colour is saved and restored at the end, so the solvent colour does not leak
      // into the frame or tick drawing done with the same Graphics.
      Color color = g.getColor();
      g.setColor(getModel().getDisplayColor());
      // The solvent percentage is computed the same way as the main level, but from the summed
      // solvent volume, and capped at 100.
      int level = (int) Math.round(100 * vv / getModel().getEnvironmentLimit());
      if (level > 100)
        level = 100;
      // k is how many percent below the solvent top the solid fill stops, and l is the percent
      // step between tick strokes. The upright shape uses larger values because its rows map to
      // fewer percent each near the base.
      int k = 4;
      int l = 1;
      if (getMode() != 1) {
        k = 7;
        l = 2;
        }
      // Half of k is added, so the tick band straddles the measured level instead of sitting
      // entirely below it. A level of 0 is left alone, so paintLevel(g, -k) draws nothing and the
      // loop does not run.
      if (level > 0)
        level += k/2;
      // Worked example for the upright shape: a solvent level of 40 becomes 43, the solid fill
      // stops at 36, and ticks are drawn at 43, 41, 39 and 37 with strokes 1 to 4. In mode 1, a
      // level of 20 becomes 22, the fill stops at 18, and ticks are drawn at 22, 21, 20 and 19.
      paintLevel(g, level-k);
      // Each later tick is one step lower and has a larger stroke. Because paintTick widens its
      // segment by a multiple of the stroke, the band tapers from narrow at the top to nearly full
      // width where it meets the solid fill. The loop stops early if the level reaches 0.
      for (int i=1; level>0 && i<5; i++, level-=l)
        paintTick(g, level, i);
      g.setColor(color);
      }
    }

  /** Paint gauge level. */
  public void paintLevel(Graphics g, int level) {
    // The switch has no breaks, so entering at a level draws that level's row and then every lower
    // row down to the bottom, filling the flask from the level down. For example, level 3 in mode
    // 1 draws rows 59 and 60, then rows 61 and 62 from case 2, then rows 63 to 68 from case 1.
    // Only levels 1 to 100 draw anything.
    if (getMode() == 1) {
      // Several percentages share one row where the flask is wide, because one row holds more
      // volume there. For example, levels 79 to 82 all start at row 29.
      switch (level) {
        case 100: g.drawLine( 9, 18, 33, 18);
        case 99: g.drawLine(10, 19, 35, 19);
        case 98: g.drawLine(11, 20, 38, 20);
        case 97: g.drawLine(12, 21, 40, 21);
        case 96: g.drawLine(13, 22, 46, 22);
        case 94: case 95: 
            g.drawLine(13, 23, 46, 23);
        case 92: case 93: 
            g.drawLine(14, 24, 49, 24);
        case 90: case 91:
            g.drawLine(14, 25, 52, 25);
        case 88: case 89:
            g.drawLine(15, 26, 55, 26);
        case 86: case 87:
            g.drawLine(15, 27, 58, 27);
        case 83: case 84: case 85: 
            g.drawLine(16, 28, 61, 28);
        case 79: case 80: case 81: case 82:
            g.drawLine(16, 29, 63, 29);
        case 76: case 77: case 78:
            g.drawLine(17, 30, 64, 30);
        case 72: case 73: case 74: case 75:
            g.drawLine(17, 31, 65, 31);
        case 69: case 70: case 71:
            g.drawLine(18, 32, 67, 32);
        case 65: case 66: case 67: case 68:
            g.drawLine(18, 33, 67, 33);
        case 61: case 62: case 63: case 64:
            g.drawLine(19, 34, 67, 34);
        case 58: case 59: case 60:
            g.drawLine(19, 35, 68, 35);
        case 54: case 55: case 56: case 57:
            g.drawLine(20, 36, 68, 36);
        case 50: case 51: case 52: case 53:
            g.drawLine(20, 37, 68, 37);
        case 47: case 48: case 49:
            g.drawLine(20, 38, 68, 38);
        case 43: case 44: case 45: case 46:
            g.drawLine(21, 39, 68, 39);
        case 40: case 41: case 42:
            g.drawLine(21, 40, 67, 40);
        case 36: case 37: case 38: case 39:
            g.drawLine(22, 41, 66, 41);
        case 33: case 34: case 35:
            g.drawLine(22, 42, 65, 42);
        case 30: case 31: case 32:
            g.drawLine(22, 43, 64, 43);
        case 27: case 28: case 29:
            g.drawLine(23, 44, 63, 44);
        case 25: case 26: 
            g.drawLine(23, 45, 62, 45);
        case 22: case 23: case 24:
            g.drawLine(23, 46, 61, 46);
        case 20: case 21:
            g.drawLine(24, 47, 60, 47);
        case 18: case 19:
            g.drawLine(24, 48, 59, 48);
        case 16: case 17:
            g.drawLine(24, 49, 58, 49);
        case 14: case 15:
            g.drawLine(25, 50, 57, 50);
        case 13:
            g.drawLine(25, 51, 56, 51);
        case 11: case 12:
            g.drawLine(25, 52, 55, 52);
        case 10:
            g.drawLine(26, 53, 54, 53);
        case 8: case 9: 
            g.drawLine(26, 54, 53, 54);
        case 7:
            g.drawLine(26, 55, 52, 55);
        case 6:
            g.drawLine(27, 56, 51, 56);
        case 5:
            g.drawLine(27, 57, 50, 57);
        case 4:
            g.drawLine(27, 58, 49, 58);
        case 3:
            g.drawLine(28, 59, 48, 59);
            g.drawLine(28, 60, 47, 60);
        case 2:
            g.drawLine(28, 61, 46, 61);
            g.drawLine(29, 62, 45, 62);
        case 1:
            g.drawLine(29, 63, 44, 63);
            g.drawLine(30, 64, 43, 64);
            g.drawLine(31, 65, 42, 65);
            g.drawLine(32, 66, 41, 66);
            g.drawLine(33, 67, 40, 67);
            // Row 68 is also the row drawn unconditionally for mode 1 in paintLevel(Graphics).
            g.drawLine(35, 68, 39, 68);
        }
      }
    else {
      // In the upright shape, level 100 starts in the neck at row 5, and the top few percentages
      // cover two to four rows each. Near the wide base, up to four percentages share one row; for
      // example, 40 to 43 all start at row 56. Only levels 3 to 100 draw anything.
      switch (level) {
        case 100: g.drawLine(19,  5, 31,  5);
                  g.drawLine(19,  6, 31,  6);
        case 99:  g.drawLine(19,  7, 31,  7);
                  g.drawLine(19,  8, 31,  8);
                  g.drawLine(19,  9, 31,  9);
                  g.drawLine(19, 10, 31, 10);
        case 98:  g.drawLine(19, 11, 31, 11);
                  g.drawLine(19, 12, 31, 12);
                  g.drawLine(19, 13, 31, 13);
                  g.drawLine(19, 14, 31, 14);
        case 97:  g.drawLine(19, 15, 31, 15);
                  g.drawLine(19, 16, 31, 16);
                  g.drawLine(18, 17, 32, 17);
                  g.drawLine(18, 18, 32, 18);
        case 96:  g.drawLine(18, 19, 32, 19);
                  g.drawLine(18, 20, 32, 20);
                  g.drawLine(17, 21, 33, 21);
        case 95:  g.drawLine(17, 22, 33, 22);
                  g.drawLine(17, 23, 33, 23);
        case 94:  g.drawLine(16, 24, 34, 24);
                  g.drawLine(16, 25, 34, 25);
        case 93:  g.drawLine(16, 26, 34, 26);
                  g.drawLine(15, 27, 35, 27);
        case 92:  g.drawLine(15, 28, 35, 28);
        case 91:  g.drawLine(15, 29, 35, 29);
                  g.drawLine(14, 30, 36, 30);
        case 90:  g.drawLine(14, 31, 36, 31);
        case 89:  g.drawLine(13, 32, 37, 32);
        case 88:  g.drawLine(13, 33, 37, 33);
        case 87:  g.drawLine(12, 34, 38, 34);
        case 86:  g.drawLine(12, 35, 38, 35);
        case 85:  g.drawLine(11, 36, 39, 36);
        case 84:  g.drawLine(11, 37, 39, 37);
        case 82: case 83: g.drawLine(10, 38, 40, 38);
        case 81:  g.drawLine(10, 39, 40, 39);
        case 79: case 80: g.drawLine(9, 40, 41, 40);
        case 78:  g.drawLine(9, 41, 41, 41);
        case 76: case 77: g.drawLine(8, 42, 42, 42);
        case 74: case 75: g.drawLine(8, 43, 42, 43);
        case 72: case 73: g.drawLine(7, 44, 43, 44);
        case 70: case 71: g.drawLine(7, 45, 43, 45);
        case 68: case 69: g.drawLine(6, 46, 44, 46);
        case 66: case 67: g.drawLine(6, 47, 44, 47);
        case 64: case 65: g.drawLine(5, 48, 45, 48);
        case 61: case 62: case 63: g.drawLine(5, 49, 45, 49);
        case 59: case 60: g.drawLine(4, 50, 46, 50);
        case 56: case 57: case 58: g.drawLine(4, 51, 46, 51);
        case 53: case 54: case 55: g.drawLine(3, 52, 47, 52);
        case 50: case 51: case 52: g.drawLine(3, 53, 47, 53);
        case 47: case 48: case 49: g.drawLine(2, 54, 48, 54);
        case 44: case 45: case 46: g.drawLine(2, 55, 48, 55);
        case 40: case 41: case 42: case 43: g.drawLine(2, 56, 48, 56);
        case 37: case 38: case 39: g.drawLine(1, 57, 49, 57);
        case 33: case 34: case 35: case 36: g.drawLine(1, 58, 49, 58);
        case 30: case 31: case 32: g.drawLine(1, 59, 49, 59);
        case 26: case 27: case 28: case 29: g.drawLine(1, 60, 49, 60);
        case 22: case 23: case 24: case 25: g.drawLine(1, 61, 49, 61);
        case 19: case 20: case 21: g.drawLine(1, 62, 49, 62);
        case 15: case 16: case 17: case 18: g.drawLine(2, 63, 48, 63);
        case 12: case 13: case 14: g.drawLine(2, 64, 48, 64);
        case 8: case 9: case 10: case 11: g.drawLine(3, 65, 47, 65); 
        case 5: case 6: case 7: g.drawLine(4, 66, 46, 66);
        // Level 3 draws only up to row 67; the flask's bottom edge, row 68, is left to the frame.
        case 3: case 4: g.drawLine(5, 67, 45, 67);
        }
      }
    }

  /** Paint one stroke of the solvent level. */
  private void paintTick(Graphics g, int level, int stroke) {
    // Unlike paintLevel(Graphics,int), every case except the last ends with break, so one call
    // draws the single row that matches the level. That row is the same row the fill uses for that
    // level; for example, level 14 maps to row 50 in both. The segment grows outward from a centre
    // by a per-row factor times the stroke. Levels above 80 draw no tick.
    if (getMode() == 1) {
      switch (level) {
        // Level 1 covers the narrow base of the tilted shape. Only its first row depends on the
        // stroke, and the remaining rows are drawn fully every time.
        case 1:  g.drawLine(33 - stroke, 63, 44, 63);
                 g.drawLine(30, 64, 43, 64);
                 g.drawLine(31, 65, 42, 65);
                 g.drawLine(32, 66, 41, 66);
                 g.drawLine(33, 67, 40, 67);
                 g.drawLine(35, 68, 35, 68);
                 break;
        case 2:  g.drawLine(36 - 2 * stroke, 61, 38 + 2 * stroke, 61);
                 g.drawLine(33 - stroke, 62, 41 + stroke, 62);
                 break;
        case 3:  g.drawLine(40 - 3 * stroke, 59, 36 + 3 * stroke, 59);
                 g.drawLine(36 - 2 * stroke, 60, 39 + 2 * stroke, 60);
                 break;
        case 4:  g.drawLine(39 - 3 * stroke, 58, 37 + 3 * stroke, 58);
                 break;
        case 5:  g.drawLine(39 - 3 * stroke, 57, 38 + 3 * stroke, 57);
                 break;
        case 6:  g.drawLine(39 - 3 * stroke, 56, 39 + 3 * stroke, 56);
                 break;
        case 7:  g.drawLine(38 - 3 * stroke, 55, 40 + 3 * stroke, 55);
                 break;
        case 8: case 9: g.drawLine(38 - 3 * stroke, 54, 41 + 3 * stroke, 54);
                 break;
        case 10: g.drawLine(38 - 3 * stroke, 53, 42 + 3 * stroke, 53);
                 break;
        case 11: case 12: g.drawLine(37 - 3 * stroke, 52, 43 + 3 * stroke, 52);
                 break;
        case 13: g.drawLine(37 - 3 * stroke, 51, 44 + 3 * stroke, 51);
                 break;
        // For example, stroke 2 at level 14 draws from 41 - 8 = 33 to 41 + 8 = 49 on row 50.
        case 14: case 15: g.drawLine(41 - 4 * stroke, 50, 41 + 4 * stroke, 50);
                 break;
        case 16: case 17: g.drawLine(40 - 4 * stroke, 49, 42 + 4 * stroke, 49);
                 break;
        case 18: case 19: g.drawLine(40 - 4 * stroke, 48, 43 + 4 * stroke, 48);
                 break;
        case 20: case 21: g.drawLine(40 - 4 * stroke, 47, 44 + 4 * stroke, 47);
                 break;
        case 22: case 23: case 24: g.drawLine(39 - 4 * stroke, 46, 45 + 4 * stroke, 46);
                 break;
        case 25: case 26: g.drawLine(39 - 4 * stroke, 45, 46 + 4 * stroke, 45);
                 break;
        case 27: case 28: case 29: g.drawLine(43 - 5 * stroke, 44, 43 + 5 * stroke, 44);
                 break;
        case 30: case 31: case 32: g.drawLine(43 - 5 * stroke, 43, 43 + 5 * stroke, 43);
                 break;
        case 33: case 34: case 35: g.drawLine(43 - 5 * stroke, 42, 43 + 5 * stroke, 42);
                 break;
        case 36: case 37: case 38: case 39: g.drawLine(42 - 5 * stroke, 41, 42 + 4 * stroke, 41);
                 break;
        case 40: case 41: case 42: g.drawLine(43 - 5 * stroke, 40, 43 + 5 * stroke, 40);
                 break;
        case 43: case 44: case 45: case 46: g.drawLine(42 - 5 * stroke, 39, 42 + 4 * stroke, 39);
                 break;
        case 47: case 48: case 49: g.drawLine(42 - 5 * stroke, 38, 42 + 4 * stroke, 38);
                 break;
        case 50: case 51: case 52: case 53: g.drawLine(42 - 5 * stroke, 37, 42 + 4 * stroke, 37);
                 break;
        case 54: case 55: case 56: case 57: g.drawLine(43 - 5 * stroke, 36, 43 + 5 * stroke, 36);
                 break;
        case 58: case 59: case 60: g.drawLine(43 - 5 * stroke, 35, 43 + 5 * stroke, 35);
                 break;
        case 61: case 62: case 63: case 64: g.drawLine(44 - 5 * stroke, 34, 44 + 4 * stroke, 34);
                 break;
        case 65: case 66: case 67: case 68: g.drawLine(43 - 5 * stroke, 33, 43 + 5 * stroke, 33);
                 break;
        case 69: case 70: case 71: g.drawLine(42 - 5 * stroke, 32, 42 + 4 * stroke, 32);
                 break;
        case 72: case 73: case 74: case 75: g.drawLine(43 - 5 * stroke, 31, 43 + 5 * stroke, 31);
                 break;
        case 76: case 77: case 78: g.drawLine(44 - 5 * stroke, 30, 44 + 4 * stroke, 30);
                 break;
        case 79: case 80: g.drawLine(43 - 5 * stroke, 29, 43 + 5 * stroke, 29);
        }
      }
    else{
      // The upright ticks start at level 3, the lowest level the upright fill can draw. For
      // example, stroke 4 at level 37 spans x 1 to 49 on row 57, the full inner width, where
      // stroke 1 at level 43 spans only x 17 to 33.
      switch (level) {
        case 3: case 4: g.drawLine(25 - 5 * stroke, 67, 25 + 5 * stroke, 67);
                 break;
        case 5: case 6: case 7: g.drawLine(24 - 5 * stroke, 66, 26 + 5 * stroke, 66);
                 break; 
        case 8: case 9: case 10: case 11: g.drawLine(23 - 5 * stroke, 65, 27 + 5 * stroke, 65);
                 break;
        case 12: case 13: case 14: g.drawLine(22 - 5 * stroke, 64, 28 + 5 * stroke, 64);
                 break;
        case 15: case 16: case 17: case 18: g.drawLine(22 - 5 * stroke, 63, 28 + 5 * stroke, 63);
                 break;
        case 19: case 20: case 21: g.drawLine(25 - 6 * stroke, 62, 25 + 6 * stroke, 62);
                 break;
        case 22: case 23: case 24: case 25: g.drawLine(25 - 6 * stroke, 61, 25 + 6 * stroke, 61);
                 break;
        case 26: case 27: case 28: case 29: g.drawLine(25 - 6 * stroke, 60, 25 + 6 * stroke, 60);
                 break;
        case 30: case 31: case 32: g.drawLine(25 - 6 * stroke, 59, 25 + 6 * stroke, 59);
                 break;
        case 33: case 34: case 35: case 36: g.drawLine(25 - 6 * stroke, 58, 25 + 6 * stroke, 58);
                 break;
        case 37: case 38: case 39: g.drawLine(25 - 6 * stroke, 57, 25 + 6 * stroke, 57);
                 break;
        case 40: case 41: case 42: case 43: g.drawLine(22 - 5 * stroke, 56, 28 + 5 * stroke, 56);
                 break;
        case 44: case 45: case 46: g.drawLine(22 - 5 * stroke, 55, 28 + 5 * stroke, 55);
                 break;
        case 47: case 48: case 49: g.drawLine(22 - 5 * stroke, 54, 28 + 5 * stroke, 54);
                 break;
        case 50: case 51: case 52: g.drawLine(23 - 5 * stroke, 53, 27 + 5 * stroke, 53);
                 break;
        case 53: case 54: case 55: g.drawLine(23 - 5 * stroke, 52, 27 + 5 * stroke, 52);
                 break;
        case 56: case 57: case 58: g.drawLine(24 - 5 * stroke, 51, 26 + 5 * stroke, 51);
                 break;
        case 59: case 60: g.drawLine(24 - 5 * stroke, 50, 26 + 5 * stroke, 50);
                 break;
        case 61: case 62: case 63: g.drawLine(25 - 5 * stroke, 49, 25 + 5 * stroke, 49);
                 break;
        case 64: case 65: g.drawLine(25 - 5 * stroke, 48, 25 + 5 * stroke, 48);
                 break;
        case 66: case 67: g.drawLine(22 - 4 * stroke, 47, 28 + 4 * stroke, 47);
                 break;
        case 68: case 69: g.drawLine(22 - 4 * stroke, 46, 28 + 4 * stroke, 46);
                 break;
        case 70: case 71: g.drawLine(23 - 4 * stroke, 45, 27 + 4 * stroke, 45);
                 break;
        case 72: case 73: g.drawLine(23 - 4 * stroke, 44, 27 + 4 * stroke, 44);
                 break;
        case 74: case 75: g.drawLine(24 - 4 * stroke, 43, 26 + 4 * stroke, 43);
                 break;
        case 76: case 77: g.drawLine(24 - 4 * stroke, 42, 26 + 4 * stroke, 42);
                 break;
        case 78: g.drawLine(25 - 4 * stroke, 41, 25 + 4 * stroke, 41);
                 break;
        case 79: case 80: g.drawLine(25 - 4 * stroke, 40, 25 + 4 * stroke, 40);
        }
      }    
    }

  /** Paint gauge ticks over the level. */
  public void paintTicks(Graphics g) {
    // The tilted graduation marks are short diagonals running across the slanted body, and they
    // are drawn after the level so they remain visible over the fill.
    if (getMode() == 1) {
      g.drawLine(18, 21, 22, 17);
      g.drawLine(31, 29, 32, 28);
      g.drawLine(33, 37, 37, 33);
      g.drawLine(39, 38, 41, 36);

      g.drawLine(40, 43, 44, 39);
      g.drawLine(44, 43, 46, 41);

      g.drawLine(44, 47, 48, 43);
      g.drawLine(48, 48, 50, 46);
      g.drawLine(48, 52, 52, 48);
      }
    else {
      // The upright graduation marks alternate between longer marks starting at x 22 and shorter
      // marks starting at x 25, all ending at x 28.
      g.drawLine(22, 19, 28, 19);

      g.drawLine(25, 34, 28, 34);
      g.drawLine(22, 41, 28, 41);
      g.drawLine(25, 46, 28, 46);
      g.drawLine(22, 50, 28, 50);
      g.drawLine(25, 53, 28, 53);
      g.drawLine(22, 56, 28, 56);
      g.drawLine(25, 59, 28, 59);
      g.drawLine(22, 62, 28, 62);

      // Style 0 is Font.PLAIN at 9 points, set just before the label text is drawn.
      g.setFont(new Font("Arial", 0, 9));
      // The label is placed near the left edge of the base, inside the widest band of the outline.
      g.drawString("500", 3, 64);
      }
    }

  /** Frame of gauge. */
  public void paintFrame(Graphics g) {
    // The outline is traced one pixel run at a time along the boundary of the bands in contains.
    // For example, the right edge at x 69 over rows 35 to 39 matches the band with x up to 69 for
    // y 32..39.
    if (getMode() == 1) {
      g.drawLine(1, 11, 11, 1);
      g.drawLine(12, 0, 13, 0);
      g.drawLine(14, 1, 14, 4);
      g.drawLine(15, 5, 21, 11);
      g.drawLine(22, 12, 23, 12);
      g.drawLine(24, 13, 25, 13);
      g.drawLine(26, 14, 27, 14);
      g.drawLine(28, 15, 29, 15);
      g.drawLine(30, 16, 31, 16);
      g.drawLine(32, 17, 33, 17);
      g.drawLine(34, 18, 35, 18);
      g.drawLine(36, 19, 38, 19);
      g.drawLine(39, 20, 40, 20);
      g.drawLine(41, 21, 43, 21);
      g.drawLine(44, 22, 46, 22);
      g.drawLine(47, 23, 49, 23);
      g.drawLine(50, 24, 52, 24);
      g.drawLine(53, 25, 55, 25);
      g.drawLine(56, 26, 58, 26);
      g.drawLine(59, 27, 61, 27);
      g.drawLine(62, 28, 63, 28);
      g.drawLine(64, 29, 67, 32);
      g.drawLine(68, 33, 68, 34);
      g.drawLine(69, 35, 69, 39);
      // One diagonal draws the whole lower right side, from (68, 40) to (40, 68).
      g.drawLine(68, 40, 40, 68);
      g.drawLine(39, 69, 35, 69);
      g.drawLine(34, 68, 33, 68);
      g.drawLine(32, 67, 29, 64);
      g.drawLine(28, 63, 28, 62);
      g.drawLine(27, 61, 27, 59);
      g.drawLine(26, 58, 26, 56);
      g.drawLine(25, 55, 25, 53);
      g.drawLine(24, 52, 24, 50);
      g.drawLine(23, 49, 23, 47);
      g.drawLine(22, 46, 22, 44);
      g.drawLine(21, 43, 21, 41);
      g.drawLine(20, 40, 20, 39);
      g.drawLine(19, 38, 19, 36);
      g.drawLine(18, 35, 18, 34);
      g.drawLine(17, 33, 17, 32);
      g.drawLine(16, 31, 16, 30);
      g.drawLine(15, 29, 15, 28);
      g.drawLine(14, 27, 14, 26);
      g.drawLine(13, 25, 13, 24);
      g.drawLine(12, 23, 12, 22);
      g.drawLine(11, 21, 7, 15);
      g.drawLine(6, 14, 1, 14);
      g.drawLine(0, 13, 0, 12);
      }
    else {
      // The upright rim at row 0 spans x 16 to 34, the same span as the top band in contains. Each
      // following pair of lines draws the left and right walls at mirrored x positions about x 25.
      g.drawLine(16,  0, 34,  0);
      g.drawLine(16,  1, 16,  3);
      g.drawLine(34,  1, 34,  3);
      g.drawLine(17,  3, 17,  4);
      g.drawLine(33,  3, 33,  4);
      g.drawLine(18,  4, 18, 16);
      g.drawLine(32,  4, 32, 16);
      g.drawLine(17, 16, 17, 20);
      g.drawLine(33, 16, 33, 20);
      g.drawLine(16, 20, 16, 23);
      g.drawLine(34, 20, 34, 23);
      g.drawLine(15, 23, 15, 26);
      g.drawLine(35, 23, 35, 26);
      g.drawLine(14, 26, 14, 29);
      g.drawLine(36, 26, 36, 29);
      g.drawLine(13, 29, 13, 31);
      g.drawLine(37, 29, 37, 31);
      g.drawLine(12, 31, 12, 33);
      g.drawLine(38, 31, 38, 33);
      g.drawLine(11, 33, 11, 35);
      g.drawLine(39, 33, 39, 35);
      g.drawLine(10, 35, 10, 37);
      g.drawLine(40, 35, 40, 37);
      g.drawLine( 9, 37, 9, 39);
      g.drawLine(41, 37, 41, 39);
      g.drawLine( 8, 39, 8, 41);
      g.drawLine(42, 39, 42, 41);
      g.drawLine( 7, 41, 7, 43);
      g.drawLine(43, 41, 43, 43);
      g.drawLine( 6, 43, 6, 45);
      g.drawLine(44, 43, 44, 45);
      g.drawLine( 5, 45, 5, 47);
      g.drawLine(45, 45, 45, 47);
      g.drawLine( 4, 47, 4, 49);
      g.drawLine(46, 47, 46, 49);
      g.drawLine( 3, 49, 3, 51);
      g.drawLine(47, 49, 47, 51);
      g.drawLine( 2, 51, 2, 53);
      g.drawLine(48, 51, 48, 53);
      g.drawLine( 1, 53, 1, 56);
      g.drawLine(49, 53, 49, 56);
      // The walls at x 0 and x 50 over rows 56 to 63 bound the widest band, 0..50, in contains.
      g.drawLine( 0, 56, 0, 63);
      g.drawLine(50, 56, 50, 63);
      g.drawLine( 1, 63, 1, 65);
      g.drawLine(49, 63, 49, 65);
      g.drawLine( 2, 65, 2, 66);
      g.drawLine(48, 65, 48, 66);
      g.drawLine( 3, 66, 3, 67);
      g.drawLine(47, 66, 47, 67);
      g.drawLine( 4, 67, 4, 68);
      g.drawLine(46, 67, 46, 68);
      // The base line on row 68 closes the upright outline at the last row covered by the 51 by 69
      // size.
      g.drawLine(5, 68, 45, 68);
      }
    }
  }
