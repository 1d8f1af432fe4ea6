/*
 * Drives the lab through its actions, menus and hand-built Swing events, and checks the workspace
 * tabs, stockroom tree, viewers, transfer tools and menus. Nearly every check runs inside an onEdt
 * block, so Swing state is read and changed on the event thread. The problem tests load files from
 * assignments/ and files written under target/, and their expectations follow the rules
 * ProblemView.load keeps: workbench and description tabs start afresh, unnamed tools are disabled,
 * and a failed load shows one MessageDialog and restores the earlier knowledgebase.
 */
package syrodor.vlab;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.Test;

import syrodor.chemistry.Chemistry;
import syrodor.chemistry.Knowledgebase;
import syrodor.chemistry.Mixture;
import syrodor.realm.filesystem.Directory;
import syrodor.realm.filesystem.views.FileTreeNode;
import syrodor.vlab.problems.LoadHomeworkFrame;
import syrodor.vlab.stockroom.Stockroom;
import syrodor.vlab.workbench.Toolbar;
import syrodor.vlab.workbench.WorkbenchPanel;
import syrodor.vlab.workspace.RenameTabDialog;
import syrodor.vlab.workspace.Workspace;
import syrodor.widgets.MessageDialog;
import syrodor.widgets.PopupMenuItem;
import syrodor.widgets.themes.PresentationTheme;
import syrodor.workbench.Workbench;
import syrodor.workbench.flasks.FlaskPanel2;

/**
 * The program as VirtualLab.main builds it: the main frame, the lab for the default problem and
 * the menus.
 */
/**
 * The program's window, problems, stockroom, tabs, themes and glassware.
 */
public class VirtualLabTest extends LabFixture {

