package syrodor.workbench.flasks;

import syrodor.chemistry.Mixture;
import syrodor.widgets.ContextMenu;
import syrodor.widgets.desktop.Anchor;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

//  =======================================================================
/**
 *  Flask gauge with two shape variants.
 *  @see FlaskGauge5
 */
public class FlaskGaugeAlt extends GaugeBase {

    //  =========================
    //  C O N S T R U C T O R S
    //  =========================

    /**
     *  Creates a flask gauge.
     *  @param mix      mixture shown by this gauge
     */
    public FlaskGaugeAlt (Mixture mix) {
	super (mix);

	// Slot 3 is cleared and gets no size below.
	enabled.clear (3);

	// sizes: tall, small, tall, -, tall
	Dimension bar    = new Dimension (21, 36);
	// The tall shapes use a 21 by 36 box and slot 1 uses a 34 by 34 box; contains and setMode
	// must stay within these.
	Dimension ending = new Dimension (34, 34);
	sizes[0] = bar;
	sizes[2] = bar;
	sizes[4] = bar;
	sizes[1] = ending;
	//
	setSize (sizes[0]);
	
	// anchors: -, top-left, center, -, center
	styles[4] = Anchor.CENTER;
	styles[2] = Anchor.CENTER;
	styles[1] = Anchor.TOP_LEFT;

	// offsets and shifts
	shiftX[1] = -2;
	shiftY[1] = 13;
    }// constructor (Mixture)

    //  =============================
    //  I N S T A N C E   M E T H O D S
    //  =============================

    //  ========  INFORMATION  ========

    /**
     *  Tells whether a coordinate lies inside this tool.
     *  @param x        relative x-offset
     *  @param y	relative y-offset
     *  @return {@code true} if coordinate lies within the tool's bounds
     */
    public boolean contains (int x, int y) {
	boolean inside;
	// Variant 1 is the 34 by 34 outline and the other variant is the 21 by 36 outline. Each band
	// is the same as a rectangle added in setMode, so the two methods must be edited together.
	if (getMode () == 1) {
	   inside = x > 3 && x < 8 && y >= 0 && y < 1 || x > 2 && x < 8 && y > 0 && y < 4
		   || x > 9 && x < 16 && y > 0 && y < 4 || x >= 0 && x < 23 && y > 3 && y < 8
		   || x > 0 && x < 30 && y > 7 && y < 16 || x > 1 && x < 34 && y > 15 && y < 24
		   || x > 9 && x < 32 && y > 23 && y < 34;
	} else {
	   boolean left = x > 5 && x < 17 && y >= 0 && y < 6;
	   boolean midl = x > 2 && x < 20 && y > 5 && y < 8;
	   boolean rght = x > 0 && x < 22 && y > 7 && y < 35;
	   boolean base = x > 2 && x < 20 && y > 34 && y < 37;
	   inside = left || midl || rght || base;
	}// if variant
	return inside;
    }// contains (int, int) method

    //  ========  SETUP  ========

    /**
     *  Rebuilds the gauge's clickable regions for the current variant.
     */
    public void setMode (int style) {
	super.setMode (style);
	// The menu is replaced rather than added to, so a variant switch does not leave regions from
	// the old shape.
	menu = new ContextMenu ();
	if (getMode () == 1) {
	   menu.addRegion (new Rectangle (4,  0,  4,  1));
	   menu.addRegion (new Rectangle (3,  1,  5,  3));
	   menu.addRegion (new Rectangle (10, 1,  6,  3));
	   menu.addRegion (new Rectangle (0,  4,  23, 4));
	   menu.addRegion (new Rectangle (1,  8,  29, 8));
	   menu.addRegion (new Rectangle (2,  16, 32, 8));
	   menu.addRegion (new Rectangle (10, 24, 22, 10));
	} else {
	   menu.addRegion (new Rectangle (6,  0, 11, 6));
	   menu.addRegion (new Rectangle (3,  6, 17, 2));
	   menu.addRegion (new Rectangle (1,  8, 21, 27));
	   menu.addRegion (new Rectangle (3, 35, 17, 2));
	}// if variant
	// The regions are given in shape coordinates and are moved by the padding to match where the
	// shape is painted.
	menu.translate (getLeft (), getTop ());
    }// setMode (int) method

