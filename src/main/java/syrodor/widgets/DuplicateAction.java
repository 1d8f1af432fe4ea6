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
     * Copies then pastes the target's selection; unlike the other actions it does not recompute
     * the enabled actions afterwards.
     */
    public void actionPerformed(ActionEvent evt) {
        EditController.targetOf(owner).copy();
        EditController.targetOf(owner).paste();
    }
}
