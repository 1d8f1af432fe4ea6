/*
 * Shows one selectable transfer tool at a time next to "from" and "to" name labels, and moves
 * liquid between two mixtures when a tool calls transfer. Connection events set the mixtures: a
 * removed link's start becomes the source and an added link's end becomes the target. The toolbar
 * is enabled only while both are non-null. A tool must be registered with addTool before
 * setCurrentTool accepts it, and the current tool is told the mixtures each time either one
 * changes.
 */
package syrodor.vlab.transfer;

import syrodor.chemistry.Mixture;
import syrodor.international.Messages;
import syrodor.util.Assertions;
import syrodor.vlab.VirtualLab;
import syrodor.widgets.EditContext;
import syrodor.widgets.StackedInternalFrame;
import syrodor.widgets.ThemedLabel;
import syrodor.workbench.event.ConnectionListener;
import syrodor.workbench.event.EndpointsEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * This component provides a toolbar containing various kinds of TransferTools.
 * The toolbar implements ConnectionListener so that it can enable or disable
 * itself depending on whether there are mixtures available to perform
 * transfers to and from.
 */
public class TransferToolbar extends JPanel implements ConnectionListener {

	private Mixture source;
	private Mixture target;
	private JLabel fromLabel;
	private ThemedLabel fromField;
	private JLabel toLabel;
	private ThemedLabel toField;
	private TransferTool currentTool;
	/**
	 * Registered tools. setCurrentTool accepts only members, and selectTool indexes into this
	 * list.
	 */
	private Vector tools;
	private VirtualLab owner;

