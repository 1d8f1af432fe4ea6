package syrodor.vlab.workspace;

import syrodor.international.Messages;
import syrodor.vlab.ProblemView;
import syrodor.vlab.workbench.WorkbenchPanel;
import syrodor.vlab.workspace.event.DocumentEvent;
import syrodor.vlab.workspace.event.DocumentListener;
import syrodor.vlab.workspace.event.WorkspaceDocumentEvent;
import syrodor.vlab.workspace.event.WorkspaceListener;
import syrodor.widgets.EditContext;
import syrodor.widgets.StackedInternalFrame;
import syrodor.widgets.TabbedPanel;
import syrodor.widgets.ToggleAction;
import syrodor.widgets.event.RangeEvent;
import syrodor.widgets.event.RangeListener;
import syrodor.widgets.event.SelectionListener;
import syrodor.widgets.tabpane.EmptyTabContent;
import syrodor.workbench.event.ConnectionListener;
import syrodor.workbench.event.EndpointsEvent;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractButton;

/**
 * The tabs of the lab: workbenches, help pages and chats. The selected tab is shown below the tab
 * bar in a TabStrip. The workspace relays the selection and link events of every workbench tab to
 * its own selection and connection listeners, and tells workspace listeners of tabs selected,
 * added, removed and reordered.
 */
public class Workspace extends TabbedPanel {

  private ProblemView lab;
  private int selected = -1;
  private int workbenchCount = 0;
  private Vector workspaceListeners = new Vector();
  private Vector selectionListeners = new Vector();
  private Vector connectionListeners = new Vector();
  private WidgetEventRelay widgetEventRelay = new WidgetEventRelay(this);
  private TabEventRelay tabEventRelay = new TabEventRelay(this);

  /** Closes the selected tab. */
  public ToggleAction closeAction = new ToggleAction(Messages.f("Close")) {
    public void actionPerformed(ActionEvent e) {
      if (getSelectedTab() != null) {
        closeTab(getSelectedTab());
      }
    }
  };

  /** No tab can be written to a file: a disabled placeholder. */
  public ToggleAction saveAction = new ToggleAction(Messages.f("Save")) {
    { setEnabled(false); }
    public void actionPerformed(ActionEvent e) {}
  };

  /** No tab can be written to a file: a disabled placeholder. */
  public ToggleAction saveAsAction = new ToggleAction(Messages.f("Save As...")) {
    { setEnabled(false); }
    public void actionPerformed(ActionEvent e) {}
  };

  public Workspace(ProblemView lab) {
    super(new EmptyTabContent());
    this.lab = lab;
    setTabContent(new TabStrip(this));
    // Enabled by selectTab once there is a tab to close.
    closeAction.setEnabled(false);
    // Runs after TabbedPanel has moved the component: the dragged tab is the selected one.
    tabBar.addChangeListener(new RangeListener() {
      public void rangeChanged(RangeEvent e) {
        selected = e.getEnd();
        fire(null, 3);
      }
    });
  }

  /**
   * The lab this workspace belongs to; it gives workbenches their stockroom.
   */
  public ProblemView getLab() {
    return lab;
  }

  public int getTabCount() {
    return tabs.size();
  }

  public Tab getTab(int index) {
    return (Tab) tabs.elementAt(index);
  }

  public int indexOfTab(Tab tab) {
    return tabs.indexOf(tab);
  }

  /**
   * The selected tab, or null when there are no tabs.
   */
  public Tab getSelectedTab() {
    return selected >= 0 && selected < tabs.size() ? getTab(selected) : null;
  }

  /**
   * Deactivates the tab shown so far and activates and shows the tab at index. Connection
   * listeners hear the new workbench's source and recipient (none for other tabs).
   */
  public void selectTab(int index) {
    // The old tab is deactivated before selected moves away from it.
    Tab old = getSelectedTab();
    if (old != null) {
      old.deactivate();
    }
    // An index outside the tabs selects nothing, so getSelectedTab returns null.
    selected = (index >= 0 && index < tabs.size()) ? index : -1;
    super.selectTab(selected);
    Tab tab = getSelectedTab();
    if (tab != null) {
      tab.activate();
    }
    // A tab that is not a workbench, or no tab at all, gives the workspace itself as the event
    // source.
    EndpointsEvent endpoints = new EndpointsEvent(tab instanceof WorkbenchPanel
        ? (Object) ((WorkbenchPanel) tab).getWorkbench() : this);
    // Listeners hear a removal first, then an addition, with the same endpoints.
    tabEventRelay.onLinkRemoved(endpoints);
    tabEventRelay.onLinkAdded(endpoints);
    closeAction.setEnabled(tab != null);
    fire(tab, 0);
  }