	/**
	 * With the default problem the lab has five menus, a first stockroom folder labelled Stockroom
	 * and a single workbench tab. The two viewers and two tools match what the ProblemView
	 * constructor adds. Running openAction with a null event must open exactly one
	 * LoadHomeworkFrame.
	 */
	@Test
	public void theWindowShowsTheLab() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				String[] menus = { "File", "Edit", "Tools", "View", "Help" };
				for (int i = 0; i < menus.length; i++) {
					assertNotNull(menus[i], menu(menus[i]));
				}
				FileTreeNode root = (FileTreeNode) stockroom().getModel().getRoot();
				assertEquals("Stockroom", ((FileTreeNode) root.getChildAt(0)).getLabel());
				assertEquals(1, app.getWorkspace().getTabCount());
				assertTrue(app.getWorkspace().getSelectedTab() instanceof WorkbenchPanel);
				assertEquals(2, app.getViewers().getPanelCount());
				assertEquals(2, app.getTransferToolbar().getToolCount());
				assertTrue(app.getViewers().isShowing() && app.getTransferToolbar().isShowing());
				app.openAction.actionPerformed(null);
				assertEquals(1, framesOf(LoadHomeworkFrame.class).size());
			}
		});
	}

	/**
	 * The same stockroom root node is kept across all three loads, so each count shows what load's
	 * stockroom.clear and addFileAt left behind.
	 */
	@Test
	public void problemsLoadInTurn() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				app.loadProblem("assignments/Walkthrough.xml");
				FileTreeNode root = (FileTreeNode) stockroom().getModel().getRoot();
				assertEquals(2, root.getChildCount());
				assertEquals("Acids", ((FileTreeNode) root.getChildAt(0)).getLabel());
				// a fresh workbench and the problem's description page
				assertEquals(2, app.getWorkspace().getTabCount());
				assertEquals("Walkthrough", app.getWorkspace().getTab(1).getTitle());
				// the unknown acid has the table's concentration: acid and acetate together
				selectInStockroom("Acids", "Unknown acid");
				Mixture acid = stockroom().getSelectedSolution();
				double total = 0;
				for (int i = 0; i < acid.getSpeciesCount(); i++) {
					String name = acid.getSpecies(i).getSpecies().getName();
					if (name.startsWith("CH")) {
						total += acid.getSpecies(i).getConcentration();
					}
				}
				assertEquals(0.0825, total, 1e-6);
				// the walkthrough offers both tools: one for the pipet, the other for the base
				assertFalse(app.getTransferToolbar().getTool(1).isDisabled());

				app.loadProblem("assignments/Default.xml");
				assertEquals(1, root.getChildCount());
				assertEquals("Stockroom", ((FileTreeNode) root.getChildAt(0)).getLabel());
				assertEquals(1, app.getWorkspace().getTabCount());
				assertFalse(app.getTransferToolbar().getTool(1).isDisabled());

				// a problem that can't be read leaves the lab as it was and says so
				app.loadProblem("assignments/Missing.xml");
				assertEquals(1, framesOf(MessageDialog.class).size());
				assertEquals(1, root.getChildCount());
			}
		});
	}

	/**
	 * kb leaves the REALM filesystem attribute open for each file to finish: BadRealm ends it with
	 * none.xml, Untitled with fs.xml and adds a description page at target/none.htm. The first
	 * load must fail with one dialog, and load's catch leaves Chemistry holding the same
	 * knowledgebase. The second must add no dialog and end with a workbench and a description tab.
	 */
	@Test
	public void aProblemWhoseStockroomFailsKeepsTheChemistryAndAnUntitledPageLoads()
			throws Exception {
		String kb = "<KNOWLEDGEBASE prefix=\"data/\" species=\"species.xml\" reactions=\"reactions.xml\"/>"
				+ "<REALM name=\"default\" driver=\"syrodor.textRealm.TextRealm\" filesystem=\"data/";
		Files.writeString(Paths.get("target/BadRealm.xml"), "<PROBLEM>" + kb + "none.xml\"/></PROBLEM>");
		Files.writeString(Paths.get("target/Untitled.xml"), "<PROBLEM><DESCRIPTION href=\"target/none.htm\"/>"
				+ kb + "fs.xml\"/></PROBLEM>");
		onEdt(new Runnable() {
			public void run() {
				Knowledgebase chemistry = Chemistry.getInstance();
				app.loadProblem("target/BadRealm.xml");
				assertEquals(1, framesOf(MessageDialog.class).size());
				assertSame(chemistry, Chemistry.getInstance());

				app.loadProblem("target/Untitled.xml");
				assertEquals(1, framesOf(MessageDialog.class).size());
				assertEquals(2, app.getWorkspace().getTabCount());
			}
		});
	}

	/**
	 * Retrieve is enabled only while a stockroom solution is selected and puts a flask named after
	 * it on the bench; store is enabled only while a bench widget is selected.
	 */
	@Test
	public void retrieveAndStoreSolutions() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				assertFalse(stockroom().retrieveAction.isEnabled());
				selectInStockroom("Stockroom", "Strong-bases", "1M NaOH");
				assertTrue(stockroom().retrieveAction.isEnabled());
				stockroom().retrieveAction.actionPerformed(null);
				assertEquals(1, bench().getWidgetCount());
				FlaskPanel2 flask = (FlaskPanel2) bench().getWidget(0);
				assertEquals("1M NaOH", flask.getModel().getName());

				assertFalse(stockroom().storeAction.isEnabled());
				bench().selectOnly(flask);
				assertTrue(stockroom().storeAction.isEnabled());
				// After storing, the selection's parent is the Strong-bases directory, and the
				// entry is expected as "1M NaOH 2", a different object from the flask's model. If
				// getChild throws, the exception becomes the failure message.
				stockroom().storeAction.actionPerformed(null);
				Directory bases = (Directory) ((FileTreeNode) stockroom().getSelectionPath()
						.getParentPath().getLastPathComponent()).getUserObject();
				try {
					assertNotSame(flask.getModel(), bases.getChild("1M NaOH 2").getUserObject());
				}
				catch (Exception e) {
					fail("not stored: " + e);
				}
			}
		});
	}

	@Test
	public void tabsAreAddedRenamedReorderedAndClosed() throws Exception {
		final Workspace workspace = app.getWorkspace();
		final JMenu view = menu("View");
		onEdt(new Runnable() {
			public void run() {
				workspace.addWorkbenchTab(false);
				assertEquals(2, workspace.getTabCount());
				assertNotNull(item(view, "Workbench 2"));
				item(view, "Workbench 2").doClick();
				assertEquals(1, workspace.indexOfTab(workspace.getSelectedTab()));

				// a double-click on the tab opens the rename dialog
				AbstractButton tabButton = button(workspace, "Workbench 2");
				tabButton.dispatchEvent(new MouseEvent(tabButton, MouseEvent.MOUSE_CLICKED,
						0, 0, 5, 5, 2, false));
				RenameTabDialog dialog = (RenameTabDialog) framesOf(RenameTabDialog.class)
						.elementAt(0);
				JTextField field = (JTextField) find(dialog, JTextField.class);
				field.setText("Titration");
				field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0,
						KeyEvent.VK_ENTER, '\n'));
			}
		});
		onEdt(new Runnable() {
			public void run() {
				assertEquals("Titration", workspace.getTab(1).getTitle());
				assertNotNull(item(view, "Titration"));

				// drag the selected tab onto the first one
				AbstractButton moved = button(workspace, "Titration");
				AbstractButton first = button(workspace, "Workbench 1");
				moved.dispatchEvent(new MouseEvent(moved, MouseEvent.MOUSE_DRAGGED, 0,
						MouseEvent.BUTTON1_DOWN_MASK, 5, 5, 0, false));
				first.dispatchEvent(new MouseEvent(first, MouseEvent.MOUSE_ENTERED, 0, 0, 5, 5,
						0, false));
				moved.dispatchEvent(new MouseEvent(moved, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5,
						1, false, MouseEvent.BUTTON1));
				assertEquals("Titration", workspace.getTab(0).getTitle());
				assertEquals(0, workspace.indexOfTab(workspace.getSelectedTab()));
				// JMenu.getItem returns null for components that aren't menu items, hence the null
				// checks; the menu order must follow the tabs' new order.
				int titration = -1, bench1 = -1;
				for (int i = 0; i < view.getItemCount(); i++) {
					if (view.getItem(i) != null && "Titration".equals(view.getItem(i).getText())) {
						titration = i;
					}
					if (view.getItem(i) != null && "Workbench 1".equals(view.getItem(i).getText())) {
						bench1 = i;
					}
				}
				assertTrue(titration >= 0 && titration < bench1);

				// closeAction closes the selected tab, Titration, dropping its menu item and
				// leaving Workbench 1 selected.
				workspace.closeAction.actionPerformed(null);
				assertEquals(1, workspace.getTabCount());
				assertNull(item(view, "Titration"));
				assertEquals("Workbench 1", workspace.getSelectedTab().getTitle());
			}
		});
	}

	/**
	 * Choosing Presentation installs a PresentationTheme as Metal's current theme and deselects
	 * Metal; the last click puts the Metal theme back for later tests.
	 */
	@Test
	public void aThemeSwitchAppliesTheTheme() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				JMenu themes = (JMenu) item(menu("View"), "Themes");
				item(themes, "Presentation").doClick();
				assertTrue(MetalLookAndFeel.getCurrentTheme() instanceof PresentationTheme);
				assertTrue(item(themes, "Presentation").isSelected());
				assertFalse(item(themes, "Metal").isSelected());
				item(themes, "Metal").doClick();
			}
		});
	}

	@Test
	public void glasswareFromTheToolbarLandsOnTheBench() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				Toolbar toolbar = ((WorkbenchPanel) app.getWorkspace().getSelectedTab()).getToolbar();
				PopupMenuItem glassware = (PopupMenuItem) toolbar.getButton(Toolbar.GLASSWARE);
				JMenu beakers = null;
				for (int i = 0; i < glassware.getPopupMenu().getComponentCount(); i++) {
					Component c = glassware.getPopupMenu().getComponent(i);
					if (c instanceof JMenu && ((JMenu) c).getText().equals("Beakers")) {
						beakers = (JMenu) c;
					}
				}
				beakers.getItem(0).doClick();
				assertEquals(1, bench().getWidgetCount());
				assertEquals("250 mL Beaker", ((FlaskPanel2) bench().getWidget(0)).getModel()
						.getEnvironment().getName());
			}
		});
	}

	/**
	 * Focus moves asynchronously, so the test thread polls up to 50 times at 100 ms, outside onEdt
	 * so the event thread is free to deliver the change.
	 */
	@Test
	public void aPressOnTheBenchGivesItTheKeys() throws Exception {
		stockroom().requestFocusInWindow();
		for (int i = 0; i < 50 && !stockroom().isFocusOwner(); i++)
			Thread.sleep(100);
		assertTrue(stockroom().isFocusOwner());
		onEdt(new Runnable() {
			public void run() {
				bench().dispatchEvent(new MouseEvent(bench(), MouseEvent.MOUSE_PRESSED, 0,
						InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
			}
		});
		for (int i = 0; i < 50 && !bench().isFocusOwner(); i++)
			Thread.sleep(100);
		assertTrue(bench().isFocusOwner());
	}
}
