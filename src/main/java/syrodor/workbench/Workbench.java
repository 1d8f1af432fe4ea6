package syrodor.workbench;

import edu.cmu.oli.log.client.ActionLog;
import edu.cmu.oli.log.client.StreamLogger;

import syrodor.chemistry.Component;
import syrodor.chemistry.Mixture;
import syrodor.international.Messages;
import syrodor.util.ColorUtil;
import syrodor.widgets.ActionCheckBoxMenuItem;
import syrodor.widgets.ContextMenu;
import syrodor.widgets.DesktopPanel;
import syrodor.widgets.EditContext;
import syrodor.widgets.PathPopupMenu;
import syrodor.widgets.ToggleAction;
import syrodor.widgets.desktop.Widget;
import syrodor.widgets.event.PositionEvent;
import syrodor.widgets.event.PositionListener;
import syrodor.workbench.event.ConnectionListener;
import syrodor.workbench.event.DragListener;
import syrodor.workbench.event.EndpointsEvent;
import syrodor.workbench.flasks.FlaskGauge2;
import syrodor.workbench.flasks.FlaskGauge3;
import syrodor.workbench.flasks.FlaskPanel2;
import syrodor.workbench.tools.BalanceTool;
import syrodor.workbench.tools.ThermometerPanel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Workbench panel.
 *
 */
public class Workbench extends DesktopPanel implements PositionListener {

	/**
	* Action for placing a bunsen burner on the workbench.
	*/
	public ToggleAction bunsenBurnerAction = new BunsenBurnerAction(this);
	/**
	* Action for placing a scale on the workbench.
	*/
	public ToggleAction scaleAction = new ScaleAction(this);
	/**
	 * Each constructor calls SolutionPreset.forIndex(i).getName() while the fields are
	 * initialised, so every index listed here is looked up whenever a Workbench is created.
	 */
	public ToggleAction presetSolution1 = new PresetSolutionAction(this, 1);
	public ToggleAction presetSolution2 = new PresetSolutionAction(this, 2);
	public ToggleAction presetSolution5 = new PresetSolutionAction(this, 5);
	public ToggleAction presetSolution6 = new PresetSolutionAction(this, 6);
	public ToggleAction presetSolution7 = new PresetSolutionAction(this, 7);
	public ToggleAction presetSolution8 = new PresetSolutionAction(this, 8);
	public ToggleAction presetSolution9 = new PresetSolutionAction(this, 9);
	public ToggleAction presetSolution10 = new PresetSolutionAction(this, 10);
	public ToggleAction presetSolution11 = new PresetSolutionAction(this, 11);
	public ToggleAction presetSolution12 = new PresetSolutionAction(this, 12);
	public ToggleAction presetSolution13 = new PresetSolutionAction(this, 13);
	public ToggleAction presetSolution14 = new PresetSolutionAction(this, 14);
	public ToggleAction presetSolution15 = new PresetSolutionAction(this, 15);
	public ToggleAction presetSolution16 = new PresetSolutionAction(this, 16);
	public ToggleAction presetSolution17 = new PresetSolutionAction(this, 17);
	public ToggleAction presetSolution18 = new PresetSolutionAction(this, 18);
	public ToggleAction presetSolution19 = new PresetSolutionAction(this, 19);
	public ToggleAction presetSolution20 = new PresetSolutionAction(this, 20);
	public ToggleAction presetSolution21 = new PresetSolutionAction(this, 21);
	/**
	 * The toolbar's names for the glassware presets, by the gauge that draws each (beaker,
	 * Erlenmeyer, graduated cylinder, pipet, volumetric flask), smallest first. The extra glassware
	 * is the buret, the one other vessel that can receive a transfer; the extra tool is the
	 * weighing boat, which takes only solids from the solid bottle, for the scale.
	 */
	public ToggleAction beakerAction1 = presetSolution1, beakerAction2 = presetSolution2,
			erlenmeyerAction1 = presetSolution7, erlenmeyerAction2 = presetSolution8,
			cylinderAction1 = presetSolution9, cylinderAction2 = presetSolution10,
			cylinderAction3 = presetSolution11, pipetAction1 = presetSolution21,
			pipetAction2 = presetSolution12, pipetAction3 = presetSolution13,
			pipetAction4 = presetSolution14, volumetricAction1 = presetSolution17,
			volumetricAction2 = presetSolution18, volumetricAction3 = presetSolution19,
			volumetricAction4 = presetSolution20, extraGlasswareAction = presetSolution5,
			extraToolAction = presetSolution15;
	/**
	* Action for specifying the source of a transfer.
	*/
	public ToggleAction setAsSourceAction = new SetAsSourceAction(this);
	/**
	* Action for specifying the recipient of a transfer.
	*/
	public ToggleAction setAsRecipientAction = new SetAsRecipientAction(this);
	/**
	* Action to rename the currently selected flask.
	*/
	public ToggleAction renameAction = new RenameAction(this);
	/**
	* Action to display the detail view for the selected flask.
	*/
	public ToggleAction detailViewAction = new DetailViewAction(this);
	/**
	* Action to display the thermal properties window for the selected flask.
	*/
	public ToggleAction thermalPropertiesAction = new ThermalPropertiesAction(this);
	/**
	* Action to cut the selection.
	*/
	public ToggleAction cutAction = EditContext.getEditController().cutAction;
	/**
	* Action to copy the selection.
	*/
	public ToggleAction copyAction = EditContext.getEditController().copyAction;
	/**
	* Action to paste a copied or cut selection.
	*/
	public ToggleAction pasteAction = EditContext.getEditController().pasteAction;
	/**
	* Action to delete the selection.
	*/
	public ToggleAction deleteAction = EditContext.getEditController().deleteAction;
	/**
	 * The toolbar's delete: removes the selected widgets, whatever they are.
	 */
	public ToggleAction removeSelectedAction = new ToggleAction(Messages.get("Delete")) {
		public void actionPerformed(ActionEvent e) {
			removeComponents((Vector) selection.clone());
		}
	};
	/**
	 * Selects every widget on the workbench.
	 */
	public ToggleAction selectAllAction = new ToggleAction(Messages.get("Select All")) {
		public void actionPerformed(ActionEvent e) {
			Vector all = new Vector();

			for (int i = 0; i < getWidgetCount(); i++)
				all.addElement(getWidget(i));
			setSelection(all, true, false);
		}
	};
	/**
	 * No properties window exists: a disabled placeholder, like the Arrange items.
	 */
	public ToggleAction propertiesAction = new ToggleAction(Messages.get("Properties...")) {
		public void actionPerformed(ActionEvent e) {
		}
	};
	/**
	 * The session fields stay null until setSessionInfo is called, and logAction sends nothing
	 * while sessionId, authToken and userName are all null.
	 */
	private StreamLogger actionLogger;
	private String logUrl;
	private String userName;
	private String sessionId;
	private String authToken;
	/**
	 * These helpers receive this before the constructor body runs. ContextMenuHandler registers
	 * its own mouse listener when it is constructed, so it is already active once this field is
	 * initialised.
	 */
	private ConnectionManager connectionManager = new ConnectionManager(this);
	private LayoutArranger componentDragHandler = new LayoutArranger(this);
	private ConnectionResolver connectionBuilder = new ConnectionResolver(this);
	private SolutionSync solutionListener = new SolutionSync(this);
	private ContextMenuHandler contextMenuListener = new
			ContextMenuHandler(this);
	/**
	 * selectedComponent holds the drag anchor and is set only by dragStarted. dropTarget is
	 * recomputed at every move of a drag.
	 */
	protected Widget selectedComponent = null;
	protected Widget dropTarget = null;
	private Vector workbenchListeners = new Vector();
	private DropHighlighter dropHighlighter = new DropHighlighter(this);
	/**
	 * These are assigned only inside setSourceFlask and setRecipientFlask, which keeps display
	 * modes, the solution listener and link events in step with them.
	 */
	private FlaskPanel2 sourceFlask = null;
	private FlaskPanel2 recipientFlask = null;

