package syrodor.workbench.flasks;

import syrodor.chemistry.Mixture;
import syrodor.widgets.desktop.Anchor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

//  =======================================================================
/**
 *  Volumetric flask gauge with a scale labelled 10.
 *  @see FlaskGauge5
 */
public class FlaskGauge10 extends GaugeBase {
    // =================
    //  C O N S T A N T S
    // =================
    //
    private static final Color edgeDark = new Color (114, 114, 114);
    private static final Color edgeMid = new Color (125, 125, 125);
    private static final Color edgeDeep = new Color (103, 103, 103);
    private static final Color edgeLight = new Color (191, 191, 191);
    private static final Color edgeTint = new Color (120, 120, 120);
    private static final Color edgeShadow = new Color (100, 100, 100);
    // The scale bar's window and label, and the volumes that fill the lower stem and the bulb;
    // FlaskGauge12 sets its own.
    protected double volmin = 0.00968;
    protected double voldpy = 0.0006399999999999999;
    protected String label = "10";
    protected double stemVolume = 0.00135;
    protected double bulbVolume = 0.00955;

    //  =========================
    //  C O N S T R U C T O R S
    //  =========================

    /**
     *  Creates a volumetric flask gauge.
     *  @param mix      mixture shown by this gauge
     */
    public FlaskGauge10 (Mixture mix) {
	super (mix);

	// Flags 4 and 2 are cleared first so the size loop below skips those slots and leaves their
	// sizes as the base class set them.
	enabled.clear (4);
	enabled.clear (2);

	// Every slot still flagged gets the same 12 by 109 box; menu.addRegion below uses the same
	// box, so the two must change together.
	Dimension gauge = new Dimension (12, 109);
	for (int i=0; i<5; i++)
	    if (enabled.get (i))
		sizes[i] = gauge;
	// Slot 0 is taken as the base size, so slot 0 has to stay flagged or the base size is not the
	// 12 by 109 box.
	setSize (sizes[0]);
	// Slots 3 and 1 sit bottom-centred and are raised by 3; slot 1 is also shifted by -1.
	styles[3] = Anchor.BOTTOM_CENTER;
	styles[1] = Anchor.BOTTOM_CENTER;
	shiftY[3] = -3;
	shiftY[1] = -3;
	shiftX[1] = -1;

	setMinSize (new Dimension (15, 20));
	setSize2 (new Dimension (60, 80));
	setSpacing (40);

	menu.addRegion (new Rectangle (0, 0, 12, 109));
    }// constructor (Mixture)

    //  =============================
    //  I N S T A N C E   M E T H O D S
    //  =============================

    //  ========  APPEARANCE RENDERING  ========

    /** Provides scale labels. */
    public boolean isDraggable () {
	return true;
    }// isDraggable method

    /** Offset point for tick mark on scale. */
    public int getLevelPixel () {
	return 51;
    }// getLevelPixel method

