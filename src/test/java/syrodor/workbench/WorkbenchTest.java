/*
 * Drives a Workbench as a user would. Toolbar actions put out flasks and tools, synthetic
 * left-button events press, drag and release them, and assertions read back positions, selection,
 * links and readings. Each test starts with stock data loaded and a new 800 by 600 bench. The
 * helpers chain: put runs an action and moves the newest widget, drop works out the offset that
 * brings one widget's menu centre over another's, and drag finds a pixel that accepts a press
 * before moving it. paint renders to an offscreen image, so a paint that throws fails the test.
 */
package syrodor.workbench;

import static org.junit.Assert.*;

import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import syrodor.chemistry.Chemistry;
import syrodor.chemistry.Component;
import syrodor.chemistry.Mixture;
import syrodor.chemistry.SolutionPreset;
import syrodor.chemistry.StockData;
import syrodor.widgets.EditContext;
import syrodor.widgets.EditController;
import syrodor.widgets.PanelControls;
import syrodor.widgets.StackedInternalFrame;
import syrodor.widgets.ToggleAction;
import syrodor.widgets.desktop.ConstraintGroup;
import syrodor.widgets.desktop.Widget;
import syrodor.workbench.event.ConnectionListener;
import syrodor.workbench.event.EndpointsEvent;
import syrodor.workbench.flasks.FlaskPanel2;
import syrodor.workbench.tools.BalanceTool;
import syrodor.workbench.tools.Readings;
import syrodor.workbench.tools.ThermometerPanel;

public class WorkbenchTest {

	private Workbench bench;

	@Before
	public void setUp() throws Exception {
		// The StockData.stock lookups in the tests below need this data loaded.
		StockData.load();
		bench = new Workbench();
		bench.setSize(800, 600);
	}

	@Test
	public void theToolbarsGlasswareAndToolsShowTheirGauges() {
		// Parallel arrays of 17 entries each: gauges[i] is the simple class name of the view that
		// the flask from actions[i] must show, so both lists keep the same order.
		ToggleAction[] actions = { bench.beakerAction1, bench.beakerAction2, bench.erlenmeyerAction1,
				bench.erlenmeyerAction2, bench.cylinderAction1, bench.cylinderAction2, bench.cylinderAction3,
				bench.pipetAction1, bench.pipetAction2, bench.pipetAction3, bench.pipetAction4,
				bench.volumetricAction1, bench.volumetricAction2, bench.volumetricAction3,
				bench.volumetricAction4, bench.extraGlasswareAction, bench.extraToolAction };
		String[] gauges = { "FlaskGauge11", "FlaskGauge7", "FlaskMeter", "FlaskGauge9", "FlaskGauge",
				"ConcentrationGauge", "FlaskGauge6", "LevelGauge", "FlaskGauge5", "FlaskGauge10",
				"FlaskGauge12", "FlaskGauge4", "FlaskView", "FlaskGauge8", "ChemicalFlask", "ScaleFlask",
				"FlaskGauge2" };
		for (int i = 0; i < actions.length; i++) {
			// Each action runs with a null event, and the flask it puts out is the bench's last
			// widget.
			actions[i].actionPerformed(null);
			FlaskPanel2 flask = (FlaskPanel2) last();
			assertEquals(actions[i].getName(), gauges[i], flask.getView().getClass().getSimpleName());
			assertEquals(actions[i].getName(), flask.getModel().getName());
			// A new flask starts empty and already has a width.
			assertTrue(flask.getModel().getTotalVolume() == 0.0 && flask.getWidth() > 0);
		}
		bench.bunsenBurnerAction.actionPerformed(null);
		assertTrue(last() instanceof ThermometerPanel);
		bench.scaleAction.actionPerformed(null);
		assertTrue(last() instanceof BalanceTool);
		paint();
	}

