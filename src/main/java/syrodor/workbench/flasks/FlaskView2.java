/*
 * Draws a flask as a pixel-by-pixel Graphics picture for a GaugeBase view of a Mixture, and
 * answers hit tests against the same outline. Mode 1 shows the flask with its lid removed in a
 * 94x94 box, while modes 0, 2 and 4 use the 58x107 closed-flask box. setMode rebuilds the
 * context-menu rectangles from the same bands that contains tests, so the two stay aligned only if
 * they are edited together. paintLevel turns the model's volume into a whole percentage and passes
 * it to paintLiquid, which fills the shape row by row. paintFrame draws the outline, shading and
 * logo, and it changes the Graphics color without restoring it.
 */
package syrodor.workbench.flasks;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import syrodor.chemistry.Mixture;
import syrodor.widgets.ContextMenu;
import syrodor.widgets.desktop.Anchor;

/**
 * Alternative representation of the Flask-type equipment.
 * 
 */
public class FlaskView2 extends GaugeBase {
  /**
   * Builds the view for a Mixture model and sets per-mode geometry in the inherited arrays, which
   * are indexed by mode number: sizes, anchor styles and shifts. Only indices 0, 1, 2 and 4 of
   * sizes are filled here.
   */
  public FlaskView2(Mixture model) {
    super(model);
    
    // Clears entries 3 and 4 of the inherited enabled set before the per-mode arrays are filled.
    // Entry 4 still gets a size and an anchor below.
    enabled.clear(3);
    enabled.clear(4);
    
    // Both sizes equal the extent of the hit-test bands in contains. The closed shape spans x
    // 0..57 and y 0..106, which is 58x107. The open shape spans x 0..93 and y 0..93, which is
    // 94x94.
    Dimension liquid = new Dimension(58, 107);
    Dimension removeLid = new Dimension(94, 94);
    
    // mode 1 shows the removed lid, the other modes the closed flask
    sizes[0] = liquid;
    sizes[2] = liquid;
    sizes[4] = liquid;
    sizes[1] = removeLid;
    
    // Sets the starting size to the closed-flask box, which is also sizes[0].
    this.setSize(liquid);
    
    // position the lid accordingly
    styles[4] = Anchor.TOP_CENTER;
    styles[2] = Anchor.TOP_CENTER;    
    styles[1] = Anchor.TOP_LEFT;
    // Mode 1 is anchored at its top-left corner and then offset 4 pixels left and 14 pixels down,
    // while modes 2 and 4 are anchored at the top center.
    shiftX[1] = -4;
    shiftY[1] = 14;
  }
  
  /**
   * Returns true, if the glassware contains a given point.
   * 
   * @param xp x coordinate of the point
   * @param yp y coordinate of the point
   * @return whether this glassware contains the point
   */
  public boolean contains(int xp, int yp) {
    int x = xp;
    int y = yp;
    
    boolean result = false;
    
    // Each band is an inclusive pixel range, so it spans max-min+1 pixels. For example, x 2..29
    // and y 0..5 cover 28x6 pixels, which matches Rectangle(2, 0, 28, 6) in setMode. A point is
    // inside when any band holds it. The bands use the view's own origin, while setMode shifts its
    // copies by getLeft() and getTop().
    if (getMode() == 1) {
      // shape with the lid removed
      result = 
        
        // -> top area
        (x >= 2 && x <= 29 && y >= 0 && y <= 5) || (x >= 0 && x <= 26 && y >= 6 && y <= 11)
        || (x >= 5 && x <= 57 && y >= 12 && y <= 17) || (x >= 9 && x <= 63 && y >= 18 && y <= 23)

        // spherical area
        || (x >= 13 && x <= 71 && y >= 24 && y <= 31) || (x >= 13 && x <= 76 && y >= 32 && y <= 37)
        || (x >= 12 && x <= 85 && y >= 38 && y <= 45) || (x >= 13 && x <= 91 && y >= 46 && y <= 53)
        || (x >= 16 && x <= 93 && y >= 54 && y <= 57) || (x >= 18 && x <= 93 && y >= 58 && y <= 63)
        || (x >= 24 && x <= 91 && y >= 64 && y <= 69) || (x >= 30 && x <= 85 && y >= 70 && y <= 75)
        || (x >= 36 && x <= 79 && y >= 76 && y <= 81) || (x >= 42 && x <= 73 && y >= 82 && y <= 87)
        || (x >= 48 && x <= 67 && y >= 88 && y <= 93);
      
    } else {
      // base shape
      result = 
        
        // -> part 1
        (x >= 22 && x <= 35 && y >= 1 && y <= 6)
        || (x >= 23 && x <= 42 && y >= 7 && y <= 11)
        || (x >= 22 && x <= 43 && y >= 12 && y <= 14)
        
        // -> part 2
        || (x >= 19 && x <= 47 && y >= 15 && y <= 19)
        
        // -> part 3
        || (x >= 20 && x <= 37 && y >= 20 && y <= 24)
        
        // -> part 4
        || (x >= 15 && x <= 42 && y >= 25 && y <= 28)
        
        // -> part 5
        || (x >= 10 && x <= 47 && y >= 29 && y <= 32)
        
        // -> part 6
        || (x >= 5 && x <= 52 && y >= 33 && y <= 38)
        
        // -> part 7
        || (x >= 1 && x <= 56 && y >= 39 && y <= 49)
        
        // -> part 8
        || (x >= 0 && x <= 57 && y >= 50 && y <= 94)
        
        // -> part 9
        || (x >= 1 && x <= 56 && y >= 95 && y <= 102)
        
        // -> part 10
        || (x >= 4 && x <= 53 && y >= 103 && y <= 106);
      
    }
    
    // The closed-flask bands start at row 1, so the row-0 neck shading that paintFrame draws in
    // mode 0 is not part of the hit area.
    return result;
  }
  
