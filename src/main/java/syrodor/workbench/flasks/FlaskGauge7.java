/*
 * Draws and hit-tests a flask gauge for a Mixture model in one of two shapes chosen by the display
 * mode: mode 1 is a diamond-like outline about 65x66 pixels, and every other mode is a 51x51
 * vessel with a stepped lip. contains and setMode describe the same clickable area twice, once as
 * strict inequality bands and once as rectangles in a ContextMenu, so both must change together.
 * paintLevel turns model volumes into percentages of the environment limit. It fills the shape
 * with paintTicks(Graphics, int) and draws up to four surface lines with paintLevelLine. All
 * coordinates are local to the gauge; only the menu rectangles are moved to its screen position.
 */
package syrodor.workbench.flasks;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import syrodor.chemistry.Component;
import syrodor.chemistry.Mixture;
import syrodor.widgets.ContextMenu;
import syrodor.widgets.desktop.Anchor;

public class FlaskGauge7 extends GaugeBase {
    public FlaskGauge7(Mixture model) {
	super(model);

	// Clears index 3 of the inherited enabled set before the per-index sizes and styles are filled
	// in.
	enabled.clear(3);

	// The 51x51 size covers the non-mode-1 drawing, which reaches x 50 and y 50; the 65x66 size
	// covers the mode 1 drawing, which reaches x 64 and y 65.
	Dimension dimLiquid = new Dimension(51, 51);
	Dimension dimNeck   = new Dimension(65, 66);

	sizes[0] = dimLiquid;
	sizes[2] = dimLiquid;
	sizes[4] = dimLiquid;
	sizes[1] = dimNeck;

	// The gauge starts at the 51x51 size stored at index 0.
	setSize(sizes[0]);

	styles[4] = Anchor.TOP_CENTER;
	styles[2] = Anchor.TOP_CENTER;
	styles[1] = Anchor.LEFT_MIDDLE;

	shiftY[1] = 9;
	shiftX[4] = -18;
    }

    public boolean contains(int x, int y) {
	boolean t;

	if( getMode() == 1 ) {
	    // The bounds are exclusive, so each band covers the same pixels as one rectangle in
	    // setMode: x > 27 && x < 34, y > -1 && y < 6 is x 28..33, y 0..5, which is Rectangle(28,
	    // 0, 6, 6).
	    t = (x > 27 && x < 34 && y > -1 && y < 6) ||
		(x > 18 && x < 42 && y > 5 && y < 14) ||
		(x > 10 && x < 50 && y > 13 && y < 22) ||
		(x > 2 && x < 58 && y > 21 && y < 30) ||
		(x > -1 && x < 65 && y > 29 && y < 40) ||
		(x > 9 && x < 64 && y > 39 && y < 48) ||
		(x > 17 && x < 56 && y > 47 && y < 56) ||
		(x > 25 && x < 48 && y > 55 && y < 66);
	} else {
	    // Same pairing for the vessel shape: x 3..50, y 0..2 matches Rectangle(3, 0, 48, 3).
	    t = (x > 2 && x < 51 && y > -1 && y < 3) ||
		(x > -1 && x < 49 && y > 2 && y < 6) ||
		(x > 2 && x < 49 && y > 5 && y < 9) ||
		(x > 5 && x < 49 && y > 8 && y < 49) ||
		(x > 6 && x < 48 && y > 48 && y < 51);
	}
	return t;
    }

