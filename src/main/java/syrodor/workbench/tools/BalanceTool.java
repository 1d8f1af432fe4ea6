package syrodor.workbench.tools;

import syrodor.chemistry.event.SolutionEvent;
import syrodor.chemistry.event.SolutionListener;
import syrodor.international.Messages;
import syrodor.widgets.ContextMenu;
import syrodor.widgets.desktop.Anchor;
import syrodor.widgets.desktop.LayoutEntry;
import syrodor.widgets.desktop.Widget;
import syrodor.workbench.Connection;
import syrodor.workbench.WorkbenchItem;
import syrodor.workbench.event.DragListener;
import syrodor.workbench.event.ItemEvent;
import syrodor.workbench.flasks.FlaskPanel2;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.text.NumberFormat;

import javax.swing.JPanel;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Workbench tool that shows the attached item's gross mass minus the tare value. Drag events
 * detach it, and solution events keep the reading current.
 */
public class BalanceTool
    extends ToolBase
    implements DragListener, SolutionListener
{
    private WorkbenchItem attached = null;

    /* The simulated display on the balance is defined and implemented
     * completely inside the object. */
    private Rectangle displayBounds = new Rectangle(6, 10, 58, 12);

    private Widget scalePanel =
	new Widget()
	{
	    {
		setSize(103, 32);

		/* Top of the scale panel */
		menu.addRect(new Rectangle(16, 0, 71, 4));

		/* Middle of the scale panel */
		menu.addRect(new Rectangle(0, 4, 103, 25));

		/* Base of the scale panel, left */
		menu.addRect(new Rectangle(6, 29, 11, 3));

		/* Base of the scale panel, right */
		menu.addRect(new Rectangle(86, 29, 11, 3));
	    }

	    public boolean contains(int x, int y)
	    {
		// Mirrors the four rectangles added to the menu, with inclusive bounds. For example,
		// Rectangle(16, 0, 71, 4) covers x 16..86 and y 0..3. Keep both in step.
		return (x >= 16 && x <= 86 && y >= 0 && y <= 3) ||
		    (x >= 0 && x <= 102 && y >= 4 && y <= 28) ||
		    (x >= 6 && x <= 16 && y >= 29 && y <= 31) ||
		    (x >= 86 && x <= 96 && y >= 29 && y <= 31);
	    }

	    public void paintBackground(Graphics g)
	    {
		// When selected or locked, every bg-tinted gray is lightened by 15.
		int bg = isSelected() || isLocked() ? 15 : 0;

		// Draw the shaded body of the panel
		double 
		    shade_red = 184   + bg,
		    shade_grn = 177   + bg,
		    shade_blu = 151   + bg,
		    br_red    = 0.5644,
		    br_blu    = 0.5644,
		    br_grn    = 0.5644;

		g.setColor(new Color((int)shade_red,
				     (int)shade_grn,
				     (int)shade_blu));

		g.drawLine(0, 5, 0, 26);
		// Each column adds 0.5644, about 57 over 101 columns. With bg 15, red goes from 199 to
		// 256, so the clamp keeps Color within 0..255.
		for(int i = 1; i <= 101; i++) {
		    shade_red += br_red;
		    shade_grn += br_grn;
		    shade_blu += br_blu;
		    shade_red = (shade_red > 255) ? 255 : shade_red;
		    shade_grn = (shade_grn > 255) ? 255 : shade_grn;
		    shade_blu = (shade_blu > 255) ? 255 : shade_blu;
		    g.setColor(new Color((int)shade_red,
					 (int)shade_grn,
					 (int)shade_blu));
		    g.drawLine(i, 4, i, 27);
		}
		g.drawLine(102, 5, 102, 26);

		//   Main scale plate
		g.setColor(new Color(165 + bg, 165 + bg, 165 + bg));
		g.fillRect(3, 7, 97, 18);

		g.setColor(new Color(135 + bg, 135 + bg, 135 + bg));
		g.drawRect(5, 9, 59, 13);

		// A big white area, where we print the text
		g.setColor(new Color(255, 255, 255));
		g.fillRect(displayBounds.x,
			   displayBounds.y,
			   displayBounds.width,
			   displayBounds.height);

		// Paint the fine shading on the top
		double shade_val = 47.0;
		// This gradient ignores bg: 69 columns from 47, step 1.5, ending at 149.
		for(int i = 16; i <= 84; i++) {
		    g.setColor(new Color((int)shade_val,
					 (int)shade_val,
					 (int)shade_val));
		    g.drawLine(i, 0, i, 3);
		    shade_val += 1.5;
		}

		g.setColor(new Color(0x8b, 0x8b, 0x8b));
		g.drawLine(85, 0, 85, 3);
		g.drawLine(86, 0, 86, 3);

		// Paint the feet of the balance (left and right),
		// darkest lines first
		g.setColor(new Color(0 + bg, 0 + bg, 0 + bg));
		g.drawLine(8, 28, 13, 28);
		g.drawLine(7, 29, 9, 29);
		g.drawLine(6, 30, 7, 30);
		g.drawLine(88, 28, 93, 28);
		g.drawLine(87, 29, 89, 29);
		g.drawLine(86, 30, 87, 30);

		g.setColor(new Color(40 + bg, 40 + bg, 40 + bg));
		g.drawLine(14, 28, 14, 28);
		g.drawLine(10, 29, 11, 29);
		g.drawLine(8, 30, 10, 30);
		g.drawLine(94, 28, 94, 28);
		g.drawLine(90, 29, 91, 29);
		g.drawLine(88, 30, 90, 30);

		g.setColor(new Color(60 + bg, 60 + bg, 60 + bg));
		g.drawLine(12, 29, 15, 29);
		g.drawLine(11, 30, 12, 30);
		g.drawLine(92, 29, 95, 29);
		g.drawLine(91, 30, 92, 30);

		g.setColor(new Color(90 + bg, 90 + bg, 90 + bg));
		g.drawLine(13, 30, 16, 30);
		g.drawLine(93, 30, 96, 30);

		/* Obtain a textual representation of the readings */
		double display_val = (reading - tareValue);
		String display;
		// Four decimals below 100 and three from 100 to 999, so 12.34567 shows "12.3457g" and
		// 123.4567 shows "123.457g". Negative values after a large tare also take this branch.
		if(display_val < 1000) {
		    int afterDecimal = ( display_val >= 100 ) ? 3 : 4;
		    double rounding =
			( (afterDecimal == 3) ? 1000.0 : 10000.0 );

		    double formatted = ((int)Math.round(display_val * rounding))
			/ rounding;

		    // Default-locale format, so the decimal separator depends on the locale.
		    NumberFormat nf = NumberFormat.getInstance();
		    nf.setMinimumFractionDigits(afterDecimal);
		    nf.setMaximumFractionDigits(afterDecimal);

		    display = nf.format(formatted) + "g";
		} else /* >= 1000 */ {
		    display = "-ERR-";
		}

		/* Paint text */
		g.setColor(new Color(0,0,0));
		g.setFont(MetalLookAndFeel.getControlTextFont());
		FontMetrics fm = g.getFontMetrics();

		int text_width = fm.stringWidth(display);
		// The ascent less 3 is treated as the visible text height, then centred in the 12-pixel
		// display.
		int text_yofs = fm.getAscent() - 3;
		int offs = (displayBounds.height - text_yofs) / 2;

		// Text wider than the white area is cut off rather than drawn over the plate.
		g.clipRect(displayBounds.x,
			   displayBounds.y,
			   displayBounds.width,
			   displayBounds.height);

		// Right-aligned with a one-pixel margin.
		g.drawString(display, 
			     displayBounds.x + displayBounds.width - 
			     text_width - 1,
			     displayBounds.y + displayBounds.height -
			     offs);
	    }
	};

    // Button which translates a click into tare()
    private Widget tareButton =
	new Widget()
	{
	    {
		setSize(33, 14);
	    }

	    public void mouseClick(int x, int y, int clickCount)
	    {
		tareOf(BalanceTool.this);
	    }

	    public void paintBackground(Graphics g)
	    {
		/* Test for hover */
		Color system = MetalLookAndFeel.getHighlightedTextColor();
		Color sel = MetalLookAndFeel.getSystemTextColor();

		// Hover colour keeps green and blue from the highlighted text colour and forces red to
		// 255.
		if(isHovered()) {
		    /* Create a hovering color for our font color */
		    g.setColor(new Color(255,
					 system.getGreen(),
					 system.getBlue()));
		} else {
		    g.setColor(sel.darker());
		}

		/* Calculate text position */
		JPanel dummyComponent = new JPanel();
		FontUIResource uiFont = MetalLookAndFeel.getControlTextFont();
		FontMetrics fm = dummyComponent.getFontMetrics(uiFont);
		int text_width = fm.stringWidth(Messages.getString("TARE"));

		int baseline_offs = 
		    fm.getAscent() - 3;

		int my_width = getWidth2();
		int my_height = getHeight2();

		int voffs =
		    (my_height - baseline_offs) / 2;

		/* Draw string */
		g.setFont(uiFont);
		g.drawString(Messages.getString("TARE"),
			     (my_width - text_width) / 2,
			     my_height - voffs);
	    }
	};

    /**
     * Reading is the attached item's gross mass; tareValue is subtracted only when painting.
     */
    private double reading = 0.0;
    private double tareValue = 0.0;

    public BalanceTool()
    {
	super();

	// Children are added before buildLayout, whose links refer to them.
	addChild(scalePanel);
	addChild(tareButton);

	buildLayout();
	setAnchor(scalePanel, Anchor.LEFT_MIDDLE);
    }

    public void onMoved(ItemEvent ie)
    {
    }

    /**
     * Releasing any connection that involves this tool detaches it and zeroes the reading. The
     * tare value is kept.
     */
    public void onReleased(ItemEvent ie)
    {
	/* Obtain the item which was moved */
	Connection moved = ie.getItem();
	WorkbenchItem from = moved.getFrom();
	WorkbenchItem to = moved.getTo();

	/* Check if it affects us */
	if(from == this || to == this) {
	    setAttached(null);

	    /* Zero out reading. */
	    reading = 0.0;
	}
    }

    public void solutionChanged(SolutionEvent event)
    {
	// Only a change in the attached item's gross mass repaints. The event's own data is not
	// read.
	if(attached != null &&
	       attached.getGrossMass() != reading) {
	    /* Our attached object has changed readings.  Set ourself to
	       that reading, and re-display the output */
	    reading = attached.getGrossMass();
	    repaint2();
	}
    }

    protected void buildLayout()
    {
	clearLinks();

	// Offset -37 puts the 33-wide button at x 66..99 of the panel, on the plate drawn at 3..99 and
	// right of the display frame at 5..64.
	addLink(new LayoutEntry(scalePanel, Anchor.RIGHT_MIDDLE,
				tareButton, Anchor.LEFT_MIDDLE,
				-37, 0));
	layout();
    }

    /**
     * Only flasks attach. An empty flask always may; otherwise the currently attached flask
     * decides.
     */
    public boolean accepts(Widget widget)
    {
	if(widget instanceof FlaskPanel2) {
	    FlaskPanel2 rhs_flp = (FlaskPanel2) widget;
	    FlaskPanel2 lhs_flp = null;

	    if(getAttached() instanceof FlaskPanel2) {
		lhs_flp = (FlaskPanel2) getAttached();
	    }

	    return rhs_flp.getModel().getTotalVolume() == 0.0 ||
		(lhs_flp != null && lhs_flp.accepts(rhs_flp));
	}

	return false;
    }

    public ContextMenu getMenu()
    {
	int x = scalePanel.getLeft();
	int y = scalePanel.getTop();

	// The clone is moved into tool coordinates by the panel's offset.
	ContextMenu cm = (ContextMenu) scalePanel.getMenu().clone();
	cm.translate(x, y);

	return cm;
    }

    public void setAttached(WorkbenchItem wb_item)
    {
	// The reading resets only when the item changes; detaching leaves it as is. repaint2 runs on
	// every call.
	if(wb_item != attached) {
	    attached = wb_item;
	    
	    if(attached != null) {
		/* Initialize reading */
		reading = attached.getGrossMass();
		
		if(attached instanceof FlaskPanel2) {
		    FlaskPanel2 flp = (FlaskPanel2) attached;
		    
		    if(flp.getModel() != null) {
			/* Let us know what you're up to */
			flp.getModel().addListener(this);
		    }
		}
	    }
	}

	repaint2();
    }

    public WorkbenchItem getAttached()
    {
	return attached;
    }

    private void tare()
    {
	tareValue = reading;
	repaint2();
    }

    public Widget getScalePanel()
    {
	return scalePanel;
    }

    /**
     * Package-level accessors for other classes in this package.
     */
    static void tareOf(BalanceTool balance)
    {
	balance.tare();
    }

    static Rectangle displayBoundsOf(BalanceTool balance)
    {
	return balance.displayBounds;
    }

    static double readingOf(BalanceTool balance)
    {
	return balance.reading;
    }

    static double tareValueOf(BalanceTool balance)
    {
	return balance.tareValue;
    }
}