  // Overridden setMode with context menu setup
  public void setMode(int mode) {
    // The parent call comes first because getMode() below must already return the new mode. Each
    // call then replaces menu with a fresh ContextMenu, which drops the rectangles of the previous
    // mode.
    super.setMode(mode);      
    
    menu = new ContextMenu();
    if (getMode() == 1) {
      // Each rectangle is one band of contains converted to x, y, width and height, with width =
      // xmax-xmin+1 and height = ymax-ymin+1. These fifteen rectangles describe the open flask and
      // must change together with the mode-1 bands.
      menu.addRect(new Rectangle(2, 0, 28, 6));
      menu.addRect(new Rectangle(0, 6, 27, 6));
      menu.addRect(new Rectangle(5, 12, 53, 6));
      menu.addRect(new Rectangle(9, 18, 55, 6));
      menu.addRect(new Rectangle(13, 24, 59, 8));
      menu.addRect(new Rectangle(13, 32, 64, 6));
      menu.addRect(new Rectangle(12, 38, 74, 8));
      menu.addRect(new Rectangle(13, 46, 79, 8));
      menu.addRect(new Rectangle(16, 54, 78, 4));
      menu.addRect(new Rectangle(18, 58, 76, 6));
      menu.addRect(new Rectangle(24, 64, 68, 6));
      menu.addRect(new Rectangle(30, 70, 56, 6));
      menu.addRect(new Rectangle(36, 76, 44, 6));
      menu.addRect(new Rectangle(42, 82, 32, 6));
      menu.addRect(new Rectangle(48, 88, 20, 6));
    } else {
      // Twelve rectangles describe the closed flask, one per band of the base shape. For instance,
      // part 8 (x 0..57, y 50..94) becomes Rectangle(0, 50, 58, 45).
      menu.addRect(new Rectangle(22, 1, 14, 6));
      menu.addRect(new Rectangle(23, 7, 20, 5));
      menu.addRect(new Rectangle(22, 12, 22, 3));
      menu.addRect(new Rectangle(19, 15, 29, 5));
      menu.addRect(new Rectangle(20, 20, 18, 5));
      menu.addRect(new Rectangle(15, 25, 28, 4));
      menu.addRect(new Rectangle(10, 29, 38, 4));
      menu.addRect(new Rectangle(5, 33, 48, 6));
      menu.addRect(new Rectangle(1, 39, 56, 11));
      menu.addRect(new Rectangle(0, 50, 58, 45));
      menu.addRect(new Rectangle(1, 95, 56, 8));
      menu.addRect(new Rectangle(4, 103, 50, 4));
    }
    // The rectangles are built relative to the view and shifted here by the view's current left
    // and top.
    menu.translate(getLeft(), getTop());
  }
  
  /**
   * Returns false; this equipment is not draggable.
   * 
   * @return false
   */
  public boolean isDraggable() {
    return false;
  }
  
  /** Paints image of liquid level. */
  public void paintLevel(Graphics g) {
    // Expresses the total volume as a percentage of getEnvironmentLimit(), rounded to the nearest
    // whole number. For example, a volume of 1.25 against a limit of 2.5 gives value 125 and level
    // round(125 / 2.5) = 50.
    double value = getModel().getTotalVolume() * 100;
    int level = (int) Math.round(value / getModel().getEnvironmentLimit());
    
    // correction
    if (value >= 0.02 && getMode() != 1) {
      // Outside mode 1, a small nonzero amount that would round to 0 is raised to 1 so that
      // paintLiquid still draws its bottom row. For example, volume 0.001 with limit 2.5 gives
      // value 0.1, then level round(0.04) = 0, which is raised to 1. Because the test uses value
      // (volume times 100), any volume of at least 0.0002 qualifies.
      level = level < 1 ? 1 : level;
    }

    // Caps the level at 100, the largest percentage that paintLiquid handles. There is no lower
    // cap, so a zero or negative level reaches paintLiquid unchanged.
    level = level > 100 ? 100 : level;
    paintLiquid(g, level);
  }
  
