package syrodor.vlab.workspace.event;

/**
 * A listener which will be notified when events occur to tab documents in the
 * Workspace.
 * 
 */
public interface WorkspaceListener {

    /**
     * Each callback receives an event whose source is the Workspace and whose getDocument() is the
     * affected Tab.
     */
    public void documentClosed(WorkspaceDocumentEvent evt);

    public void documentOpened(WorkspaceDocumentEvent evt);

    public void documentSaved(WorkspaceDocumentEvent evt);

    public void documentRenamed(WorkspaceDocumentEvent evt);

    public void tabSelected(WorkspaceDocumentEvent evt);

    public void tabAdded(WorkspaceDocumentEvent evt);

    public void tabRemoved(WorkspaceDocumentEvent evt);

    /**
     * The tabs were reordered.
     */
    public void tabsChanged(WorkspaceDocumentEvent evt);

}
