/*
 * Draws and hit-tests a flask-shaped gauge for a Mixture in one of two shapes: in mode 1 a tilted
 * outline drawn in coordinates 0 to 85, otherwise an upright outline in coordinates 0 to 42 by 0
 * to 102. The constructor fills the per-index size, anchor and shift tables, and setMode rebuilds
 * the context-menu rectangles so they match the bands that contains accepts. paintLevel turns the
 * model's total volume and summed solvent volume into percentages of the environment limit. It
 * hands those percentages to paintFillLevel, which fills row by row through fall-through switches,
 * and to paintTickAt. paintScale, paintTicks and paintFrame draw the fixed parts, and getMode
 * picks the geometry in most methods.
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

public class FlaskGauge8
    extends    GaugeBase {

    /**
     * Index 1 of the tables gets the 86x86 box that fits mode 1's drawing coordinates, and indices
     * 0, 2 and 4 get the 43x103 box that fits the upright shape.
     */
    public FlaskGauge8(Mixture M) {
        super(M);
        enabled.clear(3);
        // The same Dimension instance is stored at indices 0, 2 and 4, so changing its fields
        // through one index changes all three.
        Dimension d0 = new Dimension(43,103);
        Dimension d1 = new Dimension(86,86);
        sizes[0] = d0;
        sizes[2] = d0; sizes[4] = d0;
        sizes[1] = d1;
        // The gauge starts at the index 0 size, which is the upright 43x103 box.
        setSize(sizes[0]);
        styles[4] = Anchor.TOP_CENTER;
        styles[2] = Anchor.TOP_CENTER;
        styles[1] = Anchor.TOP_LEFT;
        // Only index 1 gets an offset: 2 pixels left and 15 down.
        shiftX[1] = -2; shiftY[1] = 15;
        setMinSize(new Dimension(15,20));
        setSize2(new Dimension(60,80));
        setSpacing(40);
    }

    /**
     * Returns true when the point (i,k) belongs to the figure.
     */
    public boolean contains(int i, int k) {
        // Each clause is one horizontal band of rows k with its column span i, stacked to follow
        // the outline traced by paintFrame. In the upright shape, (17, 30) falls inside the neck
        // band (columns 17 to 25, rows 7 to 50), while (10, 30) is outside every band.
        boolean B = false;
        if(getMode() == 1) {
            B =    i >= 0  && i <= 11 && k >= 0  && k <= 4  ||
                   i >= 0  && i <= 17 && k >= 5  && k <= 11 ||
                   i >= 6  && i <= 25 && k >= 12 && k <= 19 ||
                   i >= 14 && i <= 33 && k >= 20 && k <= 27 ||
                   i >= 22 && i <= 41 && k >= 28 && k <= 35 ||
                   i >= 40 && i <= 69 && k >= 36 && k <= 41 ||
                   i >= 36 && i <= 79 && k >= 42 && k <= 49 ||
                   i >= 38 && i <= 85 && k >= 50 && k <= 64 ||
                   i >= 40 && i <= 85 && k >= 65 && k <= 73 ||
                   i >= 44 && i <= 78 && k >= 74 && k <= 79 ||
                   i >= 50 && i <= 72 && k >= 80 && k <= 85;
        } else {
            B =    i >= 16 && i <= 26 && k >= 0  && k <= 6  ||
                   i >= 17 && i <= 25 && k >= 7  && k <= 50 ||
                   i >= 13 && i <= 29 && k >= 51 && k <= 56 ||
                   i >= 8  && i <= 34 && k >= 57 && k <= 63 ||
                   i >= 3  && i <= 39 && k >= 64 && k <= 71 ||
                   i >= 0  && i <= 42 && k >= 72 && k <= 95 ||
                   i >= 3  && i <= 39 && k >= 96 && k <= 99 ||
                   i >= 6  && i <= 36 && k >= 100&& k <= 102;
        }
        return B;
    }

    public void setMode(int m) {
        // The superclass call comes first so that getMode below already returns the new mode.
        super.setMode(m);
        // A fresh menu is built on every mode change, so its rectangles always match the bands
        // contains tests for the current mode.
        menu = new ContextMenu();
        if(getMode() == 1) {
            // Each Rectangle(x, y, w, h) covers exactly one band of contains, with width and
            // height equal to upper bound minus lower bound plus one; the band 0..11 by 0..4
            // becomes (0, 0, 12, 5).
            menu.addRect(new Rectangle( 0,0,12, 5));
            menu.addRect(new Rectangle( 0,5,18, 7));
            menu.addRect(new Rectangle( 6,12,20,8));
            menu.addRect(new Rectangle(14,20,20,8));
            menu.addRect(new Rectangle(22,28,20,8));
            menu.addRect(new Rectangle(40,36,30,6));
            menu.addRect(new Rectangle(36,42,44,8));
            menu.addRect(new Rectangle(38,50,48,15));
            menu.addRect(new Rectangle(40,65,46,9));
            menu.addRect(new Rectangle(44,74,35,6));
            menu.addRect(new Rectangle(50,80,23,6));
        } else {
            menu.addRect(new Rectangle(16,0,11,7));
            menu.addRect(new Rectangle(17,7, 9,44));
            menu.addRect(new Rectangle(13,51,17,6));
            menu.addRect(new Rectangle(8,57,27,7));
            menu.addRect(new Rectangle(3,64,37,8));
            menu.addRect(new Rectangle(0,72,43,24));
            menu.addRect(new Rectangle(3,96,37,4));
            menu.addRect(new Rectangle(6,100,31,3));
        }
        // The rectangles are built in local coordinates and moved by the gauge's left and top at
        // the time of the call.
        menu.translate(getLeft(),getTop());
    }
    
    //-----------------------------------------------------------------------
    //  Display
    //-----------------------------------------------------------------------
    
    public int getLevelPixel() {
        // The value is the same for both modes and does not depend on the model.
        return 33;
    }

    /**
     * Draws a column 38 pixels wide, bounded by lines at x=9 and x=48, whose fill height follows
     * the model's total volume. Both the background and the fill are shaded darker toward the
     * edges, and a label and a divider line are drawn over the result. This method does not
     * consult getMode.
     */
    public void paintScale(Graphics G) {
        // Drawing
        Color colS;
        // The stroke color is chosen in priority order: selected, then highlighted, then the plain
        // foreground.
        if(isSelected()) {
            colS = getBorderColor();
        } else if(isHighlighted()) {
            colS = getShadowColor();
        } else {
            colS = getForeground();
        }
        Color Col0 = getWindow().getBackground();
        int red0 = Col0.getRed(),   green0 = Col0.getGreen(),   blue0 = Col0.getBlue();
        Col0 = getModel().getColor();
        int     red = Col0.getRed(),    green = Col0.getGreen(),    blue = Col0.getBlue();        
        G.setColor(colS);
        G.drawLine( 9,0,9,77);     
        G.drawLine(48,0,48,77);     
        for(int i=1;i<=14;i++) {
            // Each channel is darkened by 4 per step outward and clamped at 0. With a background
            // channel of 200, step 14 gives 144. Columns 10 to 23 and 34 to 47 are shaded, and
            // columns 24 to 33 are left as they were.
            Col0 = new Color(Math.max(0, red0 - 4*i), Math.max(0, green0 - 4*i), Math.max(0, blue0 - 4*i));
            G.setColor(Col0);
            G.drawLine(24 - i,0,24 - i,77);
            G.drawLine(33 + i,0,33 + i,77);
        }
        Col0 = new Color(red,green,blue);
        G.setColor(Col0);
        // 
        double V = (getModel().getTotalVolume() - 0.49693)/0.007450000000000068;
        double h = 78.0*V;
        int    k = (int) Math.round(78.0 - h);
        // These offsets start each outer shaded column higher than k. Step 13, which draws columns
        // 10 and 47, starts 7 rows above the level, so the surface curves up at the walls.
        int  []r = {0,0,1,1,1,1,2,2,3,3,4,4,5,7};
        // Level
        G.fillRect(10,k,38,(int)h+1);
        for(int i=0;i<=13;i++) {
            // The fill color is darkened by 4*(i+1) per channel, one step more than the background
            // shading at the same column, with each channel clamped at 0.
            int R = red - 4*(i+1),   Gv = green - 4*(i+1),   B = blue - 4*(i+1);
            if(R < 0) R = 0;
            if(Gv < 0) Gv = 0;
            if(B < 0) B = 0;
            Col0 = new Color(R,Gv,B);
            G.setColor(Col0);
            // When the start row is 78 or lower, the line is skipped because the liquid sits at
            // the floor.
            if(k - r[i] < 78) {
                G.drawLine(23 - i,k - r[i],23 - i,78);
                G.drawLine(34 + i,k - r[i],34 + i,78);
            }
        }
        
        // Frame
        G.setColor(colS);
        // The label and divider are drawn after the fill so they stay visible on top of it.
        G.setFont(new Font("Arial",Font.PLAIN,9));
        G.drawString(new String("500"), 21, 40);
        G.drawLine( 9,45,48,45);
    }

    /**
     * The liquid part uses whatever color the caller has set on G. The display color is set only
     * for the dissolved-species part, and the caller's color is put back afterwards.
     */
    public void paintLevel(Graphics G) {
        // At or below 0.0002 liquid volume no liquid is drawn, but the dissolved part below still
        // runs.
        if(getModel().getLiquidVolume() > 0.0002) {
            // h is a percentage
            int h = (int) Math.round(getModel().getTotalVolume()*100/getModel().getEnvironmentLimit());
            if(getMode() == 1) {
                // In mode 1 the bottom row 84 is drawn even when h rounds to 0, a value the switch
                // in paintFillLevel would skip.
                G.drawLine(59,84,67,84);
            } else {
                // In the upright shape h is raised to 1, so at least bottom row 101 is filled.
                h = h<1 ? 1 : h;
            }
            // After the cap, anything from 97 to 100 takes the neck branch of paintFillLevel.
            h = h>100 ? 100 : h;
            paintFillLevel(G, h);
        }
        // Now paint the dissolved quantity
        double H = 0, V = 0;
        // Moles and volume are summed over every solvent. The moles only decide whether anything
        // is drawn, while the volume sets the height.
        for(int i=0; i<getModel().getSolventCount(); i++) {
            Component J = getModel().getSolvent(i);
            H += J.getMoles();
            V += J.getVolume();
        }
        if(H > 0) {
            Color C = G.getColor();
            G.setColor(getModel().getDisplayColor());
            //  L1 is the percentage of solvable dissolved species
            int     L1 = (int)Math.round(100*V/getModel().getEnvironmentLimit());
            L1 = L1>100 ? 100 : L1;
            // Hsize is the thickness of the dissolved band in percentage steps, and dHsize is the
            // step between consecutive ticks.
            int       Hsize  = 3,
                      dHsize = 1;
            if(getMode() == 1) {
                Hsize = 3;
                dHsize = 1;
            } else {
                Hsize = 4;
                dHsize = 1;
            }
            // the level is in the middle of the tick
            L1 = L1>0  ?  L1+Hsize/2  :  L1;
            // Bottom line    
            paintFillLevel(G, L1-Hsize);
            // Up to four tick lines, stepping down from the level
            for(int L3=L1,i=1;L3>0 && i<5;i++,L3-=dHsize) {
                // The loop stops once L3 reaches 0, so L1 = 2 yields ticks only at 2 and 1.
                paintTickAt(G,L3,i);
            }
            // The caller's color is restored so later drawing is not tinted with the display
            // color.
            G.setColor(C);
        }
    }

    /**
     * h is a percentage of the environment limit. Each switch case draws one row and falls through
     * to every row below it, so entering at h fills from that row down to the bottom. Above 96,
     * the neck is first drawn from the total volume, and then the whole body is filled as level
     * 96. Values of 0 or below reach default and draw nothing.
     */
    public void paintFillLevel(Graphics G, int h) {
        if(getMode() == 1) {
            if(h > 96) {
                double v = getModel().getTotalVolume(),
                       u = getModel().getEnvironmentLimit();
                // Neck part 1
                if(v > 0.49626) {
                    // With v halfway between 0.49626 and u, the ratio times 23 is 11.5, which
                    // rounds to 12. That draws 13 segments, each one pixel further up and left,
                    // following the tilted neck.
                    int indentation = 
                    (int)Math.round((v - 0.49626)/(u - 0.49626)*23);
                    for(int i=0;i<=indentation;i++) {
                        G.drawLine(31-i, 36-i, 41-i,36-i);
                    }
                }
                // Neck part 2
                if(v > 0.49532) {
                    // The thresholds drop from row 37 to row 39, so as volume rises the lowest
                    // neck row appears first and the rows above it follow.
                    G.drawLine(32,37, 45,37);
                }
                // Neck part 3
                if(v > 0.49381) {
                    G.drawLine(33,38, 49,38);
                }
                // Neck part 4
                if(v > 0.49157) {
                    G.drawLine(34,39, 59,39);
                }
                // Forcing 96 makes the switch paint the whole body below the neck.
                h = 96;
            }
            // No case breaks before case 1, so h = 50 draws rows 59 through 84. Several levels
            // share one row because the body has fewer rows than percentage steps.
            switch(h) {
                case 96:
                case 95:    G.drawLine(35,40, 64,40);
                case 94:    G.drawLine(36,41, 66,41);
                case 93:    G.drawLine(37,42, 69,42);
                case 92:    
                case 91:    G.drawLine(37,43, 71,43);
                case 90:    
                case 89:    G.drawLine(37,44, 73,44); 
                case 88:    
                case 87:    G.drawLine(37,45, 74,45);
                case 86:    
                case 85:    G.drawLine(38,46, 75,46);
                case 84:    
                case 83:    G.drawLine(38,47, 76,47);
                case 82:    
                case 81:    
                case 80:    G.drawLine(38,48, 77,48);
                case 79:
                case 78:    G.drawLine(38,49, 78,49);
                case 77:
                case 76:
                case 75:    G.drawLine(39,50, 79,50);
                case 74:
                case 73:    G.drawLine(39,51, 80,51);
                case 72:
                case 71:
                case 70:    G.drawLine(39,52, 80,52);
                case 69:
                case 68:    G.drawLine(39,53, 81,53);
                case 67:
                case 66:
                case 65:    G.drawLine(39,54, 81,54);
                case 64:
                case 63:
                case 62:    G.drawLine(39,55, 82,55);
                case 61:
                case 60:
                case 59:    G.drawLine(39,56, 82,56);
                case 58:
                case 57:
                case 56:    G.drawLine(39,57, 83,57);
                case 55:
                case 54:
                case 53:    G.drawLine(39,58, 83,58);
                case 52:    
                case 51:
                case 50:    G.drawLine(39,59, 84,59);
                case 49:    
                case 48:
                case 47:    G.drawLine(40,60, 84,60);
                case 46:    
                case 45:
                case 44:    G.drawLine(40,61, 84,61);
                case 43:    
                case 42:
                case 41:    G.drawLine(40,62, 84,62);
                case 40:
                case 39:
                case 38:        
                case 37:    G.drawLine(40,63, 84,63);
                case 36:        
                case 35:
                case 34:    G.drawLine(40,64, 84,64);
                case 33:        
                case 32:
                case 31:    G.drawLine(41,65, 84,65);    
                case 30:    
                case 29:
                case 28:    G.drawLine(41,66, 84,66);
                case 27:    
                case 26:
                case 25:    G.drawLine(42,67, 84,67);
                case 24:    
                case 23:    G.drawLine(42,68, 83,68);
                case 22:    
                case 21:
                case 20:    G.drawLine(42,69, 82,69);
                case 19:    
                case 18:
                case 17:    G.drawLine(43,70, 81,70);
                case 16:    
                case 15:    G.drawLine(43,71, 80,71);
                case 14:    
                case 13:    G.drawLine(44,72, 79,72);
                case 12:    
                case 11:    G.drawLine(44,73, 78,73);
                case 10:    
                case 9:     G.drawLine(45,74, 77,74);
                case 8:     
                case 7:     G.drawLine(46,75, 76,75);
                case 6:     G.drawLine(47,76, 75,76);
                case 5: 	G.drawLine(48,77, 74,77);
                case 4: 	G.drawLine(49,78, 73,78);
                case 3:     G.drawLine(50,79, 72,79);
                case 2:     G.drawLine(51,80, 71,80);
                // Case 1 draws the four narrow bottom rows 81 to 84 together, so any nonzero level
                // reaches the floor.
                case 1:     G.drawLine(53,81, 70,81);
                            G.drawLine(55,82, 69,82);
                            G.drawLine(57,83, 68,83);
                            G.drawLine(59,84, 67,84);
                            break;
                default:    break;
            }        
        } else {
            // The neck is filled separately from the body below it.
            if(h > 96) {
                // Neck
                G.drawLine(17,51,25,51);
                // The neck is drawn here, and forcing 96 then fills the whole body through the
                // switch below.
                h = 96;
                double  v = getModel().getTotalVolume(),
                        u = getModel().getEnvironmentLimit();
                if(v > 0.492549) {
                    // With v halfway between 0.492549 and u, intf is 20, so the rectangle covers
                    // columns 18 to 24 and rows 31 to 51. The edge dots go on row 30. At v equal
                    // to u the fill reaches row 11.
                    double intf = (v - 0.492549)/(u - 0.492549)*40.0;
                    G.fillRect( 18, (int)Math.round(51.0 - intf), 7,(int)intf+1);
                    // Single dots at both edges of the neck, just above the fill
                    G.drawLine(18, (int)Math.round(50.0 - intf), 18, (int)Math.round(50.0 - intf));
                    G.drawLine(24, (int)Math.round(50.0 - intf), 24, (int)Math.round(50.0 - intf));
                }
            }
            // As in mode 1, each case falls through to the bottom. Level 96 draws rows 52 through
            // 101, while levels 1 and 2 draw only row 101.
            switch(h) {
                case 96: G.drawLine(17,52,25,52); G.drawLine(16,53,26,53);
                         G.drawLine(16,54,26,54); G.drawLine(15,55,27,55);
                         G.drawLine(14,56,28,56);
                case 95: G.drawLine(14,57,28,57); G.drawLine(13,58,29,58);
                case 94: G.drawLine(12,59,30,59); G.drawLine(11,60,31,60);
                case 93: G.drawLine(11,61,31,61);
                case 92: G.drawLine(10,62,32,62);
                case 91: G.drawLine(9,63,33,63);
                case 90: G.drawLine(8,64,34,64);
                case 89: G.drawLine(8,65,34,65);
                case 88: case 87: G.drawLine(7,66,35,66);
                case 86: G.drawLine(6,67,36,67);
                case 85: case 84: G.drawLine(5,68,37,68);
                case 83: case 82: G.drawLine(5,69,37,69);
                case 81: G.drawLine(4,70,38,70);
                case 80: case 79: case 78: G.drawLine(4,71,38,71);
                case 77: case 76: G.drawLine(3,72,39,72);
                case 75: case 74: G.drawLine(3,73,39,73);
                case 73: case 72: case 71: G.drawLine(3,74,39,74);
                case 70: case 69: G.drawLine(2,75,40,75);
                case 68: case 67: case 66: G.drawLine(2,76,40,76);
                case 65: case 64: G.drawLine(2,77,40,77);
                case 63: case 62: case 61: G.drawLine(1,78,41,78);
                case 60: case 59: case 58: G.drawLine(1,79,41,79);
                case 57: case 56: case 55: G.drawLine(1,80,41,80);
                case 54: case 53: case 52: G.drawLine(1,81,41,81);
                case 51: case 50: case 49: G.drawLine(1,82,41,82);
                case 48: case 47: case 46: G.drawLine(1,83,41,83);
                case 45: case 44: case 43: G.drawLine(1,84,41,84);
                case 42: case 41: case 40: G.drawLine(1,85,41,85);
                case 39: case 38: case 37: G.drawLine(1,86,41,86);
                case 36: case 35: case 34: G.drawLine(1,87,41,87);
                case 33: case 32: case 31: G.drawLine(1,88,41,88);
                case 30: case 29: G.drawLine(2,89,40,89);
                case 28: case 27: case 26: G.drawLine(2,90,40,90);
                case 25: case 24: case 23: G.drawLine(2,91,40,91);
                case 22: case 21: G.drawLine(2,92,40,92);
                case 20: case 19: case 18: G.drawLine(3,93,39,93);
                case 17: case 16: case 15: G.drawLine(3,94,39,94);
                case 14: case 13: G.drawLine(3,95,39,95);
                case 12: case 11: G.drawLine(4,96,38,96);
                case 10: case 9: G.drawLine(4,97,38,97);
                case 8: case 7: G.drawLine(5,98,37,98);
                case 6: case 5: G.drawLine(6,99,36,99);
                case 4: case 3: G.drawLine(7,100,35,100);
                case 2: case 1: G.drawLine(8,101,34,101);
                        break;
                default: 
                        break;
            }
        }
    }
    
  /**
   * Draws one horizontal tick for dissolved level L, a percentage from paintLevel. n is the tick's
   * 1-based position in paintLevel's loop, and the tick's half-width grows with it by 2 to 4
   * pixels per step. Levels above 80, or at 0 or below, draw nothing.
   */
  public void paintTickAt(Graphics G, int L, int n) {
        if(getMode() == 1) {
            // One tick line at the row of level L, widening with n.
            switch(L) {
                case 1:
                        // Level 1 also draws bottom rows 82 to 84, the rows that paintFillLevel's
                        // case 1 covers, so the lowest tick reaches the floor.
                        G.drawLine(61-2*n,81,62+2*n,81);
                        G.drawLine(55,82,65+  n  ,82);
                        G.drawLine(57,83,68,83);
                        G.drawLine(59,84,67,84);
                        break;
                case 2:
                        G.drawLine(59-2*n,80,63+2*n,80);
                        break;
                case 3:
                        G.drawLine(58-2*n,79,64+2*n,79);
                        break;
                case 4:
                        G.drawLine(61-3*n,78,61+3*n,78);
                        break;
                case 5: case 6:
                        G.drawLine(60-3*n,77,62+3*n,77);
                        break;
                case 7: case 8:
                        G.drawLine(59-3*n,76,63+3*n,76);
                        break;
                case 9:
                        G.drawLine(58-3*n,75,64+3*n,75);
                        break;
                case 10: case 11: case 12:
                        G.drawLine(61-4*n,74,61+4*n,74);
                        break;
                case 13: case 14:
                        G.drawLine(60-4*n,73,62+4*n,73);
                        break;
                case 15: case 16:
                        G.drawLine(60-4*n,73,62+4*n,73);
                        break;
                case 17: case 18: case 19:
                        G.drawLine(60-4*n,73,62+4*n,73);
                        break;
                case 20: case 21: case 22:
                        G.drawLine(59-4*n,70,61+4*n,70);
                        break;
                case 23: case 24: case 25:
                        G.drawLine(61-4*n,69,63+4*n,69);
                        break;
                case 26: case 27: case 28:
                        G.drawLine(59-4*n,68,61+4*n,68);
                        break;
                case 29: case 30: case 31: case 32:
                        G.drawLine(60-4*n,67,62+4*n,67);
                        break;
                case 33: case 34: case 35:
                        G.drawLine(61-4*n,66,63+4*n,66);
                        break;
                case 36: case 37: case 38:
                        G.drawLine(60-4*n,65,62+4*n,65);
                        break;
                case 39: case 40: case 41: case 42:
                        G.drawLine(60-4*n,64,62+4*n,64);
                        break;
                case 43: case 44: case 45: case 46:
                        G.drawLine(61-4*n,63,63+4*n,63);
                        break;
                case 47: case 48: case 49:
                        G.drawLine(61-4*n,62,63+4*n,62);
                        break;
                case 50: case 51: case 52: case 53:
                        // For L = 50 and n = 2, the line runs from x=51 to x=69 on row 61.
                        G.drawLine(59-4*n,61,61+4*n,61);
                        break;
                case 54: case 55: case 56:
                        G.drawLine(61-4*n,60,63+4*n,60);
                        break;
                case 57: case 58: case 59: case 60:
                        G.drawLine(60-4*n,59,62+4*n,59);
                        break;
                case 61: case 62: case 63:
                        G.drawLine(59-4*n,58,61+4*n,58);
                        break;
                case 64: case 65: case 66: case 67:
                        G.drawLine(60-4*n,57,62+4*n,57);
                        break;
                case 68: case 69: case 70:
                        G.drawLine(59-4*n,56,61+4*n,56);
                        break;
                case 71: case 72: case 73:
                        G.drawLine(61-4*n,55,63+4*n,55);
                        break;
                case 74: case 75: case 76: case 77:
                        G.drawLine(60-4*n,54,62+4*n,54);
                        break;
                case 78: case 79: case 80: 
                        G.drawLine(60-4*n,53,62+4*n,53);
                        break;
                default: break;
            }
        } else {
            // One tick line at the row of level L, widening with n.
            switch(L) {
                case 1: case 2:
                        G.drawLine(20-3*n,101,22+3*n,101);
                        break;
                case 3: case 4:
                        G.drawLine(19-3*n,100,21+3*n,100);
                        break;
                case 5: case 6:
                        G.drawLine(19-3*n,99,21+3*n,99);
                        break;
                case 7: case 8:
                        G.drawLine(20-3*n,98,21+3*n,98);
                        break;
                case 9: case 10:
                        G.drawLine(20-3*n,97,22+3*n,97);
                        break;
                case 11: case 12:
                        G.drawLine(20-3*n,96,22+3*n,96);
                        break;
                case 13: case 14:
                        G.drawLine(19-3*n,95,22+3*n,95);
                        break;
                case 15: case 16: case 17:
                        G.drawLine(19-3*n,94,21+3*n,94);
                        break;
                case 18: case 19: case 20:
                        // For L = 20 and n = 1, the line runs from x=16 to x=25 on row 93.
                        // paintFillLevel fills that same row for levels 18 to 20 in this shape.
                        G.drawLine(19-3*n,93,22+3*n,93);
                        break;
                case 21: case 22:
                        G.drawLine(19-3*n,92,21+3*n,92);
                        break;
                case 23: case 24: case 25:
                        G.drawLine(20-3*n,91,21+3*n,91);
                        break;
                case 26: case 27: case 28:
                        G.drawLine(19-3*n,90,22+3*n,90);
                        break;
                case 29: case 30:
                        G.drawLine(20-3*n,89,22+3*n,89);
                        break;
                case 31: case 32: case 33:
                        G.drawLine(20-3*n,88,22+3*n,88);
                        break;
                case 34: case 35: case 36:
                        G.drawLine(20-3*n,87,22+3*n,87);
                        break;
                case 37: case 38: case 39:
                        G.drawLine(19-3*n,86,22+3*n,86);
                        break;
                case 40: case 41: case 42:
                        G.drawLine(20-3*n,85,22+3*n,85);
                        break;
                case 43: case 44: case 45:
                        G.drawLine(20-3*n,84,22+3*n,84);
                        break;
                case 46: case 47: case 48:
                        G.drawLine(20-3*n,83,22+3*n,83);
                        break;
                case 49: case 50: case 51:
                        G.drawLine(19-3*n,82,22+3*n,82);
                        break;
                case 52: case 53: case 54:
                        G.drawLine(19-3*n,81,22+3*n,81);
                        break;
                case 55: case 56: case 57:
                        G.drawLine(19-3*n,80,22+3*n,80);
                        break;
                case 58: case 59: case 60:
                        G.drawLine(20-3*n,79,22+3*n,79);
                        break;
                case 61: case 62: case 63:
                        G.drawLine(19-3*n,78,22+3*n,78);
                        break;
                case 64: case 65:
                        G.drawLine(19-3*n,77,22+3*n,77);
                        break;
                case 66: case 67: case 68:
                        G.drawLine(20-3*n,76,22+3*n,76);
                        break;
                case 69: case 70:
                        G.drawLine(20-3*n,75,22+3*n,75);
                        break;
                case 71: case 72: case 73:
                        G.drawLine(19-3*n,74,22+3*n,74);
                        break;
                case 74: case 75:
                        G.drawLine(19-3*n,73,22+3*n,73);
                        break;
                case 76: case 77:
                        G.drawLine(19-3*n,72,22+3*n,72);
                        break;
                case 78: case 79: case 80:
                        G.drawLine(20-3*n,71,22+3*n,71);
                        break;
                default: break;
            }
        }
    }

    /**
     * Draws one fixed mark. In mode 1 it is a short diagonal across the slanted neck. Otherwise it
     * is a horizontal line at row 34 spanning columns 18 to 24, inside the neck's walls at 17 and
     * 25.
     */
    public void paintTicks(Graphics G) {
        if(getMode() == 1) {
            G.drawLine(25,29,29,25);
        } else {
            G.drawLine(18,34,24,34);
        }
    }
    
    /**
     * Traces the outline as segments drawn in order around the shape. The points stay within the
     * bands that contains accepts: the tilted body's rightmost column is 85, and the upright
     * bottom edge lies on row 102.
     */
    public void paintFrame(Graphics G) {
        if(getMode() == 1) {
            // The tilted outline starts at the upper-left mouth, runs down the neck's right wall
            // to the body, goes around the bottom and returns up the left wall.
            G.drawLine( 1, 6, 6, 1);
            G.drawLine( 7, 0, 8, 0);
            G.drawLine( 9, 1,11, 3);
            G.drawLine(11, 5,41,35);
            G.drawLine(42,36,45,36);
            G.drawLine(46,37,49,37);
            G.drawLine(50,38,59,38);
            G.drawLine(60,39,64,39);
            G.drawLine(65,40,66,40);
            G.drawLine(67,41,69,41);
            G.drawLine(70,42,71,42);
            G.drawLine(72,43,73,43);
            G.drawLine(74,44,80,50);
            G.drawLine(81,51,81,52);
            G.drawLine(82,53,82,54);
            G.drawLine(83,55,83,56);
            G.drawLine(84,57,84,58);
            G.drawLine(85,59,85,67);
            G.drawLine(84,68,68,84);
            G.drawLine(67,85,59,85);
            G.drawLine(58,84,57,84);
            G.drawLine(56,83,55,83);
            G.drawLine(54,82,53,82);
            G.drawLine(52,81,51,81);
            G.drawLine(50,80,44,74);
            G.drawLine(43,73,43,72);
            G.drawLine(42,71,42,70);
            G.drawLine(41,69,41,67);
            G.drawLine(40,66,40,65);
            G.drawLine(39,64,39,60);
            G.drawLine(38,59,38,50);
            G.drawLine(37,49,37,46);
            G.drawLine(36,45,36,42);
            G.drawLine(35,41,5,11);
            G.drawLine( 3,11, 1, 9);
            G.drawLine( 0, 8, 0, 7);
        } else {
            // The upright outline starts across the mouth at row 0, runs down the right neck wall
            // at x=25 to row 50, flares out to x=42, and returns up the left side to the neck wall
            // at x=17.
            G.drawLine(17,0,25,0);
            G.drawLine(26,1,26,6);
            G.drawLine(25,7,25,50);
            G.drawLine(26,51,26,52);
            G.drawLine(27,53,27,54);
            G.drawLine(28,55,29,56); 
            G.drawLine(29,57,32,60);
            G.drawLine(32,61,35,64);
            G.drawLine(35,65,38,68);
            G.drawLine(38,69,39,70);
            G.drawLine(39,71,40,72);
            G.drawLine(40,73,40,74);
            G.drawLine(41,75,41,77);
            G.drawLine(42,78,42,88);
            G.drawLine(41,89,41,92);
            G.drawLine(40,93,40,95);
            G.drawLine(39,96,39,97);
            G.drawLine(38,98,34,102);
            G.drawLine(33,102,8,102);
            G.drawLine( 7,101, 4, 98);
            G.drawLine( 3, 97, 3, 96);
            G.drawLine( 2, 95, 2, 93);
            G.drawLine( 1, 92, 1, 89);
            G.drawLine( 0, 88, 0, 78);
            G.drawLine( 1, 77, 1, 75);
            G.drawLine( 2, 74, 2, 72);
            G.drawLine( 3, 71, 3, 70);
            G.drawLine( 4, 69, 4, 68);
            G.drawLine( 5, 67, 6, 66);
            G.drawLine( 7, 65, 7, 64);
            G.drawLine( 8, 63, 9, 62);
            G.drawLine(10, 61,10, 60);
            G.drawLine(11, 59,12, 58);
            G.drawLine(13, 57,13, 56);
            G.drawLine(14, 55,15, 54);
            G.drawLine(15, 53,16, 52);
            G.drawLine(16, 51,17, 50);
            G.drawLine(17, 49,17, 7);
            G.drawLine(16, 6, 16, 1);
        }
    }

}
