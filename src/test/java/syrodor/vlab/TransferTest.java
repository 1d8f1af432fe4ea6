/*
 * Drives the transfer bar on a workbench. retrieve puts a stockroom solution on the bench and
 * returns its flask, link makes one flask the source and another the recipient, and pour types an
 * amount into the current tool's text field and presses Enter. The tests check the recipient's
 * volume in liters, the species and other viewers, the invalid-amount dialogs, the pipet's
 * exact-volume rule, and the enabling of the bar as roles and tabs change. Each test runs inside a
 * single onEdt call.
 */
package syrodor.vlab;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

import syrodor.chemistry.Mixture;
import syrodor.util.Symbols;
import syrodor.vlab.viewer.SpeciesViewer;
import syrodor.widgets.MessageDialog;
import syrodor.workbench.flasks.FlaskPanel2;

/**
 * Pouring with the transfer bar between the flasks of a workbench, and reading the viewers.
 */
public class TransferTest extends LabFixture {

	/** Retrieves a stockroom solution onto the bench and returns its flask. */
	FlaskPanel2 retrieve(String folder, String name) {
		selectInStockroom("Stockroom", folder, name);
		stockroom().retrieveAction.actionPerformed(null);
		// Takes the last widget, which is the retrieved flask when retrieval appends it to the
		// bench.
		return (FlaskPanel2) bench().getWidget(bench().getWidgetCount() - 1);
	}

	void link(FlaskPanel2 source, FlaskPanel2 recipient) {
		// Each role action applies to the flask selected just before it; the recipient is set
		// last, so it stays selected afterwards.
		bench().selectOnly(source);
		bench().setAsSourceAction.actionPerformed(null);
		bench().selectOnly(recipient);
		bench().setAsRecipientAction.actionPerformed(null);
	}

	/** Types the amount into the transfer bar's current tool and presses Enter. */
	void pour(String amount) {
		// The first JTextField in the bar is the current tool's amount field.
		JTextField field = (JTextField) find(app.getTransferToolbar(), JTextField.class);
		field.setText(amount);
		field.postActionEvent();
	}

	void useTool(String name) {
		// Tools > Transfer Bar is a submenu with one item per tool name.
		item((JMenu) item(menu("Tools"), "Transfer Bar"), name).doClick();
	}

	/** The species viewer's rows: plain species name, value. */
	Vector rows() {
		JTable table = (JTable) find((SpeciesViewer) app.getViewers().getPanel(0), JTable.class);
		Vector rows = new Vector();
		for (int i = 0; i < table.getRowCount(); i++) {
			rows.addElement(new String[] { Symbols.toKey(table.getValueAt(i, 0).toString()),
					table.getValueAt(i, 1).toString() });
		}
		return rows;
	}

	String value(String species) {
		Vector rows = rows();
		for (int i = 0; i < rows.size(); i++) {
			// The first row whose key matches wins; null when the species is absent or the viewer
			// shows no rows.
			if (((String[]) rows.elementAt(i))[0].equals(species)) {
				return ((String[]) rows.elementAt(i))[1];
			}
		}
		return null;
	}

	@Test
	public void acidPouredIntoBaseShowsNeutralAndWarmer() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				FlaskPanel2 base = retrieve("Strong-bases", "1M NaOH");
				FlaskPanel2 acid = retrieve("Strong-acids", "3M HCl");
				assertFalse(app.getTransferToolbar().isEnabled());
				link(acid, base);
				assertTrue(app.getTransferToolbar().isEnabled());
				// 33.333333 mL, as the console harness pours: the equivalence point (33.33 mL
				// leaves 1e-5 mol of the base, pH 9.5)
				useTool("Precise");
				pour("33.333333");
				// 0.1 L of base plus 0.0333 L of acid gives about 0.13333 L.
				assertEquals(0.13333, base.getModel().getLiquidVolume(), 1e-4);

