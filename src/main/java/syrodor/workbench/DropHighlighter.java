package syrodor.workbench;

import syrodor.widgets.desktop.Widget;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * The highlight of the widget that a dragged item would be dropped on. The workbench paints it
 * over the widgets.
 */
class DropHighlighter {
	private final Workbench workbench;
	private Widget target = null;

	DropHighlighter(Workbench workbench) {
		this.workbench = workbench;
	}

	/**
	 * Moves the highlight to the widget; null clears it.
	 */
	void setTarget(Widget widget) {
		if (widget != target) {
			// The old area is repainted to erase its outline, then the new area to draw it.
			repaintTarget();
			target = widget;
			repaintTarget();
		}
	}

	/**
	 * Outlines the target's drop shape in its border colour.
	 */
	void paint(Graphics g) {
		if (target != null) {
			Rectangle r = target.getMenu().getBounds();

			g.setColor(target.getBorderColor());
			// Drawn 2 pixels outside the menu, which is placed relative to the widget; drawRect
			// covers width + 1 pixels, so a 40-wide menu gives a 44-pixel outline, the width
			// repainted.
			g.drawRect(target.getLeft() + r.x - 2, target.getTop() + r.y - 2, r.width + 3, r.height + 3);
		}
	}

	private void repaintTarget() {
		if (target != null) {
			Rectangle r = target.getMenu().getBounds();

			workbench.repaint(target.getLeft() + r.x - 2, target.getTop() + r.y - 2, r.width + 4, r.height + 4);
		}
	}
}
