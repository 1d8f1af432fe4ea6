/*
 * Draws and hit-tests a flask-shaped gauge for a Mixture in two geometries: a 45x47 outline when
 * the mode is 1, and a 38x36 outline for every other mode. The constructor fills the inherited
 * per-index size, anchor and offset tables, and setMode rebuilds the context menu rectangles for
 * the current mode. paintFrame, paintTicks and paintLevel each branch on getMode() and draw with
 * Graphics.drawLine in the gauge's own pixel coordinates, which are the same coordinates that
 * contains tests. paintLevel turns model volumes into a 0-100 level and passes it to drawLevel,
 * which fills rows from the bottom up, and to drawTick, which draws widening marks at the solvent
 * level.
 */
package syrodor.workbench.flasks;

import syrodor.chemistry.Component;
import syrodor.chemistry.Mixture;
import syrodor.widgets.desktop.Anchor;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * This class represents a flask gauge.
 */
public class FlaskGauge11 extends GaugeBase {
   /**
    * Fills the inherited tables before any painting; index 1 gets the large size that matches the
    * mode-1 geometry drawn below, while indexes 0, 2 and 4 share the small size.
    */
   public FlaskGauge11(Mixture model) {
      super(model);
      // Entry 3 is the one cleared in the enabled set, and sizes[3] is also the index left
      // unassigned below.
      enabled.clear(3);

      Dimension gauge = new Dimension(38, 36);
      // 45x47 covers x 0..44 and y 0..46, the full extent that contains tests and paintFrame draws
      // in mode 1; 38x36 likewise covers the small outline's x 0..37 and y 0..35.
      Dimension lgauge = new Dimension(45, 47);

      sizes[0] = gauge;
      sizes[2] = gauge;
      sizes[4] = gauge;
      sizes[1] = lgauge;

      // The component starts at the small index-0 size.
      setSize(sizes[0]);

      // Anchors and the shiftY/shiftX offsets are set only for indexes 1, 2 and 4; the other
      // indexes keep whatever the inherited arrays already hold.
      styles[4] = Anchor.TOP_CENTER;
      styles[2] = Anchor.TOP_CENTER;
      styles[1] = Anchor.LEFT_MIDDLE;

      shiftY[1] = 11;
      shiftX[4] = -12;
   }

   /**
    * Hit test in gauge-local pixels: the outline is approximated by horizontal bands, each an
    * inclusive x range over an inclusive y range, and a point is inside when any band holds it. In
    * mode 1, eight bands widen from x 19..23 at the top to x 0..44 at rows 22-30 and narrow again
    * to x 19..30 at the bottom; other modes use four bands. For example, (20, 2) in mode 1 falls
    * in the first band and returns true, while (0, 2) matches no band and returns false.
    */
   public boolean contains(int x, int y) {

      boolean table[] = null;

      if (getMode() == 1) {
         table = new boolean[] { x >= 19 && x <= 23 && y >= 0 && y <= 3,
               x >= 13 && x <= 29 && y >= 4 && y <= 9,
               x >= 7 && x <= 35 && y >= 10 && y <= 15,
               x >= 2 && x <= 41 && y >= 16 && y <= 21,
               x >= 0 && x <= 44 && y >= 22 && y <= 30,
               x >= 7 && x <= 41 && y >= 31 && y <= 35,
               x >= 13 && x <= 36 && y >= 36 && y <= 41,
               x >= 19 && x <= 30 && y >= 42 && y <= 46 };
      } else {
         table = new boolean[] { x >= 1 && x <= 37 && y >= 0 && y <= 3,
               x >= 0 && x <= 37 && y >= 4 && y <= 8,
               x >= 5 && x <= 35 && y >= 9 && y <= 33,
               x >= 6 && x <= 34 && y >= 34 && y <= 35 };
      }

      boolean retval = false;
      // Every band is already evaluated when the array is built, so the loop only ORs the stored
      // results; it stays false for a point outside all bands, including negative coordinates.
      for (int i = 0; i < table.length; i++) {
         retval = retval || table[i];
      }

      return retval;
   }

