/*
 * Draws a flask gauge for a Mixture in two shapes: a tilted flask in mode 1 and an upright tube in
 * modes 0, 2 and 4. contains and the outline that setMode rebuilds describe the same rectangles,
 * the first in local coordinates and the second moved to the gauge origin. getLevelPixel,
 * paintLevel and paintScale turn the model's total volume into pixels, the first two capped by the
 * environment limit. paintLevel, paintTicks and paintFrame draw the small gauge, and paintScale
 * draws a magnified scale in one of three volume ranges. All drawing uses fixed pixel coordinates
 * that must stay inside the box sizes set in the constructor.
 */
package syrodor.workbench.flasks;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import syrodor.chemistry.Mixture;
import syrodor.widgets.ContextMenu;
import syrodor.widgets.desktop.Anchor;

/**
 * A flask gauge, drawn either tilted (mode 1) or upright, with a magnified scale.
 */
public class FlaskGauge extends GaugeBase {
    /**
     * Fifteen yellows with blue 0, red falling from 249 to 179 in steps of 5 and green always 5
     * below red; paintFrame steps through them in order across its shadow, and paintScale builds
     * its meniscus from the same values.
     */
    private static final Color yellowShade1 = new Color(249, 244, 0);
    private static final Color yellowShade2 = new Color(244, 239, 0);
    private static final Color yellowShade3 = new Color(239, 234, 0);
    private static final Color yellowShade4 = new Color(234, 229, 0);
    private static final Color yellowShade5 = new Color(229, 224, 0);
    private static final Color yellowShade6 = new Color(224, 219, 0);
    private static final Color yellowShade7 = new Color(219, 214, 0);
    private static final Color yellowShade8 = new Color(214, 209, 0);
    private static final Color yellowShade9 = new Color(209, 204, 0);
    private static final Color yellowShade10 = new Color(204, 199, 0);
    private static final Color yellowShade11 = new Color(199, 194, 0);
    private static final Color yellowShade12 = new Color(194, 189, 0);
    private static final Color yellowShade13 = new Color(189, 184, 0);
    private static final Color yellowShade14 = new Color(184, 179, 0);
    private static final Color yellowShade15 = new Color(179, 174, 0);

    /**
     * Mode 1 is the tilted flask and needs the wider 42x40 box; modes 0, 2 and 4 share the 19x40
     * upright box. Mode 3 is taken out of enabled before any sizes are set.
     */
    public FlaskGauge(Mixture m) {
	super(m);

        enabled.clear (3);

        // Width by height in pixels; every coordinate in contains, setMode, paintLevel, paintTicks
        // and paintFrame falls inside these boxes, so a size change means moving those coordinates
        // too.
        Dimension dimSmallFlask = new Dimension (19, 40);
        Dimension dimLargeFlask = new Dimension (42, 40);

        sizes[0] = dimSmallFlask;
        sizes[2] = dimSmallFlask;
        sizes[4] = dimSmallFlask;
        sizes[1] = dimLargeFlask;

        // The gauge starts at the mode 0 size.
        setSize (sizes[0]);

        styles[4] = Anchor.TOP_CENTER;
        styles[2] = Anchor.TOP_CENTER;
        styles[1] = Anchor.TOP_LEFT;

        // Only mode 1, the tilted box, gets a drawing offset here.
        shiftX [1] = -2;
        shiftY [1] = 13;

        setMinSize (new Dimension (15, 17));
        // 60x80 is large enough for what paintScale draws, whose largest coordinates are x 49 and
        // y 78.
        setSize2 (new Dimension (60, 80));

        setSpacing (40);
    }

    /**
     * Returns true if the coordinates are over a non-blank part of the
     * gauge.
     */
    public boolean contains (int x, int y) {
	// The rectangles here are local to the gauge and must match the ones in setMode. Each
	// range is inclusive, so x 0..12 here is Rectangle(0, 0, 13, 7) there.
	if (getMode () == 1)
	    return (x >= 0 && x <= 12 && y >= 0 && y <= 6) ||
		(x >= 4 && x <= 19 && y >= 7 && y <= 13) ||
		(x >= 11 && x <= 26 && y >= 14 && y <= 20) ||
		(x >= 18 && x <= 30 && y >= 21 && y <= 23) ||
		(x >= 21 && x <= 37 && y >= 24 && y <= 28) ||
		(x >= 25 && x <= 36 && y >= 29 && y <= 37);
	else
	    return (x >= 0 && x <= 18 && y >= 37 && y <= 39) ||
		(x >= 6 && x <= 12 && y >= 0 && y <= 36);
    }

