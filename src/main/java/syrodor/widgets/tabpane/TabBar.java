package syrodor.widgets.tabpane;

import syrodor.widgets.IconSet;
import syrodor.widgets.NoBorderToolBar;
import syrodor.widgets.TabbedPanel;
import syrodor.widgets.event.RangeEvent;
import syrodor.widgets.event.RangeListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 *
 * Toolbar configured to be used as the tab bar for a {@link TabbedPanel}.
 * TabBars add special graphic dressings to the toolbar, allow tab re-sorting by
 * dragging, and notify registered {@link RangeListener}s when a tab is moved.
 */

public class TabBar extends NoBorderToolBar{

  //--> private Vector tabs
  private Vector tabs = new Vector();
  //--> private TabButton selectedTab
  private TabButton selectedTab = null;
  //--> private TabbedPanel selectionModel
  private TabbedPanel selectionModel = null;
  //--> private Vector changeListeners
  private Vector changeListeners = new Vector();
  //--> private boolean dragging
  private boolean dragging = false;
  //--> private TabButton dropTarget
  private TabButton dropTarget = null;

  /**
   * Returns a new tab bar associated with the specified {@link TabbedPanel}.
   * When the user presses a tab on the tab bar, the tab bar calls
   * selectTab on the associated TabbedPanel.
   */
  public TabBar(TabbedPanel tp) {
    // tp receives selectTab calls; addTab calls selectTab(0) on it for the first tab, so it must
    // be set before tabs are added.
    super();

    // Not floatable, so the bar cannot be dragged out of its panel.
    setFloatable(false);

    //--> set selectionModel = tp
    selectionModel = tp;
    
    //--> entering the bar itself while dragging means dropping after the last tab
    addMouseListener(new MouseAdapter() {
      final TabBar owner = TabBar.this;
      
      // During a drag, entering the bar itself more than 5 px from its left edge clears the drop
      // target. paint and mouseReleased read a null target as "after the last tab".
      public void mouseEntered(MouseEvent e) {
        //--> if dragging and event.x > 5
        if (owner.isDragging(owner) && e.getX() > 5) {
          //--> set dropTarget = null
          owner.setDropTarget(owner, null);
          //--> execute repaint
          owner.repaint();
        }
      }
    });
  }

  //--> method addTab(String text, IconSet icons)
  public TabButton addTab(String text, IconSet icons) {
    TabButton newTab = new TabButton(text, icons);
    //--> add mouse listener pressHandler
    newTab.addMouseListener(pressHandler);
    
    //--> add newTab to tabs
    tabs.addElement(newTab);
    add(newTab);
    
    // The first tab is selected through the selection model rather than by calling selectTab here.
    if (tabs.size() == 1) {
      //--> a single tab passes focus to itself
      newTab.setNextFocusableComponent(newTab);
      //--> execute selectionModel.selectTab(0)
      selectionModel.selectTab(0);
    }else {
      // Each new tab joins the focus ring between the previous last tab and the first. With A, B,
      // C: A to B, B to C, C back to A.
      TabButton prv = (TabButton) tabs.elementAt(tabs.size() - 2);
      TabButton first = (TabButton) tabs.elementAt(0);
      prv.setNextFocusableComponent(newTab);
      newTab.setNextFocusableComponent(first);
    }
    newTab.addMouseListener(dragHandler);
    newTab.addMouseMotionListener(dragHandler);
    return newTab;
  }

  //--> method selectTab(int tab)
  public void selectTab(int tab) {
    //--> if selectedTab != null
    if (selectedTab != null) {
      //--> execute selectedTab.setSelected(false)
      selectedTab.setSelected(false);
    }
    //--> clear selectedTab
    selectedTab = null;
    //--> if tab exists, set selectedTab = tab, execute selectedTab.setSelected(true)
    if (tab > -1 && tab < tabs.size()) {
      // Indexes outside 0 to size-1, such as -1, leave no tab selected.
      selectedTab = (TabButton) tabs.elementAt(tab);
      selectedTab.setSelected(true);
    }
  }

  //--> TabBar.remove(int n)
  public void remove(int n) {
    // tabs and the toolbar's children are removed at the same index, so both must stay in the same
    // order.
    tabs.removeElementAt(n);
    super.remove(n);
    repaint();
  }

