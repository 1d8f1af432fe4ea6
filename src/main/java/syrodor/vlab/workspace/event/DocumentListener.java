package syrodor.vlab.workspace.event;

/**
 * Defines a listener for events generated in instances of Tab.
 * 
 */
public interface DocumentListener {

    /**
     * Indicates that a Tab's content has changed.
     */
    public void documentChanged(DocumentEvent e);
}
