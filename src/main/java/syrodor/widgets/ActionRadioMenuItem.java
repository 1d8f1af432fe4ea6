package syrodor.widgets;

import javax.swing.JRadioButtonMenuItem;

/**
 * Radio menu item showing a ToggleAction's name, enabled and selected states; a click fires the
 * action. No button group is used: the actions keep one of a set selected.
 */
public class ActionRadioMenuItem extends JRadioButtonMenuItem {

    public ActionRadioMenuItem(ToggleAction a) {
        super();
        // true: the item shows the action's name, as well as its states.
        a.bind(this, true);
    }
}