    //  ========  APPEARANCE RENDERING  ========

    /** Not scale labeled. */
    public boolean isDraggable () {
	return false;
    }// isDraggable method

    /**
     *  Draws the fill level based on variant.
     *  @param g        context in which to paint
     */
    public void paintLevel (Graphics g) {
	// Scaled by 10 so that the thresholds below are read against a full level of about 1.0.
	double liq = 10.0 * getModel().getTotalVolume ();
	if (getMode () == 1) {
	   //  rel is the level in hundredths, capped at 102
	   int rel = (int) Math.round (liq * 100.0);
	   // Cases fall through on purpose: entering at level n draws that row and every row below it
	   // down to the bottom at y = 32. Values above 102 are capped, and values of 0 or below draw
	   // nothing.
	   switch (rel > 102 ? 102 : rel) {
	      case 102:	g.drawLine (1,  6, 19,  6);
	      case 101:
	      case 100:
	      case 99:	g.drawLine (3,  7, 20,  7);
	      case 98:
	      case 97:
	      case 96:	g.drawLine (4,  8, 21,  8);
	      case 95:
	      case 94:
	      case 93:	g.drawLine (4,  9, 22,  9);
	      case 92:
	      case 91:
	      case 90:	g.drawLine (3, 10, 23, 10);
	      case 89:
	      case 88:
	      case 87:
	      case 86:	g.drawLine (3, 11, 24, 11);
	      case 85:
	      case 84:
	      case 83:
	      case 82:	g.drawLine (2, 12, 25, 12);
	      case 81:
	      case 80:
	      case 79:
	      case 78:
	      case 77:	g.drawLine (2, 13, 26, 13);
	      case 76:
	      case 75:
	      case 74:
	      case 73:
	      case 72:	g.drawLine (2, 14, 27, 14);
	      case 71:
	      case 70:
	      case 69:
	      case 68:
	      case 67:
	      case 66:	g.drawLine (2, 15, 28, 15);
	      case 65:
	      case 64:
	      case 63:
	      case 62:
	      case 61:
	      case 60:
	      case 59:	g.drawLine (3, 16, 29, 16);
	      case 58:
	      case 57:
	      case 56:
	      case 55:
	      case 54:
	      case 53:	g.drawLine (4, 17, 30, 17);
	      case 52:
	      case 51:
	      case 50:
	      case 49:
	      case 48:
	      case 47:	g.drawLine (5, 18, 31, 18);
	      case 46:
	      case 45:
	      case 44:
	      case 43:
	      case 42:
	      case 41:
	      case 40:	g.drawLine (6, 19, 32, 19);
	      case 39:
	      case 38:
	      case 37:
	      case 36:
	      case 35:
	      case 34:	g.drawLine (7, 20, 32, 20);
	      case 33:
	      case 32:
	      case 31:
	      case 30:
	      case 29:
	      case 28:	g.drawLine (8, 21, 32, 21);
	      case 27:
	      case 26:
	      case 25:
	      case 24:
	      case 23:
				g.drawLine (9, 22, 32, 22);
	      case 22:
	      case 21:
	      case 20:
	      case 19:
	      case 18:  g.drawLine (10, 23, 31, 23);
	      case 17:
	      case 16:
	      case 15:
	      case 14:
	      case 13:  g.drawLine (11, 24, 30, 24);
	      case 12:
	      case 11:
	      case 10:  g.drawLine (12, 25, 29, 25);
	      case 9:
	      case 8:
	      case 7:   g.drawLine (13, 26, 28, 26);
	      case 6:
	      case 5:   g.drawLine (14, 27, 27, 27);
	      case 4:
	      case 3:   g.drawLine (15, 28, 26, 28);
	      case 2:   g.drawLine (16, 29, 25, 29);
	      case 1:   g.drawLine (17, 30, 24, 30);
	      		g.drawLine (18, 31, 23, 31);
	      		g.drawLine (19, 32, 22, 32);
	      default:	 break;
	   }// switch by input amount with fall-through
	} else {
	   if (liq >= 0.002)
	      g.drawLine (3, 34, 17, 34);
	   if (liq >= 0.045)
	      g.drawLine (2, 33, 18, 33);
	   // The body fills 25 rows going up from y = 32 as liq rises from 0.045 to 0.92, capped at
	   // full. Below 0.045, rel is 0 or negative and the loop does not run.
	   double inputrel = (liq - 0.045) / 0.875;
	   if (inputrel > 1.0)
	     inputrel = 1.0;
	   int rel = (int) (inputrel * 25.0);
	   // Each pass draws a taller rect from the same top edge, so the last pass alone covers the
	   // whole fill.
	   for (int i = 0; i < rel; i++)
	      g.fillRect (1, 33 - rel, 20, i + 1);
	   // The shoulder rows above the body appear at fixed thresholds above a full body.
	   if (liq >= 0.97)
	      g.drawLine (2, 7, 18, 7);
	   if (liq >= 0.995)
	      g.drawLine (4, 6, 16, 6);
	   if (liq >= 1.015)
	      g.drawLine (6, 5, 14, 5);
	}// if variant
    }// paintLevel (Graphics) method

