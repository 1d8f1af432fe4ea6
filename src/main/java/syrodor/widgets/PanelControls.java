package syrodor.widgets;

/**
 * The target of the edit actions. The EditController enables copy by canCopy, cut by canCut,
 * delete by canDelete and paste by canPaste, and the actions call copy, cut, delete, paste, and
 * copy then paste (duplicate).
 */
public interface PanelControls extends EventSource {

    /**
     * The controller that enables the edit actions by the can methods below.
     */
    public void setPanelListener(EditController controller);

    public boolean canCopy();

    public boolean canCut();

    public boolean canDelete();

    public boolean canPaste();

    public void copy();

    public void cut();

    public void delete();

    public void paste();
}
