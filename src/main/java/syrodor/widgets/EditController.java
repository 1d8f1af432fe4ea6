/*
 * Connects the edit actions to one PanelControls target: it listens to the target and, on each
 * selection change, enables copy, cut, delete and duplicate from the target's own checks, and
 * paste from the stored selection plus canPaste. The copy, cut, delete and paste actions reach the
 * target through targetOf and call selectionChanged after running, so the enabled states stay
 * current.
 */
package syrodor.widgets;

import syrodor.widgets.event.SelectionListener;
import syrodor.widgets.event.ValueEvent;

public class EditController  implements SelectionListener {
    
    public ToggleAction copyAction = new CopyAction(this);
    public ToggleAction cutAction = new CutAction(this);
    public ToggleAction pasteAction = new PasteAction(this);
    public ToggleAction deleteAction = new DeleteAction(this);
    public ToggleAction duplicateAction = new DuplicateAction(this);
    
    private String name = null;
    private PanelControls target = null;
    private Object selection = null;
    
    public EditController() {
        this("");
    }
    
    public EditController(String n) {
        name = n;
    }

    public void setTarget(PanelControls t) {
        // The old target's panel listener is cleared and this controller unregistered before
        // switching, so it stops receiving that target's events.
        if (target != null) {
            target.setPanelListener(null);
            target.removeListener(this);
        }
        target = t;
        if (target != null) {
            target.addListener(this);
            selectionChanged(null);
        }
        else {
            copyAction.setEnabled(false);
            cutAction.setEnabled(false);
            pasteAction.setEnabled(false);
            deleteAction.setEnabled(false);
            duplicateAction.setEnabled(false);
        }
    }

    public Object getSelection() {
        return selection;
    }

    public void setSelection(Object sel) {
        selection = sel;
        if (target != null) {
            selectionChanged(null);
        }
    }
    
    public void selectionChanged(ValueEvent evt) {
        // Expects a target to be set; setTarget and setSelection only call it when one is. When
        // the target holds no value, every action but paste is disabled, and duplicate follows
        // canCopy.
        if (target.getValue() != null) {
            copyAction.setEnabled(target.canCopy());
            cutAction.setEnabled(target.canCut());
            deleteAction.setEnabled(target.canDelete());
            duplicateAction.setEnabled(target.canCopy());
        }
        else {
            copyAction.setEnabled(false);
            cutAction.setEnabled(false);
            deleteAction.setEnabled(false);
            duplicateAction.setEnabled(false);
        }
        // Paste depends on this controller's own selection, set through setSelection, not on the
        // target's value.
        if (selection != null) {
            pasteAction.setEnabled(target.canPaste());
        }
        else {
            pasteAction.setEnabled(false);
        }
    }
    
    public void selectionCleared(ValueEvent evt) {
    }
    
    public String toString() {
        return getName();
    }
    
    public String getName() { return name; }
    
    static PanelControls targetOf(EditController ec) { 
        return ec.target; 
    }

}
