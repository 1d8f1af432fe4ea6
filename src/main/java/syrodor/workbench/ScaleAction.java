package syrodor.workbench;

import syrodor.international.Messages;
import syrodor.widgets.ToggleAction;
import syrodor.workbench.tools.BalanceTool;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Action for placing a weighing scale on a workbench.
 *
 */
class ScaleAction extends ToggleAction {
	private final Workbench workbench;
	
	/**
	 * Creates an action for placing a weighing scale on a workbench instance.
	 *
	 * @param workbench toolbench utilizing this action
	 */
	ScaleAction(Workbench workbench) {
		super(Messages.get("Scale"));
		this.workbench = workbench;
		this.putValue( Action.SHORT_DESCRIPTION, Messages.get("Add a weighing scale to the workbench."));
	}
	
	/**
	 * Going through addComponent logs and styles the scale, and registers it as a drag listener of
	 * the connection manager.
	 */
	public void actionPerformed(ActionEvent e) {
		BalanceTool sTool = new BalanceTool();
		workbench.addComponent(sTool);
	}
}