	/**
	 * Main constructor.
	 */
	public Workbench() {
		// The workbench listens to its own position events so that the drag callbacks below fire.
		// The F2, R and S bindings apply only while the workbench has focus, and they repeat the
		// accelerators the actions set on themselves.
		actionLogger = new StreamLogger();
		super.addPositionListener(this);
		connectionManager.addListener(componentDragHandler);
		KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
		this.registerKeyboardAction(this.renameAction, renameAction.getName(),
				key, JComponent.WHEN_FOCUSED);
		key = KeyStroke.getKeyStroke(KeyEvent.VK_R, 0);
		this.registerKeyboardAction(this.setAsRecipientAction,
				setAsRecipientAction.getName(), key,
				JComponent.WHEN_FOCUSED);
		key = KeyStroke.getKeyStroke(KeyEvent.VK_S, 0);
		this.registerKeyboardAction(this.setAsSourceAction,
				setAsSourceAction.getName(), key,
				JComponent.WHEN_FOCUSED);
		removeSelectedAction.setEnabled(false);
		propertiesAction.setEnabled(false);
	}

	/**
	 * This runs on every look-and-feel change. Each widget is restyled so it picks up the current
	 * Metal theme colours.
	 */
	public void updateUI() {
		super.updateUI();
		setBackground(MetalLookAndFeel.getPrimaryControlShadow());
		for (int i = 0; i < getWidgetCount(); i++) {
			styleComponent(getWidget(i));
		}
	}
	
	/**
	 * Adds a component to the workbench, sets various compoent properties.
	 */
	public void addComponent(Widget component) {
		// The base class adds the widget first. Later setInfo calls overwrite the generic label
		// with a more specific one. Scales and flasks are cast to DragListener, so adding another
		// type here requires it to implement that interface, or the cast throws
		// ClassCastException.
		super.addComponent(component);
		ActionLog actionlog = new ActionLog();
		actionlog.setSourceId("SYRODOR_VLAB");
		actionlog.setSessionId(this.sessionId);
		actionlog.setAuthToken(this.authToken);
		actionlog.setActionId("WORKBENCH_ADD");
		actionlog.setInfoType("type+ID");
		actionlog.setInfo("IDesktopComponent (ID" + component.getKey() + ")");
		if (component instanceof BalanceTool) {
			actionlog.setInfo("Scale (ID" + component.getKey() + ")");
			connectionManager.addListener((DragListener) component);
		}

		if (component instanceof FlaskPanel2) {
			actionlog.setInfo("GraphicalFlask (ID" + component.getKey() + ")");
			connectionManager.addListener((DragListener) component);
		}

		// Logging and styling come after registration, so a widget is styled even when the log
		// call fails or is skipped.
		logAction(actionlog);
		styleComponent(component);
	}

