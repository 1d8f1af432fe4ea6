/*
 * Vertical split pane that moves its divider whenever its height changes, keeping the divider
 * position from the top in dividerOffset. minimumHeight decides where the divider lands once the
 * pane first reaches that height.
 */
package syrodor.widgets;

import javax.swing.JSplitPane;

public class AdjustingSplitPane extends JSplitPane
{
    protected int minimumHeight;
    protected int dividerOffset;

    public AdjustingSplitPane(int minimumHeight)
    {
	super(JSplitPane.VERTICAL_SPLIT, true);

	this.minimumHeight = minimumHeight;
	setAlignmentX(CENTER_ALIGNMENT);
    }

    public void updateUI()
    {
	super.updateUI();
	setUI(new BorderlessSplitPaneUI());
    }

    public void setDividerOffset(int offset)
    {
	dividerOffset = offset;
    }

    public void setBounds(int x, int y, int w, int h)
    {
	int oldHeight = getHeight();
	int newHeight = h;

	super.setBounds(x, y, w, h);

	// When the height first reaches minimumHeight the divider goes to the height minus
	// minimumHeight; for example, 0 to 400 with minimumHeight 150 places it at 250.
	if ((oldHeight < minimumHeight) && (newHeight >= minimumHeight)) {
	    dividerOffset = (newHeight - minimumHeight);
	    setDividerLocation(dividerOffset);
	} else if (newHeight != oldHeight) {
	    // The divider moves by the height change, so the space below it keeps its size; for
	    // example, offset 100 with height 300 to 350 gives 150, and any result below zero is held
	    // at 0.
	    dividerOffset += (newHeight - oldHeight);
	    dividerOffset = dividerOffset > 0 ? dividerOffset : 0;
	    setDividerLocation(dividerOffset);
	} else {
	    dividerOffset = (newHeight - minimumHeight);
	    setDividerLocation(dividerOffset);
	}
    }
}
