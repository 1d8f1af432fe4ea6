/*
 * Opens a thermal properties window for the solution of the first selected flask, inside the
 * nearest edit context.
 */
package syrodor.workbench;

import syrodor.international.Messages;
import syrodor.widgets.EditContext;
import syrodor.widgets.ToggleAction;
import syrodor.workbench.flasks.FlaskPanel2;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.Action;

class ThermalPropertiesAction extends ToggleAction {
	private final Workbench workbench;

	ThermalPropertiesAction(Workbench workbench) {
		super(Messages.get("Thermal Properties..."));
		this.workbench = workbench;
		this.putValue(Action.SHORT_DESCRIPTION,
		              Messages.get("Display the thermal properties for the currently selected flask."));
		// Starts disabled; Workbench.setSelection enables it only while exactly one flask is
		// selected, so actionPerformed can take element 0.
		this.setEnabled(false);
	}

	public void actionPerformed(ActionEvent e) {
		Vector selection = (Vector) workbench.getSelection();
		FlaskPanel2 flask = (FlaskPanel2) selection.elementAt(0);
		ThermalPropertiesFrame window = new ThermalPropertiesFrame(flask.getModel());
		EditContext.findNearest(workbench).addFrame(window, true);
	}
}
