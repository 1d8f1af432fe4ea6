package syrodor.workbench;

import syrodor.widgets.ContextMenu;
import syrodor.workbench.event.DragListener;
import syrodor.workbench.event.ItemEvent;
import syrodor.workbench.flasks.FlaskPanel2;
import syrodor.workbench.flasks.GaugeBase;

import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Rearranges the items of the workbench after one of them has been dragged.
 */
public class LayoutArranger implements DragListener
{
  /** The canvas. */
  private Workbench canvas;

  /** Size of the region affected by arrangement process. */
  ContextMenu dirtyRegion = new ContextMenu();

  /**
   * Empty constructor.
   */
  public LayoutArranger()
  {
  }

  /**
   * Constructor.
   * 
   * @param aCanvas
   *                the canvas
   */
  public LayoutArranger(final Workbench aCanvas)
  {
    canvas = aCanvas;
  }

  /**
   * {@inheritDoc}
   */
  public void onMoved(final ItemEvent e)
  {
    // Precondition: the event must carry a connection. ItemEvent leaves its item null unless a
    // ConnectionManager built it, and arrangeAround dereferences the connection at once.
    arrangeAround(e.getItem());
  }

  /**
   * {@inheritDoc}
   */
  public void onReleased(final ItemEvent e)
  {
  }

  /**
   * Perform the arrangement.
   * 
   * @param connection
   *                the connection whose target has been dragged
   */
  private void arrangeAround(final Connection connection)
  {
    // Start a fresh region so the repaint covers only this move.
    dirtyRegion = new ContextMenu();

    final WorkbenchItem source = connection.getFrom();
    final WorkbenchItem target = connection.getTo();
    int dy = connection.getOffsetY();
    int dx = connection.getOffsetX();

    int sY = source.getBounds().y;
    int sX = source.getBounds().x;

    if (source instanceof FlaskPanel2)
    {
      final FlaskPanel2 panel = (FlaskPanel2) source;
      final GaugeBase gauge = panel.getView();

      // Account for flask flared opening
      sY += gauge.getShiftY(gauge.getMode());
      // The source's opening moves the anchor point and the target's opening is taken off below.
      // Example: source y 100, shift 10, offset 40 and target shift 5 give y1 = 100 + 10 + 40 - 5
      // = 145.
      sX += gauge.getShiftX(gauge.getMode());
    }

    if (target instanceof FlaskPanel2)
    {
      final FlaskPanel2 panel = (FlaskPanel2) target;
      final GaugeBase gauge = panel.getView();

      // The glass, not the panel's corner, lands on the spot
      dy -= gauge.getTop();
      dx -= gauge.getLeft();
      // Account for flask flared opening
      dy -= gauge.getShiftY(gauge.getMode());
      dx -= gauge.getShiftX(gauge.getMode());
    }

    final int y1 = sY + dy;
    final int y2 = y1 + target.getHeight();
    final int x1 = sX + dx;
    final int x2 = x1 + target.getWidth();

    final Insets insets = canvas.getInsets();
    final int m = canvas.getPadding();
    int shiftX = 0;
    int shiftY = 0;

    // Width and height minus insets, lower-right corner
    int wi = canvas.getWidth() - insets.right;
    int hi = canvas.getHeight() - insets.bottom;

    // Keep the target inside the insets, leaving margin m. Example: x1 -5, left inset 0 and m 4
    // give shiftX 9, so the target lands at x 4. A target wider than the area passes both tests,
    // and the two shifts add up.
    if (x1 < insets.left)
    {
      shiftX += insets.left + m - x1;
    }

    if (x2 > wi)
    {
      shiftX -= x2 - wi + m;
    }

    if (y1 < insets.top)
    {
      shiftY += insets.top + m - y1;
    }

    if (y2 > hi)
    {
      shiftY -= y2 - hi + m;
    }

    // Record the old bounds before moving so the vacated area is repainted.
    dirtyRegion.addRect(target.getBounds());
    target.setLeft(x1 + shiftX);
    target.setTop(y1 + shiftY);
    dirtyRegion.addRect(target.getBounds());

    // Shift all the related items as well
    final Vector<WorkbenchItem> group = canvas.getConnectedItems(source);

    // Connected items move only by the clamp correction, not by the drag. With no clamping they
    // stay where they are.
    for (final Enumeration e = group.elements(); e.hasMoreElements();)
    {
      final WorkbenchItem nearby = (WorkbenchItem) e.nextElement();

      // Already set
      if (nearby == target)
      {
        // The target already has the shift applied, and moving it here would apply it twice.
        continue;
      }

      final int x = nearby.getLeft();
      final int y = nearby.getTop();
      final int w = nearby.getWidth();
      final int h = nearby.getHeight();

      // Log dirty region
      dirtyRegion.addRect(new Rectangle(x, y, w, h));

      // Move
      final int translateX = x + shiftX;
      final int translateY = y + shiftY;
      nearby.setLeft(translateX);
      nearby.setTop(translateY);

      // Log dirty region
      dirtyRegion.addRect(new Rectangle(translateX, translateY, w, h));
    }

    // Adjust everything that it still intersects the moved container
    nudgeOverlapping(connection);

    // Repaint the whole dirty region
    final Rectangle paintRegion = dirtyRegion.getBounds();
    canvas.repaint(paintRegion.x, paintRegion.y, paintRegion.width, paintRegion.height);
  }

