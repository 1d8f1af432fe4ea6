/*
 * Menu bar with an etched, 2-pixel padded border that records each PathMenu added through addMenu
 * by its text, so updateUI also refreshes those menus' component trees.
 */
package syrodor.widgets;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

public class ManagedMenuBar extends JMenuBar {
    protected Hashtable menusByText = new Hashtable();
    public ManagedMenuBar() {
	super();
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
                                        BorderFactory.createEmptyBorder(2, 2, 2, 2)));
    }
    public JMenu addMenu(PathMenu m) {
	// A second menu with the same text replaces the earlier map entry, though both stay in the
	// bar.
	menusByText.put(m.getText(), m);
	return super.add(m);
    }
    public void removeAll() {
	super.removeAll();
	menusByText = new Hashtable();
    }
    public void updateUI() {
	super.updateUI();
	// JMenuBar's constructor calls updateUI before this field is initialised, so the map can still
	// be null here.
	if (menusByText != null) {
            Enumeration elements = menusByText.elements();
            while (elements.hasMoreElements()) {
                Object o = elements.nextElement();
		if (o instanceof PathMenu) {
		    SwingUtilities.updateComponentTreeUI((PathMenu) o);
		}
	    }
	}
    }
}
