/*
 * Makes the first selected flask the recipient of a transfer, or clears that role if the flask
 * already holds it; R is the shortcut.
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

class SetAsRecipientAction extends ToggleAction {
	private final Workbench workbench;

	SetAsRecipientAction(Workbench workbench) {
		super(Messages.get("Set as Recipient"));
		this.workbench = workbench;
		this.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, 0));
		this.putValue(Action.SHORT_DESCRIPTION, Messages.get(
				"Specify the currently selected flask as the recipient of a new transfer."));
		this.setEnabled(false);
	}

	public void actionPerformed(ActionEvent e) {
		try {
			Vector selection = (Vector) workbench.getSelection();
			FlaskPanel2 dest = (FlaskPanel2) selection.elementAt(0);

			if (workbench.getRecipientFlask() == dest) {
				workbench.setRecipientFlask((FlaskPanel2) null);
			} else {
				boolean invalid = false;

				// One flask cannot be both ends of a transfer, so choosing the current source as
				// recipient clears the source first.
				if (workbench.getSourceFlask() == dest) {
					workbench.setSourceFlask((FlaskPanel2) null);
				}

				// If a source is still set, the pair must pass canConnect; when the ports don't
				// match, the recipient stays as it was.
				if ((workbench.getSourceFlask() != null) &&
						!workbench.canConnect(workbench.getSourceFlask(), dest)) {
					invalid = true;
				}

				if (!invalid) {
					workbench.setRecipientFlask(dest);
				}
			}
		} catch (Exception ex) {
		}
	}
}
