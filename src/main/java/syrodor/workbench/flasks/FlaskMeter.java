/*
 * Draws a flask-shaped gauge for a Mixture in one of two outlines. Mode 1 uses a wider 52-by-52
 * shape with its neck at the top left; every other mode uses an upright 41-by-51 shape, and each
 * method branches on getMode() to pick its coordinates. The constructor fills the inherited size,
 * anchor and offset tables, setMode rebuilds the context-menu hit rectangles for the current
 * outline, and contains tests points against that outline in local coordinates. paintLevel turns
 * the mixture's volumes into percentages of the environment limit, paintScale fills whole rows
 * from the bottom up to a percentage, paintBar adds short rows at the surface, and paintTicks and
 * paintFrame draw the fixed marks and outline.
 */
package syrodor.workbench.flasks;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import syrodor.chemistry.Component;
import syrodor.chemistry.Mixture;
import syrodor.widgets.ContextMenu;
import syrodor.widgets.desktop.Anchor;

/**
 * All pixel coordinates in contains and the paint methods are local to the gauge, with 0,0 at its
 * top-left corner; only the menu rectangles are moved to the gauge's position.
 */
public class FlaskMeter extends GaugeBase {

    /**
     * Calls super first so the inherited tables exist before they are filled, then sizes the gauge
     * from slot 0 so it starts with the upright box.
     */
    public FlaskMeter(Mixture model) {
        super(model);
        // Slot 3 is cleared in the inherited enabled set, and unlike slots 0, 1, 2 and 4 it also
        // gets no size here.
        enabled.clear(3);

        // 41 by 51 fits the non-mode-1 drawings, which span x 0 to 40 and y 0 to 50. 52 by 52 fits
        // the mode-1 drawings, whose coordinates reach 51 on both axes.
        Dimension short_flask = new Dimension(41, 51);
        Dimension wide_flask = new Dimension(52, 52);

        // Slots 0, 2 and 4 hold the same Dimension object, so changing its width or height through
        // one slot changes all three.
        sizes[0] = short_flask;
        sizes[2] = short_flask;
        sizes[4] = short_flask;
        sizes[1] = wide_flask;
       
        setSize(sizes[0]);
        
        // Slot 1 also gets a pixel offset of -2 across and +13 down on top of its top-left anchor.
        // Slots 0 and 3 keep whatever styles and shifts the base class gives them.
        styles[4] = Anchor.TOP_CENTER;
        styles[2] = Anchor.TOP_CENTER;
        styles[1] = Anchor.TOP_LEFT;
        shiftX[1] = -2;
        shiftY[1] =  +13;
    }

    /**
     * Returns whether a local point lies on the flask, built as a union of axis-aligned rectangles
     * that follow the outline drawn by paintFrame.
     */
    public boolean contains(int x, int y) {
        if (getMode() == 1) {
            // Mode-1 tests use inclusive bounds, so the first neck box covers x 0 to 10 and y 0 to
            // 10, the same area as Rectangle(0, 0, 11, 11) in setMode.
            return (x >= 0 && x <= 10 && y >= 0 && y <= 10) ||  // neck
                   (x >= 5 && x <= 10 && y >= 11 && y <= 19) ||
                   (x >= 11 && x <= 19 && y >= 5 && y <= 10) ||
                   // widen
                   (x >= 11 && x <= 28 && y >= 11 && y <= 51) ||
                   (x >= 28 && x <= 51 && y >= 14 && y <= 27) ||
                   (x >= 29 && x <= 40 && y >= 28 && y <= 51) ||
                   (x >= 41 && x <= 51 && y >= 28 && y <= 39);
        }
        else {
            // Strict bounds here: x > 12 && x < 28 means x 13 to 27. Together with y 1 to 5, that
            // is the area of Rectangle(13, 1, 15, 5) in setMode.
            return (x > 12 && x < 28 && y > 0 && y < 6) ||   // neck
                   (x > 14 && x < 26 && y > 5 && y < 13) ||
                   (x > 10 && x < 30 && y > 12 && y < 23) ||  // widen
                   (x > 5 && x < 35 && y > 22 && y < 33) ||
                   (x > 0 && x < 40 && y > 32 && y < 43) ||
                   (x > -1 && x < 41 && y > 42 && y < 51)     // bottom
                   ;
        }
    }

