package syrodor.workbench.flasks;

import syrodor.chemistry.Mixture;
import syrodor.widgets.desktop.Anchor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A narrow tube gauge that also draws a scale view in its secondary size of 60 by 102. Modes 0, 1
 * and 4 are enabled, all at 15 by 224.
 */
public class ScaleFlask extends GaugeBase {

    //****************************************************************

    // Colors used for the frame details.

    private static final Color accentColor = new Color(243, 128, 0);
    private static final Color lightColor = new Color(205, 205, 205);
    private static final Color slateColor = new Color(125, 130, 175);
    private static final Color midGrey = new Color(185, 185, 185);
    private static final Color darkGrey = new Color(165, 165, 165);

   //****************************************************************

   public ScaleFlask(Mixture model)
   {
      // Call the constructor from GaugeBase, which does basic
      // initialization tasks.
   
      super(model);
   
      // Set the enabled status of the different modes.
   
      enabled.clear(3);
      // Modes 2 and 3 are cleared before the loop below, so they keep the 0 by 0 size set in
      // GaugeBase.
      enabled.clear(2);
   
      // Initialize the graduated mode dimensions.
   
      Dimension tempsize = new Dimension(15, 224);

      // Use this size for every enabled mode.
   
      for (int i=0; i<5; i++) {
         // The enabled modes share this one Dimension instance, so mutating it would resize every
         // one of them at once.
         if (enabled.get(i)) { sizes[i] = tempsize; }
      }

      // Set the current size.

      setSize(sizes[0]);

      // Change some of the default styles used to position
      // and display the gauge in its different modes.

      styles[4] = Anchor.TOP_CENTER;
      styles[1] = Anchor.BOTTOM_CENTER;
      
      // Mode 1 is shifted up by 3 pixels.

      shiftY[1] = -3;

      // The minimum size.

      setMinSize(new Dimension(15, 12));
   
      // The scale is the second size.
   
      setSize2(new Dimension(60, 102));
      setSpacing(40);

      // Set the menu.  Only the tube part of the gauge
      // is clickable.
   
      menu.addRegion(new Rectangle(2, 1, 11, 224));

   }

   //****************************************************************

   public boolean contains(int x, int y)
   {
      // The open bounds admit x from 2 to 11 and y from 1 to 224, the inside of the tube frame.
      boolean output = false;

      // Check for the contains status.  If the flask doesn't
      // contain the point, the return value stays false.

      if (x > 1 && x < 12 && y < 225 && y > 0) { output = true; }

      return output;
   }

   // This flask is draggable in all modes.

   public boolean isDraggable() { return true; }

   /**
    * This uses the same 207-minus-202-pixel mapping as paintLevel, so the returned row matches the
    * drawn fill top; change both together. The volume is clamped to the limit first and then to
    * the scale range, so even a limit below 0.00249 gives at least 0.00249. With a limit of
    * 0.05179, 0.05053 maps to row 10 and 0.00249 to row 202. The limit must exceed 0.00124, or the
    * divisor is zero or negative.
    */
   public int getLevelPixel()
   {
      // Calculates the pixel row of the fill top on the tube.

      int output = 0;

      // Get the maximum volume of the model.

      double maxvol = this.getModel().getEnvironmentLimit();

      // At the same time, get the current volume of the model.

      double volume = this.getModel().getTotalVolume();

      // If the total volume exceeds the limit, use the limit.

      double current = 0.0;
      if (volume > maxvol) { current = maxvol; }
      else { current = volume; }

      // Clamp the volume to the range shown by the scale.

      if (current > 0.05053) { current = 0.05053; }
      else if (current < 0.00249) { current = 0.00249; }

      // Map the volume linearly onto the 202 pixels of the tube.
   
      double newvol = 207.0 - (current - 0.00124)/(maxvol - 0.00124) * 202.0;
   
      // Round to an int.
   
      output = (int) Math.round(newvol);
   
      return output;

   }

   // The paint scale routine paints the scale background
   // of the gauge.