    /**
     * Changes the display mode of the gauge and rebuilds its
     * clickable region for the new shape.
     */
    public void setMode(int mode) {
	// The superclass call must come first so that getMode below reads the new mode.
	super.setMode(mode);
	// A fresh menu on each call keeps rectangles from the previous mode from piling up.
	menu = new ContextMenu();
	if( getMode() == 1 ) {
	    menu.addRect(new Rectangle(28, 0, 6, 6));
	    menu.addRect(new Rectangle(19, 6, 23, 8));
	    menu.addRect(new Rectangle(11, 14, 39, 8));
	    menu.addRect(new Rectangle(3, 22, 55, 8));
	    menu.addRect(new Rectangle(0, 30, 65, 10));
	    menu.addRect(new Rectangle(10, 40, 54, 8));
	    menu.addRect(new Rectangle(18, 48, 38, 8));
	    menu.addRect(new Rectangle(26, 56, 22, 10));
	} else {
	    menu.addRect(new Rectangle(3, 0, 48, 3));
	    menu.addRect(new Rectangle(0, 3, 49, 3));
	    menu.addRect(new Rectangle(3, 6, 46, 3));
	    menu.addRect(new Rectangle(6, 9, 43, 40));
	    menu.addRect(new Rectangle(7, 49, 41, 2));
	}
	// The rectangles are built in gauge-local coordinates, the same ones contains tests, and are
	// then shifted by the gauge's left and top offsets.
	menu.translate(getLeft(), getTop());
    }

    public boolean isDraggable() {
	return false;
    }

    public void paintLevel(Graphics g) {
	// Liquid volume only gates the drawing; the percentage uses total volume. For example, a total
	// of 30 with a limit of 600 gives 5.
	if( getModel().getLiquidVolume() > 2e-4 ) {
	    int percent = (int)Math.round(
		(double)(100.0 * getModel().getTotalVolume()) /
		getModel().getEnvironmentLimit());

	    if( getMode() == 1 ) {

		// Mode 1 does not clamp to 1. Instead it draws the bottom row, so a rounded 0 still shows
		// one row, because paintTicks has no case for 0.
		g.drawLine(36, 64, 37, 64);

	    } else {
		// Ensure that we display even the tiniest amount of
		// liquid.
		if( percent < 1 ) {
		    percent = 1;
		}
	    }
	    // Values above 100 match no case in paintTicks and would draw nothing, so they are capped.
	    paintTicks(g, (percent > 100)? 100 : percent);
	}

	// The mole total only decides whether any solvent is drawn; the volume total sets the level.
	double solventCount = 0.0;
	double solventTotalVolume = 0.0;

	// Sum up the amount and the volume of the solvents.
	for(int i = 0; i < getModel().getSolventCount(); i++) {
	    Component theComponent = getModel().getSolvent(i);

	    solventCount += theComponent.getMoles();
	    solventTotalVolume += theComponent.getVolume();
	}

	if( solventCount > 0.0) {

	    // Save the default color
	    Color defaultColor = g.getColor();

	    // Change the color to the solvent color.
	    g.setColor(getModel().getDisplayColor());

	    // Calculate the level and restrict to 100 percent.
	    int percent = (int)Math.round(
		100.0 * solventTotalVolume / getModel().getEnvironmentLimit());
	    if (percent > 100) {
		percent = 100;
	    }

	    int control = 3;
	    int increment = 1;

	    if (getMode() != 1) {
		control = 7;
		increment = 2;
	    } 

	    if (percent > 0) {
		// control / 2 is integer division, giving 1 or 3. In mode 1, 20% becomes 21, the fill goes
		// to 18 (rows y 49..64), and lines are drawn for 21, 20, 19 and 18. In other modes, 20%
		// becomes 23, the fill goes to 16, and lines are drawn for 23, 21, 19 and 17.
		percent += control / 2;
	    }
	    paintTicks(g, percent - control);

	    int iteration = 1;

	    // At most four lines are drawn, with k from 1 to 4. A rounded 0 skips the loop, and
	    // paintTicks(g, -3) draws nothing. A capped 100 becomes 101 or 103, and line levels above
	    // 80 have no case.
	    while( percent > 0 && iteration < 5 ) {
		paintLevelLine(g, percent, iteration++);
		percent -= increment;
	    }

	    g.setColor(defaultColor);
	}
    }

