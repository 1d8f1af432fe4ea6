/*
 * Draws a flask-shaped gauge of a mixture's fill level in two layouts: a tilted 51x50 shape for
 * mode 1, and an upright 23x55 shape for every other mode. The constructor fills the per-mode
 * size, anchor and offset arrays inherited from GaugeBase. contains and setMode describe the same
 * hit area, once as inclusive coordinate bands and once as ContextMenu rectangles. paintScale
 * draws an enlarged scale view, picking one of three cases from the total volume. paintLevel,
 * paintTicks and paintFrame draw the small gauge for the current mode. paintFrame and advanceColor
 * share the red/green/blue fields as a running shade colour.
 */
package syrodor.workbench.flasks;

import syrodor.chemistry.Mixture;
import syrodor.widgets.ContextMenu;
import syrodor.widgets.desktop.Anchor;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Gauge showing the fill level of the container.
 *
 */
public class ConcentrationGauge extends GaugeBase {

    /**
     * Running colour for the frame gradients: paintFrame resets red and green, and advanceColor
     * raises them. blue is never assigned in this class, so it stays 0.
     */
    private int red = 0;
    private int green = 0;
    private int blue = 0;

    /**
     * Amounts advanceColor adds to red and green on each call. They are static, so every instance
     * uses the same steps.
     */
    private static int redStep = 3;
    private static int greenStep = 3;


    /**
     * Index 1 gets the large size and a TOP_LEFT anchor; indices 0, 2 and 4 share the small size.
     * Bit 3 of enabled is cleared before any sizes are assigned, and index 3 receives no size or
     * anchor here.
     */
    public ConcentrationGauge(Mixture aModel) {
        super(aModel);
        
        // Initialize the frame mask..
        enabled.clear(3);
        
        // A single Dimension instance is stored in slots 0, 2 and 4, so mutating that object would
        // change all three slots.
        Dimension tempGaugeSm = new Dimension(23, 55);
        Dimension tempGaugeLg = new Dimension(51, 50);
        sizes[0] = tempGaugeSm;
        sizes[2] = tempGaugeSm;
        sizes[4] = tempGaugeSm;
        
        sizes[1] = tempGaugeLg;
        // Starts at the small size. It matches the non-mode-1 hit area in contains, whose largest
        // point is x 22, y 54 inside 23x55.
        setSize(sizes[0]);        
        styles[4] = Anchor.TOP_CENTER;
        styles[2] = Anchor.TOP_CENTER;        
        styles[1] = Anchor.TOP_LEFT;
        
        // Only the large layout gets an offset, shifting it 2 left and 13 down.
        shiftX[1]= -2;
        shiftY[1]= 13;
        
        setMinSize(new Dimension(15, 17));
        setSize2(new Dimension(60, 80));
        
        setSpacing(40);
    }
    
    /**
     * {@inheritDoc}
     */
    public boolean contains(int x, int y) {
        // Coordinates are local to the gauge, and each band is inclusive on both ends. Mode 1
        // tests ten bands that step right as y grows, following the tilted body; other modes test
        // five bands, from the neck down to the wide base. Each band equals one rectangle built in
        // setMode: x 3..10, y 0..3 is Rectangle(3, 0, 8, 4).
        if (getMode() == 1) {
            return (x >= 3 && x <= 10 && y >= 0 && y <= 3 ||
                    x >= 0 && x <= 15 && y >= 4 && y <= 8 ||
                    x >= 3 && x <= 20 && y >= 9 && y <= 13 ||
                    x >= 9 && x <= 26 && y >= 14 && y <= 19 ||
                    x >= 15 && x <= 32 && y >= 20 && y <= 25 ||
                    x >= 21 && x <= 37 && y >= 26 && y <= 30 ||
                    x >= 26 && x <= 44 && y >= 31 && y <= 33 ||
                    x >= 29 && x <= 50 && y >= 34 && y <= 38 ||
                    x >= 33 && x <= 45 && y >= 39 && y <= 43 ||
                    x >= 35 && x <= 40 && y >= 44 && y <= 49);
        } else {
            return (x >= 5 && x <= 16 && y >= 0 && y <= 2 ||
                    x >= 7 && x <= 15 && y >= 3 && y <= 44 ||
                    x >= 6 && x <= 16 && y >= 45 && y <= 48 ||
                    x >= 3 && x <= 19 && y >= 49 && y <= 51 ||
                    x >= 0 && x <= 22 && y >= 52 && y <= 54);
        }
    }
    
