package syrodor.workbench;

import syrodor.widgets.desktop.ConstraintGroup;

public abstract class WorkbenchItem extends ConstraintGroup{
	/**
	 * Base items report 0.0; subclasses override this to give what the balance shows for them.
	 */
	public double getGrossMass(){
		return 0.0;
	}
}
