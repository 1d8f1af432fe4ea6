/*
 * Makes the first selected flask the source of a transfer, or clears that role on a second use; S
 * is the shortcut, and the steps mirror the recipient action.
 */
package syrodor.workbench;

import syrodor.international.Messages;
import syrodor.widgets.ToggleAction;
import syrodor.workbench.flasks.FlaskPanel2;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.KeyStroke;

class SetAsSourceAction extends ToggleAction {
	private final Workbench workbench;

	SetAsSourceAction(Workbench workbench) {
		super(Messages.get("Set as Source"));
		this.workbench = workbench;
		this.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, 0));
		this.putValue(Action.SHORT_DESCRIPTION,
		              Messages.get("Specify the currently selected flask as the source of a new transfer."));
		this.setEnabled(false);
	}

	public void actionPerformed(ActionEvent e) {
		try {
			Vector selection = (Vector) workbench.getSelection();
			FlaskPanel2 src = (FlaskPanel2) selection.elementAt(0);

			if (workbench.getSourceFlask() == src) {
				workbench.setSourceFlask((FlaskPanel2) null);
			} else {
				boolean invalid = false;

				// Picking the current recipient as source clears the recipient first, so one flask
				// never holds both roles.
				if (workbench.getRecipientFlask() == src) {
					workbench.setRecipientFlask((FlaskPanel2) null);
				}

				// canConnect takes the source first and the recipient second; a rejected pair
				// leaves the previous source in place.
				if ((workbench.getRecipientFlask() != null) &&
						!workbench.canConnect(src,
						                      workbench.getRecipientFlask())) {
					invalid = true;
				}

				if (!invalid) {
					workbench.setSourceFlask(src);
				}
			}
		} catch (Exception ex) {
		}
	}
}