    /*
     * Scaffolding for the context menu.
     */
    /**
     * {@inheritDoc}
     */
    public void setMode(int aMode) {
        // super.setMode runs first so that getMode() already returns the new mode when the
        // rectangles are chosen. Each call replaces the previous menu with a new one.
        super.setMode(aMode);
        
        menu = new ContextMenu();
        
        if (getMode() == 1) {
            menu.addRect(new Rectangle(3, 0, 8, 4));
            menu.addRect(new Rectangle(0, 4, 16, 5));
            menu.addRect(new Rectangle(3, 9, 18, 5));
            menu.addRect(new Rectangle(9, 14, 18, 6));
            menu.addRect(new Rectangle(15, 20, 18, 6));
            menu.addRect(new Rectangle(21, 26, 17, 5));
            menu.addRect(new Rectangle(26, 31, 19, 3));
            menu.addRect(new Rectangle(29, 34, 22, 5));
            menu.addRect(new Rectangle(33, 39, 13, 5));
            menu.addRect(new Rectangle(35, 44, 6, 6));
        } else {
            menu.addRect(new Rectangle(5, 0, 12, 3));
            menu.addRect(new Rectangle(7, 3, 9, 42));
            menu.addRect(new Rectangle(6, 45, 11, 4));
            menu.addRect(new Rectangle(3, 49, 17, 3));
            menu.addRect(new Rectangle(0, 52, 23, 3));
        }
                
        // The rectangles are built in local coordinates and then shifted by the left/top values
        // read at this call.
        menu.translate(getLeft(), getTop());
    }


    /**
     * Get the level of the fill in pixels for getMode().
     *
     * @return the pixel row of the fill level
     */
    public int getLevelPixel() {
        // Clamps fill to the environment limit and then into 0.005..0.02375. That 0.01875-wide
        // range is mapped linearly onto 30 rows, counting upward from row 43. For example, 0.005
        // gives 43, 0.02375 gives 13, and 0.014375 gives 43 - 15 = 28. More fill therefore returns
        // a smaller row, which is higher on screen.
        double fill = getModel().getTotalVolume();
        double max = getModel().getEnvironmentLimit();
        
        // Keep value in range.
        fill = (fill > max ? max : fill);
        if (fill < 0.005) {
            fill = 0.005;
        } else if (fill >= 0.02375) {
            fill = 0.02375;
        }
        
        // Return the corresponding pixel location.
        return 43 - (int) Math.round(((fill - 
            0.005) / 0.01875) *
            30.0);
    }
    