	/**
	 * Adds a chemical solution to the workbench, sets up logging and creates a
	 * flask panel for the solution.
	 * 
	 * @param mixture
	 *            solution to add
	 */
	public void addSolution(Mixture mixture) {
		// Logging is configured before anything else, so the mixture already holds the session
		// values when it is logged or trimmed below. The volume cap is the environment's brim
		// volume.
		mixture.configureLogging(this.userName, this.sessionId, this.authToken,
				this.logUrl);
		double maxVolume = mixture.getEnvironmentLimit();
		ActionLog actionlog = new ActionLog();
		actionlog.setSourceId("SYRODOR_VLAB");
		actionlog.setSessionId(this.sessionId);
		actionlog.setAuthToken(this.authToken);
		actionlog.setActionId("ADD_SOLUTION");
		actionlog.setInfoType("Solution.toString()");
		actionlog.setInfo(mixture.toString());
		logAction(actionlog);

		// Any volume over the cap is removed first from the free liquid. Solvents are reduced only
		// when the liquid alone cannot absorb the excess.
		if (mixture.getTotalVolume() > maxVolume) {
			// remove excess liquid
			double excess = mixture.getTotalVolume() - maxVolume;
			if (mixture.getLiquidVolume() >= excess) {
				// Trim water
				mixture.setLiquidVolume(mixture.getLiquidVolume() - excess);
			}
			else {
				// Remove all free liquid
				mixture.setLiquidVolume(0);
				// Remove solvents to bring volume within limits
				double leftovers = mixture.getTotalVolume() - maxVolume;
				// Each solvent loses its share of the remaining excess, weighted by its fraction
				// of the total volume. getTotalVolume() is read again on every pass.
				for (int i = 0; i < mixture.getSolventCount(); i++) {
					Component component = mixture.getSolvent(i);
					double pct = component.getVolume() / mixture.getTotalVolume();
					// Example: leftovers 0.01, density 1.0, molar mass 18 gives 1000*0.01*1.0/18 ≈
					// 0.556, and a pct of 0.5 gives about 0.278 moles removed.
					double moles = 1000 * leftovers * component.getDensity() / component.getMolarMass();
					moles *= pct;
					component.setMoles(component.getMoles() - moles);
				}
			}
		}
		// The panel is created only after trimming, so it starts from the reduced mixture.
		addComponent(new FlaskPanel2(mixture));
	}

	/**
	 * Removes the specified component, modifies connections to account for
	 * changes.
	 */
	public void removeComponent(Widget component) {
		// The base removal runs first. Every widget is logged, a removed source or recipient loses
		// its role, and only WorkbenchItems are passed on to the connection manager.
		super.removeComponent(component);
		ActionLog actionlog = new ActionLog();
		actionlog.setSourceId("SYRODOR_VLAB");
		actionlog.setSessionId(this.sessionId);
		actionlog.setAuthToken(this.authToken);
		actionlog.setActionId("WORKBENCH_REMOVE");
		actionlog.setInfoType("type+ID");
		actionlog.setInfo("IDesktopComponent (ID" + component.getKey() + ")");
		logAction(actionlog);

		dropRoleOf(component);
		if (component instanceof WorkbenchItem) {
			WorkbenchItem wbi = (WorkbenchItem) component;
			connectionManager.removeLinksOf(wbi);
		}
	}

	/**
	 * Removes the specified components, modifies connections to account for the
	 * changes.
	 */
	public void removeComponents(Vector components) {
		// The base removal runs before the loop, and the actions follow the selection that is
		// left after it. Entries that are not WorkbenchItems are neither logged nor passed to the
		// connection manager.
		super.removeComponents(components);
		for (int i = 0; i < components.size(); i++) {
			Object objComp = components.elementAt(i);
			if (objComp instanceof WorkbenchItem) {
				ActionLog actionlog = new ActionLog();
				actionlog.setSourceId("SYRODOR_VLAB");
				actionlog.setSessionId(this.sessionId);
				actionlog.setAuthToken(this.authToken);
				actionlog.setActionId("WORKBENCH_REMOVE");
				actionlog.setInfoType("type+ID");
				actionlog.setInfo("WorkbenchComponent (ID" +
						((WorkbenchItem) objComp).getKey() + ")");
				logAction(actionlog);
				dropRoleOf(objComp);
				WorkbenchItem wbi = (WorkbenchItem) objComp;
				connectionManager.removeLinksOf(wbi);
			}
		}
		setSelection((Vector) selection.clone(), false, false);
	}

	/**
	 * A removed source or recipient loses its role.
	 */
	private void dropRoleOf(Object component) {
		if (component == sourceFlask)
			setSourceFlask((FlaskPanel2) null);
		if (component == recipientFlask)
			setRecipientFlask((FlaskPanel2) null);
	}

	/**
	* Resets the work space for a new session.
	*/
	public void reset() {
		// Only a locked source or recipient is cleared before the base reset. An unlocked one
		// keeps its role. The recipient is cleared first.
		if (recipientFlask != null && recipientFlask.isLocked()) {
			setRecipientFlask((FlaskPanel2) null);
		}
		if (sourceFlask != null && sourceFlask.isLocked()) {
			setSourceFlask((FlaskPanel2) null);
		}

		super.reset();
	}

	/**
	 * Selects the specified components.
	 */
	public void selectComponents(Vector components) {
		setSelection(components, true, false);
	}

