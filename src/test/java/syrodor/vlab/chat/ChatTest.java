/*
 * Tests the chat against a local ngircd that startServer launches once for the class. The lab's
 * ChatManager connects as alice through its connect dialog, while a raw socket plays bob by
 * writing IRC lines itself. Replies arrive asynchronously, so each check is a Condition that await
 * evaluates repeatedly on the event thread. The last three tests build a ChatChannel directly and
 * feed it messages through dispatch.
 */
package syrodor.vlab.chat;

import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import syrodor.chat.ChatChannel;
import syrodor.chat.IrcConnection;
import syrodor.chat.messages.ActionMessage;
import syrodor.chat.messages.ErrorMessage;
import syrodor.chat.messages.JoinMessage;
import syrodor.chat.messages.PartMessage;
import syrodor.chat.messages.ServerMessage;
import syrodor.chat.messages.TextMessage;
import syrodor.chat.widgets.ChatPanel;
import syrodor.chat.widgets.InputPanel;
import syrodor.vlab.LabFixture;
import syrodor.vlab.workspace.Workspace;

/**
 * Chat through ChatManager as the program joins it, against ngircd on this machine
 * (stubs/ngircd/ngircd.conf; the pom points chat.host and chat.port at it).
 */
public class ChatTest extends LabFixture {

	static Process server;

	/**
	 * Uses /usr/sbin/ngircd when present, else a PATH lookup, runs it in the foreground (-n) and
	 * logs to target/ngircd.log. It then tries the port up to 100 times, 100 ms apart, returning
	 * on the first accepted connection. After about 10 s it gives up silently, and later waits
	 * fail instead.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		String ngircd = new File("/usr/sbin/ngircd").exists() ? "/usr/sbin/ngircd" : "ngircd";
		server = new ProcessBuilder(ngircd, "-n", "-f", "stubs/ngircd/ngircd.conf")
				.redirectErrorStream(true).redirectOutput(new File("target/ngircd.log")).start();
		for (int i = 0; i < 100; i++) {
			try {
				new Socket("127.0.0.1", 16667).close();
				return;
			}
			catch (Exception notYet) {
				Thread.sleep(100);
			}
		}
	}

	/**
	 * waitFor holds the class until the killed process has exited.
	 */
	@AfterClass
	public static void stopServer() throws Exception {
		server.destroy();
		server.waitFor();
	}

	interface Condition {
		boolean holds();
	}

	/** Waits, on the event thread, until the condition holds. */
	static void await(final String what, final Condition c) throws Exception {
		final boolean[] held = new boolean[1];
		for (int i = 0; i < 100 && !held[0]; i++) {
			Thread.sleep(50);
			onEdt(new Runnable() {
				public void run() {
					held[0] = c.holds();
				}
			});
		}
		assertTrue(what, held[0]);
	}

	/**
	 * Returns the chat of the first ChatWindow tab with this name, or null, which the tests read
	 * as the tab being gone.
	 */
	ChatChannel channel(String name) {
		Workspace w = app.getWorkspace();
		for (int i = 0; i < w.getTabCount(); i++) {
			if (w.getTab(i) instanceof ChatWindow
					&& ((ChatWindow) w.getTab(i)).getChat().getName().equals(name)) {
				return ((ChatWindow) w.getTab(i)).getChat();
			}
		}
		return null;
	}

	/**
	 * A missing tab says nothing; only ServerMessage instances are searched, by substring.
	 */
	boolean says(String channel, String text) {
		ChatChannel chat = channel(channel);
		Vector messages = chat == null ? new Vector() : chat.getMessages();
		for (int i = 0; i < messages.size(); i++) {
			if (messages.elementAt(i) instanceof ServerMessage
					&& ((ServerMessage) messages.elementAt(i)).getText().contains(text)) {
				return true;
			}
		}
		return false;
	}

