/*
 * Opens a relabel window for the solution of the first selected flask, inside the nearest edit
 * context.
 */
package syrodor.workbench;

import syrodor.international.Messages;
import syrodor.widgets.EditContext;
import syrodor.widgets.ToggleAction;
import syrodor.workbench.flasks.FlaskPanel2;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.KeyStroke;

class RenameAction extends ToggleAction {
	private final Workbench workbench;
	
	RenameAction(Workbench workbench) {
		super(Messages.get("Rename"));
		this.workbench = workbench;
		// F2 also reaches this action through the keyboard binding that the Workbench constructor
		// registers while the workbench has focus.
		this.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
		this.putValue(Action.SHORT_DESCRIPTION, Messages.get("Relabel the currently selected flask."));
		this.setEnabled(false);
	}
	
	public void actionPerformed(ActionEvent e) {
		// An empty selection, or a first element that is not a flask, throws here, and the catch
		// below turns that into no action.
		try {
			Vector cmps = (Vector) workbench.getSelection();
			FlaskPanel2 gFlask = (FlaskPanel2) cmps.elementAt(0);
			RelabelSolutionFrame rsp = new RelabelSolutionFrame(gFlask.getModel());
			EditContext.findNearest(workbench).addFrame(rsp, true);
		} catch (Exception ex) {
			// no flask is selected
		}
	}
}
