/*
 * Draws a flask gauge whose shape, size and anchor change with the display mode. In mode 1 it is a
 * flask drawn along the diagonal; in every other mode it is an upright flask. The constructor
 * fills the per-mode size, anchor and offset tables inherited from GaugeBase. contains and the
 * menu built in setMode describe the same outline as stacked rectangles. paintLevel turns the
 * mixture's total concentration into a percentage, then calls paintLevelLine for the filled body
 * and paintLevelRow for the lines at the surface, each of which draws at fixed local pixel rows.
 */
package syrodor.workbench.flasks;

import syrodor.chemistry.Component;
import syrodor.chemistry.Mixture;
import syrodor.widgets.ContextMenu;
import syrodor.widgets.desktop.Anchor;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Every coordinate below is local to the gauge's own box, so any change to a size in the
 * constructor must be matched in contains, setMode and the paint methods.
 */
public class FlaskGauge3 extends GaugeBase
{ /////////// Creation methods /////////////////////////////////////////////////
	/**
	 * Modes 0, 2 and 4 share the 25x37 upright box and modes 1 and 3 share the 38x38 box; the
	 * gauge starts at the mode-0 size.
	 */
	public FlaskGauge3(Mixture model)
	{	super(model);
		// Clears bit 4 of the inherited enabled set, even though index 4 still gets a size and an
		// anchor below.
		enabled.clear(4); // (n=4)
		Dimension mini = new Dimension(25,37);
		Dimension maxi = new Dimension(38,38);
		sizes[0] = mini;
		sizes[2] = mini;
		sizes[4] = mini;
		sizes[3] = maxi;
		sizes[1] = maxi;
		setSize(sizes[0]);
		styles[3] = Anchor.TOP_LEFT;
		styles[4] = Anchor.TOP_CENTER;
		styles[2] = Anchor.TOP_CENTER;
		styles[1] = Anchor.TOP_LEFT;
		// Only mode 1 gets an offset from its anchor: 4 pixels left and 15 down.
		shiftX[1] = -4;
		shiftY[1] = 15;
	}

	/////////// Model-View synchronisation methods ////////////////////////////////////////
	public boolean contains(int x, int y)
	{	boolean r = false;
		// Hit test made of horizontal bands with inclusive bounds: seven bands for the diagonal
		// outline of mode 1 and four for the upright outline of the other modes. Points outside
		// every band return false.
		if(getMode() == 1)
		{	r = ((x>=8 && x<=13 && y>=0 && y<=2) || // (x1,y1-x2,y2)
				(x>=2 && x<=26 && y>=3 && y<=9) ||
				(x>=0 && x<=30 && y>=10 && y<=13) ||
				(x>=3 && x<=36 && y>=14 && y<=19) ||
				(x>=4 && x<=37 && y>=20 && y<=24) ||
				(x>=8 && x<=36 && y>=25 && y<=31) ||
				(x>=15 && x<=29 && y>=32 && y<=37));
		}
		else
		{	r = ((x>=4 && x<=20 && y>=0 && y<=5) || // (x1,y1-x2,y2)
				(x>=1 && x<=23 && y>=6 && y<=9) ||
				(x>=0 && x<=24 && y>=10 && y<=33) ||
				(x>=1 && x<=23 && y>=34 && y<=36));
		}
		return r;
	}

	/////////// Menus contextuels ////////////////////////////////////////////////////////////
	public void setMode(int i)
	{	super.setMode(i);
		// The menu is rebuilt on every mode change, so rectangles from the previous mode never
		// remain. super.setMode must run first so that getMode already returns the new mode here.
		menu = new ContextMenu();
		if(getMode() == 1)
		{	menu.addRect(new Rectangle(8,0,6,3));
			menu.addRect(new Rectangle(2,3,25,7));
			menu.addRect(new Rectangle(0,10,31,4));
			menu.addRect(new Rectangle(3,14,34,6));
			menu.addRect(new Rectangle(4,20,35,5));
			menu.addRect(new Rectangle(8,25,29,7));
			menu.addRect(new Rectangle(15,32,15,6));
		}
		else
		{	menu.addRect(new Rectangle(4,0,21,6));
			menu.addRect(new Rectangle(1,6,23,2));
			menu.addRect(new Rectangle(0,10,25,24));
			menu.addRect(new Rectangle(1,34,23,3));
		}
		// The rectangles are built in local coordinates and then moved by the gauge's left and top
		// to match its position.
		menu.translate(getLeft(),getTop());
	}