	@Test
	public void aClickSelectsADragMovesAndTheToolbarDeletesTheSelection() {
		// The two beakers start 300 pixels apart, and b must stay where it is while a moves.
		FlaskPanel2 a = put(bench.beakerAction1, 100, 100);
		FlaskPanel2 b = put(bench.beakerAction1, 400, 100);
		assertFalse(bench.removeSelectedAction.isEnabled());

		// Dragging by 60, 200 moves a from 100, 100 to 160, 300 and selects a alone, which enables
		// the remove action.
		drag(a, 60, 200);
		assertEquals(160, a.getLeft());
		assertEquals(300, a.getTop());
		assertEquals(400, b.getLeft());
		assertTrue(a.isLocked() && !b.isLocked());
		assertTrue(bench.removeSelectedAction.isEnabled());

		// Removing takes a off the bench and out of its window, leaves b at index 0, and disables
		// the action again because nothing is selected.
		bench.removeSelectedAction.actionPerformed(null);
		assertEquals(1, bench.getWidgetCount());
		assertSame(b, bench.getWidget(0));
		assertNull(a.getWindow());
		assertFalse(bench.removeSelectedAction.isEnabled());

		// Select all then covers both remaining widgets, b and the scale.
		put(bench.scaleAction, 600, 400);
		bench.selectAllAction.actionPerformed(null);
		assertEquals(2, ((Vector) bench.getSelection()).size());
	}

	@Test
	public void aFlaskDroppedOnAnotherPoursIntoItAndTheListenersHear() {
		FlaskPanel2 a = put(bench.erlenmeyerAction1, 100, 100);
		FlaskPanel2 b = put(bench.erlenmeyerAction1, 400, 300);
		// near sits at 370, 280, close to b, in the way of the pair.
		FlaskPanel2 near = put(bench.erlenmeyerAction1, 370, 280);
		final Vector heard = new Vector();
		// The listener records the flask the bench reports as recipient when a link is added, and
		// as source when one is removed.
		bench.addWorkbenchListener(new ConnectionListener() {
			public void onLinkAdded(EndpointsEvent e) { heard.addElement(bench.getRecipientFlask()); }
			public void onLinkRemoved(EndpointsEvent e) { heard.addElement(bench.getSourceFlask()); }
		});
		// Dropping a on b makes a the source and b the recipient, and a's display mode is no
		// longer 0.
		drop(a, b);
		assertSame(a, bench.getSourceFlask());
		assertSame(b, bench.getRecipientFlask());
		assertTrue(heard.contains(a) && heard.contains(b));
		assertNotEquals(0, a.getDisplayMode());
		// The neighbour in the way of the pair goes aside on its own side, up and left.
		assertTrue(near.getLeft() < 370 && near.getTop() < 280);

		// A source with a burner under it loses the burner, not its role.
		FlaskPanel2 c = put(bench.erlenmeyerAction2, 100, 300);
		ThermometerPanel burner = put(bench.bunsenBurnerAction, 600, 100);
		// Dropping the burner on c attaches it as c's tool.
		drop(burner, c);
		assertSame(burner, c.getTool());
		bench.selectOnly(c);
		// With c alone selected, setting it as source replaces a as source while b stays
		// recipient, and the burner is detached on both ends.
		bench.setAsSourceAction.actionPerformed(null);
		assertSame(c, bench.getSourceFlask());
		assertSame(b, bench.getRecipientFlask());
		assertNull(c.getTool());
		assertNull(burner.getFlask());
	}

	@Test
	public void theBurnerUnderAFlaskWarmsItOverTheTimersTicks() throws Exception {
		// addSolution puts out a flask holding the stock mixture as the last widget.
		bench.addSolution(StockData.stock("/stockroom/Strong-bases/1M NaOH"));
		FlaskPanel2 flask = (FlaskPanel2) last();
		flask.setLocation(new Point(100, 100));
		ThermometerPanel burner = put(bench.bunsenBurnerAction, 400, 100);
		// Here the flask is dropped on the burner, and the link is still recorded on both ends.
		drop(flask, burner);
		assertSame(burner, flask.getTool());
		assertSame(flask, burner.getFlask());

		double before = flask.getModel().getTemperature();
		// The up button's position is found by scanning the burner's children rather than from
		// fixed numbers; the press and release then go to that point.
		Point up = upButton(burner);
		mouse(MouseEvent.MOUSE_PRESSED, up.x, up.y, 0);
		mouse(MouseEvent.MOUSE_RELEASED, up.x, up.y, 0);
		// Waits 2.5 seconds of real time for the burner to work, then expects the temperature to
		// have risen by more than 2.
		Thread.sleep(2500);
		assertTrue(flask.getModel().getTemperature() > before + 2);
	}

