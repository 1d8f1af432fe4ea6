/*
 * Opens the Load Homework dialog through the app's open action and drives its tree. The local
 * repository is listed, and the remote one only while a local HTTP server on port 8093 serves
 * stubs/web; choosing a problem and pressing Ok loads it, which shows as the stockroom's first
 * top-level folder changing from "Stockroom" to the problem's. The @Before clears a static cached
 * model so each test's dialog reads the repositories afresh; openDialog sets dialog and tree for
 * the later steps.
 */
package syrodor.vlab;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.Vector;

import javax.swing.JTree;

import org.junit.Before;
import org.junit.Test;

import syrodor.realm.filesystem.views.FileTreeNode;
import syrodor.vlab.problems.LoadHomeworkFrame;
import syrodor.vlab.problems.ProblemBrowserPanel;
import syrodor.widgets.TreeTable;

/**
 * File > Open: the Load Homework dialog lists the local and the remote problems and loads the
 * chosen one.
 */
public class LoadHomeworkTest extends LabFixture {

	@Before
	public void forgetRepositories() throws Exception {
		// the dialog reads the repositories once for all later dialogs
		Field cached = ProblemBrowserPanel.class.getDeclaredField("cachedModel");
		// setAccessible lets the test set the static field to null whatever its access, so the
		// next dialog rebuilds the model.
		cached.setAccessible(true);
		cached.set(null, null);
	}

	LoadHomeworkFrame dialog;
	JTree tree;

	void openDialog() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				app.openAction.actionPerformed(null);
				dialog = (LoadHomeworkFrame) framesOf(LoadHomeworkFrame.class).elementAt(0);
				// The tree is the one inside the first TreeTable found in the dialog.
				tree = ((TreeTable) find(dialog, TreeTable.class)).getTree();
			}
		});
	}

	/** The labels of the tree's rows, expanding every row. */
	Vector rows() {
		Vector rows = new Vector();
		// Expanding a row during the loop makes getRowCount grow, so each row's children are
		// listed and visited in the same pass.
		for (int i = 0; i < tree.getRowCount(); i++) {
			tree.expandRow(i);
			rows.addElement(tree.getPathForRow(i).getLastPathComponent().toString());
		}
		return rows;
	}

	void chooseAndConfirm(String title) {
		tree.setSelectionRow(rows().indexOf(title));
		button(dialog, "Ok").doClick();
	}

	String firstMount() {
		FileTreeNode root = (FileTreeNode) stockroom().getModel().getRoot();
		// The label of the first top-level folder shows which problem is loaded: "Stockroom" for
		// the default one, "Acids" for both problems loaded here.
		return ((FileTreeNode) root.getChildAt(0)).getLabel();
	}

	@Test
	public void aLocalProblemIsChosenAndLoaded() throws Exception {
		openDialog();
		onEdt(new Runnable() {
			public void run() {
				Vector rows = rows();
				assertTrue(rows.toString(), rows.contains("Local Problems"));
				assertTrue(rows.contains("Default Stockroom"));
				assertFalse(rows.contains("Remote Problems"));

				// a repository is not a problem: Ok does nothing
				tree.setSelectionRow(rows.indexOf("Local Problems"));
				button(dialog, "Ok").doClick();
				assertEquals("Stockroom", firstMount());

				chooseAndConfirm("Walkthrough");
				assertEquals("Acids", firstMount());
				// Loading a problem closes the dialog.
				assertEquals(0, framesOf(LoadHomeworkFrame.class).size());
			}
		});
		// A new dialog has to be opened for Cancel, because Ok closed the first one.
		openDialog();
		onEdt(new Runnable() {
			public void run() {
				button(dialog, "Cancel").doClick();
				assertEquals(0, framesOf(LoadHomeworkFrame.class).size());
			}
		});
	}

	@Test
	public void aRemoteProblemIsListedAndLoaded() throws Exception {
		Process server = new ProcessBuilder("python3", "-m", "http.server", "8093", "--bind",
				"127.0.0.1", "--directory", "stubs/web").redirectErrorStream(true)
				.redirectOutput(new File("target/web-stand-in.log")).start();
		try {
			// Tries to connect up to 100 times, 100 ms apart (about 10 s); if the server never
			// answers the test goes on anyway and fails in the dialog.
			for (int i = 0; i < 100; i++) {
				try {
					new Socket("localhost", 8093).close();
					break;
				}
				catch (Exception notYet) {
					Thread.sleep(100);
				}
			}
			openDialog();
			onEdt(new Runnable() {
				public void run() {
					Vector rows = rows();
					assertTrue(rows.toString(), rows.contains("Remote Problems"));
					chooseAndConfirm("Silver chloride precipitation");
					assertEquals("Acids", firstMount());
					assertEquals("Salts", ((FileTreeNode) ((FileTreeNode) stockroom().getModel()
							.getRoot()).getChildAt(1)).getLabel());
					// a tool the problem doesn't list is not offered
					assertTrue(app.getTransferToolbar().getTool(1).isDisabled());
				}
			});
		}
		finally {
			// waitFor after destroy lets the server process end before the test returns.
			server.destroy();
			server.waitFor();
		}
	}

	@Test
	public void aSingleClickLeftOfAProblemDoesNotLoadIt() throws Exception {
		openDialog();
		onEdt(new Runnable() {
			public void run() {
				TreeTable table = (TreeTable) find(dialog, TreeTable.class);
				// The column-0 cell of the Walkthrough row, pressed one pixel inside its top-left
				// corner as a single click of button 1.
				Rectangle cell = table.getCellRect(rows().indexOf("Walkthrough"), 0, false);
				table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, cell.x + 1,
						cell.y + 1, 1, false, MouseEvent.BUTTON1));
				// The dialog stays open and the default problem stays loaded.
				assertEquals(1, framesOf(LoadHomeworkFrame.class).size());
				assertEquals("Stockroom", firstMount());
			}
		});
	}
}
