/*
 * Draws and hit-tests a flask gauge in two shapes chosen by getMode(): mode 1 is a diagonal
 * outline inside a 58 by 58 area, and every other mode is an upright 27 by 71 outline with a
 * narrow neck over a wide base. The constructor fills the base class's per-index sizes, anchors
 * and offsets. setMode rebuilds the context menu from rectangles that repeat the inclusive bands
 * of contains. paintLevel turns the model's total volume and summed solvent volume into
 * percentages of the environment limit. It passes them to paintTick, which fills rows from the
 * bottom up through fall-through switches, and to paintSegment, which draws one widening row per
 * step. paintScale draws a shaded column whose liquid height is scaled from total volume, while
 * paintFrame and paintTicks draw the outline and a single mark for the current mode.
 */
package syrodor.workbench.flasks;

import syrodor.chemistry.Component;
import syrodor.chemistry.Mixture;
import syrodor.widgets.ContextMenu;
import syrodor.widgets.desktop.Anchor;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Coordinates in contains and the paint methods are not offset by getLeft or getTop; only the menu
 * rectangles built in setMode are.
 */
public class FlaskGauge4 extends GaugeBase {

	public FlaskGauge4(Mixture model) {

		super(model);

		// Index 3 is cleared here, and it is the only index from 0 to 4 that gets no size below.
		enabled.clear(3);

		Dimension flaskFrameSize = new Dimension(27, 71);
		Dimension flaskBallSize = new Dimension(58, 58);
		
		// The same Dimension object is stored at indices 0, 2 and 4, so changing it in place for
		// one index changes all three.
		sizes[0] = flaskFrameSize;
		sizes[2] = flaskFrameSize;
		sizes[4] = flaskFrameSize;
		
		sizes[1] = flaskBallSize;
		// Starts at the index-0 size, 27 by 71, which matches the upright hit-test bounds of x 0
		// to 26 and y 0 to 70.
		setSize(sizes[0]);
		
		styles[4] = Anchor.TOP_CENTER;
		styles[2] = Anchor.TOP_CENTER;
		styles[1] = Anchor.TOP_LEFT;
		
		// Only index 1, the square entry, is offset: 2 pixels left and 15 down.
		shiftX[1] = -2;
		shiftY[1] = 15;
			
		setMinSize(new Dimension(15, 20));
		setSize2 (new Dimension(60, 80));
		
		setSpacing(40);	

	}

	/**
	 * Tests the point against inclusive pixel bands; these bands must stay in step with the
	 * rectangles in setMode.
	 */
	public boolean contains(int x, int y) {

			boolean flag = false;
	
			// Seven bands step down and right along the diagonal neck into the bulb; (30, 40)
			// falls in the band x 28 to 57, y 32 to 47 and is inside, while (0, 20) matches no
			// band.
			if (getMode() == 1) {
	
				flag = 	( (x >=  0 && x <= 12) && (y >=  0 && y <=  8) ) ||
						( (x >=  5 && x <= 19) && (y >=  9 && y <= 15) ) ||
						( (x >= 12 && x <= 25) && (y >= 16 && y <= 21) ) ||
						( (x >= 18 && x <= 31) && (y >= 22 && y <= 27) ) ||
						( (x >= 24 && x <= 49) && (y >= 28 && y <= 31) ) ||
						( (x >= 28 && x <= 57) && (y >= 32 && y <= 47) ) ||
						( (x >= 32 && x <= 56) && (y >= 48 && y <= 57) );
	
			} else {
	
				// Upright shape: the base is x 0 to 26, y 40 to 70, and the neck is x 9 to 17, y 0
				// to 39.
				flag = 	( (x >=  0 && x <= 26) && (y <= 70 && y >= 40) ) || 
						( (x >=  9 && x <= 17) && (y <= 39 && y >=  0) );

			}
	
			return flag;

	}

