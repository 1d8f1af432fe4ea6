package syrodor.workbench.flasks;

import syrodor.chemistry.Mixture;
import syrodor.widgets.desktop.Anchor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

public class FlaskGauge5 extends GaugeBase {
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

    //  =========================
    //  C O N S T R U C T O R S
    //  =========================

    /**
     *  Creates a volumetric flask gauge with a scale labelled 5.
     *  @param mix      mixture shown by this gauge
     */
    public FlaskGauge5 (Mixture mix) {
	super (mix);

	enabled.clear (4);
	enabled.clear (2);

	Dimension gauge = new Dimension (12, 109);
	for (int i=0; i<5; i++)
	    if (enabled.get (i))
		sizes[i] = gauge;
	setSize (sizes[0]);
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

    /** Always draws scale. */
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
	    g.setColor (new Color (Math.max (0, r0 - 5 * i), Math.max (0, g0 - 5 * i), Math.max (0, b0 - 5 * i)));
	    g.drawLine (28 - i,  0, 28 - i, 77);
	    g.drawLine (29 + i,  0, 29 + i, 77);
	}// for loop
	//
	//  draw current level
	g.setColor (new Color (r1, g1, b1));
	double lvol = getModel().getTotalVolume ();
	final double volmin = 0.00472;
	final double voldpy = 0.0006099999999999994;
	double lvolrel = (lvol - volmin) / voldpy * 78.0;
	int level = (int) Math.round (78.0 - lvolrel);
	int[] indent = { 0, 0, 1, 1, 2, 4 };
	g.fillRect (22, level, 14, (int) lvolrel + 1);
	for (int i = 0; i <= 5; i++) {
	    int darkr = r1 - (i + 1) * 5;
	    int darkg = g1 - (i + 1) * 5;
	    int darkb = b1 - (i + 1) * 5;
	    if (darkr <  0) darkr = 0;
	    if (darkg < 0) darkg = 0;
	    if (darkb < 0) darkb = 0;
	    Color darker = new Color (darkr, darkg, darkb);
	    g.setColor (darker);
	    if (level - indent[i] < 78) {
		g.drawLine (27 - i, level - indent[i], 27 - i, 78);
		g.drawLine (30 + i, level - indent[i], 30 + i, 78);
	    }// if inside bar
	}// for
	//
	g.setColor (cbar);
	g.setFont (new Font ("Arial", Font.PLAIN, 9));
	// The "5" label and the rule under it at y = 42 sit 3 rows lower than the marks on the 10
	// gauge.
	g.drawString ("5", 27, 40);
	g.drawLine (22, 42, 36, 42);
    }// paintScale (Graphics)

    /**
     *  Draws the liquid level portion of the flask.
     *  @param g        context in which to paint
     */
    public void paintLevel (Graphics g) {
	double lvol = getModel().getTotalVolume ();
	double maxv = getModel().getEnvironmentLimit ();
	if (lvol > maxv)
	   lvol = maxv;
	//
	//  draw a level depending on the fill level
	//
	//  1st stage: lower stem only
	if (lvol < 0.00135) {
	   // Same three stages as the 10 gauge, but here the stem is 32 pixels tall and the bulb holds
	   // from 0.00135 to 0.00455 over 9 rows.
	   double lvolrel = lvol / 0.00135 * 32.0;
	   int level = (int) Math.round (105.0 - lvolrel);
	   g.fillRect (4, level, 2, (int) lvolrel + 1);
	//
	//  2nd stage: lower stem full, bulb partly filled
	} else if (lvol >= 0.00135 && lvol < 0.00455) {
	   g.fillRect (4, 73, 2, 32);
	   // 0.00320 is the width of the bulb stage, so lvolrel reaches about 9 just as stage 3 takes
	   // over.
	   double lvolrel = (lvol - 0.00135) / 0.00320 * 9.0;
	   int level = (int) Math.round (73.0 - lvolrel);
	   g.fillRect (3, level, 4, (int) lvolrel + 1);
	   // Unlike the 10 gauge, the wall pixels here are drawn at every bulb level.
	   g.drawLine (3, (int) Math.round (73.0 - lvolrel) - 1, 3, (int) Math.round (73.0 - lvolrel) - 1);
	   g.drawLine (6, (int) Math.round (73.0 - lvolrel) - 1, 6, (int) Math.round (73.0 - lvolrel) - 1);
	//
	//  3rd stage: lower stem and bulb full, upper stem partly filled
	} else {
	   g.fillRect (4, 73, 2, 32);
	   g.fillRect (3, 64, 4, 9);
	   // If maxv is not above 0.00455, this division gives infinity or NaN.
	   double lvolrel = (lvol - 0.00455) / (maxv - 0.00455) * 32.0;
	   int level = (int) Math.round (64.0 - lvolrel);
	   g.fillRect (4, level, 2, (int) lvolrel + 1);
	}// if state == 3rd
    }// paintLevel (Graphics)

    /**
     *  Draws the tick mark by the volumetric flask's neck.
     *  @param g        context in which to paint
     */
    public void paintTicks (Graphics g) {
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
	//
	//  side lines
	g.drawLine (3, 32, 3, 63);
	// The bulb wall here is a single straight step out to x = 2 or 7, with no diagonals.
	g.drawLine (2, 64, 2, 72);
	g.drawLine (3, 73, 3, 104);
	//  
	g.drawLine (4, 105, 4, 108);
	g.drawLine (5, 105, 5, 108);
	//
	g.drawLine (6, 104, 6, 73);
	g.drawLine (7, 72, 7, 64);
	g.drawLine (6, 63, 6, 32);
	//
	//  neck and rim area
	g.setColor (edgeDark);
	g.drawLine (0, 1, 0, 15);
	g.drawLine (9, 1, 9, 15);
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

}// FlaskGauge5 class
