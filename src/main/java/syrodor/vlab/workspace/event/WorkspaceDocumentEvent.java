package syrodor.vlab.workspace.event;

import syrodor.vlab.workspace.Tab;
import syrodor.vlab.workspace.Workspace;

import java.util.EventObject;

/**
 * An event that is generated when changes occur in the Workspace.
 * 
 */
public class WorkspaceDocumentEvent extends EventObject {
    private Tab document = null;

    /**
     * The Workspace is the event source; the affected Tab is kept separately for getDocument().
     */
    public WorkspaceDocumentEvent(Workspace w, Tab doc) {
        super(w);
        document = doc;
    }

    public Tab getDocument() {
        return document;
    }
}
