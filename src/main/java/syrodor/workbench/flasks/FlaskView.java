/*
 * Draws a flask-shaped gauge for a Mixture in two shapes chosen by getMode(): in mode 1 a tilted
 * shape that fits in 72 by 72 pixels, and otherwise an upright shape that fits in 36 by 86 pixels,
 * with a narrow neck over a wide bulb. Two methods describe the shape with the same horizontal
 * bands: contains tests a point against them, and setMode builds a ContextMenu region from them.
 * paintLevel turns the mixture's volumes into a 0..100 percentage of the environment limit. It
 * passes that value to paintGraduation, which fills rows upward from the bottom, and to paintTick,
 * which draws one tapered row per call. paintScale and paintFrame draw a magnified liquid column
 * and the outline, and every drawing method reads getMode() to pick its coordinates.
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

/**
 * A gauge whose hit area, outline and liquid rows are all written as fixed pixel coordinates in
 * the view's own unscaled space.
 */
public class FlaskView extends GaugeBase {

    // Constructor.

    public FlaskView(Mixture mixture) {
        super(mixture);
        enabled.clear(3);

        // The two sizes match the extents of the bands in contains: 36 by 86 covers x 0..35 and y
        // 0..85 of the upright bands, and 72 by 72 covers x 0..71 and y 0..71 of the mode 1 bands.
        Dimension size1 = new Dimension(36, 86);
        Dimension size2 = new Dimension(72, 72);

        sizes[0] = size1;
        sizes[2] = size1;
        sizes[4] = size1;
        sizes[1] = size2;
        // The view starts at the upright size, the one stored at index 0.
        setSize(sizes[0]);

        styles[4] = Anchor.TOP_CENTER;
        styles[2] = Anchor.TOP_CENTER;
        styles[1] = Anchor.TOP_LEFT;

        shiftX[1] = -2;
        shiftY[1] = 15;

        setMinSize(new Dimension(16, 20));
        setSize2(new Dimension(60, 80));
        setSpacing(40);
    }

    // Methods (public).

    public boolean contains(int x, int y) {
        // Each clause is one horizontal band with inclusive bounds. It must cover the same pixels
        // as the rectangles in setMode. For example, Rectangle(3, 0, 8, 4) covers x 3..10 and y
        // 0..3.
        boolean result;
        int j = 0;

        // Mode 1 bands run from a small head at the top left, down a diagonal neck, to a round
        // bulb at the bottom right that is widest (x 34..71) at rows 45..55.
        if (getMode() == 1) {
            result =
                (x >= 3  && x <= 10 && y >= 0  && y <= 3)  ||
                (x >= 0  && x <= 15 && y >= 4  && y <= 10) ||
                (x >= 6  && x <= 22 && y >= 11 && y <= 17) ||
                (x >= 13 && x <= 29 && y >= 18 && y <= 24) ||
                (x >= 20 && x <= 36 && y >= 25 && y <= 31) ||
                (x >= 27 && x <= 46 && y >= 32 && y <= 34) ||
                (x >= 30 && x <= 63 && y >= 35 && y <= 38) ||
                (x >= 33 && x <= 69 && y >= 39 && y <= 44) ||
                (x >= 34 && x <= 71 && y >= 45 && y <= 55) ||
                (x >= 36 && x <= 69 && y >= 56 && y <= 63) ||
                (x >= 39 && x <= 61 && y >= 64 && y <= 68) ||
                (x >= 44 && x <= 56 && y >= 69 && y <= 71);
        } else {
            // The upright bands are a head (x 13..22, rows 0..5), a neck (x 14..21, rows 6..46),
            // and a bulb that widens to x 0..35 at rows 68..75 and narrows to x 3..32 at row 85. A
            // point outside every band, including any negative coordinate, gives false.
            result =
                (x >= 13 && x <= 22 && y >= 0  && y <= 5)  ||
                (x >= 14 && x <= 21 && y >= 6  && y <= 46) ||
                (x >= 9  && x <= 26 && y >= 47 && y <= 54) ||
                (x >= 4  && x <= 31 && y >= 55 && y <= 60) ||
                (x >= 1  && x <= 34 && y >= 61 && y <= 67) ||
                (x >= 0  && x <= 35 && y >= 68 && y <= 75) ||
                (x >= 1  && x <= 34 && y >= 76 && y <= 80) ||
                (x >= 3  && x <= 32 && y >= 81 && y <= 85);
        }

        return result;
    }

