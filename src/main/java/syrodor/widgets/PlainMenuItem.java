package syrodor.widgets;

import javax.swing.JMenuItem;

/**
 * Menu item with a text and no action, such as a disabled placeholder.
 */
public class PlainMenuItem extends JMenuItem {

    /**
     * Only the text is set; enabled state and action stay as a JMenuItem has them.
     */
    public PlainMenuItem(String text) {
        super(text);
    }
}