    /**
     * The outline is rebuilt from scratch on each call, then moved to the gauge origin, because
     * contains works in local coordinates and the menu does not.
     */
    public void setMode (int pid) {
        // The outline below is picked by getMode after this call, not by pid directly.
        super.setMode (pid);
        
        // A fresh menu on each call keeps rectangles from an earlier mode from adding up.
        menu = new ContextMenu ();

        if (getMode () == 1) {
            // Six bands stepping down and to the right trace the tilted flask; each equals a mode
            // 1 range in contains, with width and height being inclusive end minus start plus one,
            // so x 4..19 becomes width 16.
            menu.addRect (new Rectangle (0, 0, 13, 7));
            menu.addRect (new Rectangle (4, 7, 16, 7));
            menu.addRect (new Rectangle (11, 14, 16, 7));
            menu.addRect (new Rectangle (18, 21, 13, 3));
            menu.addRect (new Rectangle (21, 24, 17, 5));
            menu.addRect (new Rectangle (25, 29, 12, 9));
        } else {
            // A base bar across the full 19-pixel width with a 7-pixel-wide neck above it,
            // matching the upright ranges in contains.
            menu.addRect (new Rectangle (0, 37, 19, 3));
            menu.addRect (new Rectangle (6, 0, 7, 37));
        }
        
        menu.translate (getLeft (), getTop ());
    }

    /**
     * Get the point to start drawing the level.
     */
    public int getLevelPixel () {
	// The volume is capped at the environment limit first and then held inside the band that the
	// expanded scale of paintScale covers.
	double n_cap = getModel().getTotalVolume ();
	double i_cap = getModel().getEnvironmentLimit ();
	if (n_cap > i_cap) n_cap = i_cap;

	// The upper bound .00816 maps to round(36 - 24.48) = 12, and anything under .00284 becomes
	// .00283, which maps to round(27.51) = 28, so the result always lies between 12 and 28.
	if (n_cap > .00816) {
	    n_cap = .00816;
	} else if (n_cap < .00284) {
	    n_cap = .00283;
	}

	// 3 pixels per 0.001 of volume, counted up from y 36; for example 0.005 gives 36 - 15 = 21.
	int level = (int)Math.round(36 - n_cap * 3 * 1000);

	return level;
    }


