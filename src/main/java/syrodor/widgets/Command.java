package syrodor.widgets;

/**
 * An edit that can be taken back and done again, as the undo history steps through them.
 */
public interface Command {

    /**
     * Takes the edit back; redo applies it again after an undo.
     */
    public void undo();

    public void redo();
}