	/**
	 * The base class's mode is set first, because the rectangles chosen below depend on getMode().
	 */
	public void setMode(final int mode) {
		
		super.setMode(mode);

		// A fresh menu is built on every call, so rectangles from the previous mode do not
		// accumulate.
		menu = new ContextMenu();

		if (getMode() == 1) {
			
			// Each Rectangle repeats a band of contains as x, y, width, height, where width and
			// height are the inclusive span plus one: x 0 to 12 and y 0 to 8 become (0, 0, 13, 9).
			menu.addRect(new Rectangle(0, 0, 13, 9));
			menu.addRect(new Rectangle(5, 9, 15, 7));
			menu.addRect(new Rectangle(12, 16, 14, 6));
			menu.addRect(new Rectangle(18, 22, 14, 6));
			menu.addRect(new Rectangle(24, 28, 26, 4));
			menu.addRect(new Rectangle(28, 32, 30, 16));
			menu.addRect(new Rectangle(32, 48, 25, 10));

		} else {

			menu.addRect(new Rectangle(0, 40, 27, 31));
			menu.addRect(new Rectangle(9, 0, 9, 40));

		}

		// Moves the rectangles to the gauge's position, which contains does not do.
		menu.translate(getLeft(), getTop());

	}

	public int getLevelPixel() {
		return 17;
	}

	/**
	 * Draws a column view: two border lines, a background gradient that darkens toward the middle,
	 * the liquid with a curved top, and a labelled line at row 42.
	 */
	public void paintScale(final Graphics g) {
		
		// Locked takes precedence over selected, and selected over the plain foreground.
		Color borderColor=null;
		
		if (isLocked()) {
			borderColor = getShadowColor();
		} else if (isSelected()) {
			borderColor = getBorderColor();
		} else {
			borderColor = getForeground();
		}

		Color windowBackgroundColor = getWindow().getBackground();

		int wr = windowBackgroundColor.getRed();
		int wg = windowBackgroundColor.getGreen();
		int wb = windowBackgroundColor.getBlue();

		Color c = getModel().getColor();

		int cr = c.getRed();
		int cg = c.getGreen();
		int cb = c.getBlue();
			
		g.setColor(borderColor);
		
		g.drawLine(14,  0, 14, 77);
		g.drawLine(43,  0, 43, 77);
		
		// Each of the ten steps takes 5 more from every background channel, clamped at 0, and
		// draws columns 24 down to 15 and 33 up to 42; columns 25 to 32 keep the background.
		for (int i = 1; i <= 10; i++) {
			g.setColor(new Color(Math.max(0, wr - 5*i), Math.max(0, wg - 5*i), Math.max(0, wb - 5*i)));
			
			g.drawLine(25 - i, 0, 25 - i, 77);
			g.drawLine(32 + i, 0, 32 + i, 77);
		}

		g.setColor(new Color(cr, cg, cb));

		// Maps total volume linearly to a height of 0 to 78 pixels: 0.0966 gives 0, and 0.0966
		// plus about 0.0073 gives 78; a total of 0.1 gives about 36.3, so y rounds to 42, the row
		// of the line under the label.
		double liquidHeight = (getModel().getTotalVolume() - 0.0966) / 0.007300000000000001 * 78.0;
		
		int y = (int) Math.round(78 - liquidHeight);
		
		// Extra rise for columns 24 down to 15 and 33 up to 42, growing toward the outer columns
		// so the surface curves up at the sides, up to 6 pixels at the outermost pair.
		int[] xShift = {0,1,1,1,2,2,3,3,4,6};

		// Fills columns 15 to 42 from y down; the loop then redraws columns 15 to 24 and 33 to 42
		// darker and taller.
		g.fillRect(15, y, 28, ((int)liquidHeight) + 1);
		// Pair i is 5 times (i + 1) darker than the liquid colour in each channel, clamped at 0.
		for (int i = 0; i <= 9; i++) {
			int cr1 = cr - 5*(i+1);
			int cg1 = cg - 5*(i+1);
			int cb1 = cb - 5*(i+1);
			
			if (cr1 < 0) {
				cr1 = 0;
			}
			
			if (cg1 < 0) {
				cg1 = 0;
			}
			
			if (cb1 < 0) {
				cb1 = 0;
			}
			
			g.setColor(new Color(cr1, cg1, cb1));
							
			// Skips a pair whose raised top would not lie above row 78; at a volume of exactly
			// 0.0966, y is 78 and only the first pair, which has no rise, is skipped.
			if (y - xShift[i] < 78) {
				g.drawLine(24 - i, y - xShift[i], 24 - i, 78);
				g.drawLine(33 + i, y - xShift[i], 33 + i, 78);
			}
		}
		
		// The border colour is set again for the label and for the line across both border columns
		// at row 42.
		g.setColor(borderColor);
		g.setFont(new Font("Arial", Font.PLAIN, 9));
		g.drawString("100", 21, 40);
		g.drawLine(14, 42, 43, 42);

	}