				// The base stays selected from link: the viewers follow its changes.
				double pH = -Math.log10(Double.parseDouble(value("H+")));
				// The H+ value is read as a concentration, so -log10 gives the pH: 1e-7 gives 7.
				assertTrue("pH " + pH, pH > 6.5 && pH < 7.5);
				assertNotNull(value("Na+"));
				assertNotNull(value("Cl-"));
				// Panel 1 of the viewers holds the selected solution; above 303 K means the mixing
				// warmed it.
				assertTrue(app.getViewers().getPanel(1).getSolution().getTemperature() > 303);
			}
		});
	}

	@Test
	public void removedFlasksLoseTheirRoles() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				FlaskPanel2 base = retrieve("Strong-bases", "1M NaOH");
				FlaskPanel2 acid = retrieve("Strong-acids", "3M HCl");
				link(acid, base);
				bench().selectAllAction.actionPerformed(null);
				// Removing both flasks must clear both roles and disable the bar, which is enabled
				// only once both roles are set.
				bench().removeSelectedAction.actionPerformed(null);
				assertNull(bench().getSourceFlask());
				assertNull(bench().getRecipientFlask());
				assertFalse(app.getTransferToolbar().isEnabled());
			}
		});
	}

	@Test
	public void textThatIsNotAnAmountPoursNothing() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				FlaskPanel2 base = retrieve("Strong-bases", "1M NaOH");
				FlaskPanel2 acid = retrieve("Strong-acids", "3M HCl");
				link(acid, base);
				String[] tools = { "Significant Figures", "Precise" };
				for (int t = 0; t < tools.length; t++) {
					useTool(tools[t]);
					// "abc" and the empty text each raise one dialog, so two per tool, the first
					// titled "Invalid amount!".
					pour("abc");
					pour("");
					Vector dialogs = framesOf(MessageDialog.class);
					assertEquals(tools[t], 2, dialogs.size());
					assertEquals("Invalid amount!", ((MessageDialog) dialogs.elementAt(0)).getTitle());
					// Closing the dialogs before the next tool lets its count start from zero.
					for (int i = 0; i < dialogs.size(); i++) {
						((MessageDialog) dialogs.elementAt(i)).setClosed(true);
					}
				}
				// After the four invalid pours the base still holds its 0.1 L.
				assertEquals(0.1, base.getModel().getLiquidVolume(), 1e-9);
			}
		});
	}

	@Test
	public void aPipetDeliversExactlyItsVolume() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				FlaskPanel2 base = retrieve("Strong-bases", "1M NaOH");
				bench().pipetAction4.actionPerformed(null);
				FlaskPanel2 pipet = (FlaskPanel2) bench().getWidget(1);
				try {
					// Fills the pipet with 0.025 L of base through the model directly, without the
					// bar.
					pipet.getModel().mix(base.getModel(), 0.025);
				}
				catch (Exception e) {
					fail(e.toString());
				}
				bench().beakerAction1.actionPerformed(null);
				FlaskPanel2 beaker = (FlaskPanel2) bench().getWidget(2);
				link(pipet, beaker);

				// "25" is refused with a hint titled "Invalid Amount!" and pours nothing; "25.00"
				// is then accepted and delivers the full 0.025 L.
				pour("25");
				MessageDialog hint = (MessageDialog) framesOf(MessageDialog.class).elementAt(0);
				assertEquals("Invalid Amount!", hint.getTitle());
				assertEquals(0.0, beaker.getModel().getTotalVolume(), 0.0);
				hint.setClosed(true);

				pour("25.00");
				assertEquals(0.025, beaker.getModel().getTotalVolume(), 1e-9);
			}
		});
	}

	@Test
	public void viewersSwitchOffAndTheBarFollowsTheTab() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				FlaskPanel2 base = retrieve("Strong-bases", "1M NaOH");
				FlaskPanel2 acid = retrieve("Strong-acids", "3M HCl");
				link(acid, base);
				bench().selectOnly(base);
				assertNotNull(value("Na+"));
				// The Species item switches its viewer off; a disabled viewer shows no rows.
				item((JMenu) item(menu("Tools"), "Viewers"), "Species").doClick();
				assertFalse(app.getViewers().getPanel(0).isEnabled());
				assertEquals(0, rows().size());

				// A new workbench tab has no linked flasks, so the bar is disabled there; going
				// back to tab 0 enables it again with the earlier roles.
				app.getWorkspace().addWorkbenchTab(true);
				assertFalse(app.getTransferToolbar().isEnabled());
				app.getWorkspace().selectTab(0);
				assertTrue(app.getTransferToolbar().isEnabled());
				useTool("Precise");
				pour("10");
				Mixture recipient = base.getModel();
				// 10 mL into 0.1 L gives 0.11 L, so the pour still reached the first tab's
				// recipient.
				assertEquals(0.11, recipient.getLiquidVolume(), 1e-9);
			}
		});
	}

	@Test
	public void theSignificantFiguresHintKeepsTheAmountsMagnitude() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				FlaskPanel2 base = retrieve("Strong-bases", "1M NaOH");
				bench().beakerAction1.actionPerformed(null);
				// the base's 250 mL flask takes amounts in hundreds
				link(base, (FlaskPanel2) bench().getWidget(1));
				useTool("Significant Figures");
				// 1250 with the significant-figures tool raises a hint that suggests 1000, the
				// same order of magnitude.
				pour("1250");
				MessageDialog hint = (MessageDialog) framesOf(MessageDialog.class).elementAt(0);
				assertTrue(HelpTest.texts(hint.getContentPane()).endsWith("Perhaps you meant 1000?"));
			}
		});
	}
}
