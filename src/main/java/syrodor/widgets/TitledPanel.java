/*
 * Panel that stacks its children top to bottom under a centred section header and a fixed 3-pixel
 * gap, inside an etched border with a little padding. Anything added later goes below that gap.
 */
package syrodor.widgets;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class TitledPanel extends JPanel
{
    protected SectionHeader titleLabel;
    protected Box.Filler spacer;

    public TitledPanel()
    {
	this("");
    }

    public TitledPanel(String title)
    {
	super();

	titleLabel = new SectionHeader(title);
	titleLabel.setAlignmentX(CENTER_ALIGNMENT);
	// The height stays fixed at 3 while the large maximum width lets the gap stretch across the
	// panel.
	spacer = new Box.Filler(new Dimension(0,3), new Dimension(0,3), new Dimension(32767,3));
	setBorder(
	    BorderFactory.createCompoundBorder(
		BorderFactory.createEtchedBorder(),
		BorderFactory.createEmptyBorder(2,2,3,3)
	    )
	);
	setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	add(titleLabel);
	add(spacer);

	// reduce new panel's min size from BoxLayout's default
	setMinimumSize(new Dimension(0,0));
    }
}
