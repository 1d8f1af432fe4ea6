package syrodor.workbench.flasks;

import syrodor.chemistry.Mixture;
import syrodor.widgets.desktop.Anchor;
import syrodor.widgets.desktop.Widget;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.BitSet;

/**
 * Base for gauges that draw a Mixture. Every per-mode array has five entries, so a mode index must
 * be 0 to 4. Subclasses change enabled, sizes, styles and shifts after super() and then set their
 * own size, because the constructor here applies the 0 by 0 default of mode 0.
 */
public abstract class GaugeBase extends Widget {
   private Mixture model = null;
   private int mode = 0;
   private Dimension size = null;
   private Dimension minSize = null;

   // The spacing of the gauge.

   private int spacing = 0;

   // The inside border, in pixels.

   private int border = 2;

   private boolean active = false;

   // The enabled statuses of the five modes.  Not every gauge
   // inheriting from this supports every mode.

   protected BitSet enabled = new BitSet(5);

   // For each mode: the size of the gauge, the style the display
   // is positioned relative to and the shift of the position.

   protected Dimension[] sizes = new Dimension[5];
   protected Anchor[] styles = new Anchor[5];
   protected int[] shiftX = new int[5];
   protected int[] shiftY = new int[5];

   //***************************************************************

   public GaugeBase(Mixture model)
   {
      // Initialize the instance variables here

      setModel(model);

      // Create defaults for every mode.

      for (int i=0; i<5; i++) {
         enabled.set(i);
         sizes[i] = new Dimension(0,0);
         styles[i] = Anchor.CENTER;
         shiftX[i] = 0;
         shiftY[i] = 0;
      }

      // At this point sizes[0] is still 0 by 0.
      setMode(0);
   }
 
   //****************************************************************

   public void paintBackground(Graphics g)
   {
      // Use the model to get the color of the level.

      g.setColor(getModel().getColor());

      // Paint the level in the gauge.

      paintLevel(g);

      // The next item is the frame of the gauge.  First, we need
      // to figure out the color.

      Color linecolor = null;

      if (this.isLocked()) {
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

      // Draw the frame.

      g.setColor(linecolor);
      // The frame and ticks come after the level so they draw over the fill. ScaleFlask leaves
      // rows 210 and 211 for its frame to paint.
      paintFrame(g);

      // Draw the ticks.

      g.setColor(linecolor);
      // The color is set again because paintFrame can leave another color current; ScaleFlask's
      // version ends on dark grey.
      paintTicks(g);
   }

   // When we move the gauge, we also need to move the
   // menu.

   public void setBounds (int x, int y, int width, int height) {
      int diffx = x - getLeft();
      int diffy = y - getTop();

      // Change the menu -- simple translation.

      menu.translate(diffx, diffy);
      // The deltas are taken from the current left and top before super.setBounds runs, so the
      // menu moves by the same amount as the gauge.
      super.setBounds(x,y,width,height);
   }

   //****************************************************************
   // Handles the mode.

   public int getMode() { return mode; }

   public void setMode(int mode)
   {
      // Any index from 0 to 4 is accepted, whether or not that mode is enabled. Other indexes
      // throw ArrayIndexOutOfBoundsException.
      this.mode = mode;

      // Set the size from the array.

      this.setSize(sizes[mode]);
   }

   //****************************************************************
   // Returns the enabled status of some mode.

   public boolean isEnabled(int x) { return enabled.get(x); }

   public Anchor getStyle(int i) { return styles[i]; }
   public int getShiftX(int i) { return shiftX[i]; }
   public int getShiftY(int i) { return shiftY[i]; }

   // Abstract methods.  Each gauge draws these differently.

   //****************************************************************

   public abstract void paintLevel(Graphics g);

   //****************************************************************

   public abstract void paintFrame(Graphics g);

   //****************************************************************

   public abstract void paintTicks(Graphics g);

   //****************************************************************
   // The paint scale routine paints the scale background
   // of the gauge.  Nothing by default.

   public void paintScale(Graphics g)
   {
      return;
   }

   //****************************************************************
   public Anchor getDisplayStyle()
   {
      Anchor display = null;

      // The display style changes depending on the mode.

      if (this.getMode() == 1) { display = Anchor.TOP_CENTER; }
      else { display = Anchor.BOTTOM_CENTER; }

      // Return the display style.

      return display;
   }

   //****************************************************************

   public int getLevelPixel()
   {
      // The pixel row of the fill top.  Gauges that show such a
      // level override this; by default it is 0.

      int output = 0;

      return output;
   }

   //****************************************************************
   // The secondary size and the minimum size of the gauge.

   public Dimension getSize2() {
      // This is null until setSize2 is called. ScaleFlask.paintScale reads its height.
      return size;
   }

   public void setSize2(Dimension size2) {
      size = size2;
   }

   public Dimension getMinSize() {
      return minSize;
   }

   public void setMinSize(Dimension minsize) {
      minSize = minsize;
   }

   //****************************************************************
   // Gets the spacing component of the gauge.

   public int getSpacing() {
      return spacing;
   }

   public void setSpacing(int spacing) {
      this.spacing = spacing;
   }

   //****************************************************************
   // Gets the inside border of the gauge.

   public int getBorder() { return border; }

   //****************************************************************
   // Returns whether or not the flask is draggable in the current mode

   public boolean isDraggable()
   {
      boolean draggable = true;

      // Only mode 1 is fixed by default. ScaleFlask and VolumeFlask override this to true and
      // false in every mode.
      if (this.getMode() == 1) { draggable = false; }

      return draggable;
   }

   //****************************************************************
   // Gauges are not highlighted by default.

   public boolean isHighlighted() { return false; }

   // Getters and setters.

   public Mixture getModel() { return (model); }
   public void setModel(Mixture model) { this.model = model; }
}