	@Test
	public void aFlaskOnTheScaleShowsTheVesselsMassInGramsUntilTare() {
		FlaskPanel2 beaker = put(bench.beakerAction1, 100, 100);
		FlaskPanel2 a = put(bench.erlenmeyerAction1, 500, 50);
		// a and b are linked first, so the test can check that flasks outside the scale's link
		// keep their rulers.
		FlaskPanel2 b = put(bench.erlenmeyerAction1, 650, 50);
		drop(a, b);
		BalanceTool scale = put(bench.scaleAction, 400, 300);
		drop(beaker, scale);
		// Flasks that are no end of the scale's link keep their names.
		assertTrue(a.isRulerVisible() && b.isRulerVisible());
		assertSame(beaker, scale.getAttached());
		assertSame(scale, beaker.getAuxTool());
		// The empty 250 mL beaker weighs 100 g, within 2 %.
		assertEquals(100, Readings.shown(scale), 2);

		// Scans the scale row by row for the first pixel whose child is not the scale panel, takes
		// it as the tare control, and converts it to bench coordinates.
		Point tare = null;
		for (int y = 0; tare == null && y < scale.getHeight(); y++)
			for (int x = 0; tare == null && x < scale.getWidth(); x++)
				if (scale.childAt(x, y) != null && scale.childAt(x, y) != scale.getScalePanel())
					tare = new Point(scale.getLeft() + x, scale.getTop() + y);
		// A click event, not a press, on that pixel tares the scale, after which the reading is
		// exactly 0.
		mouse(MouseEvent.MOUSE_CLICKED, tare.x, tare.y, 0);
		assertEquals(0, Readings.shown(scale), 0);
		paint();
	}

	@Test
	public void aSolutionTooBigForItsVesselIsTrimmedToTheBrim() {
		// Preset 1's vessel is given a 0.5 volume mixture, and the flask put out holds 0.3 of it.
		Vector water = new Vector();
		water.addElement(new Component(Chemistry.getInstance().getSpecies(1)));
		bench.addSolution(new Mixture("water", "", 298.15, 0.5, water, SolutionPreset.forIndex(1)));
		assertEquals(0.3, ((FlaskPanel2) last()).getModel().getTotalVolume(), 1e-9);
	}

	@Test
	public void theFlasksDialogsRelabelItSetItsTemperatureAndInsulationAndItShowsItsDetail() {
		// The bench sits inside a StackedInternalFrame, and each dialog opened below is read as
		// the first child of that frame's layered pane.
		StackedInternalFrame frame = new StackedInternalFrame("Lab");
		frame.getContentPane().add(bench);
		frame.setSize(800, 600);
		FlaskPanel2 flask = put(bench.cylinderAction3, 100, 100);
		bench.selectOnly(flask);

		// Rename opens a dialog. Filling its first text field and pressing Ok renames both the
		// model and the ruler label, and closes the dialog.
		bench.renameAction.actionPerformed(null);
		Container dialog = (Container) frame.getLayeredPane().getComponent(0);
		((JTextField) find(dialog, JTextField.class, null)).setText("Titrant");
		((AbstractButton) find(dialog, AbstractButton.class, "Ok")).doClick();
		assertEquals("Titrant", flask.getModel().getName());
		assertEquals("Titrant", flask.getRuler().getText());
		assertNull(dialog.getParent());

		assertTrue(bench.thermalPropertiesAction.isEnabled());
		// The dialog's first text field takes 40, which the model stores as 313.15 (40 + 273.15).
		// Ticking its first check box makes the model isolated.
		bench.thermalPropertiesAction.actionPerformed(null);
		dialog = (Container) frame.getLayeredPane().getComponent(0);
		((JTextField) find(dialog, JTextField.class, null)).setText("40");
		((JCheckBox) find(dialog, JCheckBox.class, null)).setSelected(true);
		((AbstractButton) find(dialog, AbstractButton.class, "Ok")).doClick();
		assertEquals(313.15, flask.getModel().getTemperature(), 0.01);
		assertTrue(flask.getModel().isIsolated());

		assertTrue(bench.detailViewAction.isEnabled());
		int width = flask.getWidth();
		// Detail view shows the overlay, selects the toggle, and widens the flask.
		bench.detailViewAction.actionPerformed(null);
		assertTrue(flask.isOverlayVisible() && bench.detailViewAction.isSelected());
		assertTrue(flask.getWidth() > width);
		paint();
	}

