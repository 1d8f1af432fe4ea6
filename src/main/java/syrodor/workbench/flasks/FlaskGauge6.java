/*
 * Draws a volume gauge for a Mixture: a tilted-tube shape when the mode is 1, an upright-tube
 * shape in every other mode, and a larger scale that ignores the mode. Each paint method reads the
 * model's total volume and environment limit at call time. contains and the menu rectangles built
 * in setMode describe the same outline, so they must be edited together. paintFrame and
 * advanceColor share the red and green fields as a running gradient color, which paintFrame resets
 * before each sweep.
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

public class FlaskGauge6 extends GaugeBase {

    /**
     * Running gradient color written by paintFrame and advanceColor. Nothing in this class changes
     * blue, so it stays 0.
     */
    private int red = 0;
    private int green = 0;
    private int blue = 0;

    /**
     * Static and not final, so every instance of this class shares the step, and changing it
     * alters the gradient of all of them.
     */
    private static int redStep = 3;

    private static int greenStep = 3;

    public FlaskGauge6(Mixture model) {
        super(model);

        enabled.clear(3);

        // The 27x68 size serves slots 0, 2 and 4 and matches the upright outline's extent in
        // contains (x 0 to 26, y 0 to 67). The 62x61 size in slot 1 matches the tilted outline's
        // extent (x up to 61, y up to 60).
        Dimension size0 = new Dimension(27, 68);
        Dimension size1 = new Dimension(62, 61);

        sizes[0] = size0;
        sizes[2] = size0;
        sizes[4] = size0;
        sizes[1] = size1;

        setSize(sizes[0]);

        styles[4] = Anchor.TOP_CENTER;
        styles[2] = Anchor.TOP_CENTER;
        styles[1] = Anchor.TOP_LEFT;

        shiftX[1] = -2;
        shiftY[1] = 13;

        setMinSize(new Dimension(15, 17));
        setSize2(new Dimension(60, 80));
        setSpacing(40);

    }

    /**
     * Hit test in gauge-local pixels as a union of bands, with bounds inclusive at both ends. Mode
     * 1 uses thirteen bands that step right and down along the tilted tube. Other modes use four
     * bands: the rim, the body, a wider lower part and the base.
     */
    public boolean contains(int x, int y) {
        if (getMode() == 1) {
            // Figure out a simple set of rectangles that cover the test tube.
            return ((x >= 4 && x <= 12 && y >= 0 && y <= 4) ||
                    (x >= 0 && x <= 17 && y >= 5 && y <= 9) ||
                    (x >= 3 && x <= 22 && y >= 10 && y <= 14) ||
                    (x >= 9 && x <= 27 && y >= 15 && y <= 19) ||
                    (x >= 14 && x <= 32 && y >= 20 && y <= 24) ||
                    (x >= 19 && x <= 37 && y >= 25 && y <= 29) ||
                    (x >= 24 && x <= 42 && y >= 30 && y <= 34) ||
                    (x >= 29 && x <= 46 && y >= 35 && y <= 38) ||
                    (x >= 33 && x <= 51 && y >= 39 && y <= 41) ||
                    (x >= 36 && x <= 61 && y >= 42 && y <= 46) ||
                    (x >= 40 && x <= 56 && y >= 47 && y <= 52) ||
                    (x >= 43 && x <= 50 && y >= 53 && y <= 56) ||
                    (x >= 43 && x <= 46 && y >= 57 && y <= 60));
        } else {
            // Example: point (13, 30) falls in the body band (x 8 to 18, y 4 to 55), so it is
            // inside, while (3, 30) lies outside every band.
            return ((x >= 6 && x <= 19 && y >= 0 && y <= 3) ||
                    (x >= 8 && x <= 18 && y >= 4 && y <= 55) ||
                    (x >= 6 && x <= 20 && y >= 56 && y <= 63) ||
                    (x >= 0 && x <= 26 && y >= 64 && y <= 67));
        }
    }

    /**
     * Builds a new context menu on each mode change and discards the old one, so the menu areas
     * follow the current outline.
     */
    public void setMode(int mode) {
        super.setMode(mode);

        menu = new ContextMenu();

        if (getMode() == 1) {
            // Each Rectangle is a contains band turned into width and height as right minus left
            // plus one. For example, band x 4 to 12, y 0 to 4 becomes (4, 0, 9, 5), so both lists
            // must change together.
            menu.addRect(new Rectangle(4, 0, 9, 5));
            menu.addRect(new Rectangle(0, 5, 18, 5));
            menu.addRect(new Rectangle(3, 10, 20, 5));
            menu.addRect(new Rectangle(9, 15, 19, 5));
            menu.addRect(new Rectangle(14, 20, 19, 5));
            menu.addRect(new Rectangle(19, 25, 19, 5));
            menu.addRect(new Rectangle(24, 30, 19, 5));
            menu.addRect(new Rectangle(29, 35, 18, 4));
            menu.addRect(new Rectangle(33, 39, 19, 3));
            menu.addRect(new Rectangle(36, 42, 26, 5));
            menu.addRect(new Rectangle(40, 47, 17, 6));
            menu.addRect(new Rectangle(43, 53, 14, 4));
            menu.addRect(new Rectangle(43, 57, 4, 4));
        } else {
            menu.addRect(new Rectangle(6, 0, 14, 4));
            menu.addRect(new Rectangle(8, 4, 11, 52));
            menu.addRect(new Rectangle(6, 56, 15, 8));
            menu.addRect(new Rectangle(0, 64, 27, 4));
        }

        // The rectangles are built in local coordinates and then shifted by the gauge's left and
        // top offsets once all of them are added.
        menu.translate(getLeft(), getTop());
    }

    /**
     * Volume is capped at the environment limit and then kept within [0.0105, 0.048]. 0.0105 maps
     * to 52. Divided by the 0.0375 span, 0.048 maps to 52-50 = 2.
     */
    public int getLevelPixel() {
        double lvl = getModel().getTotalVolume();
        double max = getModel().getEnvironmentLimit();
        // The model's limit caps the volume first, so a limit below 0.0105 yields 52 whatever the
        // volume.
        double clamped = lvl > max ? max : lvl;
        if (clamped < 0.0105) {
            clamped = 0.0105;
        } else if (clamped >= 0.048) {
            clamped = 0.048;
        }
        // Example: volume 0.03 gives (0.03 - 0.0105) / 0.0375 = 0.52, and 0.52 times 50 is 26, so
        // the result is 52 - 26 = 26. The clamping keeps the result between 2 and 52.
        return 52 - (int)Math.round((clamped - 0.0105) / 0.0375 * 50.0);
    }

    /**
     * Picks one of three layouts by total volume. Below 0.0105 a short bar rises over a fixed
     * scale and base. From 0.0105 up to 0.048 a fixed column sits under a scale that scrolls with
     * the volume. At or above 0.048 a taller bar sits under a fixed upper scale.
     */
    public void paintScale(Graphics g) {
        // Highlighted takes precedence over selected, which takes precedence over the plain
        // foreground.
        Color myColor;
        if (isHighlighted())
            myColor = getShadowColor();
        else if (isSelected())
            myColor = getBorderColor();
        else
            myColor = getForeground();

        Color back = getWindow().getBackground();
        int red_s = back.getRed();
        int green_s = back.getGreen();
        int blue_s = back.getBlue();

        Color dye = getModel().getColor();
        int red_l = dye.getRed();
        int green_l = dye.getGreen();
        int blue_l = dye.getBlue();

        g.setColor(myColor);
        g.drawLine(9, 0, 9, 77);
        g.drawLine(49, 0, 49, 77);

        for (int i = 1; i <= 13; i++) {
            // Each channel of the owner's background drops by up to 13*4 = 52 here, and Color
            // rejects components below 0, so each channel is clamped at 0.
            g.setColor(new Color(Math.max(0, red_s - i * 4), Math.max(0, green_s - i * 4),
                    Math.max(0, blue_s - i * 4)));
            // The paired columns at 23 - i and 35 + i shade outward symmetrically and grow darker
            // toward x 10 and x 48.
            g.drawLine(23 - i, 0, 23 - i, 77);
            g.drawLine(35 + i, 0, 35 + i, 77);
        }

        double lvl = getModel().getTotalVolume();

        // Raises the top of each shaded column by 0 to 8 pixels as it moves outward. It is indexed
        // by column i from 0 to 13, so its 14 entries must match the 14-column shading loops.
        final int shadow_delta[] = {0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 4, 5, 6, 8};

        // With i up to 13 times step, or up to 10 times step + 1, red stays at most 246 and green
        // at most 241. Both are inside Color's 0 to 255 range.
        final int r0 = 194, g0 = 189, b0 = 0;
        final int step = 4;

        final int sc10_delta[] = {1, 3, 11, 20, 27};

        int tmp, label_len;

        Font font = new Font("Arial", Font.PLAIN, 9);
        FontMetrics fm = g.getFontMetrics(font);

        if (lvl < 0.0105) {
            // Example: volume 0.00525 gives steps 21, so bar_start_y is 57 and the fill is 22
            // pixels tall, reaching y 78. The bar approaches 42 pixels as the volume nears 0.0105.
            double steps = lvl / 0.0105 * 42.0;
            int bar_start_y = (int)Math.round(78.0 - steps);
            g.setColor(new Color(red_l, green_l, blue_l));
            g.fillRect(10, bar_start_y, 39, (int)steps + 1);

            // At or below 0.00003 the shaded columns are skipped, leaving only the thin bar.
            if (lvl > 0.00003) {
                for (int i = 0; i < 14; i++) {
                    // Each column darkens the dye by 4 more per channel, clamped at 0 because
                    // Color rejects negative components.
                    int r = red_l - step * (i + 1);
                    int gr = green_l - step * (i + 1);
                    int b = blue_l - step * (i + 1);
                    r = r < 0 ? 0 : r;
                    gr = gr < 0 ? 0 : gr;
                    b = b < 0 ? 0 : b;

                    g.setColor(new Color(r, gr, b));
                    g.drawLine(23 - i, bar_start_y - shadow_delta[i], 23 - i, 78);
                    g.drawLine(35 + i, bar_start_y - shadow_delta[i], 35 + i, 78);
                }
            }

            g.setColor(myColor);
            g.setFont(font);
            int x1 = 0, x2 = 0;
            // Fixed ticks every 4 pixels from y 74 up to y 2. Every fifth tick is longer and
            // starts at x 36. Only i = 10 (y 38) gets the longest tick, starting at x 10, with its
            // label right-aligned to end at x 24.
            for (int i = 1; i < 20; i++) {
                tmp = 78 - i * 4;
                x1 = (i % 5 == 0) ? ((i % 10 == 0) ? 10 : 36) : 39;
                if (i % 10 == 0) {
                    String label = Integer.toString(i);
                    label_len = g.getFontMetrics(font).stringWidth(label);
                    g.drawString(label, 24 - label_len, tmp - 3);
                    x2 = 48;
                } else
                    x2 = 48;

                g.drawLine(x1, tmp, x2, tmp);
            }

            for (int i = 0; i <= 4; i++) {
                g.setColor(new Color(r0, g0, b0));

                g.drawLine(4 + i, 78 - sc10_delta[i], 4 + i, 77);
                g.drawLine(54 - i, 78 - sc10_delta[i], 54 - i, 77);
            }

            for (int i = 1; i < 14; i++) {
                g.setColor(new Color(r0 + i * step, g0 + i * step, b0));
                g.drawLine(8 + i, 51, 8 + i, 77);
            }

            for (int i = 1; i <= 10; i++) {
                g.setColor(new Color(r0 + i * (step + 1), g0 + i * (step + 1), b0));
                g.drawLine(50 - i, 51, 50 - i, 77);
            }

            g.setColor(new Color(249, 244, 0));
            g.fillRect(20, 51, 8, 27);

            g.setColor(new Color(200, 196, 0));
            g.drawLine(39, 51, 39, 77);
        } else if (lvl >= 0.0105 && lvl < 0.048) {
            g.setColor(dye);
            g.fillRect(24, 36, 17, 42);

            for (int i = 0; i < 14; i++) {
                int r = red_l - step * (i + 1);
                int gr = green_l - step * (i + 1);
                int b = blue_l - step * (i + 1);
                r = r < 0 ? 0 : r;
                gr = gr < 0 ? 0 : gr;
                b = b < 0 ? 0 : b;

                g.setColor(new Color(r, gr, b));
                g.drawLine(23 - i, 36 - shadow_delta[i], 23 - i, 78);
                g.drawLine(35 + i, 36 - shadow_delta[i], 35 + i, 78);
            }
            // Scroll offset across a 151-pixel span. Example: volume 0.03 gives 0.52 * 151 =
            // 78.52, which rounds to 79. The floor of 1 makes the base shift tmp - 1 zero where
            // this layout begins, matching the lower layout's base at y 51.
            tmp = (int)Math.round((lvl - 0.0105) / 0.0375 * 151.0);
            tmp = tmp < 1 ? 1 : tmp;
            g.setColor(myColor);

            // First multiple of 4 at or above the current offset.
            int start = tmp;
            // Example: with tmp at 79, start becomes 80.
            while (start % 4 != 0)
                start += 1;

            g.setFont(font);
            // Covers the 78 pixels above the offset. With tmp at 79, i = 80 lands at y 76 with
            // index 20, a labelled long tick, and i = 84 lands at y 72 with index 21, a short one.
            // Indexes above 50 are skipped, so the scale tops out at 50.
            for (int i = start; i <= tmp + 78; i += 4) {
                int x1;
                int x2 = 48;
                int y = 77 - (i - tmp);
                int index = i / 4;

                if (index > 50)
                    continue;
                else if (index % 10 == 0) {
                    x1 = 10;
                    String label = Integer.toString(index);
                    label_len = fm.stringWidth(label);
                    g.drawLine(x1, y, x2, y);

                    g.drawString(label, 25 - label_len, y - 3);
                } else if (index % 5 == 0) {
                    x1 = 36;
                    g.drawLine(x1, y, x2, y);
                } else {
                    x1 = 39;
                    g.drawLine(x1, y, x2, y);
                }
            }

            // The base is drawn only while tmp is at most 27. Over that range start_y runs from 51
            // at tmp 1 down to 77 at tmp 27, so the base slides out of view as the volume rises.
            if (tmp <= 27) {
                g.setColor(new Color(r0, g0, b0));
                for (int i = 0; i <= 4; i++) {
                    int y = 78 - sc10_delta[i] + (tmp - 1);
                    // A strip whose shifted top would pass y 77 is skipped instead of being drawn
                    // upward.
                    if (y > 77)
                        continue;
                    g.drawLine(3 + i, y, 3 + i, 77);
                    g.drawLine(53 - i, y, 53 - i, 77);
                }

                int start_y = 51 + (tmp - 1);
                for (int i = 1; i < 14; i++) {
                    g.setColor(new Color(r0 + i * step, g0 + i * step, b0));
                    g.drawLine(8 - 1 + i, start_y, 8 - 1 + i, 77);
                }

                g.setColor(new Color(249, 244, 0));
                g.fillRect(20, start_y, 8, 78 - start_y);

                for (int i = 1; i <= 10; i++) {
                    g.setColor(new Color(r0 + i * (step + 1), g0 + i * (step + 1), b0));
                    g.drawLine(50 - i, start_y, 50 - i, 77);
                }

                g.setColor(new Color(200, 196, 0));
                g.drawLine(39, start_y, 39, 77);
            }
        } else {
            // More than max volume.
            double steps = (lvl - 0.048) / 0.009000000000000001 * 36.0;
            // Example: volume 0.0525 gives steps 0.5 * 36 = 18 and bar_start_y 18. A fill height
            // of steps + 43 carries the bar down to y 78.
            int bar_start_y = (int)Math.round(36.0 - steps);

            g.setColor(new Color(red_l, green_l, blue_l));
            g.fillRect(10, bar_start_y, 39, (int)steps + 43);

            for (int i = 0; i < 14; i++) {
                // This layout darkens by 5 per column rather than 4.
                int r = red_l - (step + 1) * (i + 1);
                int gr = green_l - (step + 1) * (i + 1);
                int b = blue_l - (step + 1) * (i + 1);
                r = r < 0 ? 0 : r;
                gr = gr < 0 ? 0 : gr;
                b = b < 0 ? 0 : b;

                g.setColor(new Color(r, gr, b));
                g.drawLine(23 - i, bar_start_y - shadow_delta[i], 23 - i, 77);
                g.drawLine(35 + i, bar_start_y - shadow_delta[i], 35 + i, 77);
            }

            g.setColor(myColor);
            g.setFont(font);
            // Fixed ticks for values 38 to 50, spaced 4 pixels apart from y 76 up to y 28. Values
            // 40 and 50 get long labelled ticks, and 45 gets a mid-length tick.
            for (int i = 1; i <= 13; i++) {
                tmp = 37 + i;

                int x1 = (tmp % 5 == 0) ? ((tmp % 10 == 0) ? 9 : 36) : 39;
                int x2 = 48;

                int y = 76 - (4 * (i - 1));

                if (tmp % 10 == 0) {
                    x1 = 9;
                    String label = Integer.toString(tmp);
                    label_len = g.getFontMetrics(font).stringWidth(label);

                    g.drawLine(x1, y, x2, y);

                    g.drawString(label, 25 - label_len, y - 3);
                } else {
                    g.drawLine(x1, y, x2, y);
                }
            }
        }
    }

    /**
     * Fills in whatever color g already holds, since no color is set here.
     */
    public void paintLevel(Graphics g) {
        if (getMode() == 1) {
            double lvl = getModel().getTotalVolume();
            double max = getModel().getEnvironmentLimit();

            // Above 0.01 the tilted tube fills diagonal rows from y 44 upward, each row one pixel
            // further left. Example: with limit 0.05 and volume 0.03, (0.02 / 0.04) * 35 = 17.5
            // rounds to 18 rows.
            if (lvl > 0.01) {
                int tmp = (int)Math.round((lvl - 0.01) / (max - 0.01) * 35.0);
                for (int i = 0; i < tmp; i++)
                    g.drawLine(39 - i, 44 - i, 51 - i, 44 - i);
            }

            // The 0.000549 threshold gives at least 0.549, which rounds to 1, so tmp here is
            // always between 1 and 10.
            if (lvl > 0.000549) {
                int tmp = (int)Math.round(lvl / 0.01 * 10.0);
                if (tmp > 10)
                    tmp = 10;

                // Cases fall through, so a count draws its own row plus every narrower row below
                // it. Example: volume 0.004 gives 4, which draws rows at y 47, 48 and 49.
                switch (tmp) {
                    case 10:
                        g.drawLine(40, 45, 51, 45);
                    case 9:
                    case 8:
                    case 7:
                    case 6:
                        g.drawLine(41, 46, 50, 46);
                    case 5:
                    case 4:
                    case 3:
                        g.drawLine(42, 47, 49, 47);
                    case 2:
                        g.drawLine(43, 48, 48, 48);
                    case 1:
                        g.drawLine(44, 49, 47, 49);
                        break;
                }
            }

            // The two tip pixels at y 50 appear from 0.0002, before any row above them.
            if (lvl >= 0.0002)
                g.drawLine(45, 50, 46, 50);
        } else {
            double lvl = getModel().getTotalVolume();
            double max = getModel().getEnvironmentLimit();

            if (lvl > max)
                lvl = max;

            // Example: a volume at half the limit gives 28.5, which rounds to 29. The fill then
            // spans y 33 to 61, and the two edge pixels sit at y 32.
            int tmp = (int)Math.round(lvl / max * 57.0);

            g.fillRect(9, Math.round(62 - tmp), 9, Math.round(tmp));

            g.drawLine(9, 61 - tmp, 9, 61 - tmp);
            g.drawLine(17, 61 - tmp, 17, 61 - tmp);
        }
    }

    public void paintTicks(Graphics g) {
        if (getMode() == 1) {
            g.drawLine(43, 40, 45, 38);
            g.drawLine(36, 33, 38, 31);
            g.drawLine(29, 26, 31, 24);
            g.drawLine(22, 19, 24, 17);
            g.drawLine(15, 12, 17, 10);

            g.drawLine(43, 37, 39, 33);
            g.drawLine(36, 30, 32, 26);
            g.drawLine(29, 23, 25, 19);
            g.drawLine(22, 16, 18, 12);
        } else {
            // Short ticks every 2 pixels from y 54 up to y 12 at x 16 to 17. Longer ticks from x
            // 14 sit at y 52, 42, 32, 22 and 12.
            int tmp = 54;

            g.drawLine(16, tmp, 17, tmp);

            for (int i = 0; i < 4; i++) {
                tmp = 52 - 10 * i;
                g.drawLine(14, tmp, 17, tmp);

                for (int j = 1; j <= 4; j++) {
                    tmp -= 2;
                    g.drawLine(16, tmp, 17, tmp);
                }
            }

            g.drawLine(14, 12, 17, 12); // Big tick.
        }
    }

    public void paintFrame(Graphics g) {
        if (getMode() == 1) {
            g.drawLine(0, 8, 8, 0);
            g.drawLine(0, 9, 2, 9);
            g.drawLine(3, 10, 4, 10);
            g.drawLine(9, 0, 9, 1);

            g.drawLine(5, 11, 45, 51);
            g.drawLine(10, 2, 52, 44);
            g.drawLine(46, 51, 52, 45);

            // Resets the running color before the gradient sweep. Without this, red and green
            // would keep climbing across repaints until they stuck at 255. Mode 1 applies 21
            // steps, ending at red 252 and green 249.
            red = 189;
            green = 186;
            g.setColor(new Color(red, green, blue));
            g.drawLine(40, 47, 40, 48);
            advanceColor(g);
            g.drawLine(41, 46, 41, 49);
            advanceColor(g);
            g.drawLine(42, 45, 42, 50);
            advanceColor(g);
            g.drawLine(43, 44, 43, 52);
            g.drawLine(43, 55, 43, 60);
            advanceColor(g);
            g.drawLine(44, 44, 44, 59);
            advanceColor(g);
            g.drawLine(45, 45, 45, 58);
            advanceColor(g);
            g.drawLine(46, 41, 46, 42);
            g.drawLine(46, 46, 46, 57);
            advanceColor(g);
            g.drawLine(47, 40, 47, 43);
            g.drawLine(47, 47, 47, 56);
            advanceColor(g);
            g.drawLine(48, 39, 48, 44);
            g.drawLine(48, 48, 48, 55);
            advanceColor(g);
            g.drawLine(49, 39, 49, 45);
            g.drawLine(49, 49, 49, 54);
            advanceColor(g);
            g.drawLine(50, 40, 50, 46);
            g.drawLine(50, 48, 50, 53);
            advanceColor(g);
            g.drawLine(51, 41, 51, 52);
            advanceColor(g);
            g.drawLine(52, 42, 52, 51);
            advanceColor(g);
            g.drawLine(53, 42, 53, 50);
            advanceColor(g);
            g.drawLine(54, 43, 54, 49);
            advanceColor(g);
            g.drawLine(55, 43, 55, 48);
            advanceColor(g);
            g.drawLine(56, 42, 56, 47);
            advanceColor(g);
            g.drawLine(57, 42, 57, 46);
            advanceColor(g);
            g.drawLine(58, 42, 58, 45);
            advanceColor(g);
            g.drawLine(59, 42, 59, 44);
            advanceColor(g);
            g.drawLine(60, 42, 60, 43);
            advanceColor(g);
            g.drawLine(61, 42, 61, 42);
        } else {
            g.drawLine(6, 0, 18, 0);
            g.drawLine(6, 1, 6, 1);
            g.drawLine(7, 2, 7, 3);
            g.drawLine(19, 1, 19, 1);

            g.drawLine(8, 4, 8, 62);
            g.drawLine(18, 2, 18, 62);
            g.drawLine(9, 62, 17, 62);

            // The upright base applies 26 steps, which would take red to 267. advanceColor's cap
            // holds red at 255 from the 22nd step and green from the 23rd.
            red = 189;
            green = 186;
            g.setColor(new Color(red, green, blue));

            g.drawLine(0, 67, 0, 67);
            advanceColor(g);
            g.drawLine(1, 66, 1, 67);
            advanceColor(g);
            g.drawLine(2, 65, 2, 67);
            advanceColor(g);
            g.drawLine(3, 65, 3, 67);
            advanceColor(g);
            g.drawLine(4, 64, 4, 67);
            advanceColor(g);
            g.drawLine(5, 64, 5, 67);
            advanceColor(g);
            g.drawLine(6, 61, 6, 67);
            for (int i = 7; i <= 12; i++) {
                advanceColor(g);
                g.drawLine(i, 56, i, 67);
            }
            for (int i = 13; i <= 15; i++) {
                advanceColor(g);
                g.drawLine(i, 63, i, 67);
            }
            for (int i = 16; i <= 19; i++) {
                advanceColor(g);
                g.drawLine(i, 56, i, 67);
            }
            advanceColor(g);
            g.drawLine(20, 61, 20, 67);
            advanceColor(g);
            g.drawLine(21, 64, 21, 67);
            advanceColor(g);
            g.drawLine(22, 64, 22, 67);
            advanceColor(g);
            g.drawLine(23, 65, 23, 67);
            advanceColor(g);
            g.drawLine(24, 65, 24, 67);
            advanceColor(g);
            g.drawLine(25, 66, 25, 67);
            advanceColor(g);
            g.drawLine(26, 67, 26, 67);
        }
    }

    /**
     * Adds the shared static steps to red and green, caps each at 255 and sets the result on g,
     * passing blue through unchanged.
     */
    protected void advanceColor(Graphics g) {
        red += redStep;
        green += greenStep;

        red = red > 255 ? 255 : red;
        green = green > 255 ? 255 : green;

        g.setColor(new Color(red, green, blue));
    }
}
