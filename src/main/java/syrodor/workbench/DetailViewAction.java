/*
 * Toggles the overlay of the first selected flask and keeps this action's checked state in step
 * with it.
 */
package syrodor.workbench;

import syrodor.international.Messages;
import syrodor.widgets.ToggleAction;
import syrodor.workbench.flasks.FlaskPanel2;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.Action;

class DetailViewAction extends ToggleAction {
	private final Workbench workbench;

	DetailViewAction(Workbench workbench) {
		super(Messages.get("Detail View"));
		this.workbench = workbench;
		this.putValue(Action.SHORT_DESCRIPTION, Messages.get(
				"Display the detail view for the currently selected flask."));
		// Stays disabled until Workbench.setSelection enables it for a single selected flask that
		// is ready.
		this.setEnabled(false);
	}

	public void actionPerformed(ActionEvent e) {
		Vector selection = (Vector) workbench.getSelection();
		FlaskPanel2 src = (FlaskPanel2) selection.elementAt(0);
		// The new state is computed before setHovered runs, because reading isOverlayVisible
		// afterwards would give the opposite value.
		boolean selected = !src.isOverlayVisible();
		src.setHovered(!src.isOverlayVisible());
		setSelected(selected);
	}
}
