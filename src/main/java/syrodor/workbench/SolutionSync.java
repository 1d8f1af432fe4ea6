package syrodor.workbench;

import syrodor.chemistry.event.SolutionEvent;
import syrodor.chemistry.event.SolutionListener;

/**
 * Refreshes the view of the receiver when the model changes.
 *
 */
final class SolutionSync implements SolutionListener {
	private final Workbench workbench;
	
	SolutionSync(Workbench workbench) {
		this.workbench = workbench;
	}
	
	/**
	 * The recipient is read when the event arrives. setRecipientFlask attaches this listener only
	 * to the current recipient's model.
	 */
	public void solutionChanged(SolutionEvent e) {
		workbench.refreshComponent(Workbench.recipientOf(workbench));
	}
}