   /**
    * Calls super first so that getMode() below already returns the new mode, then replaces the
    * whole context menu, which drops the rectangles from the previous mode.
    */
   public void setMode(int mode) {
      super.setMode(mode);

      // update the context menu
      menu = new syrodor.widgets.ContextMenu();

      if (getMode() == 1) {
         // Rectangles are x, y, width, height relative to the gauge's top-left, stacking from the
         // narrow top through the widest 45-pixel row at y 24 down to the bottom tip.
         menu.addRect(new Rectangle(19, 0, 5, 5));
         menu.addRect(new Rectangle(13, 4, 17, 6));
         menu.addRect(new Rectangle(7, 10, 29, 6));
         menu.addRect(new Rectangle(1, 16, 40, 6));
         menu.addRect(new Rectangle(0, 24, 45, 10));
         menu.addRect(new Rectangle(9, 30, 32, 7));
         menu.addRect(new Rectangle(15, 38, 20, 6));
         menu.addRect(new Rectangle(21, 43, 18, 4));
      } else {
         // Four rectangles cover the small outline: the two top rows, the 31x25 body and a 22x2
         // strip at the bottom.
         menu.addRect(new Rectangle(1, 0, 37, 4));
         menu.addRect(new Rectangle(0, 4, 38, 5));
         menu.addRect(new Rectangle(5, 8, 31, 25));
         menu.addRect(new Rectangle(6, 34, 22, 2));
      }

      // Shifts every rectangle by the gauge's left and top as they are when setMode runs, so the
      // menu areas sit at the gauge's position at that moment.
      menu.translate(getLeft(), getTop());
   }

   public boolean isDraggable() {
      return false;
   }

   /**
    * Paints two layers: the liquid level in the caller's current color, then, if any solvent has
    * moles, a solvent fill and up to four tick marks in the model's display color. The liquid
    * layer is skipped when the liquid volume is 0.0002 or less.
    */
   public void paintLevel(Graphics graphics) {
      /*
       * paint the liquid level
       */
      if (getModel().getLiquidVolume() > 0.0002) {
         /*
          * compute the level in percent of the limit
          */
         int level = (int) Math.round((getModel().getTotalVolume() * 100) / getModel().getEnvironmentLimit());

         // The level is the total volume as a rounded percentage of the environment limit; for
         // example, total 50 over limit 200 gives 25. Mode 1 draws the bottom tip pixels first, so
         // even a level of 0, which drawLevel ignores, shows a mark. The small mode instead raises
         // the level to 3, the lowest value its drawLevel fills. Levels above 100 are then cut to
         // 100 because both switch tables stop there.
         if (getMode() == 1) {
            /*
             * minimum of 1 unit for large
             */
            graphics.drawLine(24, 45, 25, 45);
         } else {
            /*
             * minimum of 3 units for small
             */
            level = (level < 3) ? 3 : level;
         }

         /*
          * enforce uper limit
          */
         level = (level > 100) ? 100 : level;

         /*
          * paint the level
          */
         drawLevel(graphics, level);
      }

      /*
       * compute solvent totals
       */
      double displacement = 0;
      // Moles and concentrations are summed over all solvents. The mole total only decides whether
      // the solvent layer is drawn, while the concentration total sets its height. With no
      // solvents both stay 0 and the block below is skipped.
      double concentration = 0;

      for (int i = 0; i < getModel().getSolventCount(); i++) {
         Component solvent = getModel().getSolvent(i);
         displacement += solvent.getMoles();
         concentration += solvent.getConcentration();
      }

      /*
       * paint solvent level if volume set
       */
      if (displacement > 0) {
         // The caller's color is saved here and set back after the ticks, so later painting with
         // the same Graphics does not keep the display color.
         Color scolor = graphics.getColor();
         graphics.setColor(getModel().getDisplayColor());

         /*
          * compute the solvent level
          */
         int slevel = (int) Math.round((100 * concentration) / getModel().getEnvironmentLimit());

         /*
          * enforce upper limit
          */
         slevel = (slevel > 100) ? 100 : slevel;

         /*
          * define the step (diagnostic marks) cuttoff
          * values for sub marks
          */
         int dl = 1, step = (getMode() == 1) ? 4 : 10;

         // step is how far below the solvent level the fill stops, and dl is the spacing between
         // successive ticks: 4 and 1 in mode 1, 10 and 3 otherwise.
         if (getMode() != 1) {
            dl = 3;
         }

         // A positive level is raised by half a step (2 in mode 1, 5 otherwise) before the fill
         // and ticks are placed; a level of 0 stays 0, so the tick loop draws nothing.
         slevel = (slevel > 0) ? slevel + (step / 2) : slevel;

         int last = slevel - step;

         // The fill stops one step below the raised level, leaving room for the ticks above it. In
         // the small mode, concentration 30 with limit 100 gives 30, raised to 35, so
         // drawLevel(25) fills rows 28 to 34. When slevel is 0 the argument is negative and
         // neither drawLevel branch draws anything.
         drawLevel(graphics, slevel - step);

         int i = 1;
         // Draws up to four ticks with index 1 to 4, lowering the level by dl each time and
         // stopping early if it reaches 0. Continuing the example, ticks land at levels 35, 32, 29
         // and 26, on rows 25 to 28, each wider than the one before.
         while (slevel > 0 && i < 5) {
            drawTick(graphics, slevel, i);

            slevel -= dl;
            i++;
         }

         /*
          * restore color
          */
         graphics.setColor(scolor);
      }
   }