  /**
   * Push all overlapping components out of the way.
   */
  private void nudgeOverlapping(final Connection connection)
  {
    final WorkbenchItem source = connection.getFrom();
    final WorkbenchItem target = connection.getTo();

    // Current locations
    Rectangle sr = source.getBounds();
    Rectangle tr = target.getBounds();

    // Correct for flask shape
    if (source instanceof FlaskPanel2)
    {
      final FlaskPanel2 panel = (FlaskPanel2) source;
      sr = panel.getBounds();
    }

    if (target instanceof FlaskPanel2)
    {
      final FlaskPanel2 panel = (FlaskPanel2) target;
      tr = panel.getBounds();
    }

    // Grow by N pixels in all directions
    final int amount = 3;
    // Only the source grows, by 3 pixels per side, so neighbours within 3 pixels of it count as
    // overlapping. The target is tested at its exact shape.
    sr.x -= amount;
    sr.width += (2 * amount);
    sr.y -= amount;
    sr.height += (2 * amount);

    // Combined area of both items
    final ContextMenu bounding = new ContextMenu();
    // Overlapping neighbours are placed outside the union of both rectangles, not just the one
    // they hit.
    bounding.addRect(sr);
    bounding.addRect(tr);

    // Connected components should get excluded from this
    // treatment
    final Vector<WorkbenchItem> group = canvas.getConnectedItems(source);

    // Reposition all overlapping components
    for (int i = 0; i < canvas.getWidgetCount(); i++)
    {
      final WorkbenchItem neighbor = (WorkbenchItem) canvas.getWidget(i);

      // Connected?
      if (group.contains(neighbor))
      {
        // Items connected to the source moved with its group and are left alone.
        continue;
      }

      // Adjust rect for flask
      Rectangle nr = neighbor.getBounds();

      if (neighbor instanceof FlaskPanel2)
      {
        final FlaskPanel2 panel = (FlaskPanel2) neighbor;
        nr = panel.getBounds();
      }

      // Does it intersect moved objects?
      if (nr.intersects(sr) || nr.intersects(tr))
      {
        // Neighbours are handled in item order, and each moves with its own connected group. A
        // neighbour that has already moved is not tested again.
        placeBeside(bounding.getBounds(), neighbor);
      }
    }
  }