  /** 
   * Paints image of liquid surface.
   * 
   * @param g
   * @param percents level in percent
   */
  public void paintLiquid(Graphics g, int percents) {
    // Working copy of the level. It is lowered step by step as each region of the flask is
    // painted: to 99 in mode 1, or to 97 and then 13 in the other modes. Later switches therefore
    // see only the part still to fill.
    int percentage = percents;
    
    double value = getModel().getTotalVolume();
    // cover holds the volume in thousandths, round(1000 * value). In mode 1 it is later forced to
    // 39 once the wide part has been painted.
    int cover = 0;
    if (getMode() == 1) {
      
      // close area
      cover = (int) Math.round(1000 * value);
      // Only a full level, 100 after paintLevel's cap, reaches the top rows. Each case falls
      // through to the ones below it, so a larger cover draws more rows. Cover 2505 draws rows 13
      // and 14, cover 2511 draws rows 10 to 14, and a cover outside 2500..2511 draws none of them.
      if (percentage > 99) {
        switch (cover) {
        case 2511: g.drawLine(3, 10, 20, 10);
        case 2509:
        case 2510: g.drawLine(5, 11, 22, 11);
        case 2506:
        case 2507:
        case 2508: g.drawLine(6, 12, 22, 12);
        case 2503:
        case 2504:
        case 2505: g.drawLine(7, 13, 23, 13); g.drawLine(38, 13, 45, 13);
        case 2500:
        case 2501:
        case 2502: g.drawLine(8, 14, 25, 14); g.drawLine(32, 14, 49, 14);
        }
        // maximum
        percentage = 99;
      }
      // Every case from 99 down to 2 falls through to case 2, so a level paints its own rows plus
      // all rows below it down to row 83. For example, 50 paints rows 50 to 83. Levels that share
      // a row are grouped, such as 82 and 83, which both start at row 32.
      if (percentage > 1) {
        switch (percentage) {
        case 99: g.drawLine(9, 15, 51, 15); g.drawLine(9, 16, 53, 16);
        case 98: g.drawLine(10, 17, 55, 17);
        case 97: g.drawLine(10, 18, 57, 18);
        case 96: g.drawLine(10, 19, 58, 19);
        case 95: g.drawLine(11, 20, 59, 20);
        case 94: g.drawLine(11, 21, 60, 21);
        case 93: g.drawLine(11, 22, 61, 22);
        case 92: g.drawLine(11, 23, 62, 23);
        case 91: g.drawLine(13, 24, 63, 24);
        case 90: g.drawLine(14, 25, 64, 25);
        case 89: g.drawLine(14, 26, 65, 26);
        case 88: g.drawLine(15, 27, 66, 27);
        case 87: g.drawLine(15, 28, 67, 28);
        case 86: g.drawLine(15, 29, 68, 29);
        case 85: g.drawLine(15, 30, 69, 30);
        case 84: g.drawLine(15, 31, 70, 31);
        case 82:
        case 83: g.drawLine(15, 32, 71, 32);
        case 81: g.drawLine(14, 33, 73, 33);
        case 80: g.drawLine(14, 34, 73, 34);
        case 78:
        case 79: g.drawLine(14, 35, 74, 35);
        case 77: g.drawLine(14, 36, 75, 36);
        case 75:
        case 76: g.drawLine(14, 37, 76, 37);
        case 74: g.drawLine(14, 38, 77, 38);
        case 72:
        case 73: g.drawLine(13, 39, 78, 39);
        case 70:
        case 71: g.drawLine(13, 40, 79, 40);
        case 69: g.drawLine(13, 41, 80, 41);
        case 67:
        case 68: g.drawLine(13, 42, 81, 42);
        case 65:
        case 66: g.drawLine(13, 43, 82, 43);
        case 63:
        case 64: g.drawLine(13, 44, 83, 44);
        case 61:
        case 62: g.drawLine(13, 45, 84, 45);
        case 59:
        case 60: g.drawLine(13, 46, 85, 46);
        case 57:
        case 58: g.drawLine(14, 47, 86, 47);
        case 55:
        case 56: g.drawLine(14, 48, 87, 48);
        case 53:
        case 54: g.drawLine(14, 49, 88, 49);
        case 50:
        case 51:
        case 52: g.drawLine(14, 50, 89, 50);
        case 48:
        case 49: g.drawLine(15, 51, 89, 51);
        case 46:
        case 47: g.drawLine(15, 52, 90, 52);
        case 44:
        case 45: g.drawLine(16, 53, 90, 53);
        case 42:
        case 43: g.drawLine(16, 54, 91, 54);
        case 39:
        case 40:
        case 41: g.drawLine(17, 55, 91, 55);
        case 37:
        case 38: g.drawLine(17, 56, 91, 56);
        case 35:
        case 36: g.drawLine(18, 57, 92, 57);
        case 33:
        case 34: g.drawLine(18, 58, 92, 58);
        case 30:
        case 31:
        case 32: g.drawLine(19, 59, 92, 59);
        case 28:
        case 29: g.drawLine(20, 60, 92, 60);
        case 26:
        case 27: g.drawLine(21, 61, 92, 61);
        case 24:
        case 25: g.drawLine(22, 62, 91, 62);
        case 22:
        case 23: g.drawLine(23, 63, 91, 63);
        case 20:
        case 21: g.drawLine(24, 64, 90, 64);
        case 19: g.drawLine(25, 65, 89, 65);
        case 17:
        case 18: g.drawLine(26, 66, 88, 66);
        case 15:
        case 16: g.drawLine(27, 67, 87, 67);
        case 14: g.drawLine(28, 68, 86, 68);
        case 13: g.drawLine(29, 69, 85, 69);
        case 11:
        case 12: g.drawLine(30, 70, 84, 70);
        case 10: g.drawLine(31, 71, 83, 71);
        case  9: g.drawLine(32, 72, 82, 72);
        case  8: g.drawLine(33, 73, 81, 73);
        case  7: g.drawLine(34, 74, 80, 74);
        case  6: g.drawLine(35, 75, 79, 75);
        case  5: g.drawLine(36, 76, 78, 76); g.drawLine(37, 77, 77, 77);
        case  4: g.drawLine(38, 78, 76, 78);
        case  3: g.drawLine(39, 79, 75, 79); g.drawLine(40, 80, 74, 80);
        case  2: g.drawLine(41, 81, 73, 81); g.drawLine(42, 82, 72, 82); g.drawLine(43, 83, 70, 83);
        }
        // Once the wide part holds liquid, the neck below it is drawn full by forcing cover to 39,
        // the top case of the next switch.
        cover = 39;
      }
      
      // narrow area
      switch (cover) {
      // Below the wide part, the fill depends on cover rather than percentage. Cover 1 or 2 draws
      // only rows 91 and 92, cover 10 draws rows 88 to 92, and cover 32..39 draws rows 84 to 92.
      // The cases fall through down to the break after row 90.
      case  1:
      case  2: break;
      case 32:
      case 33:
      case 34:
      case 35:
      case 36:
      case 37:
      case 38:
      case 39: g.drawLine(44, 84, 70, 84);
      case 25:
      case 26:
      case 27:
      case 28:
      case 29:
      case 30:
      case 31: g.drawLine(45, 85, 69, 85);
      case 19:
      case 20:
      case 21:
      case 22:
      case 23:
      case 24: g.drawLine(46, 86, 68, 86);
      case 14:
      case 15:
      case 16:
      case 17:
      case 18: g.drawLine(47, 87, 67, 87);
      case  9:
      case 10:
      case 11:
      case 12:
      case 13: g.drawLine(48, 88, 66, 88);
      case  6:
      case  7:
      case  8: g.drawLine(49, 89, 65, 89);
      case  3:
      case  4:
      case  5: g.drawLine(52, 90, 64, 90); break;
      // Any other cover, including 0, returns without drawing rows 91 and 92. This case is reached
      // only while percentage was 1 or less, because otherwise cover is 39.
      default: return;
      }
      // These bottom rows are drawn by every cover case that did not return.
      g.drawLine(54, 91, 63, 91);
      g.drawLine(57, 92, 61, 92);
        
    } else {
      
      // close area
      cover = (int) Math.round(1000 * value);
      // The closed flask counts as full from level 98 up. The cover switch then adds neck rows
      // from row 29 upward, each case falling through to row 29. Cover 2450 draws only row 29, and
      // cover 2511 draws rows 4 to 29.
      if (percentage > 97) {
        switch (cover) {
        case 2511: g.drawLine(23, 4, 34, 4);
        case 2509:
        case 2510: g.drawLine(23, 5, 34, 5);
        case 2507:
        case 2508: g.drawLine(23, 6, 34, 6);
        case 2506: g.drawLine(24, 7, 33, 7);
        case 2505: g.drawLine(24, 8, 33, 8);
        case 2503:
        case 2504: g.drawLine(24, 9, 33, 9);
        case 2502: g.drawLine(24, 10, 33, 10);
        case 2501: g.drawLine(24, 11, 33, 11);
        case 2500: g.drawLine(24, 12, 33, 12);
        case 2499: g.drawLine(23, 13, 33, 13);
        case 2497:
        case 2498: g.drawLine(23, 14, 33, 14);
        case 2496: g.drawLine(23, 15, 33, 15);
        case 2495: g.drawLine(22, 16, 34, 16);
        case 2493:
        case 2494: g.drawLine(22, 17, 35, 17);
        case 2491:
        case 2492: g.drawLine(21, 18, 36, 18);
        case 2488:
        case 2489:
        case 2490: g.drawLine(20, 19, 37, 19);
        case 2484:
        case 2485:
        case 2486:
        case 2487: g.drawLine(21, 20, 36, 20);
        case 2481:
        case 2482:
        case 2483: g.drawLine(22, 21, 35, 21);
        case 2479:
        case 2480: g.drawLine(22, 22, 35, 22);
        case 2476:
        case 2477:
        case 2478: g.drawLine(21, 23, 36, 23);
        case 2474:
        case 2475: g.drawLine(21, 24, 36, 24);
        case 2471:
        case 2472:
        case 2473: g.drawLine(20, 25, 37, 25);
        case 2467:
        case 2468:
        case 2469:
        case 2470: g.drawLine(19, 26, 38, 26);
        case 2462:
        case 2463:
        case 2464:
        case 2465:
        case 2466: g.drawLine(18, 27, 39, 27);
        case 2457:
        case 2458:
        case 2459:
        case 2460:
        case 2461: g.drawLine(17, 28, 40, 28);
        case 2450:
        case 2451:
        case 2452:
        case 2453:
        case 2454:
        case 2455:
        case 2456: g.drawLine(15, 29, 42, 29);
        }
        // max volume
        percentage = 97;
      }
      
      // shoulder area
      if (percentage > 77) {
        // Levels 78 to 97 paint the shoulder, rows 30 to 49. Each level falls through, so it also
        // fills every shoulder row beneath its own, and every value in that range has a case.
        switch (percentage) {
        case 97: g.drawLine(14, 30, 43, 30); g.drawLine(13, 31, 44, 31);
        case 96: g.drawLine(12, 32, 45, 32); g.drawLine(10, 33, 47, 33);
        case 95: g.drawLine(9, 34, 48, 34);
        case 94: g.drawLine(8, 35, 49, 35); g.drawLine(7, 36, 50, 36);
        case 93: g.drawLine(6, 37, 51, 37);
        case 92: g.drawLine(6, 38, 51, 38);
        case 91: g.drawLine(5, 39, 52, 39);
        case 90: g.drawLine(4, 40, 53, 40);
        case 89: g.drawLine(4, 41, 53, 41);
        case 88: g.drawLine(3, 42, 54, 42);
        case 86:
        case 87: g.drawLine(3, 43, 54, 43);
        case 85: g.drawLine(3, 44, 54, 44);
        case 84: g.drawLine(2, 45, 55, 45);
        case 82:
        case 83: g.drawLine(2, 46, 55, 46);
        case 81: g.drawLine(2, 47, 55, 47);
        case 80: g.drawLine(2, 48, 55, 48);
        case 78:
        case 79: g.drawLine(2, 49, 55, 49);        
        }
      }
      
      // bottle area
      if (percentage > 13) {
        // The cylindrical body is filled as one rectangle whose height follows the volume itself,
        // not the percentage: gross = round((value - 0.35907) / 1.57833 * 45). For value 1.0 this
        // is round(18.27) = 18, which gives fillRect(1, 76, 56, 19) over rows 76 to 94. At the cap
        // of 45 the fill reaches up to row 49.
        int gross = ((int) Math.round(((value - 0.35907) / 1.57833) * 45));
        gross = gross > 45 ? 45 : gross;
        g.fillRect(1, 94 - gross, 56, gross + 1);

        // The straight bottom section below row 94 is then drawn full by passing 13, the top case
        // of the last switch.
        percentage = 13;
      }
      
      // straight area
      switch (percentage) {
      // Levels 2 to 13 fall through to row 104 and then draw row 105. Level 1 draws only row 105,
      // which is the row that paintLevel's raise to 1 guarantees for small amounts.
      case 1: break;
      case 13: g.drawLine(2, 95, 55, 95);
      case 12: g.drawLine(2, 96, 55, 96);
      case 11: 
      case 10: g.drawLine(2, 97, 55, 97);
      case 9: g.drawLine(2, 98, 55, 98);
      case 8: g.drawLine(3, 99, 54, 99);
      case 7:
      case 6: g.drawLine(3, 100, 54, 100);
      case  5: g.drawLine(4, 101, 53, 101);
      case 4: g.drawLine(4, 102, 53, 102);
      case 3: g.drawLine(5, 103, 52, 103);
      case 2: g.drawLine(6, 104, 51, 104); break;
      // A level of 0 or less returns with nothing drawn in this area.
      default: return;
      }
      g.drawLine(8, 105, 49, 105);
      
    }
  }
  