    /**
     * {@inheritDoc}
     */
    public void paintScale(Graphics g) {
        // The scale drawing is 78 rows tall, and bottom (77) is its last row.
        final int maxFill = 78;
        final int bottom = maxFill - 1;
        Color dark = null;
        
        // Determine border and frame color.
        if (isLocked()) {
            dark = getShadowColor();
        } else if (isSelected()) {
            dark = getBorderColor();
        } else {
            dark = getForeground();
        }

        // The background components are the base for the darker side bands drawn next.
        Color bkgd = getWindow().getBackground();
        int bkgdRed = bkgd.getRed();
        int bkgdGreen = bkgd.getGreen();
        int bkgdBlue = bkgd.getBlue();

        Color fillColor = getModel().getColor();
        int nr = fillColor.getRed();
        int ng = fillColor.getGreen();
        int nb = fillColor.getBlue();        
        
        g.setColor(dark);     
        g.drawLine(11, 0, 11, bottom);
        g.drawLine(46, 0, 46, bottom);
        
        // Shades columns 22 down to 12 and 35 up to 45, getting darker moving outward. Columns
        // 23..34 stay untouched here, and the lines at 11 and 46 border the bands.
        for (int i = 0; i <= 10; i++) {
            // With i up to 10, each background component drops by up to 50, clamped at 0 because
            // java.awt.Color throws IllegalArgumentException for values below 0.
            g.setColor(new Color(Math.max(0, bkgdRed - 5 * i), Math.max(0, bkgdGreen - 5 * i), 
                Math.max(0, bkgdBlue - 5 * i)));
            g.drawLine(22 - i, 0, 22 - i, bottom);
            g.drawLine(35 + i, 0, 35 + i, bottom);
        }
        
        // Unlike getLevelPixel, this value is not clamped to the environment limit. Its size alone
        // chooses which of the three drawing cases below runs.
        double fill = getModel().getTotalVolume();
        
        // Per-column upward offsets for the top of each shaded fill column, growing toward the
        // outer edges. The first case reads all 12 entries; the other two read only indices 0..10.
        int[] rsteps = { 0, 0, 1, 1, 1, 2, 2, 3, 3, 4, 5, 7 };
        
        // These locals shadow the fields, so painting the scale leaves paintFrame's running colour
        // untouched.
        int red = 194;
        int green = 189;
        int blue = 0;
        
        // Heights of the six columns drawn at x 5..10 and 52..47, rising from 1 to 23 rows.
        int[] totalSteps = { 1, 3, 5, 11, 18, 23 };
        Font lblFont = new Font("Arial", Font.PLAIN, 9);
        FontMetrics fm = g.getFontMetrics(lblFont);

        /* Fill below the lower limit. */
        if (fill < 0.005) {
            // Maps 0..0.005 onto 0..42 rows. For example, fill 0.0025 gives 21.0 rows, base =
            // round(78 - 21) = 57, and the rectangle spans rows 57 to 78.
            double volume = (fill / 0.005) * 42.0;
            int base = (int) Math.round(bottom + 1 - volume);
            
            g.setColor(new Color(nr, ng, nb));
            g.fillRect(12, base, 34, (int) volume + 1);
            
            // Side shading is skipped for very small fills. Otherwise 12 columns per side, x
            // 23..12 and 34..45, each get 4 darker per step, clamped at 0.
            if (fill > 0.00003) {
                for (int i = 0; i < 12; i++) {
                    int r1 = nr - 4 * (i + 1);
                    int g1 = ng - 4 * (i + 1);
                    int b1 = nb - 4 * (i + 1);
                    
                    r1 = (r1 < 0 ? 0 : r1);
                    g1 = (g1 < 0 ? 0 : g1);
                    b1 = (b1 < 0 ? 0 : b1);
                    
                    g.setColor(new Color(r1, g1, b1));
                    
                    g.drawLine(23 - i, base - rsteps[i], 23 - i, bottom + 1);
                    g.drawLine(34 + i, base - rsteps[i], 34 + i, bottom + 1);
                }
            }            
            
            g.setColor(dark);
            
            int lx1 = 0;
            int lx2 = 0;            
            g.setFont(lblFont);
            
            // Ticks are 8 rows apart, from row 69 (i = 1) up to row 5 (i = 9). Only i = 5 gets a
            // long tick from x 12 and the label "5"; the label is right-aligned to x 25 using its
            // measured width.
            for (int i = 1; i < 10; i++) {
                int y = bottom + 1 - i * 8;

                if (i % 5 == 0) {
                    lx1 = 12;

                    String num = Integer.toString(i);
                    g.drawString(num, 25 - 
                        g.getFontMetrics(lblFont).stringWidth(num), y - 3);
                } else {
                    lx1 = 35;
                }

                g.drawLine(lx1, y, 45, y);
            }
            
            // The bar colour is the same on every pass; only the column position and height
            // change.
            for (int j = 0; j <= 5; j++) {        
                g.setColor(new Color(red, green, blue));
                
                g.drawLine(5 + j, bottom + 1 - totalSteps[j], 5 + j, bottom);
                g.drawLine(52 - j, bottom + 1 - totalSteps[j], 52 - j, bottom);
            }
            
            // Collar
            for (int j = 0; j <= 11; j++) {
                g.setColor(new Color(red + 5 * j, green + 5 * j, blue));
                g.drawLine(11 + j, 55, 11 + j, bottom);
            }
            
            for (int j = 0; j <= 7; j++) {
                g.setColor(new Color(red + 5 * j, green + 5 * j, blue));
                g.drawLine(46 - j, 55, 46 - j, bottom);
            }
            
            // Stem
            g.setColor(new Color(249, 244, 0));
            g.fillRect(23, 55, 5, 25);
            g.setColor(new Color(200, 196, 0));
            g.drawLine(38, 55, 38, bottom);
            
        /* Fill between the lower limit and the collar. */
        } else if (fill >= 0.005 && 
            fill < 0.02375) {

            // The fill occupies a fixed block, rows 38..77, at x 22..35. This case shows a fill
            // level by moving the scale rather than the fill.
            g.setColor(fillColor);
            g.fillRect(22, 38, 14, 40);
            
            for (int i = 0; i <= 10; i++) {
                int r1 = nr - 5 * (i + 1);
                int g1 = ng - 5 * (i + 1);
                int b1 = nb - 5 * (i + 1);
                
                r1 = (r1 < 0 ? 0 : r1);
                g1 = (g1 < 0 ? 0 : g1);
                b1 = (b1 < 0 ? 0 : b1);
                
                g.setColor(new Color(r1, g1, b1));
                
                g.drawLine(22 - i, 38 - rsteps[i], 22 - i, bottom + 1);
                g.drawLine(35 + i, 38 - rsteps[i], 35 + i, bottom + 1);
            }
            
            // Maps 0.005..0.02375 onto 0..151 scale pixels, with at least 1. For example, fill
            // 0.014375 gives round(0.5 * 151) = 76.
            int fillStart = (int) Math.round(
                ((fill - 0.005) / 
                0.01875) * 151.0);
            fillStart = (fillStart < 1 ? 1 : fillStart);
            
            final int mlSpace = 8;
            
            int lx1 = 0;
            int lx2 = 0;
            
            g.setColor(dark);
            boolean found = false;
            // Starting one below fillStart and incrementing until divisible by 8 yields the
            // smallest multiple of 8 at or above fillStart. For example, 76 gives 80.
            int y = fillStart - 1;
            
            // Find the first tick at or above the fill start.
            while (! found) {
                y++;
                if (y % mlSpace == 0) {
                    found =  true;
                }
            }

            g.setFont(lblFont);            
            
            // Scale pixel y is drawn at row 77 - (y - fillStart) with label y / 8. With fillStart
            // 76, y = 80 lands on row 73 as a long tick labelled 10. The loop stops once the row
            // would fall below -1, and labels over 25 are skipped.
            while (y <= fillStart + 78) {
                int ypos = 77 - (y - fillStart);
                int num = y / mlSpace;

                if (num > 25) {
                    y += mlSpace;
                    continue;
                }
                
                if (num % 5 == 0) {
                    lx1 = 12;
                    g.drawLine(lx1, ypos, 45, ypos);                     
                    String num2 = Integer.toString(num);
                    g.drawString(num2, 25 - fm.stringWidth(num2), ypos - 3);
                } else {
                    lx1 = 35;
                    g.drawLine(lx1, ypos, 45, ypos);                     
                }
                
                y += mlSpace;
            }
            
            // The collar and bars are drawn only for fillStart up to 23. They are shifted down by
            // fillStart - 1, so they slide off the bottom as fill rises: fillStart 1 starts them
            // at row 55, and 23 starts them at row 77.
            if (fillStart <= 23) {            
                g.setColor(new Color(red, green, blue));                
                
                for (int i = 0; i <= 5; i++) {
                    int ypos = 78 - totalSteps[i] + (fillStart - 1);

                    // Bars whose top would land below the last row are not drawn.
                    if (ypos <= 77) {
                        g.drawLine(5 + i, ypos, 5 + i, bottom);
                        g.drawLine(52 - i, ypos, 52 - i, bottom);
                    }
                }
                
                int start2 = 55 + (fillStart - 1);
                
                for (int i = 0; i <= 11; i++) {
                    g.setColor(new Color(red + 5 * i, green + 5 * i, blue));
                    g.drawLine(11 + i, start2, 11 + i, bottom);
                }
                
                g.setColor(new Color(249, 244, 0));
                g.fillRect(23, start2, 5, maxFill - start2);
                
                for (int j = 0; j <= 9; j++) {
                    g.setColor(new Color(red + 5 * j, green + 5 * j, blue));
                    g.drawLine(46 - j, start2, 46 - j, bottom);
                }
                
                g.setColor(new Color(200, 196, 0));
                g.drawLine(38, start2, 38, bottom);
            }

        /* Fill above the collar. */
        } else {
            /* Get total volume height in pixels from the bottom. */
            final double collarHeight = 36;
            // Above 0.02375, each further 0.005 of fill maps to 36 rows. For example, fill 0.02625
            // gives height 18, base round(36 - 18) = 18, and the rectangle is 61 rows tall.
            final double fillRange = 0.005000000000000001;
            
            double height = ((fill - 0.02375) / 
                fillRange) * collarHeight;
            int base = (int) Math.round(collarHeight - height);
            
            g.setColor(new Color(nr, ng, nb));
            g.fillRect(12, base, 34, (int) height + 43);
            
            for (int i = 0; i <= 10; i++) {
                int r1 = nr - 5 * (i + 1);
                int g1 = ng - 5 * (i + 1);
                int b1 = nb - 5 * (i + 1);
                
                r1 = (r1 < 0 ? 0 : r1);
                g1 = (g1 < 0 ? 0 : g1);
                b1 = (b1 < 0 ? 0 : b1);
                
                g.setColor(new Color(r1, g1, b1));
                g.drawLine(22 - i, base - rsteps[i], 22 - i, bottom);
                g.drawLine(35 + i, base - rsteps[i], 35 + i, bottom);
            }
            
            g.setColor(dark);            
            g.setFont(lblFont);
            
            // Draws ticks for 19 through 25 at rows 75, 67, … 27. Only 20 and 25 get a label and a
            // long tick.
            for (int i = 1; i <= 7; i++) {                
                int num = 18 + i;

                int x1 = 0;
                int y = 75 - 8 * (i - 1);

                if (num % 5 == 0) {
                    x1 = 12;
                    String num2 = Integer.toString(num);
                    g.drawString(num2, 25 - 
                        g.getFontMetrics(lblFont).stringWidth(num2), y - 3);
                } else {
                    x1 = 35;
                }
                
                g.drawLine(x1, y, 45, y);                    
            }
        }
    }
    