   public void paintScale(Graphics g)
   {
      // Figure out the color to use for the frame.

      Color linecolor;
   
      // We set the color of the outline depending on whether
      // the widget is locked or selected.
   
      if (this.isLocked()) {
         // This is the same locked, selected, plain order as GaugeBase.paintBackground, so the
         // scale and tube outlines match.
         linecolor = this.getShadowColor();
      }
      else {
         if (this.isSelected()) {
            linecolor = this.getBorderColor();
         }
         else {
            linecolor = this.getForeground();
         }
      }

      // The scale is drawn within the secondary size.

      int height = this.getSize2().height - 2;
      int width = this.getSize2().width - 2;

      g.setColor(linecolor);
   
      // Draw the frame.

      g.drawLine(12, 0, 12, height - 1);
      // The rails at x 12 and 45 bound the liquid column, and everything else is drawn between
      // them.
      g.drawLine(45, 0, 45, height - 1);

      // Get the background color of the window -- used
      // for the shading of the scale.

      Color wincolor = this.getWindow().getBackground(); 
      // Each shading column subtracts up to 50 from these components, clamped at 0 because new
      // Color accepts only 0 to 255.
      int r1 = wincolor.getRed();
      int g1 = wincolor.getGreen();
      int b1 = wincolor.getBlue();

      // Get the gauge color and separate it into red,
      // green and blue.

      Color gaugecolor = this.getModel().getColor();
      int red = gaugecolor.getRed();
      int green = gaugecolor.getGreen();
      int blue = gaugecolor.getBlue();

      // Shade the background towards both sides, one
      // column at a time.

      for (int i=1; i<=10; i++)
      {
         // Columns darken by 5 per step outwards, x 22 to 13 on the left and 35 to 44 on the
         // right. The centre, x 24 to 33, keeps the window color.
         Color newcol = new Color(Math.max(0, r1 - i*5), Math.max(0, g1 - i*5), Math.max(0, b1 - i*5));
         g.setColor(newcol);
         g.drawLine(23 - i, 0, 23 - i, height - 1);
         g.drawLine(34 + i, 0, 34 + i, height - 1);
      }

      // Now, we need to draw the liquid in the scale.  There are
      // three cases, depending on the total volume:
      //
      // below 0.00249 L
      // from 0.00249 L to 0.05053 L
      // above 0.05053 L

      double totalvol = this.getModel().getTotalVolume();

      // Offsets that round off the top edge of the liquid column.

      int[] offsets = new int[] {1, 1, 1, 1, 2, 2, 2, 3, 3, 4, 6};

      // Here 40 pixels stand for 1 mL: 0.00125 L is 1.25 mL, which is the full 50 pixels of range.
      // At 0.001865 the range is 25 and the level is row 75. Below 0.00124 the range turns
      // negative and the level drops under row 100.
      if (totalvol < 0.00249)
      {
         // Only the lower 50 pixels are filled here.

         double range = ((totalvol - 0.00124) / 0.00125) * 50.0;

         // Get the level, rounding to the closest pixel.

         int level = (int) Math.round(100.0 - range);

         g.setColor(new Color(red, green, blue));
         // The height is the truncated range plus one, so the fill reaches row 100. At range 25 it
         // covers rows 75 to 100.
         g.fillRect(13, level, 31, (int) range + 1);

         // offsets needs an entry for each i from 0 to 10. Outer columns start higher than inner
         // ones, from 1 pixel above the level at x 23 and 34 to 6 pixels at x 13 and 44.
         for (int i=0; i<=10; i++)
         {
            // Darken the color a bit for each column, but never
            // below 0.

            int newred = red - i*5;
            int newgreen = green - i*5;
            int newblue = blue - i*5;

            // new Color rejects components below 0, and a dark liquid can drop below 0 once up to
            // 50 is subtracted.
            if (newred < 0) { newred = 0; }
            if (newgreen < 0) { newgreen = 0; }
            if (newblue < 0) { newblue = 0; }

            Color newcol = new Color(newred, newgreen, newblue);
            g.setColor(newcol);

            // If level - offsets[i] is below the 100 line, ignore them.

            if ((level - offsets[i]) < 100) {
               g.drawLine(23 - i, level - offsets[i], 23 - i, 100);
               g.drawLine(34 + i, level - offsets[i], 34 + i, 100);
            }
         }

         // The labels run from 50 down to 46.

         Font labelFont = new Font("Arial", Font.PLAIN, 9);
         // Labels sit 40 pixels apart at y 98, 58, 18, -22 and -62, so only 50, 49 and 48 land in
         // rows 0 to 99.
         g.setColor(linecolor);
         g.setFont(labelFont);

         // Draw the numbers to the left of the tick marks.

         for (int i=0; i<=4; i++) {
            String label = Integer.toString(50 - i);
            // Each label is right-aligned to end at x 30, just left of the medium ticks.
            g.drawString(label, 30 - g.getFontMetrics(labelFont).stringWidth(label), 98 - i*40);

            // The ticks.

            for (int j=0; j<10; j++) {
               int startx = 0;
               // Each label unit has ten ticks 4 pixels apart. The tick at j 0 runs from x 13, the
               // one at j 5 from x 29 and the rest from x 36, all to x 44.
               if (j == 5) { startx = 29; } else if (j == 0) { startx = 13; }
               else { startx = 36; }
               g.drawLine(startx, 60 + j*4 - i*40, 44, 60 + j*4 - i*40);
            }
         }
      }
      else if (totalvol >= 0.00249 && totalvol <= 0.05053)
      {
         // The liquid fills the scale up to the 50 pixel line, and
         // the labels and ticks scroll with the volume.

         g.setColor(new Color(red, green, blue));
         // Rows 50 to 99 are always full in this range; only the labels and ticks move.
         g.fillRect(13, 50, 31, 50);

         for (int i=0; i<=10; i++)
         {
            // Darken the color a bit for each column, but never
            // below 0.

            int newred = red - i*5;
            int newgreen = green - i*5;
            int newblue = blue - i*5;

            if (newred < 0) { newred = 0; }
            if (newgreen < 0) { newgreen = 0; }
            if (newblue < 0) { newblue = 0; }

            Color newcol = new Color(newred, newgreen, newblue);
            g.setColor(newcol);
            g.drawLine(23 - i, 50 - offsets[i], 23 - i, 100);
            g.drawLine(34 + i, 50 - offsets[i], 34 + i, 100);
         }

         // The volume in mL above the base level.

         double newlevel = (totalvol - 0.00124) * 1000.0;
         // For totalvol 0.01, newlevel is 8.76, flevel rounds 25.4 to 25 and offset is 20. At
         // 0.00249, newlevel is 1.25 and offset is 0, so label 50 lands on y 98, as in the branch
         // above.
         int flevel = (int) Math.round((newlevel % 1 - 0.125) * 40.0);

         // We need to create an offset factor, which corresponds to all of
         // the labels shifting up and down by a certain number.

         int offset = flevel - 5;

         Font labelFont = new Font("Arial", Font.PLAIN, 9);
         g.setColor(linecolor);
         g.setFont(labelFont);

         // Draw the numbers to the left of the tick marks.

         for (int i=0; i<5; i++) {
            // The (int) cast truncates, so labels change only at whole mL. Ticks for index i lie
            // between label i and the label above it, so breaking after label 0 leaves nothing
            // above the 0 mark.
            String label = Integer.toString(52 - i - (int) newlevel);

            // Only draw labels that are not negative.

            if ((52 - i - (int) newlevel) > -1) {
               g.drawString(label, 30 - g.getFontMetrics(labelFont).stringWidth(label), 138 - i*40 + offset);
            }

            // Stop once the label reaches 0.

            if ((52 - i - (int) newlevel) < 1) { break; }

            for (int j=0; j<10; j++) {
               // offset runs from -10 to 30, so some ticks would fall below row 100, the bottom of
               // the liquid.
               int liney = 100 + j*4 - i*40 + offset;
               int startx = 0;
               if (j == 5) { startx = 29; } else if (j == 0) { startx = 13; }
               else { startx = 36; }

               // Only draw the lines at or above the 100 line.

               if (liney <= 100) { g.drawLine(startx, liney, 44, liney); }
            }
         }
      }
      else
      {
         // Define the liquid level, which rises from 50 towards 0
         // pixels as the volume approaches the environment limit.

         double range = ((totalvol - 0.05053) / (this.getModel().getEnvironmentLimit() - 0.05053)) * 50.0;

         // The level will then be the difference between 50 and
         // the range value.

         int level = (int) Math.round(50.0 - range);

         // Above 0.05053 the range grows from 0 to 50 as totalvol nears the limit, which must
         // exceed 0.05053. With a limit of 0.05179, 0.05116 gives range 25 and level 25.
         g.setColor(new Color(red, green, blue));
         // The height of range plus 51 reaches row 100 from the level at 50 minus range.
         g.fillRect(13, level, 31, (int) range + 51);

         for (int i=0; i<=10; i++)
         {
            // Darken the color a bit for each column, but never
            // below 0.

            int newred = red - i*5;
            int newgreen = green - i*5;
            int newblue = blue - i*5;

            if (newred < 0) { newred = 0; }
            if (newgreen < 0) { newgreen = 0; }
            if (newblue < 0) { newblue = 0; }

            Color newcol = new Color(newred, newgreen, newblue);
            g.setColor(newcol);
            g.drawLine(23 - i, level - offsets[i], 23 - i, 100);
            g.drawLine(34 + i, level - offsets[i], 34 + i, 100);
         }

         Font labelFont = new Font("Arial", Font.PLAIN, 9);
         g.setColor(linecolor);
         g.setFont(labelFont);

         // Draw the numbers to the left of the tick marks.

         for (int i=0; i<3; i++) {
            // Labels in this range are fixed: 2, 1 and 0 at y 98, 58 and 18.
            String label = Integer.toString(2 - i);
            g.drawString(label, 30 - g.getFontMetrics(labelFont).stringWidth(label), 98 - i*40);

            // As in the branch above, label 0 gets no ticks above it.
            if (i == 2) { break; }

            // The ticks.

            for (int j=0; j<10; j++) {
               int liney = 60 + j*4 - i*40;
               int startx = 0;
               if (j == 5) { startx = 29; } else if (j == 0) { startx = 13; }
               else { startx = 36; }

               g.drawLine(startx, liney, 44, liney);
            }
         }
      }
   }