	/////////// Comportements du Bécher ///////////////////////////////////////////////
	public boolean isDraggable() { return false; }
	/**
	 * The gauge cannot be dragged and always reports itself as highlighted, whatever the model
	 * holds.
	 */
	public boolean isHighlighted() { return true; }
	/**
	 * The fill level comes from concentrations, but whether anything is drawn at all depends on
	 * moles. A mixture with solvents but zero total moles therefore draws no level.
	 */
	public void paintLevel(Graphics g)
	{	double K = 0; // Constante Totale
		double C = 0; // Concentration Totale
		for(int i=0; i<getModel().getSolventCount(); i++)
		{	Component solvent = getModel().getSolvent(i);
			K += solvent.getMoles();
			C += solvent.getConcentration();
		}
		if(K > 0) // Il contient quelque chose ?
		{	Color oldColor = g.getColor();
			g.setColor(getModel().getDisplayColor());
			// Percentage of the environment limit, rounded and capped at 100. For example, a total
			// concentration of 0.5 against a limit of 2 gives 25.
			int remplissage = (int) Math.round((100.0*C)/getModel().getEnvironmentLimit());
			if(remplissage > 100) remplissage = 100;
			// Paramètres par défaut
			int start = 4;
			int step = 1;
			// Mode 1 rows change every 1 percent near the surface, while upright rows are about 3
			// percent apart, hence the different step. start is the drop between the surface rows
			// and the top of the solid body.
			if(getMode() != 1)
			{	start = 10;
				step = 3;
			}
			// Worked example in mode 1 with 25 percent: the level becomes 27, and the body is
			// drawn from level 23 down. The loop then calls paintLevelRow with 27, 26, 25 and 24
			// for rows 1 to 4. In the other modes the same 25 becomes 30, the body starts at 20,
			// and the rows get 30, 27, 24 and 21.
			if(remplissage > 0) remplissage += start/2;
			// A zero level gives a negative argument here, which falls to default and draws
			// nothing.
			paintLevelLine(g, remplissage-start); // Ligne du haut
			int i = 1;
			// At most four surface rows are drawn, and the loop stops early once the level reaches
			// zero.
			while(remplissage > 0 && i<5)
			{	   paintLevelRow(g, remplissage, i); // Ligne suivante
				remplissage -= step;
				i++;
			}
			// Restores the caller's colour, because the level is drawn in the mixture's display
			// colour.
			g.setColor(oldColor);
		}
	}
	/**
	 * The cases deliberately fall through: entering at a level draws that level's line and then
	 * every lower line, filling the flask from that height to the bottom. Levels outside 0..100
	 * and level 0 draw nothing. The largest value that paintLevel can pass is 98 in mode 1
	 * (100+2-4) and 95 otherwise (100+5-10).
	 */
	public void paintLevelLine(Graphics g, int fill)
	{	// Le code ci-dessous dépend du positionnement absolu des lignes concernées.
		if(getMode() == 1)
		{	switch(fill)
			{	case 100: g.drawLine(4, 13, 29, 13);
				case 99:
				case 98:
				case 97:
				case 96:
				case 95: g.drawLine(5, 14, 30, 14);
				case 94:
				case 93:
				case 92:
				case 91:
				case 90: g.drawLine(5, 15, 31, 15);
				case 89:
				case 88:
				case 87:
				case 86:
				case 85: g.drawLine(4, 16, 32, 16);
				case 84:
				case 83:
				case 82:
				case 81:
				case 80:
				case 79: g.drawLine(4, 17, 33, 17);
				case 78:
				case 77:
				case 76:
				case 75:
				case 74:
				case 73: g.drawLine(4, 18, 34, 18);
				case 72:
				case 71:
				case 70:
				case 69:
				case 68:
				case 67:
				case 66: g.drawLine(4, 19, 35, 19);
				case 65:
				case 64:
				case 63:
				case 62:
				case 61:
				case 60:
				case 59: g.drawLine(5, 20, 36, 20);
				case 58:
				case 57:
				case 56:
				case 55:
				case 54:
				case 53:
				case 52:
				case 51: g.drawLine(5, 21, 36, 21);
				case 50:
				case 49:
				case 48:
				case 47:
				case 46:
				case 45:
				case 44: g.drawLine(6, 22, 36, 22);
				case 43:
				case 42:
				case 41:
				case 40:
				case 39:
				case 38:
				case 37: g.drawLine(7, 23, 36, 23);
				case 36:
				case 35:
				case 34:
				case 33:
				case 32:
				case 31: g.drawLine(8, 24, 36, 24);
				case 30:
				case 29:
				case 28:
				case 27:
				case 26:
				case 25: g.drawLine(9, 25, 35, 25);
				case 24:
				case 23:
				case 22:
				case 21:
				case 20: g.drawLine(10, 26, 34, 26);
				case 19:
				case 18:
				case 17:
				case 16:
				case 15: g.drawLine(11, 27, 33, 27);
				case 14:
				case 13:
				case 12: g.drawLine(12, 28, 32, 28);
				case 11:
				case 10:
				case 9: g.drawLine(13, 29, 31, 29);
				case 8:
				case 7:
				case 6: g.drawLine(14, 30, 30, 30);
				case 5:
				case 4: g.drawLine(15, 31, 29, 31);
				case 3: g.drawLine(16, 32, 28, 32);
				case 2: g.drawLine(17, 33, 27, 33);
				// The lowest level also paints the two tip rows at y 35 and 36, which have no case
				// of their own.
				case 1: g.drawLine(18, 34, 26, 34);
					g.drawLine(19, 35, 25, 35);
					g.drawLine(20, 36, 24, 36);
				case 0: break;
				default: break;
			}
		}
		else
		{	switch(fill)
			{	case 100: g.drawLine(6, 4, 18, 4);
				case 99: g.drawLine(6, 5, 18, 5);
				case 98: g.drawLine(5, 6, 19, 6);
				case 97: g.drawLine(3, 7, 21, 7);
				case 96:
				case 95:
				case 94: g.drawLine(2, 8, 22, 8);
				case 93:
				case 92:
				case 91: g.drawLine(2, 9, 22, 9);
				case 90:
				case 89:
				case 88: g.drawLine(1, 10, 23, 10);
				case 87:
				case 86:
				case 85: g.drawLine(1, 11, 23, 11);
				case 84:
				case 83:
				case 82: g.drawLine(1, 12, 23, 12);
				case 81:
				case 80:
				case 79:
				case 78: g.drawLine(1, 13, 23, 13);
				case 77:
				case 76:
				case 75: g.drawLine(1, 14, 23, 14);
				case 74:
				case 73:
				case 72:
				case 71: g.drawLine(1, 15, 23, 15);
				case 70:
				case 69:
				case 68: g.drawLine(1, 16, 23, 16);
				case 67:
				case 66:
				case 65:
				case 64: g.drawLine(1, 17, 23, 17);
				case 63:
				case 62:
				case 61: g.drawLine(1, 18, 23, 18);
				case 60:
				case 59:
				case 58:
				case 57: g.drawLine(1, 19, 23, 19);
				case 56:
				case 55:
				case 54: g.drawLine(1, 20, 23, 20);
				case 53:
				case 52:
				case 51:
				case 50: g.drawLine(1, 21, 23, 21);
				case 49:
				case 48:
				case 47: g.drawLine(1, 22, 23, 22);
				case 46:
				case 45:
				case 44:
				case 43: g.drawLine(1, 23, 23, 23);
				case 42:
				case 41:
				case 40: g.drawLine(1, 24, 23, 24);
				case 39:
				case 38:
				case 37:
				case 36: g.drawLine(1, 25, 23, 25);
				case 35:
				case 34:
				case 33: g.drawLine(1, 26, 23, 26);
				case 32:
				case 31:
				case 30:
				case 29: g.drawLine(1, 27, 23, 27);
				case 28:
				case 27:
				case 26: g.drawLine(1, 28, 23, 28);
				case 25:
				case 24:
				case 23: g.drawLine(1, 29, 23, 29);
				case 22:
				case 21:
				case 20:
				case 19: g.drawLine(1, 30, 23, 30);
				case 18:
				case 17:
				case 16: g.drawLine(1, 31, 23, 31);
				case 15:
				case 14:
				case 13:
				case 12: g.drawLine(1, 32, 23, 32);
				case 11:
				case 10:
				case 9: g.drawLine(1, 33, 23, 33);
				case 8:
				case 7:
				case 6:
				case 5: g.drawLine(2, 34, 22, 34);
				case 4:
				case 3:
				case 2: g.drawLine(3, 35, 21, 35);
				case 1:
				case 0: break;
				default: break;
			}
		}
	}
	/**
	 * Unlike paintLevelLine, each case ends in break, so exactly one line is drawn at the row that
	 * fill selects. x is the row index from paintLevel (1 to 4), and both ends move outward as it
	 * grows. In mode 1, fill 27 with x = 1 draws from 19 to 25 on y 25, and with x = 4 it draws
	 * from 10 to 34.
	 */
	public void paintLevelRow(Graphics g, int fill, int x)
	{	// Le code ci-dessous dépend du positionnement absolu des lignes concernées.
		if(getMode() == 1)
		{	switch(fill)
			{	case 100: g.drawLine(16-3*x, 13, 17+3*x, 13); break;
				case 99:
				case 98:
				case 97:
				case 96:
				case 95: g.drawLine(18-3*x, 14, 17+3*x, 14); break;
				case 94:
				case 93:
				case 92:
				case 91:
				case 90: g.drawLine(18-3*x, 15, 19+3*x, 15); break;
				case 89:
				case 88:
				case 87:
				case 86:
				case 85: g.drawLine(20-4*x, 16, 16+4*x, 16); break;
				case 84:
				case 83:
				case 82:
				case 81:
				case 80:
				case 79: g.drawLine(21-4*x, 17, 16+4*x, 17); break;
				case 78:
				case 77:
				case 76:
				case 75:
				case 74:
				case 73: g.drawLine(20-4*x, 18, 17+4*x, 18); break;
				case 72:
				case 71:
				case 70:
				case 69:
				case 68:
				case 67:
				case 66: g.drawLine(21-4*x, 19, 19+4*x, 19); break;
				case 65:
				case 64:
				case 63:
				case 62:
				case 61:
				case 60:
				case 59: g.drawLine(21-4*x, 20, 20+4*x, 20); break;
				case 58:
				case 57:
				case 56:
				case 55:
				case 54:
				case 53:
				case 52:
				case 51: g.drawLine(21-4*x, 21, 20+4*x, 21); break;
				case 50:
				case 49:
				case 48:
				case 47:
				case 46:
				case 45:
				case 44: g.drawLine(23-4*x, 22, 20+4*x, 22); break;
				case 43:
				case 42:
				case 41:
				case 40:
				case 39:
				case 38:
				case 37: g.drawLine(24-4*x, 23, 19+4*x, 23); break;
				case 36:
				case 35:
				case 34:
				case 33:
				case 32:
				case 31: g.drawLine(21-3*x, 24, 24+3*x, 24); break;
				case 30:
				case 29:
				case 28:
				case 27:
				case 26:
				case 25: g.drawLine(22-3*x, 25, 22+3*x, 25); break;
				case 24:
				case 23:
				case 22:
				case 21:
				case 20: g.drawLine(23-3*x, 26, 22+3*x, 26); break;
				case 19:
				case 18:
				case 17:
				case 16:
				case 15: g.drawLine(24-3*x, 27, 20+3*x, 27); break;
				case 14:
				case 13:
				case 12: g.drawLine(20-2*x, 28, 23+2*x, 28); break;
				case 11:
				case 10:
				case 9: g.drawLine(22-2*x, 29, 22+2*x, 29); break;
				case 8:
				case 7:
				case 6: g.drawLine(23-2*x, 30, 22+2*x, 30); break;
				case 5:
				case 4: g.drawLine(24-2*x, 31, 21+2*x, 31); break;
				case 3: g.drawLine(24-2*x, 32, 20+2*x, 32); break;
				case 2: g.drawLine(21-x, 33, 23+x, 33); break;
				// As in paintLevelLine, level 1 in mode 1 also paints the fixed tip rows at y 35
				// and 36.
				case 1: g.drawLine(22-x, 34, 22+x, 34);
					g.drawLine(19, 35, 25, 35);
					g.drawLine(20, 36, 24, 36);
					break;
				case 0: break;
				default: break;
			}
		}
		else
		{	switch(fill)
			{	case 100: g.drawLine(10-x, 4, 13+x, 4); break;
				case 99: g.drawLine(11-x, 5, 13+x, 5); break;
				case 98: g.drawLine(12-2*x, 6, 12+2*x, 6); break;
				case 97: g.drawLine(12-2*x, 7, 12+2*x, 7); break;
				case 96:
				case 95:
				case 94: g.drawLine(10-2*x, 8, 13+2*x, 8); break;
				case 93:
				case 92:
				case 91: g.drawLine(11-2*x, 9, 13+2*x, 9); break;
				case 90:
				case 89:
				case 88: g.drawLine(14-3*x, 10, 10+3*x, 10); break;
				case 87:
				case 86:
				case 85: g.drawLine(14-3*x, 11, 11+3*x, 11); break;
				case 84:
				case 83:
				case 82: g.drawLine(13-3*x, 12, 9+3*x, 12); break;
				case 81:
				case 80:
				case 79:
				case 78: g.drawLine(13-3*x, 13, 10+3*x, 13); break;
				case 77:
				case 76:
				case 75: g.drawLine(13-3*x, 14, 9+3*x, 14); break;
				case 74:
				case 73:
				case 72:
				case 71: g.drawLine(14-3*x, 15, 10+3*x, 15); break;
				case 70:
				case 69:
				case 68: g.drawLine(14-3*x, 16, 11+3*x, 16); break;
				case 67:
				case 66:
				case 65:
				case 64: g.drawLine(13-3*x, 17, 10+3*x, 17); break;
				case 63:
				case 62:
				case 61: g.drawLine(13-3*x, 18, 11+3*x, 18); break;
				case 60:
				case 59:
				case 58:
				case 57: g.drawLine(14-3*x, 19, 9+3*x, 19); break;
				case 56:
				case 55:
				case 54: g.drawLine(13-3*x, 20, 9+3*x, 20); break;
				case 53:
				case 52:
				case 51:
				case 50: g.drawLine(14-3*x, 21, 10+3*x, 21); break;
				case 49:
				case 48:
				case 47: g.drawLine(14-3*x, 22, 11+3*x, 22); break;
				case 46:
				case 45:
				case 44:
				case 43: g.drawLine(13-3*x, 23, 10+3*x, 23); break;
				case 42:
				case 41:
				case 40: g.drawLine(13-3*x, 24, 10+3*x, 24); break;
				case 39:
				case 38:
				case 37:
				case 36: g.drawLine(14-3*x, 25, 9+3*x, 25); break;
				case 35:
				case 34:
				case 33: g.drawLine(13-3*x, 26, 9+2*x, 26); break;
				case 32:
				case 31:
				case 30:
				case 29: g.drawLine(13-3*x, 27, 9+3*x, 27); break;
				case 28:
				case 27:
				case 26: g.drawLine(14-3*x, 28, 10+3*x, 28); break;
				case 25:
				case 24:
				case 23: g.drawLine(13-3*x, 29, 11+3*x, 29); break;
				case 22:
				case 21:
				case 20:
				case 19: g.drawLine(13-3*x, 30, 11+3*x, 30); break;
				case 18:
				case 17:
				case 16: g.drawLine(14-3*x, 31, 11+3*x, 31); break;
				case 15:
				case 14:
				case 13:
				case 12: g.drawLine(13-3*x, 32, 10+3*x, 32); break;
				case 11:
				case 10:
				case 9: g.drawLine(14-3*x, 33, 10+3*x, 33); break;
				case 8:
				case 7:
				case 6:
				case 5: g.drawLine(11-2*x, 34, 13+2*x, 34); break;
				case 4:
				case 3:
				case 2: g.drawLine(11-2*x, 35, 13+2*x, 35); break;
				case 1:
				case 0: break;
				default: break;
			}
		}
	}
	/**
	 * Left empty so that this gauge shows no tick marks.
	 */
	public void paintTicks(Graphics g) { /* On ne draw pas les ticks pour cette item */ }
	/**
	 * Draws the outline in the current colour. In mode 1 each segment is paired with its mirror
	 * across the diagonal x = y, for example (0,10)-(0,12) with (10,0)-(12,0). In the other modes
	 * the outline is mirrored left to right about x = 12.
	 */
	public void paintFrame(Graphics g)
	{	if(getMode() == 1)
		{	g.drawLine(1, 9, 9, 1);
			g.drawLine(0, 10, 0, 12);
			g.drawLine(10, 0, 12, 0);
			g.drawLine(1, 13, 3, 13);
			g.drawLine(13, 1, 13, 3);
			g.drawLine(4, 14, 4, 15);
			g.drawLine(14, 4, 15, 4);
			g.drawLine(3, 16, 3, 19);
			g.drawLine(16, 3, 19, 3);
			g.drawLine(4, 20, 4, 21);
			g.drawLine(20, 4, 21, 4);
			g.drawLine(5, 22, 19, 36);
			g.drawLine(22, 5, 36, 19);
			g.drawLine(20, 37, 24, 37);
			g.drawLine(37, 20, 37, 24);
			g.drawLine(25, 36, 36, 25);
		}
		else
		{	// Dessin du cadre
			g.drawLine(5, 0, 19, 0);
			g.drawLine(4, 1, 4, 3);
			g.drawLine(20, 1, 20, 3);
			g.drawLine(5, 4, 5, 5);
			g.drawLine(19, 4, 19, 5);
			g.drawLine(3, 6, 4, 6);
			g.drawLine(21, 6, 20, 6);
			g.drawLine(2, 7, 2, 7);
			g.drawLine(22, 7, 22, 7);
			g.drawLine(1, 8, 1, 9);
			g.drawLine(23, 8, 23, 9);
			g.drawLine(0, 10, 0, 33);
			g.drawLine(24, 10, 24, 33);
			g.drawLine(1, 34, 2, 35);
			g.drawLine(23, 34, 22, 35);
			g.drawLine(3, 36, 21, 36);
			// Dessin des effets d'ombre (uniquement en mode 0)
			if(getMode() == 0)
			{	for(int i=0; i<17; i++)
				{	Color c = new Color(i*5,i*5,i*5);
					g.setColor(c);
					g.drawLine(4+i, 1, 4+i, 3);
				}
				for(int i=0; i<17; i++)
				{	Color c = new Color(i*5,i*5,i*5);
					g.setColor(c);
					g.drawLine(4+i, 4, 4+i, 4);
				}
				int components = 10;
				for(int i=0; i<17; i++)
				{	Color c = new Color(components,components,components);
					g.setColor(c);
					g.drawLine(4+i, 0, 4+i, 0);
					components += 6;
				}
			}
		}
	}
}
