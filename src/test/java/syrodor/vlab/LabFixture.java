/*
 * Base class for the GUI tests. Before each test it builds, on the event dispatch thread, a JFrame
 * whose LayerPane holds a maximized ToolFrame running VirtualLab with the default assignment, and
 * it disposes the window afterwards. Its helpers find menus and items by text, buttons and
 * components in nested containers, frames of a class in the main frame's layered pane, the
 * stockroom, and the selected workbench. They read Swing state, so the tests call them inside
 * onEdt.
 */
package syrodor.vlab;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;

import syrodor.realm.filesystem.views.FileTreeNode;
import syrodor.vlab.stockroom.Stockroom;
import syrodor.vlab.workbench.WorkbenchPanel;
import syrodor.widgets.LayerPane;
import syrodor.widgets.ToolFrame;
import syrodor.workbench.Workbench;

/**
 * The program as VirtualLab.main builds it: the main frame, the lab for the default problem and
 * the menus; and ways to reach into it.
 */
public abstract class LabFixture {

	protected JFrame window;
	protected ToolFrame mainFrame;
	protected VirtualLab app;

	@Before
	public void open() throws Exception {
		// invokeAndWait returns only after the frame is built and shown, so each test starts on a
		// complete program.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				window = new JFrame();
				LayerPane layers = new LayerPane();
				window.setContentPane(layers);
				mainFrame = new ToolFrame();
				layers.add(mainFrame);
				app = new VirtualLab(mainFrame, "assignments/Default.xml");
				window.setSize(1024, 720);
				window.setVisible(true);
				mainFrame.setVisible(true);
				mainFrame.setMaximum(true);
			}
		});
	}

	@After
	public void close() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Disposing the window after each test means the next test's open starts from new
				// frames.
				window.dispose();
			}
		});
	}

	/**
	 * invokeAndWait rethrows an exception from r wrapped in InvocationTargetException, so a failed
	 * assertion on the event thread still fails the test.
	 */
	protected static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** The frames shown over the main frame's content, of the given class. */
	protected Vector framesOf(Class c) {
		Vector found = new Vector();
		// Only the direct children of the layered pane are checked, which is where dialogs such as
		// MessageDialog and LoadHomeworkFrame are found; nested components are not searched.
		Component[] all = mainFrame.getLayeredPane().getComponents();
		for (int i = 0; i < all.length; i++) {
			if (c.isInstance(all[i])) {
				found.addElement(all[i]);
			}
		}
		return found;
	}

	protected static JMenuItem item(JMenu menu, String text) {
		for (int i = 0; i < menu.getItemCount(); i++) {
			// getItem returns null for a separator, hence the null check; the first item with
			// exactly this text wins, and null means none.
			if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText())) {
				return menu.getItem(i);
			}
		}
		return null;
	}

	protected JMenu menu(String text) {
		JMenuBar bar = mainFrame.getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			// The first top-level menu whose text matches; null when none does.
			if (bar.getMenu(i).getText().equals(text)) {
				return bar.getMenu(i);
			}
		}
		return null;
	}

	protected Stockroom stockroom() {
		return app.getWorkspace().getLab().getStockroom();
	}

	protected Workbench bench() {
		// The cast throws ClassCastException when the selected tab is not a workbench, for example
		// the help browser tab.
		return ((WorkbenchPanel) app.getWorkspace().getSelectedTab()).getWorkbench();
	}

	/** Selects the stockroom node with this label under the given top-level folder. */
	protected void selectInStockroom(String... labels) {
		// The path starts at the tree's root and descends one label per level; since the loop does
		// not break, the last matching child wins, and assertNotNull reports the label that was
		// not found.
		Object node = stockroom().getModel().getRoot();
		Vector path = new Vector();
		path.addElement(node);
		for (int l = 0; l < labels.length; l++) {
			FileTreeNode parent = (FileTreeNode) node;
			node = null;
			for (int i = 0; i < parent.getChildCount(); i++) {
				if (((FileTreeNode) parent.getChildAt(i)).getLabel().equals(labels[l])) {
					node = parent.getChildAt(i);
				}
			}
			assertNotNull(labels[l], node);
			path.addElement(node);
		}
		// The full path from the root becomes the stockroom's selection, which retrieveAction then
		// uses.
		stockroom().setSelectionPath(new TreePath(path.toArray()));
	}

	protected static AbstractButton button(Container c, String text) {
		// Checks c itself first, then searches its children depth-first, returning the first
		// button whose text matches exactly.
		if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
			return (AbstractButton) c;
		}
		for (int i = 0; i < c.getComponentCount(); i++) {
			if (c.getComponent(i) instanceof Container) {
				AbstractButton b = button((Container) c.getComponent(i), text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	protected static Component find(Container c, Class type) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component child = c.getComponent(i);
			if (type.isInstance(child)) {
				return child;
			}
			// On a hit the subtree is searched a second time to return the match; the result is
			// the first match in depth-first order.
			if (child instanceof Container && find((Container) child, type) != null) {
				return find((Container) child, type);
			}
		}
		return null;
	}

}