	/** Types a line into the chat window's input field. */
	void type(final String channel, final String line) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				for (int i = 0; i < app.getWorkspace().getTabCount(); i++) {
					if (app.getWorkspace().getTab(i) instanceof ChatWindow
							&& ((ChatWindow) app.getWorkspace().getTab(i)).getChat().getName()
									.equals(channel)) {
						JTextField field = (JTextField) find(app.getWorkspace().getTab(i),
								JTextField.class);
						field.setText(line);
						field.postActionEvent();
					}
				}
			}
		});
	}

	void connectAs(final String nick) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				app.getChatManager().connectAction.actionPerformed(null);
				ConnectDialog dialog = (ConnectDialog) framesOf(ConnectDialog.class).elementAt(0);
				((JTextField) find(dialog, JTextField.class)).setText(nick);
				button(dialog, "Ok").doClick();
			}
		});
	}

	@Test
	public void connectJoinTalkAndDisconnect() throws Exception {
		connectAs("alice");
		await("welcome and message of the day", new Condition() {
			public boolean holds() {
				return says("SERVER", "Welcome") && says("SERVER", "virtual lab chat");
			}
		});
		assertFalse(app.getChatManager().connectAction.isEnabled());

		type("SERVER", "/join #lab");
		await("channel tab with its members", new Condition() {
			public boolean holds() {
				return channel("#lab") != null && channel("#lab").getUsers().contains("alice");
			}
		});

		Socket bob = new Socket("127.0.0.1", 16667);
		PrintWriter out = new PrintWriter(bob.getOutputStream(), true);
		BufferedReader in = new BufferedReader(new InputStreamReader(bob.getInputStream()));
		// IRC lines end in CRLF; PrintWriter autoflushes only on println, so the explicit flush
		// sends them.
		out.print("NICK bob\r\nUSER bob - - :bob\r\nJOIN #lab\r\nPRIVMSG #lab :hello all\r\n"
				+ "PRIVMSG alice :psst\r\n");
		out.flush();
		await("bob in the channel and his message", new Condition() {
			public boolean holds() {
				return channel("#lab").getUsers().contains("bob") && says("#lab", "hello all");
			}
		});
		await("bob's private message in its own tab", new Condition() {
			public boolean holds() {
				return says("bob", "psst");
			}
		});

		type("#lab", "/me waves");
		await("the action", new Condition() {
			public boolean holds() {
				Vector m = channel("#lab").getMessages();
				return m.lastElement() instanceof ActionMessage
						&& ((ActionMessage) m.lastElement()).getText().equals("waves");
			}
		});

		type("SERVER", "/join #quiet");
		await("second channel", new Condition() {
			public boolean holds() {
				return channel("#quiet") != null;
			}
		});
		// /part without a channel name leaves the channel of its own tab and closes that tab.
		type("#quiet", "/part");
		await("/part closes the channel", new Condition() {
			public boolean holds() {
				return channel("#quiet") == null;
			}
		});

		onEdt(new Runnable() {
			public void run() {
				app.getChatManager().disconnectAction.actionPerformed(null);
				assertTrue(app.getChatManager().connectAction.isEnabled());
				assertTrue(channel("#lab").getUsers().isEmpty());
			}
		});
		// Reads bob's socket until the server relays alice's QUIT; readLine returns null at end of
		// stream, ending the loop with quit still false.
		String line;
		boolean quit = false;
		while (!quit && (line = in.readLine()) != null) {
			quit = line.startsWith(":alice!") && line.contains(" QUIT ");
		}
		assertTrue(quit);

		// connecting again rejoins the channel, whose members are listed afresh
		connectAs("alice");
		// Exactly two members rules out names from before the disconnect being listed twice.
		await("the members once each", new Condition() {
			public boolean holds() {
				Vector users = channel("#lab").getUsers();
				return users.size() == 2 && users.contains("alice") && users.contains("bob");
			}
		});
		bob.close();
	}

	@Test
	public void anEmptyNicknameOrAnUnreachableServerConnectsNothing() throws Exception {
		// With an empty nickname Ok closes the dialog without connecting: connect stays enabled
		// and no SERVER tab opens.
		connectAs("");
		onEdt(new Runnable() {
			public void run() {
				assertEquals(0, framesOf(ConnectDialog.class).size());
				assertTrue(app.getChatManager().connectAction.isEnabled());
				assertNull(channel("SERVER"));

				// With chat.port set to 1 the connection fails and must leave an ErrorMessage last
				// in the SERVER tab; the finally restores 16667 so later tests reach the server.
				System.setProperty("chat.port", "1");
				try {
					new ChatManager(app).connect("carol");
				}
				finally {
					System.setProperty("chat.port", "16667");
				}
				Vector messages = channel("SERVER").getMessages();
				assertTrue(messages.lastElement() instanceof ErrorMessage);
			}
		});
	}

	/**
	 * Join names may carry @ or + prefixes; two of three remain after bob parts, so "+bob" was
	 * stored in a form his part removed.
	 */
	@Test
	public void aVoicedMemberWhoLeavesIsNoLongerListed() {
		ChatChannel chat = new ChatChannel("#lab", new IrcConnection("127.0.0.1", 16667));
		chat.dispatch(new JoinMessage("#lab", "@alice +bob carol"));
		chat.dispatch(new PartMessage("#lab", "bob"));
		assertEquals(2, chat.getUsers().size());
	}

	@Test
	public void theTranscriptGrowsWithEachMessage() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				ChatChannel chat = new ChatChannel("#lab", new IrcConnection("127.0.0.1", 16667));
				ChatPanel panel = new ChatPanel(chat);
				chat.addListener(panel);
				chat.dispatch(new TextMessage("#lab", "bob", "one"));
				int one = panel.getPreferredSize().height;
				chat.dispatch(new TextMessage("#lab", "bob", "two"));
				assertTrue(one > 0 && panel.getPreferredSize().height > one);
			}
		});
	}

	@Test
	public void tabCompletesAMembersName() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				ChatChannel chat = new ChatChannel("#lab", new IrcConnection("127.0.0.1", 16667));
				chat.dispatch(new JoinMessage("#lab", "alice bob carol"));
				JFrame frame = new JFrame();
				frame.add(new InputPanel(chat));
				frame.pack();
				frame.setVisible(true);
				JTextField field = (JTextField) find(frame.getContentPane(), JTextField.class);
				// Press, typed and release events mimic a real Tab key; "ca" matches only carol,
				// so the field must read "hi carol".
				field.setText("hi ca");
				field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_TAB, '\t'));
				field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\t'));
				field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_TAB, '\t'));
				frame.dispose();
				assertEquals("hi carol", field.getText());
			}
		});
	}
}
