package syrodor.workbench;

import syrodor.international.Messages;
import syrodor.widgets.ToggleAction;
import syrodor.workbench.tools.ThermometerPanel;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Action for placing a bunsen burner on a workbench.
 *
 */
class BunsenBurnerAction extends ToggleAction {
	private final Workbench workbench;
	
	/**
	 * Creates a new bunsen burner action.
	 *
	 * @param workbench workbench utilizing this action
	 */
	BunsenBurnerAction(Workbench workbench) {
		super(Messages.get("Bunsen Burner"));
		this.workbench = workbench;
		this.putValue( Action.SHORT_DESCRIPTION,
		               Messages.get("Add a bunsen burner to the workbench."));
	}
	
	/**
	 * Each activation adds a separate new burner. Going through addComponent means it is logged
	 * and styled like any other widget.
	 */
	public void actionPerformed(ActionEvent e) {
		ThermometerPanel bTool = new ThermometerPanel();
		workbench.addComponent(bTool);
	}
}