  public void updateUI() {
    //--> execute super.updateUI()
    super.updateUI();
    // A minimum height of 2 and 3 px side insets; set here so they follow every UI reinstall, such
    // as ThemeAction's component tree update.
    setMinimumSize(new Dimension(0,2));
    setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 3));
  }

  /**
   * Top edge: shadow on row 0 and highlight on row 1, both broken over the selected tab. For a tab
   * at x 40 and 60 wide, the shadow stops at 40 and resumes at 99, the highlight at 39 and 100.
   */
  public void paint(Graphics g) {
    //--> execute super.paint(g)
    super.paint(g);
    
    //--> set color shadow
    g.setColor(MetalLookAndFeel.getControlShadow());
    //--> if selectedTab != null
    if (selectedTab != null) {
      //--> draw line(0, 0, selectedTab.x, 0)
      g.drawLine(0, 0, selectedTab.getX(), 0);
      //--> draw line(selectedTab.x + selectedTab.width - 1, 0, width - 2, 0)
      g.drawLine(selectedTab.getX() + selectedTab.getWidth() - 1, 0, getWidth() - 2, 0);
    //--> else
    }else {
      //--> draw line(0, 0, width - 2, 0)
      g.drawLine(0, 0, getWidth() - 2, 0);
    }
    //--> set color highlight
    g.setColor(MetalLookAndFeel.getControlHighlight());
    //--> if selectedTab != null
    if (selectedTab != null) {
      //--> draw line(0, 1, selectedTab.x - 1, 1)
      g.drawLine(0, 1, selectedTab.getX() - 1, 1);
      //--> draw line(selectedTab.x + selectedTab.width, 1, width - 1, 1)
      g.drawLine(selectedTab.getX() + selectedTab.getWidth(), 1, getWidth() - 1, 1);
    //--> else
    }else {
      //--> draw line(0, 1, width - 1, 1)
      g.drawLine(0, 1, getWidth() - 1, 1);
    }

    //--> draw line(width - 1, 0, width - 1, 0)
    g.drawLine(getWidth() - 1, 0, getWidth() - 1, 0);

    //--> if dragging, mark the drop position
    if (dragging) {
      // pos sums the widths of tabs before the drop target; a null target sums them all, placing
      // the marker after the last tab. With tabs 60 and 80 wide and the second as target, pos is
      // 60.
      int pos = 0;
      for (int i = 0; i < tabs.size(); i++) {
        TabButton t = (TabButton) tabs.elementAt(i);
        if (t == dropTarget) break;
        pos += t.getWidth();
      }
      //--> set color black
      g.setColor(MetalLookAndFeel.getBlack());
      //--> render pixelbar
      g.drawLine(pos + 0, 0, pos + 8, 0);
      // Black downward triangle over rows 0 to 4, nine pixels wide at the top, from pos to pos +
      // 8.
      g.drawLine(pos + 1, 1, pos + 7, 1);
      g.drawLine(pos + 2, 2, pos + 6, 2);
      g.drawLine(pos + 3, 3, pos + 5, 3);
      g.drawLine(pos + 4, 4, pos + 4, 4);
    }
  }

  //--> pressHandler: selects the pressed tab
  private MouseAdapter pressHandler = new MouseAdapter() {
    final TabBar owner = TabBar.this;
    //--> method mousePressed
    public void mousePressed(MouseEvent e) {
      // Presses on components not in tabs are ignored.
      Component src = (Component) e.getSource();
      int index = owner.getTabs(owner).indexOf(src);
      if (index != -1) owner.getSelectionModel(owner).selectTab(index);
    }
  };

  //--> dragHandler: moves tabs by dragging
  private TabDragHandler dragHandler = new TabDragHandler();
    
  /**
   * One handler serves every tab, and drag state lives in the bar, so all tabs see the same drop
   * target. Only left-button drags start one. A drag always moves selectedTab, and it starts aimed
   * at that tab itself, so releasing without reaching another tab moves nothing.
   */
  class TabDragHandler extends MouseAdapter implements MouseMotionListener {
    final TabBar tabBar = TabBar.this;
    
    //--> method mouseDragged
    public void mouseDragged(MouseEvent e) {
      //--> if not dragging
      if (!tabBar.isDragging(tabBar) && SwingUtilities.isLeftMouseButton(e)) {
        //--> set dragging=true
        tabBar.setDragging(tabBar, true);
        //--> set dropTarget=selectedTab
        tabBar.setDropTarget(tabBar, tabBar.getSelectedTab(tabBar));
        //--> redraw
        tabBar.repaint();
      }
    }

    //--> method mouseMoved
    public void mouseMoved(MouseEvent e) {
    }

    //--> method mouseEntered
    public void mouseEntered(MouseEvent e) {
      //--> if dragging and (dropTarget != event source)
      if (tabBar.isDragging(tabBar) && tabBar.getDropTarget(tabBar) != e.getSource()) {
        //--> dropTarget = event source
        tabBar.setDropTarget(tabBar, (TabButton) e.getSource());
        //--> redraw
        tabBar.repaint();
      }
    }

    //--> method mouseReleased
    public void mouseReleased(MouseEvent e) {
      //--> if dragging
      if (tabBar.isDragging(tabBar)) {
        // nid starts at size, meaning after the last tab.
        int oid = tabBar.getTabs(tabBar).indexOf(tabBar.getSelectedTab(tabBar));
        int nid = tabBar.getTabs(tabBar).size();
        //--> if dropTarget != null
        if (tabBar.getDropTarget(tabBar) != null) {
          //--> set nid = index of dropTarget
          nid = tabBar.getTabs(tabBar).indexOf(tabBar.getDropTarget(tabBar));
        }
        // The moved tab leaves its old slot first, so a later target shifts down by one. Moving
        // tab 1 onto tab 3 gives 2. Onto tab 2 gives 1, equal to oid, so nothing moves.
        if (oid < nid) nid--;
        //--> if old index != new index
        if (oid != nid) {
          //--> keep the tab's border
          Border old = tabBar.getSelectedTab(tabBar).getBorder();
          //--> remove the tab and add it again at nid
          tabBar.remove(tabBar.getSelectedTab(tabBar));
          tabBar.add(tabBar.getSelectedTab(tabBar), nid);
          //--> restore the border
          tabBar.getSelectedTab(tabBar).setBorder(old);
          //--> insert the tab into tabs at nid
          tabBar.getTabs(tabBar).insertElementAt(tabBar.getSelectedTab(tabBar), nid);
          //--> tell listeners about the move
          RangeEvent rev = new RangeEvent(tabBar, oid, nid);
          // Listeners hear of the move after it is made, in registration order, with the old and
          // new index.
          for (int i = 0; i < tabBar.getChangeListeners(tabBar).size(); i++) {
            ((RangeListener) tabBar.getChangeListeners(tabBar).elementAt(i)).rangeChanged(rev);
          }
        }
        //--> set dragging=false
        tabBar.setDragging(tabBar, false);
        //--> revalidate bar
        tabBar.revalidate();
        //--> redraw bar
        tabBar.repaint();
      }
    }
  }

  //--> public method addChangeListener(RangeListener rl)
  public void addChangeListener(RangeListener rl) {
    //--> add rl to changeListeners
    changeListeners.addElement(rl);
  }

  //--> static method isDragging(tabBar)
  static boolean isDragging(TabBar tabBar) {
    //--> return tabBar.dragging
    return tabBar.dragging;
  }

  //-->  static method setDropTarget(tabBar, dropTarget)
  static TabButton setDropTarget(TabBar tabBar, TabButton dropTarget) {
    //--> set tabBar.dropTarget = dropTarget
    tabBar.dropTarget = dropTarget;
    return dropTarget;
  }

  //--> static method getTabs(tabBar)
  static Vector getTabs(TabBar tabBar) {
    //--> return tabBar.tabs
    return tabBar.tabs;
  }

  //-->  static method getSelectionModel(tabBar)
  static TabbedPanel getSelectionModel(TabBar tabBar) {
    //--> return tabBar.selectionModel
    return tabBar.selectionModel;
  }

  //-->  static method setDragging(tabBar, dragging)
  static boolean setDragging(TabBar tabBar, boolean dragging) {
    //--> set tabBar.dragging = dragging
    tabBar.dragging = dragging;
    return dragging;
  }

  //-->  static method getSelectedTab(tabBar)
  static TabButton getSelectedTab(TabBar tabBar) {
    //--> return tabBar.selectedTab
    return tabBar.selectedTab;
  }

  //-->  static method getDropTarget(tabBar)
  static TabButton getDropTarget(TabBar tabBar) {
    //--> return tabBar.dropTarget
    return tabBar.dropTarget;
  }

  //-->  static method getChangeListeners(tabBar)
  static Vector getChangeListeners(TabBar tabBar) {
    //--> return tabBar.changeListeners
    return tabBar.changeListeners;
  }

}
