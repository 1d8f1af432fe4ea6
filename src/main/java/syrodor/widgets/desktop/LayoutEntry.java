package syrodor.widgets.desktop;

/**
 * An object that represents two widgets, and how they are related as
 * well as the offsets that correctly position them when autolaying out.
 *
 */

public
class LayoutEntry
    implements Cloneable
{

/**
 * The source for this relation.
 */

private Widget source = null;

/**
 * The target for this relation.
 */

private Widget target = null;

/**
 * The anchor on the source.
 */

private Anchor sourceMark = null;

/**
 * The anchor on the target.
 */

private Anchor targetMark = null;

/**
 * Horizontal offset.
 */

private int offsetX = 0;

/**
 * Vertical offset.
 */

private int offsetY = 0;

/**
 * Construct the object.
 *
 * @param target Target for relation.
 * @param targetMark Anchor on the target.
 * @param source Source owning relation.
 * @param sourceMark Anchor on the source.
 * @param offsetX Horizontal offset.
 * @param offsetY Vertical offset.
 */

public
LayoutEntry(Widget target, Anchor targetMark, Widget source, Anchor sourceMark, int offsetX, int offsetY)
    {
    // The constructor takes target before source; keep the argument order when calling it.
    this.source = source;
    this.target = target;
    this.sourceMark = sourceMark;
    this.targetMark = targetMark;
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    }

/**
 * Get the source for this relation.
 *
 * @return The source for this relation.
 */

public
Widget getSource()
    {
    return source;
    }

public
Widget getTarget()
    {
    return target;
    }

public
Anchor getSourceMark()
    {
    return sourceMark;
    }

public
Anchor getTargetMark()
    {
    return targetMark;
    }

/**
 * The offsets are the distances to keep between the two anchors during automatic layout.
 */
public
int getOffsetX()
    {
    return offsetX;
    }

public
int getOffsetY()
    {
    return offsetY;
    }
}
