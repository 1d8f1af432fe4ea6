package syrodor.widgets;

import javax.swing.JCheckBoxMenuItem;

/**
 * Check box menu item showing a ToggleAction's name, enabled and selected states; a click fires
 * the action.
 */
public class ActionCheckBoxMenuItem extends JCheckBoxMenuItem {

    public ActionCheckBoxMenuItem(ToggleAction a) {
        super();
        // true: the item shows the action's name, as well as its states.
        a.bind(this, true);
    }
}
