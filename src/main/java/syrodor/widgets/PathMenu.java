package syrodor.widgets;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

import syrodor.util.Assertions;

/**
 * Extends javax.swing.JMenu. A PathMenu provides methods
 * for adding paths to menus and for dynamically including
 * items in a menu/submenu hierarchy. A path is equivalent
 * to a Unix path for file systems -- a path
 * is a series of strings separated by slashes, such as 'a/b/c'.
 * This would specify a menu 'c' in menu 'b' in menu 'a'.
 * The last portion of a path (in this case, 'c') coresponds to
 * the name of a menu item.
 *
 */
public class PathMenu extends JMenu {

  /**
   * The menu items in this menu. The String is the name of the menu item.
   */
  protected Hashtable itemsByName;

  public PathMenu(String name) {
    super(name);
    itemsByName = new Hashtable();
  }

  /**
   * Builds a copy of a popup. Separators, PathMenus (copied recursively) and ActionMenuItems with
   * a non-null action are copied; other components are dropped.
   */
  public PathMenu(String name, PathPopupMenu orig) {
    super(name);
    itemsByName = new Hashtable();
    PathMenu t;
    Component c;
    JMenuItem m;
    for (int i = 0; i < orig.getComponentCount(); i++) {
      c = orig.getComponent(i);
      if (c instanceof JSeparator) {
        this.addSeparator();
      } else
      if (c instanceof PathMenu) {
        t = (PathMenu)c;
        add(new PathMenu(t.getText(), t));
      } else
      if (c instanceof ActionMenuItem) {
        m = (JMenuItem)c;
        ActionMenuItem actionItem = (ActionMenuItem)m;
        // Bound items are rebuilt from the action alone. Unbound ones keep their own text and icon
        // and get the same action attached.
        if (actionItem.action != null && actionItem.bound) {
          add(new ActionMenuItem(actionItem.action));
        } else
        if (actionItem.action != null) {
          String text = actionItem.getText();
          Icon icon = actionItem.getIcon();
          ActionMenuItem copy = new ActionMenuItem(text, icon);
          copy.setToggleAction(actionItem.action);
          add(copy);
        }
      }
    }
  }

  /**
   * Copies an existing menu by the same rules as the popup version.
   */
  public PathMenu(String name, PathMenu orig) {
    super(name);
    itemsByName = new Hashtable();
    PathMenu t;
    Component c;
    JMenuItem m;
    for (int i = 0; i < orig.getMenuComponentCount(); i++) {
      c = orig.getMenuComponent(i);
      if (c instanceof JSeparator) {
        this.addSeparator();
      } else
      if (c instanceof PathMenu) {
        t = (PathMenu)c;
        add(new PathMenu(t.getText(), t));
      } else
      if (c instanceof ActionMenuItem) {
        m = (JMenuItem)c;
        ActionMenuItem actionItem = (ActionMenuItem)m;
        if (actionItem.action != null && actionItem.bound) {
          add(new ActionMenuItem(actionItem.action));
        } else
        if (actionItem.action != null) {
          String text = actionItem.getText();
          Icon icon = actionItem.getIcon();
          ActionMenuItem copy = new ActionMenuItem(text, icon);
          copy.setToggleAction(actionItem.action);
          add(copy);
        }
      }
    }
  }

  /**
   * Add the JMenuItem and record it by its text.
   */
  public JMenuItem add(JMenuItem item) {
    // Repeated text replaces the earlier table entry, but both items stay in the menu. Null text
    // throws NullPointerException from Hashtable.
    itemsByName.put(item.getText(),item);
    return super.add(item);
  }

  /**
   * Add a menu item at the submenu matching name (path).
   */
  public JMenuItem addItemAt(String path,JMenuItem item) {
    Assertions.check(item != null);
    // The full path names a submenu, created if missing, and the item goes inside it. "a/b" puts
    // the item in b, within a.
    return submenuAt(path).add(item);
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
    itemsByName.put(ret.getText(),ret);
    return ret;
  }

  /**
   * Unlike submenuAt, this creates nothing. A missing intermediate segment throws
   * NullPointerException, one that is not a PathMenu throws ClassCastException, and a missing last
   * segment returns null.
   */
  public JMenuItem getItem(String path) {
    Assertions.check(path != null);
    int index = path.indexOf("/");
    if (index > -1) {
      String newname = path.substring(0,index);
      PathMenu menu = (PathMenu)itemsByName.get(newname);
      index++;
      return menu.getItem(path.substring(index));
    } else {
      String newname = path;
      Object o = itemsByName.get(newname);
      return (o == null ? null : (JMenuItem)o);
    }
  }

  /**
   * The path must name a recorded item; each segment before the last must name a recorded
   * PathMenu.
   */
  public void removeItem(String path) {
    int index = path.indexOf("/");
    if (index > -1) {
      String newname = path.substring(0,index);
      PathMenu menu = (PathMenu)itemsByName.get(newname);
      index++;
      menu.removeItem(path.substring(index));
    } else {
      JMenuItem item = (JMenuItem)itemsByName.get(path);
      itemsByName.remove(path);
      this.remove(item);
    }
  }

  /** getItem, removeItem and addItemAt under the names the lab's menus call them by. */
  public JMenuItem getEntry(String path) { return getItem(path); }
  public void removeEntry(String path) { removeItem(path); }
  public JMenuItem addToSubmenu(String path, JMenuItem item) { return addItemAt(path, item); }

  public void remove(JMenuItem item) {
    // The entry is found by the item's current text, which must match the text it was added under.
    itemsByName.remove(item.getText());
    super.remove(item);
  }

  public void removeAll() {
    super.removeAll();
    // A fresh table so lookups no longer find the removed items.
    itemsByName = new Hashtable();
  }

  /**
   * Listen for changes in the current L&F and propagate those changes
   * to the Swing Components managed by this menu.
   */
  public void updateUI() {
    super.updateUI();
    // The JMenu constructor calls updateUI before itemsByName is assigned, so the table can be
    // null here.
    if (itemsByName != null) {
      Enumeration e = itemsByName.elements();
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
  protected PathMenu submenuAt(String path) {
    Assertions.check(path != null);
    // Splits at the first slash, creating each missing submenu on the way. "a/b/c" resolves a here
    // and "b/c" inside a.
    int index = path.indexOf("/");
    if (index > -1) {
      String newname = path.substring(0,index);
      Object o = itemsByName.get(newname);
      if (o == null) {
        o = new PathMenu(newname);
        this.add((PathMenu)o);
      }
      PathMenu menu = (PathMenu)o;
      index++;
      return menu.submenuAt(path.substring(index));
    } else {
      String newname = path;
      Object o = itemsByName.get(newname);
      if (o == null) {
        o = new PathMenu(newname);
        this.add((PathMenu)o);
      }
      PathMenu menu = (PathMenu)o;
      return menu;
    }
  }

}