  /**
   * Position an item outside a bounding rectangle.<P>
   * 
   * Given an item, this method determines from its distances to each border whether there is sufficient space
   * on each side to place the item.
   * 
   * @param r
   *                the bounding rectangle
   * @param item
   *                the item
   */
  private void placeBeside(final Rectangle r, final WorkbenchItem item)
  {
    final int tl = r.x;
    final int tr = canvas.getWidth() - r.x - r.width;
    final int tt = r.y;
    final int tb = canvas.getHeight() - r.y - r.height;
    final int tm = canvas.getPadding();
    final Insets insets = canvas.getInsets();
    // Free space on each side of r, less the margin. Example: canvas width 800, r.x 100, r.width
    // 200 and margin 10 give ar = 800 - 300 - 10 = 490.
    final int al = tl - tm;
    final int ar = tr - tm;
    final int at = tt - tm;
    final int ab = tb - tm;
    Rectangle br = item.getBounds();

    // Grab the flared opening
    if (item instanceof FlaskPanel2)
    {
      final FlaskPanel2 panel = (FlaskPanel2) item;
      br = panel.getBounds();
    }

    final ContextMenu originalBounds = new ContextMenu();

    // Locate center of bouncing block
    final int bx = br.x;
    final int by = br.y;
    final int bw = br.width / 2;
    final int bh = br.height / 2;
    double cbx = bx + bw;
    double cby = by + bh;

    // Bounding rectangle position and half size
    final int tx = r.x;
    final int ty = r.y;
    final int tw = r.width / 2;
    final int th = r.height / 2;

    // Offset of the block's center against the bounding rectangle's center
    cbx = (cbx - (tx + tw));
    cby = (cby - (ty + th));
    final int offx = (int) Math.round(cbx);
    final int offy = (int) Math.round(cby);

    // Both shifts are applied together, so the block ends at a corner beside r rather than
    // straight beside one edge.
    int shiftX = 0;
    int shiftY = 0;

    // Items connected to the block move along with it
    final Vector <WorkbenchItem> group = canvas.getConnectedItems(item);

    // Log all items that will get moved
    for (int i = 0; i < group.size(); i++)
    {
      final WorkbenchItem moving = group.elementAt(i);
      originalBounds.addRect(moving.getBounds());
      dirtyRegion.addRect(moving.getBounds());
    }

    // The sub-blob bounding box
    final int blobWidth = originalBounds.getBounds().width;
    final int blobHeight = originalBounds.getBounds().height;

    // Horizontal offset
    if (offx < 0)
    {
      // The first side is used only when its free space exceeds the group's width. Otherwise the
      // other side is taken, even if it is also too small. Example: tx 100, br.width 30 and bx 110
      // give shiftX -40, which puts the right edge flush at 100 with no margin.
      if (al > blobWidth)
      {
        // Move to left
        shiftX = tx - br.width - bx;
      }
      else
      {
        // Move to the right
        shiftX = tx + r.width - bx;
      }
    }
    else
    {
      if (ar > blobWidth)
      {
        // Move to the right
        shiftX = tx + r.width - bx;
      }
      else
      {
        // Move to left
        shiftX = tx - br.width - bx;
      }
    }

    // Vertical offset
    if (offy < 0)
    {
      if (at > blobHeight)
      {
        // Move up
        shiftY = ty - br.height - by;
      }
      else
      {
        // Move down
        shiftY = ty + r.height - by;
      }
    }
    else
    {
      if (ab > blobHeight)
      {
        // Move down
        shiftY = ty + r.height - by;
      }
      else
      {
        // Move up
        shiftY = ty - br.height - by;
      }
    }

    // Cancel a shift that would push the block outside of the
    // visible workspace.
    if (bx + shiftX < 0 || bx + shiftX + br.width > canvas.getWidth() - insets.left - insets.right)
    {
      // Each axis is cancelled on its own, and only the block's bounds are checked, not the rest
      // of its group.
      shiftX = 0;
    }

    if (by + shiftY < 0 || by + shiftY + br.height > canvas.getHeight() - insets.top - insets.bottom)
    {
      shiftY = 0;
    }

    // Shift everything
    for (int i = 0; i < group.size(); i++)
    {
      // Every group member gets the same shift, so the offsets between them are kept.
      final WorkbenchItem moving = group.elementAt(i);
      final int x = moving.getLeft();
      final int y = moving.getTop();
      moving.setLeft(x + shiftX);
      moving.setTop(y + shiftY);

      dirtyRegion.addRect(moving.getBounds());
    }
  }
}