    /**
     * Fill the gauge with horizontal lines from the bottom up to the
     * given level. The shape depends on the display mode.
     *
     * @param g the graphics context on which to paint the fill.
     * @param totalVolume the percentage full.
     */
    public void paintTicks(Graphics g, int totalVolume) {
	// Every case falls through to all the lower cases, so a value draws its own row and each row
	// beneath it down to the bottom. Only the last case breaks. Values below 1 or above 100 draw
	// nothing.
	if( getMode() == 1 ) {
	    // In mode 1, all values from 47 to 100 start at the widest row, y 38; no rows are drawn
	    // above it.
	    switch( totalVolume ) {
		case 100:
		case 99:
		case 98:
		case 97:
		case 96:
		case 95:
		case 94:
		case 93:
		case 92:
		case 91:
		case 90:
		case 89:
		case 88:
		case 87:
		case 86:
		case 85:
		case 84:
		case 83:
		case 82:
		case 81:
		case 80:
		case 79:
		case 78:
		case 77:
		case 76:
		case 75:
		case 74:
		case 73:
		case 72:
		case 71:
		case 70:
		case 69:
		case 68:
		case 67:
		case 66:
		case 65:
		case 64:
		case 63:
		case 62:
		case 61:
		case 60:
		case 59:
		case 58:
		case 57:
		case 56:
		case 55:
		case 54:
		case 53:
		case 52:
		case 51:
		case 50:
		case 49:
		case 48:
		case 47:
		    g.drawLine(6, 38, 63, 38);
		case 46:
		case 45:
		case 44:
		case 43:
		    g.drawLine(10, 39, 62, 39);
		case 42:
		case 41:
		case 40:
		    g.drawLine(11, 40, 62, 40);
		case 39:
		case 38:
		case 37:
		    g.drawLine(12, 41, 61, 41);
		case 36:
		case 35:
		case 34:
		    g.drawLine(13, 42, 60, 42);
		case 33:
		case 32:
		    g.drawLine(14, 43, 59, 43);
		case 31:
		case 30:
		case 29:
		    g.drawLine(15, 44, 58, 44);
		case 28:
		case 27:
		    g.drawLine(16, 45, 57, 45);
		case 26:
		case 25:
		case 24:
		    g.drawLine(17, 46, 56, 46);
		case 23:
		case 22:
		    g.drawLine(18, 47, 55, 47);
		case 21:
		case 20:
		    g.drawLine(19, 48, 54, 48);
		case 19:
		case 18:
		    g.drawLine(20, 49, 53, 49);
		case 17:
		case 16:
		    g.drawLine(21, 50, 52, 50);
		case 15:
		case 14:
		    g.drawLine(22, 51, 51, 51);
		case 13:
		case 12:
		    g.drawLine(23, 52, 50, 52);
		case 11:
		    g.drawLine(24, 53, 49, 53);
		case 10:
		case 9:
		    g.drawLine(25, 54, 48, 54);
		case 8:
		    g.drawLine(26, 55, 47, 55);
		case 7:
		    g.drawLine(27, 56, 46, 56);
		case 6:
		case 5:
		    g.drawLine(28, 57, 45, 57);
		case 4:
		    g.drawLine(29, 58, 44, 58);
		case 3:
		    g.drawLine(30, 59, 43, 59);
		    g.drawLine(31, 60, 42, 60);
		case 2:
		    g.drawLine(32, 61, 41, 61);
		case 1:
		    g.drawLine(33, 62, 40, 62);
		    g.drawLine(34, 63, 39, 63);
		    g.drawLine(36, 64, 37, 64);
		break;
	    }
	} else {
	    // For example, 5 draws rows y 48 and y 49; 100 draws every row from y 6 to y 49.
	    switch( totalVolume ) {
		case 100:
		    g.drawLine(4, 6, 48, 6);
		case 99:
		case 98:
		    g.drawLine(5, 7, 48, 7);
		case 97:
		case 96:
		    g.drawLine(6, 8, 48, 8);
		case 95:
		case 94:
		case 93:
		    g.drawLine(7, 9, 48, 9);
		case 92:
		case 91:
		    g.drawLine(7, 10, 48, 10);
		case 90:
		case 89:
		    g.drawLine(7, 11, 48, 11);
		case 88:
		case 87:
		case 86:
		    g.drawLine(7, 12, 48, 12);
		case 85:
		case 84:
		    g.drawLine(7, 13, 48, 13);
		case 83:
		case 82:
		    g.drawLine(7, 14, 48, 14);
		case 81:
		case 80:
		    g.drawLine(7, 15, 48, 15);
		case 79:
		case 78:
		case 77:
		    g.drawLine(7, 16, 48, 16);
		case 76:
		case 75:
		    g.drawLine(7, 17, 48, 17);
		case 74:
		case 73:
		    g.drawLine(7, 18, 48, 18);
		case 72:
		case 71:
		    g.drawLine(7, 19, 48, 19);
		case 70:
		case 69:
		case 68:
		    g.drawLine(7, 20, 48, 20);
		case 67:
		case 66:
		    g.drawLine(7, 21, 48, 21);
		case 65:
		case 64:
		    g.drawLine(7, 22, 48, 22);
		case 63:
		case 62:
		case 61:
		    g.drawLine(7, 23, 48, 23);
		case 60:
		case 59:
		    g.drawLine(7, 24, 48, 24);
		case 58:
		case 57:
		    g.drawLine(7, 25, 48, 25);
		case 56:
		case 55:
		    g.drawLine(7, 26, 48, 26);
		case 54:
		case 53:
		case 52:
		    g.drawLine(7, 27, 48, 27);
		case 51:
		case 50:
		    g.drawLine(7, 28, 48, 28);
		case 49:
		case 48:
		case 47:
		    g.drawLine(7, 29, 48, 29);
		case 46:
		case 45:
		    g.drawLine(7, 30, 48, 30);
		case 44:
		case 43:
		    g.drawLine(7, 31, 48, 31);
		case 42:
		case 41:
		    g.drawLine(7, 32, 48, 32);
		case 40:
		case 39:
		    g.drawLine(7, 33, 48, 33);
		case 38:
		case 37:
		case 36:
		    g.drawLine(7, 34, 48, 34);
		case 35:
		case 34:
		    g.drawLine(7, 35, 48, 35);
		case 33:
		case 32:
		    g.drawLine(7, 36, 48, 36);
		case 31:
		case 30:
		    g.drawLine(7, 37, 48, 37);
		case 29:
		case 28:
		case 27:
		    g.drawLine(7, 38, 48, 38);
		case 26:
		case 25:
		    g.drawLine(7, 39, 48, 39);
		case 24:
		case 23:
		    g.drawLine(7, 40, 48, 40);
		case 22:
		case 21:
		case 20:
		    g.drawLine(7, 41, 48, 41);
		case 19:
		case 18:
		    g.drawLine(7, 42, 48, 42);
		case 17:
		case 16:
		    g.drawLine(7, 43, 48, 43);
		case 15:
		case 14:
		    g.drawLine(7, 44, 48, 44);
		case 13:
		case 12:
		case 11:
		    g.drawLine(7, 45, 48, 45);
		case 10:
		case 9:
		    g.drawLine(7, 46, 48, 46);
		case 8:
		case 7:
		    g.drawLine(8, 47, 47, 47);
		case 6:
		case 5:
		    g.drawLine(8, 48, 47, 48);
		case 4:
		case 3:
		case 2:
		case 1:
		    g.drawLine(10, 49, 45, 49);
		break;
	    }
	}
    }