   //****************************************************************
   
   public void paintLevel(Graphics g)
   {
      // Make local copies of the total volume and the
      // environment limit.

      double totalvol = this.getModel().getTotalVolume();
      double maxvol = this.getModel().getEnvironmentLimit(); 
   
      double current = 0.0;
   
      // The volume shown never exceeds the environment limit.
   
      if (totalvol > maxvol) { current = maxvol; }
      else { current = totalvol; }

      // Fill the bottom tip of the tube, at most 6 pixels.

      if (current > 0.0) {
         // The tip is 6 pixels at 0.000177 each, so it is full from 0.00124 up. A volume of
         // 0.000708 gives level 3 and fills rows 216 to 219.
         int level = 6 + (int) Math.round((current - 0.00124) / 0.000177);
         if (level > 6) { level = 6; }

         g.drawLine(6, 219 - level, 6, 219);
         g.drawLine(7, 219 - level, 7, 219);
      }

      // Fill the narrowing part above the tip.

      if (current >= 0.00124) {
         // Rows 210 and 211 are skipped because paintFrame paints its grey band over them after
         // this method runs.
         g.drawLine(5, 212, 8, 212);
         g.drawLine(5, 209, 8, 209);
         g.drawLine(4, 208, 9, 208);
         g.drawLine(4, 207, 9, 207);
      }

      // Above that, the fill height is linear in the volume
      // over 202 pixels.

      if (current > 0.00124) {

         // This is the same mapping as getLevelPixel. With a limit of 0.05179, 0.026515 gives 101
         // pixels, and the fill covers rows 106 to 207.
         double pixels = (current - 0.00124) / (maxvol - 0.00124) * 202.0;

         g.fillRect(4, (int) Math.round(207.0 - pixels), 7, (int) pixels + 1);

         // Fill the corners just above the fill top.

         g.drawLine(4, (int) Math.round(206.0 - pixels), 4, (int) Math.round(206.0 - pixels));
         // The single pixels at x 4 and 9, one row above the fill top, make the edges rise above
         // the middle.
         g.drawLine(9, (int) Math.round(206.0 - pixels), 9, (int) Math.round(206.0 - pixels));
      }
   }