    /**
     * Draws the magnified scale with the liquid level and the meniscus.
     */
    public void paintScale (Graphics g) {
        // The colour for text and ticks depends first on selection, then on highlight, and
        // otherwise is the normal foreground.
        Color textColor;
        if (isSelected()) {
            textColor = getBorderColor();
        } else if (isHighlighted()) {
            textColor = getShadowColor();
        } else {
            textColor = getForeground();
        }

        // The background and chemical colours are split into components so that they can be
        // darkened step by step below.
        Color backgroundColor = getWindow().getBackground ();
        int r = backgroundColor.getRed ();
        int gr = backgroundColor.getGreen ();
        int b = backgroundColor.getBlue ();
        Color chemicalColor = getModel().getColor ();
        int r2 = chemicalColor.getRed ();
        int gr2 = chemicalColor.getGreen ();
        int b2 = chemicalColor.getBlue ();
        
        // For the border of the graph, a light frame.  Additionally,
        // a few borders to look like a slight border around the scale.

        g.setColor (textColor);
        // Border lines at x 16 and 45, then ten columns on each side, x 26 down to 17 and x 35 up
        // to 44, each 5 darker than the one before it, starting from the window background and
        // clamped at 0.
        g.drawLine (16, 0, 16, 77);
        g.drawLine (45, 0, 45, 77);
        for (int k=1 ; k<=10 ; k++) {
            g.setColor (new Color (Math.max (0, r - (5*k)), Math.max (0, gr - (5*k)), Math.max (0, b - (5*k))));
            g.drawLine (27-k, 0, 27-k, 77);
            g.drawLine (34+k, 0, 34+k, 77);
        } 

        // Unlike getLevelPixel, this raw volume is not capped by the environment limit; it picks
        // one of three drawings: below .00284, .00284 to .00816 inclusive, or above .00816.
        double n_cap = getModel().getTotalVolume ();

        // Fill with liquid of the appropriate color.

        int[] fo = new int[10];
        // Extra rise in pixels for trim column j: the inner column 0 does not rise and the
        // outermost column 9 rises 6, so the liquid surface curves upward toward the walls.
        fo[0] = 0;
        fo[1] = 1;
        fo[2] = 1;
        fo[3] = 1;
        fo[4] = 2;
        fo[5] = 2;
        fo[6] = 3;
        fo[7] = 3;
        fo[8] = 4;
        fo[9] = 6;

        if (n_cap < .00284) {
            // super expanded

            double height = n_cap / .00284 * 42;
            // Below .00284 the liquid height grows linearly up to 42 pixels ending at y 78; for
            // example .00142 gives height 21 and fillStart 57, and the fill spans x 17 to 44.
            int fillStart = (int)Math.round (78 - height);

            g.setColor (new Color (r2, gr2, b2));
            g.fillRect (17, fillStart, 28, (int)height + 1);
            
            // A flask at or under .00003 gets no trim.
            if (n_cap > .00003) {
                // Each trim column is the chemical colour darkened by 5 more per step outward,
                // clamped at 0, and runs from its raised top down to y 78.
                for (int j=0 ; j<=9 ; j++) {
                    // draw trim colors
                    int r3 = r2 - (5*(j+1));
                    int g3 = gr2 - (5*(j+1));
                    int b3 = b2 - (5*(j+1));
                    if (r3 < 0) r3 = 0;
                    if (g3 < 0) g3 = 0;
                    if (b3 < 0) b3 = 0;
                    g.setColor (new Color (r3, g3, b3));               
                    g.drawLine (26-j, fillStart - fo[j], 26-j, 78);
                    g.drawLine (35+j, fillStart - fo[j], 35+j, 78);
                }
            }

            g.setColor (textColor);
            Font light = new Font ("Arial", Font.PLAIN, 9);
            g.setFont (light);

            // Labels 0 to 5 sit 15 pixels apart going up from y 76, right-aligned to x 30; each
            // label has five ticks 3 pixels apart, the first long from x 17 and the others short
            // from x 36, so for j 0 the ticks fall at y 63, 66, 69, 72 and 75.
            for (int j=0 ; j<=5 ; j++) {
                int multiplier = 0;
                int start_sub = 0;

                for (int i=0 ; i<=4 ; i++) {
                    int marker = 63+(i*3) - (j*15);          
                    int start;
                    if (i==0)
                        start = 17;
                    else
                        start = 36;
                 
                    String mul="";
                    mul = Integer.toString (j);
                    g.drawString (mul, 30-g.getFontMetrics (light).stringWidth (mul), 76 - (j * 15));
                    g.drawLine (start, marker, 44, marker);
                }
            }

            
            // draw meniscus
            int r4 = 194;
            // In this range the meniscus has a fixed place whatever the volume; mo sets the
            // heights of the four outer columns on each side (x 12 to 15 and 49 down to 46) to 1,
            // 7, 13 and 17 pixels, ending at y 77.
            int g4 = 189;
            int b4 = 0;
            int[] mo = { 1, 7, 13, 17 };
            for (int j=0 ; j<=3 ; j++) {
                g.setColor (new Color (r4, g4, b4));
                g.drawLine (12+j, 78 - mo[j], 12+j, 77);
                g.drawLine (49-j, 78 - mo[j], 49-j, 77);
            }
            // Colours rise by 5 per column from 194, 189, 0, so columns 16 to 25 on the left and
            // 45 down to 39 on the right shade toward the bright centre strip.
            for (int j=1 ; j<=10 ; j++) {
                g.setColor (new Color (r4 + (j*5), g4 + (j*5), b4));
                g.drawLine (15+j, 61, 15+j, 77);
            }
            for (int j=1 ; j<=7 ; j++) {
                g.setColor (new Color (r4 + (j*5), g4 + (j*5), b4));
                g.drawLine (46-j, 61, 46-j, 77);
            }
            g.setColor (new Color (249, 244, 0));
            g.fillRect (26, 61, 6, 17);
            g.setColor (new Color (200, 196, 0));
            g.drawLine (38, 61, 38, 77);
        } else if (n_cap <= .00816 && n_cap >= .00284) {
            // expanded

            // for n_cap [.00284, .00816]
            double nvalue = n_cap * 1000;

          
            // In the expanded range the fill always starts at y 36 and runs 42 pixels; the volume
            // is shown by moving the labels, ticks and meniscus, not the liquid.
            int fillStart = 36;

            g.setColor (new Color (r2, gr2, b2));
            g.fillRect (17, fillStart, 28, 42);

            // The same trim as in the low range, here drawn every time.
            for (int j=0 ; j<=9 ; j++) {
                // draw trim colors
                int r3 = r2 - (5*(j+1));
                int g3 = gr2 - (5*(j+1));
                int b3 = b2 - (5*(j+1));
                if (r3 < 0) r3 = 0;
                if (g3 < 0) g3 = 0;
                if (b3 < 0) b3 = 0;
                g.setColor( new Color(r3, g3, b3) );               
                g.drawLine(26-j, fillStart - fo[j], 26-j, 78);
                g.drawLine(35+j, fillStart - fo[j], 35+j, 78);
            }
            

            // keep only the fractional part above .84
            while (nvalue >= 1.840)
                nvalue -= 1.0;

            // Once the loop has run, nvalue lies in [0.84, 1.84); for example .005 gives 5.0,
            // which is reduced to 1.0.
            int startFill = 0;
            int u_offset = 0;
            double l_offset = .84 + 2 * u_offset * .03333333333333333;
            boolean found = false;
            // Finds the first u_offset, each step being 1/15 of 0.001 of volume, whose threshold
            // .84 + u_offset/15 exceeds nvalue, and keeps it as startFill, the pixel shift of the
            // ticks. For 1.0 the thresholds .84, .907 and .973 fail and 1.04 passes, so startFill
            // is 3. u_offset ends one past startFill, or at 15 with startFill 0 when nvalue
            // reaches about 1.773.
            while ( u_offset < 15 && !found) {
                l_offset = .84 + 2 * u_offset * .03333333333333333;
                if (nvalue < l_offset) {
                    startFill = u_offset;
                    found = true;
                }
                u_offset++;
            }

            g.setColor (textColor);
            Font light = new Font ("Arial", Font.PLAIN, 9);
            g.setFont (light);

            // Six labels as a rule; above .00777 only five, and the j 4 label also draws the next
            // number 15 pixels higher.
            int maxDispH = 5;

            if (n_cap > .00777)
                maxDispH = 4;

            for (int j=0 ; j<=maxDispH ; j++) {
                int multiplier = 0;
                int start_sub = 0;

                for (int i=0 ; i<=4 ; i++) {
                    // Ticks move down by startFill pixels.
                    int marker = 63+(i*3) - (j*15) + startFill;
                    int start;
                    if (i==0)
                        start = 17;
                    else
                        start = 36;
                    
                    String mul="";
                    int horiz = 0;

                    // A label counts whole 0.001 steps above 2.84, plus j; for .005 that is
                    // floor(2.16) = 2, so j 0 to 5 read 2 to 7. Its y is 76 - 15j + u_offset - 1,
                    // plus 1 when startFill is 0, which gives 79 - 15j in that example.
                    horiz += (int)Math.floor((n_cap * 1000) - 2.84);

                    int displace = 76 - (j * 15) + u_offset - 1;
                    if(startFill == 0)
                        displace += 1;
                    horiz += j;
                    mul = Integer.toString (horiz);
                    FontMetrics fm = g.getFontMetrics (light);
                    g.drawString (mul, 30-fm.stringWidth (mul), displace);

                    if (maxDispH == 4 && j == 4) {
                        horiz += 1;
                        mul = Integer.toString (horiz);
                        g.drawString (mul, 30-fm.stringWidth (mul), displace - 15);
                    }

                    g.drawLine (start, marker, 44, marker);
                }
            }

            // draw meniscus
            int r4 = 194;
            int g4 = 189;
            int b4 = 0;
            int[] mo = { 1, 7, 13, 17 };
            int dist2;

            // The meniscus moves by 15 pixels per whole step plus the same fractional offset as
            // the labels; for .005, dist is 2*15 + 4 - 1 = 33.
            dist2 = (int)Math.floor ( (n_cap * 1000) - 2.84);

            int dist = dist2*15 + u_offset - 1;

            if(startFill == 0)
                dist = dist + 1;

            // The same meniscus shapes as in the low range, each moved by dist, with every line
            // ending at y 78.
            for (int j=0 ; j<=3 ; j++) {
                g.setColor (new Color (r4, g4, b4));
                g.drawLine (12+j, 78 - mo[j] + dist, 12+j, 78);
                g.drawLine (49-j, 78 - mo[j] + dist, 49-j, 78);
            }
            for (int j=1 ; j<=10 ; j++) {
                g.setColor (new Color (r4 + (j*5), g4 + (j*5), b4));
                g.drawLine (15+j, 61 + dist, 15+j, 78);
            }
            for (int j=1 ; j<=7 ; j++) {
                g.setColor (new Color (r4 + (j*5), g4 + (j*5), b4));
                g.drawLine (46-j, 61 + dist, 46-j, 78);
            }
            g.setColor (new Color (249, 244, 0));
            g.fillRect (26, 61 + dist, 6, 17);
            g.setColor (new Color (200, 196, 0));
            g.drawLine (38, 61 + dist, 38, 78);
        } else {
            // i.e., n_cap > .00816
            
            // collapsed

            double height = ((n_cap - .00816) / 0.0023499999999999997 * 36);
            // Above .00816 the liquid rises from y 36 by 36 pixels per .00235 of volume and
            // reaches y 0 at .01051; for example .00933 gives a height of about 17.92, fillStart
            // 18 and a fill 60 pixels tall that ends at y 77.
            int fillStart = (int)Math.round(36 - height);
            g.setColor (new Color (r2, gr2, b2));
            g.fillRect (17, fillStart, 28, (int)height + 43);

            for (int j=0 ; j<=9 ; j++) {
                // draw trim colors
                int r3 = r2 - (5*(j+1));
                int g3 = gr2 - (5*(j+1));
                int b3 = b2 - (5*(j+1));
                if (r3 < 0) r3 = 0;
                if (g3 < 0) g3 = 0;
                if (b3 < 0) b3 = 0;
                g.setColor( new Color(r3, g3, b3) );               
                g.drawLine(26-j, fillStart - fo[j] , 26-j, 78);
                g.drawLine(35+j, fillStart - fo[j] , 35+j, 78);
            }

            g.setColor (textColor);
            Font light = new Font ("Arial", Font.PLAIN, 9);
            g.setFont (light);

            // Fixed labels 6 to 10 at y 66 - 15j, plus a 5 at y 81 that uses the width of "6" for
            // alignment; the ticks sit 5 pixels lower than in the other ranges.
            for (int j=0 ; j<=4 ; j++) { // 5 scales always visible
                int multiplier = 0;
                int start_sub = 0;

                for (int i=0 ; i<=4 ; i++) {
                    int marker = 63+(i*3)+5 - (j*15);          
                    int start;
                    if (i==0)
                        start = 17;
                    else
                        start = 36;

                    String mul="";
                    mul = Integer.toString(j + 6);
                    int width = g.getFontMetrics (light).stringWidth (mul);
                    g.drawString (mul, 30-width, 66 - (j * 15));
                    if (j==0) {
                        mul = Integer.toString(j + 5);
                        g.drawString ( mul, 30-width, 81 - (j * 15));
                    }
                    g.drawLine (start, marker, 44, marker);
                }
            }
        }
    }