    /**
     * Rebuilds the menu after super.setMode, so that getMode() and getLeft()/getTop() give the
     * values in force after the switch.
     */
    public void setMode(int mode) {
        super.setMode(mode);

        // A fresh ContextMenu is built on every call, so rectangles from the previous mode never
        // remain.
        menu = new ContextMenu();
        if (getMode() == 1) {
            // Each Rectangle's width and height is the span plus one. For example, Rectangle(11,
            // 11, 18, 41) covers x 11 to 28 and y 11 to 51.
            menu.addRect(new Rectangle(0, 0, 11, 11));
            menu.addRect(new Rectangle(5, 11, 6, 9));
            menu.addRect(new Rectangle(11, 5, 9, 6));
            menu.addRect(new Rectangle(11, 11, 18, 41));
            menu.addRect(new Rectangle(28, 14, 24, 13));
            menu.addRect(new Rectangle(29, 28, 12, 24));
            menu.addRect(new Rectangle(41, 28, 11, 12));
        }
        else {
            // Built from the strict bounds in contains. For example, x > 10 && x < 30 with y > 12
            // && y < 23 becomes Rectangle(11, 13, 19, 10).
            menu.addRect(new Rectangle(13, 1, 15, 5));
            menu.addRect(new Rectangle(15, 6, 11, 7));
            menu.addRect(new Rectangle(11, 13, 19, 10));
            menu.addRect(new Rectangle(6, 23, 29, 10));
            menu.addRect(new Rectangle(1, 33, 39, 10));
            menu.addRect(new Rectangle(0, 43, 41, 8));
        }
        // The rectangles are shifted once, by the gauge position at the time of this call. If the
        // position changes afterwards, they stay where they were until setMode runs again.
        menu.translate(getLeft(), getTop());
    }

    public boolean isDraggable() {
        return false;
    }
    
    /**
     * Draws two fills. First the total volume, in the caller's current colour; then the combined
     * solvents, in the mixture's display colour, as a scale with bars on top.
     */
    public void paintLevel(Graphics g) {   
        // step is how much the bar level drops between bars. lip is how far the scale is held
        // below the bar level, so the bars sit above the scale as its top rows.
        int step = 1;
        int lip = 4;
        // The loop runs i from 1 to levels - 1, so at most four bars are drawn.
        final int levels = 5;   

        // The total fill is shown only when liquid volume exceeds 0.0002. It is a rounded
        // percentage of the environment limit: a total volume of 30 with a limit of 200 gives 15.
        if (getModel().getLiquidVolume() > 0.0002) {
            int total = (int)Math.round(getModel().getTotalVolume() * 100.0/
                                        getModel().getEnvironmentLimit());
            // paintScale draws nothing for level 0. So mode 1 draws its bottom row here directly,
            // and other modes raise 0 to 1 so that the bottom row y = 49 still appears.
            if (getMode() == 1)
                g.drawLine(22, 50, 27, 50);
            else
                total = (total == 0) ? 1 : total;
            
            // Values above 100 are clamped, because paintScale ignores any level outside 1 to 100.
            paintScale(g, total > 100 ? 100 : total);
        }

        // combine moles and volumes of all solvents
        double moles = 0.0;
        // Sums moles and volumes over every solvent. If there are no solvents, both stay 0 and no
        // solvent fill is drawn.
        double total_volume = 0.0;
        for (int i = 0; i < getModel().getSolventCount(); i++) {
            Component s = getModel().getSolvent(i);
            moles += s.getMoles();
            total_volume += s.getVolume();
        }
        
        // if there are any moles then glass should be filled
        if (moles > 0) {
            // The caller's colour is saved here and restored after the bars, so later drawing is
            // not left in the display colour.
            Color c = g.getColor();
            g.setColor(getModel().getDisplayColor());
                 
            // A percentage of the environment limit, rounded and then capped at 100, computed the
            // same way as total above.
            int glass =
                (int)Math.round(100.0 * total_volume/getModel().getEnvironmentLimit());         
            int level = glass > 100 ? 100 : glass;

            // The upright outline uses a deeper lip and a step of 2. Its paintBar cases change row
            // every two or three levels, while mode 1 changes every four or five.
            if (getMode() != 1) {
                lip = 7;
                step = 2;
            }

            // offset level if necessary
            if (level > 0) level += lip/2;
            // Adding lip/2 (integer division: 2 in mode 1, 3 otherwise) and then subtracting lip
            // puts the scale top below the bar level. In mode 1, glass 50 gives level 52 and
            // paintScale(48); the upright shape gives level 53 and paintScale(46).
            paintScale(g, level - lip);

            // Each bar gets a larger measure and therefore a wider row. For upright level 53, the
            // bars are drawn at levels 53, 51, 49 and 47. For mode-1 glass 1, level 3 gives
            // paintScale(-1), which draws nothing, then bars at 3, 2 and 1 before level reaches 0.
            for (int i = 1; level > 0 && i < levels; i++) {
                paintBar(g, level, i);
                level -= step;
            }
            g.setColor(c);
        }
    }
    
