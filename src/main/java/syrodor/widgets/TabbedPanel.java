package syrodor.widgets;

import syrodor.widgets.event.RangeEvent;
import syrodor.widgets.event.RangeListener;
import syrodor.widgets.tabpane.TabBar;
import syrodor.widgets.tabpane.TabContent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * A TabBar over the content of the selected tab. Pressing a tab selects it, and a tab dragged to
 * another place takes its component with it.
 */
public class TabbedPanel extends JPanel {

    protected TabBar tabBar = new TabBar(this);
    protected TabContent content;
    /** The tabs' components, in the order of the bar. */
    protected Vector tabs = new Vector();

    public TabbedPanel(TabContent content) {
        super(new BorderLayout());
        this.content = content;
        add(tabBar, BorderLayout.NORTH);
        add((Component) content, BorderLayout.CENTER);
        tabBar.addChangeListener(new RangeListener() {
            public void rangeChanged(RangeEvent e) {
                // The bar reports a dragged tab as moved from start to end; the component is moved
                // the same way so both keep one order. Example: A, B, C with start 0 and end 2
                // gives B, C, A.
                Object tab = tabs.elementAt(e.getStart());
                tabs.removeElementAt(e.getStart());
                tabs.insertElementAt(tab, e.getEnd());
            }
        });
    }

    /**
     * Shows the tabs' components in another content area.
     */
    protected void setTabContent(TabContent content) {
        // The old content leaves the layout before the new one takes the centre.
        remove((Component) this.content);
        this.content = content;
        add((Component) content, BorderLayout.CENTER);
    }

    /**
     * Appends a tab; the first one added is selected.
     */
    public void addTab(String title, IconSet icons, Component c) {
        // Recorded first, since the bar selects its first tab while adding it.
        tabs.addElement(c);
        tabBar.addTab(title, icons);
    }

    /**
     * Marks the tab in the bar and shows its component; an index out of range shows none.
     */
    public void selectTab(int index) {
        tabBar.selectTab(index);
        // Null clears the content area, as for index -1 or an index past the last tab.
        content.setContent(index >= 0 && index < tabs.size() ? (Component) tabs.elementAt(index) : null);
    }
}