    /**
     * Paint one line of the solvent surface at the given level.
     *
     * @param g the graphics context on which to paint the level.
     * @param i the percentage full.
     * @param k the iteration, widening the line from the center of the gauge.
     */
    private void paintLevelLine(Graphics g, int i, int k) {
	// Each case draws a row centred near the middle of the shape that grows by 1 to 4 pixels per
	// side per step of k. For example, in mode 1 with i = 24 and k = 2, the line runs from x 32 to
	// 44 at y 46. Levels below 1 or above 80 draw nothing.
	if( getMode() == 1 ) {
	    switch(i) {
		case 1:
		    // The lowest level also redraws the two rows under it, which keeps the narrow tip
		    // filled.
		    g.drawLine(33, 62, 36 + k, 62);
		    g.drawLine(34, 63, 39, 63);
		    g.drawLine(36, 64, 37, 64);
		break;
		case 2:
		    g.drawLine(35 - k, 60, 34 + 2*k, 60);
		    g.drawLine(32, 61, 37 + k, 61);
		break;
		case 3:
		    g.drawLine(38 - 2*k, 59, 35 + 2*k, 59);
		break;
		case 4:
		    g.drawLine(37 - 2*k, 58, 36 + 2*k, 58);
		break;
		case 5:
		case 6:
		    g.drawLine(36 - 2*k, 57, 37 + 2*k, 57);
		break;
		case 7:
		    g.drawLine(35 - 2*k, 56, 38 + 2*k, 56);
		break;
		case 8:
		    g.drawLine(34 - 2*k, 55, 39 + 2*k, 55);
		break;
		case 9:
		case 10:
		    g.drawLine(33 - 2*k, 54, 40 + 2*k, 54);
		break;
		case 11:
		    g.drawLine(36 - 3*k, 53, 37 + 3*k, 53);
		break;
		case 12:
		case 13:
		    g.drawLine(37 - 3*k, 52, 37 + 3*k, 52);
		break;
		case 14:
		case 15:
		    g.drawLine(36 - 3*k, 51, 38 + 3*k, 51);
		break;
		case 16:
		case 17:
		    g.drawLine(36 - 3*k, 50, 37 + 3*k, 50);
		break;
		case 18:
		case 19:
		    g.drawLine(36 - 3*k, 49, 37 + 3*k, 49);
		break;
		case 20:
		case 21:
		    g.drawLine(37 - 3*k, 48, 38 + 3*k, 48);
		break;
		case 22:
		case 23:
		    g.drawLine(38 - 3*k, 47, 37 + 3*k, 47);
		break;
		case 24:
		case 25:
		case 26:
		    g.drawLine(38 - 3*k, 46, 38 + 3*k, 46);
		break;
		case 27:
		case 28:
		    g.drawLine(38 - 3*k, 45, 38 + 3*k, 45);
		break;
		case 29:
		case 30:
		case 31:
		    g.drawLine(37 - 3*k, 44, 38 + 3*k, 44);
		break;
		case 32:
		case 33:
		    g.drawLine(36 - 3*k, 43, 37 + 3*k, 43);
		break;
		case 34:
		case 35:
		case 36:
		    g.drawLine(36 - 3*k, 42, 37 + 3*k, 42);
		break;
		case 37:
		case 38:
		case 39:
		    g.drawLine(35 - 3*k, 41, 38 + 3*k, 41);
		break;
		case 40:
		case 41:
		case 42:
		    g.drawLine(35 - 3*k, 40, 38 + 3*k, 40);
		break;
		case 43:
		case 44:
		case 45:
		case 46:
		    g.drawLine(35 - 3*k, 39, 36 + 3*k, 39);
		break;
		case 47:
		case 48:
		case 49:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
		case 56:
		case 57:
		case 58:
		case 59:
		case 60:
		case 61:
		case 62:
		case 63:
		case 64:
		case 65:
		case 66:
		case 67:
		case 68:
		case 69:
		case 70:
		case 71:
		case 72:
		case 73:
		case 74:
		case 75:
		case 76:
		case 77:
		case 78:
		case 79:
		case 80:
		    g.drawLine(35 - 3*k, 38, 36 + 3*k, 38);
		break;
	    }
	} else {
	    // For example, i between 1 and 4 with k = 1 draws from x 22 to 32 at y 49.
	    switch( i ) {
		case 1:
		case 2:
		case 3:
		case 4:
		    g.drawLine(26 - 4*k, 49, 28 + 4*k, 49);
		break;
		case 5:
		case 6:
		    g.drawLine(24 - 4*k, 48, 30 + 4*k, 48);
		break;
		case 7:
		case 8:
		    g.drawLine(24 - 4*k, 47, 30 + 4*k, 47);
		break;
		case 9:
		case 10:
		    g.drawLine(23 - 4*k, 46, 29 + 4*k, 46);
		break;
		case 11:
		case 12:
		case 13:
		    g.drawLine(23 - 4*k, 45, 29 + 4*k, 45);
		break;
		case 14:
		case 15:
		    g.drawLine(23 - 4*k, 44, 29 + 4*k, 44);
		break;
		case 16:
		case 17:
		    g.drawLine(24 - 4*k, 43, 29 + 4*k, 43);
		break;
		case 18:
		case 19:
		    g.drawLine(25 - 4*k, 42, 30 + 4*k, 42);
		break;
		case 20:
		case 21:
		case 22:
		    g.drawLine(24 - 4*k, 41, 29 + 4*k, 41);
		break;
		case 23:
		case 24:
		    g.drawLine(24 - 4*k, 40, 29 + 4*k, 40);
		break;
		case 25:
		case 26:
		    g.drawLine(24 - 4*k, 39, 29 + 4*k, 39);
		break;
		case 27:
		case 28:
		case 29:
		    g.drawLine(25 - 4*k, 38, 30 + 4*k, 38);
		break;
		case 30:
		case 31:
		    g.drawLine(24 - 4*k, 37, 29 + 4*k, 37);
		break;
		case 32:
		case 33:
		    g.drawLine(23 - 4*k, 36, 28 + 4*k, 36);
		break;
		case 34:
		case 35:
		    g.drawLine(23 - 4*k, 35, 28 + 4*k, 35);
		break;
		case 36:
		case 37:
		case 38:
		    g.drawLine(23 - 4*k, 34, 28 + 4*k, 34);
		break;
		case 39:
		case 40:
		    g.drawLine(23 - 4*k, 33, 28 + 4*k, 33);
		break;
		case 41:
		case 42:
		    g.drawLine(24 - 4*k, 32, 29 + 4*k, 32);
		break;
		case 43:
		case 44:
		    g.drawLine(24 - 4*k, 31, 29 + 4*k, 31);
		break;
		case 45:
		case 46:
		    g.drawLine(25 - 4*k, 30, 30 + 4*k, 30);
		break;
		case 47:
		case 48:
		case 49:
		    g.drawLine(24 - 4*k, 29, 29 + 4*k, 29);
		break;
		case 50:
		case 51:
		    g.drawLine(25 - 4*k, 27, 30 + 4*k, 27);
		break;
		case 52:
		case 53:
		case 54:
		    g.drawLine(25 - 4*k, 26, 30 + 4*k, 26);
		break;
		case 55:
		case 56:
		    g.drawLine(24 - 4*k, 25, 29 + 4*k, 25);
		break;
		case 57:
		case 58:
		    g.drawLine(23 - 4*k, 24, 28 + 4*k, 24);
		break;
		case 59:
		case 60:
		    g.drawLine(23 - 4*k, 23, 28 + 4*k, 23);
		break;
		case 61:
		case 62:
		case 63:
		    g.drawLine(23 - 4*k, 22, 28 + 4*k, 22);
		break;
		case 64:
		case 65:
		    g.drawLine(24 - 4*k, 21, 29 + 4*k, 21);
		break;
		case 66:
		case 67:
		    g.drawLine(24 - 4*k, 20, 29 + 4*k, 20);
		break;
		case 68:
		case 69:
		case 70:
		    g.drawLine(24 - 4*k, 19, 29 + 4*k, 19);
		break;
		case 71:
		case 72:
		    g.drawLine(24 - 4*k, 18, 29 + 4*k, 18);
		break;
		case 73:
		case 74:
		    g.drawLine(24 - 4*k, 17, 29 + 4*k, 17);
		break;
		case 75:
		case 76:
		    g.drawLine(23 - 4*k, 16, 28 + 4*k, 16);
		break;
		case 77:
		case 78:
		case 79:
		    g.drawLine(24 - 4*k, 15, 29 + 4*k, 15);
		break;
		case 80:
		    g.drawLine(25 - 4*k, 14, 30 + 4*k, 14);
		break;
	    }
	}
    }


