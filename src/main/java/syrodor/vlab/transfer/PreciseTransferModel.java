package syrodor.vlab.transfer;

import syrodor.chemistry.Mixture;
import syrodor.international.Messages;
import syrodor.widgets.EditContext;
import syrodor.widgets.MessageDialog;
import syrodor.widgets.event.WidgetEvent;
import syrodor.widgets.event.WidgetEventHandler;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * This TransferTool transfers exactly the amount typed in its field: the transfer button, or
 * Enter in the field, pours it from the source into the target, and the reverse button pours it
 * back.
 **/
public class PreciseTransferModel extends TransferTool {
	protected JTextField amountField = new JTextField(6);
	protected Mixture source;
	protected Mixture target;
	private JButton transferButton = new JButton(Messages.translate("Transfer"));
	private JButton swapButton = new JButton(Messages.translate("Reverse"));

	public PreciseTransferModel() {
		setLayout(new FlowLayout(FlowLayout.LEFT, 4, 0));
		ActionListener forward = new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				transfer(false);
			}
		};
		// Enter in the field and the transfer button share one listener.
		amountField.addActionListener(forward);
		transferButton.addActionListener(forward);
		swapButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				transfer(true);
			}
		});
		add(amountField);
		add(new JLabel(Messages.translate("ml")));
		add(transferButton);
		add(swapButton);
	}

	/**
	 * Keeps the linked mixtures for the transfer.
	 */
	public void updateAvailability(Mixture src, Mixture tgt) {
		this.source = src;
		this.target = tgt;
		super.updateAvailability(src, tgt);
	}

	public void setEnabled(boolean b) {
		super.setEnabled(b);
		// The parts follow the state that super.setEnabled leaves, not b itself.
		amountField.setEnabled(isEnabled());
		transferButton.setEnabled(isEnabled());
		swapButton.setEnabled(isEnabled());
	}

	/**
	 * Transfers the typed amount in mL (an "ml" after the number is allowed), back from the target
	 * when swap is true; text that is not a number shows a message and transfers nothing.
	 **/
	public void transfer(boolean swap) {
		// Lower-casing also accepts "ML" and "mL", so "5 mL" gives "5".
		String answer = amountField.getText().toLowerCase().trim();
		if (answer.endsWith("ml"))
			answer = answer.substring(0, answer.length() - 2).trim();
		double amount;
		try {
			// parseDouble accepts "NaN" and "Infinity", so the check below is still needed.
			amount = Double.parseDouble(answer);
		} catch (NumberFormatException e) {
			amount = Double.NaN;
		}
		if (Double.isNaN(amount) || Double.isInfinite(amount)) {
			invalidAmount();
		} else {
			// Reverse sends the negated amount; a negative typed amount passes through unchanged.
			toolbar.transfer(swap ? -amount : amount);
		}
	}

	/**
	 * Tells the user that the text typed is not an amount; closing the message returns to the
	 * field.
	 **/
	protected void invalidAmount() {
		MessageDialog problemAlert = new MessageDialog(
				Messages.translate("Please type the amount to transfer as a number."),
				Messages.translate("Invalid amount!"), 0, 1);
		problemAlert.addDialogListener(new WidgetEventHandler() {

			public void handle(WidgetEvent evt) {
				// Any event from the message returns focus to the field.
				amountField.grabFocus();
			}
		});
		EditContext.findNearest(this).addFrame(problemAlert, true);
	}
}
