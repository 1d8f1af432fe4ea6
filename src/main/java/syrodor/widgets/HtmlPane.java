package syrodor.widgets;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Read-only view of HTML pages with a history of the pages viewed, walked by the back, forward,
 * refresh and home actions. Links are followed by a DocumentHyperlinkListener. The constructor
 * records the first page but does not show it: subclasses call displayPage once they are ready.
 */
public class HtmlPane extends JEditorPane {

    public ToggleAction backAction = new ToggleAction("Back") {
        public void actionPerformed(ActionEvent e) {
            // Only enabled when position > 0, which updateActions keeps up to date.
            go(position - 1);
        }
    };
    public ToggleAction forwardAction = new ToggleAction("Forward") {
        public void actionPerformed(ActionEvent e) {
            go(position + 1);
        }
    };
    public ToggleAction refreshAction = new ToggleAction("Refresh") {
        public void actionPerformed(ActionEvent e) {
            // The page is loaded again from its url into a fresh Page that takes the current
            // scroll position and replaces the history entry.
            Page page = new Page(current.getUrl(), HtmlPane.this);
            page.setPosition(getVisibleRect().getLocation());
            history.setElementAt(page, position);
            displayPage(page);
        }
    };
    /** Opens the first page viewed again. */
    public ToggleAction homeAction = new ToggleAction("Home") {
        public void actionPerformed(ActionEvent e) {
            // Home is added as a new entry, dropping any pages ahead of the current one.
            openPage((Page) history.elementAt(0));
        }
    };

    /** The scroll pane to put on screen in place of the pane itself. */
    public Component viewComponent;

    protected Vector history = new Vector();
    protected int position = 0;
    protected Page current;

    public HtmlPane(Page page) {
        setContentType("text/html");
        setEditable(false);
        addHyperlinkListener(new DocumentHyperlinkListener(this));
        viewComponent = new JScrollPane(this);
        history.addElement(page);
        current = page;
        updateActions();
    }

    /**
     * Shows the page's text, scrolled to the position it was left at.
     */
    public void displayPage(Page page) {
        current = page;
        setText(page.getContent());
        final Point p = page.getPosition();
        if (p != null) {
            // Run after the text's own caret scrolling.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // The rectangle is as tall as the view, so its top lands at p.y.
                    scrollRectToVisible(new Rectangle(p.x, p.y, 1, getVisibleRect().height));
                }
            });
        }
    }

    /**
     * Keeps the scroll position of the page shown so far, then displays the new one.
     */
    public void showPage(Page page) {
        // Saved before displayPage replaces current.
        current.setPosition(getVisibleRect().getLocation());
        displayPage(page);
    }

    /**
     * Records the page after the current one in the history, dropping the pages ahead of it.
     */
    public void addPage(Page page) {
        // Drops the forward entries, e.g. history A, B, C at position 0 becomes A, D at position
        // 1.
        history.setSize(position + 1);
        history.addElement(page);
        position++;
        updateActions();
    }

    public void openPage(Page page) {
        showPage(page);
        addPage(page);
    }

    /**
     * The directory of the page shown, ending with '/', or "" when its url names none.
     */
    public static String getBaseUrl(HtmlPane pane) {
        String url = pane.current.getUrl();
        // With no '/', lastIndexOf gives -1 and the result is substring(0, 0); "help/a.html" gives
        // "help/".
        return url.substring(0, url.lastIndexOf('/') + 1);
    }

    protected void go(int index) {
        // No bounds check: the back and forward actions are only enabled when a neighbouring page
        // exists.
        position = index;
        showPage((Page) history.elementAt(index));
        updateActions();
    }

    protected void updateActions() {
        backAction.setEnabled(position > 0);
        forwardAction.setEnabled(position < history.size() - 1);
    }
}