  /**
   * Appends a tab without selecting it, unless it is the first: the bar selects its first tab.
   */
  public void addTab(final Tab tab) {
    addTab(tab.getTitle(), null, tab);
    // addTab appends, so the new tab's button is the bar's last component, as long as bar
    // components follow the tabs' order.
    final AbstractButton button = (AbstractButton) tabBar.getComponent(tabs.size() - 1);
    // A double-click on the tab opens the rename dialog.
    button.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
          StackedInternalFrame frame = EditContext.findRoot(Workspace.this);
          if (frame != null) {
            frame.addFrame(new RenameTabDialog(tab), true);
          }
        }
      }
    });
    tab.addTabListener(new DocumentListener() {
      public void documentChanged(DocumentEvent e) {
        button.setText(tab.getTitle());
        tabBar.revalidate();
        if (tab == getSelectedTab()) {
          ((TabStrip) content).setTitle(tab.getTitle());
        }
        fire(tab, 4);
      }
    });
    fire(tab, 1);
  }

  /**
   * Adds a new workbench tab, selected if select is true.
   */
  public void addWorkbenchTab(boolean select) {
    // The count only grows, so names are never reused: after closing "Workbench 2", the next one
    // is "Workbench 3".
    WorkbenchPanel panel = new WorkbenchPanel(this,
        Messages.f("Workbench") + " " + (++workbenchCount));
    // The settings vlab.log.user, .session, .token and .url turn on the logging of the student's
    // actions; none are set by default.
    panel.getWorkbench().setSessionInfo(System.getProperty("vlab.log.user"),
        System.getProperty("vlab.log.session"), System.getProperty("vlab.log.token"),
        System.getProperty("vlab.log.url"));
    panel.addListener(widgetEventRelay);
    panel.addWorkbenchListener(tabEventRelay);
    addTab(panel);
    if (select) {
      selectTab(tabs.size() - 1);
    }
  }

  /**
   * Closes the tab if it allows it.
   */
  public void closeTab(Tab tab) {
    if (tab != null && tab.canClose()) {
      removeTab(tab);
    }
  }

  /**
   * Removes the tab, telling it that it is closed; the tab next to it is selected.
   */
  public void removeTab(Tab tab) {
    int index = tabs.indexOf(tab);
    if (index < 0) {
      return;
    }
    // selected is moved with the tabs that shift down, e.g. selected 3 and index 1 removed gives
    // 2.
    boolean wasSelected = index == selected;
    if (wasSelected) {
      tab.deactivate();
      // Set to -1 so that selectTab finds no old tab and does not deactivate this one a second
      // time.
      selected = -1;
    } else if (index < selected) {
      selected--;
    }
    tabs.removeElementAt(index);
    tabBar.remove(index);
    tab.onClosed();
    if (wasSelected) {
      // The tab after the removed one slides into its index. Removing the last tab selects the one
      // before it; removing the only tab gives min(0, -1) = -1, which selects nothing.
      selectTab(Math.min(index, tabs.size() - 1));
    } else {
      // The bar is given the shifted index again after its button was removed.
      tabBar.selectTab(selected);
    }
    ((TabStrip) content).remove(tab);
    revalidate();
    repaint();
    fire(tab, 2);
  }

  public void addWorkspaceListener(WorkspaceListener l) {
    workspaceListeners.addElement(l);
  }

  public void removeWorkspaceListener(WorkspaceListener l) {
    workspaceListeners.removeElement(l);
  }

  /** Hears the selections made on every workbench tab. */
  public void addSelectionListener(SelectionListener l) {
    selectionListeners.addElement(l);
  }

  public void removeSelectionListener(SelectionListener l) {
    selectionListeners.removeElement(l);
  }

  /** Hears the source and recipient of the selected workbench tab. */
  public void addConnectionListener(ConnectionListener l) {
    connectionListeners.addElement(l);
  }

  public void removeConnectionListener(ConnectionListener l) {
    connectionListeners.removeElement(l);
  }

  /**
   * Lets the relays in this package reach the listener lists; the vectors themselves are returned,
   * not copies.
   */
  static Vector selectionListenersOf(Workspace w) {
    return w.selectionListeners;
  }

  static Vector connectionListenersOf(Workspace w) {
    return w.connectionListeners;
  }

  /**
   * Tells workspace listeners: 0 selected, 1 added, 2 removed, 3 reordered, 4 renamed.
   */
  private void fire(Tab tab, int what) {
    WorkspaceDocumentEvent e = new WorkspaceDocumentEvent(this, tab);
    // Copied so that a listener may add or remove listeners while the event is being sent.
    Vector listeners = (Vector) workspaceListeners.clone();
    for (int i = 0; i < listeners.size(); i++) {
      WorkspaceListener l = (WorkspaceListener) listeners.elementAt(i);
      switch (what) {
        case 0: l.tabSelected(e); break;
        case 1: l.tabAdded(e); break;
        case 2: l.tabRemoved(e); break;
        case 3: l.tabsChanged(e); break;
        // Any code other than 0 to 3 is sent as a rename.
        default: l.documentRenamed(e);
      }
    }
  }
}
