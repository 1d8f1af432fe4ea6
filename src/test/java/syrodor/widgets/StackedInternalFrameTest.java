/*
 * Checks that a message added modally to a StackedInternalFrame blocks clicks on the frame until
 * its Ok button is pressed. The scene, a JFrame whose content pane is a LayerPane holding the
 * frame, is built on the event thread. Clicks are press and release pairs dispatched to the window
 * on that thread, so Swing's own routing decides which component gets them.
 */
package syrodor.widgets;

import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class StackedInternalFrameTest {

	/**
	 * Set on the event thread before any click, and used by click to convert points and receive
	 * events.
	 */
	private JFrame window;

	@Test
	public void aModalMessageHoldsTheFrameInputUntilItsOkButtonIsPressed() throws Exception {
		final StackedInternalFrame frame = new StackedInternalFrame("Lab");
		final JButton work = new JButton("Work");
		// A one-element array, so the listener lambda can count presses.
		final int[] pressed = { 0 };
		final MessageDialog message = new MessageDialog("Watch those digits!", "Hint");
		SwingUtilities.invokeAndWait(() -> {
			work.addActionListener(e -> pressed[0]++);
			frame.getContentPane().add(work, BorderLayout.NORTH);
			LayerPane desktop = new LayerPane();
			desktop.add(frame);
			window = new JFrame();
			window.setContentPane(desktop);
			window.setSize(500, 400);
			window.setVisible(true);
			frame.setBounds(0, 0, 480, 360);
			frame.setVisible(true);
			// Added with true once the frame is visible; the assertions below depend on that true.
			frame.addFrame(message, true);
		});
		try {
			// While the message is open, a click on work must not reach its listener.
			click(work);
			assertEquals(0, pressed[0]);
			assertTrue(message.isShowing());

			click(find(message, "Ok"));
			assertTrue(message.isClosed());
			// Closing the message also takes it out of its parent.
			assertNull(message.getParent());
			click(work);
			assertEquals(1, pressed[0]);
		} finally {
			// Disposed on the event thread even when an assert fails, so no window outlives the
			// test.
			SwingUtilities.invokeAndWait(() -> window.dispose());
		}
	}

	/** A press and release of the left button over the component, as the window receives them. */
	private void click(final Component c) throws Exception {
		// Aims at a point 5 pixels in from c's left edge at half its height, converted to window
		// coordinates because the events go to the window.
		SwingUtilities.invokeAndWait(() -> {
			Point p = SwingUtilities.convertPoint(c, 5, c.getHeight() / 2, window);
			long now = System.currentTimeMillis();
			window.dispatchEvent(new MouseEvent(window, MouseEvent.MOUSE_PRESSED, now,
					InputEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1));
			window.dispatchEvent(new MouseEvent(window, MouseEvent.MOUSE_RELEASED, now,
					0, p.x, p.y, 1, false, MouseEvent.BUTTON1));
		});
	}

	/**
	 * Depth-first search for the first AbstractButton whose text equals text; returns null if
	 * there is none.
	 */
	private static AbstractButton find(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
				return (AbstractButton) child;
			}
			if (child instanceof Container && find((Container) child, text) != null) {
				return find((Container) child, text);
			}
		}
		return null;
	}
}
