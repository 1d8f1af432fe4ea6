package syrodor.widgets;

import syrodor.widgets.desktop.DesktopMouseHandler;
import syrodor.widgets.desktop.DragHandler;
import syrodor.widgets.desktop.HoverTracker;
import syrodor.widgets.desktop.Marker;
import syrodor.widgets.desktop.RubberBandSelector;
import syrodor.widgets.desktop.Widget;
import syrodor.widgets.event.PositionListener;
import syrodor.widgets.event.SelectionListener;
import syrodor.widgets.event.ValueEvent;
import syrodor.widgets.event.WidgetException;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * A panel holding top-level widgets in window coordinates. A widget is selected when it is locked
 * and pressed; its selected flag means the mouse is over it. Selection events carry a Vector of
 * the selected widgets. The edit commands that copy, cut and paste are left to the subclass.
 */
public abstract class DesktopPanel extends JPanel implements PanelControls {
	protected Vector selection = new Vector();
	private Vector widgets = new Vector();
	private Vector selectionListeners = new Vector();
	private Vector positionListeners = new Vector();
	private int padding = 10;
	protected EditController panelListener = null;
	private DragHandler dragHandler = null;
	private RubberBandSelector bandSelector = null;

	/**
	 * The handlers register their own mouse listeners.
	 */
	public DesktopPanel() {
		// The handlers attach their own listeners in their constructors, so only two of them are
		// kept in fields.
		new DesktopMouseHandler(this);
		new HoverTracker(this);
		dragHandler = new DragHandler(this);
		bandSelector = new RubberBandSelector(this);
	}

	/**
	 * Widgets paint in their own coordinates, clipped to their bounds, later ones on top; the band
	 * goes over them.
	 */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Rectangle clip = g.getClipBounds();