	/**
	 * Draws two level marks: the total volume filled from the bottom, then a solvent mark in the
	 * model's display colour over it.
	 */
	public void paintLevel(final Graphics g) {

		// At or below this liquid volume no total level is drawn; the solvent mark is still drawn
		// when the solvents have moles.
		if (getModel().getLiquidVolume() > 0.0002) {
			// Percent of the environment limit: a total of 0.05 against a limit of 0.1 gives 50.
			int x = (int) Math.round(getModel().getTotalVolume() * 100.0 / getModel().getEnvironmentLimit());
			if (getMode() == 1) {
				// In mode 1 the bottom row is drawn even when x is 0 or less, a case for which
				// paintTick draws nothing.
				g.drawLine(40, 56, 47, 56);
			} else {
				// Upright mode raises 0 or less to 1, so the bottom row, case 1 of paintTick, is
				// drawn.
				x = (x < 1) ? 1 : x;
			}
			// 103 is the highest case in mode 1; the upright branch of paintTick caps the value
			// again at 90.
			paintTick(g, x > 103 ? 103 : x);
		}

		// The summed moles only decide whether a solvent mark is drawn; the summed volume sets its
		// height.
		double v = 0, tv = 0;
		for (int j = 0; j < getModel().getSolventCount(); j++) {
			Component s = getModel().getSolvent(j);
			v += s.getMoles();
			tv += s.getVolume();
		}

		if (v > 0) {

			Color c = g.getColor();
			g.setColor(getModel().getDisplayColor());

			int x = (int) Math.round(100 * tv / getModel().getEnvironmentLimit());
			x = (x > 100) ? 100 : x;

			// dy is how far the filled part sits below the level, and fy is the step between
			// segments: 2 and 1 in mode 1, 5 and 2 otherwise.
			int dy = 2, fy = 1;

			if (getMode() != 1) {
				dy = 5;
				fy = 2;
			}

			// Integer halving adds 1 in mode 1 and 2 otherwise. With x at 50, mode 1 fills up to
			// 49 and draws segments at 51, 50, 49 and 48, while upright mode fills up to 47 and
			// draws them at 52, 50, 48 and 46.
			if (x > 0) {
				x += (dy / 2);
			}

			paintTick(g, x - dy);
			int j = 1;

			// At most four segments, j from 1 to 4, each wider than the last because paintSegment
			// scales its spread by j; the loop stops early once x reaches 0.
			while (x > 0 && j < 5) {
				paintSegment(g, x, j);
				x -= fy;
				j++;
			}

			// Restores the colour saved before switching to the display colour.
			g.setColor(c);

		}
	}

