/*
 * Draws a small flask gauge for a Mixture in two layouts: mode 1 is a tilted flask with fixed
 * pixel coordinates, and any other mode is an upright flask that moves down by liquidOffset
 * pixels. paintBackground runs first in the chain shown here. It sums the solvents' volumes and
 * moles, buckets the volume into a fill level from 0 to 7, and sets liquidOffset and the neck
 * rectangle. paintLevel, paintFrame, contains and setMode then read those fields, so they reflect
 * the most recent background paint. Hit testing and the context menu use hand-placed rectangles
 * that follow the outline paintFrame draws.
 */
package syrodor.workbench.flasks;

import syrodor.chemistry.Mixture;
import syrodor.chemistry.Component;
import syrodor.widgets.ContextMenu;
import syrodor.widgets.desktop.Anchor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Overrides GaugeBase's sizing, hit-testing, menu and paint hooks, and keeps the per-paint fill
 * state in the fields below.
 */
public class FlaskGauge2 extends GaugeBase
//========================================
{
  // NOTE: outside of mode 1 the height of the flask grows with the fill level.
  
  private Rectangle neckBounds = new Rectangle(8, 0, 28, 0);
  /**
   * Vertical shift from 0 to 2 pixels, set by paintBackground as max(fillLevel - 5, 0) and used
   * only by the non-mode-1 shapes.
   */
  private int liquidOffset = 0;
  /**
   * Bucketed fill from 0 to 7, set by paintBackground and read by paintLevel and the neck sizing.
   */
  private int fillLevel;
  /**
   * Sum of the solvents' moles from the last paintBackground; paintLevel draws no liquid unless it
   * is positive.
   */
  private double totalAmount;
  
  /**
   * Sets up fixed slot sizes, anchors and offsets in GaugeBase's arrays; paintBackground later
   * rewrites slots 0 and 4 for the non-mode-1 layout.
   */
  public FlaskGauge2(Mixture mixture)
  //---------------------------------
  {
    super(mixture);
    
    // Drop tick marks.
    enabled.clear(3);
    
    // Set up the size of each portion of the flask.
    Dimension neckSize  = new Dimension(45, 8);
    // Slots 0, 2 and 4 share the 45x8 size and slot 1 gets 43x18; the same Dimension object is
    // stored in three slots.
    Dimension vertSize  = new Dimension(43, 18);
    sizes[0] = neckSize;
    sizes[4] = neckSize;
    sizes[2] = neckSize;
    sizes[1] = vertSize;
    // The component starts at slot 0's size, 45x8.
    setSize(sizes[0]);
    
    // Change anchoring style for some parts.
    styles[2] = Anchor.TOP_RIGHT;
    styles[4] = Anchor.TOP_RIGHT;
    // Slots 2 and 4 are anchored top-right and slot 1 bottom-left.
    styles[1] = Anchor.BOTTOM_LEFT;
    
    // Adjust sections so they're positioned correctly.
    shiftX[1] = 0;
    shiftY[1] = 0;
    // Slot 1 gets no shift, and slot 4 is moved 5 right and 2 down.
    shiftX[4] = 5;
    shiftY[4] = 2;
  }
  
  /**
   * Hit test in component coordinates, made as a union of inclusive pixel ranges that trace the
   * outline drawn by paintFrame.
   */
  public boolean contains(int mx, int my)
  //------------------------------------
  {
    boolean contained;
    
    // The tilted flask is covered by six boxes that step up from left to right, ending in the neck
    // at x 38..42, y 0..3.
    if (getMode() == 1) {
      contained = (mx>=0 && mx<=5 && my>=11 && my<=15)
        || (mx>=6 && mx<=11 && my>=8 && my<=17)
        || (mx>=12 && mx<=22 && my>=6 && my<=16)
        || (mx>=23 && mx<=31 && my>=5 && my<=13)
        || (mx>=32 && mx<=41 && my>=4 && my<=11)
        || (mx>=38 && mx<=42 && my>=0 && my<=3);
    }
    else {
      // The upright body is covered by four bands that start at liquidOffset, plus neckBounds.
      // neckBounds is not shifted by liquidOffset and has zero height until the fill level first
      // passes 5.
      int y = liquidOffset;
      contained = (mx>=0 && mx<=3 && my>=y && my<=3+y)
        || (mx>=4 && mx<=40 && my>=y && my<=4+y)
        || (mx>=41 && mx<=44 && my>=y && my<=3+y)
        || (mx>=5 && mx<=39 && my>=5+y && my<=7+y)
        || neckBounds.contains(mx, my);
    }
    return contained;
  }

  /**
   * Rebuilds the context menu rectangles for the new mode after GaugeBase has switched it.
   */
  public void setMode(int mode)
  //---------------------------
  {
    super.setMode(mode);
    
    // A fresh menu replaces the old one, so rectangles from the previous mode do not remain.
    menu = new ContextMenu();
    if (getMode() == 1) {
      menu.addRect(new Rectangle(0, 11, 8, 6));
      menu.addRect(new Rectangle(8, 12, 12, 6));
      menu.addRect(new Rectangle(20, 8, 15, 7));
      menu.addRect(new Rectangle(35, 5, 6, 6));
      menu.addRect(new Rectangle(38, 0, 5, 5));
    }
    else {
      // This uses liquidOffset as it stands now; it is recomputed only in paintBackground, so the
      // menu bands match the offset from the most recent paint.
      int y = liquidOffset;
      menu.addRect(new Rectangle(0, y, 4, 4));
      menu.addRect(new Rectangle(4, y, 37, 5));
      menu.addRect(new Rectangle(41, y, 4, 4));
      menu.addRect(new Rectangle(5, 5+y, 35, 3));
    }
    // The rectangles are built in local coordinates and then moved to the gauge's position.
    menu.translate(getLeft(), getTop());
  }
  
  public boolean isDraggable() { return(false); }
  //---------------------------
  
  public void paintBackground(Graphics g)
  //-------------------------------------
  {
    // Both totals are reset on each paint so the values are recomputed from the current solvents
    // and do not accumulate.
    totalAmount = 0.0;
    double fraction = 0.0;
    
    // Volumes are summed into fraction and moles into totalAmount across every solvent in the
    // model.
    for (int n=0; n<getModel().getSolventCount(); n++) {
      Component component = getModel().getSolvent(n);
      fraction += component.getVolume();
      totalAmount += component.getMoles();
    }
    
    // The checks run from the highest threshold down, so the first one exceeded sets the level.
    // For example, a total volume of 0.06 fails the checks for 7 and 6, passes 0.05443 and gives
    // level 5; 0.0002 or less gives 0.
    if (fraction > 0.0830) fillLevel = 7;
    else if (fraction > 0.07321) fillLevel = 6;
    else if (fraction > 0.05443) fillLevel = 5;
    else if (fraction > 0.03768) fillLevel = 4;
    else if (fraction > 0.02284) fillLevel = 3;
    else if (fraction > 0.00980) fillLevel = 2;
    else if (fraction > 0.00020) fillLevel = 1;
    else fillLevel = 0;
    
    // At levels 6 and 7 the neck rectangle is 1 or 2 pixels tall with y at 1 or 0. At lower levels
    // it keeps its previous values.
    if (fillLevel > 5) {
      neckBounds.height = fillLevel - 5;
      neckBounds.y = 2 - neckBounds.height;
    }
    
    // In the upright layout, level 7 gives an offset of 2 and a height of 10. The resize happens
    // only when the height differs, so repeated paints at the same level do not call setHeight
    // again.
    if (getMode() != 1) {
      liquidOffset = (fillLevel-5 > 0) ? (fillLevel-5) : 0;
      if (getHeight() != 8+liquidOffset) {
        Dimension normalSize = new Dimension(45, 8+liquidOffset);
        sizes[0] = normalSize;
        sizes[4] = normalSize;
        setHeight(8+liquidOffset);
      }
    }
    // The base class paints once the fill state is current, so the level, frame and hit-test code
    // see this paint's values.
    super.paintBackground(g);
  }
  
  /**
   * Draws the liquid in the model's display colour and then restores the caller's colour.
   */
  public void paintLevel(Graphics g)
  //--------------------------------
  {
    // If the moles sum to zero, no liquid is drawn, whatever the volume.
    if (totalAmount > 0) {
      Color oldColor = g.getColor();
      g.setColor(getModel().getDisplayColor());
      
      // In the upright layout the top three levels are drawn as separate lines, and anything below
      // them is drawn solid with drawLevels.
      int levels = 3;
      if (getMode() != 1) {
        if (fillLevel-levels > 0)
          drawLevels(g, fillLevel-levels);
        
        // Counts down from the fill level, so which goes 1, 2, 3 as the level drops. At fill level
        // 5, levels 5, 4 and 3 are drawn and drawLevels(g, 2) fills the two rows beneath. A level
        // that reaches 0 matches no case in drawLevelLine and draws nothing.
        int z = fillLevel;
        for (int n=1; (fillLevel>0) && (n<=levels); n++) {
          drawLevelLine(g, z, n);
          z--;
        }
      }
      else drawLevels(g, fillLevel);
      
      g.setColor(oldColor);
    }
  }
  
  /**
   * Fills every row from the given level down to level 1. Each case deliberately falls through
   * into the cases below it, and a level of 0 or above 7 draws nothing.
   */
  public void drawLevels(Graphics g, int level)
  //-------------------------------------------
  {
    // In the tilted layout each level adds a few diagonal-stepped segments with fixed coordinates.
    if (getMode() == 1) {
      switch (level) {
      case 7:
        g.drawLine(32, 4, 37, 4);
        g.drawLine(31, 5, 36, 5);
        g.drawLine(33, 6, 36, 6);
      case 6:
        g.drawLine(23,5,30,5);
        g.drawLine(25,6,32,6);
        g.drawLine(28,7,34,7);
        g.drawLine(30,8,31,8);
      case 5:
        g.drawLine(16, 6, 24, 6);
        g.drawLine(19, 7, 27, 7);
        g.drawLine(12, 7, 13, 7);
        g.drawLine(23, 8, 29, 8);
        g.drawLine(26, 9, 27, 9);
      case 4:
        g.drawLine(14, 7, 18, 7);
        g.drawLine(16, 8, 23, 8);
        g.drawLine(10, 8, 10, 8);
        g.drawLine(19, 9, 25, 9);
        g.drawLine(21,10, 23,10);
      case 3:
        g.drawLine(11, 8, 15, 8);
        g.drawLine(8, 9, 18, 9);
        g.drawLine(13,10, 20,10);
        g.drawLine(6,10, 7,10);
        g.drawLine(18,11, 19,11);
      case 2:
        g.drawLine(8, 10, 12, 10);
        g.drawLine(5, 11, 17, 11);
        g.drawLine(14,12, 15, 12);
      case 1:
        g.drawLine(6, 12, 13, 12);
        g.drawLine(8, 13, 11, 13);
      }
    }
    else
    {
      // In the upright layout levels 5 to 7 share the top row at liquidOffset, so the fill stops
      // growing upward here. Rows 1 to 4 sit under it.
      switch (level) {
      case 7:
      case 6:
      case 5:
        g.drawLine(8, liquidOffset, 36, liquidOffset);
      case 4:
        g.drawLine(5, 1+liquidOffset, 39, 1+liquidOffset);
      case 3:
        g.drawLine(6, 2+liquidOffset, 38, 2+liquidOffset);
      case 2:
        g.drawLine(7, 3+liquidOffset, 37, 3+liquidOffset);
      case 1:
        g.drawLine(9, 4+liquidOffset, 35, 4+liquidOffset);
      }
    }
  }
  
  /**
   * Draws one horizontal line for a single level. The line widens on both sides as which
   * increases, so lower lines are wider.
   */
  private void drawLevelLine(Graphics g, int level, int which)
  //----------------------------------------------------------
  {
    int yOffset = liquidOffset;
    
    // Level 4 with which 2 runs from x 10 to 34 at row 1 + liquidOffset. Level 0 and values above
    // 7 draw nothing.
    switch (level) {
    case 1:
      g.drawLine(15-2*which, 4+yOffset, 29+2*which, 4+yOffset);
      break;
    case 2:
      g.drawLine(16-3*which, 3+yOffset, 28+3*which, 3+yOffset);
      break;
    case 3:
      g.drawLine(16-3*which, 2+yOffset, 27+3*which, 2+yOffset);
      break;
    case 4:
      g.drawLine(18-4*which, 1+yOffset, 26+4*which, 1+yOffset);
      break;
    case 5:
      g.drawLine(18-4*which, 0+yOffset, 28+4*which, 0+yOffset);
      break;
    case 6:
      // Levels 6 and 7 use negative rows. These occur only when liquidOffset is at least 1 or 2,
      // so a fill of 7 draws level 7 at row 0, 6 at row 1 and 5 at row 2.
      g.drawLine(14-3*which, -1+yOffset, 29+3*which, -1+yOffset);
      break;
    case 7:
      g.drawLine(17-3*which, -2+yOffset, 28+3*which, -2+yOffset);
      break;
    }
  }
  
  public void paintTicks(Graphics g) { }  // no ticks drawn
  //----------------------------------
  
  public void paintFrame(Graphics g)
  //--------------------------------
  {
    // Draws the outline in the current colour, then overdraws the bottom edge with a gradient.
    int yOffset = liquidOffset;
    
    if (getMode() == 1) {
      g.drawLine(0, 12, 1, 12);
      g.drawLine(2, 11, 3, 11);
      g.drawLine(4, 12, 5, 12);
      g.drawLine(6, 13, 7, 13);
      g.drawLine(8, 14, 11, 14);
      g.drawLine(12, 13, 15, 13);
      g.drawLine(16, 12, 19, 12);
      g.drawLine(20, 11, 23, 11);
      g.drawLine(24, 10, 27, 10);
      g.drawLine(28, 9, 31, 9);
      g.drawLine(32, 8, 34, 8);
      g.drawLine(35, 7, 36, 7);
      g.drawLine(37, 6, 39, 1);
      g.drawLine(40, 0, 42, 0);
      g.drawLine(42, 1, 39, 8);
      g.drawLine(38, 9, 37, 9);
      g.drawLine(38, 9, 37, 9);
      g.drawLine(36, 10, 34, 10);
      g.drawLine(33, 11, 30, 11);
      g.drawLine(29, 12, 26, 12);
      g.drawLine(25, 13, 22, 13);
      g.drawLine(21, 14, 18, 14);
      g.drawLine(17, 15, 14, 15);
      g.drawLine(13, 16, 8, 17);
      g.drawLine(7, 16, 7, 16);
      g.drawLine(6, 15, 3, 14);
      g.drawLine(2, 13, 2, 13);
    }
    else {
      // In the upright flask, every coordinate except the neck's moves down by liquidOffset, so
      // the frame follows the resized component.
      g.drawLine(0,yOffset,7,7+yOffset);
      g.drawLine(8,7+yOffset,36,7+yOffset);
      g.drawLine(37,7+yOffset,44,0+yOffset);
      g.drawLine(43,0+yOffset,41,0+yOffset);
      g.drawLine(40,1+yOffset,38,3+yOffset);
      g.drawLine(37,4+yOffset,36,4+yOffset);
      g.drawLine(35,5+yOffset,9,5+yOffset);
      g.drawLine(8,4+yOffset,7,4+yOffset);
      g.drawLine(6,3+yOffset,4,1+yOffset);
      g.drawLine(3,0+yOffset,1,0+yOffset);
    }
    
    // Create a shaded look for our flask.
    int red = 189;
    // The base colour is 189, 184, 156; highlighting raises each channel by 25.
    int green = 184;
    int blue = 156;
    
    // Each branch below sets 41 colours, so the last one is the base plus 40. When highlighted,
    // red reaches 254, which stays within Color's 0..255 range.
    if (this.isHighlighted()) {
      red += 25;
      green += 25;
      blue += 25;
    }
    
    // Along the tilted bottom edge, each column gets a colour one unit brighter in every channel
    // than the column before it.
    if (getMode() == 1) {
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(2,12,2,12);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(3,12,3,13);

      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(3,12,3,13);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(4,13,4,13);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(5,13,5,14);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(6,14,6,14);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(7,14,7,15);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(8,15,8,16);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(9,15,9,16);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(10,15,10,16);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(11,15, 11,15);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(12,14,12, 15);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(13,14, 13,15);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(14,14, 14,14);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(15,14,15,14);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(16,13, 16,14);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(17,13, 17,14);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(18,13, 18,13);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(19,13, 19,13);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(20,12,20, 13);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(21,12,21, 13);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(22,12, 22, 12);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(23,12, 23, 12);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(24,11, 24, 12);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(25,11, 25, 12);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(26,11, 26, 11);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(27,11,27, 11);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(28,10, 28, 11);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(29,10, 29, 11);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(30,10, 30, 10);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(31,10, 31, 10);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(32,9, 32, 10);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(33,9, 33, 10);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(34,9, 34, 9);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(35,8, 35, 9);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(36,8, 36, 9);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(37,7, 37, 8);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(38,5, 38, 8);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(39,3,39, 6);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(40,1,40, 4);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(41,1,41, 2);
    }
    else {
      // The upright flask shades its bottom edge from x 2 to 42 in the same way, rising along the
      // left slope and back up the right.
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(2,1+yOffset,2,1+yOffset);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(3,1+yOffset,3,2+yOffset);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(4,2+yOffset,4,3+yOffset);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(5,3+yOffset,5,4+yOffset);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(6,4+yOffset,6,5+yOffset);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(7,5+yOffset,7,6+yOffset);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(8,5+yOffset,8,6+yOffset);
      
      // Along the flat bottom the loop covers x 9 through 35, which is 27 single-pixel columns,
      // each one step brighter than the last.
      for (int n=9; n<36; n++) {
        g.setColor(new Color(red, green, blue));
        red++;
        green++;
        blue++;
        g.drawLine(n,6+yOffset,n,6+yOffset);
      }
      
      // The right slope continues from the colour the loop reached.
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(36,5+yOffset,36,6+yOffset);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(37,5+yOffset,37,6+yOffset);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(38,4+yOffset,38,5+yOffset);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(38,4+yOffset,38,5+yOffset);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(39,3+yOffset,39,4+yOffset);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(40,2+yOffset,40,3+yOffset);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(41,1+yOffset,41,2+yOffset);
      
      g.setColor(new Color(red, green, blue));
      red++;
      green++;
      blue++;
      g.drawLine(42,1+yOffset,42,1+yOffset);
    }
  }
}
