package syrodor.vlab.transfer;

import syrodor.chemistry.Environment;
import syrodor.international.Messages;
import syrodor.widgets.EditContext;
import syrodor.widgets.MessageDialog;
import syrodor.widgets.StackedInternalFrame;
import syrodor.widgets.event.WidgetEvent;
import syrodor.widgets.event.WidgetEventHandler;

import java.awt.Toolkit;

/**
 * This model of a TransferTool requires that the user enter the target volume
 * using a certain number of significant figures, depending on the magnitudes of
 * the pipets involved.
 **/
public class SignificantFiguresTransferModel extends PreciseTransferModel {
	/**
	 * Parses the entered amount and transfers it if it is written with the
	 * required significant figures; otherwise shows a hint or beeps.
	 **/
	public void transfer(boolean swap) {
		// cumOffset ends up as the power of ten of the last digit typed. Before a '.', it counts
		// trailing zeros, so "120" gives 1 and "5" gives 0. After a '.', it is minus the number of
		// decimals, so "12.50" gives -2.
		int start, end, cumOffset, offsetRange, nonZeroDigits, preciseAmount;
		double separation;
		double amount, errorRange, delta, totalPurposeVolume;
		char c;
		boolean endOfNumber = false, done = false;

		// The hint keeps the text as typed, before any "ml" suffix is removed.
		String answer = amountField.getText().toLowerCase().trim();
		String hint = answer;
		if (answer.length() > 0) {
			if (answer.endsWith("ml"))
				answer = answer.substring(0, answer.length() - 2).trim();
			amount = 0.0;
			cumOffset = 0;
			nonZeroDigits = 0;
			// A character that is neither a digit nor the first '.' sets done and ends the scan,
			// and the input is then rejected. A second '.' counts as such a character.
			while (answer.length() > 0 && !done) {
				c = answer.charAt(0);
				if (endOfNumber) {
					if (Character.isDigit(c)) {
						// The first decimal digit always sits at 10^-1, whatever trailing zeros
						// the integer part had.
						if (cumOffset > 0)
							cumOffset = -1;
						else
							--cumOffset;
						// Decimal zeros add nothing to amount, but they still move cumOffset, so
						// "2.50" is more precise than "2.5".
						if (c != '0') {
							++nonZeroDigits;
							separation = Math.pow(10.0, cumOffset);
							amount += Character.getNumericValue(c)
									* separation;
						}
					} else
						done = true;
				} else {
					if (Character.isDigit(c)) {
						// A zero only extends the trailing-zero run. Any nonzero digit resets it
						// to 0.
						if (c == '0')
							++cumOffset;
						else {
							cumOffset = 0;
							++nonZeroDigits;
						}
						amount = amount * 10.0 + Character.getNumericValue(c);
					} else {
						if (c == '.')
							endOfNumber = true;
						else
							done = true;
					}
				}
				answer = answer.substring(1);
			}
			// Empty digits, zero, or a stray character all land here: a beep and the invalid
			// amount message.
			if (amount <= 0 || done) {
				done = true;
			}

			if (done) {
				Toolkit.getDefaultToolkit().beep();
				invalidAmount();
			} else {

				// the desired transfer amount is valid

				if ((!source.getEnvironment().isPipet() && !target
						.getEnvironment().isPipet())
						|| source.getEnvironment().getType() == 15
						|| target.getEnvironment().getType() == 15
						|| source.getEnvironment().getType() == 16) {

					// neither side is a pipet, or a special vessel type is
					// involved
					totalPurposeVolume = source.getEnvironment().getCapacity() * 1000.0;
					if (target.getEnvironment().getType() == 15)
						totalPurposeVolume = target.getEnvironment().getCapacity() * 1000.0;
					// the required precision is the order of magnitude of the
					// vessel's capacity
					offsetRange = (int) Math.round(Math
							.ceil(Math.log(totalPurposeVolume)
							/ Math.log(10.0)));
					// Example: capacity 0.25 gives 250, ceil(log10 250) = 3. Anything with
					// cumOffset >= 3 passes. A single nonzero digit one place finer also passes,
					// such as "100" (cumOffset 2). "250" (cumOffset 1) is rejected.
					if (((offsetRange < 0) && (cumOffset != offsetRange)
							&& ((offsetRange != -1)
							|| (cumOffset != offsetRange - 1) || (nonZeroDigits != 1)))
							|| ((offsetRange > -1)
							&& (cumOffset < offsetRange)
							&& ((cumOffset != offsetRange - 1) || (nonZeroDigits != 1)))) {
						if (cumOffset < offsetRange) {
							// too precise, cut the hint back to the required
							// precision
							end = offsetRange - Math.min(cumOffset, 0);
							// When a positive range is cut into the decimals, one more character
							// is dropped so the '.' goes too.
							if ((offsetRange > -1) && (cumOffset < 0)) {
								++end;
							}
							if (end > hint.length()) {
								end = hint.length();
							}

							hint = hint.substring(0, hint.length() - end);
							// This appends offsetRange zeros. With range 3, "1250" is cut to "1"
							// and becomes "1000".
							for (start = offsetRange; start > 0; start--) {
								hint += "0";
							}
						} else {
							// not precise enough, pad the hint with zeros
							end = Math.abs(offsetRange - cumOffset);
							// Example: range -2 with "5" (cumOffset 0) gives "5.00", and "0.5"
							// (cumOffset -1) gives "0.50".
							if (cumOffset > -1) {
								hint += ".";
								end -= cumOffset;
							}
							for (; end > 0; end--) {
								hint += "0";
							}
						}
						// if the hint has no significant digit left, suggest
						// the required precision itself
						char ch;
						done = true;
						for (end = 0; end < hint.length(); end++) {
							ch = hint.charAt(end);
							if ((ch != '.') && (ch != '0')) {
								done = false;
								break;
							}
						}
						if (done) {
							// With range -2 the hint is "0.01". With range 2 it is "100".
							separation = Math.pow(10.0, offsetRange);
							if (separation >= 1.0) {
								hint = new Integer((int) separation).toString();
							} else {
								hint = new Double(separation).toString();
							}
						}

						StackedInternalFrame container = EditContext
								.findNearest(this);
						String alertTitle = Messages.translate("Invalid Amount!");
						String alertMessage = Messages.translate(
								"Watch those significant digits! Perhaps you meant ")
								+ hint + "?";

						MessageDialog problemAlert = new MessageDialog(alertMessage, alertTitle,
								0, 1);
						// Closing the dialog returns focus to the amount field so the user can
						// retype.
						problemAlert.addDialogListener(new WidgetEventHandler() {

							public void handle(WidgetEvent evt) {
								amountField.grabFocus();
							}
						});
						container.addFrame(problemAlert, true);
					} else {
						// it has enough precision so transfer it with a little

						// "human" error
						// add sign for swapping

						end = 1;
						// The sign is negative toward a pipet target, and it flips once more when
						// swapping. TransferToolbar.transfer uses the sign to choose which mixture
						// mixes into the other.
						if (target.getEnvironment().isPipet())
							end *= -1;
						if (swap)
							end *= -1;
						// Example: capacity 0.1 gives 100. For amount 30 the error is ±30, and for
						// amount 90 it is ±33.3. At or above 100 the full ±100 applies.
						errorRange = source.getEnvironment().getCapacity() * 1000.0;
						// limit the error range for small amounts
						if (amount < errorRange)
							errorRange = Math.min(amount, errorRange / 3.0);
						// number between -1.0 and 1.0 multiplied by the error
						// range
						delta = (Math.random() - 0.5) * 2.0 * errorRange;
						// Nothing is transferred when a type 16 source is swapped into a target
						// that already holds volume.
						if (source.getEnvironment().getType() != 16
								|| !(target.getTotalVolume() > 0) || !swap) {
							toolbar.transfer(end * (amount + delta));
						}
					}
				} else {
					// for pipets, precise transfer is a discrete function based
					// on the
					// pipet bulb volume, so check if the user input matches
					// that value
					Environment targetEnv = source.getEnvironment();
					// The bulb volume comes from whichever side is a pipet, checking the source
					// first.
					if (!targetEnv.isPipet())
						targetEnv = target.getEnvironment();

					totalPurposeVolume = targetEnv.getBulbVolume() * 1000.0;
					// separation is the rounded base-5 log minus one, floored at 0.
					separation = Math.round(Math.log(totalPurposeVolume)
							/ Math.log(5.0)) - 1;
					if (separation < 0.0)
						separation = 0;

					// The bulb volume is rounded down to a multiple of 5^separation. Example: 12.3
					// gives separation 1 and 10. 25 gives 25. 10 gives separation 0 and 10.
					preciseAmount = (int) ((int) (totalPurposeVolume
							/ Math.pow(5.0, separation)) * Math.pow(5.0,
							separation));
					// The entry must equal the bulb amount exactly and must then also be written
					// with exactly two decimals (cumOffset -2), as in "25.00".
					if (amount != preciseAmount) {
						// need to adjust user choice
						StackedInternalFrame container = EditContext
								.findNearest(this);
						String alertTitle = Messages.translate("Invalid amount!");
						String alertMessage = Messages.translate("A pipet can only precisely transfer it's maximum volume, in this case ")
								+ preciseAmount + ".00.";
						MessageDialog problemAlert = new MessageDialog(alertMessage,
								alertTitle, 0, 1);
						problemAlert.addDialogListener(new WidgetEventHandler() {

							public void handle(WidgetEvent evt) {
								amountField.grabFocus();
							}
						});
						container.addFrame(problemAlert, true);
					} else if (cumOffset != -2) {
						// hit maximum bulb capacity exactly, but still need
						// to
						// enforce significant digits
						StackedInternalFrame container = EditContext
								.findNearest(this);
						String alertTitle = Messages.translate("Invalid Amount!");
						String alertMessage = Messages.translate("Watch those significant digits! Perhaps you meant ")
								+ preciseAmount + ".00?";
						MessageDialog fixingAlert = new MessageDialog(alertMessage,
								alertTitle, 0, 1);
						fixingAlert.addDialogListener(new WidgetEventHandler() {

							public void handle(WidgetEvent evt) {
								amountField.grabFocus();
							}
						});
						container.addFrame(fixingAlert, true);
					} else {
						// add sign for swapping
						end = 1;
						if (target.getEnvironment().isPipet())
							end *= -1;
						if (swap)
							end *= -1;
						// okay, so transfer it
						if (source.getEnvironment().getType() != 16
								|| !(target.getLiquidVolume() > 0) || !swap) {
							// Pipet transfers add no random error.
							toolbar.transfer(amount * end);
						}
					}
				}
			}
		} else {
			invalidAmount();
		}
	}
}