	/**
	 * Fills from the bottom row up to level x: each case draws its row or rows and falls through
	 * to every lower case, so a higher x draws more rows. Values with no case draw nothing.
	 */
	public void paintTick(final Graphics g, int x) {
	
		if (getMode() == 1) {

			// In mode 1 the rows climb from the bulb bottom at rows 55 and 56 up the diagonal
			// neck, and level 103 reaches row 9.
			switch (x) {

			case 103:
				g.drawLine( 6, 9, 12,  9);
			case 102:	
				g.drawLine( 7, 10, 13, 10);
				g.drawLine( 8, 11, 14, 11);
			case 101:	
				g.drawLine( 9, 12, 15, 12);
			case 100:
				g.drawLine(10, 13, 16, 13);
				g.drawLine(11, 14, 17, 14);
			case 99:	
				g.drawLine(12, 15, 18, 15);
			case 98:
				g.drawLine(13, 16, 19, 16);
				g.drawLine(14, 17, 20, 17);
			case 97:
				g.drawLine(15, 18, 21, 18);
			case 96:	
				g.drawLine(16, 19, 22, 19);
				g.drawLine(17, 20, 23, 20);
			case 95:	
				g.drawLine(18, 21, 24, 21);
			case 94:	
				g.drawLine(19, 22, 25, 22);
				g.drawLine(20, 23, 26, 23);
			case 93:	
				g.drawLine(21, 24, 27, 24);
			case 92:	
				g.drawLine(22, 25, 28, 25);
				g.drawLine(23, 26, 29, 26);
			case 91:	
				g.drawLine(24, 27, 30, 27);
			case 90:	
				g.drawLine(25, 28, 31, 28);
				g.drawLine(26, 29, 34, 29);
			case 89:	
				g.drawLine(27, 30, 39, 30);
			case 88:
			case 87:	
				g.drawLine(28, 31, 43, 31);
			case 86:
			case 85:	
				g.drawLine(29, 32, 47, 32);
			case 84:
			case 83:
			case 82:
			case 81:	
				g.drawLine(29, 33, 49, 33);
			case 80:
			case 79:
			case 78:	
				g.drawLine(29, 34, 51, 34);
			case 77:
			case 76:
			case 75:
			case 74:	
				g.drawLine(30, 35, 52, 35);
			case 73:
			case 72:
			case 71:
			case 70:	
				g.drawLine(30, 36, 53, 36);
			case 69:
			case 68:
			case 67:
			case 66:	
				g.drawLine(30, 37, 54, 37);
			case 65:
			case 64:
			case 63:
			case 62:
			case 61:	
				g.drawLine(30, 38, 55, 38);
			case 60:
			case 59:
			case 58:
			case 57:
			case 56:	
				g.drawLine(30, 39, 55, 39);
			case 55:
			case 54:
			case 53:
			case 52:
			case 51:	
				g.drawLine(31, 40, 56, 40);
			case 50:
			case 49:
			case 48:
			case 47:	
				g.drawLine(31, 41, 56, 41);
			case 46:
			case 45:
			case 44:
			case 43:
			case 42:	
				g.drawLine(31, 42, 56, 42);
			case 41:
			case 40:
			case 39:
			case 38:
			case 37:	
				g.drawLine(31, 43, 56, 43);
			case 36:
			case 35:
			case 34:
			case 33:	
				g.drawLine(32, 44, 56, 44);
			case 32:
			case 31:
			case 30:
			case 29:
			case 28:	
				g.drawLine(32, 45, 56, 45);
			case 27:
			case 26:
			case 25:
			case 24:	
				g.drawLine(32, 46, 56, 46);
			case 23:
			case 22:
			case 21:
			case 20:	
				g.drawLine(32, 47, 56, 47);
			case 19:
			case 18:
			case 17:
			case 16:	
				g.drawLine(33, 48, 55, 48);
			case 15:
			case 14:
			case 13:
			case 12:	
				g.drawLine(33, 49, 54, 49);
			case 11:
			case 10:	
				g.drawLine(34, 50, 53, 50);
			case 9:
			case 8:
			case 7:	
				g.drawLine(34, 51, 52, 51);
			case 6:
			case 5:	
				g.drawLine(35, 52, 51, 52);
			case 4:
			case 3:	
				g.drawLine(36, 53, 50, 53);		
			case 2:	
				g.drawLine(37, 54, 49, 54);
			case 1:	
			
				// Every filled level ends here with the two bottom rows, and the break ends the
				// fall-through.
				g.drawLine(38, 55, 48, 55);
				g.drawLine(40, 56, 47, 56);
	
				break;
								
			}
					

		} else {
			
			// Levels above 90 fill the whole base and show the excess as a bar in the neck
			// instead.
			if (x > 90) {
				
				x = 90;

				double totalVolume = getModel().getTotalVolume();
				double environmentLimit = getModel().getEnvironmentLimit();
				
				if (totalVolume > 0.09) {
					// Neck height scales the range from 0.09 up to the environment limit onto 31
					// pixels: with a limit of 0.1 and a total of 0.095 the height is 15.5, so the
					// bar starts at row 25 (24.5 rounded) and is 16 pixels tall.
					double liquidHeight = (totalVolume - 0.09) / (environmentLimit - 0.09) * 31.0;
					
					g.fillRect(11, (int) Math.round(40 - liquidHeight), 5, ((int)liquidHeight) + 1);
					// Single pixels at both edges of the bar, one row above its top; in that
					// example they are on row 24.
					g.drawLine(11, (int) Math.round(39 - liquidHeight), 11, (int) Math.round(39 - liquidHeight));
					g.drawLine(15, (int) Math.round(39 - liquidHeight), 15, (int) Math.round(39 - liquidHeight));
				}	
				
			}		
			
			// Base rows run from row 40 at level 90 down to row 69 at levels 1 and 2, with each
			// case falling through as in mode 1.
			switch (x) {

			case 90:	
				g.drawLine(10, 40, 16, 40);
				g.drawLine(10, 41, 16, 41);
				g.drawLine(9, 42, 17, 42);
			case 89:	
				g.drawLine(8, 43, 18, 43);
			case 88:	
				g.drawLine(8, 44, 18, 44);
			case 87:	
				g.drawLine(7, 45, 19, 45);
			case 86:
			case 85:	
				g.drawLine(7, 46, 19, 46);
			case 84:
			case 83:	
				g.drawLine(6, 47, 20, 47);
			case 82:	
				g.drawLine(6, 48, 20, 48);
			case 81:
			case 80:
			case 79:	
				g.drawLine(5, 49, 21, 49);
			case 78:
			case 77:	
				g.drawLine(4, 50, 22, 50);
			case 76:
			case 75:
			case 74:	
				g.drawLine(4, 51, 22, 51);
			case 73:
			case 72:
			case 71:
			case 70:	
				g.drawLine(3, 52, 23, 52);
			case 69:
			case 68:
			case 67:	
				g.drawLine(3, 53, 23, 53);
			case 66:
			case 65:
			case 64:
			case 63:	
				g.drawLine(2, 54, 24, 54);
			case 62:
			case 61:
			case 60:
			case 59:	
				g.drawLine(2, 55, 24, 55);
			case 58:
			case 57:
			case 56:
			case 55:	
				g.drawLine(2, 56, 24, 56);
			case 54:
			case 53:
			case 52:
			case 51:
			case 50:	
				g.drawLine(1, 57, 25, 57);
			case 49:
			case 48:
			case 47:
			case 46:
			case 45:	
				g.drawLine(1, 58, 25, 58);
			case 44:
			case 43:
			case 42:
			case 41:
			case 40:	
				g.drawLine(1, 59, 25, 59);
			case 39:
			case 38:
			case 37:
			case 36:
			case 35:	
				g.drawLine(1, 60, 25, 60);
			case 34:
			case 33:
			case 32:
			case 31:
			case 30:	
				g.drawLine(1, 61, 25, 61);
			case 29:
			case 28:
			case 27:
			case 26:
			case 25:	
				g.drawLine(1, 62, 25, 62);	
			case 24:
			case 23:
			case 22:
			case 21:	
				g.drawLine(2, 63, 24, 63);
			case 20:
			case 19:
			case 18:
			case 17:	
				g.drawLine(2, 64, 24, 64);
			case 16:
			case 15:
			case 14:
			case 13:	
				g.drawLine(2, 65, 24, 65);
			case 12:
			case 11:
			case 10:	
				g.drawLine(3, 66, 23, 66);
			case 9:
			case 8:
			case 7:
			case 6:	
				g.drawLine(3, 67, 23, 67);
			case 5:
			case 4:
			case 3:	
				g.drawLine(4, 68, 22, 68);
			case 2:	
			case 1:	
				g.drawLine(5, 69, 21, 69);
				break;
			}
		}
	}