    /**
     * Each case draws its row or rows and deliberately falls through to every case below it, so a
     * level fills the flask from that height down to the bottom. Levels outside 1 to 100 reach
     * default and draw nothing.
     */
    public void paintScale(Graphics g, int level) {
        if (getMode() == 1) {
            switch(level) {
                // In mode 1, level 5 draws rows y = 42 to 50: one row for 5, one for 4, two for 3,
                // two for 2 and three for 1.
                case 100: g.drawLine(5, 10, 17, 10);
                case 99: g.drawLine(6, 11, 19, 11);
                         g.drawLine(7, 12, 21, 12);
                case 98: g.drawLine(8, 13, 24, 13);
                case 97: g.drawLine(9, 14, 26, 14);
                case 96: 
                case 95: g.drawLine(9, 15, 29, 15);
                case 94: 
                case 93: g.drawLine(10, 16, 33, 16);
                case 92: 
                case 91: 
                case 90: g.drawLine(10, 17, 40, 17);
                case 89: 
                case 88: 
                case 87: 
                case 86: g.drawLine(11, 18, 45, 18);
                case 85: 
                case 84: 
                case 83: 
                case 82: 
                case 81: g.drawLine(11, 19, 47, 19);
                case 80: 
                case 79: 
                case 78: 
                case 77: 
                case 76: g.drawLine(12, 20, 48, 20);
                case 75: 
                case 74: 
                case 73: 
                case 72: 
                case 71: g.drawLine(12, 21, 49, 21);
                case 70: 
                case 69: 
                case 68: 
                case 67: g.drawLine(13, 22, 50, 22);
                case 66: 
                case 65: 
                case 64: 
                case 63: 
                case 62: g.drawLine(13, 23, 50, 23);
                case 61: 
                case 60: 
                case 59: 
                case 58: 
                case 57: g.drawLine(13, 24, 50, 24);
                case 56: 
                case 55: 
                case 54: 
                case 53: 
                case 52: g.drawLine(14, 25, 50, 25);
                case 51: 
                case 50: 
                case 49: 
                case 48: 
                case 47: g.drawLine(14, 26, 50, 26);
                case 46: 
                case 45: 
                case 44: 
                case 43: g.drawLine(15, 27, 50, 27);
                case 42: 
                case 41: 
                case 40: 
                case 39: g.drawLine(15, 28, 49, 28);
                case 38: 
                case 37: 
                case 36: 
                case 35: g.drawLine(15, 29, 48, 29);
                case 34: 
                case 33: 
                case 32: 
                case 31: g.drawLine(16, 30, 47, 30);
                case 30: 
                case 29: 
                case 28: g.drawLine(16, 31, 46, 31);
                case 27: 
                case 26: 
                case 25: g.drawLine(16, 32, 45, 32);
                case 24: 
                case 23: 
                case 22: g.drawLine(16, 33, 44, 33);
                case 21: 
                case 20: 
                case 19: g.drawLine(17, 34, 43, 34);
                case 18: 
                case 17: g.drawLine(17, 35, 42, 35);
                case 16: 
                case 15: g.drawLine(17, 36, 41, 36);
                case 14: 
                case 13: g.drawLine(17, 37, 40, 37);
                case 12: 
                case 11: g.drawLine(17, 38, 39, 38);
                case 10: 
                case 9: g.drawLine(17, 39, 38, 39);
                case 8: g.drawLine(17, 40, 37, 40);
                case 7: g.drawLine(18, 41, 36, 41);
                case 6: 
                case 5: g.drawLine(18, 42, 35, 42);
                case 4: g.drawLine(18, 43, 34, 43);
                case 3: g.drawLine(18, 44, 33, 44);
                        g.drawLine(18, 45, 32, 45);
                case 2: g.drawLine(19, 46, 31, 46);
                        g.drawLine(19, 47, 30, 47);
                case 1: g.drawLine(20, 48, 29, 48);
                        g.drawLine(21, 49, 28, 49);
                        g.drawLine(22, 50, 27, 50);
                        break;
                // Returning here skips the break, with the same effect: nothing is drawn for 0,
                // negative values or values over 100.
                default: return;
            }
        }
        else {
            switch(level) {
                // In the upright shape, level 10 draws rows y = 46, 47, 48 and 49, and level 1
                // draws only y = 49.
                case 100: g.drawLine(16, 10, 24, 10);
                          g.drawLine(16, 11, 24, 11);
                case 99: g.drawLine(16, 12, 24, 12);
                case 98: 
                case 97: g.drawLine(15, 13, 25, 13);
                case 96: 
                case 95: g.drawLine(15, 14, 25, 14);
                case 94: 
                case 93: g.drawLine(15, 15, 25, 15);
                case 92: 
                case 91: g.drawLine(15, 16, 25, 16);
                case 90: 
                case 89: g.drawLine(14, 17, 26, 17);
                case 88: 
                case 87: g.drawLine(14, 18, 26, 18);
                case 86: 
                case 85: g.drawLine(14, 19, 26, 19);
                case 84: 
                case 83: g.drawLine(13, 20, 27, 20);
                case 82: 
                case 81: g.drawLine(13, 21, 27, 21);
                case 80: 
                case 79: g.drawLine(13, 22, 27, 22);
                case 78: 
                case 77: g.drawLine(12, 23, 28, 23);
                case 76: 
                case 75: g.drawLine(12, 24, 28, 24);
                case 74: 
                case 73: g.drawLine(11, 25, 29, 25);
                case 72: 
                case 71: 
                case 70: g.drawLine(11, 26, 29, 26);
                case 69: 
                case 68: g.drawLine(10, 27, 30, 27);
                case 67: 
                case 66: g.drawLine(10, 28, 30, 28);
                case 65: 
                case 64: 
                case 63: g.drawLine(9, 29, 31, 29);
                case 62: 
                case 61: 
                case 60: g.drawLine(9, 30, 31, 30);
                case 59: 
                case 58: g.drawLine(8, 31, 32, 31);
                case 57: 
                case 56: g.drawLine(8, 32, 32, 32);
                case 55: 
                case 54: 
                case 53: g.drawLine(7, 33, 33, 33);
                case 52: 
                case 51: 
                case 50: g.drawLine(7, 34, 33, 34);
                case 49: 
                case 48: 
                case 47: g.drawLine(6, 35, 34, 35);
                case 46: 
                case 45: 
                case 44: g.drawLine(5, 36, 35, 36);
                case 43: 
                case 42: 
                case 41: 
                case 40: g.drawLine(5, 37, 35, 37);
                case 39: 
                case 38: 
                case 37: g.drawLine(4, 38, 36, 38);
                case 36: 
                case 35: 
                case 34: g.drawLine(3, 39, 37, 39);
                case 33: 
                case 32: 
                case 31: 
                case 30: g.drawLine(3, 40, 37, 40);
                case 29: 
                case 28: 
                case 27: g.drawLine(2, 41, 38, 41);
                case 26: 
                case 25: 
                case 24: g.drawLine(2, 42, 38, 42);
                case 23: 
                case 22: 
                case 21: g.drawLine(1, 43, 39, 43);
                case 20: 
                case 19: 
                case 18: 
                case 17: g.drawLine(1, 44, 39, 44);
                case 16: 
                case 15: 
                case 14: 
                case 13: g.drawLine(1, 45, 39, 45);
                case 12: 
                case 11: 
                case 10: g.drawLine(1, 46, 39, 46);
                case 9: 
                case 8: 
                case 7: g.drawLine(2, 47, 38, 47);
                case 6: 
                case 5: 
                case 4: g.drawLine(3, 48, 37, 48);
                case 3: 
                case 2: 
                case 1: g.drawLine(4, 49, 36, 49);
                        break;
                default: return;
            }
        }
    }
    