    /**
     *  Draws no tick mark.
     *  @param g        context in which to paint
     */
    public void paintTicks (Graphics g) {
    }// paintTicks (Graphics) method

    /**
     *  Draws the gauge's frame.
     *  @param g        context in which to paint
     */
    public void paintFrame (Graphics g) {
	if (getMode () == 1) {
	   g.drawLine (6,  0,  7,  0);  // top straight
	   g.drawLine (0,  5,  5,  0);  // top-left stairs
	   g.drawLine (0,  6,  0,  7);
	   g.drawLine (1,  7,  2,  7);
	   g.drawLine (7,  1,  7,  2);
	   g.drawLine (3,  8,  3,  9);
	   g.drawLine (8,  3,  9,  3);
	   g.drawLine (2, 10,  2, 11);
	   g.drawLine (10, 2, 11,  2);
	   g.drawLine (1, 12,  1, 15);  // top-left round
	   g.drawLine (12, 1, 15,  1);
	   g.drawLine (2, 16, 19, 33);  // left-right slope
	   g.drawLine (16, 2, 33, 19);
	   g.drawLine (20, 33, 22, 33);  // bottom stairs
	   g.drawLine (33, 20, 33, 22);
	   g.drawLine (23, 32, 32, 23);
	} else {
	   g.drawLine (6,  0, 14,  0);  // top-straight
	   g.drawLine (5,  1,  5,  2);  // top-streetcorner
	   g.drawLine (15, 1, 15,  2);
	   g.drawLine (6,  3,  6,  4);  // top-streetcorner
	   g.drawLine (14, 3, 14,  4);
	   g.drawLine (4,  5,  5,  5);  // top-round-corner
	   g.drawLine (16, 5, 15,  5);
	   g.drawLine (2,  6,  3,  6);  // left-thing
	   g.drawLine (18, 6, 17,  6);
	   g.drawLine (1,  7,  1,  7);
	   g.drawLine (19, 7, 19,  7);
	   g.drawLine (0,  8,  0, 32);  // left-line
	   g.drawLine (20, 8, 20, 32);
	   g.drawLine (1, 33,  1, 33);  // bottom-thing
	   g.drawLine (19, 33, 19, 33);
	   g.drawLine (2, 34,  2, 34);
	   g.drawLine (18, 34, 18, 34);
	   g.drawLine (3, 35, 17, 35);  // bottom-straight
	}// if variant
    }// paintFrame (Graphics) method

}// FlaskGaugeAlt class
