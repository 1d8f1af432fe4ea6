package syrodor.vlab.transfer;

import syrodor.chemistry.Mixture;
import syrodor.util.Assertions;
import syrodor.widgets.ToggleAction;

import java.awt.event.ActionEvent;
import java.util.Properties;

import javax.swing.JPanel;

/**
 * All concrete TransferTool implementations should extend this class.  It is
 * based loosely on the Action pattern used by Swing.  However, since, it is
 * does not require the same lightweight nature, TransferTools actually always
 * have visual components.
 */
public abstract class TransferTool extends JPanel {

	/**
	 * This action should be specified in the concrete tools so that various
	 * components can gracefully modify their state based on the
	 * action's status
	 */
	public ToggleAction action = new ToggleAction() {

		// toolbar is null until setToolbar runs. The tool must also have been added with addTool,
		// because setCurrentTool checks membership.
		public void actionPerformed(ActionEvent evt) {
			toolbar.setCurrentTool(TransferTool.this);
		}
	};
	protected String name;
	protected boolean selected = false;
	protected TransferToolbar toolbar;
	protected boolean disabled = false;

	/**
	 * Configure this TransferTool.  The configuration will be given as a
	 * Properties instance.
	 */
	public void configure(Properties properties) {
		// A missing "name" fails the non-null check in setName.
		setName((String) properties.get("name"));
		if (properties.get("enabled") != null) {
			// An absent "enabled" leaves the disabled flag as it is. Any value other than "true"
			// (case-insensitive) disables the tool.
			setDisabled(!Boolean.valueOf((String) properties.get("enabled")).booleanValue());
		}
	}

	/**
	 * The tool is usable only when both a source and a target mixture are linked.
	 */
	public void updateAvailability(Mixture src, Mixture tgt) {
		setEnabled(src != null && tgt != null);
	}

	/**
	 * Sets the TransferToolbar this TransferTool is part of.
	 */
	public void setToolbar(TransferToolbar tb) {
		Assertions.check(tb != null);
		this.toolbar = tb;
	}

	public void setName(String s) {
		Assertions.check(s != null);
		this.name = s;
		action.putValue("Name", s);
	}

	public void setSelected(boolean b) {
		this.selected = b;
		action.setSelected(b);
	}

	public void setEnabled(boolean b) {
		// The disabled flag overrides, so setEnabled(true) on a disabled tool leaves it disabled.
		super.setEnabled(b && !disabled);
	}

	public void setDisabled(boolean b) {
		// Only the action changes here. The component's own enabled state is recomputed on the
		// next setEnabled call.
		this.disabled = b;
		action.setEnabled(!b);
	}

	public boolean isDisabled() {
		return this.disabled;
	}
}
