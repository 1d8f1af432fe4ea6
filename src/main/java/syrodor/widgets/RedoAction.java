/*
 * Redo command for an UndoHistory: it moves the shared position back one and redoes the command
 * there, disabling itself at 0.
 */
package syrodor.widgets;

import java.awt.event.ActionEvent;

import syrodor.international.Messages;

public class RedoAction extends ToggleAction {
    private final UndoHistory owner;
    protected RedoAction(UndoHistory h) {
        super(Messages.f("Redo"));
        owner = h;
        setEnabled(false);
        setShortDescription(Messages.f("Redo"));
        setLongDescription(Messages.f("Redo your last action."));
    }
    public void actionPerformed(ActionEvent evt) {
        ((Command) owner.commands.elementAt(--owner.position)).redo();
        if (owner.position == 0) {
            owner.redoAction.setEnabled(false);
        }
        if (!owner.undoAction.isEnabled()) {
            owner.undoAction.setEnabled(true);
        }
    }
    
}
