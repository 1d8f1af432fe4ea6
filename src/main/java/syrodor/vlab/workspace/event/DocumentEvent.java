package syrodor.vlab.workspace.event;

import syrodor.vlab.workspace.Tab;

import java.util.EventObject;

/**
 * An event that is generated when changes occur to the content in a
 * workspace Tab.
 * 
 */
public class DocumentEvent extends EventObject {

    /**
     * The changed Tab becomes the event source returned by getSource().
     */
    public DocumentEvent(Tab doc) {
        super(doc);
    }
}
