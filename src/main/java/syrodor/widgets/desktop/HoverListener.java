/*
 * Receives the widget now under the pointer, or null when none.
 */
package syrodor.widgets.desktop;

public interface HoverListener {
	public void setHovered(Widget item);	
}