	@Test
	public void theEditMenuCopiesCutsPastesAndDeletesFlasks() throws Exception {
		// The controller is fetched statically from EditContext, so the finally block clears its
		// target and the bench does not stay attached to it.
		EditController edit = EditContext.getEditController();
		edit.setTarget(bench);
		try {
			bench.addSolution(StockData.stock("/stockroom/Strong-bases/1M NaOH"));
			FlaskPanel2 flask = (FlaskPanel2) last();
			bench.selectOnly(flask);
			assertTrue(edit.copyAction.isEnabled() && edit.cutAction.isEnabled());

			// Copy then paste adds a new flask with its own model, the same name and the same
			// volume.
			edit.copyAction.actionPerformed(null);
			edit.pasteAction.actionPerformed(null);
			FlaskPanel2 copy = (FlaskPanel2) last();
			assertNotSame(flask, copy);
			assertNotSame(flask.getModel(), copy.getModel());
			assertEquals("1M NaOH", copy.getModel().getName());
			assertEquals(flask.getModel().getTotalVolume(), copy.getModel().getTotalVolume(), 1e-12);

			bench.selectOnly(flask);
			// Cut removes the original, leaving only the copy, and paste brings back a second
			// flask.
			edit.cutAction.actionPerformed(null);
			assertEquals(1, bench.getWidgetCount());
			edit.pasteAction.actionPerformed(null);
			assertEquals(2, bench.getWidgetCount());

			bench.selectOnly(copy);
			// Deleting the copy leaves one widget, and that widget is not the copy.
			edit.deleteAction.actionPerformed(null);
			assertEquals(1, bench.getWidgetCount());
			assertNotSame(copy, bench.getWidget(0));

			// With a burner alone selected, neither copy nor cut is enabled.
			bench.bunsenBurnerAction.actionPerformed(null);
			bench.selectOnly(last());
			assertFalse(edit.copyAction.isEnabled() || edit.cutAction.isEnabled());
		} finally {
			edit.setTarget((PanelControls) null);
		}
	}

	@Test
	public void theBurnerGoesJustBelowTheGlassAndTheGlassSitsOnTheScalesPanCentred() {
		FlaskPanel2 beaker = put(bench.beakerAction1, 100, 100);
		ThermometerPanel burner = put(bench.bunsenBurnerAction, 400, 100);
		// Dropped on the beaker, the burner's top sits 5 pixels below the beaker's bottom edge,
		// centred on it within a pixel.
		drop(burner, beaker);
		Rectangle glass = beaker.getBounds();
		assertEquals(glass.y + glass.height + 5, burner.getTop());
		assertEquals(glass.getCenterX(), burner.getBounds().getCenterX(), 1);

		// The boat goes in under the scale, so only its place keeps it in sight.
		FlaskPanel2[] vessels = { put(bench.beakerAction1, 600, 100), put(bench.extraToolAction, 100, 300) };
		for (int i = 0; i < vessels.length; i++) {
			// Each vessel gets its own scale, at 300, 400 and then 500, 400.
			BalanceTool scale = put(bench.scaleAction, 300 + 200 * i, 400);
			drop(vessels[i], scale);
			assertSame(scale, vessels[i].getAuxTool());
			glass = vessels[i].getBounds();
			// The vessel's bottom edge meets the scale's top edge, and the two centres match
			// within a pixel.
			assertEquals(scale.getTop(), glass.y + glass.height);
			assertEquals(scale.getBounds().getCenterX(), glass.getCenterX(), 1);
		}
	}

	private Widget last() {
		// The widget added most recently, given that the bench appends new widgets at the end of
		// its list.
		return bench.getWidget(bench.getWidgetCount() - 1);
	}

