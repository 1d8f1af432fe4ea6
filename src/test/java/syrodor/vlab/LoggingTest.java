/*
 * Checks that the student's actions are sent to a log service when the vlab.log.user, session and
 * url system properties are set. A LogService started from stubs/logservice on port 8094 writes
 * one line per record to target/actions.log; actions polls that file and extracts each actionId,
 * so the tests compare only records added after a count taken first. The properties are set once
 * for the class; after all tests they are cleared and the service is stopped.
 */
package syrodor.vlab;

import static org.junit.Assert.*;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import syrodor.vlab.workbench.WorkbenchPanel;
import syrodor.workbench.Workbench;
import syrodor.workbench.flasks.FlaskPanel2;

/**
 * The student's actions go to the log service (the stand-in of stubs/logservice) when the
 * session settings are given.
 */
public class LoggingTest extends LabFixture {

	static final File LOG = new File("target/actions.log");
	static Process service;

	@BeforeClass
	public static void startService() throws Exception {
		LOG.delete();
		// The current JDK's java launcher runs the service straight from its source file, with the
		// port and the log path as arguments.
		service = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/logservice/LogService.java", "8094", LOG.getPath()).start();
		// Up to 200 connection attempts 100 ms apart, about 20 s, before the properties are set.
		for (int i = 0; i < 200; i++) {
			try {
				new Socket("localhost", 8094).close();
				break;
			}
			catch (Exception notYet) {
				Thread.sleep(100);
			}
		}
		System.setProperty("vlab.log.user", "student");
		System.setProperty("vlab.log.session", "s-42");
		System.setProperty("vlab.log.url", "http://localhost:8094/log");
	}

	@AfterClass
	public static void stopService() throws Exception {
		System.clearProperty("vlab.log.user");
		System.clearProperty("vlab.log.session");
		System.clearProperty("vlab.log.url");
		service.destroy();
		service.waitFor();
	}

	/** Adds a beaker, retrieves the base and the acid and pours 10 mL of acid into the base. */
	void work() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				Workbench bench = bench();
				bench.beakerAction1.actionPerformed(null);
				selectInStockroom("Stockroom", "Strong-bases", "1M NaOH");
				stockroom().retrieveAction.actionPerformed(null);
				selectInStockroom("Stockroom", "Strong-acids", "3M HCl");
				stockroom().retrieveAction.actionPerformed(null);
				// Widgets 0, 1 and 2 are the beaker, the NaOH and the HCl in the order they were
				// added, so the acid is the source and the base the recipient.
				bench.selectOnly(bench.getWidget(2));
				bench.setAsSourceAction.actionPerformed(null);
				bench.selectOnly(bench.getWidget(1));
				bench.setAsRecipientAction.actionPerformed(null);
				app.getTransferToolbar().selectTool(1);
				JTextField field = (JTextField) find(app.getTransferToolbar(), JTextField.class);
				field.setText("10");
				field.postActionEvent();
				// The base's 0.1 L plus the 10 mL poured makes 0.11 L.
				assertEquals(0.11, ((FlaskPanel2) bench.getWidget(1)).getModel().getLiquidVolume(),
						1e-9);
			}
		});
	}

	/** The action ids logged so far, once the log holds count records. */
	Vector actions(int count) throws Exception {
		List lines = new Vector();
		for (int i = 0; i < 100; i++) {
			// Rereads the whole file on each try, up to 100 tries 50 ms apart; if the count is
			// never reached it returns what it has, and the caller's equality check then fails.
			lines = LOG.exists() ? Files.readAllLines(LOG.toPath()) : lines;
			if (lines.size() >= count) {
				break;
			}
			Thread.sleep(50);
		}
		Vector ids = new Vector();
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.get(i);
			assertTrue(line, line.contains("sessionId=s-42"));
			// The regex keeps the uppercase-and-underscore id after "actionId="; a line without
			// one is kept whole.
			ids.addElement(line.replaceAll(".*actionId=([A-Z_]+).*", "$1"));
		}
		return ids;
	}

	@Test
	public void actionsAreLoggedInOrder() throws Exception {
		// actions(0) returns at once with every record written so far, the baseline for this test.
		int before = actions(0).size();
		work();
		// Eight records: an ADD_SOLUTION and a WORKBENCH_ADD for each of the beaker and the two
		// retrieved flasks, then SOLUTION_POUR_AWAY and SOLUTION_MIX for the pour.
		Vector ids = actions(before + 8);
		assertEquals("[ADD_SOLUTION, WORKBENCH_ADD, ADD_SOLUTION, WORKBENCH_ADD, ADD_SOLUTION, "
				+ "WORKBENCH_ADD, SOLUTION_POUR_AWAY, SOLUTION_MIX]",
				ids.subList(before, ids.size()).toString());
	}

	void reload() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				app.loadProblem("assignments/Default.xml");
			}
		});
	}

	@Test
	public void withoutSettingsNothingIsSentAndWithoutTheServiceTheLabWorks() throws Exception {
		int before = actions(0).size();
		System.clearProperty("vlab.log.session");
		System.clearProperty("vlab.log.user");
		System.clearProperty("vlab.log.url");
		// Each phase reloads the default problem before work, so work finds the bench laid out as
		// it expects.
		reload();
		work();

		System.setProperty("vlab.log.session", "s-42");
		// Session and url are set but the user is not, and the url points at port 8095, where
		// nothing listens; work must still finish and its assertion hold.
		System.setProperty("vlab.log.url", "http://localhost:8095/log");
		reload();
		work();

		// with the service back, a beaker is the next record: nothing came between
		System.setProperty("vlab.log.url", "http://localhost:8094/log");
		reload();
		onEdt(new Runnable() {
			public void run() {
				bench().beakerAction1.actionPerformed(null);
			}
		});
		// Only two new records: anything the first two phases had sent or held back would show up
		// in between.
		Vector ids = actions(before + 2);
		assertEquals("[ADD_SOLUTION, WORKBENCH_ADD]", ids.subList(before, ids.size()).toString());
		// Restores the user value that the class set once, for the tests that run after this one.
		System.setProperty("vlab.log.user", "student");
	}
}
