/*
 * Drives the Help menu on the event dispatch thread. Contents opens a browser tab titled after its
 * page; a link and then the back, forward and home actions change the page and the title; a second
 * Contents adds no tab; About opens a dialog whose label text starts with the program's name.
 * texts gathers label text depth-first, so a check can match text spread over nested panels.
 */
package syrodor.vlab;

import static org.junit.Assert.*;

import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.event.HyperlinkEvent;

import org.junit.Test;

import syrodor.vlab.browser.BrowserPage;
import syrodor.vlab.browser.PageView;
import syrodor.vlab.workspace.Tab;
import syrodor.widgets.MessageDialog;

/**
 * Help > Contents opens the help pages in a browser tab; Help > About names the program.
 */
public class HelpTest extends LabFixture {

	/** The texts of the labels in c, in order. */
	static String texts(Container c) {
		// A JLabel with null text is also a Container, so it falls to the second branch and its
		// children are searched.
		StringBuffer all = new StringBuffer();
		for (int i = 0; i < c.getComponentCount(); i++) {
			if (c.getComponent(i) instanceof JLabel && ((JLabel) c.getComponent(i)).getText() != null) {
				all.append(((JLabel) c.getComponent(i)).getText());
			}
			else if (c.getComponent(i) instanceof Container) {
				all.append(texts((Container) c.getComponent(i)));
			}
		}
		return all.toString();
	}

	@Test
	public void theContentsOpenAndLinksNavigate() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				item(menu("Help"), "Contents...").doClick();
				Tab tab = app.getWorkspace().getSelectedTab();
				assertTrue(tab instanceof BrowserPage);
				assertEquals("Virtual Lab Help", tab.getTitle());
				assertNotNull(item(menu("View"), "Virtual Lab Help"));

				PageView view = ((BrowserPage) tab).getView();
				// A synthetic ACTIVATED event with no URL and the relative description
				// "workbench.htm", the kind a click on a link fires.
				view.fireHyperlinkUpdate(new HyperlinkEvent(view,
						HyperlinkEvent.EventType.ACTIVATED, null, "workbench.htm"));
				assertEquals("The workbench", tab.getTitle());
				assertTrue(view.getText().contains("TARE"));

				// The back, forward and home actions are called directly, with a null event.
				view.backAction.actionPerformed(null);
				assertEquals("Virtual Lab Help", tab.getTitle());
				view.forwardAction.actionPerformed(null);
				assertEquals("The workbench", tab.getTitle());
				view.homeAction.actionPerformed(null);
				assertEquals("Virtual Lab Help", tab.getTitle());

				// F1 again reuses the tab
				item(menu("Help"), "Contents...").doClick();
				// Two tabs means the help tab was reused beside the lab's first tab.
				assertEquals(2, app.getWorkspace().getTabCount());

				item(menu("Help"), "About").doClick();
				MessageDialog about = (MessageDialog) framesOf(MessageDialog.class).elementAt(0);
				// About is a MessageDialog in the main frame's layered pane, the first one found
				// there.
				assertTrue(texts(about.getContentPane()).startsWith(VirtualLab.NAME));
			}
		});
	}
}