    public void paintLevel (Graphics g) {
	if (getMode () == 1) {
	    // The fill fraction is rounded to tenths and capped at 10. No case has a break, so a level
	    // draws its own rows and then those of every lower case: level 3 draws rows y 22 to 31.
	    // Levels of 0 or below match no case and draw nothing.
	    int l_cap = (int)Math.round (getModel().getTotalVolume () * 10 / getModel().getEnvironmentLimit ());
	    int v = l_cap;

	    if (v> 10)
		v = 10;

	    switch (v) {
		case 10: g.drawLine (5, 8, 14, 8);
		    g.drawLine (6, 9, 15, 9);
		case 9: g.drawLine (7, 10, 16, 10);
		    g.drawLine (8, 11, 17, 11);
		case 8: g.drawLine (9, 12, 18, 12);
		    g.drawLine (10, 13, 19, 13);
		case 7: g.drawLine (11, 14, 20, 14);
		    g.drawLine (12, 15, 21, 15);
		case 6: g.drawLine (13, 16, 22, 16);
		    g.drawLine (14, 17, 23, 17);
		case 5: g.drawLine (15, 18, 24, 18);
		    g.drawLine (16, 19, 25, 19);
		case 4: g.drawLine (17, 20, 26, 20);
		    g.drawLine (18, 21, 27, 21);
		case 3: g.drawLine (19, 22, 28, 22);
		    g.drawLine (20, 23, 29, 23);
		case 2: g.drawLine (21, 24, 30, 24);
		    g.drawLine (22, 25, 31, 25);
		// Level 1 adds the narrowing tip from y 26 to 31.
		case 1: g.drawLine (23, 26, 32, 26);
		    g.drawLine (24, 27, 32, 27);
		    g.drawLine (25, 28, 31, 28);
		    g.drawLine (26, 29, 30, 29);
		    g.drawLine (27, 30, 29, 30);
		    g.drawLine (28, 31, 28, 31);
	    }
	} else {
	    double n_cap = getModel().getTotalVolume ();
	    double i_cap = getModel().getEnvironmentLimit ();
	    if (n_cap > i_cap) n_cap = i_cap;

	    // This uses the same scale as getLevelPixel, 3 px per 0.001 of volume, ending at y 36. For
	    // example, 0.004 gives ratio 12, a rectangle from y 24 with height 12.
	    double ratio = n_cap * 3 * 1000;

	    // A volume giving a ratio of 0.45 or less, at most .00015, draws nothing.
	    if (ratio > 0.45) {
		g.fillRect (7, (int)Math.round (36 - ratio),
			    5, (int)Math.round (ratio));

		// Single pixels at x 7 and 11, one row above the fill, mark the edges of the surface.
		g.drawLine (7, (int)Math.round (35 - ratio), 7,
			    (int)Math.round (35 - ratio));

		g.drawLine (11, (int)Math.round (35 - ratio), 11,
			    (int)Math.round (35 - ratio));
	    }
	}
    }

