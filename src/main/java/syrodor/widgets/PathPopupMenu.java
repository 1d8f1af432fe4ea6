package syrodor.widgets;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import syrodor.util.Assertions;

/**
 * See PathMenu. A PathPopupMenu keeps a hashtable and provides methods
 * for adding paths to submenus. Note that submenus will still show in 'add'
 * order and not in hashtable order.
 */
public class PathPopupMenu extends JPopupMenu {
  /**
   * Maps item text to item. An item whose text repeats replaces the earlier entry here, but both
   * stay in the menu.
   */
  protected Hashtable items;

  public PathPopupMenu() {
    super();
    items = new Hashtable();
  }

  public PathPopupMenu(String name) {
    super(name);
    items = new Hashtable();
  }

  /**
   * Add the JMenuItem and record it by its text.
   */
  public JMenuItem add(JMenuItem item) {
    // Hashtable rejects null keys, so an item with null text throws NullPointerException.
    items.put(item.getText(),item);
    return super.add(item);
  }

  /**
   * Create a JMenuItem for a ToggleAction and add it to the menu.
   *
   * @param action the ToggleAction to be responsible for this menu item.
   *
   * @return the new JMenuItem.
   */
  public JMenuItem addAction(ToggleAction action) {
    JMenuItem ret = super.add(new ActionMenuItem(action));
    items.put(ret.getText(),ret);
    return ret;
  }

  /**
   * Create a JMenuItem for a ToggleAction and add it to the submenu
   * at the given path.
   *
   * @param name the path to place the new ToggleAction-based menu item.
   * ToggleActions must be leaves.
   * @param action the ToggleAction to be responsible for this menu item.
   *
   * @return the new JMenuItem.
   */
  public JMenuItem addActionAt(String name,ToggleAction action) {
    Assertions.check(action!=null);
    // The whole path names a submenu, created if missing. "a/b" puts the action inside b, within
    // a.
    return menuAt(name).addAction(action);
  }

  public void removeAll() {
    super.removeAll();
    // A fresh table so lookups no longer find the removed items.
    items = new Hashtable();
  }

  public void updateUI() {
    super.updateUI();
    // The JPopupMenu constructor calls updateUI before items is assigned, so items can be null
    // here. Each recorded submenu's tree is refreshed.
    if (items != null) {
      Enumeration e = items.elements();
      while (e.hasMoreElements()) {
        Object o = e.nextElement();
        if (o instanceof PathMenu) {
          SwingUtilities.updateComponentTreeUI((PathMenu)o);
        }
      }
    }
  }

  /**
   * Fetch the submenu at name (path), creating missing submenus.
   */
  protected PathMenu menuAt(String path) {
    Assertions.check(path != null);
    // Splits at the first slash. The first segment is found or created here, and the rest is
    // resolved by that submenu. An existing entry of that name that is not a PathMenu fails at the
    // cast.
    int index = path.indexOf("/");
    if (index > -1) {
      String newname = path.substring(0,index);
      Object o = items.get(newname);
      if (o == null) {
        o = new PathMenu(newname);
        this.add((PathMenu)o);
      }
      PathMenu menu = (PathMenu)o;
      index++;
      return menu.submenuAt(path.substring(index));
    } else {
      String newname = path;
      Object o = items.get(newname);
      if (o == null) {
        o = new PathMenu(newname);
        this.add((PathMenu)o);
      }
      PathMenu menu = (PathMenu)o;
      return menu;
    }
  }

}
