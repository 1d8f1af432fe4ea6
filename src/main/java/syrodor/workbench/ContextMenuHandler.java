package syrodor.workbench;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Hooks up the context menu handler to a workbench instance.
 *
 */
final class ContextMenuHandler extends MouseAdapter {
	private final Workbench workbench;
	
	/**
	 * Creates a new context menu handler for a workbench instance.
	 *
	 * @param workbench toolbench utilizing this object
	 */
	public ContextMenuHandler(Workbench workbench) {
		// Creating the handler is enough to activate it. Calling register again adds a second
		// listener, so the menu would open twice for one click.
		this.workbench = workbench;
		register();
	}
	
	public void register() {
		workbench.addMouseListener(this);
	}
	
	/**
	 * The menu opens on right-button release, at the position of the release.
	 */
	public void mouseReleased(MouseEvent e) {
		if (SwingUtilities.isRightMouseButton(e)) {
			workbench.showContextMenu(e.getX(), e.getY());
		}
	}
}