    /**
     * Draws one surface row for a level. measure, 1 to 4 from paintLevel, scales the row's
     * half-width around the flask's centre. Levels above 80 or below 1 draw nothing.
     */
    private void paintBar(Graphics g, int level, int measure) {
           
        if (getMode() == 1) {
            // Most mode-1 cases return right after one row. The half-width per measure shrinks
            // from 4 to 3, then 2, then 1 toward the bottom.
            switch(level) {
                case 80:
                case 79: 
                case 78: 
                case 77: 
                case 76: 
                    g.drawLine(30 - 4 * measure, 20, 30 + 4 * measure, 20);
                    return;
                case 75: 
                case 74: 
                case 73: 
                case 72: 
                case 71: 
                    g.drawLine(30 - 4 * measure, 21, 31 + 4 * measure, 21);
                    return;
                case 70: 
                case 69: 
                case 68: 
                case 67: 
                    g.drawLine(32 - 4 * measure, 22, 32 + 4 * measure, 22);
                    return;
                case 66: 
                case 65: 
                case 64: 
                case 63: 
                case 62: 
                    g.drawLine(32 - 4 * measure, 23, 32 + 4 * measure, 23);
                    return;
                case 61: 
                case 60: 
                case 59: 
                case 58: 
                case 57: 
                    g.drawLine(32 - 4 * measure, 24, 32 + 4 * measure, 24);
                    return;
                case 56: 
                case 55: 
                case 54: 
                case 53: 
                case 52: 
                    g.drawLine(32 - 4 * measure, 25, 32 + 4 * measure, 25);
                    return;
                case 51: 
                case 50: 
                case 49: 
                case 48: 
                case 47: 
                    g.drawLine(32 - 4 * measure, 26, 32 + 4 * measure, 26);
                    return;
                case 46: 
                case 45: 
                case 44: 
                case 43: 
                    g.drawLine(33 - 4 * measure, 27, 33 - 4 * measure, 27);
                    return;
                case 42: 
                case 41: 
                case 40: 
                case 39: 
                    g.drawLine(32 - 4 * measure, 28, 32 + 4 * measure, 28);
                    return;
                case 38: 
                case 37: 
                case 36: 
                case 35: 
                    g.drawLine(32 - 4 * measure, 29, 32 - 4 * measure, 29);
                    return;
                case 34: 
                case 33: 
                case 32: 
                case 31: 
                    g.drawLine(34 - 4 * measure, 30, 30 - 4 * measure, 30);
                    return;
                case 30: 
                case 29: 
                case 28: 
                    g.drawLine(34 - 4 * measure, 31, 30 - 4 * measure, 31);
                    return;
                case 27: 
                case 26: 
                case 25: 
                    g.drawLine(30 - 3 * measure, 32, 32 - 3 * measure, 32);
                    return;
                case 24: 
                case 23: 
                case 22: 
                    g.drawLine(28 - 3 * measure, 33, 32 - 3 * measure, 33);
                    return;
                case 21: 
                case 20: 
                case 19: 
                    g.drawLine(28 - 3 * measure, 34, 32 + 3 * measure, 34);
                    return;
                case 18: 
                case 17: 
                    g.drawLine(28 - 3 * measure, 35, 32 + 3 * measure, 35);
                    return;
                case 16: 
                case 15: 
                    g.drawLine(27 - 2 * measure, 36, 31 + 2 * measure, 36);
                    return;
                case 14: 
                case 13: 
                    g.drawLine(27 - 2 * measure, 37, 30 + 2 * measure, 37);
                    return;
                case 12: 
                case 11: 
                    g.drawLine(27 - 2 * measure, 38, 30 + 2 * measure, 38);
                    return;
                case 10: 
                    g.drawLine(26 - 2 * measure, 39, 29 + 2 * measure, 39);
                    return;
                // Case 9 and cases 7 down to 1 have no return, so they also draw every row below
                // them until reaching a return.
                case 9: 
                    g.drawLine(25 - 2 * measure, 40, 29 + 2 * measure, 40);
                case 8: 
                    g.drawLine(26 - 2 * measure, 41, 28 + 2 * measure, 41);
                    return;
                case 7: 
                    g.drawLine(26 - 2 * measure, 42, 27 + 2 * measure, 42);
                case 6: 
                    g.drawLine(26 - 2 * measure, 43, 26 + 2 * measure, 43);
                case 5: 
                    g.drawLine(26 - 2 * measure, 44, 25 + 2 * measure, 44);
                case 4: 
                    g.drawLine(26 - 2 * measure, 45, 24 + 2 * measure, 45);
                case 3: 
                    g.drawLine(23 - measure, 46, 27 + measure, 46);
                case 2: 
                    g.drawLine(23 - measure, 47, 26 + measure, 47);
                case 1: 
                    // Case 1 draws the bottom three rows, y = 48 to 50, the same rows paintScale
                    // draws for level 1.
                    g.drawLine(20, 48, 25 + measure, 48);
                    g.drawLine(21, 49, 28, 49);
                    g.drawLine(22, 50, 27, 50);
                    return;
                default:
                    return;
            }
        }
        else {
            // In the upright shape every case ends with break, so each level draws exactly one
            // row. The half-width per measure grows from 1 to 4 as the flask widens downward.
            switch(level) {
                case 80: 
                case 79: 
                    g.drawLine(19 - measure, 22, 21 + measure, 22);
                    break;
                case 78: 
                case 77: 
                    g.drawLine(20 - 2 * measure, 23, 20 + 2 * measure, 23);
                    break;
                case 76: 
                case 75: 
                    g.drawLine(20 - 2 * measure, 24, 20 + 2 * measure, 24);
                    break;
                case 74: 
                case 73: 
                    g.drawLine(20 - 2 * measure, 25, 20 + 2 * measure, 25);
                    break;
                case 72: 
                case 71: 
                case 70: 
                    g.drawLine(20 - 2 * measure, 26, 20 + 2 * measure, 26);
                    break;
                case 69: 
                case 68: 
                    g.drawLine(20 - 2 * measure, 27, 20 + 2 * measure, 27);
                    break;
                case 67: 
                case 66: 
                    g.drawLine(20 - 2 * measure, 28, 20 + 2 * measure, 28); 
                    break;
                case 65: 
                case 64: 
                case 63: 
                    g.drawLine(19 - 2 * measure, 29, 21 + 2 * measure, 29); 
                    break;
                case 62: 
                case 61: 
                case 60: 
                    g.drawLine(19 - 2 * measure, 30, 21 + 2 * measure, 30); 
                    break;
                case 59: 
                case 58: 
                    g.drawLine(20 - 3 * measure, 31, 20 + 3 * measure, 31);
                    break;
                case 57: 
                case 56: 
                    g.drawLine(20 - 3 * measure, 32, 20 + 3 * measure, 32);
                    break;
                case 55: 
                case 54: 
                case 53: 
                    g.drawLine(20 - 3 * measure, 33, 20 + 3 * measure, 33);
                    break;
                case 52: 
                case 51: 
                case 50: 
                    g.drawLine(20 - 3 * measure, 34, 20 + 3 * measure, 34);
                    break;
                case 49: 
                case 48: 
                case 47: 
                    g.drawLine(20 - 3 * measure, 35, 20 + 3 * measure, 35);
                    break;
                case 46: 
                case 45: 
                case 44: 
                    g.drawLine(19 - 3 * measure, 36, 21 + 3 * measure, 36);
                    break;
                case 43: 
                case 42: 
                case 41: 
                case 40: 
                    g.drawLine(19 - 3 * measure, 37, 21 + 3 * measure, 37);
                    break;
                case 39: 
                case 38: 
                case 37: 
                    g.drawLine(20 - 4 * measure, 38, 20 + 4 * measure, 38);
                    break;
                case 36: 
                case 35: 
                case 34: 
                    g.drawLine(20 - 4 * measure, 39, 20 + 4 * measure, 39);
                    break;
                case 33: 
                case 32: 
                case 31: 
                case 30: 
                    g.drawLine(20 - 4 * measure, 40, 20 + 4 * measure, 40);
                    break;
                case 29: 
                case 28: 
                case 27: 
                    g.drawLine(20 - 4 * measure, 41, 20 + 4 * measure, 41);
                    break;
                case 26: 
                case 25: 
                case 24: 
                    g.drawLine(20 - 4 * measure, 42, 20 + 4 * measure, 42);
                    break;
                case 23: 
                case 22: 
                case 21: 
                    g.drawLine(21 - 4 * measure, 43, 21 + 4 * measure, 43);
                    break;
                case 20: 
                case 19: 
                case 18: 
                case 17: 
                    g.drawLine(21 - 4 * measure, 44, 21 + 4 * measure, 44);
                    break;
                case 16: 
                case 15: 
                case 14: 
                case 13: 
                    g.drawLine(21 - 4 * measure, 45, 21 + 4 * measure, 45);
                    break;
                case 12: 
                case 11: 
                case 10: 
                    g.drawLine(21 - 4 * measure, 46, 21 + 4 * measure, 46);
                    break;
                case 9: 
                case 8: 
                case 7: 
                    g.drawLine(20 - 4 * measure, 47, 20 + 4 * measure, 47);
                    break;
                case 6: 
                case 5: 
                case 4: 
                    g.drawLine(21 - 4 * measure, 48, 21 + 4 * measure, 48);
                    break;
                case 3: 
                case 2: 
                case 1:
                    g.drawLine(20 - 4 * measure, 49, 20 + 4 * measure, 49);
                    break;
                default: 
                    break;
            }
        }
    }
    
