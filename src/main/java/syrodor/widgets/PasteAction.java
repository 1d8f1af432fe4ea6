/*
 * Paste command for an EditController: disabled at creation, it is enabled only while the
 * controller has a non-null selection and the target's canPaste is true.
 */
package syrodor.widgets;

import java.awt.event.ActionEvent;

import syrodor.international.Messages;

public class PasteAction extends ToggleAction {
    
    private final EditController owner;
    
    PasteAction(EditController ec) {
        super(Messages.f("Paste"));
        owner = ec;
        setEnabled(false);
        setShortDescription(Messages.f("Paste"));
        setLongDescription(Messages.f("Place a copy of the clipboard's contents."));
    }
    
    public void actionPerformed(ActionEvent evt) {
        // Paste pastes into the target and then recomputes which actions are enabled.
        EditController.targetOf(owner).paste();
        owner.selectionChanged(null);
    }
    
}
