/*
 * Lays out a vertical, fixed, borderless toolbar whose four buttons run the back, forward, refresh
 * and home actions of one PageView. Button state follows the actions they are bound to, so the
 * toolbar keeps no navigation state of its own.
 */
package syrodor.vlab.browser;

import syrodor.widgets.ActionButton;
import syrodor.widgets.Icons;
import syrodor.widgets.NoBorderToolBar;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
This class displays buttons for manipulating PageView.
*/
public class NavigationToolBar extends NoBorderToolBar
{
    /**
     * Name-to-button table, used here only to turn off content-area filling on every button.
     * Buttons are added to the toolbar by explicit calls because Hashtable enumeration order is
     * unspecified.
     */
    private Hashtable buttons = new Hashtable (15);

    /**
     * The icons are static, so they are loaded once for the class and shared by every toolbar.
     */
    private static ImageIcon backIcon =
        Icons.loadImageIcon ("images/back.gif");
    private static ImageIcon forwardIcon =
        Icons.loadImageIcon ("images/forward.gif");
    private static ImageIcon refreshIcon =
        Icons.loadImageIcon ("images/refresh.gif");
    private static ImageIcon homeIcon =
        Icons.loadImageIcon ("images/home.gif");
    
    public NavigationToolBar (PageView view)
    {
        setOrientation (VERTICAL);
        setBorder (null);
        setFloatable (false);
        putClientProperty ("JToolBar.isRollover", Boolean.TRUE);

        ActionButton back = new ActionButton (backIcon);
        ActionButton forward = new ActionButton (forwardIcon);
        ActionButton refresh = new ActionButton (refreshIcon);
        ActionButton home = new ActionButton (homeIcon);

        back.setAction (view.backAction);
        forward.setAction (view.forwardAction);
        refresh.setAction (view.refreshAction);
        home.setAction (view.homeAction);

        back.setToolTipText 
            ("Click to go backwards in the pages viewed history.");
        forward.setToolTipText 
            ("Click to go forwards in the pages viewed history.");
        refresh.setToolTipText 
            ("Click to refresh the current page.");
        home.setToolTipText 
            ("Click to return to the first page viewed.");

        buttons.put("Back", back);
        buttons.put("Forward", forward);
        buttons.put("Refresh", refresh);
        buttons.put("Home", home);
        
        Enumeration enumeration = buttons.elements ();
        
        while (enumeration.hasMoreElements ())
            ((JButton)enumeration.nextElement ()).setContentAreaFilled (false);
        
        add (back);
        add (forward);
        add (refresh);
        add (home);

        // Refresh and home are forced on after binding. Back and forward keep whatever enabled
        // state their actions carry.
        refresh.setEnabled (true);
        home.setEnabled (true);
    }

    public void updateUI ()
    {
        super.updateUI ();
        // A look-and-feel change reinstalls the toolbar's default border, so it is cleared again
        // here.
        setBorder (null);
    }
}