    /**
     * Rebuilds the shape from bands in local, unscaled pixels. The bands mirror contains, so a
     * change to one needs the same change to the other.
     */
    public void setMode(int level) {
        // This runs first because the branch below reads getMode(), which must already reflect the
        // new level.
        super.setMode(level);
        // A new menu on each call, so the rectangles of the previous mode are dropped rather than
        // added to.
        menu = new ContextMenu();

        if (getMode() == 1) {
            menu.addRect(new Rectangle(3, 0, 8, 4));
            menu.addRect(new Rectangle(0, 4, 16, 7));
            menu.addRect(new Rectangle(6, 11, 17, 7));
            menu.addRect(new Rectangle(13, 18, 17, 7));
            menu.addRect(new Rectangle(20, 25, 17, 7));
            menu.addRect(new Rectangle(27, 32, 20, 3));
            menu.addRect(new Rectangle(30, 35, 34, 4));
            menu.addRect(new Rectangle(33, 39, 37, 6));
            menu.addRect(new Rectangle(34, 45, 38, 11));
            menu.addRect(new Rectangle(36, 56, 34, 8));
            menu.addRect(new Rectangle(39, 64, 23, 5));
            menu.addRect(new Rectangle(44, 69, 13, 3));
        } else {
            // Each rectangle gives (left, top, width, height). For example, Rectangle(14, 6, 8,
            // 41) covers x 14..21 and y 6..46, the same pixels as the neck clause in contains.
            menu.addRect(new Rectangle(13, 0, 10, 6));
            menu.addRect(new Rectangle(14, 6, 8, 41));
            menu.addRect(new Rectangle(9, 47, 18, 8));
            menu.addRect(new Rectangle(4, 55, 28, 6));
            menu.addRect(new Rectangle(1, 61, 34, 7));
            menu.addRect(new Rectangle(0, 68, 36, 8));
            menu.addRect(new Rectangle(1, 76, 34, 5));
            menu.addRect(new Rectangle(3, 81, 30, 5));
        }

        // Applied once after all bands are added, so every band gets the same offset.
        menu.translate(getLeft(), getTop());
    }

    /**
     * Returns 25 whatever the mode or the mixture contents.
     */
    public int getLevelPixel() {
        return 25;
    }

    /**
     * Draws a magnified straight column: glass walls, a liquid block whose height follows the
     * total volume, shaded edge columns that curve up at the sides, and a "250" mark. All of it is
     * drawn in fixed coordinates that do not depend on getMode().
     */
    public void paintScale(Graphics g) {
        Color pen;
        // Selected and hovered both use the border colour. Only the idle state uses the foreground
        // colour.
        if (isSelected()) {
            pen = getBorderColor();
        } else if (isHovered()) {
            pen = getBorderColor();
        } else {
            pen = getForeground();
        }

        // The window background channels shade the glass columns, and the model colour channels
        // below shade the liquid.
        Color color = getWindow().getBackground();
        int r = color.getRed();
        int g2 = color.getGreen();
        int b = color.getBlue();

        color = getModel().getColor();
        int r2 = color.getRed();
        int g3 = color.getGreen();
        int b2 = color.getBlue();

        g.setColor(pen);
        // The outer walls stand at x 13 and x 44, reaching row 77. The fill and all the shading
        // lie between them.
        g.drawLine(13, 0, 13, 77);
        g.drawLine(44, 0, 44, 77);

        for (int j = 1; j <= 11; j++) {
            // The glass columns darken by 5 per step, up to 55 at j = 11, clamped at 0 because
            // Color rejects a negative component.
            g.setColor(new Color(Math.max(0, r - (j * 5)), Math.max(0, g2 - (j * 5)), Math.max(0, b - (j * 5))));
            // For j = 1 the columns are x 24 and x 33, and for j = 11 they are x 14 and x 43. The
            // outermost columns are therefore the darkest, and x 25..32 keep the plain background.
            g.drawLine(25 - j, 0, 25 - j, 77);
            g.drawLine(32 + j, 0, 32 + j, 77);
        }

        g.setColor(new Color(r2, g3, b2));

        // A linear map of total volume onto 0..78 rows. A volume equal to the subtracted constant
        // gives 0, and that constant plus the divisor gives 78. Values outside that span give a
        // scale below 0 or above 78.
        double scale = (getModel().getTotalVolume() - 0.24718) / 0.005959999999999965 * 78;

        // Example: a scale of 39.4 gives empty = round(38.6) = 39 and fill = 40, so the block
        // covers rows 39..78.
        int empty = (int) Math.round(78 - scale);
        int fill = ((int) scale) + 1;
        // One raise per liquid shade column, for j = 0..10. The outermost column starts 6 rows
        // above the flat surface, so the edges curve upward.
        int shift[] = { 0, 1, 1, 1, 1, 2, 2, 2, 3, 4, 6 };

        // The block spans x 14..43, the same columns the two shading loops darken.
        g.fillRect(14, empty, 30, fill);

        int rr;
        int gg;
        int bb;

        for (int j = 0; j <= 10; j++) {
            // The same 5-per-step darkening as the glass, from 5 at j = 0 to 55 at j = 10, clamped
            // at 0 by the checks below.
            rr = r2 - (j + 1) * 5;
            gg = g3 - (j + 1) * 5;
            bb = b2 - (j + 1) * 5;
            if (rr < 0)
                rr = 0;
            if (gg < 0)
                gg = 0;
            if (bb < 0)
                bb = 0;

            g.setColor(new Color(rr, gg, bb));

            // Only columns whose raised top lies above row 78 are drawn. With empty = 78, the j =
            // 0 column (shift 0) is skipped, but j = 1 still draws rows 77..78.
            if (empty - shift[j] < 78) {
                g.drawLine(24 - j, empty - shift[j], 24 - j, 78);
                g.drawLine(33 + j, empty - shift[j], 33 + j, 78);
            }
        }

        g.setColor(pen);
        // The label and its line use the pen colour, so they sit on top of the liquid.
        g.setFont(new Font("Arial", Font.PLAIN, 9));
        g.drawString("250", 22, 37);
        g.drawLine(14, 40, 43, 40);
    }

