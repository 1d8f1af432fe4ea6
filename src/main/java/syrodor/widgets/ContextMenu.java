package syrodor.widgets;

import java.awt.Rectangle;
import java.util.Vector;

import syrodor.util.Assertions;

/**
 * A representation of a context menu. Context menus are made up of
 * one or more rectangles.
 */
public class ContextMenu  implements Cloneable {
  
  /**
   * Holds the added rectangles themselves, so translate moves the caller's Rectangle objects too.
   */
  private Vector rects;
  
  public ContextMenu() {
    rects = new Vector();
  }
  
  /**
   * Copies every rectangle, so translating the clone leaves this menu unchanged.
   */
  public Object clone() {
    ContextMenu ret = new ContextMenu();
    for (int i = 0; i < rects.size(); i++) {
      Rectangle rect = (Rectangle)rects.elementAt(i);
      Rectangle rect2 = new Rectangle(rect.x, rect.y, rect.width,rect.height);
      ret.rects.addElement(rect2);
    }
    return ret;
  }
  
  /**
   * Add a rectangle to this context menu
   */
  public void addRect(Rectangle r) {
    Assertions.check(r != null);
    rects.addElement(r);
  }
  
  public void addRegion(Rectangle r) {
    addRect(r);
  }
  
  /**
   * Get the bounds of this context menu
   */
  public Rectangle getBounds() {
    int minX = Integer.MAX_VALUE;
    int minY = Integer.MAX_VALUE;
    // The maxima start at 0, so the right and bottom edges never fall below 0. A rectangle at
    // (-20,-20,10,10) gives bounds (-20,-20,20,20). With no rectangles the width and height come
    // out as 0 - Integer.MAX_VALUE.
    int maxX = 0;
    int maxY = 0;
    
    for (int i = 0; i < rects.size(); i++) {
      Rectangle rect = (Rectangle)rects.elementAt(i);
      minX = rect.x < minX ? rect.x : minX;
      minY = rect.y < minY ? rect.y : minY;
      int rX = rect.x + rect.width;
      int rY = rect.y + rect.height;
      maxX = rX > maxX ? rX : maxX;
      maxY = rY > maxY ? rY : maxY;
    }
    return new Rectangle(minX, minY, maxX-minX, maxY-minY);
  }
  
  /**
   * Get the width of this context menu
   */
  public int getWidth() {
    // This is the extent from x = 0, not the span of the rectangles. One rectangle at (5,0,10,4)
    // gives 15. With no rectangles it is 0.
    int maxWidth = 0;
    for (int i = 0; i < rects.size(); i++) {
      Rectangle rect = (Rectangle)rects.elementAt(i);
      int width = rect.x + rect.width;
      maxWidth = width > maxWidth ? width : maxWidth;
    }
    return maxWidth;
  }
  
  /**
   * Get the height of this context menu
   */
  public int getHeight() {
    int maxHeight = 0;
    for (int i = 0; i < rects.size(); i++) {
      Rectangle rect = (Rectangle)rects.elementAt(i);
      int height = rect.y + rect.height;
      maxHeight = height > maxHeight ? height : maxHeight;
    }
    return maxHeight;
  }
  
  /**
   * Translate this context menu by x and y
   */
  public void translate(int x, int y) {
    for (int i = 0; i < rects.size(); i++) {
      Rectangle rect = (Rectangle)rects.elementAt(i);
      rect.setLocation(rect.x+x, rect.y+y);
    }
  }
  
  /**
   * Get a String representation of this context menu
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("Rectangle: \n");
    for (int i = 0; i < rects.size(); i++) {
      sb.append("\t" +rects.elementAt(i)+"\n");
    }
    return sb.toString();
  }
  
  /**
   * Does another context menu intersect with this context menu if translated
   * to x, y?
   */
  public boolean overlaps(ContextMenu otherMenu, int otherX, int otherY) {
    // A cheap test on the extents measured from 0. Only when it passes are all pairs of rectangles
    // compared.
    if (otherX < this.getWidth()
        && otherX+otherMenu.getWidth() > 0
        && otherY < this.getHeight()
        && otherY+otherMenu.getHeight() > 0) {
      
      for (int otherI = 0; otherI < otherMenu.rects.size(); otherI++) {
        Rectangle otherRect = (Rectangle)otherMenu.rects.elementAt(otherI);
        int otherRectX = otherRect.x+otherX;
        int otherRectY = otherRect.y+otherY;
        int otherRectXright = otherRectX+otherRect.width;
        int otherRectYbottom = otherRectY+otherRect.height;
        
        for (int i = 0; i < rects.size(); i++) {
          Rectangle rect = (Rectangle)rects.elementAt(i);
          
          int rectXL = rect.x;
          int rectXR = rect.x+rect.width;
          int rectYL = rect.y;
          int rectYB = rect.y+rect.height;

          // Strict comparisons, so rectangles that only share an edge do not count as overlapping.
          if (otherRectX < rectXR
              && otherRectXright > rectXL
              && otherRectY < rectYB
              && otherRectYbottom > rectYL) {
            return true;
          }
        }
      }
    }
    return false;
  }
  
}