   /**
    * This method draws a level to the gauge.
    *
    * @param graphics
    *            a graphics reference
    * @param level
    *            the level to draw to
    */
   public void drawLevel(Graphics graphics, int level) {
      // Fills from the level's row downward by switch fall-through: the case matching the level
      // draws its row and every row below it, because no case breaks before the bottom. In mode 1
      // any level from 38 to 100 starts at row 30, the top of the widest part, and rows 30 to 43
      // narrow toward the tip.
      if (getMode() == 1) {
         switch (level) {
         case 100:
         case 99:
         case 98:
         case 97:
         case 96:
         case 95:
         case 94:
         case 93:
         case 92:
         case 91:
         case 90:
         case 89:
         case 88:
         case 87:
         case 86:
         case 85:
         case 84:
         case 83:
         case 82:
         case 81:
         case 80:
         case 79:
         case 78:
         case 77:
         case 76:
         case 75:
         case 74:
         case 73:
         case 72:
         case 71:
         case 70:
         case 69:
         case 68:
         case 67:
         case 66:
         case 65:
         case 64:
         case 63:
         case 62:
         case 61:
         case 60:
         case 59:
         case 58:
         case 57:
         case 56:
         case 55:
         case 54:
         case 53:
         case 52:
         case 51:
         case 50:
         case 49:
         case 48:
         case 47:
         case 46:
         case 45:
         case 44:
         case 43:
         case 42:
         case 41:
         case 40:
         case 39:
         case 38:
            graphics.drawLine(7, 30, 41, 30);
         case 37:
         case 36:
         case 35:
         case 34:
            graphics.drawLine(9, 31, 40, 31);
         case 33:
         case 32:
         case 31:
         case 30:
            graphics.drawLine(10, 32, 39, 32);
         case 29:
         case 28:
         case 27:
         case 26:
            graphics.drawLine(11, 33, 38, 33);
         case 25:
         case 24:
         case 23:
         case 22:
            graphics.drawLine(12, 34, 37, 34);
         case 21:
         case 20:
         case 19:
            graphics.drawLine(13, 35, 36, 35);
         case 18:
         case 17:
         case 16:
            graphics.drawLine(14, 36, 35, 36);
         case 15:
         case 14:
            graphics.drawLine(15, 37, 34, 37);
         case 13:
         case 12:
         case 11:
            graphics.drawLine(16, 38, 33, 38);
         case 10:
         case 9:
            graphics.drawLine(17, 39, 32, 39);
         case 8:
         case 7:
            graphics.drawLine(18, 40, 31, 40);
         case 6:
         case 5:
            graphics.drawLine(19, 41, 30, 41);
         case 4:
            graphics.drawLine(20, 42, 29, 42);
         case 3:
         case 2:
            graphics.drawLine(21, 43, 28, 43);
            // Levels 2 to 100 stop here after row 43. Level 1 goes straight to the tip rows, and
            // 0, negative values or anything above 100 return without drawing.
            break;
         case 1:
            break;
         default:
            return;
         }

         // the bottom tip is drawn for every level from 1 up
         graphics.drawLine(22, 44, 27, 44);
         graphics.drawLine(24, 45, 25, 45);
      } else {
         // The small mode uses the same fall-through: level 100 alone adds row 7, and each lower
         // band of three or four levels starts one row further down, ending at row 34; level 50,
         // for example, fills rows 21 to 34. With no default, levels 1, 2, 0, negative values and
         // values above 100 draw nothing.
         switch (level) {
         case 100:
            graphics.drawLine(3, 7, 34, 7);
         case 99:
         case 98:
         case 97:
         case 96:
            graphics.drawLine(5, 8, 34, 8);
         case 95:
         case 94:
         case 93:
         case 92:
            graphics.drawLine(6, 9, 34, 9);
         case 91:
         case 90:
         case 89:
         case 88:
            graphics.drawLine(6, 10, 34, 10);
         case 87:
         case 86:
         case 85:
            graphics.drawLine(6, 11, 34, 11);
         case 84:
         case 83:
         case 82:
         case 81:
            graphics.drawLine(6, 12, 34, 12);
         case 80:
         case 79:
         case 78:
         case 77:
            graphics.drawLine(6, 13, 34, 13);
         case 76:
         case 75:
         case 74:
            graphics.drawLine(6, 14, 34, 14);
         case 73:
         case 72:
         case 71:
         case 70:
            graphics.drawLine(6, 15, 34, 15);
         case 69:
         case 68:
         case 67:
            graphics.drawLine(6, 16, 34, 16);
         case 66:
         case 65:
         case 64:
         case 63:
            graphics.drawLine(6, 17, 34, 17);
         case 62:
         case 61:
         case 60:
            graphics.drawLine(6, 18, 34, 18);
         case 59:
         case 58:
         case 57:
         case 56:
            graphics.drawLine(6, 19, 34, 19);
         case 55:
         case 54:
         case 53:
         case 52:
            graphics.drawLine(6, 20, 34, 20);
         case 51:
         case 50:
         case 49:
            graphics.drawLine(6, 21, 34, 21);
         case 48:
         case 47:
         case 46:
         case 45:
            graphics.drawLine(6, 22, 34, 22);
         case 44:
         case 43:
         case 42:
            graphics.drawLine(6, 23, 34, 23);
         case 41:
         case 40:
         case 39:
         case 38:
            graphics.drawLine(6, 24, 34, 24);
         case 37:
         case 36:
         case 35:
         case 34:
            graphics.drawLine(6, 25, 34, 25);
         case 33:
         case 32:
         case 31:
            graphics.drawLine(6, 26, 34, 26);
         case 30:
         case 29:
         case 28:
         case 27:
            graphics.drawLine(6, 27, 34, 27);
         case 26:
         case 25:
         case 24:
            graphics.drawLine(6, 28, 34, 28);
         case 23:
         case 22:
         case 21:
         case 20:
            graphics.drawLine(6, 29, 34, 29);
         case 19:
         case 18:
         case 17:
            graphics.drawLine(6, 30, 34, 30);
         case 16:
         case 15:
         case 14:
         case 13:
            graphics.drawLine(6, 31, 34, 31);
         case 12:
         case 11:
         case 10:
         case 9:
            graphics.drawLine(6, 32, 34, 32);
         case 8:
         case 7:
         case 6:
            // Rows 33 and 34 are shorter than the body rows so that they stay inside the rounded
            // bottom corners that paintFrame draws.
            graphics.drawLine(7, 33, 33, 33);
         case 3:
         case 4:
         case 5:
            graphics.drawLine(8, 34, 32, 34);
         }
      }
   }

