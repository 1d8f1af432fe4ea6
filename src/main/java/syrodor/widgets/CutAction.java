/*
 * Cut command for an EditController: disabled at creation, it is switched on by the controller
 * according to the target's canCut and runs against the controller's current target when fired.
 */
package syrodor.widgets;

import java.awt.event.ActionEvent;

import syrodor.international.Messages;

public class CutAction extends ToggleAction {
    
    private final EditController owner;
    
    CutAction(EditController ec) {
        super(Messages.f("Cut"));
        owner = ec;
        setEnabled(false);
        setShortDescription(Messages.f("Cut"));
        setLongDescription(Messages.f("Remove your current selection and place it in the clipboard."));
    }
    
    public void actionPerformed(ActionEvent evt) {
        // Cut cuts the target's selection and then recomputes which actions are enabled.
        EditController.targetOf(owner).cut();
        owner.selectionChanged(null);
    }
    
}