	/**
	 * Sets the specified components as selected.
	 */
	public void setSelection(Vector cmps, boolean fireEvent,
			boolean fireContextEvent) {
		// Selecting a scale also selects the widget it holds, unless that widget is locked.
		// flaskOnly is judged on cmps as passed in, not on the widgets added here.
		super.setSelection(cmps, fireEvent, fireContextEvent);
		removeSelectedAction.setEnabled(cmps.size() > 0);

		boolean flaskOnly = true;

		for (int i = 0; i < cmps.size(); i++) {
			if (!(cmps.elementAt(i) instanceof FlaskPanel2)) {
				flaskOnly = false;

				if (cmps.elementAt(i) instanceof BalanceTool) {
					BalanceTool tool = (BalanceTool) cmps.elementAt(i);

					if ((tool.getAttached() != null) &&
							!tool.getAttached().isLocked()) {
						super.addToSelection(tool.getAttached());
					}
				}
			}
		}

		// Cut, copy and delete need a non-empty selection made only of flasks.
		if (flaskOnly && cmps.size() > 0) {
			cutAction.setEnabled(true);
			copyAction.setEnabled(true);
			deleteAction.setEnabled(true);
		} else {
			cutAction.setEnabled(false);
			copyAction.setEnabled(false);
			deleteAction.setEnabled(false);
		}

		// The per-flask actions need exactly one selected flask. Detail view is also gated on
		// isReady, and otherwise it is disabled and unchecked.
		if (cmps.size() == 1 && cmps.elementAt(0) instanceof FlaskPanel2) {
			FlaskPanel2 flask = (FlaskPanel2) cmps.elementAt(0);
			setAsSourceAction.setEnabled(true);
			setAsSourceAction.setSelected(flask.equals(sourceFlask));
			setAsRecipientAction.setEnabled(true);
			setAsRecipientAction.setSelected(flask.equals(recipientFlask));
			renameAction.setEnabled(true);
			thermalPropertiesAction.setEnabled(true);

			if (flask.isReady()) {
				detailViewAction.setSelected(flask.isOverlayVisible());
				detailViewAction.setEnabled(true);
			} else {
				detailViewAction.setEnabled(false);
				detailViewAction.setSelected(false);
			}
		} else {
			setAsRecipientAction.setSelected(false);
			setAsRecipientAction.setEnabled(false);
			setAsSourceAction.setSelected(false);
			setAsSourceAction.setEnabled(false);
			renameAction.setEnabled(false);
			detailViewAction.setEnabled(false);
			detailViewAction.setSelected(false);
			thermalPropertiesAction.setEnabled(false);
		}
	}

	/**
	 * Show the context menu for the workbench.
	 */
	protected void showContextMenu(int x, int y) {
		PathPopupMenu menu = null;
		JMenuItem menuItem = null;
		Vector cmps = this.selection;

		// There are three cases. Nothing selected gives the workbench menu, with its placeholder
		// items disabled. One flask gives the component menu, and one non-flask widget gives no
		// menu at all. Several widgets give a reduced workbench menu.
		if (cmps.size() == 0) {
			menu = new PathPopupMenu(Messages.get("Workbench Menu"));

			JMenu submenu = new JMenu(Messages.get("Arrange"));
			menu.add(submenu);

			menuItem = new JMenuItem(Messages.get("by Name"));
			menuItem.setEnabled(false);
			submenu.add(menuItem);
			menuItem = new JMenuItem(Messages.get("by Type"));
			menuItem.setEnabled(false);
			submenu.add(menuItem);
			submenu.addSeparator();
			menuItem = new JMenuItem(Messages.get("Auto Arrange"));
			menuItem.setEnabled(false);
			submenu.add(menuItem);
			menuItem = new JMenuItem(Messages.get("Line Up Components"));
			menuItem.setEnabled(false);
			menu.add(menuItem);
			menuItem = new JMenuItem(Messages.get("Refresh"));
			menuItem.setEnabled(false);
			menu.add(menuItem);
			menu.addSeparator();
			menu.addAction(selectAllAction);
			menu.addSeparator();
			menu.addAction(pasteAction);
			menuItem = new JMenuItem(Messages.get("Undo"));
			menuItem.setEnabled(false);
			menu.add(menuItem);
		} else if (cmps.size() == 1) {
			if (cmps.elementAt(0) instanceof FlaskPanel2) {
				menu = new PathPopupMenu(Messages.get("Component Menu"));
				menu.add(new ActionCheckBoxMenuItem(setAsSourceAction));
				menu.add(new ActionCheckBoxMenuItem(setAsRecipientAction));
				menu.addSeparator();
				menu.add(new ActionCheckBoxMenuItem(detailViewAction));
				menu.addSeparator();
				menu.addAction(cutAction);
				menu.addAction(copyAction);
				menu.addAction(pasteAction);
				menu.addSeparator();
				menu.addAction(deleteAction);
				menu.addSeparator();
				menu.addAction(thermalPropertiesAction);
				menu.addSeparator();
				menu.addAction(renameAction);
				menu.addAction(propertiesAction);
			}
		}
		else {
			menu = new PathPopupMenu(Messages.get("Workbench Menu"));
			menu.addAction(cutAction);
			menu.addAction(copyAction);
			menu.addSeparator();
			menu.addAction(deleteAction);
			menu.addSeparator();
			menu.addAction(propertiesAction);
		}

		if (menu != null) {
			menu.show(this, x, y);
		}
	}

