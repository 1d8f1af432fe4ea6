/*
 * Delete command for an EditController: disabled at creation, it is switched on by the controller
 * according to canDelete and runs against the controller's current target when fired.
 */
package syrodor.widgets;

import java.awt.event.ActionEvent;

import syrodor.international.Messages;

public class DeleteAction extends ToggleAction {
    
    private final EditController owner;
    
    DeleteAction(EditController ec) {
        super(Messages.f("Delete"));
        owner = ec;
        setEnabled(false);
        setShortDescription(Messages.f("Delete"));
        setLongDescription(Messages.f("Delete your current selection."));
    }
    
    public void actionPerformed(ActionEvent evt) {
        // Delete deletes the target's selection and then recomputes which actions are enabled.
        EditController.targetOf(owner).delete();
        owner.selectionChanged(null);
    }
    
}