    /**
     *  Draws the absolute scale bar of volumetric flask.
     *  @param g        context in which to paint
     */
    public void paintScale (Graphics g) {
	// Pressed takes priority over hovered, and hovered over normal.
	Color cbar = isPressed () ? getShadowColor() : isHovered () ? getBorderColor() : getForeground();
	Color backg = getWindow().getBackground();
	int r0 = backg.getRed();
	int g0 = backg.getGreen();
	int b0 = backg.getBlue();
	Color color = getModel().getColor();
	int r1 = color.getRed();
	int g1 = color.getGreen();
	int b1 = color.getBlue();
	//
	//  draw scale bar with labels
	g.setColor (cbar);
	g.drawLine (21,  0, 21, 77);
	g.drawLine (36,  0, 36, 77);
	//
	for (int i = 1; i <= 6; i++) {
	    // Each gutter column steps 5 darker than the background per step out from the centre,
	    // clamped at 0 so a dark background still gives a legal Color.
	    g.setColor (new Color (Math.max (0, r0 - 5 * i), Math.max (0, g0 - 5 * i), Math.max (0, b0 - 5 * i)));
	    g.drawLine (28 - i,  0, 28 - i, 77);
	    g.drawLine (29 + i,  0, 29 + i, 77);
	}// for indentation
	//
	//  draw current level
	g.setColor (new Color (r1, g1, b1));
	// Maps the volume onto the 78-pixel bar. For example, lvol = volmin + voldpy / 2 gives lvolrel
	// = 39 and a top edge at y = 39, the middle of the bar.
	double lvol = getModel().getTotalVolume ();
	double lvolrel = (lvol - volmin) / voldpy * 78.0;
	int level = (int) Math.round (78.0 - lvolrel);
	int[] indent = { 0, 0, 1, 1, 2, 4 };
	// The height comes from the truncated lvolrel while level comes from the rounded value, so the
	// bottom edge can land one pixel off row 78.
	g.fillRect (22, level, 14, (int) lvolrel + 1);
	for (int i = 0; i <= 5; i++) {
	    int darkr = r1 - (i + 1) * 5;
	    int darkg = g1 - (i + 1) * 5;
	    int darkb = b1 - (i + 1) * 5;
	    // Clamps at 0 so a dark liquid colour still gives a legal Color.
	    if (darkr <  0) darkr = 0;
	    if (darkg < 0) darkg = 0;
	    if (darkb < 0) darkb = 0;
	    Color darker = new Color (darkr, darkg, darkb);
	    g.setColor (darker);
	    // Skips a column whose indented top would start at or below the bar's bottom row.
	    if (level - indent[i] < 78) {
		g.drawLine (27 - i, level - indent[i], 27 - i, 78);
		g.drawLine (30 + i, level - indent[i], 30 + i, 78);
	    }// if inside bar
	}// for loop through gradient
	//
	g.setColor (cbar);
	g.setFont (new Font ("Arial", Font.PLAIN, 9));
	// The "10" label and the rule under it at y = 39 mark the labelled volume on the bar.
	g.drawString (label, 24, 38);
	g.drawLine (22, 39, 36, 39);
    }// paintScale (Graphics)

    /**
     *  Draws the liquid level portion of the flask.
     *  @param g        context in which to paint
     */
    public void paintLevel (Graphics g) {
	double lvol = getModel().getTotalVolume ();
	double maxv = getModel().getEnvironmentLimit ();
	// The volume is capped at the model maximum so the top stage never runs past its 31-pixel
	// stem.
	if (lvol > maxv)
	    lvol = maxv;
	//
	//  draw a level depending on the fill level
	//
	//  1st stage: lower stem only
	if (lvol < stemVolume) {
	   double lvolrel = lvol / stemVolume * 31.0;
	   int level = (int) Math.round (105.0 - lvolrel);
	   g.fillRect (4, level, 2, (int) lvolrel + 1);
	//
	//  2nd stage: lower stem full, bulb partly filled
	} else if (lvol >= stemVolume && lvol < bulbVolume) {
	   g.fillRect (4, 74, 2, 31);
	   // This divides by the width of the stage, so the bulb reaches its 11 rows as stage 3 begins.
	   double lvolrel = (lvol - stemVolume) / (bulbVolume - stemVolume) * 11.0;
	   int level = (int) Math.round (74.0 - lvolrel);
	   g.fillRect (3, level, 4, (int) lvolrel + 1);
	   int bulbRows = (int) Math.round (lvolrel);
	   // Side pixels at x = 2 and 7 widen the liquid into the bulb walls only for rounded levels 2
	   // to 10.
	   if (bulbRows > 1  &&  bulbRows < 11) {
	     g.drawLine (2, (int) Math.round (74.0 - lvolrel) - 1, 2, (int) Math.round (74.0 - lvolrel) - 1);
	     g.drawLine (2, (int) Math.round (74.0 - lvolrel), 2, 73);
	     g.drawLine (7, (int) Math.round (74.0 - lvolrel) - 1, 7, (int) Math.round (74.0 - lvolrel) - 1);
	     g.drawLine (7, (int) Math.round (74.0 - lvolrel), 7, 73);
	   }// if 1 < bulbRows < 11
	//
	//  3rd stage: lower stem and bulb full, upper stem partly filled
	} else {
	   g.fillRect (4, 74, 2, 31);
	   g.fillRect (2, 63, 6, 11);
	   // If maxv is not above bulbVolume, this division gives infinity or NaN.
	   double lvolrel = (lvol - bulbVolume) / (maxv - bulbVolume) * 31.0;
	   int level = (int) Math.round (63.0 - lvolrel);
	   g.fillRect (4, level, 2, (int) lvolrel + 1);
	}// if state == 3rd
    }// paintLevel (Graphics)

