/*
 * Implements every WorkspaceListener callback with an empty body, so a listener class can extend
 * it and override only the workspace events it cares about while the rest do nothing.
 */
package syrodor.vlab.workspace.event;

/**
 * An adapter for processing WorkspaceEvents.
 * 
 */
public class WorkspaceAdapter implements WorkspaceListener {

    public void documentClosed(WorkspaceDocumentEvent evt) {
    }

    public void documentOpened(WorkspaceDocumentEvent evt) {
    }

    public void documentSaved(WorkspaceDocumentEvent evt) {
    }

    public void documentRenamed(WorkspaceDocumentEvent evt) {
    }

    public void tabSelected(WorkspaceDocumentEvent evt) {
    }

    public void tabAdded(WorkspaceDocumentEvent evt) {
    }

    public void tabRemoved(WorkspaceDocumentEvent evt) {
    }

    public void tabsChanged(WorkspaceDocumentEvent evt) {
    }
}
