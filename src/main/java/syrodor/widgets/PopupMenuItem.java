/*
 * Button that owns a PathPopupMenu and opens it just below itself, at its left edge, each time it
 * fires an action. Entries added through this class go into that menu, and removeAll clears the
 * menu rather than the button's own children.
 */
package syrodor.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

public class PopupMenuItem extends ActionButton
{
    private PathPopupMenu popupMenu;

    public PopupMenuItem(Icon icon)
    {
	super(icon);

    	popupMenu = new PathPopupMenu();

	addActionListener(
            new ActionListener() {
		public void actionPerformed(ActionEvent e)
		{
		    // y = getHeight() puts the top of the menu at the bottom edge of the button, and focus
		    // moves to the menu so it can take keyboard input.
		    popupMenu.show(PopupMenuItem.this, 0, getHeight());
		    popupMenu.requestFocus();
		}
	    }
	);
    }

    public PopupMenuItem(String label, Icon icon)
    {
	super(label, icon);

    	popupMenu = new PathPopupMenu();

	addActionListener(
            new ActionListener() {
		public void actionPerformed(ActionEvent e)
		{
		    popupMenu.show(PopupMenuItem.this, 0, getHeight());
		    popupMenu.requestFocus();
		}
	    }
	);
    }

    public JMenuItem addEntry(ToggleAction action)
    {
	return popupMenu.addAction(action);
    }

    public JMenuItem addNamedEntry(String label, ToggleAction action)
    {
	return popupMenu.addActionAt(label, action);
    }

    public void removeAll()
    {
	popupMenu.removeAll();
    }

    public void updateUI()
    {
	super.updateUI();

	// popupMenu is still null if this runs before the field is assigned, as from a superclass
	// constructor. The menu is not part of the button's component tree, so it needs its own
	// refresh.
	if (popupMenu != null) {
	    SwingUtilities.updateComponentTreeUI(popupMenu);
	}
    }

    public PathPopupMenu getPopupMenu()
    {
	return popupMenu;
    }
}
