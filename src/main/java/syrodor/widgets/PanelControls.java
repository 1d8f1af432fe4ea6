package syrodor.widgets;

/**
 * The target of the edit actions. The EditController enables copy by isLocked, cut by isExpanded,
 * delete by isPinned and paste by isOpen, and the actions call lock (copy), expand (cut), pin
 * (delete), open (paste), and lock then open (duplicate).
 */
public interface PanelControls extends EventSource {

    public void setPanelListener(EditController controller);

    public boolean isLocked();

    public boolean isExpanded();

    public boolean isPinned();

    public boolean isOpen();

    public void lock();

    public void expand();

    public void pin();

    public void open();
}
