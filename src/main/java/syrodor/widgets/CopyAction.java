/*
 * Copy command for an EditController: it starts disabled, is switched on by the controller's
 * selectionChanged according to canCopy, and acts on whatever target the controller holds when
 * fired.
 */
package syrodor.widgets;

import java.awt.event.ActionEvent;

import syrodor.international.Messages;

public class CopyAction extends ToggleAction {
    
    private final EditController owner;
    
    CopyAction(EditController ec) {
        super(Messages.f("Copy"));
        owner = ec;
        setEnabled(false);
        setShortDescription(Messages.f("Copy"));
        setLongDescription(Messages.f("Store a copy of the current selection in the clipboard."));
    }
    
    public void actionPerformed(ActionEvent evt) {
        // Copy copies the target's selection and then recomputes which actions are enabled.
        EditController.targetOf(owner).copy();
        owner.selectionChanged(null);
    }
    
}