	/**
	 * Called when a workbench component drag operation starts.
	 */
	public void dragStarted(PositionEvent e) {
		// Only a single selection has a drag anchor. When several widgets are selected,
		// selectedComponent is null and positionChanged looks for no drop target.
		if (selection.size() == 1) {
			selectedComponent = (Widget) selection.elementAt(0);
		} else {
			selectedComponent = null;
		}
	}

	/**
	 * Called when a workbench component is dragged.
	 */
	public void positionChanged(PositionEvent e) {
		// The first unlocked widget whose menu shape overlaps the anchor's and that accepts the
		// anchor becomes the target. Offsets are relative to the anchor: a widget at left 120 with
		// the anchor at 100 gives xComp 20.
		dropTarget = null;

		if (selectedComponent != null) {
			for (int i = 0; i < getWidgetCount(); i++) {
				Widget component = getWidget(i);

				if (!component.isLocked()) {
					// Adjust components to selectedComponent's frame of
					// reference (i.e. assume selectedComponent is at 0,0)
					int xComp = component.getLeft() -
							selectedComponent.getLeft();
					int yComp = component.getTop() - selectedComponent.getTop();
					ContextMenu compShape = component.getMenu();

					if (selectedComponent.getMenu().overlaps(compShape, 
								xComp, yComp) && component.accepts(selectedComponent)) {
						dropTarget = component;
						break;
					}
				}
			}
		}

		// This is called even when dropTarget is null, which clears the previous highlight.
		getDropHighlighter().setTarget(dropTarget);
	}

	/**
	 * Called when a workbench component drag operation ends.
	 */
	public void dragEnded(PositionEvent e) {
		Vector cmps = this.selection;
		e.getX();
		e.getY();
		getDropHighlighter().setTarget((Widget) null);

		// When a flask moves without its burner or scale, or a tool moves without its flask, the
		// attachment is dropped on both sides. Moving both together keeps it.
		for (int i = 0; i < cmps.size(); i++) {
			Widget component = (Widget) cmps.elementAt(i);

			if (component instanceof FlaskPanel2) {
				FlaskPanel2 gFlask = (FlaskPanel2) component;
				ThermometerPanel bTool = gFlask.getTool();
				BalanceTool sTool = gFlask.getAuxTool();

				if ((bTool != null) && !cmps.contains(bTool)) {
					connectBurner((ThermometerPanel) null, gFlask);
					bTool.setFlask((FlaskPanel2) null);
				}

				if ((sTool != null) && !cmps.contains(sTool)) {
					connectScale((BalanceTool) null, gFlask);
					sTool.setAttached((WorkbenchItem) null);
				}
			} else if (component instanceof ThermometerPanel) {
				ThermometerPanel bTool = (ThermometerPanel) component;
				FlaskPanel2 gFlask = bTool.getFlask();

				if ((gFlask != null) && !cmps.contains(gFlask)) {
					connectBurner((ThermometerPanel) null, gFlask);

					bTool.setFlask((FlaskPanel2) null);
				}
			} else if (component instanceof BalanceTool) {
				BalanceTool sTool = (BalanceTool) component;
				FlaskPanel2 gFlask = (FlaskPanel2) sTool.getAttached();

				if ((gFlask != null) && !cmps.contains(gFlask)) {
					connectScale((BalanceTool) null, gFlask);

					sTool.setAttached((WorkbenchItem) null);
				}
			}
		}

		// If only one of source and recipient moved, both roles are cleared. If both moved, or
		// neither did, the pair is kept.
		if ((sourceFlask != null) && (recipientFlask != null)) {
			boolean containsSrc = cmps.contains(sourceFlask);
			boolean containsDest = cmps.contains(recipientFlask);

			if (containsSrc || containsDest) {
				if (!containsSrc || !containsDest) {
					setSourceFlask((FlaskPanel2) null);
					setRecipientFlask((FlaskPanel2) null);
				}
			}
		}

		// Both widgets are cast to WorkbenchItem, so a drop involving any other widget type throws
		// ClassCastException.
		if ((selectedComponent != null) && (dropTarget != null)) {
			WorkbenchItem source = (WorkbenchItem) selectedComponent;
			WorkbenchItem target = (WorkbenchItem) dropTarget;
			connectionBuilder.connect(source, target);
		}
	}

	/**
	 * Determines if a connection between the specified flasks is valid.
	 */
	public boolean canConnect(FlaskPanel2 source, FlaskPanel2 dest) {
		// A pair is valid when recipient port 4 meets source port 1, or recipient port 3 meets
		// source port 2. dest must not be null, because the view checks below dereference it.
		boolean valid = false;

		if ((dest != null) && (source != null)) {
			if (dest.hasPort(4) && source.hasPort(1)) {
				valid = true;
			}

			if (!valid && dest.hasPort(3) && source.hasPort(2)) {
				valid = true;
			}
		}

		// If either environment is insulated, the same port test is repeated with the roles
		// swapped.
		if (valid &&
				(source.getModel().getEnvironment().isInsulated() ||
						dest.getModel().getEnvironment().isInsulated())) {
			valid = false;

			if (source.hasPort(4) && dest.hasPort(1)) {
				valid = true;
			}

			if (!valid && source.hasPort(3) && dest.hasPort(2)) {
				valid = true;
			}
		}

		// These view rules override the port result. A FlaskGauge3 recipient is never valid, and a
		// FlaskGauge2 recipient accepts only a FlaskGauge3 source.
		if (dest.getView() instanceof FlaskGauge2 &&
				!(source.getView() instanceof FlaskGauge3)) {
			valid = false;
		}

		if (dest.getView() instanceof FlaskGauge3) {
			valid = false;
		}

		return valid;
	}

