package syrodor.workbench.flasks;

import syrodor.chemistry.Mixture;
import syrodor.widgets.desktop.Anchor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A flask-shaped gauge, 76 by 98 in modes 0 and 1, the only enabled modes. A percentage mark
 * decides which sections draw, and the volume sets how far each section fills.
 */
public class VolumeFlask extends GaugeBase {

   // Volume flask.  Clickable gauge used to display the
   // volume of a mixture.

   //****************************************************************
   
   public VolumeFlask(Mixture model)
   {
      // Call the constructor from GaugeBase, which does basic
      // initialization tasks.
   
      super(model);
   
      // Set the enabled status of the different modes.  Only
      // modes 0 and 1 are available for this flask.
   
      enabled.clear(3);
      enabled.clear(4);
      // Modes 2, 3 and 4 keep the 0 by 0 size from GaugeBase.
      enabled.clear(2);
   
      // Modes 0 and 1 share the same size.

      Dimension tempsize = new Dimension(76, 98);
   
      sizes[0] = tempsize;
      // Both modes share one Dimension instance, so mutating it would resize both.
      sizes[1] = tempsize;

      // Set the current size.

      setSize(sizes[0]);
   
      // Mode 1 is anchored at the bottom right and shifted
      // 3 pixels left and 1 pixel down.
   
      styles[1] = Anchor.BOTTOM_RIGHT;
      shiftX[1] = -3;
      shiftY[1] = 1;
   
      // Set the menu.  The clickable regions will have a complicated
      // shape, so here 0,0 is at the upper left of the gauge.

      menu.addRegion(new Rectangle(21, 0, 34, 4));
      // Each rectangle here matches one inclusive range in contains. For example, Rectangle(21, 0,
      // 34, 4) covers x 21 to 54 and y 0 to 3. Change both together.
      menu.addRegion(new Rectangle(17, 4, 42, 5));
      menu.addRegion(new Rectangle(0, 9, 76, 61));
      menu.addRegion(new Rectangle(0, 70, 74, 3));
      menu.addRegion(new Rectangle(0, 73, 69, 3));
      menu.addRegion(new Rectangle(0, 76, 63, 2));
      menu.addRegion(new Rectangle(0, 78, 59, 3));
      menu.addRegion(new Rectangle(0, 81, 57, 17));
      menu.addRegion(new Rectangle(57, 85, 12, 7));
      menu.addRegion(new Rectangle(69, 79, 6, 18));
   }

   //****************************************************************

   public boolean contains(int x, int y)
   {
      boolean output = false;

      // Check for the contains status.  If the flask doesn't
      // contain the point, the return value stays false.

      if ((x >= 21 && x <= 54 && y >= 0 && y <= 3) ||
          (x >= 17 && x <= 58 && y >= 4 && y <= 8) ||
          (x >= 0 && x <= 75 && y >= 9 && y <= 69) ||
          (x >= 0 && x <= 73 && y >= 70 && y <= 72) ||
          (x >= 0 && x <= 68 && y >= 73 && y <= 75) ||
          (x >= 0 && x <= 62 && y >= 76 && y <= 77) ||
          (x >= 0 && x <= 58 && y >= 78 && y <= 80) ||
          (x >= 0 && x <= 56 && y >= 81 && y <= 97) ||
          (x >= 57 && x <= 68 && y >= 85 && y <= 91) ||
          (x >= 69 && x <= 74 && y >= 79 && y <= 96))
      {
         output = true;
      }

      // Outside mode 1, the indicator region is clickable too.

      if (getMode() != 1) {
         // This small area is where paintFrame draws the indicator, which it also skips in mode 1.
         if (x >= 66 && x <= 68 && y >= 79 && y <= 80) { output = true; }
      }

      return output;
   }

   // This flask is not draggable in any mode.

   public boolean isDraggable() { return false; }

   //****************************************************************
   