	/**
	 * Draws one horizontal line on the row that paintTick uses for level x, widened by y, the
	 * segment number from paintLevel; unlike paintTick, each case breaks, so only one row is
	 * drawn.
	 */
	public void paintSegment(final Graphics g, final int x, final int y) {
		if (getMode() == 1) {
			// Mode 1 covers levels 1 to 80. At level 50, y 1 draws x 40 to 47 on row 41, and y 4
			// draws 31 to 56, the full width paintTick gives that row.
			switch (x) {
				case 80:
				case 79:
				case 78:	
				
				g.drawLine(37 - 2*y, 34, 43 + 2*y, 34);
				
				break;		
				case 77:
				case 76:
				case 75:
				case 74:	
				
				g.drawLine(38 - 2*y, 35, 44 + 2*y, 35);

				break;
				case 73:
				case 72:
				case 71:
				case 70:	
				
				g.drawLine(38 - 2*y, 36, 45 + 2*y, 36);

				break;
				case 69:
				case 68:
				case 67:
				case 66:	
				
				g.drawLine(42 - 3*y, 37, 42 + 3*y, 37);

				break;
				case 65:
				case 64:
				case 63:
				case 62:
				case 61:	
				
				g.drawLine(42 - 3*y, 38, 43 + 3*y, 38);

				break;
				case 60:
				case 59:
				case 58:
				case 57:
				case 56:	
				
				g.drawLine(42 - 3*y, 39, 43 + 3*y, 39);

				break;
				case 55:
				case 54:
				case 53:
				case 52:
				case 51:	
				
				g.drawLine(43 - 3*y, 40, 44 + 3*y, 40);

				break;
				case 50:
				case 49:
				case 48:
				case 47:	
				
				g.drawLine(43 - 3*y, 41, 44 + 3*y, 41);

				break;
				case 46:
				case 45:
				case 44:
				case 43:
				case 42:	
				
				g.drawLine(43 - 3*y, 42, 44 + 3*y, 42);

				break;
				case 41:
				case 40:
				case 39:
				case 38:
				case 37:	
					
				g.drawLine(43 - 3*y, 43, 44 + 3*y, 43);

				break;
				case 36:
				case 35:
				case 34:
				case 33:	
				
				g.drawLine(44 - 3*y, 44, 44 + 3*y, 44);

				break;
				case 32:
				case 31:
				case 30:
				case 29:
				case 28:	
				
				g.drawLine(44 - 3*y, 45, 44 + 3*y, 45);

				break;
				case 27:
				case 26:
				case 25:
				case 24:	
				
				g.drawLine(44 - 3*y, 46, 44 + 3*y, 46);

				break;
				case 23:
				case 22:
				case 21:
				case 20:	
				
				g.drawLine(44 - 3*y, 47, 44 + 3*y, 47);

				break;
				case 19:
				case 18:
				case 17:
				case 16:	
				
				g.drawLine(41 - 2*y, 48, 47 + 2*y, 48);

				break;
				case 15:
				case 14:
				case 13:
				case 12:	
				
				g.drawLine(41 - 2*y, 49, 46 + 2*y, 49);

				break;
				case 11:
				case 10:	
				
				g.drawLine(42 - 2*y, 50, 45 + 2*y, 50);

				break;
				case 9:
				case 8:
				case 7:	
				
				g.drawLine(42 - 2*y, 51, 44 + 2*y, 51);

				break;
				case 6:
				case 5:	
				
				g.drawLine(43 - 2*y, 52, 43 + 2*y, 52);

				break;
				case 4:
				case 3:	
				
				g.drawLine(40 - y, 53, 46 + y, 53);		

				break;
				case 2:	
				
				g.drawLine(41 - y, 54, 45 + y, 54);

				break;				
				case 1:	
				
				// Level 1 keeps the left end fixed at 38 and also draws the bottom row 56.
				g.drawLine(38, 55, 44 + y, 55);
				g.drawLine(40, 56, 47, 56);

				break;
			}
		} else {
			// Upright mode covers levels 0 to 80, and 0 draws nothing. At level 50, y 4 draws x 6
			// to 22 on row 57, inside the 1 to 25 span that paintTick fills there.
			switch (x) {
		
				case 80:
				case 79:	

				g.drawLine(13 - y, 49, 13 + y, 49);

				break;
				case 78:
				case 77:	

				g.drawLine(14 - y, 50, 14 + y, 50);

				break;
				case 76:
				case 75:
				case 74:	
				
				g.drawLine(14 - 2*y, 51, 14 + 2*y, 51);

				break;
				case 73:
				case 72:
				case 71:
				case 70:	
				
				g.drawLine(14 - 2*y, 52, 14 + 2*y, 52);

				break;
				case 69:
				case 68:
				case 67:	
				
				g.drawLine(13 - 2*y, 53, 13 + 2*y, 53);

				break;
				case 66:
				case 65:
				case 64:
				case 63:	
			
				g.drawLine(12 - 2*y, 54, 12 + 2*y, 54);

				break;
				case 62:
				case 61:
				case 60:
				case 59:	
				
				g.drawLine(13 - 2*y, 55, 13 + 2*y, 55);

				break;
				case 58:
				case 57:
				case 56:
				case 55:	
				
				g.drawLine(13 - 2*y, 56, 13 + 2*y, 56);

				break;
				case 54:
				case 53:
				case 52:
				case 51:
				case 50:	
				
				g.drawLine(14 - 2*y, 57, 14 + 2*y, 57);

				break;
				case 49:
				case 48:
				case 47:
				case 46:
				case 45:	
				
				g.drawLine(14 - 2*y, 58, 14 + 2*y, 58);

				break;
				
				case 44:
				case 43:
				case 42:
				case 41:
				case 40:	
					
				g.drawLine(13 - 2*y, 59, 13 + 2*y, 59);

				break;
				case 39:
				case 38:
				case 37:
				case 36:
				case 35:	
				
				g.drawLine(12 - 2*y, 60, 12 + 2*y, 60);
				
				break;
				case 34:
				case 33:
				case 32:
				case 31:
				case 30:	
				
				g.drawLine(13 - 2*y, 61, 13 + 2*y, 61);

				break;
				
				case 29:
				case 28:
				case 27:
				case 26:
				case 25:	
				
				g.drawLine(13 - 2*y, 62, 13 + 2*y, 62);
				
				break;
				case 24:
				case 23:
				case 22:
				case 21:	
				
				g.drawLine(14 - 2*y, 63, 14 + 2*y, 63);

				break;
				case 20:
				case 19:
				case 18:
				case 17:	
	
				g.drawLine(14 - 2*y, 64, 14 + 2*y, 64);

				break;
				case 16:
				case 15:
				case 14:
				case 13:	
				
				g.drawLine(14 - 2*y, 65, 14 + 2*y, 65);

				break;
				case 12:
				case 11:
				case 10:	
				
				g.drawLine(14 - 2*y, 66, 14 + 2*y, 66);

				break;
				case 9:
				case 8:
				case 7:
				case 6:	
				
				g.drawLine(13 - 2*y, 67, 13 + 2*y, 67);

				break;		
				
				case 5:
				case 4:
				case 3:	
				
				g.drawLine(14 - 2*y, 68, 14 + 2*y, 68);

				break;
				
				case 2:	
				case 1:	
				
				g.drawLine(13 - 2*y, 69, 13 + 2*y, 69);

				break;
				case 0:	
				
				break;
			}
		}
	}

