/*
 * State shared by the undo and redo actions: a command vector, a position counting the commands
 * undone from index 0, and a stored limit.
 */
package syrodor.widgets;

import java.util.Vector;

public class UndoHistory {
    public ToggleAction undoAction = new UndoAction(this);
    public ToggleAction redoAction = new RedoAction(this);
    protected int limit;
    protected Vector commands = new Vector();
    protected int position = 0;
    public UndoHistory() {
        this(10);
    }
    public UndoHistory(int limit) {
        this.limit = limit;
    }
}