    /**
     * Paint the scales on the liquid gauge. The scales are dependent
     * on the display mode.
     *
     * @param g the graphics context on which to paint the ticks.
     */
    public void paintTicks(Graphics g) {
	// Mode 1 draws ten diagonal strokes along the right slope of the outline.
	if( getMode() == 1 ) {
	    g.drawLine(54, 44, 56, 42);
	    g.drawLine(50, 43, 55, 38);
	    g.drawLine(50, 39, 51, 38);
	    g.drawLine(45, 39, 51, 33);
	    g.drawLine(44, 34, 46, 32);
	    g.drawLine(40, 33, 45, 28);
	    g.drawLine(39, 29, 41, 27);
	    g.drawLine(34, 28, 40, 22);
	    g.drawLine(33, 23, 35, 21);
	    g.drawLine(28, 22, 34, 16);
	} else {
	    // Ten horizontal ticks alternate between short (x 35..38) and long (x 32..41), spaced 3 to
	    // 4 pixels apart from y 46 up to y 13.
	    g.drawLine(35, 46, 38, 46);
	    g.drawLine(32, 43, 41, 43);
	    g.drawLine(35, 39, 38, 39);
	    g.drawLine(32, 36, 41, 36);
	    g.drawLine(35, 32, 38, 32);
	    g.drawLine(32, 28, 41, 28);
	    g.drawLine(35, 25, 38, 25);
	    g.drawLine(32, 21, 41, 21);
	    g.drawLine(35, 17, 38, 17);
	    g.drawLine(32, 13, 41, 13);

	    // The font set here stays on g after the method returns, so any later text drawn with this
	    // context uses it.
	    g.setFont(new Font("Arial", Font.PLAIN, 9));
	    g.drawString("600", 11, 31);
	}
    }

