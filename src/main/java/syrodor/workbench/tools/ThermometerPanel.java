/*
 * Presents a heat control: a drawn thermometer widget sits on an animated flame bar whose height
 * in pixels equals the current heat step, and while attached a toolbar of up and down arrow
 * buttons is linked beside the thermometer. The step lives in level, kept in 0..maxLevel by
 * increase and decrease, which also switch each arrow's on flag at the limits and pass the new
 * value to setLevel. setLevel resizes the flame and sets the ThermalModel power to 0.4 per step.
 * Holding an arrow repeats the step every 100 ms through a Swing Timer until release or exit.
 * Field initializers run in written order before the constructor body, so margin, maxLevel and
 * level must stay above flame, and the buttons above toolbar.
 */
package syrodor.workbench.tools;

import syrodor.chemistry.thermal.ThermalModel;
import syrodor.widgets.ContextMenu;
import syrodor.widgets.desktop.Anchor;
import syrodor.widgets.desktop.ConstraintGroup;
import syrodor.widgets.desktop.LayoutEntry;
import syrodor.widgets.desktop.Spacer;
import syrodor.widgets.desktop.Widget;
import syrodor.workbench.flasks.FlaskPanel2;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public class ThermometerPanel
    extends ToolBase
{

    /**
     * Set through setFlask and handed back by getFlask; no other member of this class reads it.
     */
    private FlaskPanel2 flask = null;
    /**
     * One model per panel; every setLevel call overwrites its power with 0.4 × level.
     */
    private ThermalModel thermalModel = new ThermalModel();

    /**
     * Only used to derive the starting level: 4 + 2 gives 6.
     */
    private int margin = 4;
    /**
     * Upper bound for level, the number of noise slots per flame column, and, minus one, the
     * modulus the flame uses to index those slots (24).
     */
    private int maxLevel = 25;
    /**
     * Current heat step; it is also the flame's height in pixels and the height of the flame
     * rectangle that getMenu adds.
     */
    private int level = margin + 2;
    /**
     * Built at this point so FlameBar's constructor sees level and maxLevel already assigned;
     * placed above them it would read both as 0.
     */
    private FlameBar flame = new FlameBar();
    /**
     * The toolbar initializer adds both buttons, so they must be created before the toolbar field.
     */
    private UpButton upButton = new UpButton();
    private DownButton downButton = new DownButton();

    public ThermometerPanel ()
    {
	super();

	// thermometer is a field initializer, so it already exists here although it is declared below
	// the constructor.
	addChild (thermometer);
	addChild (flame);
	// Links the thermometer to the flame; the toolbar link is added only when isAttached() is
	// true.
	layoutChildren();
	setAnchor (thermometer, Anchor.TOP_CENTER);
	// Pushes the starting step into the flame height and the thermal model, so the power starts at
	// about 2.4 (0.4 × 6).
	setLevel (level);
    }

    /**
     * Draws the thermometer pixel by pixel from per-column colour fields and swaps the whole
     * palette when it is selected or locked; its hit test and its context-menu rectangles describe
     * the same three regions.
     */
    private Widget thermometer = new Widget() {
	    // Named by the pixel column or row they paint: tickNN colours column NN of the scale in
	    // its top, middle or low band, stemNN the column pair starting at NN, and baseNN row NN of
	    // the green base.
	    private Color tick20Top, tick21Top,
		tick22Top, tick23Top,
		tick24Top, tick25Top,
		tick26Top, tick27Top,

		tick21Mid,
		tick22Mid, tick23Mid,
		tick24Mid, tick25Mid,
		tick26Mid,

		tick21Low,
		tick22Low, tick23Low,
		tick24Low, tick25Low,
		tick26Low,

		base49, base50, base51, base52, base53,

		bulbRim, bulbFill,

		stem20, stem22, stem24, stem26,
		stem29, stem31,

		joint, jointRight;

	    {
		// Starts with the same palette that refreshColors picks when neither selected nor locked,
		// so the two lists have to be changed together.
		tick20Top = getSandShade1();
		tick21Top = getSandShade2();
		tick22Top = getSandShade3();
		tick23Top = getSandShade4();
		tick24Top = getSandShade5();
		tick25Top = getSandShade6();
		tick26Top = getSandShade7();
		tick27Top = getSandShade8();

		tick21Mid = getSandShade9();
		tick22Mid = getSandShade10();
		tick23Mid = getSandShade11();
		tick24Mid = getSandShade12();
		tick25Mid = getSandShade13();
		tick26Mid = getSandShade14();

		tick21Low = getRustShade1();
		tick22Low = getRustShade2();
		tick23Low = getRustShade3();
		tick24Low = getRustShade4();
		tick25Low = getRustShade5();
		tick26Low = getRustShade6();

		bulbRim = getUmberShade1();
		bulbFill = getUmberShade2();

		stem20 = getUmberShade3();
		stem22 = getUmberShade4();
		stem24 = getUmberShade5();
		stem26 = getUmberShade6();

		stem29 = getUmberShade7();
		stem31 = getUmberShade8();
		joint = getUmberShade9();
		jointRight = getUmberShade10();

		base49 = getGreenShade1();
		base50 = getGreenShade2();
		base51 = getGreenShade3();
		base52 = getGreenShade4();
		base53 = getGreenShade5();

		setSize (48, 61);
		// The three rectangles cover the stem (x 16–33, y 0–46), the base bar (x 0–33, y 47–54)
		// and the bulb (x 13–33, y 55–61).
		menu.addRect (new Rectangle (16, 0, 18, 47));
		menu.addRect (new Rectangle (0, 47, 34, 8));
		menu.addRect (new Rectangle (13, 55, 21, 7));
	    }

	    // Recolours after the base class records the flag, because refreshColors decides by
	    // reading isSelected().
	    public void setSelected (boolean selected)
	    {
		super.setSelected (selected);
		refreshColors();
	    }

	    // Same order as setSelected: super first, since refreshColors reads isLocked().
	    public void setLocked (boolean locked)
	    {
		super.setLocked (locked);
		refreshColors();
	    }

	    // Inclusive boxes matching the menu rectangles; e.g. (5, 50) hits the base bar, while (5,
	    // 10) misses because above y 47 only x 16–33 counts.
	    public boolean contains (int x, int y)
	    {
		return ((x >= 16 && x <= 33 && y >= 0 && y < 47) ||
			(x >= 0 && x <= 33 && y >= 47 && y <= 54) ||
			(x >= 13 && x <= 33 && y > 54 && y < 62));
	    }

	    // Either flag selects the alternate palette of umber, cocoa, dark-umber and bright-green
	    // shades; clearing both restores the initializer's palette. It only reassigns fields and
	    // does not repaint by itself.
	    private final void refreshColors()
	    {
		if (isSelected() || isLocked()) {
		    tick20Top = getUmberShade11();
		    tick21Top = getUmberShade12();
		    tick22Top = getUmberShade13();
		    tick23Top = getUmberShade14();
		    tick24Top = getUmberShade15();
		    tick25Top = getUmberShade16();
		    tick26Top = getUmberShade17();
		    tick27Top = getUmberShade18();

		    tick21Mid = getUmberShade19();
		    tick22Mid = getUmberShade20();
		    tick23Mid = getUmberShade21();
		    tick24Mid = getUmberShade22();
		    tick25Mid = getUmberShade23();
		    tick26Mid = getUmberShade24();

		    tick21Low = getCocoaShade1();
		    tick22Low = getCocoaShade2();
		    tick23Low = getCocoaShade3();
		    tick24Low = getCocoaShade4();
		    tick25Low = getCocoaShade5();
		    tick26Low = getCocoaShade6();

		    bulbRim = getUmberDark1();
		    bulbFill = getUmberDark2();

		    stem20 = getUmberDark3();
		    stem22 = getUmberDark4();
		    stem24 = getUmberDark5();
		    stem26 = getUmberDark6();

		    stem29 = getUmberDark7();
		    stem31 = getUmberDark8();
		    joint = getUmberDark9();
		    jointRight = getUmberDark10();

		    base49 = getGreenBright1();
		    base50 = getGreenBright2();
		    base51 = getGreenBright3();
		    base52 = getGreenBright4();
		    base53 = getGreenBright5();
		} else {
		    tick20Top = getSandShade1();
		    tick21Top = getSandShade2();
		    tick22Top = getSandShade3();
		    tick23Top = getSandShade4();
		    tick24Top = getSandShade5();
		    tick25Top = getSandShade6();
		    tick26Top = getSandShade7();
		    tick27Top = getSandShade8();

		    tick21Mid = getSandShade9();
		    tick22Mid = getSandShade10();
		    tick23Mid = getSandShade11();
		    tick24Mid = getSandShade12();
		    tick25Mid = getSandShade13();
		    tick26Mid = getSandShade14();

		    tick21Low = getRustShade1();
		    tick22Low = getRustShade2();
		    tick23Low = getRustShade3();
		    tick24Low = getRustShade4();
		    tick25Low = getRustShade5();
		    tick26Low = getRustShade6();

		    bulbRim = getUmberShade1();
		    bulbFill = getUmberShade2();

		    stem20 = getUmberShade3();
		    stem22 = getUmberShade4();
		    stem24 = getUmberShade5();
		    stem26 = getUmberShade6();

		    stem29 = getUmberShade7();
		    stem31 = getUmberShade8();
		    joint = getUmberShade9();
		    jointRight = getUmberShade10();

		    base49 = getGreenShade1();
		    base50 = getGreenShade2();
		    base51 = getGreenShade3();
		    base52 = getGreenShade4();
		    base53 = getGreenShade5();
		}
	    }

	    // Draws with one-pixel lines in a fixed order, so where strokes overlap the later colour
	    // wins.
	    public void paintBackground (Graphics g)
	    {
		// ruler left colors
		g.setColor (tick20Top);
		g.drawLine (20, 0, 20, 5);
		g.setColor (tick21Top);
		g.drawLine (21, 0, 21, 5);
		g.setColor (tick22Top);
		g.drawLine (22, 0, 22, 5);
		g.setColor (tick23Top);
		g.drawLine (23, 0, 23, 5);
		g.setColor (tick24Top);
		g.drawLine (24, 0, 24, 5);
		g.setColor (tick25Top);
		g.drawLine (25, 0, 25, 5);
		g.setColor (tick26Top);
		g.drawLine (26, 0, 26, 5);
		g.setColor (tick27Top);
		g.drawLine (27, 0, 27, 5);

		// Middle band: columns 21–26 from row 6 to row 42.
		g.setColor (tick21Mid);
		g.drawLine (21, 6, 21, 42);
		g.setColor (tick22Mid);
		g.drawLine (22, 6, 22, 42);
		g.setColor (tick23Mid);
		g.drawLine (23, 6, 23, 42);
		g.setColor (tick24Mid);
		g.drawLine (24, 6, 24, 42);
		g.setColor (tick25Mid);
		g.drawLine (25, 6, 25, 42);
		g.setColor (tick26Mid);
		g.drawLine (26, 6, 26, 42);

		// The low band starts at row 38, inside the middle band, and is drawn after it, so rows
		// 38–42 end up in the low colours.
		g.setColor (tick21Low);
		g.drawLine (21, 38, 21, 50);
		g.setColor (tick22Low);
		g.drawLine (22, 38, 22, 50);
		g.setColor (tick23Low);
		g.drawLine (23, 38, 23, 50);
		g.setColor (tick24Low);
		g.drawLine (24, 38, 24, 50);
		g.setColor (tick25Low);
		g.drawLine (25, 38, 25, 50);
		g.setColor (tick26Low);
		g.drawLine (26, 38, 26, 50);

		// bulb
		g.setColor (bulbRim);
		// Bulb rim: a stair step from one pixel at column 13 to four at column 16, every stroke
		// ending at row 61.
		g.drawLine (13, 61, 13, 61);
		g.drawLine (14, 60, 14, 61);
		g.drawLine (15, 59, 15, 61);
		g.drawLine (16, 58, 16, 61);

		g.setColor (bulbFill);
		// Fill columns 17–19 grow taller toward the stem, and the short strokes at rows 50–52
		// extend the bulb left to column 15.
		g.drawLine (17, 57, 17, 61);
		g.drawLine (18, 55, 18, 61);
		g.drawLine (19, 50, 19, 61);
		g.drawLine (18, 50, 18, 52);
		g.drawLine (17, 50, 17, 52);
		g.drawLine (16, 50, 16, 52);
		g.drawLine (15, 50, 15, 52);

		// stem
		g.setColor (stem20);
		// Stem columns 20–27 are drawn in pairs with a gap at rows 56–58, which the joint strokes
		// partly fill.
		g.drawLine (20, 49, 20, 55);
		g.drawLine (20, 59, 20, 61);
		g.drawLine (21, 49, 21, 55);
		g.drawLine (21, 59, 21, 61);

		g.setColor (stem22);
		g.drawLine (22, 49, 22, 55);
		g.drawLine (22, 59, 22, 61);
		g.drawLine (23, 49, 23, 55);
		g.drawLine (23, 59, 23, 61);

		g.setColor (stem24);
		g.drawLine (24, 49, 24, 55);
		g.drawLine (24, 59, 24, 61);
		g.drawLine (25, 49, 25, 55);
		g.drawLine (25, 59, 25, 61);

		g.setColor (stem26);
		g.drawLine (26, 49, 26, 55);
		g.drawLine (26, 59, 26, 61);
		g.drawLine (27, 49, 27, 55);
		g.drawLine (27, 59, 27, 61);
		// Column 28 runs unbroken from row 50, closing the right side of that gap.
		g.drawLine (28, 50, 28, 61);

		// Columns 29–34 start lower each step, forming a slope that ends in the single pixel at
		// (34, 61).
		g.setColor (stem29);
		g.drawLine (29, 54, 29, 61);
		g.drawLine (30, 56, 30, 61);

		g.setColor (stem31);
		g.drawLine (31, 58, 31, 61);
		g.drawLine (32, 59, 32, 61);
		g.drawLine (33, 60, 33, 61);
		g.drawLine (34, 61, 34, 61);

		// joint
		g.setColor (joint);
		// Joint: row 57 from x 22 to 24 plus the pixel (24, 56); the right-hand colour continues
		// row 57 to x 26.
		g.drawLine (22, 57, 24, 57);
		g.drawLine (24, 57, 24, 56);

		g.setColor (jointRight);
		g.drawLine (25, 57, 26, 57);

		// base
		g.setColor (Color.black);
		// Black two-pixel edge at columns 13–14, rows 48–54, between the green base and the bulb.
		g.drawLine (14,  48,  14,  54);
		g.drawLine (13,  48,  13,  54);

		// Five green rows, 49 to 53, each spanning x 0–12 in its own colour.
		g.setColor (base49);
		g.drawLine (0,  49,  12,  49);

		g.setColor (base50);
		g.drawLine (0,  50,  12,  50);

		g.setColor (base51);
		g.drawLine (0,  51,  12,  51);

		g.setColor (base52);
		g.drawLine (0,  52,  12,  52);

		g.setColor (base53);
		g.drawLine (0,  53,  12,  53);
	    }
	};

    /**
     * Calls clearLinks first and rebuilds every link, so running it after attach or detach yields
     * exactly the links for the current state; the toolbar link exists only while attached, offset
     * by -6 on x from the toolbar's right-middle anchor.
     */
    protected void layoutChildren()
    {
	clearLinks();
	addLink (new LayoutEntry (thermometer, Anchor.TOP_CENTER,
				  flame, Anchor.BOTTOM_CENTER,
				  0, 0));
	if (isAttached()) {
	    addLink (new LayoutEntry (thermometer, Anchor.RIGHT_MIDDLE,
				      toolbar, Anchor.RIGHT_MIDDLE,
				      -6, 0));
	}
	layout();
    }

    /**
     * false for anything that is not a FlaskPanel2, null included, since instanceof is false for
     * null; otherwise the flask's own isReady decides.
     */
    public boolean isFlaskReady (Widget widget)
    {
	if (widget instanceof FlaskPanel2) {
	    return ((FlaskPanel2) widget).isReady();
	} else {
	    return false;
	}
    }

    /**
     * Builds the panel's menu from the thermometer's menu, offset by the thermometer's left and
     * top, plus a rectangle over the flame from y 0 that is level pixels tall, so the clickable
     * flame follows the heat step; e.g. at level 6 it covers rows 0–5. Translation and the extra
     * rectangle are applied to the object returned by clone().
     */
    public ContextMenu getMenu()
    {
	int left = thermometer.getLeft();
	int top = thermometer.getTop();
	ContextMenu cloneMenu = (ContextMenu) thermometer.getMenu().clone();
	cloneMenu.translate (left, top);

	cloneMenu.addRect (new Rectangle (flame.getLeft(), 0,
					  flame.getWidth2(), level));

	return cloneMenu;
    }

    /**
     * Adds the toolbar to the Widget hierarchy
     * when the Widget is <it>attached</it>.
     **/
    public void onAttach()
    {
	// The isAttached guard makes a repeated onAttach do nothing, so the toolbar is never added
	// twice.
	if (!isAttached()) {
	    super.onAttach();
	    addChild (toolbar);
	    // Relayout after adding the toolbar so the attached-only link is created.
	    layoutChildren();
	}
    }

    /**
     * Removes the toolbar from the Widget hierarchy
     * when the Widget is <it>detached</it>.
     **/
    public void onDetach()
    {
	// Mirrors onAttach: a repeated detach does nothing.
	if (isAttached()) {
	    super.onDetach();
	    removeChild (toolbar);
	    // Relayout after removal so the toolbar link is dropped.
	    layoutChildren();
	}
    }

    /**
     * Stacks upButton, a 9 × 10 spacer and downButton: the up button's bottom centre is linked to
     * the spacer's top centre, and the spacer's bottom centre to the down button's top centre.
     */
    private ConstraintGroup toolbar = new ConstraintGroup() {
	    {
		Spacer spacer = new Spacer (9, 10);

		addChild (upButton);
		addChild (spacer);
		addChild (downButton);

		LayoutEntry topLink = new LayoutEntry (upButton, Anchor.BOTTOM_CENTER,
						       spacer, Anchor.TOP_CENTER,
						       0, 0);
		LayoutEntry bottomLink = new LayoutEntry (spacer, Anchor.BOTTOM_CENTER,
							  downButton, Anchor.TOP_CENTER,
							  0, 0);

		addLink (topLink);
		addLink (bottomLink);

		layout();
	    }
	};

    /**
     * 9 × 9 arrow that raises the level once on press and again on each timer tick while held; the
     * on flag only changes how it paints, and presses still call increase.
     */
    public class UpButton
	extends Widget
	implements ActionListener
    {

	private boolean on;
	private Timer timer;
	/**
	 * Enclosing panel, reached by the press handler and by each timer tick.
	 */
	private final ThermometerPanel owner = ThermometerPanel.this;

	public UpButton()
	{
	    super();
	    on = true;
	    // A Swing Timer repeats by default and uses its delay as the initial delay too, so the
	    // first repeat comes 100 ms after the press.
	    timer = new Timer (100, this);
	    setSize (9, 9);
	}

	public boolean clickAt (int x, int y)
	{
	    return false;
	}

	public void mouseDown (int x, int y)
	{
	    // Steps once at once; the running timer supplies the repeats for as long as the button is
	    // held.
	    timer.start();
	    owner.increase();
	}

	public void mouseUp (int x, int y)
	{
	    // Release ends the repeat.
	    if (timer.isRunning()) {
		timer.stop();
	    }
	}

	public void exit ()
	{
	    // Leaving the button while held also ends the repeat, so the level stops moving once the
	    // pointer moves away.
	    super.exit();
	    if (timer.isRunning()) {
		timer.stop();
	    }
	}

	/**
	 * Each tick steps again; at maxLevel increase leaves level unchanged, so holding at the top
	 * does not push it past the limit.
	 */
	public void actionPerformed (ActionEvent event)
	{
	    owner.increase();
	}

	/**
	 * Upward arrow two pixels wide on row 0 and eight wide on row 5, with notched rows 6–7 below;
	 * red shades when hovered and on, grays otherwise.
	 */
	public void paintBackground (Graphics g)
	{
	    if (isHovered() && isOn()) {
		g.setColor (getRedShade1());
		g.drawLine (4, 0, 5, 0);
		g.setColor (getRedShade2());
		g.drawLine (3, 1, 6, 1);
		g.setColor (getRedShade3());
		g.drawLine (3, 2, 6, 2);
		g.setColor (getRedShade4());
		g.drawLine (2, 3, 7, 3);
		g.setColor (getRedShade5());
		g.drawLine (2, 4, 7, 4);
		g.setColor (getRedShade6());
		g.drawLine (1, 5, 8, 5);
		g.setColor (getRedShade7());
		g.drawLine (1, 6, 3, 6);
		g.drawLine (6, 6, 8, 6);
		g.setColor (getRedShade8());
		g.drawLine (2, 7, 2, 7);
		g.drawLine (7, 7, 7, 7);
	    } else {
		g.setColor (getGrayBlack()); // shade 1 is black
		g.drawLine (4, 0, 5, 0);
		g.setColor (getGrayShade24());
		g.drawLine (3, 1, 6, 1);
		g.setColor (getGrayShade30());
		g.drawLine (3, 2, 6, 2);
		g.setColor (getGrayShade41());
		g.drawLine (2, 3, 7, 3);
		g.setColor (getGrayShade51());
		g.drawLine (2, 4, 7, 4);
		g.setColor (getGrayShade62());
		g.drawLine (1, 5, 8, 5);
		g.setColor (getGrayShade72());
		g.drawLine (1, 6, 3, 6);
		g.drawLine (6, 6, 8, 6);
		g.setColor (getGrayShade82());
		g.drawLine (2, 7, 2, 7);
		g.drawLine (7, 7, 7, 7);
	    }
	}

	/**
	 * Stores the flag and repaints on every call, even when the value is unchanged.
	 */
	public void setOn (boolean value)
	{
	    if (value != on) {
		on = value;
	    }
	    repaint2();
	}

	public boolean isOn()
	{
	    return on;
	}

    } // end class UpButton

    /**
     * Steps up only below maxLevel and switches the up arrow off once the top is reached; e.g.
     * from 24 it sets 25 and turns the up arrow off. The down arrow is switched back on whenever
     * it is off, even if the level did not change.
     */
    public void increase()
    {
	if (level < maxLevel) {
	    setLevel (level + 1);
	}
	if (level == maxLevel) {
	    upButton.setOn (false);
	}
	if (!downButton.isOn()) {
	    downButton.setOn (true);
	}
    }

    /**
     * Mirror of increase: steps down only above 0; e.g. from 1 it sets 0 and turns the down arrow
     * off, and the up arrow is switched on whenever it is off.
     */
    public void decrease()
    {
	if (level > 0) {
	    setLevel (level - 1);
	}
	if (level == 0) {
	    downButton.setOn (false);
	}
	if (!upButton.isOn()) {
	    upButton.setOn (true);
	}
    }

    /**
     * Takes the value as given with no clamping; only increase and decrease keep it within
     * 0..maxLevel. Across 0–25 the thermal power runs from 0 to 10.
     */
    public void setLevel (int newLevel)
    {
	level = newLevel;
	flame.setHeight (level);
	getThermalModel().setPower (0.4 * level);
    }

    public FlaskPanel2 getFlask ()
    {
	return flask;
    }

    public void setFlask (FlaskPanel2 flask)
    {
	this.flask = flask;
    }

    /**
     * A flask may be dropped on the burner when its environment can host a thermometer.
     */
    public boolean accepts (Widget widget)
    {
	// null yields false at the instanceof test before any call is made.
	return widget instanceof FlaskPanel2 &&
	    ((FlaskPanel2) widget).getModel().getEnvironment().canHostThermometer();
    }

    public ThermalModel getThermalModel ()
    {
	return thermalModel;
    }

    /**
     * Mirror of UpButton that lowers the level; it is 8 pixels tall against the up button's 9,
     * while both draw rows 0–7.
     */
    public class DownButton
	extends Widget
	implements ActionListener
    {

	private boolean on;
	private Timer timer;
	private final ThermometerPanel owner = ThermometerPanel.this;

	public DownButton()
	{
	    super();
	    on = true;
	    timer = new Timer (100, this);
	    setSize (9, 8);
	}

	public boolean clickAt (int x, int y)
	{
	    return false;
	}

	public void mouseDown (int x, int y)
	{
	    // Steps down once at once; ticks repeat it while held.
	    timer.start();
	    owner.decrease();
	}

	public void mouseUp (int x, int y)
	{
	    // Release ends the repeat.
	    if (timer.isRunning()) {
		timer.stop();
	    }
	}

	public void exit ()
	{
	    // Leaving while held ends the repeat as well.
	    super.exit();
	    if (timer.isRunning()) {
		timer.stop();
	    }
	}

	public void actionPerformed (ActionEvent event)
	{
	    // At level 0 decrease leaves level unchanged, so holding at the bottom keeps it at 0.
	    owner.decrease();
	}

	/**
	 * Downward arrow with two single-pixel points on row 0, full width on row 2, narrowing to two
	 * pixels on row 7; blue shades when hovered and on, grays otherwise.
	 */
	public void paintBackground (Graphics g)
	{
	    if (isHovered() && isOn()) {
		g.setColor (getBlueShade1());
		g.drawLine (2, 0, 2, 0);
		g.drawLine (7, 0, 7, 0);
		g.setColor (getBlueShade2());
		g.drawLine (1, 1, 3, 1);
		g.drawLine (6, 1, 8, 1);
		g.setColor (getBlueShade3());
		g.drawLine (1, 2, 8, 2);
		g.setColor (getBlueShade4());
		g.drawLine (2, 3, 7, 3);
		g.setColor (getBlueShade5());
		g.drawLine (2, 4, 7, 4);
		g.setColor (getBlueShade6());
		g.drawLine (3, 5, 6, 5);
		g.setColor (getBlueShade7());
		g.drawLine (3, 6, 6, 6);
		g.setColor (getBlueShade8());
		g.drawLine (4, 7, 5, 7);
	    } else {
		g.setColor (getGrayBlack()); // shade 1 is black
		g.drawLine (2, 0, 2, 0);
		g.drawLine (7, 0, 7, 0);
		g.setColor (getGrayShade24());
		g.drawLine (1, 1, 3, 1);
		g.drawLine (6, 1, 8, 1);
		g.setColor (getGrayShade30());
		g.drawLine (1, 2, 8, 2);
		g.setColor (getGrayShade41());
		g.drawLine (2, 3, 7, 3);
		g.setColor (getGrayShade51());
		g.drawLine (2, 4, 7, 4);
		g.setColor (getGrayShade62());
		g.drawLine (3, 5, 6, 5);
		g.setColor (getGrayShade72());
		g.drawLine (3, 6, 6, 6);
		g.setColor (getGrayShade82());
		g.drawLine (4, 7, 5, 7);
	    }
	}

	/**
	 * Stores the flag and repaints even when unchanged, the same as the up button.
	 */
	public void setOn (boolean value)
	{
	    if (value != on) {
		on = value;
	    }
	    repaint2();
	}

	public boolean isOn()
	{
	    return on;
	}

    } // end class DownButton

    /**
     * Paints a cyan bar that darkens toward its side columns, fades into the window background
     * over its top ten painted rows, and flickers with per-row random brightness that its own
     * timer moves up one row every 100 ms.
     */
    public class FlameBar
	extends Widget
	implements ActionListener
    {

	/**
	 * First painted row for each of the 8 columns; 4, 3, 2, 0, 0, 2, 3, 4 leaves the top corners
	 * unpainted, so the top edge comes to a point in the middle.
	 */
	private int[] startRows;
	private Color baseColor;
	private int radius;
	/**
	 * Amount taken from each channel per pixel of distance beyond the inner band.
	 */
	private double[] channelGain;
	/**
	 * noise[col][slot] holds brightness offsets added equally to red, green and blue.
	 */
	private double[][] noise;
	/**
	 * Slot read by row 0; row r reads slot (phase + r) % (maxLevel - 1).
	 */
	private int phase;
	private double amplitude;

	public FlameBar()
	{
	    super();
	    baseColor = new Color (10, 240, 240);
	    radius = 3;
	    channelGain = new double[] {
		15.0, 15.0, 15.0
	    };
	    phase = 0;
	    amplitude = 30.0;
	    // Height starts at the panel's level, 6 when built by the field initializer.
	    setSize (8, level);
	    startRows = new int[] {
		4, 3, 2, 0, 0, 2, 3, 4
	    };
	    // maxLevel slots per column, all filled here; reads and timer refreshes index modulo
	    // maxLevel - 1, i.e. slots 0–23.
	    noise = new double[getWidth2()][maxLevel];
	    for (int slot = 0; slot < maxLevel; slot++) {
		randomizeSlot (slot);
	    }
	    // The animation starts as soon as the bar is built; each 100 ms tick runs actionPerformed.
	    new Timer (100, this).start();
	}



	public void paintBackground (Graphics g)
	{
	    // dist2 = 9 sets the blend at the top: rows 0–9 below startRow move toward the window
	    // background, with weight falling from 9/10 to 0.
	    double dist2 = radius * radius;
	    // For the 8-pixel width, midFrac = 3.5 and inner = 0.5, so columns 3 and 4 keep the full
	    // base colour and the other six are darkened.
	    double midFrac = (getWidth2() - 1) / 2.0;
	    double inner = midFrac - radius;

	    for (int col = 0; col < getWidth2(); col++) {
		double r = baseColor.getRed();
		double gr = baseColor.getGreen();
		double b = baseColor.getBlue();

		double absDelta = Math.abs (col - midFrac);

		// Column 0 is 3.0 outside the band, so (10, 240, 240) becomes (-35, 195, 195) and red is
		// later clamped to 0; column 2 is 1.0 outside and becomes (-5, 225, 225).
		if (absDelta > inner) {
		    double outside = absDelta - inner;
		    r -= (outside * channelGain[0]);
		    gr -= (outside * channelGain[1]);
		    b -= (outside * channelGain[2]);
		}

		// The window background is read for every column; it is the colour the top rows fade into.
		Color wbg = getWindow().getBackground();

		double wbgR = wbg.getRed();
		double wbgG = wbg.getGreen();
		double wbgB = wbg.getBlue();

		// One tenth of the gap to the background per unit of frac; e.g. with a background red of
		// 255 behind column 3 the step is (255 - 10) / 10 = 24.5, so the first row gets 10 + 24.5
		// × 9 = 230.5 and the tenth row keeps 10.
		double gradR = (wbgR - r) / (dist2 + 1.0);
		double gradG = (wbgG - gr) / (dist2 + 1.0);
		double gradB = (wbgB - b) / (dist2 + 1.0);

		int startRow = startRows[col];

		// Rows above startRow stay unpainted, which shapes the top edge.
		for (int row = startRow; row < getHeight2(); row++) {
		    double rr = r;
		    double rgr = gr;
		    double rb = b;

		    // frac counts down from 9 at startRow to 0 nine rows lower; deeper rows keep the
		    // column colour.
		    if ((row - startRow) <= dist2) {
			double frac = dist2 - row + startRow;
			rr += (gradR * frac);
			rgr += (gradG * frac);
			rb += (gradB * frac);
		    }

		    // As phase advances, the same value is read one row higher, which makes the flicker
		    // rise.
		    double nu = noise[col][(phase + row) % (maxLevel-1)];

		    rr += nu;
		    rgr += nu;
		    rb += nu;

		    // Clamp each channel to 0..255 before rounding, since darkening, blending and noise
		    // can push it outside; java.awt.Color rejects out-of-range ints.
		    rr = (rr < 0) ? 0.0 : rr;
		    rr = (rr > 255) ? 255.0 : rr;
		    rgr = (rgr < 0) ? 0.0 : rgr;
		    rgr = (rgr > 255) ? 255.0 : rgr;
		    rb = (rb < 0) ? 0.0 : rb;
		    rb = (rb > 255) ? 255.0 : rb;

		    int intR = (int) Math.round (rr);
		    int intGr = (int) Math.round (rgr);
		    int intB = (int) Math.round (rb);

		    g.setColor (new Color (intR, intGr, intB));
		    // Each pixel is a 1 × 1 fill with its own Color.
		    g.fillRect (col, row, 1, 1);
		}
	    }
	}

	/**
	 * Fills noise[col][slot] for every pixel column col. The argument picks one noise slot, and
	 * that slot is refreshed across the whole width.
	 */
	protected void randomizeSlot (int slot)
	{
	    // With amplitude 30, dim is 31 and each value is 31 × rn − 16, so Math.random's [0, 1)
	    // gives offsets from −16 up to, but not including, 15.
	    double dim = amplitude + 1.0;
	    for (int col = 0; col < getWidth2(); col++) {
		double rn = Math.random();
		noise[col][slot] = dim * rn - 0.5 - (dim / 2.0);
	    }
	}

	public boolean clickAt (int x, int y)
	{
	    return false;
	}

	/**
	 * Refills the next slot, modulo 24, and then makes it the phase, so after the repaint row 0
	 * reads the fresh values and every lower row shows what the row beneath it showed before; e.g.
	 * phase 23 wraps to 0.
	 */
	public void actionPerformed (ActionEvent e)
	{
	    int nextSlot = (phase + 1) % (maxLevel - 1);
	    randomizeSlot (nextSlot);
	    phase = nextSlot;
	    repaint2();
	}

    } // end class FlameBar

    /**
     * Ten reds falling by 20 from 255; the up arrow's hover state draws its top row in the
     * brightest and its lower rows in darker steps through the eighth.
     */
    private static final Color redShade1 = new Color (255, 0, 0);
    private static final Color redShade2 = new Color (235, 0, 0);
    private static final Color redShade3 = new Color (215, 0, 0);
    private static final Color redShade4 = new Color (195, 0, 0);
    private static final Color redShade5 = new Color (175, 0, 0);
    private static final Color redShade6 = new Color (155, 0, 0);
    private static final Color redShade7 = new Color (135, 0, 0);
    private static final Color redShade8 = new Color (115, 0, 0);
    private static final Color redShade9 = new Color (95, 0, 0);
    private static final Color redShade10 = new Color (75, 0, 0);

    static Color getRedShade1 () {
	return redShade1;
    }

    static Color getRedShade2 () {
	return redShade2;
    }

    static Color getRedShade3 () {
	return redShade3;
    }

    static Color getRedShade4 () {
	return redShade4;
    }

    static Color getRedShade5 () {
	return redShade5;
    }

    static Color getRedShade6 () {
	return redShade6;
    }

    static Color getRedShade7 () {
	return redShade7;
    }

    static Color getRedShade8 () {
	return redShade8;
    }

    /**
     * Ten blues falling by 20 from 255; the down arrow's hover state uses the first eight,
     * brightest on its top row.
     */
    private static final Color blueShade1 = new Color (0, 0, 255);
    private static final Color blueShade2 = new Color (0, 0, 235);
    private static final Color blueShade3 = new Color (0, 0, 215);
    private static final Color blueShade4 = new Color (0, 0, 195);
    private static final Color blueShade5 = new Color (0, 0, 175);
    private static final Color blueShade6 = new Color (0, 0, 155);
    private static final Color blueShade7 = new Color (0, 0, 135);
    private static final Color blueShade8 = new Color (0, 0, 115);
    private static final Color blueShade9 = new Color (0, 0, 95);
    private static final Color blueShade10 = new Color (0, 0, 75);

    static Color getBlueShade1 () {
	return blueShade1;
    }

    static Color getBlueShade2 () {
	return blueShade2;
    }

    static Color getBlueShade3 () {
	return blueShade3;
    }

    static Color getBlueShade4 () {
	return blueShade4;
    }

    static Color getBlueShade5 () {
	return blueShade5;
    }

    static Color getBlueShade6 () {
	return blueShade6;
    }

    static Color getBlueShade7 () {
	return blueShade7;
    }

    static Color getBlueShade8 () {
	return blueShade8;
    }

    /**
     * Grays for both arrows when not hovered or when off, darkest on the arrow's first row.
     */
    private static final Color grayBlack = new Color (0, 0, 0);
    private static final Color grayShade24 = new Color (24, 24, 24);
    private static final Color grayShade30 = new Color (30, 30, 30);
    private static final Color grayShade41 = new Color (41, 41, 41);
    private static final Color grayShade51 = new Color (51, 51, 51);
    private static final Color grayShade62 = new Color (62, 62, 62);
    private static final Color grayShade72 = new Color (72, 72, 72);
    private static final Color grayShade82 = new Color (82, 82, 82);
    private static final Color grayShade42 = new Color (42, 42, 42);

    static Color getGrayBlack () {
	return grayBlack;
    }

    static Color getGrayShade24 () {
	return grayShade24;
    }

    static Color getGrayShade30 () {
	return grayShade30;
    }

    static Color getGrayShade41 () {
	return grayShade41;
    }

    static Color getGrayShade51 () {
	return grayShade51;
    }

    static Color getGrayShade62 () {
	return grayShade62;
    }

    static Color getGrayShade72 () {
	return grayShade72;
    }

    static Color getGrayShade82 () {
	return grayShade82;
    }

    /**
     * Normal palette for the scale: shades 1–8 colour the top band, columns 20–27, and shades 9–14
     * the middle band, columns 21–26.
     */
    private static final Color sandShade1 = new Color (60, 50, 34);
    private static final Color sandShade2 = new Color (83, 69, 47);
    private static final Color sandShade3 = new Color (106, 88, 57);
    private static final Color sandShade4 = new Color (111, 94, 65);
    private static final Color sandShade5 = new Color (127, 112, 86);
    private static final Color sandShade6 = new Color (142, 122, 88);
    private static final Color sandShade7 = new Color (161, 138, 100);
    private static final Color sandShade8 = new Color (164, 144, 112);
    private static final Color sandShade9 = new Color (135, 124, 98);
    private static final Color sandShade10 = new Color (157, 144, 113);
    private static final Color sandShade11 = new Color (184, 171, 133);
    private static final Color sandShade12 = new Color (212, 201, 158);
    private static final Color sandShade13 = new Color (222, 215, 185);
    private static final Color sandShade14 = new Color (232, 229, 195);

    static Color getSandShade1 () {
	return sandShade1;
    }

    static Color getSandShade2 () {
	return sandShade2;
    }

    static Color getSandShade3 () {
	return sandShade3;
    }

    static Color getSandShade4 () {
	return sandShade4;
    }

    static Color getSandShade5 () {
	return sandShade5;
    }

    static Color getSandShade6 () {
	return sandShade6;
    }

    static Color getSandShade7 () {
	return sandShade7;
    }

    static Color getSandShade8 () {
	return sandShade8;
    }

    static Color getSandShade9 () {
	return sandShade9;
    }

    static Color getSandShade10 () {
	return sandShade10;
    }

    static Color getSandShade11 () {
	return sandShade11;
    }

    static Color getSandShade12 () {
	return sandShade12;
    }

    static Color getSandShade13 () {
	return sandShade13;
    }

    static Color getSandShade14 () {
	return sandShade14;
    }

    /**
     * Normal palette for the scale's low band, columns 21–26.
     */
    private static final Color rustShade1 = new Color (104, 64, 36);
    private static final Color rustShade2 = new Color (136, 82, 43);
    private static final Color rustShade3 = new Color (139, 87, 49);
    private static final Color rustShade4 = new Color (144, 92, 52);
    private static final Color rustShade5 = new Color (155, 98, 57);
    private static final Color rustShade6 = new Color (194, 116, 59);

    static Color getRustShade1 () {
	return rustShade1;
    }

    static Color getRustShade2 () {
	return rustShade2;
    }

    static Color getRustShade3 () {
	return rustShade3;
    }

    static Color getRustShade4 () {
	return rustShade4;
    }

    static Color getRustShade5 () {
	return rustShade5;
    }

    static Color getRustShade6 () {
	return rustShade6;
    }

    /**
     * Normal palette for base rows 49–53, brightest on the top row.
     */
    private static final Color greenShade1 = new Color (94, 199, 80);
    private static final Color greenShade2 = new Color (80, 173, 68);
    private static final Color greenShade3 = new Color (65, 134, 56);
    private static final Color greenShade4 = new Color (61, 121, 53);
    private static final Color greenShade5 = new Color (52, 102, 46);

    static Color getGreenShade1 () {
	return greenShade1;
    }

    static Color getGreenShade2 () {
	return greenShade2;
    }

    static Color getGreenShade3 () {
	return greenShade3;
    }

    static Color getGreenShade4 () {
	return greenShade4;
    }

    static Color getGreenShade5 () {
	return greenShade5;
    }

    /**
     * Shades 1–10 colour the bulb, stem and joint in the normal palette; shades 11–24 replace the
     * scale's top and middle bands when selected or locked.
     */
    private static final Color umberShade1 = new Color (51, 43, 30);
    private static final Color umberShade2 = new Color (83, 69, 47);
    private static final Color umberShade3 = new Color (106, 88, 57);
    private static final Color umberShade4 = new Color (111, 94, 65);
    private static final Color umberShade5 = new Color (118, 104, 80);
    private static final Color umberShade6 = new Color (123, 103, 71);
    private static final Color umberShade7 = new Color (134, 114, 81);
    private static final Color umberShade8 = new Color (138, 122, 96);
    private static final Color umberShade9 = new Color (71, 59, 40);
    private static final Color umberShade10 = new Color (95, 82, 60);
    private static final Color umberShade11 = new Color (75, 65, 49);
    private static final Color umberShade12 = new Color (98, 84, 62);
    private static final Color umberShade13 = new Color (121, 103, 72);
    private static final Color umberShade14 = new Color (126, 109, 81);
    private static final Color umberShade15 = new Color (142, 127, 101);
    private static final Color umberShade16 = new Color (157, 137, 103);
    private static final Color umberShade17 = new Color (176, 153, 115);
    private static final Color umberShade18 = new Color (179, 159, 127);
    private static final Color umberShade19 = new Color (150, 139, 113);
    private static final Color umberShade20 = new Color (172, 159, 128);
    private static final Color umberShade21 = new Color (219, 186, 148);
    private static final Color umberShade22 = new Color (247, 216, 175);
    private static final Color umberShade23 = new Color (237, 230, 200);
    private static final Color umberShade24 = new Color (247, 244, 210);

    static Color getUmberShade1 () {
	return umberShade1;
    }

    static Color getUmberShade2 () {
	return umberShade2;
    }

    static Color getUmberShade3 () {
	return umberShade3;
    }

    static Color getUmberShade4 () {
	return umberShade4;
    }

    static Color getUmberShade5 () {
	return umberShade5;
    }

    static Color getUmberShade6 () {
	return umberShade6;
    }

    static Color getUmberShade7 () {
	return umberShade7;
    }

    static Color getUmberShade8 () {
	return umberShade8;
    }

    static Color getUmberShade9 () {
	return umberShade9;
    }

    static Color getUmberShade10 () {
	return umberShade10;
    }

    static Color getUmberShade11 () {
	return umberShade11;
    }

    static Color getUmberShade12 () {
	return umberShade12;
    }

    static Color getUmberShade13 () {
	return umberShade13;
    }

    static Color getUmberShade14 () {
	return umberShade14;
    }

    static Color getUmberShade15 () {
	return umberShade15;
    }

    static Color getUmberShade16 () {
	return umberShade16;
    }

    static Color getUmberShade17 () {
	return umberShade17;
    }

    static Color getUmberShade18 () {
	return umberShade18;
    }

    static Color getUmberShade19 () {
	return umberShade19;
    }

    static Color getUmberShade20 () {
	return umberShade20;
    }

    static Color getUmberShade21 () {
	return umberShade21;
    }

    static Color getUmberShade22 () {
	return umberShade22;
    }

    static Color getUmberShade23 () {
	return umberShade23;
    }

    static Color getUmberShade24 () {
	return umberShade24;
    }

    /**
     * Replacement for the rust low band when selected or locked.
     */
    private static final Color cocoaShade1 =
	new Color (119, 79, 51);
    private static final Color cocoaShade2 =
	new Color (151, 98, 58);
    private static final Color cocoaShade3 =
	new Color (154, 102, 64);
    private static final Color cocoaShade4 =
	new Color (159, 107, 67);
    private static final Color cocoaShade5 =
	new Color (170, 113, 72);
    private static final Color cocoaShade6 =
	new Color (209, 131, 74);

    static Color getCocoaShade1 ()
    {
	return cocoaShade1;
    }

    static Color getCocoaShade2 ()
    {
	return cocoaShade2;
    }

    static Color getCocoaShade3 ()
    {
	return cocoaShade3;
    }

    static Color getCocoaShade4 ()
    {
	return cocoaShade4;
    }

    static Color getCocoaShade5 ()
    {
	return cocoaShade5;
    }

    static Color getCocoaShade6 ()
    {
	return cocoaShade6;
    }

    /**
     * Replacement for the green base rows when selected or locked.
     */
    private static final Color greenBright1 =
	new Color (109, 214, 95);
    private static final Color greenBright2 =
	new Color (95, 187, 83);
    private static final Color greenBright3 =
	new Color (80, 149, 71);
    private static final Color greenBright4 =
	new Color (76, 136, 68);
    private static final Color greenBright5 =
	new Color (67, 118, 61);

    static Color getGreenBright1 ()
    {
	return greenBright1;
    }

    static Color getGreenBright2 ()
    {
	return greenBright2;
    }

    static Color getGreenBright3 ()
    {
	return greenBright3;
    }

    static Color getGreenBright4 ()
    {
	return greenBright4;
    }

    static Color getGreenBright5 ()
    {
	return greenBright5;
    }

    /**
     * Entries 1–10 replace the bulb, stem and joint colours when selected or locked.
     */
    private static final Color umberDark1 =
	new Color (66, 58, 45);
    private static final Color umberDark2 =
	new Color (98, 84, 62);
    private static final Color umberDark3 =
	new Color (121, 103, 72);
    private static final Color umberDark4 =
	new Color (126, 109, 80);
    private static final Color umberDark5 =
	new Color (133, 119, 95);
    private static final Color umberDark6 =
	new Color (138, 118, 86);
    private static final Color umberDark7 =
	new Color (149, 129, 96);
    private static final Color umberDark8 =
	new Color (153, 137, 111);
    private static final Color umberDark9 =
	new Color (86, 74, 55);
    private static final Color umberDark10 =
	new Color (110, 97, 75);
    private static final Color umberDark11 =
	new Color (62, 45, 32);
    private static final Color umberDark12 =
	new Color (86, 63, 44);
    private static final Color umberDark13 =
	new Color (110, 79, 53);
    private static final Color umberDark14 =
	new Color (115, 86, 61);
    private static final Color umberDark15 =
	new Color (130, 104, 82);
    private static final Color umberDark16 =
	new Color (146, 112, 83);
    private static final Color umberDark17 =
	new Color (166, 127, 95);
    private static final Color umberDark18 =
	new Color (168, 134, 107);
    private static final Color umberDark19 =
	new Color (138, 118, 95);
    private static final Color umberDark20 =
	new Color (161, 137, 109);
    private static final Color umberDark21 =
	new Color (188, 163, 128);
    private static final Color umberDark22 =
	new Color (216, 193, 153);
    private static final Color umberDark23 =
	new Color (225, 210, 182);
    private static final Color umberDark24 =
	new Color (235, 224, 192);

    static Color getUmberDark1 ()
    {
	return umberDark1;
    }

    static Color getUmberDark2 ()
    {
	return umberDark2;
    }

    static Color getUmberDark3 ()
    {
	return umberDark3;
    }

    static Color getUmberDark4 ()
    {
	return umberDark4;
    }

    static Color getUmberDark5 ()
    {
	return umberDark5;
    }

    static Color getUmberDark6 ()
    {
	return umberDark6;
    }

    static Color getUmberDark7 ()
    {
	return umberDark7;
    }

    static Color getUmberDark8 ()
    {
	return umberDark8;
    }

    static Color getUmberDark9 ()
    {
	return umberDark9;
    }

    static Color getUmberDark10 ()
    {
	return umberDark10;
    }

    private static final Color maroonShade1 =
	new Color (110, 50, 30);
    private static final Color maroonShade2 =
	new Color (144, 63, 35);
    private static final Color maroonShade3 =
	new Color (146, 68, 41);
    private static final Color maroonShade4 =
	new Color (152, 73, 44);
    private static final Color maroonShade5 =
	new Color (163, 77, 48);
    private static final Color maroonShade6 =
	new Color (205, 88, 47);

    private static final Color greenLight1 =
	new Color (109, 209, 70);
    private static final Color greenLight2 =
	new Color (93, 182, 59);
    private static final Color greenLight3 =
	new Color (74, 140, 49);
    private static final Color greenLight4 =
	new Color (69, 127, 47);
    private static final Color greenLight5 =
	new Color (59, 107, 41);

    private static final Color umberDeep1 =
	new Color (53, 39, 28);
    private static final Color umberDeep2 =
	new Color (86, 63, 44);
    private static final Color umberDeep3 =
	new Color (110, 79, 43);
    private static final Color umberDeep4 =
	new Color (115, 86, 61);
    private static final Color umberDeep5 =
	new Color (121, 97, 76);
    private static final Color umberDeep6 =
	new Color (127, 93, 66);
    private static final Color umberDeep7 =
	new Color (138, 104, 76);
    private static final Color umberDeep8 =
	new Color (141, 114, 92);
    private static final Color umberDeep9 =
	new Color (73, 53, 37);
    private static final Color umberDeep10 =
	new Color (98, 76, 57);
}

/*
  Local Variables: **
  mode: java **
  c-basic-offset: 4 **
  tab-width: 4 **
  End: **
*/
