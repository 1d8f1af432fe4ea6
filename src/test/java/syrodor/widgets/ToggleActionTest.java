/*
 * Checks that an ActionButton and an ActionCheckBoxMenuItem bound to one ToggleAction take its
 * text, enabled and selected state, and that a click on either runs the action once. Its
 * actionPerformed flips the selected state, so each click toggles both controls.
 */
package syrodor.widgets;

import static org.junit.Assert.*;

import java.awt.event.ActionEvent;

import org.junit.Test;

public class ToggleActionTest {

	@Test
	public void buttonAndCheckBoxItemFollowTheActionAndFireIt() {
		final int[] fired = { 0 };
		ToggleAction action = new ToggleAction("Detail View") {
			public void actionPerformed(ActionEvent e) {
				fired[0]++;
				setSelected(!isSelected());
			}
		};
		// Disabled before binding, so the controls must take this state when they are bound.
		action.setEnabled(false);
		ActionButton button = new ActionButton("Detail View");
		button.setAction(action);
		ActionCheckBoxMenuItem item = new ActionCheckBoxMenuItem(action);
		assertEquals("Detail View", item.getText());
		assertFalse(button.isEnabled());
		assertFalse(item.isEnabled());

		action.setEnabled(true);
		action.setSelected(true);
		assertTrue(button.isEnabled() && button.isSelected());
		assertTrue(item.isEnabled() && item.isSelected());

		item.doClick();
		assertEquals(1, fired[0]);
		assertFalse(item.isSelected());
		assertFalse(button.isSelected());
		button.doClick();
		assertEquals(2, fired[0]);
		assertTrue(item.isSelected());
	}
}
