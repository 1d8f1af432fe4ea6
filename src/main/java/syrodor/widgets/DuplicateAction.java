package syrodor.widgets;

import java.awt.event.ActionEvent;

import syrodor.international.Messages;

class DuplicateAction extends ToggleAction {
    private final EditController owner;
    DuplicateAction(EditController ec) {
        super(Messages.f("Duplicate"));
        owner = ec;
        putValue("ShortDescription",
                Messages.f("Create a duplicate of the currently selected solution."));
        setEnabled(false);
    }
    /**
     * Locks then opens the target; unlike the other actions it does not recompute the enabled
     * actions afterwards.
     */
    public void actionPerformed(ActionEvent evt) {
        EditController.targetOf(owner).lock();
        EditController.targetOf(owner).open();
    }
}