    public void paintLevel(Graphics g) {
        // Below 5/25000 (0.0002) of liquid, no graduation is drawn from the total volume.
        if (getModel().getLiquidVolume() > (5d/25000)) {
            // A rounded percentage of the environment limit. For example, a total of 0.3 against a
            // limit of 0.6 gives 50.
            int level = ((int) Math.round(getModel().getTotalVolume() * 100 / getModel()
                    .getEnvironmentLimit()));

            if (getMode() != 1) {
                // The raise to 2 is needed because the upright switch in paintGraduation returns
                // without drawing for values below 2.
                if (level < 2)
                    level = 2;
            } else {
                // In mode 1 the bottom row is drawn here, so it shows even when the level is 0 and
                // paintGraduation's default case returns.
                g.drawLine(48, 70, 54, 70);
            }

            if (level > 100)
                level = 100;

            // paintGraduation sets no colour, so this pass draws in whatever colour g already
            // holds.
            paintGraduation(g, level);
        }

        double volume = 0;
        double amount = 0;

        // volume adds up getMoles and amount adds up getVolume over the solvents. The branch below
        // is gated on the first sum, and the bar height comes from the second.
        for (int i = 0; i < getModel().getSolventCount(); i++) {
            Component comp = getModel().getSolvent(i);
            volume += comp.getMoles();
            amount += comp.getVolume();
        }

        if (volume > 0) {
            // The incoming colour is saved and restored at the end, so later drawing is not left
            // in the display colour.
            Color pen = g.getColor();
            g.setColor(getModel().getDisplayColor());

            int level = ((int) Math.round(amount * 100 / getModel().getEnvironmentLimit()));

            if (level > 100)
                level = 100;

            // The taper is 4 levels tall with 1-level steps in mode 1, and 8 levels tall with
            // 2-level steps otherwise.
            int skip = 4;
            int width = 1;

            if (getMode() != 1) {
                skip = 8;
                width = 2;
            }

            // Example in the upright mode: a level of 50 becomes 54. The graduation fills from 46
            // down, and ticks are drawn at 54, 52, 50 and 48 with marks 1..4.
            if (level > 0)
                level += skip / 2;

            // A level of 0 passes -skip, which paintGraduation's default case ignores. The tick
            // loop then does not run either.
            paintGraduation(g, level - skip);

            int j = 1;
            // At most four ticks are drawn, each one level step lower and one mark wider. Together
            // they form a wedge that widens down toward the filled rows.
            while (level > 0 && j < 5) {
                paintTick(g, level, j);
                level -= width;
                j++;
            }

            g.setColor(pen);
        }
    }