	public TransferToolbar(VirtualLab owner) {
		super(new BorderLayout());
		this.source = null;
		this.target = null;
		this.currentTool = null;
		this.tools = new Vector();
		setBorder(BorderFactory.createEtchedBorder());
		this.owner = owner;

		JPanel drainerPanel = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		drainerPanel.setLayout(gridbag);
		Color foreground = MetalLookAndFeel.getControlDarkShadow();
		// A plain Color is rebuilt from the RGB of the theme's dark shadow; updateUI repeats this
		// so the labels follow a look-and-feel change.
		Color inactiveForeground = new Color(foreground.getRed(), foreground.getGreen(), foreground.getBlue());

		//Default Gridbag column/row properties

		gbc.gridx = GridBagConstraints.RELATIVE;

		gbc.gridy = GridBagConstraints.RELATIVE;

		gbc.anchor = GridBagConstraints.EAST;

		gbc.weightx = 0;
		gbc.weighty = 0;

		gbc.insets = new Insets(0, 4, 0, 2);
		this.fromLabel = new JLabel(Messages.translate("from "));
		this.fromLabel.setForeground(inactiveForeground);
		gridbag.setConstraints(this.fromLabel, gbc);
		drainerPanel.add(this.fromLabel);

		gbc.anchor = GridBagConstraints.WEST;

		gbc.insets = new Insets(0, 2, 0, 2);
		this.fromField = new ThemedLabel("");
		this.fromField.setPreferredSize(new Dimension(80, 15));
		gridbag.setConstraints(this.fromField, gbc);
		drainerPanel.add(this.fromField);

		gbc.anchor = GridBagConstraints.EAST;
		this.toLabel = new JLabel(Messages.translate("to "));
		this.toLabel.setForeground(inactiveForeground);
		gridbag.setConstraints(this.toLabel, gbc);
		drainerPanel.add(this.toLabel);


		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 2, 0, 4);
		this.toField = new ThemedLabel("");
		this.toField.setPreferredSize(new Dimension(80, 15));
		gridbag.setConstraints(this.toField, gbc);
		drainerPanel.add(this.toField);
		add(drainerPanel, BorderLayout.EAST);
		this.currentTool = null;
		// The toolbar starts disabled until connection events supply both a source and a target.
		setEnabled(false);
	}

	public void setEnabled(boolean b) {
		super.setEnabled(b);
		this.fromLabel.setEnabled(b);
		this.toLabel.setEnabled(b);
		this.fromField.setEnabled(b);
		this.toField.setEnabled(b);
	}

	/**
	 * Performs the actual transfer of volume from the source to the target mixture.
	 */
	public void transfer(double amount) {
		StackedInternalFrame si;
		// Precondition: both mixtures must be set, which normally holds because the toolbar is
		// enabled only then.
		Assertions.check(this.source != null && this.target != null);
		si = EditContext.findNearest(this);
		if (si != null) {
			si.setWaitMode(true);
		}
		try {
			Mixture target = this.target;
			Mixture source = this.source;
			// The sign of amount picks the direction: negative moves source into target, positive
			// moves target into source. For example, -2500 on ordinary vessels calls
			// source.mix(target, 2.5).
			Mixture from = (amount < 0) ? this.source : target;
			Mixture to = (amount < 0) ? this.target : source;
			// The density branch applies when the receiver is type 16, or, for a negative amount,
			// when the source is type 16; the volume is then also divided by the receiver's
			// density.
			if ((to.getEnvironment().getType() == 16)
					|| ((amount < 0)
					&& (from.getEnvironment().getType() == 16))) {
				// 	hydrometer transfers are divided by the receiving mixture's density
				from.mix(to,
						Math.abs(amount) / to.getDensity() / 1000.0);
			} else {
				// other transfers are volumetric
				from.mix(to, Math.abs(amount) / 1000.0);
			}
		} catch (Exception e) {
			// A failed mix is only printed, so the caller sees no error and the wait mode below is
			// still cleared.
			e.printStackTrace();
		}
		if (si != null) {
			si.setWaitMode(false);
		}
	}

	public void onLinkRemoved(EndpointsEvent evt) {
		// An event with a null start clears the source and blanks the label, which disables the
		// toolbar below.
		this.source = evt.getStart();
		String name = "";
		if (this.source != null) {
			name = this.source.getName();
			// A mixture with an empty name is shown with a translated placeholder instead of a
			// blank label.
			name = name.equals("") ? Messages.translate("Un-named") : name;
		}
		this.fromField.setText(name);

		if (this.currentTool != null) {
			this.currentTool.updateAvailability(this.source, this.target);
		}

		setEnabled((this.source != null) && (this.target != null));
		repaint();
	}

	public void onLinkAdded(EndpointsEvent evt) {
		// Mirrors onLinkRemoved, but this sets the target from the event's end.
		this.target = evt.getEnd();
		String name = "";
		if (this.target != null) {
			name = this.target.getName();
			name = name.equals("") ? Messages.translate("Un-named") : name;
		}
		this.toField.setText(name);

		if (this.currentTool != null) {
			this.currentTool.updateAvailability(this.source, this.target);
		}

		setEnabled((this.source != null) && (this.target != null));
		repaint();
	}

	// override this method so that we can adjust our dark shadow color
	public void updateUI() {
		super.updateUI();
		Color foreground;
		Color inactiveForeground;
		// The null checks are needed because the JPanel constructor calls updateUI before the
		// labels exist.
		if (this.fromLabel != null) {
			foreground = MetalLookAndFeel.getControlDarkShadow();
			inactiveForeground = new Color(foreground.getRed(), foreground.getGreen(), foreground.getBlue());
			this.fromLabel.setForeground(inactiveForeground);
		}
		if (this.toLabel != null) {
			foreground = MetalLookAndFeel.getControlDarkShadow();
			inactiveForeground = new Color(foreground.getRed(), foreground.getGreen(), foreground.getBlue());
			this.toLabel.setForeground(inactiveForeground);
		}
	}

	public void addTool(TransferTool tt) {
		this.tools.addElement(tt);
		tt.setToolbar(this);
	}

	public void clearTools() {
		// Only the current tool is removed from the layout; the other tools keep their toolbar
		// reference and selection state.
		this.tools = new Vector();
		if (this.currentTool != null) {
			remove(this.currentTool);
			revalidate();
			repaint();
			this.currentTool = null;
		}
	}

	public int getToolCount() {
		return this.tools.size();
	}

	public TransferTool getTool(int i) {
		return (TransferTool) this.tools.elementAt(i);
	}

	public void setCurrentTool(TransferTool tt) {
		// The tool must already be registered through addTool.
		Assertions.check(this.tools.contains(tt));

		if (this.currentTool != null) {
			remove(this.currentTool);
			this.currentTool.setSelected(false);
		}
		if (tt != null) {
			tt.setSelected(true);
			// The new tool first inherits the toolbar's enabled state, and then updateAvailability
			// can narrow it further.
			tt.setEnabled(isEnabled());
			tt.updateAvailability(this.source, this.target);
			add(tt, BorderLayout.CENTER);
		}

		this.currentTool = tt;
		revalidate();
		repaint();
	}

	/**
	 * Convenience method: selects the tool at the given index.
	 */
	public void selectTool(int index) {
		// An index outside the range 0 to getToolCount()-1 makes the Vector lookup throw.
		setCurrentTool(getTool(index));
	}
}
