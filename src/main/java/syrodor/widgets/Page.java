package syrodor.widgets;

import syrodor.storage.text.TextLoader;

import java.awt.Point;

/**
 * Acts as a container for texts and files displayed within an HtmlPane's
 * current view.
 * 
 */
public class Page {
    /**
     * Text and view state for one URL shown in an HtmlPane.
     */
    private HtmlPane htmlPane;
    private String content;
    private String title = "";
    private String url;
    private Point position;

    public Page(String url) {
        this(url, null);
    }

    /**
     * Loads the text at once. The title is the text between the first <title> and </title>, found
     * case-insensitively but taken from the original text and trimmed. On any failure the
     * exception is caught. An error dialog appears only when the pane has an enclosing frame.
     */
    public Page(String url, HtmlPane htmlPane) {
        this.htmlPane = htmlPane;
        this.url = url;
        try {
            String s = TextLoader.load(url);
            content = s;
            s = s.toLowerCase();
            int start = s.indexOf("<title>") + 7;
            int end = s.indexOf("</title>", start);
            // Content and position are set before the title lookup, so text without a title tag
            // keeps both while the title stays empty, as it does for a page that can't be read.
            position = new Point(0, 0);
            title = content.substring(start, end).trim();
        }
        catch (Exception ex) {
            if (htmlPane != null) {
                StackedInternalFrame w = EditContext.findNearest(htmlPane);
                if (w != null) {
                    String text = "There was an error encountered while attempting \n"
                            + "to load the file:\n" + url + "\n\n";
                    MessageDialog frame = new MessageDialog(text, "Error");
                    w.addFrame(frame, true);
                }
                ex.printStackTrace();
            }
        }
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public Point getPosition() {
        return position;
    }

    public void setPosition(Point p) {
        position = p;
    }
}