    /**
     * Paints the frame of the gauge.
     */
    public void paintFrame(Graphics g) {
	if( getMode() == 1 ) {
	    // The mode 1 outline is drawn as a chain of segments starting from the left point, then
	    // up, right, down to the bottom tip and back.
	    g.drawLine(3, 29, 32, 0);
	    g.drawLine(33, 1, 33, 4);
	    g.drawLine(34, 5, 62, 33);
	    g.drawLine(63, 34, 63, 35);
	    g.drawLine(64, 36, 64, 38);
	    g.drawLine(63, 39, 63, 40);
	    g.drawLine(62, 41, 40, 63);
	    g.drawLine(39, 64, 38, 64);
	    g.drawLine(37, 65, 36, 65);
	    g.drawLine(35, 64, 34, 64);
	    g.drawLine(33, 63, 10, 40);
	    g.drawLine(9, 39, 6, 39);
	    g.drawLine(5, 38, 0, 38);
	    g.drawLine(0, 37, 0, 35);
	    g.drawLine(1, 34, 1, 32);
	    g.drawLine(2, 31, 2, 30);
	} else {
	    g.drawLine(7, 0, 50, 0);
	    // The left side steps out from the top edge in short runs to x 0 at y 5, then back in to
	    // the straight left wall at x 6.
	    g.drawLine(5, 1, 6, 1);
	    g.drawLine(3, 2, 5, 2);
	    g.drawLine(2, 3, 3, 3);
	    g.drawLine(1, 4, 2, 4);
	    g.drawLine(0, 5, 1, 5);
	    g.drawLine(1, 6, 3, 6);
	    g.drawLine(3, 7, 4, 7);
	    g.drawLine(4, 8, 5, 8);
	    g.drawLine(5, 9, 6, 9);
	    // The left wall, the bottom corner and the bottom edge follow, ending at x 45 on y 50.
	    g.drawLine(6, 10, 6, 47);
	    g.drawLine(7, 47, 7, 49);
	    g.drawLine(8, 49, 9, 49);
	    g.drawLine(9, 50, 45, 50);

	    g.drawLine(7, 0, 50, 0);
	    g.drawLine(45, 49, 47, 49);
	    g.drawLine(7, 0, 50, 0);
	    g.drawLine(47, 47, 47, 48);


	    // right edge
	    g.drawLine(48, 3, 48, 47);
	    g.drawLine(50, 1, 49, 2);
	}
    }
}