    /**
     *  Draws the tick mark by the volumetric flask's neck.
     *  @param g        context in which to paint
     */
    public void paintTicks (Graphics g) {
	// Draws the tick on row 51, the same value getLevelPixel returns.
	g.drawLine (4, 51, 5, 51);
    }// paintTicks (Graphics)

    //  =======================
    //  M I X I N   M E T H O D S
    //  =======================

    //  ========  APPEARANCE RENDERING  ========

    /**
     *  Draws the volumetric flask's neck and frame.
     *  @param g        context in which to paint
     */
    public void paintFrame (Graphics g) {
	//  side lines
	g.drawLine (3, 32, 3, 61);
	// The left and right walls mirror each other: a stem, a diagonal out to the bulb at x = 1 or
	// 8, and back in to the stem.
	g.drawLine (3, 62, 1, 64);
	g.drawLine (1, 65, 1, 71);
	g.drawLine (1, 72, 3, 74);
	g.drawLine (3, 75, 3, 104);
	//  
	g.drawLine (4, 105, 4, 108);
	g.drawLine (5, 105, 5, 108);
	//
	g.drawLine (6, 104, 6, 75);
	g.drawLine (6, 74, 8, 72);
	g.drawLine (8, 71, 8, 65);
	g.drawLine (8, 64, 6, 62);
	g.drawLine (6, 61, 6, 32);
	//
	//  neck and rim area
	g.setColor (edgeDark);
	g.drawLine (0, 1, 0, 15);
	g.drawLine (9, 1, 9, 15);
	// The rim is drawn first in the darkest tone; the stripes after it overwrite parts of it.
	g.fillRect (1, 0, 8, 16);
	//
	g.setColor (edgeMid);
	g.drawLine (2,  2, 2, 13);
	g.drawLine (5,  2, 5, 13);
	g.drawLine (8,  2, 8, 13);
	//
	g.setColor (edgeDeep);
	g.drawLine (1,  2, 1, 13);
	g.drawLine (4,  2, 4, 13);
	g.drawLine (7,  2, 7, 13);
	//
	g.setColor (edgeLight);
	g.drawLine (4, 16, 4, 19);
	g.drawLine (5, 16, 5, 19);
	g.drawLine (4, 26, 4, 31);
	g.drawLine (5, 26, 5, 31);
	//
	g.setColor (edgeTint);
	g.drawLine (4, 22, 4, 23);
	g.drawLine (5, 22, 5, 23);
	//
	g.setColor (edgeShadow);
	g.drawLine (4, 20, 4, 21);
	g.drawLine (5, 20, 5, 21);
	g.drawLine (4, 24, 4, 25);
	g.drawLine (5, 24, 5, 25);
	//
	//  refract
	int[] indent = { 0, 0, 2, 4 };
	int r = 191;
	int g1 = 191;
	int b1 = 191;
	for (int i = 1; i <= 4; i++) {
	    // Starts from the edgeLight grey and darkens by 5 for each column outward.
	    g.setColor (new Color (r - i * 5, g1 - i * 5, b1 - i * 5));
	    g.drawLine (4 - i, 16, 4 - i, 31 - indent[i - 1]);
	    g.drawLine (5 + i, 16, 5 + i, 31 - indent[i - 1]);
	}// for loop
    }// paintFrame (Graphics)

    //  =============================
    //  D E S C R I P T O R   M E T H O D S
    //  =============================

    /**
     *  Returns the alignment style of this tool. The result is 
     *  {@link Anchor#CENTER}.
     */
    public Anchor getStyle () {
	return Anchor.CENTER;
    }// getStyle method

}// FlaskGauge10 class
