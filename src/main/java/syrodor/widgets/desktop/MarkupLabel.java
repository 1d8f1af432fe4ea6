package syrodor.widgets.desktop;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Show a label element with special formatting. The only formatting currently supported
 * is superscript and subscript.
 *
 */
public
class MarkupLabel extends Widget
{

private String text = null;

private int padding = 3;

/**
 * Constructor that uses blank label text.
 */

public MarkupLabel()
    {
    this("");
    }

/**
 * Construct using specified label text. Superscript and subscript tags can be
 * used in the text.
 */

public MarkupLabel(String text)
    {
    setText(text);
    }

/**
 * Paint the label. If locked, draw a border and fill the background before
 * drawing the text, if selected, draw the text in the border colour.
 *
 * @param g Graphics to use for painting.
 */

public
void paintBackground(Graphics g)
    {

    if (isLocked())
        {
        Color c = new Color(154,154,204);

        if (getWindow() != null)
            {
            c = getWindow().getBackground();
            }

        g.setColor(c.darker());
        g.drawRect(0, 0, getWidth2() - 1, getHeight2() - 1);
        g.setColor(getBackground2());
        g.fillRect(1, 1, getWidth2() - 2, getHeight2() - 2);
        g.setColor(getShadowColor());
        }
    else
        {

        if (isSelected())
            {
            g.setColor(getBorderColor());
            }
        else
            {
            g.setColor(getForeground());
            }
        }

    // wdx is the pen position along the baseline; it starts at the left padding and advances by
    // each drawn run's width.
    int widx   = 0;
    int wdx    = padding;
    Font font   = getFont();
    // Sub and superscript runs use the same font two points smaller, matching the width measured
    // in setText.
    Font font2  = new Font(font.getName(), font.getStyle(), font.getSize()-2);
    String w    = null;

    while (text != null && widx < text.length())
        {
		// Plain text runs to the next '<' or the end of the string; anything at a '<' is treated
		// as a tag.
		int idx = text.indexOf("<", widx);

        if (idx == -1)
            {
            idx = text.length();
            }

        if (idx > widx)
            {
            w = text.substring(widx, idx);
            g.setFont(font);
            // The three baselines differ: plain text sits padding + 3 above the bottom, subscript
            // at padding, superscript at padding + 6.
            g.drawString(w, wdx, getHeight2() - padding - 3);
            wdx = wdx + g.getFontMetrics().stringWidth(w);
            widx = idx;
            }
        else
            {
            // Takes up to five characters from '<'; a shorter trailing tag matches neither sub
            // nor sup.
            String tag = text.substring(widx, Math.min(widx + 5, text.length())).toLowerCase();
            if (tag.equals("<sub>"))
                {
                // An unclosed sub or sup tag runs to the end of the text.
                idx = text.indexOf("</sub>", widx + 5);
                if (idx == -1) idx = text.length();
                w = text.substring(widx + 5, idx);
                g.setFont(font2);
                g.drawString(w, wdx, getHeight2() - padding);
                wdx = wdx + g.getFontMetrics().stringWidth(w);
                // Skips the six characters of the closing tag so the scan resumes just after it.
                widx = idx + 6;
                }
            else if (tag.equals("<sup>"))
                {
                idx = text.indexOf("</sup>", widx + 5);
                if (idx == -1) idx = text.length();
                w = text.substring(widx + 5, idx);
                g.setFont(font2);
                g.drawString(w, wdx, getHeight2() - padding - 6);
                wdx = wdx + g.getFontMetrics().stringWidth(w);
                widx = idx + 6;
                }
            else
                {
                // Skip over any unsupported tag.
                idx = text.indexOf(">", widx);
                widx = (idx == -1) ? text.length() : idx + 1;
                }
            }
        }
    }

/**
 * Get the label text associated with this label.
 */

public final
String getText()
    {
    return text;
    }

/**
 * Set the label text.
 */

public final
void setText(String text)
    {
    this.text = text;
    int x1 = getLeft();
    int y1 = getTop();
    int w1 = getWidth2();
    int h1 = getHeight2();

    if (this.text != null)
        {
		JPanel p = new JPanel();
        Font f   = getFont();
        FontMetrics fm = p.getFontMetrics(f);
        // Measuring needs font metrics before the label is shown, so a throwaway JPanel supplies
        // them.
        FontMetrics fmSub = p.getFontMetrics(new Font(f.getName(), f.getStyle(), f.getSize() - 2));

        // Height fits the tallest glyph plus padding above and below, whatever the markup.
        setHeight(fm.getMaxAscent() + fm.getMaxDescent() + (padding * 2));

        String s   = null;
        int w      = 0;
        int    widx = 0;

        while (widx < this.text.length())
            {
			int idx = this.text.indexOf("<", widx);
            if (idx == -1)
                {
                idx = this.text.length();
                }

            if (idx > widx)
                {
                s = this.text.substring(widx, idx);
                widx = idx;
                w = w + fm.stringWidth(s);
                }
            else
                {
				// Unlike paintBackground this compares without lowercasing, so "<SUB>" is measured
				// as a skipped tag but painted as subscript.
				String tag = this.text.substring(widx, Math.min(widx + 5, this.text.length()));
                if (tag.equals("<sub>"))
                    {
                    idx = this.text.indexOf("</sub>", widx + 5);
                    if (idx == -1) idx = this.text.length();
                    s = this.text.substring(widx + 5, idx);
					w = w + fmSub.stringWidth(s);
                    widx = idx + 6;
                    }
                else if (tag.equals("<sup>"))
                    {
                    idx = this.text.indexOf("</sup>", widx + 5);
                    if (idx == -1) idx = this.text.length();
                    s = this.text.substring(widx + 5, idx);
                    w = w + fmSub.stringWidth(s);
                    widx = idx + 6;
                    }
                else
                    {
                    // Skip over any unsupported tag.
                    idx = this.text.indexOf(">", widx);
                    widx = (idx == -1) ? this.text.length() : idx + 1;
                    }
                }
            }
        // Width is the sum of run widths plus padding on both sides, e.g. runs of 20 and 8 pixels
        // with padding 3 give 34.
        setWidth(w + (padding * 2));
        }
    else
        {
        setWidth(0);
        setHeight(0);
        }

    int x2 = getLeft();
    int y2 = getTop();
    int x3 = x2 + getWidth2();
    int y3 = y2 + getHeight2();
    // The repaint area is meant to cover the old and new bounds so the shrunk or grown label is
    // fully redrawn.
    int x4 = (x1 < x2) ? x1 : x2;
    int y4 = (y1 < y2) ? y1 : y2;
    int x5 = ((x1 + w1) < x3) ? (x1 + w1) : x3;
    int y5 = ((y1 + h1) < y3) ? (y1 + h1) : y3;

    if (getWindow() != null)
        {
        getWindow().repaint(x4, y4, x5 - x4, y5 - y4);
        }
    }

/**
 * Set the font for this label, and update the widget.
 */

public final
void setFont(Font f)
    {
    super.setFont(f);
    // Re-running setText recomputes the size for the new font metrics.
    setText(text);
    }
}