    public void paintTicks (Graphics g) {
	// One pixel at (28, 25), then nine two-pixel diagonal marks for depth 2 to 18, each 2 up and 2
	// to the left of the one before.
	if (getMode () == 1) {
	    int depth = 2;
	    int width = 2;
	    g.drawLine (28, 25, 28, 25);
	    do {
		g.drawLine (28-width, 25-depth, 29-width, 24-depth);
		depth+= 2;
		width += 2;
	    } while (depth < 20);
	} else {
	    // One pixel at y 33, then nine marks 2 pixels wide at y 30 up to 6, every 3 pixels, which
	    // is one mark per 0.001 on the scale that paintLevel uses; depth 30 is still drawn because
	    // the test is <=.
	    int depth = 6;
	    g.drawLine (10, 33, 10, 33);
	    do {
		g.drawLine (10, 36 - depth, 11, 36 - depth);
		depth += 3;
	    } while (depth <= 30);
	}
    }

    public void paintFrame (Graphics g) {
	// The highlight is drawn in whatever colour g holds on entry; the shadow then sets the yellows
	// in order and leaves g holding yellowShade15.
	if (getMode() == 1) {
	    // hilight
	    g.drawLine (0, 6, 6, 0);
	    g.drawLine (7, 1, 31, 25);
	    g.drawLine (31, 26, 27, 30);
	    g.drawLine (26, 29, 3, 6);
	    g.drawLine (2, 6, 1, 6);
	    
	    // shadow
	    g.setColor (yellowShade1);
	    // Shadow columns run from x 37 left to x 23, one shade darker per column, and some columns
	    // are split into two runs.
	    g.drawLine (37,24,37,24);
	    g.setColor (yellowShade2);
	    g.drawLine (36,24,36,25);
	    g.setColor (yellowShade3);
	    g.drawLine (35,24,35,26);
	    g.setColor (yellowShade4);
	    g.drawLine (34,24,34,27);
	    g.setColor (yellowShade5);
	    g.drawLine (33,25,33,28);
	    g.setColor (yellowShade6);
	    g.drawLine (32,24,32,29);
	    g.setColor (yellowShade7);
	    g.drawLine (31,24,31,30);
	    g.setColor (yellowShade8);
	    g.drawLine (30,23,30,26);
	    g.drawLine (30,28,30,31);
	    g.setColor (yellowShade9);
	    g.drawLine(29,22,29,25);
	    g.drawLine(29,29,29,32);
	    g.setColor (yellowShade10);
	    g.drawLine(28,22,28,24);
	    g.drawLine(28,28,28,33);
	    g.setColor (yellowShade11);
	    g.drawLine(27,23,27,23);
	    g.drawLine(27,27,27,34);
	    g.setColor (yellowShade12);
	    g.drawLine(26,26,26,35);
	    g.setColor (yellowShade13);
	    g.drawLine(25,25,25,30);
	    g.drawLine(25,32,25,36);
	    g.setColor (yellowShade14);
	    g.drawLine(24,26,24,28);
	    g.setColor (yellowShade15);
	    g.drawLine(23,27,23,27);
	} else {
	    // hilight
	    g.drawLine (4, 0, 12, 0);
	    // This outline traces the tube from x 5 to 12 and y 0 to 36.
	    g.drawLine (12, 1, 12, 36);
	    g.drawLine (11, 36, 6, 36);
	    g.drawLine (6, 35, 6, 2);
	    g.drawLine (5, 1, 5, 1);

	    // shadow
	    g.setColor (yellowShade1);
	    // The shadow runs from the right end of the base, where shade 1 covers x 14 to 18,
	    // leftward to x 0 in shade 15, with taller runs from y 31 beside the tube.
	    g.drawLine (18, 39, 18, 39);
	    g.drawLine (17, 38, 17, 39);
	    g.drawLine (16, 37, 16, 39);
	    g.drawLine (15, 37, 15, 39);
	    g.drawLine (14, 35, 14, 39);
	    g.setColor (yellowShade2);
	    g.drawLine (13, 31, 13, 39);
	    g.setColor (yellowShade3);
	    g.drawLine (12, 31, 12, 39);
	    g.setColor (yellowShade4);
	    g.drawLine (11, 31, 11, 39);
	    g.setColor (yellowShade5);
	    g.drawLine (10, 37, 10, 39);
	    g.setColor (yellowShade6);
	    g.drawLine (9, 37, 9, 39);
	    g.setColor (yellowShade7);
	    g.drawLine (8, 31, 8, 39);
	    g.setColor (yellowShade8);
	    g.drawLine (7, 31, 7, 39);
	    g.setColor (yellowShade9);
	    g.drawLine (6, 31, 6, 39);
	    g.setColor (yellowShade10);
	    g.drawLine (5, 31, 5, 39);
	    g.setColor (yellowShade11);
	    g.drawLine (4, 35, 4, 39);
	    g.setColor (yellowShade12);
	    g.drawLine (3, 37, 3, 39);
	    g.setColor (yellowShade13);
	    g.drawLine (2, 37, 2, 39);
	    g.setColor (yellowShade14);
	    g.drawLine (1, 38, 1, 39);
	    g.setColor (yellowShade15);
	    g.drawLine (0, 39, 0, 39);
	}
    }

} // end of FlaskGauge