    /**
     * Fills the shape from a top row chosen by level down to the bottom. In mode 1 the levels are
     * 1..93, and otherwise 2..94. Larger values first fill part of the neck from the amount and
     * capacity, then fill the whole bulb. Smaller values draw nothing.
     */
    public void paintGraduation(Graphics g, int level) {
        double amount = getModel().getTotalVolume();
        double capacity = getModel().getEnvironmentLimit();

        if (getMode() == 1) {
            // Rows 34 and 35 join the bulb to the neck before the diagonal neck fill.
            if (level > 93) {
                g.drawLine(30, 34, 40, 34);
                g.drawLine(31, 35, 46, 35);

                // The share of the range between the constant and capacity, scaled to 0..23 steps.
                // An amount below the constant gives a negative fill, and the loop draws nothing.
                int fill = (int) Math.round((amount - 0.24121) / (capacity - 0.24121) * 23);
                
                for (int j = 0; j <= fill; j++) {
                    // Each step moves one pixel up and one pixel left, following the diagonal
                    // neck. A fill of 23 reaches row 10.
                    g.drawLine(29 - j, 33 - j, 37 - j, 33 - j);
                }

                // The bulb is then filled from its top case down.
                level = 93;
            }

            // Each level falls through and also fills every row below it.
            switch (level) {
            // Level 1 skips every bulb row and draws only the three bottom rows after the switch.
            case 1:
                break;

            case 93:
                g.drawLine(32, 36, 55, 36);

            case 91:
            case 92:
                g.drawLine(33, 37, 59, 37);

            case 89:
            case 90:
                g.drawLine(34, 38, 61, 38);

            case 86:
            case 87:
            case 88:
                g.drawLine(34, 39, 63, 39);

            case 83:
            case 84:
            case 85:
                g.drawLine(34, 40, 64, 40);

            case 80:
            case 81:
            case 82:
                g.drawLine(35, 41, 65, 41);

            case 77:
            case 78:
            case 79:
                g.drawLine(35, 42, 66, 42);

            case 74:
            case 75:
            case 76:
                g.drawLine(35, 43, 67, 43);

            case 71:
            case 72:
            case 73:
                g.drawLine(35, 44, 68, 44);

            case 67:
            case 68:
            case 69:
            case 70:
                g.drawLine(35, 45, 68, 45);

            case 63:
            case 64:
            case 65:
            case 66:
                g.drawLine(35, 46, 69, 46);

            case 59:
            case 60:
            case 61:
            case 62:
                g.drawLine(36, 47, 69, 47);

            case 56:
            case 57:
            case 58:
                g.drawLine(36, 48, 70, 48);

            case 52:
            case 53:
            case 54:
            case 55:
                g.drawLine(36, 49, 70, 49);

            case 48:
            case 49:
            case 50:
            case 51:
                g.drawLine(36, 50, 70, 50);

            case 44:
            case 45:
            case 46:
            case 47:
                g.drawLine(36, 51, 70, 51);

            case 40:
            case 41:
            case 42:
            case 43:
                g.drawLine(36, 52, 70, 52);

            case 36:
            case 37:
            case 38:
            case 39:
                g.drawLine(36, 53, 70, 53);

            case 32:
            case 33:
            case 34:
            case 35:
                g.drawLine(36, 54, 70, 54);

            case 29:
            case 30:
            case 31:
                g.drawLine(36, 55, 69, 55);

            case 25:
            case 26:
            case 27:
            case 28:
                g.drawLine(37, 56, 68, 56);

            case 22:
            case 23:
            case 24:
                g.drawLine(37, 57, 67, 57);

            case 19:
            case 20:
            case 21:
                g.drawLine(37, 58, 66, 58);

            case 16:
            case 17:
            case 18:
                g.drawLine(37, 59, 65, 59);

            case 13:
            case 14:
            case 15:
                g.drawLine(38, 60, 64, 60);

            case 11:
            case 12:
                g.drawLine(38, 61, 63, 61);

            case 9:
            case 10:
                g.drawLine(39, 62, 62, 62);

            case 7:
            case 8:
                g.drawLine(39, 63, 61, 63);

            case 5:
            case 6:
                g.drawLine(40, 64, 60, 64);

            case 4:
                g.drawLine(41, 65, 59, 65);

            case 3:
                g.drawLine(42, 66, 58, 66);

            case 2:
                g.drawLine(43, 67, 57, 67);
                break;

            // Every value from 1 to 93 has a case and larger values were set to 93, so this is
            // reached only for 0 or negative levels, which draw nothing.
            default:
                return;
            }

            // Reached after any break, so every level from 1 to 93 ends with these three bottom
            // rows.
            g.drawLine(44, 68, 56, 68);
            g.drawLine(46, 69, 55, 69);
            g.drawLine(48, 70, 54, 70);
        } else {
            // Rows 47..49 close the bottom of the neck before the neck column is filled.
            if (level > 94) {
                g.drawLine(14, 47, 21, 47);
                g.drawLine(14, 48, 21, 48);
                g.drawLine(13, 49, 22, 49);

                // The share of the range between the constant and capacity, scaled to 0..40 rows
                // of the neck. For example, an amount equal to capacity gives 40.
                double fill = (amount - 0.24372) / (capacity - 0.24372) * 40;

                // The neck column spans x 15..20. With a fill of 40 the block covers rows 7..47.
                g.fillRect(15, (int) Math.round(47 - fill), 6, ((int) fill) + 1);
                // Single pixels at both sides, one row above the block, round its top corners.
                g.drawLine(15, (int) Math.round(46 - fill), 15, (int) Math
                        .round(46 - fill));
                g.drawLine(20, (int) Math.round(46 - fill), 20, (int) Math
                        .round(46 - fill));

                level = 94;
            }

            // Each level falls through and also fills every row below it.
            switch (level) {
            // Levels 2 and 3 draw only row 84, which comes after the switch.
            case 2:
            case 3:
                break;

            case 94:
                g.drawLine(13, 50, 22, 50);
                g.drawLine(12, 51, 23, 51);
                g.drawLine(11, 52, 24, 52);

            case 93:
                g.drawLine(10, 53, 25, 53);

            case 92:
                g.drawLine(10, 54, 25, 54);

            case 91:
                g.drawLine(9, 55, 26, 55);

            case 90:
                g.drawLine(8, 56, 27, 56);

            case 89:
                g.drawLine(7, 57, 28, 57);

            case 87:
            case 88:
                g.drawLine(6, 58, 29, 58);

            case 85:
            case 86:
                g.drawLine(5, 59, 30, 59);

            case 83:
            case 84:
                g.drawLine(5, 60, 30, 60);

            case 81:
            case 82:
                g.drawLine(4, 61, 31, 61);

            case 78:
            case 79:
            case 80:
                g.drawLine(3, 62, 32, 62);

            case 75:
            case 76:
            case 77:
                g.drawLine(3, 63, 32, 63);

            case 72:
            case 73:
            case 74:
                g.drawLine(2, 64, 33, 64);

            case 68:
            case 69:
            case 70:
            case 71:
                g.drawLine(2, 65, 33, 65);

            case 65:
            case 66:
            case 67:
                g.drawLine(2, 66, 33, 66);

            case 61:
            case 62:
            case 63:
            case 64:
                g.drawLine(2, 67, 33, 67);

            case 58:
            case 59:
            case 60:
                g.drawLine(1, 68, 34, 68);

            case 54:
            case 55:
            case 56:
            case 57:
                g.drawLine(1, 69, 34, 69);

            case 50:
            case 51:
            case 52:
            case 53:
                g.drawLine(1, 70, 34, 70);

            case 46:
            case 47:
            case 48:
            case 49:
                g.drawLine(1, 71, 34, 71);

            case 42:
            case 43:
            case 44:
            case 45:
                g.drawLine(1, 72, 34, 72);

            case 38:
            case 39:
            case 40:
            case 41:
                g.drawLine(1, 73, 34, 73);

            case 34:
            case 35:
            case 36:
            case 37:
                g.drawLine(1, 74, 34, 74);

            case 30:
            case 31:
            case 32:
            case 33:
                g.drawLine(1, 75, 34, 75);

            case 26:
            case 27:
            case 28:
            case 29:
                g.drawLine(2, 76, 33, 76);

            case 23:
            case 24:
            case 25:
                g.drawLine(2, 77, 33, 77);

            case 19:
            case 20:
            case 21:
            case 22:
                g.drawLine(2, 78, 33, 78);

            case 16:
            case 17:
            case 18:
                g.drawLine(3, 79, 32, 79);

            case 13:
            case 14:
            case 15:
                g.drawLine(3, 80, 32, 80);

            case 10:
            case 11:
            case 12:
                g.drawLine(4, 81, 31, 81);

            case 7:
            case 8:
            case 9:
                g.drawLine(4, 82, 31, 82);

            case 4:
            case 5:
            case 6:
                g.drawLine(5, 83, 30, 83);
                // The break leaves the bottom row (84) to the line after the switch. Row 85 is
                // drawn by paintFrame.
                break;

            default:
                // Levels 2 to 94 all have a case, so only values of 1 or below reach this, and
                // they draw nothing.
                return;
            }

            g.drawLine(6, 84, 29, 84);
        }
    }