   /**
    * This method draws diagnostic marks on the solvent level.
    *
    * @param graphics
    *            the graphics reference
    * @param level
    *            the level the mark is being drawn at
    * @param step
    *            the mark index, widening the mark
    */
   private void drawTick(Graphics graphics, int level, int step) {
      // Draws a single horizontal mark on the row that drawLevel uses for the same level, widened
      // by the step index; unlike drawLevel, each case breaks, so only that one row is drawn.
      // Levels above 80 or below 1 match no case, and in the small mode neither do levels 1 and 2.
      if (getMode() == 1) {
         switch (level) {
         case 80:
         case 79:
         case 78:
         case 77:
         case 76:
         case 75:
         case 74:
         case 73:
         case 72:
         case 71:
         case 70:
         case 69:
         case 68:
         case 67:
         case 66:
         case 65:
         case 64:
         case 63:
         case 62:
         case 61:
         case 60:
         case 59:
         case 58:
         case 57:
         case 56:
         case 55:
         case 54:
         case 53:
         case 52:
         case 51:
         case 50:
         case 49:
         case 48:
         case 47:
         case 46:
         case 45:
         case 44:
         case 43:
         case 42:
         case 41:
         case 40:
         case 39:
         case 38:
            // In mode 1 each index adds 2 pixels on each side; at level 50, index 1 spans x 19..29
            // and index 4 spans x 13..35.
            graphics.drawLine(21 - (2 * step), 30, 27 + (2 * step), 30);
            break;
         case 37:
         case 36:
         case 35:
         case 34:
            graphics.drawLine(21 - (2 * step), 31, 27 + (2 * step), 31);
            break;
         case 33:
         case 32:
         case 31:
         case 30:
            graphics.drawLine(22 - (2 * step), 32, 28 + (2 * step), 32);
            break;
         case 29:
         case 28:
         case 27:
         case 26:
            graphics.drawLine(23 - (2 * step), 33, 29 + (2 * step), 33);
            break;
         case 25:
         case 24:
         case 23:
         case 22:
            graphics.drawLine(23 - (2 * step), 34, 29 + (2 * step), 34);
            break;
         case 21:
         case 20:
         case 19:
            graphics.drawLine(22 - (2 * step), 35, 28 + (2 * step), 35);
            break;
         case 18:
         case 17:
         case 16:
            graphics.drawLine(22 - (2 * step), 36, 27 + (2 * step), 36);
            break;
         case 15:
         case 14:
            graphics.drawLine(23 - (2 * step), 37, 26 + (2 * step), 37);
            break;
         case 13:
         case 12:
         case 11:
            graphics.drawLine(24 - (2 * step), 38, 25 + (2 * step), 38);
            break;
         case 10:
         case 9:
            graphics.drawLine(25 - (2 * step), 39, 24 + (2 * step), 39);
            break;
         case 8:
         case 7:
            graphics.drawLine(26 - (2 * step), 40, 23 + (2 * step), 40);
            break;
         case 6:
         case 5:
            graphics.drawLine(27 - (2 * step), 41, 22 + (2 * step), 41);
            break;
         case 4:
         case 3:
            // Near the tip the widening slows to 1 pixel per index, and level 2 keeps a fixed
            // right end at x 28 while only its left end moves.
            graphics.drawLine(24 - step, 42, 25 + step, 42);
            break;
         case 2:
            graphics.drawLine(25 - step, 43, 28, 43);
            break;
         case 1:
            // Level 1 ignores the index and draws the two bottom tip rows.
            graphics.drawLine(22, 44, 28, 44);
            graphics.drawLine(24, 45, 25, 45);
         }
      } else {
         switch (level) {
         case 80:
         case 79:
         case 78:
         case 77:
            // In the small mode each index widens the mark by 3 pixels on each side of a centre
            // between x 19 and 21; level 78 with index 2 spans x 13..25.
            graphics.drawLine(19 - (3 * step), 13, 19 + (3 * step), 13);
            break;
         case 76:
         case 75:
         case 74:
            graphics.drawLine(19 - (3 * step), 14, 19 + (3 * step), 14);
            break;
         case 73:
         case 72:
         case 71:
         case 70:
            graphics.drawLine(19 - (3 * step), 15, 19 + (3 * step), 15);
            break;
         case 69:
         case 68:
         case 67:
            graphics.drawLine(20 - (3 * step), 16, 20 + (3 * step), 16);
            break;
         case 66:
         case 65:
         case 64:
         case 63:
            graphics.drawLine(21 - (3 * step), 17, 21 + (3 * step), 17);
            break;
         case 62:
         case 61:
         case 60:
            graphics.drawLine(20 - (3 * step), 18, 20 + (3 * step), 18);
            break;
         case 59:
         case 58:
         case 57:
         case 56:
            graphics.drawLine(20 - (3 * step), 19, 20 + (3 * step), 19);
            break;
         case 55:
         case 54:
         case 53:
         case 52:
            graphics.drawLine(21 - (3 * step), 20, 21 + (3 * step), 20);
            break;
         case 51:
         case 50:
         case 49:
            graphics.drawLine(21 - (3 * step), 21, 21 + (3 * step), 21);
            break;
         case 48:
         case 47:
         case 46:
         case 45:
            graphics.drawLine(21 - (3 * step), 22, 21 + (3 * step), 22);
            break;
         case 44:
         case 43:
         case 42:
            graphics.drawLine(20 - (3 * step), 23, 20 + (3 * step), 23);
            break;
         case 41:
         case 40:
         case 39:
         case 38:
            graphics.drawLine(19 - (3 * step), 24, 19 + (3 * step), 24);
            break;
         case 37:
         case 36:
         case 35:
         case 34:
            graphics.drawLine(20 - (3 * step), 25, 20 + (3 * step), 25);
            break;
         case 33:
         case 32:
         case 31:
            graphics.drawLine(20 - (3 * step), 26, 20 + (3 * step), 26);
            break;
         case 30:
         case 29:
         case 28:
         case 27:
            graphics.drawLine(19 - (3 * step), 27, 19 + (3 * step), 27);
            break;
         case 26:
         case 25:
         case 24:
            graphics.drawLine(19 - (3 * step), 28, 19 + (3 * step), 28);
            break;
         case 23:
         case 22:
         case 21:
         case 20:
            graphics.drawLine(20 - (3 * step), 29, 20 + (3 * step), 29);
            break;
         case 19:
         case 18:
         case 17:
            graphics.drawLine(20 - (3 * step), 30, 20 + (3 * step), 30);
            break;
         case 16:
         case 15:
         case 14:
         case 13:
            graphics.drawLine(20 - (3 * step), 31, 20 + (3 * step), 31);
            break;
         case 12:
         case 11:
         case 10:
         case 9:
            graphics.drawLine(21 - (3 * step), 32, 21 + (3 * step), 32);
            break;
         case 8:
         case 7:
         case 6:
            graphics.drawLine(21 - (3 * step), 33, 21 + (3 * step), 33);
            break;
         case 5:
         case 4:
         case 3:
            graphics.drawLine(20 - (3 * step), 34, 20 + (3 * step), 34);
            break;
         }
      }
   }