    /**
     * Draws nine fixed graduation marks that alternate between long and short, independent of the
     * mixture.
     */
    public void paintTicks(Graphics g) {
        if (getMode() == 1) {
            // Mode-1 ticks are diagonal. The long ones span three pixels in each direction, the
            // short ones one.
            g.drawLine(37, 33, 34, 36);
            g.drawLine(35, 31, 34, 32);
            g.drawLine(33, 29, 30, 32);
            g.drawLine(31, 27, 30, 28);
            g.drawLine(28, 24, 25, 27);
            g.drawLine(25, 21, 24, 22);
            g.drawLine(22, 18, 19, 21);
            g.drawLine(18, 14, 17, 15);
            g.drawLine(14, 10, 11, 13);
        }
        else {
            // Every tick ends at x = 23. Starting at 19 gives a long mark and starting at 21 a
            // short one, and they alternate from y = 44 up to y = 13.
            g.drawLine(19, 44, 23, 44);
            g.drawLine(21, 41, 23, 41);
            g.drawLine(19, 38, 23, 38);
            g.drawLine(21, 35, 23, 35);
            g.drawLine(19, 31, 23, 31);
            g.drawLine(21, 27, 23, 27);
            g.drawLine(19, 23, 23, 23);
            g.drawLine(21, 18, 23, 18);
            g.drawLine(19, 13, 23, 13);
        }
    }
    