    /**
     * Draws one row for the given level, spreading outward from the centre by 2, 3 or 4 pixels per
     * mark on each side. Example, mode 1: level 45 with mark 2 draws row 51 from x 44 to x 61.
     * Levels with no case (above 80, or below 1 in mode 1 and below 2 otherwise) draw nothing.
     */
    public void paintTick(Graphics g, int level, int mark) {
        if (getMode() == 1) {
            switch (level) {
            case 80:
                g.drawLine(47 - (3 * mark), 41, 51 + (3 * mark), 41);
                break;

            case 77:
            case 78:
            case 79:
                g.drawLine(47 - (3 * mark), 42, 54 + (3 * mark), 42);
                break;

            case 74:
            case 75:
            case 76:
                g.drawLine(51 - (4 * mark), 43, 49 + (4 * mark), 43);
                break;

            case 71:
            case 72:
            case 73:
                g.drawLine(52 - (4 * mark), 44, 51 + (4 * mark), 44);
                break;

            case 67:
            case 68:
            case 69:
            case 70:
                g.drawLine(52 - (4 * mark), 45, 52 + (4 * mark), 45);
                break;

            case 63:
            case 64:
            case 65:
            case 66:
                g.drawLine(51 - (4 * mark), 46, 53 + (4 * mark), 46);
                break;

            case 59:
            case 60:
            case 61:
            case 62:
                g.drawLine(53 - (4 * mark), 47, 52 + (4 * mark), 47);
                break;

            case 56:
            case 57:
            case 58:
                g.drawLine(52 - (4 * mark), 48, 54 + (4 * mark), 48);
                break;

            case 52:
            case 53:
            case 54:
            case 55:
                g.drawLine(53 - (4 * mark), 49, 54 + (4 * mark), 49);
                break;

            case 48:
            case 49:
            case 50:
            case 51:
                g.drawLine(52 - (4 * mark), 50, 54 + (4 * mark), 50);
                break;

            case 44:
            case 45:
            case 46:
            case 47:
                g.drawLine(52 - (4 * mark), 51, 53 + (4 * mark), 51);
                break;

            case 40:
            case 41:
            case 42:
            case 43:
                g.drawLine(52 - (4 * mark), 52, 52 + (4 * mark), 52);
                break;

            case 36:
            case 37:
            case 38:
            case 39:
                g.drawLine(54 - (4 * mark), 53, 52 + (4 * mark), 53);
                break;

            case 32:
            case 33:
            case 34:
            case 35:
                g.drawLine(53 - (4 * mark), 54, 53 + (4 * mark), 54);
                break;

            case 29:
            case 30:
            case 31:
                g.drawLine(52 - (4 * mark), 55, 52 + (4 * mark), 55);
                break;

            case 25:
            case 26:
            case 27:
            case 28:
                g.drawLine(49 - (3 * mark), 56, 54 + (3 * mark), 56);
                break;

            case 22:
            case 23:
            case 24:
                g.drawLine(51 - (3 * mark), 57, 55 + (3 * mark), 57);
                break;

            case 19:
            case 20:
            case 21:
                g.drawLine(49 - (3 * mark), 58, 54 + (3 * mark), 58);
                break;

            case 16:
            case 17:
            case 18:
                g.drawLine(48 - (3 * mark), 59, 53 + (3 * mark), 59);
                break;

            case 13:
            case 14:
            case 15:
                g.drawLine(49 - (3 * mark), 60, 52 + (3 * mark), 60);
                break;

            case 11:
            case 12:
                g.drawLine(49 - (3 * mark), 61, 50 + (3 * mark), 61);
                break;

            case 9:
            case 10:
                g.drawLine(48 - (2 * mark), 62, 53 + (2 * mark), 62);
                break;

            case 7:
            case 8:
                g.drawLine(47 - (2 * mark), 63, 53 + (2 * mark), 63);
                break;

            case 5:
            case 6:
                g.drawLine(48 - (2 * mark), 64, 50 + (2 * mark), 64);
                break;

            case 4:
                g.drawLine(50 - (2 * mark), 65, 50 + (2 * mark), 65);
                break;

            case 3:
                g.drawLine(51 - (2 * mark), 66, 50 + (2 * mark), 66);
                break;

            case 2:
                g.drawLine(52 - (2 * mark), 67, 49 + (2 * mark), 67);
                break;

            case 1:
                // Level 1 widens row 68 by one pixel per mark and also draws the fixed rows 69 and
                // 70.
                g.drawLine(48 - mark, 68, 52 + mark, 68);
                g.drawLine(46, 69, 55, 69);
                g.drawLine(48, 70, 54, 70);
                break;

            default:
                break;
            }
        } else {
            // Upright levels 2..80 map to rows 84 up to 62 of the bulb.
            switch (level) {
            case 78:
            case 79:
            case 80:
                g.drawLine(15 - (3 * mark), 62, 20 + (3 * mark), 62);
                break;

            case 75:
            case 76:
            case 77:
                g.drawLine(16 - (3 * mark), 63, 19 + (3 * mark), 63);
                break;

            case 72:
            case 73:
            case 74:
                g.drawLine(15 - (3 * mark), 64, 21 + (3 * mark), 64);
                break;

            case 68:
            case 69:
            case 70:
            case 71:
                g.drawLine(14 - (3 * mark), 65, 20 + (3 * mark), 65);
                break;

            case 65:
            case 66:
            case 67:
                g.drawLine(15 - (3 * mark), 66, 20 + (3 * mark), 66);
                break;

            case 61:
            case 62:
            case 63:
            case 64:
                g.drawLine(14 - (3 * mark), 67, 19 + (3 * mark), 67);
                break;

            case 58:
            case 59:
            case 60:
                g.drawLine(18 - (4 * mark), 68, 17 + (4 * mark), 68);
                break;

            case 54:
            case 55:
            case 56:
            case 57:
                g.drawLine(17 - (4 * mark), 69, 18 + (4 * mark), 69);
                break;

            case 50:
            case 51:
            case 52:
            case 53:
                g.drawLine(17 - (4 * mark), 70, 18 + (4 * mark), 70);
                break;

            case 46:
            case 47:
            case 48:
            case 49:
                g.drawLine(19 - (4 * mark), 71, 18 + (4 * mark), 71);
                break;

            case 42:
            case 43:
            case 44:
            case 45:
                g.drawLine(18 - (4 * mark), 72, 18 + (4 * mark), 72);
                break;

            case 38:
            case 39:
            case 40:
            case 41:
                g.drawLine(18 - (4 * mark), 73, 17 + (4 * mark), 73);
                break;

            case 34:
            case 35:
            case 36:
            case 37:
                g.drawLine(17 - (4 * mark), 74, 17 + (4 * mark), 74);
                break;

            case 30:
            case 31:
            case 32:
            case 33:
                g.drawLine(17 - (4 * mark), 75, 17 + (4 * mark), 75);
                break;

            case 26:
            case 27:
            case 28:
            case 29:
                g.drawLine(14 - (3 * mark), 76, 20 + (3 * mark), 76);
                break;

            case 23:
            case 24:
            case 25:
                g.drawLine(15 - (3 * mark), 77, 20 + (3 * mark), 77);
                break;

            case 19:
            case 20:
            case 21:
            case 22:
                g.drawLine(15 - (3 * mark), 78, 21 + (3 * mark), 78);
                break;

            case 16:
            case 17:
            case 18:
                g.drawLine(16 - (3 * mark), 79, 20 + (3 * mark), 79);
                break;

            case 13:
            case 14:
            case 15:
                g.drawLine(15 - (3 * mark), 80, 19 + (3 * mark), 80);
                break;

            case 10:
            case 11:
            case 12:
                g.drawLine(16 - (3 * mark), 81, 19 + (3 * mark), 81);
                break;

            case 7:
            case 8:
            case 9:
                g.drawLine(17 - (3 * mark), 82, 18 + (3 * mark), 82);
                break;

            case 4:
            case 5:
            case 6:
                g.drawLine(18 - (3 * mark), 83, 18 + (3 * mark), 83);
                break;

            case 2:
            case 3:
                g.drawLine(18 - (3 * mark), 84, 17 + (3 * mark), 84);
                break;

            default:
                break;
            }
        }
    }