	/**
	 * A single short mark in the current colour: diagonal in mode 1, and horizontal on row 17
	 * otherwise.
	 */
	public void paintTicks(final Graphics g) {
		if (getMode() == 1) {
			g.drawLine(12, 16, 15, 13);
		} else {
			g.drawLine(11, 17, 15, 17);
		}
	}

	/**
	 * Traces the outline as separate segments in the current colour, and every point lies inside
	 * the bands of contains for the same mode.
	 */
	public void paintFrame(final Graphics g) {
		if (getMode() == 1) {
			// Mode 1 runs from the top-left tip down the upper side of the diagonal neck, around
			// the bulb clockwise, and back up the lower side of the neck.
			g.drawLine(1,  4,  4, 1);
			g.drawLine(5,  0,  6, 0);
			g.drawLine(7,  1,  8, 2);
			g.drawLine(8,  4, 31, 27);
			g.drawLine(32, 28, 34, 28);
			g.drawLine(35, 29, 39, 29);
			g.drawLine(40, 30, 43, 30);
			g.drawLine(44, 31, 47, 31);
			g.drawLine(48, 32, 49, 32);
			g.drawLine(50, 33, 51, 33);
			g.drawLine(52, 34, 55, 37);
			g.drawLine(56, 38, 56, 39);
			g.drawLine(57, 40, 57, 47);
			g.drawLine(56, 48, 48, 56);
			g.drawLine(47, 57, 40, 57);
			g.drawLine(39, 56, 38, 56);
			g.drawLine(37, 55, 34, 52);
			g.drawLine(33, 51, 33, 50);
			g.drawLine(32, 49, 32, 48);
			g.drawLine(31, 47, 31, 44);
			g.drawLine(30, 43, 30, 40);
			g.drawLine(29, 39, 29, 35);
			g.drawLine(28, 34, 28, 32);
			g.drawLine(27, 31,  4,  8);
			g.drawLine(2,   8,  1,  7);
			g.drawLine(0,   6,  0,  5);
		} else {
			// Upright mode starts at the top of the neck, goes down the right side and around the
			// base, then back up the left side of the neck.
			g.drawLine(10, 0,	16,	0);
			g.drawLine(17, 1,	17,	4);
			g.drawLine(16, 5,	16,	39);
			g.drawLine(17, 40,	17,	41);
			g.drawLine(18, 42,	19,	43);
			g.drawLine(19, 44,	20,	45);
			g.drawLine(20, 46,	21,	47);
			g.drawLine(21, 48,	23,	50);
			g.drawLine(23, 51,	24,	52);
			g.drawLine(24, 53,	25,	54);
			g.drawLine(25, 55,	25,	56);
			g.drawLine(26, 57,	26,	62);
			g.drawLine(25, 63,	25,	65);
			g.drawLine(24, 66,	24,	67);
			g.drawLine(23, 68,	21,	70);
			g.drawLine(20, 70,	6,	70);
			g.drawLine(5,  70,	2,	67);
			g.drawLine(2,  66,	1,	65);
			g.drawLine(1,  64,	1, 	63);
			g.drawLine(0,  62,	0,	57);
			g.drawLine(1,  56,	1,	54);
			g.drawLine(2,  53,	2,	52);
			g.drawLine(3,  51,	3, 	50);
			g.drawLine(4,  49,	5,	48);
			g.drawLine(5,  47,	6,	46);
			g.drawLine(6,  45,	7,	44);
			g.drawLine(7,  43,	9,	41);
			g.drawLine(9,  40, 	10, 39);
			g.drawLine(10, 39, 	10,	   5);
			g.drawLine(9,   1, 	 9,    4);
		}
	}

}
