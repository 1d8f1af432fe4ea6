package syrodor.widgets;

import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * Menu item that fires a ToggleAction and follows its enabled state. A bound item also shows the
 * action's name; an unbound one keeps its own text and icon.
 */
public class ActionMenuItem extends JMenuItem {

    public ToggleAction action = null;
    public boolean bound = false;

    public ActionMenuItem(ToggleAction a) {
        super();
        // bound is set first so that setToggleAction binds this item as one that shows the name.
        bound = true;
        setToggleAction(a);
    }

    public ActionMenuItem(String text, Icon icon) {
        super(text, icon);
    }

    /**
     * An item built from text and icon keeps them, because bound stays false.
     */
    public void setToggleAction(ToggleAction a) {
        action = a;
        a.bind(this, bound);
    }
}