	/**
	 * Returns the selected source solution.
	 * 
	 * @return solution of the single selected flask, or <code>null</code>
	 */
	public final Mixture getSelectedSolution() {
		// The result is null unless exactly one flask is selected.
		Mixture mixture = null;
		Vector components = (Vector) getSelection();

		if (components.size() == 1) {
			Object component = components.elementAt(0);

			if (component instanceof FlaskPanel2) {
				FlaskPanel2 flask = (FlaskPanel2) component;
				mixture = flask.getModel();
			}
		}

		return mixture;
	}

	/**
	 * Registers a listener that will be notified whenever a connection, such as
	 * a source or a recipient selection is made between the flasks.
	 * 
	 * @param listener
	 *            connection listener
	 */
	public final void addWorkbenchListener(ConnectionListener listener) {
		// Vector permits duplicates, so a listener added twice is notified twice, and one
		// removeWorkbenchListener call removes only one copy.
		workbenchListeners.addElement(listener);
	}

	/**
	 * Removes the listener from the set of registered connection listeners.
	 * 
	 * @param listener
	 *            connection listener
	 */
	public final void removeWorkbenchListener(ConnectionListener listener) {
		workbenchListeners.removeElement(listener);
	}

	/**
	 * Returns the solution representing the source in this workbench.
	 * 
	 * @return solution of the source flask, or <code>null</code> if no source
	 *         is set
	 */
	public final Mixture getSourceSolution() {
		Mixture source = null;

		if (sourceFlask != null) {
			source = sourceFlask.getModel();
		}

		return source;
	}

	public final FlaskPanel2 getSourceFlask() {
		return sourceFlask;
	}

	/**
	 * Sets the specified component as the source component in the current
	 * experiment.
	 * 
	 * @param sourceOrNull
	 *            component that will be set as the source component; or
	 *            <code>null</code> to clear the current source connection
	 */
	public final void setSourceFlask(FlaskPanel2 sourceOrNull) {
		// Work happens only when the reference changes. The old source is reset to mode 0, and its
		// owner link is removed while a recipient exists. This happens before the field is
		// reassigned.
		if (sourceOrNull != sourceFlask) {
			if (sourceFlask != null) {
				sourceFlask.setDisplayMode(0);

				if (recipientFlask != null) {
					connectionManager.removeOwnerLink();
				}
			}

			this.sourceFlask = sourceOrNull;

			// When both roles are filled, any burner is detached from the source before the active
			// items are connected.
			if (sourceFlask != null) {
				reconnectFlasks();

				if ((sourceFlask != null) && (recipientFlask != null)) {
					detachBurner(sourceFlask);
					connectionManager.connectActiveItems();
					refreshComponent(recipientFlask);
				}
			}

			// Fire link removed/added event
			EndpointsEvent event = new EndpointsEvent(this);
			// onLinkRemoved fires on every change, including when a new source is set.
			Enumeration e = workbenchListeners.elements();

			while (e.hasMoreElements()) {
				ConnectionListener l = (ConnectionListener) e.nextElement();
				l.onLinkRemoved(event);
			}
		}

		// The action state is resynced from the first selected flask even when the source did not
		// change.
		Vector selection = (Vector) getSelection();

		if ((selection.size() > 0) &&
				(selection.elementAt(0) instanceof FlaskPanel2)) {
			FlaskPanel2 f = (FlaskPanel2) selection.elementAt(0);
			detailViewAction.setEnabled(f.isReady());
			detailViewAction.setSelected(f.isOverlayVisible());
			setAsSourceAction.setSelected(f == sourceFlask);
		}
	}

	/**
	 * Returns the solution representing the recipient in this workbench.
	 * 
	 * @return solution of the recipient flask, or <code>null</code> if no
	 *         recipient is set
	 */
	public final Mixture getRecipientSolution() {
		Mixture recipient = null;

		if (recipientFlask != null) {
			recipient = recipientFlask.getModel();
		}

		return recipient;
	}

	public final FlaskPanel2 getRecipientFlask() {
		return recipientFlask;
	}

	/**
	 * Sets the specified component as the recipient component in the current
	 * experiment.
	 * 
	 * @param recipientOrNull
	 *            component that will be set as the recipient component; or
	 *            <code>null</code> to clear the current source connection
	 */
	public final void setRecipientFlask(FlaskPanel2 recipientOrNull) {
		// The old recipient stops feeding SolutionSync, and the display modes of both flasks are
		// reset before the new recipient is stored.
		if (recipientOrNull != recipientFlask) {
			if (recipientFlask != null) {
				recipientFlask.getModel().removeListener(solutionListener);
				recipientFlask.setDisplayMode(0);

				if (sourceFlask != null) {
					sourceFlask.setDisplayMode(0);
					connectionManager.removeOwnerLink();
				}
			}

			this.recipientFlask = recipientOrNull;

			if (recipientFlask != null) {
				reconnectFlasks();

				// Rebind event handlers
				recipientOrNull.getModel().addListener(solutionListener);

				if ((sourceFlask != null) && (recipientFlask != null)) {
					refreshComponent(recipientFlask);
					detachBurner(sourceFlask);
					connectionManager.connectActiveItems();
				}
			}

			// Fire link removed/added event
			EndpointsEvent event = new EndpointsEvent(this);
			// onLinkAdded fires on every change, including when the recipient is cleared.
			Enumeration e = workbenchListeners.elements();

			while (e.hasMoreElements()) {
				ConnectionListener l = (ConnectionListener) e.nextElement();
				l.onLinkAdded(event);
			}
		}

		Vector selection = (Vector) getSelection();

		if ((selection.size() > 0) &&
				(selection.elementAt(0) instanceof FlaskPanel2)) {
			FlaskPanel2 f = (FlaskPanel2) selection.elementAt(0);
			detailViewAction.setEnabled(f.isReady());
			detailViewAction.setSelected(f.isOverlayVisible());
			setAsRecipientAction.setSelected(f == recipientFlask);
		}
	}