   public void paintLevel(Graphics g)
   {
      // Paints the level of the gauge.  The total volume is
      // scaled by 100 and divided by the environment limit, which
      // gives the fill level as a percentage.
   
      double total = this.getModel().getTotalVolume() * 100.0;
      // The 0.02 threshold below applies to the scaled value, so it means a volume under 0.0002.
      // With a limit of 3.0, a volume of 0.75 gives level 25.
      double max = this.getModel().getEnvironmentLimit();
   
      int level = (int) Math.round(total / max);
   
      // Below 0.02, or in mode 1, the level is left as it is.

      if (total < 0.02 || getMode() == 1) { }

      // Otherwise the level is at least 1, so the first mark
      // is drawn.

      else {
         // Raising a small nonzero level to 1 keeps at least the bottom line visible. In mode 1, a
         // level that rounds to 0 draws nothing.
         if (level < 1) { level = 1; }
      }
   
      // If the level is above 100, use 100 instead (will draw
      // all of the markers).
   
      if (level > 100) { level = 100; }
   
      // Paint the marks.
   
      paintMarks(g, level);
   
      return;
   }

   //****************************************************************
   public void paintMarks(Graphics g, int mark)
   {
      // Fill the regions of the flask up to the given level.
   
      double totalvol = this.getModel().getTotalVolume();
   
      // The mark decides which sections draw; the volume decides how far the bottom, body and neck
      // sections fill.
      if (mark >= 1) {
   
         // Add the bottom line.

         g.drawLine(2, 96, 54, 96);
      }

      if (mark > 1) {

         // The bottom section has 15 pixels, filled linearly over
         // a volume range of 0.41229.
      
         int filltopfactor = (int) Math.round((totalvol - 0.02649) / 0.41229 * 15);
         // A volume of 0.30135 gives 10 rows, covering rows 86 to 95. The cap keeps the fill at
         // row 81 or below.
         if (filltopfactor > 15) { filltopfactor = 15; }
   
         g.fillRect(1, 96 - filltopfactor, 55, filltopfactor);
      }

      // The sloped section is drawn line by line, one line per
      // level step.

      if (mark > 14) {

         int num = mark;
         // Capping at 28 makes every higher mark draw all of the sloped rows.
         if (mark > 28) { num = 28; }

         // Each case falls through to the ones below it, so mark n draws its own row and every row
         // under it. Mark 15 draws only row 80, and mark 28 draws rows 68 to 80. Cases 25 and 24
         // share row 71. The right ends follow the sloped wall.
         switch (num)
         {
            case 28:
               g.drawLine(1, 68, 73, 68);
            case 27:
               g.drawLine(1, 69, 73, 69);
            case 26:
               g.drawLine(1, 70, 72, 70);
            case 25:
            case 24:
               g.drawLine(1, 71, 70, 71);
            case 23:
               g.drawLine(1, 72, 68, 72);
            case 22:
               g.drawLine(1, 73, 66, 73);
            case 21:
               g.drawLine(1, 74, 64, 74);
            case 20:
               g.drawLine(1, 75, 62, 75);
            case 19:
               g.drawLine(1, 76, 60, 76);
            case 18:
               g.drawLine(1, 77, 58, 77);
            case 17:
               g.drawLine(1, 78, 57, 78);
            case 16:
               g.drawLine(1, 79, 56, 79);
            case 15:
               g.drawLine(1, 80, 56, 80);
               break;
         }
      }
   
      if (mark > 28) {
   
         // A volume range of 2.03396 corresponds to a liquid level
         // range of 57 pixels, up from 68.
      
         int filltopfactor = (int) Math.round((totalvol - 0.93004) / 2.03396 * 57);
         // A volume of 1.60803 gives 19 rows, rows 49 to 67. The cap of 57 stops the fill at row
         // 11, under the top line at row 10.
         if (filltopfactor > 57) { filltopfactor = 57; }
   
         g.fillRect(1, 68 - filltopfactor, 74, filltopfactor);
      }
   
      // The top of the body.
   
      if (mark > 97) {
         g.drawLine(1, 10, 73, 10);
      }
   
      if (mark > 98) {
   
         // The neck of the flask, at most 3 pixels.
      
         int filltopfactor = (int) Math.round((totalvol - 3.0) / 0.05996999999999986 * 3);
         // The neck fills from a volume of 3.0 over three rows, 9 up to 7. A volume of 3.01999
         // gives about 1.0, so only row 9 fills.
         if (filltopfactor > 3) { filltopfactor = 3; }
   
         g.fillRect(18, 10 - filltopfactor, 40, filltopfactor);
      }
   
      return;
   }