   //****************************************************************

   public void paintTicks(Graphics g)
   {
      // Draw the tick marks on the tube.

      for (int i = 4; i <= 204; i += 4)
      {
         // Ticks fall every 4 rows from 207 up to 7, 51 in all, on x 8 and 9.
         g.drawLine(8, 211 - i, 9, 211 - i);
      }
   
      // Done!

      return;
   }

   //****************************************************************

   public void paintFrame(Graphics g)
   {
      // Draw the frame for the tube.
   
      g.drawLine(2, 1, 2, 4);
      g.drawLine(3, 5, 3, 208);
      g.drawLine(4, 209, 4, 212);
      g.drawLine(5, 213, 5, 219);
      g.drawLine(6, 220, 6, 223);
      g.drawLine(7, 220, 7, 223);
      g.drawLine(8, 213, 8, 219);
      g.drawLine(9, 209, 9, 212);
      g.drawLine(10, 5, 10, 208);
      g.drawLine(11, 1, 11, 4);

      g.drawLine(3, 0, 10, 0);
   
      // The orange accent.
   
      g.setColor(accentColor);
      g.drawLine(12, 207, 12, 214);
   
      // The light grey color.
   
      g.setColor(lightColor);
      // These rows repaint rows 210 and 211, which paintLevel left open. This method ends with
      // dark grey as the current color.
      g.drawLine(11, 210, 3, 210);
      g.drawLine(11, 211, 3, 211);
   
      // Shadow color, slate blue.
   
      g.setColor(slateColor);
      g.drawLine(4, 210, 4, 211);
      g.drawLine(9, 210, 9, 211);
   
      // Medium grey.
   
      g.setColor(midGrey);
      g.drawLine(5, 210, 8, 210);
   
      // Dark grey.
   
      g.setColor(darkGrey);
      g.drawLine(5, 211, 8, 211);

      return;
   }

   //****************************************************************
   public Anchor getDisplayStyle()
   {
      // This reverses the GaugeBase choice: here only mode 4 uses BOTTOM_CENTER.
      Anchor display = null;

      // The display style changes depending on the mode.

      if (this.getMode() == 4) { display = Anchor.BOTTOM_CENTER; }
      else { display = Anchor.TOP_CENTER; }

      // Return the display style.

      return display;
   }
}