    /**
     * Draws the fixed outline of the current shape. The region tests in contains and the menu
     * rectangles follow this outline.
     */
    public void paintFrame(Graphics g) {   
        if (getMode() == 1) {
            // The segments form one closed chain. Each starts one pixel from where the previous
            // ended, from the top-left neck around the right side and bottom back to (0, 8).
            g.drawLine(1, 7, 7, 1);
            g.drawLine(8, 0, 9, 0);
            g.drawLine(10, 1, 10, 4);
            g.drawLine(11, 5, 13, 7);
            g.drawLine(14, 8, 15, 8);       
            g.drawLine(16, 9, 17, 9);
            g.drawLine(18, 10, 19, 10);
            g.drawLine(20, 11, 21, 11);
            g.drawLine(22, 12, 24, 12);       
            g.drawLine(25, 13, 26, 13);
            g.drawLine(27, 14, 29, 14);
            g.drawLine(30, 15, 33, 15);
            g.drawLine(34, 16, 40, 16);
            g.drawLine(41, 17, 45, 17);
            g.drawLine(46, 18, 47, 18);
            g.drawLine(48, 19, 50, 21);
            g.drawLine(51, 22, 51, 27);
            g.drawLine(50, 28, 28, 50);
            g.drawLine(27, 51, 22, 51);
            g.drawLine(21, 50, 19, 48);
            g.drawLine(18, 47, 18, 46);
            g.drawLine(17, 45, 17, 41);
            g.drawLine(16, 40, 16, 34);
            g.drawLine(15, 33, 15, 30);
            g.drawLine(14, 29, 14, 27);
            g.drawLine(13, 26, 13, 25);
            g.drawLine(12, 24, 12, 22);
            g.drawLine(11, 21, 11, 20);
            g.drawLine(10, 19, 10, 18);
            g.drawLine(9, 17, 9, 16);
            g.drawLine(8, 15, 8, 14);
            g.drawLine(7, 13, 5, 11);
            g.drawLine(4, 10, 1, 10);
            g.drawLine(0, 9, 0, 8);
        }
        else {
            // The top rim is drawn first, then the left and right walls in pairs mirrored about x
            // = 20 (13 with 27, 14 with 26, and so on), finishing with the bottom edge at y = 50.
            g.drawLine(13, 0, 13, 3);
            g.drawLine(14, 0, 26, 0);
            g.drawLine(27, 0, 27, 3);
            g.drawLine(14, 3, 14, 4);
            g.drawLine(26, 3, 26, 4);
            g.drawLine(15, 4, 15, 12);
            g.drawLine(25, 4, 25, 12);
            g.drawLine(14, 12, 14, 16);
            g.drawLine(26, 12, 26, 16);
            g.drawLine(13, 16, 13, 19);
            g.drawLine(27, 16, 27, 19);
            g.drawLine(12, 19, 12, 22);
            g.drawLine(28, 19, 28, 22);
            g.drawLine(11, 22, 11, 24);
            g.drawLine(29, 22, 29, 24);
            g.drawLine(10, 24, 10, 26);
            g.drawLine(30, 24, 30, 26);
            g.drawLine(9, 26, 9, 28);
            g.drawLine(31, 26, 31, 28);
            g.drawLine(8, 28, 8, 30);
            g.drawLine(32, 28, 32, 30);
            g.drawLine(7, 30, 7, 32);
            g.drawLine(33, 30, 33, 32);
            g.drawLine(6, 32, 6, 34);
            g.drawLine(34, 32, 34, 34);
            g.drawLine(5, 34, 5, 35);
            g.drawLine(35, 34, 35, 35);
            g.drawLine(4, 35, 4, 37);
            g.drawLine(36, 35, 36, 37);
            g.drawLine(3, 37, 3, 38);
            g.drawLine(37, 37, 37, 38);
            g.drawLine(2, 38, 2, 40);
            g.drawLine(38, 38, 38, 40);
            g.drawLine(1, 40, 1, 42);
            g.drawLine(39, 40, 39, 42);
            g.drawLine(0, 42, 0, 47);
            g.drawLine(40, 42, 40, 47);
            g.drawLine(1, 47, 1, 48);
            g.drawLine(39, 47, 39, 48);
            g.drawLine(2, 48, 2, 49);
            g.drawLine(38, 48, 38, 49);
            g.drawLine(3, 49, 3, 50);
            g.drawLine(37, 49, 37, 50);
            g.drawLine(4, 50, 36, 50);
        }
    }
}
