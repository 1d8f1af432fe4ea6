/*
 * Dispatches synthetic left-button events straight to a 400 by 300 DesktopPanel that holds three
 * 30 by 30 widgets. A widget counts as selected when it is locked, and a selection listener keeps
 * the last reported selection in heard. Tests cover click and ctrl-click selection, a rubber band,
 * and dragging a two-widget selection while the third stays put.
 */
package syrodor.widgets;

import static org.junit.Assert.*;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import syrodor.widgets.desktop.Widget;
import syrodor.widgets.event.SelectionListener;
import syrodor.widgets.event.ValueEvent;

public class DesktopPanelTest {

	private DesktopPanel desktop;
	private Widget a, b, c;
	private Vector heard;

	@Before
	public void setUp() {
		// The clipboard methods are stubbed to do nothing; only mouse handling is tested here.
		desktop = new DesktopPanel() {
			public boolean canCopy() { return false; }
			public boolean canCut() { return false; }
			public boolean canPaste() { return false; }
			public void copy() {}
			public void cut() {}
			public void paste() {}
		};
		desktop.setSize(400, 300);
		// a spans 20..50 on both axes, b spans 70..100 by 20..50, and c spans 200..230 on both,
		// away from every point and band used below.
		a = widget(20, 20);
		b = widget(70, 20);
		c = widget(200, 200);
		desktop.addSelectionListener(new SelectionListener() {
			// Holds the Vector carried by the latest change event; it stays null until the first
			// event arrives.
			public void selectionChanged(ValueEvent e) { heard = (Vector) e.getValue(); }
			public void selectionCleared(ValueEvent e) {}
		});
	}

	@Test
	public void aClickSelectsTheWidgetUnderItAndCtrlClickAddsToTheSelection() {
		mouse(MouseEvent.MOUSE_PRESSED, 30, 30, 0);
		mouse(MouseEvent.MOUSE_RELEASED, 30, 30, 0);
		assertTrue(a.isLocked());
		assertEquals(1, heard.size());

		// Ctrl adds b without dropping a.
		mouse(MouseEvent.MOUSE_PRESSED, 80, 30, InputEvent.CTRL_DOWN_MASK);
		mouse(MouseEvent.MOUSE_RELEASED, 80, 30, InputEvent.CTRL_DOWN_MASK);
		assertTrue(a.isLocked() && b.isLocked() && !c.isLocked());
		assertEquals(2, heard.size());

		// A ctrl-press on a selected widget drops it from the selection at once, before any
		// release.
		mouse(MouseEvent.MOUSE_PRESSED, 30, 30, InputEvent.CTRL_DOWN_MASK);
		assertFalse(a.isLocked());
		assertEquals(1, ((Vector) desktop.getSelection()).size());

		// A click on empty space at 300, 100 clears the selection and reports it as empty.
		mouse(MouseEvent.MOUSE_PRESSED, 300, 100, 0);
		mouse(MouseEvent.MOUSE_RELEASED, 300, 100, 0);
		assertTrue(heard.isEmpty() && !b.isLocked());
	}

	@Test
	public void aRubberBandSelectsTheWidgetsInsideIt() {
		// The band runs from 5, 5 to 110, 60, which encloses a and b but not c.
		mouse(MouseEvent.MOUSE_PRESSED, 5, 5, 0);
		mouse(MouseEvent.MOUSE_DRAGGED, 60, 40, 0);
		mouse(MouseEvent.MOUSE_DRAGGED, 110, 60, 0);
		mouse(MouseEvent.MOUSE_RELEASED, 110, 60, 0);
		assertTrue(a.isLocked() && b.isLocked() && !c.isLocked());
		assertEquals(2, heard.size());
	}

	@Test
	public void draggingMovesTheSelectedWidgetsOnly() {
		mouse(MouseEvent.MOUSE_PRESSED, 30, 30, 0);
		mouse(MouseEvent.MOUSE_RELEASED, 30, 30, 0);
		mouse(MouseEvent.MOUSE_PRESSED, 80, 30, InputEvent.CTRL_DOWN_MASK);
		mouse(MouseEvent.MOUSE_RELEASED, 80, 30, InputEvent.CTRL_DOWN_MASK);

		// Pressing on a, which is already selected, keeps both widgets selected, so the drag moves
		// a and b together.
		mouse(MouseEvent.MOUSE_PRESSED, 30, 30, 0);
		mouse(MouseEvent.MOUSE_DRAGGED, 45, 40, 0);
		mouse(MouseEvent.MOUSE_DRAGGED, 50, 50, 0);
		mouse(MouseEvent.MOUSE_RELEASED, 50, 50, 0);
		// From the press at 30, 30 to the release at 50, 50 the offset is 20, 20: a goes from 20,
		// 20 to 40, 40, b from 70 to 90, and c stays at 200, 200.
		assertEquals(40, a.getLeft());
		assertEquals(40, a.getTop());
		assertEquals(90, b.getLeft());
		assertEquals(200, c.getLeft());
		assertEquals(200, c.getTop());
	}

	private Widget widget(int x, int y) {
		Widget w = new Widget();
		w.setBounds(x, y, 30, 30);
		desktop.addComponent(w);
		return w;
	}

	/**
	 * Every event carries button 1, the button-1 down mask, the given modifiers and a click count
	 * of 1.
	 */
	private void mouse(int id, int x, int y, int modifiers) {
		desktop.dispatchEvent(new MouseEvent(desktop, id, 0, modifiers | InputEvent.BUTTON1_DOWN_MASK,
				x, y, 1, false, MouseEvent.BUTTON1));
	}
}
