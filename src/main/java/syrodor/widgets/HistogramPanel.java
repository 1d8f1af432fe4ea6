/*
 * Draws a bar chart of a Vector of Double values, with a y-label column, a grid and an optional
 * title, and lets the user hover over bars and select them with the mouse. setValues or
 * updateValues stores the values and calls recomputeRange. That method derives the integer grid
 * range min..max and the value each grid step stands for (unit). paintComponent then draws the
 * background, grid, labels and bars from that shared state. indexAt maps a mouse point to a bar
 * index using the same geometry as paintBars, and feeds hover highlighting, tooltips and
 * selection. Selection changes made by clicks are sent to the registered SelectionListeners.
 */
package syrodor.widgets;

import syrodor.widgets.event.SelectionListener;
import syrodor.widgets.event.ValueEvent;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class HistogramPanel extends JPanel {
    /**
     * SelectionListeners called in order on each click that changes the selection; a listener
     * added twice is called twice.
     */
    private Vector listeners = new Vector();
    /**
     * Pixel width of the y-label column on the left edge; updateUI recomputes it from the font.
     */
    private int labelWidth = 17;
    /**
     * Grid ceiling in grid steps, not raw values; a value v sits at v / unit steps.
     */
    private int max;
    /**
     * Grid floor in grid steps; the bottom of the plot area stands for min * unit.
     */
    private int min;
    /**
     * Double elements; a NEGATIVE_INFINITY entry is left out of the range, gets no bar and is
     * drawn as "~0".
     */
    private Vector values;
    /**
     * Raw value per grid step, at least 1.
     */
    private int unit = 1;
    private String title;
    /**
     * Index of the selected bar, or -1 for none.
     */
    private int selectedIndex = -1;
    private int hoverIndex = -1;

    public HistogramPanel() {

        setOpaque(true);
        setBackground(Color.white);
        // Setting any tooltip text registers the panel with the ToolTipManager, so
        // getToolTipText(MouseEvent) is asked for each mouse position.
        setToolTipText("");
        values = new Vector();
        recomputeRange();
        // The JPanel constructor has already called updateUI before this class's field
        // initializers ran, so labelWidth was reset to 17; this call measures it again from the
        // font.
        updateUI();

        this.addMouseListener(new MouseAdapter() {

            public void mouseExited(MouseEvent e) {
                if (hoverIndex != -1) {
                    // Clearing hover when the mouse leaves removes the lightened bar.
                    hoverIndex = -1;
                    repaint();
                }
            }

            public void mousePressed(MouseEvent e) {
                // A press on a gap or empty space gives -1, so it clears the selection and
                // notifies listeners of -1.
                int i = indexAt(e.getX(), e.getY());
                if (i != selectedIndex) {
                    selectedIndex = i;
                    repaint();
                    ValueEvent ve = new ValueEvent(HistogramPanel.this,
                            new Integer(selectedIndex));
                    for (int j = 0; j < listeners.size(); j++) {
                        ((SelectionListener) listeners.elementAt(j))
                                .selectionChanged(ve);
                    }
                }
            }
        });

        this.addMouseMotionListener(new MouseMotionAdapter() {

            public void mouseMoved(MouseEvent e) {
                // Repaints only when the hovered index changes, not on every mouse move.
                int i = indexAt(e.getX(), e.getY());
                if (i != hoverIndex) {
                    hoverIndex = i;
                    repaint();
                }
            }
        });

    }

    /**
     * Derives unit, max and min from the finite values. Nothing changes when the Vector is empty,
     * so the previous range stays.
     */
    public void recomputeRange() {

        // find the max and min values
        int i = 0;
        while ((i < values.size())
                && (((Double) values.elementAt(i)).doubleValue() < Double.NEGATIVE_INFINITY)) {
            i++;
        }

        // return immediately if no values are found
        if (i == values.size()) {
            return;
        }

        double d;

        // find the min and max values
        double maxVal = Double.NEGATIVE_INFINITY;
        double minVal = Double.POSITIVE_INFINITY;
        for (; i < values.size(); i++) {
            d = ((Double) values.elementAt(i)).doubleValue();
            // NEGATIVE_INFINITY entries are skipped, so they never set the range.
            if (d > Double.NEGATIVE_INFINITY) {
                maxVal = (d > maxVal) ? d : maxVal;
                minVal = (d < minVal) ? d : minVal;
            }
        }

        // divide into histogram units
        unit = 1;
        if (maxVal > 50) {
            while (maxVal > unit * 50) {
                unit++;
            }
        }

        // set the ceiling and the floor
        double v = 0.15 * (maxVal - minVal) / unit;
        // When all values are equal there is no spread, so a fixed 3-step margin still keeps max
        // above min.
        v = (v == 0) ? 3 : v;
        v = Math.abs(v); // just in case we've got -0
        this.max = (int) Math.ceil(maxVal / unit + v);
        this.min = (int) Math.floor(minVal / unit - v);

    }

    /**
     * Replaces the data and clears hover and selection, since old indexes may not fit the new
     * values; listeners are not notified.
     */
    public void setValues(Vector v) {
        this.values = v;
        recomputeRange();
        this.hoverIndex = -1;
        this.selectedIndex = -1;
        repaint();
    }

    /**
     * Same as setValues, but the hovered and selected indexes are kept.
     */
    public void updateValues(Vector v) {
        this.values = v;
        recomputeRange();
        repaint();
    }

    public void setTitle(String title) {
        // Takes effect on the next repaint; null means no title is drawn.
        this.title = title;
    }

    /**
     * Moves the highlight without notifying SelectionListeners.
     */
    public void setSelectedIndex(int selectedIndex) {
        if (this.selectedIndex != selectedIndex) {
            this.selectedIndex = selectedIndex;
            repaint();
        }
    }

    public void addSelectionListener(SelectionListener sl) {
        listeners.addElement(sl);
    }

    public void updateUI() {
        super.updateUI();
        Font mf = MetalLookAndFeel.getSystemTextFont();
        Font f = new Font(mf.getName(), mf.getStyle(), mf.getSize() - 1);
        FontMetrics fm = getFontMetrics(f);
        // Sizes the label column to fit "-15" in a font one point smaller than the system text
        // font, plus 2 pixels.
        labelWidth = fm.stringWidth("-15") + 2;
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Layers are drawn back to front: background, then grid lines, labels and bars on top.
        paintBackground(g);
        // don't paint these if there are no values
        if (values.size() == 0) {
            return;
        }
        paintGrid(g);
        paintYLabels(g);
        paintBars(g);
    }

    public String getToolTipText(MouseEvent e) {
        int i = indexAt(e.getX(), e.getY());
        if ((i <= -1) || (i >= values.size())) {
            // Returning null shows no tooltip over gaps, above bars or past the last bar.
            return null;
        }
        Double value = (Double) values.elementAt(i);
        // Rounds to three decimals: 2.34567 becomes 2.346.
        double d = Math.round(value.doubleValue() * 1000) / 1000.0;
        return (new Double(d)).toString();
    }

    protected void paintBackground(Graphics g) {
        Insets insets = getInsets();
        int xOffset = insets.left;
        int yOffset = insets.top;
        int w = getWidth() - insets.left - insets.right;
        int h = getHeight() - insets.top - insets.bottom;

        g.setColor(MetalLookAndFeel.getPrimaryControlShadow());
        // Outlines the panel and draws the divider between the label column and the plot.
        g.drawRect(xOffset, yOffset, w - 1, h - 1);
        g.drawLine(xOffset + labelWidth + 1, yOffset, xOffset + labelWidth + 1,
                yOffset + h - 1);

        g.setColor(MetalLookAndFeel.getControl());
        g.fillRect(xOffset + 1, yOffset + 1, labelWidth, h - 2);
    }

    protected void paintGrid(Graphics g) {
        // margins and height and width
        Insets insets = getInsets();
        int xOffset = insets.left;
        int yOffset = insets.top;
        int w = getWidth() - insets.left - insets.right;
        int h = getHeight() - insets.top - insets.bottom;
        h--; // account for a border on the top

        // set secondary grid line color and x-axis grid lines, next to bars
        int spacing = Math.max(1, (int) Math.floor((double) h / (max - min)));
        g.setColor(MetalLookAndFeel.getControlShadow().brighter());
        // Vertical lines use the same spacing as the horizontal ones, so grid cells are square.
        for (double i = xOffset + labelWidth + 1 + spacing; i < w - 2; i += spacing) {
            int ix = (int) Math.round(i);
            g.drawLine(ix, yOffset + 1, ix, yOffset + h - 1);
        }

        // y-axis grid lines, next to bars
        int i = min + 1;
        boolean bright = false;
        for (double j = spacing; j < h; j += spacing) {
            // set color for 5th grid line
            if (i == 0) {
                g.setColor(Color.black);
                bright = true;
            }
            else if (i % 5 == 0) {
                g.setColor(MetalLookAndFeel.getControlShadow());
                bright = true;
            }
            // draw the line
            int iy = yOffset + h - (int) Math.round(j);
            g.drawLine(xOffset + labelWidth + 2, iy, xOffset + w - 2, iy);
            // lighten line color again
            if (bright) {
                g.setColor(MetalLookAndFeel.getControlShadow().brighter());
                bright = false;
            }
            i++;
        }

        // draw the title
        if (title == null) {
            return;
        }
        Font mf = MetalLookAndFeel.getSystemTextFont();
        Font f = new Font(mf.getName(), mf.getStyle(), mf.getSize() - 1);
        FontMetrics fm = getFontMetrics(f);
        g.setFont(f);
        int textWidth = fm.stringWidth(title);
        // Centres the title over the plot area, on a white box with a border; the baseline is
        // fixed at 10 pixels.
        int titleX = labelWidth
                + ((w - textWidth - labelWidth) / 2);
        g.setColor(Color.white);
        g.fillRect(titleX - 1, 1, textWidth + 2,
                1 + fm.getAscent() + 1);
        g.setColor(MetalLookAndFeel.getPrimaryControlShadow());
        g.drawRect(titleX - 2, 0, textWidth + 3, 1 + fm.getAscent() + 1
                + 1);
        g.setColor(Color.black);
        g.drawString(title, titleX, 10);
    }

    protected void paintYLabels(Graphics g) {
        // the scale and the y-offset
        Insets insets = getInsets();
        int yOffset = insets.top;
        int h = getHeight() - insets.top - insets.bottom;
        h--;

        // labels will be located every 5th unit
        int spacing = Math.max(1, (int) Math.floor((double) h / (max - min)));
        int i = min + 1;

        Font mf = MetalLookAndFeel.getSystemTextFont();
        Font f = new Font(mf.getName(), mf.getStyle(), mf.getSize() - 1);
        g.setFont(f);
        g.setColor(MetalLookAndFeel.getControlShadow());
        for (double d = spacing; d < h; d += spacing) {
            // Labels go on every fifth step and show the raw value i * unit: with unit 3, step 10
            // is labelled 30.
            if (i % 5 == 0) {
                int n = i * unit;
                String s = Integer.toString(n);
                int width = g.getFontMetrics().stringWidth(s);
                // Centred in the label column; the 5-pixel shift moves the baseline below the
                // line's height.
                g.drawString(s, insets.left + 1 + labelWidth / 2 - width / 2,
                        yOffset + 5 + h - (int) Math.round(d));
            }
            i++;
        }

    }

    /**
     * Returns the index of the bar under the point, or -1 when the point is in a gap, above a
     * bar's top, past the last bar or on a "~0" entry.
     */
    protected int indexAt(int x, int y) {
        // return immediately if no values
        if (values.size() == 0) {
            return -1;
        }

        // margins and height and width
        Insets insets = getInsets();
        int xOffset = insets.left;
        int yOffset = insets.top;
        int w = getWidth() - insets.left - insets.right - 2;
        int h = getHeight() - insets.top - insets.bottom;

        // the width and x position of the previous bar
        int barW = (w - labelWidth - 3) / values.size();
        int pad = (int) (barW * 0.05);
        // Bars wider than 3 pixels get at least 1 pixel of padding; 5% of a 40-pixel bar is 2.
        pad = (pad < 1 && barW > 3) ? 1 : pad;
        // When max equals min the whole height counts as one step, which also avoids dividing by
        // zero.
        int spacing = (max - min != 0) ? (int) Math.floor((h - 1)
                / (max - min)) : h;

        // get the test offset
        x -= xOffset + (labelWidth + 2);

        // the closest index
        int i = (int) Math.floor((double) x / (barW + pad - 1));
        // check for padding
        int mod = x - (i * (barW + pad - 1));
        // Points within the first pad pixels of a step count as the gap between bars.
        i = (mod <= pad) ? -1 : i;
        // check if value falls on the bar
        if (i > -1 && i < values.size()) {
            Double val = (Double) values.elementAt(i);
            if (val.doubleValue() > Double.NEGATIVE_INFINITY) {
                // Uses the same height formula as paintBars, so a hit needs y at or below the
                // drawn top of the bar.
                int bH = (int) Math.round(Math.abs(val.doubleValue() - this.min * unit) * spacing
                        / unit);
                i = (y >= yOffset + h - 1 - bH) ? i : -1;
            } else {
                i = -1;
            }
        }
        return i;
    }

    /**
     * Draws each value as an outlined bar with a vertical gradient in its palette colour. The
     * hovered bar is drawn lighter, the selected bar gets an inner outline, and NEGATIVE_INFINITY
     * entries show "~0".
     */
    protected void paintBars(Graphics g) {

        // margins and height and width
        Insets insets = getInsets();
        int xOffset = insets.left;
        int yOffset = insets.top;
        int w = getWidth() - insets.left - insets.right - 2;
        int h = getHeight() - insets.top - insets.bottom;

        // the width and x position of the previous bar
        int barW = (w - labelWidth - 3) / values.size();
        int pad = (int) (barW * 0.05);
        pad = (pad < 1 && barW > 3) ? 1 : pad;

        // Pixels per grid step of unit values; when max equals min, the full height is used.
        int spacing = (max - min != 0) ? (int) Math.floor(((double) (h - 1))
                / ((double) (max - min))) : h;
        // x is the left edge of the current slot; each bar is drawn pad pixels further in.
        int x = xOffset + (labelWidth + 2) + pad;

        for (int i = 0; i < values.size(); i++) {
            g.setColor(ColorPalette.colorAt(i));
            Double d = (Double) values.elementAt(i);
            int n;

            if (d.doubleValue() > Double.NEGATIVE_INFINITY) {
                // Height is the distance from the floor in steps times pixels per step: min 1,
                // unit 3, spacing 4 and value 40 give |40 - 3| * 4 / 3, rounded to 49.
                int barH = (int) Math.round(Math.abs(d.doubleValue()
                        - this.min * unit) * spacing / unit);
                int y = yOffset + h - 1 - barH;

                // draw a rectangle for the entire bar
                g.drawRect(x + pad, y, barW - 2 * pad - 1, barH - 1);

                double r = g.getColor().getRed();
                double gr = g.getColor().getGreen();
                double b = g.getColor().getBlue();

                // if needed, lighten colors for the current bar
                if (i == this.hoverIndex) {
                    // The hovered bar is lightened by 35 per channel, capped at 255.
                    r += 35;
                    gr += 35;
                    b += 35;
                    r = r > 255 ? 255 : r;
                    gr = gr > 255 ? 255 : gr;
                    b = b > 255 ? 255 : b;
                    g.setColor(new Color((int) r, (int) gr, (int) b));
                }

                // draw the gradient for the bar
                double r1 = r + 90;
                double gr1 = gr + 90;
                double b1 = b + 90;
                r1 = r1 > 255 ? 255 : r1;
                gr1 = gr1 > 255 ? 255 : gr1;
                b1 = b1 > 255 ? 255 : b1;
                double rPer = (r1 - r) / (barH - 2);
                double grPer = (gr1 - gr) / (barH - 2);
                double bPer = (b1 - b) / (barH - 2);
                for (n = 2; n < barH; n++) {
                    g.drawLine(x + pad + 1, y + barH - n, x + pad
                            + barW - 2 * pad - 2, y + barH - n);
                    r += rPer;
                    gr += grPer;
                    b += bPer;
                    g.setColor(new Color((int) r, (int) gr, (int) b));
                }

                // draw rect for selected bar
                if (i == this.selectedIndex) {
                    // The selected bar gets an inner outline 150 lighter than its palette colour,
                    // capped at 255.
                    g.setColor(ColorPalette.colorAt(i));
                    r = g.getColor().getRed();
                    gr = g.getColor().getGreen();
                    b = g.getColor().getBlue();
                    r = r + 150;
                    gr = gr + 150;
                    b = b + 150;
                    r = r > 255 ? 255 : r;
                    gr = gr > 255 ? 255 : gr;
                    b = b > 255 ? 255 : b;
                    g.setColor(new Color((int) r, (int) gr, (int) b));
                    g.drawRect(x + pad + 1, y + 1, barW - 2 * pad - 3,
                            barH - 3);
                }
            } else {
                // A NEGATIVE_INFINITY entry shows "~0" near the bottom of its slot instead of a
                // bar.
                g.drawString("~0", (int) Math.round(x + barW / 2 - 8),
                        yOffset + h - 2);
            }
            // Moves to the next slot.
            x += barW;
        }
    }

}
