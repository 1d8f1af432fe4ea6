/*
 * Handles hyperlink clicks inside an HtmlPane. Frame-target links go to the HTMLDocument so it can
 * load the target frame. Any other non-empty link is turned into a full address, loaded as a Page,
 * shown in the pane and then added to it, with the nearest enclosing frame put into wait mode
 * while this runs.
 */
package syrodor.widgets;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

/**
 * A simple HyperlinkListener, used to listen to hyperlink requests initiated
 * within an HtmlPane.
 * 
 */
class DocumentHyperlinkListener implements HyperlinkListener {
    private final HtmlPane owner;

    DocumentHyperlinkListener(HtmlPane hp) {
        owner = hp;
    }

    public void hyperlinkUpdate(HyperlinkEvent e) {
        // Only clicks are handled; hover ENTERED and EXITED events are ignored.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            HtmlPane pane = owner;
            if (e instanceof HTMLFrameHyperlinkEvent) {
                HTMLFrameHyperlinkEvent evt = (HTMLFrameHyperlinkEvent) e;
                HTMLDocument doc = (HTMLDocument) pane.getDocument();
                doc.processHTMLFrameHyperlinkEvent(evt);
            }
            else {
                String desc = e.getDescription();
                // A link with no description has nowhere to go and is ignored.
                if (desc != null && desc.length() > 0) {
                    if (!desc.startsWith("http://") && !desc.startsWith("https://")) {
                        // A relative link is joined to the pane's base address by plain string
                        // concatenation, so "help.html" becomes the base followed by "help.html".
                        desc = HtmlPane.getBaseUrl(owner) + desc;
                    }

                    // show the wait state on the enclosing frame, if any,
                    // while the page loads
                    StackedInternalFrame frame = EditContext
                            .findNearest(pane);
                    if (frame != null) {
                        frame.setWaitMode(true);
                    }

                    // The Page constructor reads the text right away, so the wait mode set above
                    // covers the load.
                    Page page = new Page(desc, pane);
                    owner.showPage(page);
                    owner.addPage(page);

                    if (frame != null) {
                        frame.setWaitMode(false);
                    }
                }
            }
        }
    }
}