	/** The widget the action puts out, moved to x, y. */
	private <T extends Widget> T put(ToggleAction action, int x, int y) {
		action.actionPerformed(null);
		Widget w = last();
		w.setLocation(new Point(x, y));
		// An unchecked cast, so a caller that declares the wrong type gets a ClassCastException at
		// the call site.
		return (T) w;
	}

	/** Drags the widget until the centre of its drop shape is over the target's. */
	private void drop(Widget w, Widget target) {
		// Menu bounds are local to each widget, so each centre is moved to bench coordinates by
		// adding the widget's left and top. For example, with w at 100, 100 and menu centre 20,
		// 30, and target at 400, 300 and centre 25, 35, the drag is 305, 205.
		Rectangle a = w.getMenu().getBounds(), b = target.getMenu().getBounds();
		drag(w, target.getLeft() + (int) b.getCenterX() - w.getLeft() - (int) a.getCenterX(),
				target.getTop() + (int) b.getCenterY() - w.getTop() - (int) a.getCenterY());
	}

	/** Presses on the widget where it can be dragged, drags by dx, dy in three moves, lets go. */
	private void drag(Widget w, int dx, int dy) {
		Point p = null;
		// Scans row by row for the first point inside w where w is the topmost widget and accepts
		// a click; the drag starts there.
		for (int y = w.getTop(); p == null && y < w.getTop() + w.getHeight(); y++)
			for (int x = w.getLeft(); p == null && x < w.getLeft() + w.getWidth(); x++)
				if (bench.widgetAt(x, y) == w && w.clickAt(x - w.getLeft(), y - w.getTop()))
					p = new Point(x, y);
		mouse(MouseEvent.MOUSE_PRESSED, p.x, p.y, 0);
		// The drag goes half way, then all the way twice, then releases at the end point.
		mouse(MouseEvent.MOUSE_DRAGGED, p.x + dx / 2, p.y + dy / 2, 0);
		mouse(MouseEvent.MOUSE_DRAGGED, p.x + dx, p.y + dy, 0);
		mouse(MouseEvent.MOUSE_DRAGGED, p.x + dx, p.y + dy, 0);
		mouse(MouseEvent.MOUSE_RELEASED, p.x + dx, p.y + dy, 0);
	}

	/** Where the burner's up button is, in workbench coordinates. */
	private Point upButton(ThermometerPanel burner) {
		// Looks for a ConstraintGroup child of the burner whose own child at that point is an
		// UpButton. Points are made local to the group by subtracting its left and top, and null
		// means no such pixel was found.
		for (int y = 0; y < burner.getHeight(); y++)
			for (int x = 0; x < burner.getWidth(); x++) {
				Widget bar = burner.childAt(x, y);
				if (bar instanceof ConstraintGroup && ((ConstraintGroup) bar).childAt(x - bar.getLeft(),
						y - bar.getTop()) instanceof ThermometerPanel.UpButton)
					return new Point(burner.getLeft() + x, burner.getTop() + y);
			}
		return null;
	}

	private void mouse(int id, int x, int y, int modifiers) {
		// Left-button events with a click count of 1, sent straight to the bench in bench
		// coordinates.
		bench.dispatchEvent(new MouseEvent(bench, id, 0, modifiers | InputEvent.BUTTON1_DOWN_MASK, x, y, 1,
				false, MouseEvent.BUTTON1));
	}

	private void paint() {
		bench.paint(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB).getGraphics());
	}

	/**
	 * Depth-first search for the first component of type, which must also match text when text is
	 * given. Matching text casts to AbstractButton, so pass text only with button types.
	 */
	private static java.awt.Component find(Container c, Class type, String text) {
		for (java.awt.Component child : c.getComponents()) {
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
				return child;
			java.awt.Component found = child instanceof Container ? find((Container) child, type, text) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	@Test(timeout = 10000)
	public void aNameWithALoneAngleBracketIsShownOnTheRuler() {
		// A name with a lone < must reach the ruler and the model's text unchanged; the timeout
		// turns a hang into a failure.
		FlaskPanel2 flask = put(bench.cylinderAction3, 100, 100);
		flask.getModel().setName("pH<7");
		assertEquals("pH<7", flask.getRuler().getText());
		assertTrue(flask.getModel().toString().contains("pH<7 Solution"));
		paint();
	}
}
