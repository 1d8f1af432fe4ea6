/*
 * Holds a single text field that hands its text to the channel model on Enter and then clears it,
 * and completes nicknames when Tab is pressed. Focus given to the panel is passed on to the field.
 */
package syrodor.chat.widgets;

import syrodor.chat.ChatChannel;
import syrodor.international.Messages;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * A panel to take input from the user.
 */
public class InputPanel extends JPanel {

	private JTextField input = new JTextField() {

		// A Tab press arrives as pressed, typed and released events; only pressed and released
		// carry VK_TAB, so the flag is set during the typed event between them, which runs
		// completeName and is then processed normally.
		private boolean tabToggle = false;

		{
			addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					sendInput();
				}
			});
			// With Tab's keymap binding removed, Tab inserts nothing into the text; with focus
			// traversal keys off, Tab reaches processKeyEvent instead of moving the focus.
			KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
			getKeymap().removeKeyStrokeBinding(ks);
			setFocusTraversalKeysEnabled(false);
		}

		public void processKeyEvent(KeyEvent event) {

			boolean pressedTab = event.getKeyCode() == KeyEvent.VK_TAB;

			if (pressedTab) {
				this.tabToggle = !this.tabToggle;
				event.consume();
			} else {
				if (this.tabToggle) {
					completeName();
				}
				super.processKeyEvent(event);
			}
		}
	};

	private JLabel label = new JLabel(Messages.translate("Say: "));

	private ChatChannel model;

	public InputPanel(ChatChannel model) {
		super();

		this.model = model;

		this.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				InputPanel.this.input.requestFocus();
			}
		});
		this.setLayout(new BorderLayout());
		this.add(input, BorderLayout.CENTER);
		this.add(label, BorderLayout.WEST);
	}

	protected void sendInput() {
		String toBeSubmitted = this.input.getText();
		// Empty text is submitted too; the field is cleared only after submit returns.
		this.model.submit(toBeSubmitted);
		this.input.setText("");
	}

	protected void completeName() {
		String currentInput = this.input.getText();

		if (currentInput.length() == 0) {
			return;
		}

		if (this.model.getUsers().size() == 0) {
			return;
		}

		int cursorPos = this.input.getCaretPosition();

		// Locate start of the stub
		int stubStart = 0;
		// Walks space positions from the start until reaching or passing the caret, keeping the
		// last one before it. Example: "hi bo" with the caret at 5 stops at the space at 2, which
		// the check below skips, giving stub "bo".
		int temp = 0;
		while (temp != -1 && temp < cursorPos) {
			stubStart = temp;
			temp = currentInput.indexOf(" ", stubStart + 1);
		}
		if (currentInput.charAt(stubStart) == ' ') {
			stubStart++;
		}

		// get stub
		String stub = this.input.getText().substring(stubStart, cursorPos);

		if (stub.length() > 0) {
			// search
			Enumeration e = this.model.getUsers().elements();
			int matches = 0;
			String match = null;
			String lowerStub = stub.toLowerCase();
			while (e.hasMoreElements()) {
				String user = (String) e.nextElement();
				String lowerUser = user.toLowerCase();
				// Case-insensitive prefix match over all users; match keeps the last hit.
				if (lowerUser.startsWith(lowerStub)) {
					matches++;
					match = user;
				}
			}

			// Only a unique match replaces the stub, so "bo" with users bob and Bobby changes
			// nothing.
			if (matches == 1) {
				// make selection of users name
				this.input.setSelectionStart(stubStart);
				this.input.setSelectionEnd(cursorPos);
				// replace
				this.input.replaceSelection(match);
			}
		}
	}
}
