/*
 * Runs TestCase.main on its own thread with System.in and System.out swapped for pipes, so this
 * thread reads each printed line and types keys back. At a selection prompt it first selects the
 * first widget on the harness frame's Workbench. At every prompt it waits for the event queue to
 * drain and then sends a newline. The transcript is checked for both pH results and the closing
 * line, and the real streams come back whatever happens.
 */
package syrodor.vlab.stubs;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;

import javax.swing.SwingUtilities;

import org.junit.Test;

import syrodor.workbench.Workbench;

/**
 * Runs the console harness as a tester would: Enter at each prompt, and the retrieved flask
 * selected where the harness asks for a selection.
 */
public class TestCaseTest {

	@Test
	public void theHarnessStepsPassThroughTheStub() throws Exception {
		// The real streams are kept so the finally block can restore them; otherwise later tests
		// would read and print through these pipes.
		InputStream in = System.in;
		PrintStream out = System.out;
		PipedOutputStream keys = new PipedOutputStream();
		// The pipe buffer is 1 << 16 = 65536 bytes, so the harness can print that much ahead of
		// the reader before its writes block.
		PipedInputStream printed = new PipedInputStream(1 << 16);
		System.setIn(new PipedInputStream(keys));
		// Autoflush is on, so each println reaches the pipe at once and readLine sees a prompt as
		// soon as it is printed.
		System.setOut(new PrintStream(new PipedOutputStream(printed), true));
		StringBuffer transcript = new StringBuffer();
		try {
			// main blocks reading System.in, so it needs its own thread while this one plays the
			// keyboard.
			Thread harness = new Thread() {
				public void run() {
					TestCase.main(new String[0]);
				}
			};
			harness.start();
			BufferedReader lines = new BufferedReader(new InputStreamReader(printed));
			String line;
			while ((line = lines.readLine()) != null) {
				transcript.append(line).append('\n');
				// The selection is made on the event thread, before the Enter sent below lets the
				// harness go on.
				if (line.startsWith("Select a solution")) {
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							Workbench bench = (Workbench) find(harnessFrame(), Workbench.class);
							bench.selectOnly(bench.getWidget(0));
						}
					});
				}
				if (line.startsWith("Press <ENTER>") || line.startsWith("Select a solution")) {
					// each load is queued on the event thread: let it finish first
					SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
					keys.write('\n');
					keys.flush();
				}
				// readLine returns null only at end of stream, so breaking on the closing line
				// keeps the loop from waiting for one.
				if (line.equals("Tests complete.")) {
					break;
				}
			}
			// Waits at most 10 seconds for main to return; the asserts run either way.
			harness.join(10000);
		}
		finally {
			System.setIn(in);
			System.setOut(out);
			harnessFrame().dispose();
		}
		String text = transcript.toString();
		// The whole transcript is the assert message, so a failure shows everything the harness
		// printed.
		assertTrue(text, text.contains("ph > 7 && ph < 16: true"));
		assertTrue(text, text.contains("ph > 6.5 && ph < 7.5: true"));
		assertTrue(text, text.contains("Tests complete."));
	}

	/**
	 * Returns the first of all the application's frames that is a TestCase, or null if there is
	 * none.
	 */
	static Frame harnessFrame() {
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++) {
			if (frames[i] instanceof TestCase) {
				return frames[i];
			}
		}
		return null;
	}

	/**
	 * Depth-first search of c's tree: each child is tested against type before its own children
	 * are searched, and null means no match.
	 */
	static Component find(Container c, Class type) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component child = c.getComponent(i);
			if (type.isInstance(child)) {
				return child;
			}
			if (child instanceof Container) {
				Component found = find((Container) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
