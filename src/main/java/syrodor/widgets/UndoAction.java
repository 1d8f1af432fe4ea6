/*
 * Undo command for an UndoHistory: it undoes the command at the shared position and moves past it,
 * working up from index 0.
 */
package syrodor.widgets;

import java.awt.event.ActionEvent;

import syrodor.international.Messages;

public class UndoAction extends ToggleAction {
    private final UndoHistory owner;
    protected UndoAction(UndoHistory h) {
        super(Messages.f("Undo"));
        owner = h;
        setEnabled(false);
        setShortDescription(Messages.f("Undo"));
        setLongDescription(Messages.f("Undo your last action."));
    }
    public void actionPerformed(ActionEvent evt) {
        ((Command) owner.commands.elementAt(owner.position++)).undo();
        // Once every stored command is undone, for example position 3 of 3, undo is disabled; redo
        // becomes available after any undo.
        if (owner.position == owner.commands.size()) {
            owner.undoAction.setEnabled(false);
        }
        if (!owner.redoAction.isEnabled()) {
            owner.redoAction.setEnabled(true);
        }
    }
}