   /**
    * Draws fixed scale marks that do not depend on the model. In mode 1 these are eight diagonal
    * strokes climbing the upper right edge from (38,30) to (27,14), alternating short and long.
    * Otherwise there are eight horizontal marks from y 32 up to y 12, alternating short x 26..28
    * and long x 24..30.
    */
   public void paintTicks(Graphics graphics) {
      if (getMode() == 1) {
         graphics.drawLine(38, 30, 39, 29);
         graphics.drawLine(35, 30, 39, 26);
         graphics.drawLine(34, 27, 36, 25);
         graphics.drawLine(31, 26, 35, 22);
         graphics.drawLine(30, 23, 32, 21);
         graphics.drawLine(27, 22, 31, 18);
         graphics.drawLine(26, 19, 28, 17);
         graphics.drawLine(23, 18, 27, 14);
      } else {
         graphics.drawLine(26, 32, 28, 32);
         graphics.drawLine(24, 30, 30, 30);
         graphics.drawLine(26, 27, 28, 27);
         graphics.drawLine(24, 24, 30, 24);
         graphics.drawLine(26, 21, 28, 21);
         graphics.drawLine(24, 18, 30, 18);
         graphics.drawLine(26, 15, 28, 15);
         graphics.drawLine(24, 12, 30, 12);

         // Uses a 9-point plain Arial font for the label "250", whose baseline starts at (8,24),
         // to the left of the marks.
         graphics.setFont(new Font("Arial", Font.PLAIN, 9));

         graphics.drawString("250", 8, 24);
      }
   }