  /** Paints image of ticks. Overridden to avoid ticks being painted. */
  public void paintTicks(Graphics g) {
  }

  /** Paints image of frame. */
  public void paintFrame(Graphics g) {
    // Draws the outline in the Graphics' current color, then sets its own colors for shading,
    // logo, shadow and highlights, and does not restore the original color. Mode 1 draws the open
    // flask and its removed lid, and every other mode draws the closed flask.
    if (getMode() == 1) {
      // Paint removed lid
      g.drawLine(0, 8, 0, 7);
      g.drawLine(1, 6, 6, 1);
      g.drawLine(7, 0, 9, 0);
      g.drawLine(10, 1, 10, 1);
      g.drawLine(11, 2, 11, 3);
                  
      g.drawLine(12, 4, 14, 2);
      g.drawLine(15, 1, 17, 1);
      g.drawLine(18, 0, 20, 0);
      g.drawLine(21, 1, 22, 1);
                              
      g.drawLine(23, 2, 28, 2);
      g.drawLine(29, 3, 28, 4);
      g.drawLine(26, 5, 27, 5);
      g.drawLine(25, 6, 25, 6);
      g.drawLine(24, 7, 24, 8);
      
      g.drawLine(23, 9, 23, 12);
      g.drawLine(24, 13, 25, 13);
      g.drawLine(26, 14, 31, 14);
      g.drawLine(32, 13, 37, 13);

      g.drawLine(38, 12, 45, 12);
      g.drawLine(46, 13, 49, 13);
      g.drawLine(50, 14, 51, 14);
      g.drawLine(52, 15, 53, 15);
      g.drawLine(54, 16, 55, 16);

      g.drawLine(56, 17, 57, 17);
      g.drawLine(58, 18, 89, 49);
      g.drawLine(90, 50, 90, 51);
      g.drawLine(91, 52, 91, 53);
      g.drawLine(92, 54, 92, 56);
      g.drawLine(93, 57, 93, 61);
      g.drawLine(92, 62, 92, 63);
      g.drawLine(91, 64, 64, 91);
      g.drawLine(62, 92, 63, 92);
      g.drawLine(57, 93, 61, 93);

      g.drawLine(54, 92, 56, 92);
      g.drawLine(52, 91, 53, 91);
      g.drawLine(50, 90, 51, 90);
      g.drawLine(49, 89, 18, 58);
      
      g.drawLine(17, 57, 17, 56);
      g.drawLine(16, 55, 16, 54);
      g.drawLine(15, 53, 15, 52);
      g.drawLine(14, 51, 14, 50);
      g.drawLine(13, 49, 13, 46);
      
      g.drawLine(12, 45, 12, 38);
      g.drawLine(13, 37, 13, 32);
      g.drawLine(14, 31, 14, 26);
      g.drawLine(13, 25, 13, 24);
      g.drawLine(10, 23, 12, 23);
      
      g.drawLine(10, 22, 10, 20);
      g.drawLine(9, 19, 9, 17);
      g.drawLine(8, 16, 8, 15);
      g.drawLine(7, 14, 5, 12);
      g.drawLine(3, 11, 4, 11);
      g.drawLine(2, 10, 1, 9);
      
      g.drawLine(16, 7, 16, 5);
      g.drawLine(17, 4, 17, 4);
      g.drawLine(18, 3, 20, 3);
      g.drawLine(21, 4, 21, 4);
      g.drawLine(22, 5, 22, 7);
      g.drawLine(21, 8, 21, 8);
      g.drawLine(18, 9, 20, 9);
      g.drawLine(17, 8, 17, 8);
      
      // two brackets
      
      // upper bracket, shaded grey
      double shade = 205;
      // Gray ramp across 23 columns: the level starts at 205 and rises by 0.625 per column,
      // truncated to int, so the columns run from 205 to 218. Color throws
      // IllegalArgumentException for components above 255, and these counts stay under that.
      for (int i = 0; i < 23; i++) {
        int light = (int) shade;
        g.setColor(new Color(light, light, light));
        g.drawLine(31 + i, 56 - i, 31 + i, 57 + i);
        shade += 0.625;
      }
      // Drawn in the last ramp color, 218, because no new color is set.
      g.drawLine(54, 33, 54, 79);
      
      // face and outer shadow
      shade += 0.625;
      // shade is 219.375 after the ramp, and this step makes it exactly 220, the first face color.
      // The two loops that follow keep raising it, ending at 239 for the last column drawn.
      int light = (int) shade;
      for (int i = 0; i < 9; i++) {
        g.setColor(new Color(light, light, light));
        g.drawLine(55 + i, 32 - i, 55 + i, 79 - i);
        shade += 0.625;
        light = (int) shade;
      }

      for (int i = 0; i < 23; i++) {
        g.setColor(new Color(light, light, light));
        g.drawLine(64 + i, 25 + i, 64 + i, 70 - i);
        shade += 0.625;
        light = (int) shade;
      }
      
      // Lower bracket, shaded red
      int color = 190;
      // Red ramp: the red component starts at 190 and rises by one per column, while green and
      // blue equal red minus 190, so the first column is (190, 0, 0). Across the 36 columns drawn,
      // red ends at 225 and green and blue at 35.
      g.setColor(new Color(color, color - 190, color - 190));
      g.drawLine(34, 59, 34, 60);
      color++;
      g.setColor(new Color(color, color - 190, color - 190));
      g.drawLine(35, 58, 35, 61);
      color++;
      g.setColor(new Color(color, color - 190, color - 190));
      g.drawLine(36, 57, 36, 62);
      color++;
      // Thirty columns, each 7 pixels tall and starting one row higher than the previous one.
      for (int i = 0; i < 30; i++) {
        g.setColor(new Color(color, color - 190, color - 190));
        g.drawLine(37 + i, 56 - i, 37 + i, 62 - i);
        color++;
      }
      
      g.setColor(new Color(color, color - 190, color - 190));
      g.drawLine(67, 28, 67, 32);
      color++;
      g.setColor(new Color(color, color - 190, color - 190));
      g.drawLine(68, 29, 68, 31);
      color++;
      g.setColor(new Color(color, color - 190, color - 190));
      g.drawLine(69, 30, 69, 30);
      
      // logo on lower bracket
      g.setColor(new Color(247, 148 ,29));
      // The logo is drawn in a fixed RGB color as 12 vertical strokes.
      g.drawLine(44, 56, 44, 57);
      g.drawLine(45, 55, 45, 58);
      g.drawLine(46, 54, 46, 59);
      g.drawLine(47, 53, 47, 60);
      g.drawLine(48, 52, 48, 61);
      g.drawLine(49, 52, 49, 62);
      g.drawLine(50, 53, 50, 63);
      g.drawLine(51, 54, 51, 63);
      g.drawLine(52, 55, 52, 62);
      g.drawLine(53, 56, 53, 61);
      g.drawLine(54, 57, 54, 60);
      g.drawLine(55, 58, 55, 59);

      // Logo shadow
      g.setColor(new Color(0, 0, 0));
      // The black strokes from here on form the shadow over the bracket and logo. They come after
      // the fills so they are not painted over.
      g.drawLine(33, 56, 35, 56);
      g.drawLine(35, 54, 36, 54);
      g.drawLine(36, 52, 37, 52);
      
      g.drawLine(39, 63, 40, 64);
      g.drawLine(40, 61, 42, 61);
      g.drawLine(41, 62, 41, 62);
      g.drawLine(43, 59, 43, 59);
      g.drawLine(44, 62, 46, 62);
      g.drawLine(45, 61, 45, 61);
      g.drawLine(43, 64, 44, 65);
      g.drawLine(42, 66, 43, 66);
      
      g.drawLine(45, 68, 46, 67);
      g.drawLine(46, 70, 48, 68);
      g.drawLine(48, 71, 49, 70);
      g.drawLine(49, 73, 53, 69);
      g.drawLine(51, 74, 54, 71);
      g.drawLine(52, 76, 55, 73);
      g.drawLine(54, 77, 59, 72);
      
      g.drawLine(47, 58, 48, 58);
      g.drawLine(47, 57, 47, 55);
      g.drawLine(48, 55, 50, 55);
      g.drawLine(50, 56, 50, 56);
      
      g.drawLine(50, 60, 51, 60);
      g.drawLine(51, 61, 51, 61);
      g.drawLine(53, 59, 53, 59);
      g.drawLine(51, 50, 52, 50);
      
      g.drawLine(53, 51, 53, 51);
      g.drawLine(53, 49, 54, 48);
      g.drawLine(54, 47, 55, 48);
      g.drawLine(56, 46, 57, 46);
      
      g.drawLine(57, 45, 58, 44);
      g.drawLine(59, 44, 59, 42);
      g.drawLine(61, 41, 61, 41);
      g.drawLine(63, 40, 63, 39);
      
      g.drawLine(65, 38, 65, 37);
      g.drawLine(67, 36, 68, 36);
      g.drawLine(68, 34, 68, 33);
      g.drawLine(69, 33, 70, 33);
      
      // thick part of shadow
      g.drawLine(58, 48, 72, 34);
      g.drawLine(59, 50, 73, 36);
      g.drawLine(61, 51, 75, 37);
      g.drawLine(59, 56, 76, 39);
      g.drawLine(60, 58, 78, 40);
      g.drawLine(62, 59, 79, 42);
      g.drawLine(68, 58, 82, 44);
      g.drawLine(66, 63, 83, 46);
      
      // highlights
      g.setColor(new Color(230, 230, 230));
      // Light gray highlights are painted last in the mode-1 branch, so g is left with color (230,
      // 230, 230) when mode 1 returns.
      g.drawLine(51, 44, 51, 45);
      g.drawLine(52, 45, 52, 46);
      g.drawLine(53, 44, 53, 44);
      
      g.drawLine(53, 42, 54, 42);
      g.drawLine(54, 43, 55, 43);

      g.drawLine(55, 40, 56, 40);
      g.drawLine(57, 41, 57, 41);
      
      g.drawLine(57, 38, 57, 38);
      g.drawLine(58, 37, 58, 39);
      g.drawLine(60, 37, 60, 37);
      g.drawLine(61, 36, 61, 34);
      g.drawLine(59, 35, 60, 35);
      
      g.drawLine(63, 32, 63, 33);
      g.drawLine(64, 34, 64, 34);
      g.drawLine(65, 31, 66, 31);
      
    } else {
      
      // Contour of the closed flask
      g.drawLine(8, 106, 49, 106);
      
      // The contour is mirrored about the vertical center: each left stroke at x is paired with a
      // right stroke at 57 - x, such as x 0 and 57 for the body sides.
      g.drawLine(7, 105, 6, 105);
      g.drawLine(50, 105, 51, 105);
      
      g.drawLine(5, 104, 4, 103);
      g.drawLine(52, 104, 53, 103);
      
      g.drawLine(3, 102, 3, 101);
      g.drawLine(54, 102, 54, 101);
      g.drawLine(2, 100, 2, 99);
      g.drawLine(55, 100, 55, 99);
      
      g.drawLine(1, 98, 1, 95);
      g.drawLine(56, 98, 56, 95);
      g.drawLine(0, 94, 0, 50);
      g.drawLine(57, 94, 57, 50);
      
      g.drawLine(1, 49, 1, 45);
      g.drawLine(56, 49, 56, 45);
      g.drawLine(2, 44, 2, 42);
      g.drawLine(55, 44, 55, 42);
      g.drawLine(3, 41, 3, 40);
      g.drawLine(54, 41, 54, 40);
      g.drawLine(4, 39, 4, 39);
      g.drawLine(53, 39, 53, 39);
      g.drawLine(5, 38, 5, 37);
      g.drawLine(52, 38, 52, 37);
      g.drawLine(6, 36, 9, 33);
      g.drawLine(51, 36, 48, 33);
      g.drawLine(10, 32, 11, 32);
      g.drawLine(47, 32, 46, 32);
      g.drawLine(12, 31, 14, 29);
      g.drawLine(45, 31, 43, 29);
      g.drawLine(15, 28, 16, 28);
      g.drawLine(42, 28, 41, 28);
      g.drawLine(17, 27, 19, 25);
      g.drawLine(40, 27, 38, 25);
      g.drawLine(20, 24, 20, 23);
      g.drawLine(37, 24, 37, 23);
      g.drawLine(21, 22, 21, 21);
      g.drawLine(36, 22, 36, 21);
      g.drawLine(20, 20, 19, 19);
      g.drawLine(20, 18, 20, 18);
      g.drawLine(21, 17, 21, 16);
      g.drawLine(22, 15, 22, 13);
      g.drawLine(23, 12, 23, 7);
      g.drawLine(37, 20, 37, 20);
      g.drawLine(38, 19, 40, 19);
      g.drawLine(41, 18, 43, 18);
      g.drawLine(44, 19, 46, 19);
      g.drawLine(47, 18, 44, 15);
      g.drawLine(43, 14, 43, 12);
      g.drawLine(42, 11, 41, 10);
      g.drawLine(40, 9, 39, 9);
      g.drawLine(38, 8, 34, 8);
      g.drawLine(34, 7, 34, 7);
      
      // neck ring
      g.drawLine(36, 11, 38, 11);
      g.drawLine(39, 12, 39, 12);
      g.drawLine(40, 13, 40, 15);
      g.drawLine(39, 16, 39, 16);
      g.drawLine(38, 17, 36, 17);
      g.drawLine(35, 16, 35, 16);
      g.drawLine(34, 15, 34, 13);
      g.drawLine(35, 12, 35, 12);
      
      // Rim of the neck: two short sides at x 22 and 35, joined by the top line at row 1, the
      // highest closed-flask row inside the hit area.
      g.drawLine(22, 6, 22, 2);
      g.drawLine(35, 6, 35, 2);
      g.drawLine(23, 1, 34, 1);
      
      // shaded part of the outer shell
      double shade = 205;
      // Gray shell shading over 47 columns, x 10 to 56 and rows 55 to 88, drawn after the contour.
      // The level rises by 0.745 per column, from 205 to 239.
      for (int i = 0; i < 47; i++) {
        int light = (int) shade;
        g.setColor(new Color(light, light, light));
        g.drawLine(10 + i, 55, 10 + i, 88);
        shade += 0.745;
      }
      
      shade = 190;
      // Red band over rows 59 to 63 on the same columns, painted over that slice of the gray. Red
      // climbs from 190 to 236, with green and blue at red minus 190, all within Color's 0..255
      // range.
      for (int i = 0; i < 47; i++) {
        int light = (int) shade;
        g.setColor(new Color(light, light - 190, light - 190));
        g.drawLine(10 + i, 59, 10 + i, 63);
        shade++;
      }
      
      // Logo
      g.setColor(new Color(247, 148, 29));
      // Logo block, 7 by 10 pixels at (19, 64), in a fixed RGB color.
      g.fillRect(19, 64, 7, 10);
      
      // Shadow
      g.setColor(new Color(0, 0, 0));
      // Black marks over the shaded shell. The horizontal strokes that run from x 28 or 33 to 57
      // reach the right edge column, which the contour also uses.
      g.drawLine(12, 56, 12, 57);
      g.drawLine(13, 57, 13, 57);
      g.drawLine(15, 56, 15, 57);
      g.drawLine(17, 56, 17, 56);
      g.drawLine(11, 65, 11, 66);
      g.drawLine(13, 65, 13, 66);
      g.drawLine(14, 65, 15, 66);
      g.drawLine(17, 65, 17, 65);
      g.drawLine(11, 68, 11, 69);
      g.drawLine(12, 69, 13, 68);
      g.drawLine(15, 69, 14, 69);
      g.drawLine(16, 68, 16, 68);
      g.drawLine(11, 71, 13, 71);
      g.drawLine(11, 73, 14, 73);
      g.drawLine(11, 75, 12, 75);
      g.drawLine(11, 77, 15, 77);
      g.drawLine(11, 79, 14, 79);
      g.drawLine(11, 81, 14, 81);
      g.drawLine(11, 83, 16, 83);
      g.drawLine(20, 68, 20, 67);
      g.drawLine(21, 67, 21, 66);
      g.drawLine(22, 66, 22, 65);
      g.drawLine(23, 67, 23, 66);
      g.drawLine(24, 68, 24, 67);
      g.drawLine(21, 71, 21, 72);
      g.drawLine(23, 71, 23, 71);
      g.drawLine(29, 66, 29, 65);
      g.drawLine(30, 65, 31, 66);
      
      g.drawLine(32, 65, 33, 65);
      g.drawLine(33, 66, 33, 66);
      g.drawLine(35, 65, 36, 65);
      g.drawLine(36, 66, 36, 66);
      g.drawLine(38, 65, 40, 65);
      g.drawLine(39, 66, 39, 66);
      g.drawLine(42, 65, 42, 66);
      g.drawLine(44, 66, 45, 65);
      
      g.drawLine(47, 65, 47, 66);
      g.drawLine(48, 65, 48, 65);
      g.drawLine(50, 66, 50, 66);
      g.drawLine(52, 65, 52, 66);
      
      g.drawLine(53, 65, 53, 65);
      g.drawLine(54, 66, 55, 65);
      g.drawLine(33, 68, 57, 68);
      g.drawLine(33, 70, 57, 70);
      
      g.drawLine(33, 72, 57, 72);
      g.drawLine(28, 74, 57, 74);
      g.drawLine(28, 76, 57, 76);
      g.drawLine(28, 78, 57, 78);
      
      g.drawLine(33, 81, 57, 81);
      g.drawLine(28, 83, 57, 83);
      
      // Highlights
      g.setColor(new Color(230, 230, 230));
      // Highlights set g to (230, 230, 230). For modes other than 0, this is the color left on g
      // when the method returns.
      g.drawLine(32, 60, 32, 62);
      g.drawLine(33, 62, 34, 61);
      
      g.drawLine(36, 60, 36, 62);
      g.drawLine(37, 61, 37, 61);
      g.drawLine(39, 60, 39, 62);
      
      g.drawLine(41, 60, 43, 60);
      g.drawLine(42, 61, 42, 62);
      g.drawLine(41, 62, 41, 62);
      
      g.drawLine(45, 60, 45, 62);
      
      g.drawLine(46, 61, 47, 60);
      g.drawLine(49, 60, 49, 62);
      
      g.drawLine(50, 60, 50, 60);
      g.drawLine(52, 60, 52, 62);
    }
    
    // Mode 0 alone adds a dark gradient over the neck, rows 0 to 6 at x 22 to 35, painting over
    // the rim strokes drawn above. Other modes keep the plain rim.
    if (getMode() == 0) {
      // shadow brightness around neck area
      for (int i = 0; i < 14; i++) {
        // Gray level i * 6 runs from 0 at x 22 to 78 at x 35, on rows 1 to 5.
        g.setColor(new Color(i * 6, i * 6, i * 6));
        g.drawLine(22 + i, 1, 22 + i, 5);
      }
      
      for (int i = 0; i< 14; i++) {
        // Row 6 uses the gentler step i * 5, which reaches 65.
        g.setColor(new Color(i * 5, i * 5, i * 5));
        g.drawLine(22 + i, 6, 22 + i, 6);
      }
  
      // Row 0, above the rim line and outside the hit bands, gets its own ramp from 10 to 88 in
      // steps of 6. g ends on (88, 88, 88).
      int shadow = 10; 
      for (int i = 0; i < 14; i++) {
        g.setColor(new Color(shadow, shadow, shadow));
        g.drawLine(22 + i, 0, 22 + i, 0);
        shadow += 6;
      }
    }
  }
}