	/**
	 * Attaches a scale to a graphical flask.
	 * 
	 * @param src
	 *            balance tool
	 */
	public void connectScale(BalanceTool src, FlaskPanel2 destFlask) {
		// Attaching or detaching a scale first detaches any burner from the flask. If the flask
		// was the recipient, both roles are cleared.
		BalanceTool tool = destFlask.getAuxTool();

		if (destFlask.getTool() != null) {
			destFlask.getTool().setFlask((FlaskPanel2) null);
			connectBurner((ThermometerPanel) null, destFlask);

			if (destFlask == recipientFlask) {
				setRecipientFlask((FlaskPanel2) null);
				setSourceFlask((FlaskPanel2) null);
			}
		}

		// A null src with a scale present only detaches that scale. src is first detached from the
		// flask it held before.
		if (src != tool) {
			connectionManager.removeLinksOf(tool);

			if ((src != null) && (src.getAttached() != null)) {
				if (src.getAttached() instanceof FlaskPanel2) {
					((FlaskPanel2) src.getAttached()).setAuxTool((BalanceTool) null);
				}

				src.setAttached((WorkbenchItem) null);
				connectionManager.removeLinksOf(src);
			}

			// A flask that gains or loses a scale cannot stay the source, so both roles are
			// cleared.
			if (destFlask == sourceFlask) {
				connectionManager.removeOwnerLink();
				sourceFlask.setDisplayMode(0);
				setSourceFlask((FlaskPanel2) null);
				setRecipientFlask((FlaskPanel2) null);
			}

			destFlask.setAuxTool(src);

			// Logging, linking and refresh happen only when a scale is actually attached.
			if (src != null) {
				ActionLog actionlog = new ActionLog();
				actionlog.setSourceId("SYRODOR_VLAB");
				actionlog.setSessionId(this.sessionId);
				actionlog.setAuthToken(this.authToken);
				actionlog.setActionId("WORKBENCH_SCALE_CONNECT");
				actionlog.setInfoType(
						"GraphicalFlaskID +Solution.toString()");
				actionlog.setInfo("Graphical Flask ID: " + destFlask.getKey() + "\nContained Solution: \n" + destFlask.getModel().toString());
				logAction(actionlog);
				connectionManager.linkToToolPort(destFlask, src);
				refreshComponent(src);
			}
		}
	}

	/**
	 * Takes the burner from under the source. Unlike connectBurner(null, flask), this keeps the
	 * source and recipient roles.
	 */
	private void detachBurner(FlaskPanel2 flask) {
		ThermometerPanel burner = flask.getTool();

		if (burner != null) {
			burner.setFlask((FlaskPanel2) null);
			flask.setTool((ThermometerPanel) null);
			connectionManager.removeLinksOf(burner);
		}
	}

	/**
	 * Attaches a bunsen burner to a graphical flask.
	 * 
	 * @param src
	 *            bunsen burner
	 */
	public void connectBurner(ThermometerPanel src, FlaskPanel2 destFlask) {
		// This mirrors connectScale. Any scale is detached first, and a recipient flask loses both
		// roles.
		ThermometerPanel tool = destFlask.getTool();

		if (destFlask.getAuxTool() != null) {
			destFlask.getAuxTool().setAttached((WorkbenchItem) null);
			connectScale((BalanceTool) null, destFlask);

			if (destFlask == recipientFlask) {
				setRecipientFlask((FlaskPanel2) null);
				setSourceFlask((FlaskPanel2) null);
			}
		}

		if (src != tool) {
			connectionManager.removeLinksOf(tool);

			// A flask that gains or loses a burner cannot stay the source, so both roles are
			// cleared.
			if (destFlask == sourceFlask) {
				connectionManager.removeOwnerLink();
				sourceFlask.setDisplayMode(0);
				setSourceFlask((FlaskPanel2) null);
				setRecipientFlask((FlaskPanel2) null);
			}

			destFlask.setTool(src);

			if (src != null) {
				ActionLog actionlog = new ActionLog();
				actionlog.setSourceId("SYRODOR_VLAB");
				actionlog.setSessionId(this.sessionId);
				actionlog.setAuthToken(this.authToken);
				actionlog.setActionId("WORKBENCH_BURNER");
				actionlog.setInfoType(
						"GraphicalFlaskID +Solution.toString()");
				actionlog.setInfo("Graphical Flask ID: " + destFlask.getKey() + "\nContained Solution: \n" + destFlask.getModel().toString());
				logAction(actionlog);
				connectionManager.linkToTool(destFlask, src);
				refreshComponent(destFlask);
			}
		}
	}