   /**
    * Traces the outline as a chain of line segments. Mode 1 runs from the left point at (0,30) up
    * to the top at (22,0), down the right side to x 44 at rows 25..27, into the bottom tip at row
    * 46, and back along row 30. The small mode runs along the top at y 0, down the right side at x
    * 35, across the bottom at y 35 and up the left side at x 5, ending in a lip that reaches x 0
    * around rows 5 to 7.
    */
   public void paintFrame(Graphics graphics) {
      if (getMode() == 1) {
         graphics.drawLine(0, 30, 0, 24);
         graphics.drawLine(1, 23, 1, 22);
         graphics.drawLine(2, 21, 2, 20);
         graphics.drawLine(3, 19, 22, 0);
         graphics.drawLine(23, 1, 23, 3);
         graphics.drawLine(24, 4, 42, 22);
         graphics.drawLine(43, 23, 43, 24);
         graphics.drawLine(44, 25, 44, 27);
         graphics.drawLine(43, 28, 43, 29);
         graphics.drawLine(42, 30, 28, 44);
         graphics.drawLine(27, 45, 26, 45);
         graphics.drawLine(25, 46, 24, 46);
         graphics.drawLine(23, 45, 22, 45);
         graphics.drawLine(21, 44, 9, 32);
         graphics.drawLine(8, 31, 7, 31);
         graphics.drawLine(6, 30, 1, 30);
      } else {
         graphics.drawLine(5, 0, 37, 0);
         graphics.drawLine(37, 1, 35, 3);
         graphics.drawLine(35, 4, 35, 33);
         graphics.drawLine(34, 33, 34, 34);
         graphics.drawLine(33, 34, 33, 35);
         graphics.drawLine(32, 35, 7, 35);
         graphics.drawLine(7, 34, 6, 34);
         graphics.drawLine(6, 33, 5, 33);
         graphics.drawLine(5, 32, 5, 9);
         graphics.drawLine(4, 8, 3, 8);
         graphics.drawLine(2, 7, 0, 7);
         graphics.drawLine(0, 6, 0, 5);
         graphics.drawLine(1, 5, 1, 3);
         graphics.drawLine(2, 3, 2, 2);
         graphics.drawLine(3, 2, 3, 1);
         graphics.drawLine(3, 1, 5, 1);
      }
   }
}
