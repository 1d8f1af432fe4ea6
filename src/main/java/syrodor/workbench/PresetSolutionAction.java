/*
 * Creates a new solution from a numbered preset, names the action after that preset, and hands the
 * solution to the workbench, which wraps it in a flask panel.
 */
package syrodor.workbench;

import syrodor.chemistry.Constants;
import syrodor.chemistry.Mixture;
import syrodor.chemistry.SolutionPreset;
import syrodor.widgets.ToggleAction;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.Action;

class PresetSolutionAction extends ToggleAction {
	private int presetIndex;
	private final Workbench workbench;

	PresetSolutionAction(Workbench workbench, int i) {
		super(SolutionPreset.forIndex(i).getName());
		this.workbench = workbench;
		this.presetIndex = i;
	}

	public void actionPerformed(ActionEvent e) {
		// The mixture starts at standard temperature with an empty component vector, is built from
		// the preset, and takes the action's display name as its name.
		Mixture sol = new Mixture((String) this.getValue(Action.NAME), "",
		                          Constants.STANDARD_TEMPERATURE, 0.0, new Vector(),
		                          SolutionPreset.forIndex(presetIndex));
		// addSolution configures logging again with these same session values before it logs and
		// trims the mixture.
		sol.configureLogging(Workbench.userNameOf(workbench),
		                     Workbench.sessionIdOf(workbench),
		                     Workbench.authTokenOf(workbench),
		                     Workbench.logUrlOf(workbench));
		workbench.addSolution(sol);
	}
}