	/**
	 * These values apply to later logs and to mixtures added afterwards. Mixtures already on the
	 * workbench are not reconfigured here.
	 */
	public void setSessionInfo(String user, String sessionid, String authtoken,
			String logurl) {
		this.sessionId = sessionid;
		this.authToken = authtoken;
		this.userName = user;
		this.logUrl = logurl;
	}

	/**
	 * logUrl is not part of this test. The URL is set again before each send, and any exception is
	 * dropped so that a logging failure never interrupts the user action.
	 */
	private void logAction(ActionLog actionlog) {
		if (this.sessionId != null || this.authToken != null ||
				this.userName != null) {
			this.actionLogger.setURL(this.logUrl);
			try {
				this.actionLogger.logActionLog(actionlog);
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Sets the display modes of the source and recipient flasks according to
	 * the ports they offer.
	 */
	private void reconnectFlasks() {
		// For a pair, 4/1 is tried before 3/2. A lone recipient prefers port 4 to 3, and a lone
		// source prefers port 2 to 1. If nothing matches, the display modes are left unchanged.
		boolean connected = false;
		FlaskPanel2 dest = recipientFlask;
		FlaskPanel2 source = sourceFlask;

		if ((dest != null) && (source != null)) {
			if (dest.hasPort(4) && source.hasPort(1)) {
				source.setDisplayMode(1);
				dest.setDisplayMode(4);
				connected = true;
			}

			if (!connected && dest.hasPort(3) && source.hasPort(2)) {
				source.setDisplayMode(2);
				dest.setDisplayMode(3);
				connected = true;
			}
		} else if (dest != null) {
			if (dest.hasPort(4)) {
				dest.setDisplayMode(4);
				connected = true;
			} else if (dest.hasPort(3)) {
				dest.setDisplayMode(3);
				connected = true;
			}
		} else if (source != null) {
			if (source.hasPort(2)) {
				source.setDisplayMode(2);
				connected = true;
			} else if (source.hasPort(1)) {
				source.setDisplayMode(1);
				connected = true;
			}
		}
	}

	/**
	 * Apply standard look and feel to a workbench component.
	 * 
	 * @param component
	 *            component to style
	 */
	protected void styleComponent(Widget component) {
		// The border uses the brightened text colour at 0.75 alpha, and the shadow uses the text
		// colour at 0.2 alpha.
		component.setBackground(MetalLookAndFeel.getTextHighlightColor());

		Color fgColor = MetalLookAndFeel.getSystemTextColor();
		component.setForeground(fgColor.darker());
		component.setBorderColor(ColorUtil.withAlpha(fgColor.brighter(),
				0.75f));

		component.setShadowColor(ColorUtil.withAlpha(fgColor, 0.2f));

		component.setFont(MetalLookAndFeel.getSystemTextFont());
	}

	/**
	 * Returns a list of items connected to the specified source.
	 * 
	 * @param source
	 *            item
	 * 
	 * @return vector containing all connected items
	 */
	public Vector getConnectedItems(WorkbenchItem source) {
		return connectionManager.getConnectedItems(source);
	}

	/**
	 * Repaints an item after its content or its layout changed.
	 */
	public void refreshComponent(Widget component) {
		component.repaint2();
	}

	/**
	 * Outlines the widget a drag would drop on.
	 */
	DropHighlighter getDropHighlighter() {
		return dropHighlighter;
	}

	/**
	 * The drop target's outline goes over the widgets.
	 */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		dropHighlighter.paint(g);
	}

	/**
	 * As the edit target, the workbench copies, cuts and duplicates a selection of flasks only,
	 * like the actions in setSelection.
	 */
	public boolean canCopy() {
		for (int i = 0; i < selection.size(); i++) {
			if (!(selection.elementAt(i) instanceof FlaskPanel2)) {
				return false;
			}
		}
		return selection.size() > 0;
	}

	public boolean canCut() {
		return canCopy();
	}

	public boolean canPaste() {
		return true;
	}

	/**
	 * Copy: the clipboard, the edit controller's selection, takes copies of the selected flasks'
	 * solutions.
	 */
	public void copy() {
		Vector solutions = new Vector();

		for (int i = 0; i < selection.size(); i++) {
			solutions.addElement(((FlaskPanel2) selection.elementAt(i)).getModel().clone());
		}
		EditContext.getEditController().setSelection(solutions);
	}

	/**
	 * Cut: copy, then delete.
	 */
	public void cut() {
		copy();
		delete();
	}

	/**
	 * Paste: a flask for a copy of each solution in the clipboard.
	 */
	public void paste() {
		Vector solutions = (Vector) EditContext.getEditController().getSelection();

		for (int i = 0; i < solutions.size(); i++) {
			addSolution((Mixture) ((Mixture) solutions.elementAt(i)).clone());
		}
	}

	/**
	 * These package-level accessors give the action and listener classes the current value at each
	 * call.
	 */
	static FlaskPanel2 recipientOf(Workbench workbench) {
		return workbench.recipientFlask;
	}

	static String userNameOf(Workbench workbench) {
		return workbench.userName;
	}

	static String sessionIdOf(Workbench workbench) {
		return workbench.sessionId;
	}

	static String authTokenOf(Workbench workbench) {
		return workbench.authToken;
	}

	static String logUrlOf(Workbench workbench) {
		return workbench.logUrl;
	}

	static FlaskPanel2 sourceOf(Workbench workbench) {
		return workbench.sourceFlask;
	}
}