    /**
     * {@inheritDoc}
     */
    public void paintLevel(Graphics g) {
        // Mode 1 draws a diagonal run of lines, one row up and one column left each. Their count
        // is the fraction of the volume between 0.0027 and the limit, times 27. For example,
        // halfway through that span gives round(13.5) = 14 lines.
        if (getMode() == 1) {
            
            double fill = getModel().getTotalVolume();
            double max = getModel().getEnvironmentLimit();
            
            if (fill > 0.0027) {                
                double vol = fill - 0.0027;
                int bubbles = (int) Math.round((vol / 
                    (max - 0.0027)) * 27.0);
                
                for (int i = 0; i < bubbles; i++) {
                    g.drawLine(31 - i, 35 - i, 41 - i, 35 - i);
                }
            }
                        
            if (fill > 0.000158) { 
                // Any fill above 0.000158 gives at least round(1.0) = 1 here, and the count is
                // capped at 10.
                double dilutions =  fill / 0.00158;
                int initBubbles = (int) Math.round(dilutions * 10.0);
                
                if (initBubbles > 10) {
                    initBubbles = 10;
                }
                
                // The cases fall through, so larger counts also draw every shorter line below
                // them. 10 draws rows 36..39, 5–9 draw rows 37..39, 3–4 draw rows 38..39, and 1–2
                // draw only row 39. For example, fill 0.0008 gives 5 and therefore three lines.
                switch (initBubbles) {
                    case 10:
                        g.drawLine(32, 36, 41, 36);
                    case 9:
                    case 8:
                    case 7:                    
                    case 6:
                    case 5:
                        // fall through...
                        g.drawLine(33, 37, 40, 37);
                    case 4:
                    case 3:
                        // fall through...
                        g.drawLine(34, 38, 39, 38);
                    case 2:
                    case 1:
                        // fall through...
                        g.drawLine(35, 39, 38, 39);
                }
            }
            
            if (fill >= 0.0002) {                
                g.drawLine(36, 40, 37, 40);
            }
            
        } else {

            // Other modes scale the clamped fill onto 0..46 rows and fill x 8..14 up from row 49.
            // For example, half the limit gives 23 visible rows starting at row 27.
            double fill = getModel().getTotalVolume();
            double max = getModel().getEnvironmentLimit();
            fill = (fill > max ? max : fill);
            
            int visible = (int) Math.round((fill / max) * 46.0);
            
            g.fillRect(8, Math.round(50 - visible), 7, Math.round(visible));
            
            // Bubbles.
            g.drawLine(8, 49 - visible, 8, 49 - visible);
            // The two dots sit one row above the filled column, at its left and right edges.
            g.drawLine(14, 49 - visible, 14, 49 - visible);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    public void paintTicks(Graphics g) {
        // Mode 1 draws five longer diagonal ticks along the tilted body and short marks between
        // them. Other modes draw vertical ticks along x 13..14.
        if (getMode() == 1) {
            g.drawLine(33, 33, 36, 30);
            g.drawLine(28, 27, 30, 25);
            g.drawLine(22, 22, 25, 19);
            g.drawLine(17, 16, 19, 14);
            g.drawLine(11, 11, 14, 8);
           
            g.drawLine(39, 35, 39, 35);
            g.drawLine(38, 33, 38, 33);
            g.drawLine(36, 32, 37, 31);
            g.drawLine(34, 29, 34, 29);
            g.drawLine(32, 28, 33, 27);
            g.drawLine(31, 26, 31, 26);
            
            g.drawLine(28, 24, 29, 23);
            g.drawLine(27, 22, 27, 22);
            g.drawLine(25, 21, 25, 21);
            g.drawLine(23, 18, 23, 18);
            g.drawLine(21, 17, 22, 16);
            g.drawLine(20, 15, 20, 15);
            g.drawLine(17, 13, 18, 12);
            g.drawLine(16, 11, 16, 11);
            g.drawLine(14, 10, 15, 9);
        } else {

            // Spatial.
            g.drawLine(13, 48, 13, 48);
            g.drawLine(13, 46, 13, 46);
            g.drawLine(13, 44, 14, 44);
            g.drawLine(11, 42, 14, 42);
            // Each outer pass draws short ticks at j, j-2, j-4 and j-6, then a long tick at j-8.
            // This puts long ticks at rows 32, 24, 16 and 8 after the one at row 42. The first
            // short tick of each later pass lands inside the previous long tick.
            int j = 40;
            for (int i = 0; i < 4; i++) {
                for (int h = 0; h < 4; h++) {
                    g.drawLine(13, j, 14, j);
                    j = j - 2;
                }
                g.drawLine(11, j, 14, j);
            }
        }
    }
    
    /**
     * {@inheritDoc}
     */
    public void paintFrame(Graphics g) {
        // The outline uses whatever colour g already has, and the shaded base follows it. Red and
        // green are reset before each gradient so that every paint starts from 189/186. Mode 1
        // advances 18 times, ending at 243/240.
        if (getMode() == 1) {
            g.drawLine(0, 7, 7, 0);
            g.drawLine(8, 1, 42, 35);
            g.drawLine(42, 36, 37, 41);
            g.drawLine(36, 41, 5, 10);
            g.drawLine(4, 9, 3, 9);
            g.drawLine(2, 8, 0, 8);
            red = 189;
            green = 186;
            
            g.setColor(new Color(red, green, blue));            
            g.drawLine(32, 38, 32, 38);
            advanceColor(g);
            g.drawLine(33, 37, 33, 39);
            advanceColor(g);
            g.drawLine(34, 36, 34, 40);
            advanceColor(g);

            g.drawLine(35, 35, 35, 42);
            g.drawLine(35, 45, 35, 49);
            advanceColor(g);
            g.drawLine(36, 36, 36, 48);
            advanceColor(g);
            g.drawLine(37, 37, 37, 47);
            advanceColor(g);
            g.drawLine(38, 32, 38, 33);
            g.drawLine(38, 38, 38, 46);
            advanceColor(g);
            g.drawLine(39, 31, 39, 34);
            g.drawLine(39, 39, 39, 45);
            advanceColor(g);
            g.drawLine(40, 31, 40, 35);
            g.drawLine(40, 39, 40, 44);
            advanceColor(g);
            g.drawLine(41, 32, 41, 36);
            g.drawLine(41, 38, 41, 43);
            advanceColor(g);
            g.drawLine(42, 33, 42, 42);
            advanceColor(g);
            g.drawLine(43, 34, 43, 41);
            advanceColor(g);
            g.drawLine(44, 34, 44, 40);
            advanceColor(g);
            g.drawLine(45, 35, 45, 39);
            advanceColor(g);
            g.drawLine(46, 35, 46, 38);
            advanceColor(g);
            g.drawLine(47, 34, 47, 37);
            advanceColor(g);
            g.drawLine(48, 34, 48, 36);
            advanceColor(g);
            g.drawLine(49, 34, 49, 35);
            advanceColor(g);
            g.drawLine(50, 34, 50, 34);
        } else {
            
            g.drawLine(5, 0, 15, 0);
            g.drawLine(16, 1, 16, 1);
            g.drawLine(15, 2, 15, 50);
            g.drawLine(14, 50, 7, 50);
            g.drawLine(7, 49, 7, 3);
            g.drawLine(6, 2, 5, 1);
            
            // This branch advances 22 times with the step of 3, ending at exactly 255/252, so the
            // clamp in advanceColor is not reached.
            red = 189;
            green = 186;
            
            g.setColor(new Color(red, green, blue));            
            g.drawLine(0, 54, 0, 54);            
            
            advanceColor(g);
            
            g.drawLine(1, 53, 1, 54);
            
            advanceColor(g);
            
            g.drawLine(2, 52, 2, 54);
            
            advanceColor(g);
            
            g.drawLine(3, 51, 3, 54);
            
            advanceColor(g);
            
            g.drawLine(4, 51, 4, 54);
            
            advanceColor(g);
            
            g.drawLine(5, 49, 5, 54);
            
            for (int i = 6; i <= 10; i++) {                
                advanceColor(g);    
                g.drawLine(i, 45, i, 54);
            }
            
            for (int i = 11; i <= 13; i++) {                
                advanceColor(g);
                g.drawLine(i, 51, i, 54);
            }
            
            for (int i = 14; i <= 16; i++) {                
                advanceColor(g);
                g.drawLine(i, 45, i, 54);
            }
            
            advanceColor(g);
            
            g.drawLine(17, 49, 17, 54);
            
            advanceColor(g);
            
            g.drawLine(18, 51, 18, 54);
            
            advanceColor(g);
            
            g.drawLine(19, 52, 19, 54);
            
            advanceColor(g);
            
            g.drawLine(20, 52, 20, 54);
            
            advanceColor(g);
            
            g.drawLine(21, 53, 21, 54);
            
            advanceColor(g);
            
            g.drawLine(22, 54, 22, 54);            
        }
    }
    
    /**
     * Because it updates the shared fields, each call continues from the previous one; callers
     * must reset red and green before a new gradient. Only values above 255 are clamped, and blue
     * passes through unchanged.
     */
    protected void advanceColor(Graphics g) {
        red += redStep;
        green += greenStep;
        
        red = (red > 255 ? 255 : red);
        green = (green > 255 ? 255 : green);
        
        g.setColor(new Color(red, green, blue));
    }

}