    /**
     * One short mark, on the diagonal neck in mode 1 and across the upright neck otherwise, in g's
     * current colour.
     */
    public void paintTicks(Graphics g) {
        if (getMode() == 1) {
            g.drawLine(19, 22, 22, 19);
        } else {
            g.drawLine(15, 26, 20, 26);
        }
    }

    /**
     * Traces the outline pixel by pixel. It sits on the outer edge of the same bands that contains
     * and setMode use, so a change to the shape needs all three changed.
     */
    public void paintFrame(Graphics g) {
        if (getMode() == 1) {
            g.drawLine(1, 5, 5, 1);
            g.drawLine(6, 0, 7, 0);
            g.drawLine(8, 1, 10, 3);
            g.drawLine(10, 5, 38, 33);
            g.drawLine(39, 33, 40, 33);
            g.drawLine(41, 34, 46, 34);
            g.drawLine(47, 35, 55, 35);
            g.drawLine(56, 36, 59, 36);
            g.drawLine(60, 37, 61, 37);
            g.drawLine(62, 38, 63, 38);
            g.drawLine(64, 39, 68, 43);
            g.drawLine(69, 44, 69, 45);
            g.drawLine(70, 46, 70, 47);
            g.drawLine(71, 48, 71, 54);
            g.drawLine(70, 55, 55, 70);
            g.drawLine(54, 71, 48, 71);
            g.drawLine(47, 70, 46, 70);
            g.drawLine(45, 69, 44, 69);
            g.drawLine(43, 68, 39, 64);
            g.drawLine(38, 63, 38, 62);
            g.drawLine(37, 61, 37, 60);
            g.drawLine(36, 59, 36, 56);
            g.drawLine(35, 55, 35, 47);
            g.drawLine(34, 46, 34, 41);
            g.drawLine(33, 40, 33, 38);
            g.drawLine(32, 37, 5, 10);
            g.drawLine(3, 10, 1, 8);
            g.drawLine(0, 7, 0, 6);
        } else {
            // The upright outline is symmetric: each left segment is paired with a mirrored right
            // segment. For example, the neck walls at x 14 and x 21 over rows 6..46 match the neck
            // band.
            g.drawLine(14, 0, 21, 0);

            g.drawLine(13, 1, 13, 5);
            g.drawLine(22, 1, 22, 5);

            g.drawLine(14, 6, 14, 46);
            g.drawLine(21, 6, 21, 46);

            g.drawLine(13, 47, 13, 48);
            g.drawLine(22, 47, 22, 48);

            g.drawLine(12, 49, 12, 50);
            g.drawLine(23, 49, 23, 50);

            g.drawLine(11, 51, 10, 52);
            g.drawLine(24, 51, 25, 52);

            g.drawLine(9, 53, 9, 54);
            g.drawLine(26, 53, 26, 54);

            g.drawLine(8, 55, 5, 58);
            g.drawLine(27, 55, 30, 58);

            g.drawLine(4, 59, 4, 60);
            g.drawLine(31, 59, 31, 60);

            g.drawLine(3, 61, 3, 61);
            g.drawLine(32, 61, 32, 61);

            g.drawLine(2, 62, 2, 63);
            g.drawLine(33, 62, 33, 63);

            g.drawLine(1, 64, 1, 67);
            g.drawLine(34, 64, 34, 67);

            g.drawLine(0, 68, 0, 75);
            g.drawLine(35, 68, 35, 75);

            g.drawLine(1, 76, 1, 78);
            g.drawLine(34, 76, 34, 78);

            g.drawLine(2, 79, 2, 80);
            g.drawLine(33, 79, 33, 80);

            g.drawLine(3, 81, 3, 82);
            g.drawLine(32, 81, 32, 82);

            g.drawLine(4, 83, 5, 84);
            g.drawLine(31, 83, 30, 84);

            // The bottom edge, row 85 from x 6 to x 29, lies inside the band x 3..32 at rows
            // 81..85.
            g.drawLine(6, 85, 29, 85);
        }
    }

}