		for (int i = 0; i < widgets.size(); i++) {
			Widget item = (Widget) widgets.elementAt(i);

			// Each widget paints at its own origin. The translation is undone and the first clip
			// restored afterwards; otherwise the next widget would be clipped to this widget's
			// bounds.
			g.translate(item.getLeft(), item.getTop());
			g.clipRect(0, 0, item.getWidth2(), item.getHeight2());
			item.paint(g);
			g.translate(-item.getLeft(), -item.getTop());
			g.setClip(clip);
		}
		bandSelector.paint(g);
	}

	/**
	 * The topmost widget containing the point, or null.
	 */
	public Widget widgetAt(int x, int y) {
		// Walks from the back, the reverse of the paint order, so the widget drawn on top is the
		// one found.
		for (int i = widgets.size() - 1; i >= 0; i--) {
			Widget item = (Widget) widgets.elementAt(i);

			if (item.contains(x - item.getLeft(), y - item.getTop()))
				return item;
		}
		return null;
	}

	/**
	 * A widget not placed yet (at 0, 0) goes to the first free place, row by row, so that it
	 * covers no other widget.
	 */
	public void addComponent(Widget item) {
		// A widget placed on purpose at 0, 0 is moved as well.
		if (item.getLeft() == 0 && item.getTop() == 0)
			place(item);
		widgets.addElement(item);
		item.setWindow(this);
		item.onAttach();
		repaint();
	}

	private void place(Widget item) {
		int pad = getPadding();
		// With at least the widget plus two paddings of width, the inner loop runs at least once,
		// even before the panel is laid out.
		int width = Math.max(getWidth(), item.getWidth2() + 2 * pad);
		// There is no end test: past the lowest widget every spot is free, so the loop returns
		// there.
		for (int y = pad; ; y += pad) {
			for (int x = pad; x + item.getWidth2() + pad <= width; x += pad) {
				Rectangle spot = new Rectangle(x, y, item.getWidth2(), item.getHeight2());
				boolean free = true;
				for (int i = 0; i < widgets.size() && free; i++) {
					Widget other = (Widget) widgets.elementAt(i);
					// Other widgets are grown by the padding to keep a gap. With pad 10, a 50x30
					// widget at (10, 10) blocks the rectangle (0, 0, 70, 50).
					free = !spot.intersects(new Rectangle(other.getLeft() - pad, other.getTop() - pad,
							other.getWidth2() + 2 * pad, other.getHeight2() + 2 * pad));
				}
				if (free) {
					item.setLeft(x);
					item.setTop(y);
					return;
				}
			}
		}
	}

	public void removeComponent(Widget item) {
		if (detach(item))
			fireSelection(selection, false, false);
		repaint();
	}

	public void removeComponents(Vector items) {
		boolean wasSelected = false;

		for (int i = 0; i < items.size(); i++)
			wasSelected |= detach((Widget) items.elementAt(i));
		if (wasSelected)
			fireSelection(selection, false, false);
		repaint();
	}

	/**
	 * Takes the widget off the desktop; true if it was selected.
	 */
	private boolean detach(Widget item) {
		// removeElement returns true only if the widget was in the selection.
		boolean wasSelected = selection.removeElement(item);

		widgets.removeElement(item);
		// The window is cleared last, so that onDetach still sees it.
		item.setLocked(false);
		item.release();
		item.setSelected(false);
		item.onDetach();
		item.setWindow(null);
		return wasSelected;
	}

	/**
	 * Clears the desktop for a new session.
	 */
	public void reset() {
		// A copy is passed because detaching removes each widget from widgets while the loop walks
		// the list.
		removeComponents((Vector) widgets.clone());
		clearSelection();
	}

	/**
	 * Null-safe, because a subclass's updateUI runs from the JPanel constructor before the fields
	 * here are set.
	 */
	public int getWidgetCount() {
		return widgets == null ? 0 : widgets.size();
	}

	public Widget getWidget(int index) {
		return (Widget) widgets.elementAt(index);
	}

	/**
	 * The widgets a drag moves: the selection.
	 */
	public Vector getWidgets() {
		// A copy, so the caller can change it without touching the selection.
		return (Vector) selection.clone();
	}

	public int getPadding() {
		return padding;
	}

	public DragHandler getDragHandler() {
		return dragHandler;
	}

	public RubberBandSelector getBandSelector() {
		return bandSelector;
	}

	public void addPositionListener(PositionListener listener) {
		positionListeners.addElement(listener);
	}

	public Vector getPositionListeners() {
		return positionListeners;
	}

	public void addSelectionListener(SelectionListener listener) {
		selectionListeners.addElement(listener);
	}

	public void removeSelectionListener(SelectionListener listener) {
		selectionListeners.removeElement(listener);
	}

	public Object getSelection() {
		return selection.clone();
	}

	public void setSelection(Vector items) {
		setSelection(items, true, false);
	}

	/**
	 * fireEvent tells every selection listener; fireContextEvent alone tells only the desktop's own
	 * handlers (the Marker listeners), as while a band is still being dragged.
	 */
	public void setSelection(Vector items, boolean fireEvent, boolean fireContextEvent) {
		Vector old = selection;

		// A copy of items is kept. The old widgets are released before the new ones are pressed,
		// so a widget in both sets ends up locked and pressed.
		selection = new Vector(items);
		for (int i = 0; i < old.size(); i++) {
			((Widget) old.elementAt(i)).setLocked(false);
			((Widget) old.elementAt(i)).release();
		}
		for (int i = 0; i < selection.size(); i++) {
			((Widget) selection.elementAt(i)).setLocked(true);
			((Widget) selection.elementAt(i)).press();
		}
		repaint();
		if (fireEvent || fireContextEvent)
			fireSelection(selection, !fireEvent, false);
	}

	/**
	 * Adds the widget without telling the listeners.
	 */
	public void addToSelection(Widget item) {
		// Listeners are not told here; the caller fires when it needs to.
		if (!selection.contains(item)) {
			selection.addElement(item);
			item.setLocked(true);
			item.press();
			repaint();
		}
	}

	public void selectWidget(Widget item) {
		Vector items = (Vector) selection.clone();

		if (!items.contains(item))
			items.addElement(item);
		setSelection(items);
	}

	public void deselectWidget(Widget item) {
		Vector items = (Vector) selection.clone();

		items.removeElement(item);
		setSelection(items);
	}

	public void selectOnly(Widget item) {
		Vector items = new Vector();

		items.addElement(item);
		setSelection(items);
	}

	public void selectRegion(int x1, int y1, int x2, int y2) {
		selectRegion(x1, y1, x2, y2, true, false);
	}

	/**
	 * Selects every widget that meets the box; the flags are those of setSelection.
	 */
	public void selectRegion(int x1, int y1, int x2, int y2, boolean fireEvent, boolean fireContextEvent) {
		Vector items = new Vector();

		for (int i = 0; i < widgets.size(); i++) {
			Widget item = (Widget) widgets.elementAt(i);

			if (item.intersects(x1, y1, x2, y2))
				items.addElement(item);
		}
		setSelection(items, fireEvent, fireContextEvent);
	}

	/**
	 * Tells the listeners of a selection: with contextOnly only the Marker listeners, and with
	 * cleared through selectionCleared.
	 */
	public void fireSelection(Vector items, boolean contextOnly, boolean cleared) {
		// Each event carries its own copy of the items.
		ValueEvent event = new ValueEvent(this, items.clone());
		Vector listeners = (Vector) selectionListeners.clone();

		for (int i = 0; i < listeners.size(); i++) {
			SelectionListener listener = (SelectionListener) listeners.elementAt(i);

			if (contextOnly && !(listener instanceof Marker))
				continue;
			// A WidgetException from one listener is dropped, so the remaining listeners still
			// hear the event.
			try {
				if (cleared)
					listener.selectionCleared(event);
				else
					listener.selectionChanged(event);
			} catch (WidgetException e) {
			}
		}
	}

	public void clearSelection() {
		// Listeners first get selectionChanged with an empty selection, then selectionCleared.
		setSelection(new Vector());
		fireSelection(selection, false, true);
	}

	/**
	 * A selected item's content changed: the selection is told again.
	 */
	public void itemChanged(Widget item) {
		if (selection.contains(item))
			fireSelection(selection, false, false);
	}

	public void setPanelListener(EditController controller) {
		panelListener = controller;
	}

	public void addListener(SelectionListener listener) {
		addSelectionListener(listener);
	}

	public void removeListener(SelectionListener listener) {
		removeSelectionListener(listener);
	}

	/**
	 * The selection, or null when nothing is selected.
	 */
	public Object getValue() {
		return selection.isEmpty() ? null : selection.clone();
	}

	public boolean canDelete() {
		return !selection.isEmpty();
	}

	/**
	 * Delete: removes the selected widgets.
	 */
	public void delete() {
		removeComponents((Vector) selection.clone());
	}
}