   //****************************************************************

   public void paintTicks(Graphics g)
   {
      // Nothing.

      return;
   }

   //****************************************************************
   
   public void paintFrame(Graphics g)
   {
      // Draw the outline of the flask, then the colored details.
   
      double rinfo = 0.0;
      double ginfo = 0.0;
      double binfo = 0.0;
   
      // The outline uses the current color, which paintBackground sets to the line color before
      // calling this method.
      g.drawLine(0, 11, 0, 94);
      g.drawLine(0, 95, 2, 97);
      g.drawLine(3, 97, 53, 97);
      g.drawLine(54, 97, 56, 95);
   
      g.drawLine(56, 94, 56, 81);
      g.drawLine(57, 80, 57, 79);
      g.drawLine(58, 78, 58, 78);
      g.drawLine(59, 77, 60, 77);
      g.drawLine(61, 76, 62, 76);
      g.drawLine(63, 75, 64, 75);
      g.drawLine(65, 74, 66, 74);
      g.drawLine(67, 73, 68, 73);
      g.drawLine(69, 72, 70, 72);
      g.drawLine(71, 71, 72, 71);
      g.drawLine(73, 70, 73, 70);
      g.drawLine(74, 69, 74, 68);
      g.drawLine(75, 67, 75, 12);
      g.drawLine(75, 11, 73, 9);
      g.drawLine(72, 9, 58, 9);
      g.drawLine(58, 8, 58, 7);
      g.drawLine(58, 6, 56, 4);
      g.drawLine(55, 4, 20, 4);
      g.drawLine(19, 4, 17, 6);
      g.drawLine(17, 7, 17, 9);
      g.drawLine(16, 9, 3, 9);
      g.drawLine(2, 9, 1, 10);
   
      // The gradient on the neck, from right to left, starting
      // at 86, 116, 185.

      rinfo = 86.0;
      ginfo = 116.0;
      binfo = 185.0;
   
      // Each gradient steps by the start minus the target, divided by the number of columns. It
      // would reach the target only after the last column, which is never drawn. Here the target
      // is 0, 84, 166 across columns 54 to 21. The clamps keep rounding from going below 0, which
      // new Color rejects.
      double redfactor = rinfo / 34.0;
      double greenfactor = (ginfo - 84) / 34.0;
      double bluefactor = (binfo - 166) / 34.0;
   
      for (int i=0; i<34; i++) {
         Color newcol = new Color((int) rinfo, (int) ginfo, (int) binfo);
         g.setColor(newcol);
         g.drawLine(54 - i, 0, 54 - i, 3);
   
         rinfo -= redfactor;
         ginfo -= greenfactor;
         binfo -= bluefactor;

         if (rinfo < 0) { rinfo = 0; }
         if (ginfo < 0) { ginfo = 0; }
         if (binfo < 0) { binfo = 0; }
      }

      // A short line on the spout, in the last gradient color.

      g.drawLine(70, 92, 70, 94);

      // The spout starts white.
   
      rinfo = 255.0;
      ginfo = 255.0;
      binfo = 255.0;

      Color newcol = new Color((int) rinfo, (int) ginfo, (int) binfo);
      g.setColor(newcol);
      g.drawLine(57, 85, 66, 85);
   
      // Then it darkens by 10 for each of the next six lines.
   
      for (int i=0; i < 6; i++) {
         // Six steps of 10 take spout rows 86 to 91 down to 195, so rows 85 to 91 match the menu
         // region at y 85.
         rinfo -= 10;
         ginfo -= 10;
         binfo -= 10;
   
         newcol = new Color((int) rinfo, (int) ginfo, (int) binfo);
         g.setColor(newcol);
         g.drawLine(57, 86 + i, 66, 86 + i);
      }
   
      // The gradient on the spout tip, starting at 77, 113, 183.
   
      rinfo = 77.0;
      ginfo = 113.0;
      binfo = 183.0;

      g.setColor(new Color((int) rinfo, (int) ginfo, (int) binfo));
      g.drawLine(73, 92, 73, 94);

      // Set the factor.

      redfactor = (rinfo - 8.0) / 6.0;
      greenfactor = (ginfo - 87.0) / 6.0;
      bluefactor = (binfo - 168.0) / 6.0;
   
      for (int i=0; i<6; i++) {
         Color newcol2 = new Color((int) rinfo, (int) ginfo, (int) binfo);
         g.setColor(newcol2);
         g.drawLine(74 - i, 83, 74 - i, 91);
   
         rinfo -= redfactor;
         ginfo -= greenfactor;
         binfo -= bluefactor;

         if (rinfo < 0) { rinfo = 0; }
         if (ginfo < 0) { ginfo = 0; }
         if (binfo < 0) { binfo = 0; }
      }
   
      // The two columns beside the spout tip are variations of
      // 39, 75, 160.
   
      g.setColor(new Color(39 + 22, 75 + 32, 160 + 20));
      g.drawLine(72, 82, 72, 82);
      g.drawLine(72, 92, 72, 96);
   
      g.setColor(new Color(39 - 14, 75 + 18, 160 + 11));
      g.drawLine(71, 82, 71, 82);
      g.drawLine(71, 92, 71, 96);
   
      // The gradient above the spout tip, starting at 82, 114, 184.

      rinfo = 82.0;
      ginfo = 114.0;
      binfo = 184.0;
   
      // Four columns, 73 down to 70, head towards 4, 85, 167.
      redfactor = (rinfo - 4) / 4;
      greenfactor = (ginfo - 85) / 4;
      bluefactor = (binfo - 167) / 4;
   
      for (int i=0; i<4; i++) {
         g.setColor(new Color((int) rinfo, (int) ginfo, (int) binfo));
         g.drawLine(73 - i, 79, 73 - i, 81);
   
         rinfo -= redfactor;
         ginfo -= greenfactor;
         binfo -= bluefactor;

         if (rinfo < 0) { rinfo = 0; }
         if (ginfo < 0) { ginfo = 0; }
         if (binfo < 0) { binfo = 0; }
      }
   
      // The gradient at the end of the spout, starting at
      // 86, 116, 185.
   
      rinfo = 86.0;
      ginfo = 116.0;
      binfo = 185.0;

      // Five rows, 86 to 90, head towards 13, 89, 169.
      redfactor = (rinfo - 13) / 5;
      greenfactor = (ginfo - 89) / 5;
      bluefactor = (binfo - 169) / 5;
   
      for (int i=0; i<5; i++) {
         g.setColor(new Color((int) rinfo, (int) ginfo, (int) binfo));
         g.drawLine(67, 86 + i, 68, 86 + i);
   
         rinfo -= redfactor;
         ginfo -= greenfactor;
         binfo -= bluefactor;

         if (rinfo < 0) { rinfo = 0; }
         if (ginfo < 0) { ginfo = 0; }
         if (binfo < 0) { binfo = 0; }
      }
   
      // Add the indicator, except in mode 1.
   
      if (this.getMode() != 1) {
         // This is the same area that contains treats as clickable outside mode 1.
         g.setColor(new Color(0, 84, 166));
         g.drawLine(66, 79, 69, 79);
         g.drawLine(67, 80, 69, 80);
         g.drawLine(69, 81, 69, 81);
      }
      
      // Display is complete!
   
      return;
   }

   //****************************************************************

}
