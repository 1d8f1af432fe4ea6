/*
 * Panel stacking a message label, a rigid spacer as tall as the margin, and a progress bar
 * vertically; the advance methods add to the bar's current value and finish fills it.
 */
package syrodor.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class StatusPanel extends JPanel {
	
	// Instance data
	private int step = 1;
	private JLabel label;
	private Component spacer = null;
	private JProgressBar progressBar = new JProgressBar();
	
	public StatusPanel() {
		this("Operation Status...");
	}
	
	public StatusPanel(String msg) {
		this(msg, 5);
	}
	
	public StatusPanel(String msg, int margin) {
		super();
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setBorder(null);
		progressBar.setAlignmentX(0.0f);
		label = new JLabel(msg);
		spacer = Box.createRigidArea(new Dimension(0, margin));
		add(label);
		add(spacer);
		add(progressBar);
	}
	
	public void setBackground(Color c) {
		super.setBackground(c);
		// JPanel's constructor can set the background before the progressBar field is initialised,
		// so it may still be null here.
		if (progressBar != null) {
			progressBar.setBackground(c);
		}
	}
	
	public void setMessage(String msg) {
		label.setText(msg);
	}
	
	public void setLabelColor(Color c) {
		label.setForeground(c);
	}

	public void setLabelFont(Font font) {
		label.setFont(font);
	}
	
	public void setBarColor(Color c) {
		progressBar.setForeground(c);
	}
	
	public void advance() {
		// Adds step, which is 1; the bar's model keeps values inside its range, so advancing past
		// the maximum leaves the bar at the maximum.
		progressBar.setValue(progressBar.getValue() + step);
	}
	
	public void advanceBy(int value) {
		progressBar.setValue(progressBar.getValue() + value);
	}
	
	public void finish() {
		progressBar.setValue(progressBar.getMaximum());
	}

	/**
	 * The bar's range is 0 to 100 until a maximum is set here.
	 */
	public void setMaximum(int maximum) {
		progressBar.setMaximum(maximum);
	}

}
