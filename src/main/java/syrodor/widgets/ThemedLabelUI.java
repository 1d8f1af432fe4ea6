/*
 * Metal label delegate that treats <sub> and <sup> markers in plain label text as script runs,
 * drawn two points smaller and shifted three pixels down or up. layoutCL measures text with those
 * smaller runs, cuts it with an ellipsis when it does not fit, and places the icon and text
 * rectangles. The paint methods then hand the resulting string to drawText, which parses the same
 * markers again. Labels that carry a BasicHTML view take their size from that view and are never
 * cut here.
 */
package syrodor.widgets;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.plaf.metal.MetalLabelUI;
import javax.swing.text.View;

public class ThemedLabelUI extends MetalLabelUI
{
    /**
     * Points taken off the font size inside a script run and added back when it closes;
     * measurement, clipping and drawing all use this value.
     */
    private static int scriptFontReduction = 2;
    /**
     * Pixels a subscript is drawn below the baseline, and a superscript above it.
     */
    private static int scriptOffset = 3;

    protected String layoutCL(
	JLabel label, FontMetrics fontMetrics,
	String text, Icon icon, Rectangle viewR, Rectangle iconR, Rectangle textR)
    {
	// Fixed to left-to-right, so LEADING always maps to LEFT and TRAILING to RIGHT below.
	boolean lToR = true;

	int horizontalAlignment = label.getHorizontalAlignment();
	int verticalAlignment = label.getVerticalAlignment();

	int horizontalTextPosition = label.getHorizontalTextPosition();
	int verticalTextPosition = label.getVerticalTextPosition();

	switch (horizontalAlignment) {
	case SwingConstants.LEADING:
	    horizontalAlignment = (lToR) ? SwingConstants.LEFT : SwingConstants.RIGHT;
	    break;
	case SwingConstants.TRAILING:
	    horizontalAlignment = (lToR) ? SwingConstants.RIGHT : SwingConstants.LEFT;
	    break;
	}
	switch (horizontalTextPosition) {
	case SwingConstants.LEADING:
	    horizontalTextPosition = (lToR) ? SwingConstants.LEFT : SwingConstants.RIGHT;
	    break;
	case SwingConstants.TRAILING:
	    horizontalTextPosition = (lToR) ? SwingConstants.RIGHT : SwingConstants.LEFT;
	    break;
	}

	if (icon != null) {
	    iconR.width = icon.getIconWidth();
	    iconR.height = icon.getIconHeight();
	}
	else {
	    iconR.height = iconR.width = 0;
	}

	boolean textIsEmpty = (text == null || text.equals(""));
	View v = null;

	if (textIsEmpty) {
	    textR.width = textR.height = 0;
	    text = "";
	}
	else {
	    // An HTML label carries a View under BasicHTML.propertyKey, and that view's preferred
	    // spans give the size in place of measureText.
	    v = (label != null) ? (View)label.getClientProperty(BasicHTML.propertyKey) : null;
	    if (v != null) {
		textR.width = (int)v.getPreferredSpan(View.X_AXIS);
		textR.height = (int)v.getPreferredSpan(View.Y_AXIS);
	    } else {
		textR.width = measureText(text, label);
		textR.height = fontMetrics.getHeight();
	    }
	}

	// The gap counts only when both an icon and text are present.
	int textIconGap = (textIsEmpty || icon == null) ? 0 : label.getIconTextGap();

	if (!textIsEmpty) {
	    int availTextWidth;

	    if (horizontalTextPosition == SwingConstants.CENTER) {
		availTextWidth = viewR.width;
	    } else {
		// Text beside the icon shares the view width with the icon and the gap, while centred text
		// may use the full width.
		availTextWidth = viewR.width - (iconR.width + textIconGap);
	    }

	    if (textR.width > availTextWidth) {
		// avoid clipping html text
		if (v == null) {
		    Font f = label.getFont();

		    FontMetrics fm = fontMetrics;
		    String clipString = "...";
		    // Clipping starts with the ellipsis width already counted, so characters are added
		    // only while they fit together with it. Example: with a 9-pixel ellipsis, 7-pixel
		    // characters and 50 pixels available, five characters give 44 and a sixth would give
		    // 51. The text is therefore cut to five characters plus the ellipsis, and textR.width
		    // becomes 44.
		    int totalWidth = SwingUtilities.computeStringWidth(fm, clipString);

		    // Counts the script runs still open at the cut so matching closing markers can be
		    // appended. Without them drawText would stop at the unclosed run and draw neither that
		    // run nor the ellipsis.
		    int supEntryCount = 0;
		    int subEntryCount = 0;

		    int i = 0;

		outerLoop:
		    while (i < text.length()) {
			char chr = text.charAt(i);

			switch (chr) {
			case '<':
			    {
				int beginTag = i;
				// A '<' with no later '>' takes the rest of the string as its tag.
				int endTag = text.indexOf('>', i) + 1;
				if (endTag == 0) {
				    endTag = text.length();
				}
				String tag = text.substring(beginTag, endTag).toLowerCase();

				if (tag.equals("<sub>") || tag.equals("<sup>")) {
				    f = new Font(f.getName(), f.getStyle(), f.getSize() - scriptFontReduction);
				    fm = label.getFontMetrics(f);

				    if (tag.equals("<sub>")) {
					++subEntryCount;
				    } else {
					++supEntryCount;
				    }
				} else if (tag.equals("</sub>") || tag.equals("</sup>")) {
				    f = new Font(f.getName(), f.getStyle(), f.getSize() + scriptFontReduction);
				    fm = label.getFontMetrics(f);

				    if (tag.equals("</sub>")) {
					--subEntryCount;
				    } else {
					--supEntryCount;
				    }
				} else {
				    // Any other '<' is measured as an ordinary character and the loop steps one
				    // character, as measureText does.
				    int segmentWidth = fm.charWidth(chr);

				    if ((totalWidth + segmentWidth) > availTextWidth) {
					// If the overflowing character directly follows a five-character <sub> or
					// <sup>, the cut moves back before that marker and the font and count are
					// restored, so the result never ends in an empty script run. The i > 4 test
					// keeps the five-character lookback inside the string.
					if (i > 4) {
					    String precedingTag = text.substring(i - (4 + 1), i).toLowerCase();
					    if (precedingTag.equals("<sup>") || precedingTag.equals("<sub>")) {
						f = new Font(f.getName(), f.getStyle(), f.getSize() + scriptFontReduction);
						fm = label.getFontMetrics(f);

						if (precedingTag.equals("<sub>")) {
						    --subEntryCount;
						} else {
						    --supEntryCount;
						}
						i -= (4 + 1);
					    }
					}

					break outerLoop;
				    } else {
					totalWidth += segmentWidth;
					++i;
					continue;
				    }
				}

				i = endTag;
			    }

			    break;
			default:
			    {
				int segmentWidth = fm.charWidth(chr);

				if ((totalWidth + segmentWidth) > availTextWidth) {
				    // Same back-off before a just-opened script marker as above.
				    if (i > 4) {
					String tag = text.substring(i - (4 + 1), i).toLowerCase();
					if (tag.equals("<sup>") || tag.equals("<sub>")) {
					    f = new Font(f.getName(), f.getStyle(), f.getSize() + scriptFontReduction);
					    fm = label.getFontMetrics(f);

					    if (tag.equals("<sub>")) {
						--subEntryCount;
					    } else {
						--supEntryCount;
					    }
					    i -= (4 + 1);
					}
				    }

				    break outerLoop;
				} else {
				    totalWidth += segmentWidth;
				    ++i;
				    continue outerLoop;
				}
			    }
			}
		    }

		    // i is the cut position; every character before it fits together with the ellipsis.
		    text = text.substring(0, i);

		    if (subEntryCount > 0) {
			text += "</sub>";
			f = new Font(f.getName(), f.getStyle(), f.getSize() + scriptFontReduction);
		    }

		    if (supEntryCount > 0) {
			text += "</sup>";
			f = new Font(f.getName(), f.getStyle(), f.getSize() + scriptFontReduction);
		    }

		    text += clipString;
		    // totalWidth already includes the ellipsis width counted at the start.
		    textR.width = totalWidth;
		} else {
		    // HTML text is left whole, and only its rectangle is narrowed to the available width.
		    textR.width = availTextWidth;
		}
	    }
	}

	// The text is first placed relative to the icon rectangle. With TOP and a centred horizontal
	// position it sits above the icon with the gap between; otherwise its top lines up with the
	// icon's top.
	if (verticalTextPosition == SwingConstants.TOP) {
	    if (horizontalTextPosition != SwingConstants.CENTER) {
		textR.y = 0;
	    }
	    else {
		textR.y = -(textR.height + textIconGap);
	    }
	}
	else if (verticalTextPosition == SwingConstants.CENTER) {
	    // The vertical centres of text and icon line up.
	    textR.y = (iconR.height/2 - textR.height/2);
	}
	else {
	    // BOTTOM lines up the bottoms, or with a centred horizontal position puts the text below
	    // the icon after the gap.
	    if (horizontalTextPosition != SwingConstants.CENTER) {
		textR.y = iconR.height - textR.height;
	    }
	    else {
		textR.y = iconR.height + textIconGap;
	    }
	}

	if (horizontalTextPosition == SwingConstants.LEFT) {
	    // The text's right edge ends one gap before the icon.
	    textR.x = -(textR.width + textIconGap);
	}
	else if (horizontalTextPosition == SwingConstants.CENTER) {
	    textR.x = (iconR.width/2 - textR.width/2);
	}
	else {
	    textR.x = (iconR.width + textIconGap);
	}

	// The union of icon and text is then shifted as one block to sit in viewR according to the
	// label's alignment. Example: with viewR.y 0, height 20 and the union spanning 0 to 16, CENTER
	// gives dy = 10 - 8 = 2.
	int x1 = Math.min(iconR.x, textR.x);
	int x2 = Math.max(iconR.x + iconR.width, textR.x + textR.width);
	int y1 = Math.min(iconR.y, textR.y);
	int y2 = Math.max(iconR.y + iconR.height, textR.y + textR.height);
	int dx, dy;

	if (verticalAlignment == SwingConstants.TOP) {
	    dy = viewR.y - y1;
	}
	else if (verticalAlignment == SwingConstants.CENTER) {
	    dy = (viewR.y + viewR.height / 2) - (y1 + (y2 - y1) / 2);
	}
	else {
	    dy = (viewR.y + viewR.height) - (y2);
	}

	if (horizontalAlignment == SwingConstants.LEFT) {
	    dx = viewR.x - x1;
	}
	else if (horizontalAlignment == SwingConstants.RIGHT) {
	    dx = (viewR.x + viewR.width) - (x2);
	}
	else {
	    dx = (viewR.x + viewR.width / 2) - (x1 + (x2 - x1) / 2);
	}

	textR.x += dx;
	textR.y += dy;

	iconR.x += dx;
	iconR.y += dy;

	// This possibly cut and re-closed string is what gets painted.
	return text;
    }

    /**
     * Sums per-character widths starting from the label's font. Each <sub> or <sup> shrinks the
     * font and each closing marker grows it back, while the markers themselves add no width; any
     * other '<' counts as a glyph.
     */
    protected int measureText(String text, JLabel label)
    {
	int totalWidth = 0;
	Font f = label.getFont();
	FontMetrics fm = label.getFontMetrics(f);

	int i = 0;
	while (i < text.length()) {
	    char chr = text.charAt(i);

	    switch (chr) {
	    case '<':
		{
		    int beginTag = i;
		    int endTag = text.indexOf('>', i) + 1;
		    if (endTag == 0) {
			endTag = text.length();
		    }
		    String tag = text.substring(beginTag, endTag).toLowerCase();

		    if (tag.equals("<sub>") || tag.equals("<sup>")) {
			f = new Font(f.getName(), f.getStyle(), f.getSize() - scriptFontReduction);
			fm = label.getFontMetrics(f);
		    } else if (tag.equals("</sub>") || tag.equals("</sup>")) {
			f = new Font(f.getName(), f.getStyle(), f.getSize() + scriptFontReduction);
			fm = label.getFontMetrics(f);
		    } else {
			totalWidth += fm.charWidth(chr);
			++i;
			continue;
		    }

		    i = endTag;
		}

		break;
	    default:
		{
		    totalWidth += fm.charWidth(chr);
		    ++i;
		}
	    }
	}

	return totalWidth;
    }

    /**
     * Walks the string in runs split at '<'. Each run advances currentX by its measured width, so
     * consecutive runs sit side by side.
     */
    protected void drawText(Graphics g, String text, int x, int y)
    {
	// Draws the text, rendering <sub> and <sup> segments in a smaller, offset font.
	Font f0 = g.getFont();
	FontMetrics fm0 = g.getFontMetrics();
	// Every script run uses this single reduced font built once from the starting font.
	Font f1 = new Font(f0.getName(), f0.getStyle(), f0.getSize() - scriptFontReduction);
	FontMetrics fm1 = g.getFontMetrics(f1);

	int i = 0;
	int currentX = x;

    outerLoop:
	while (i < text.length()) {
	    int nextIndex = text.indexOf("<", i);
	    if (nextIndex == -1) {
		nextIndex = text.length();
	    }
	    if (nextIndex > i) {
		String partialLabel = text.substring(i, nextIndex);
		g.setFont(f0);
		g.drawString(partialLabel, currentX, y);
		currentX += fm0.stringWidth(partialLabel);
		i = nextIndex;
	    } else {
		// Up to five characters are enough to tell <sub> and <sup> from other markers.
		int tagCloseIndex =
		    ((i + 5) > text.length()) ?
		    text.length() : (i + 5);
		String partialLabel = text.substring(i, tagCloseIndex).toLowerCase();
		int closeTagIndex;

		if (partialLabel.equals("<sub>")) {
		    i += 5;
		    closeTagIndex = text.indexOf("</sub>", i);
		    // Without a closing marker, drawing stops and the rest of the string is not drawn.
		    if (closeTagIndex == -1) {
			g.setFont(f0);
			break outerLoop;
		    } else {
			partialLabel = text.substring(i, closeTagIndex);
			g.setFont(f1);
			// Larger y is lower on screen, so the subscript sits below the baseline.
			g.drawString(partialLabel, currentX, y + scriptOffset);
			currentX += fm1.stringWidth(partialLabel);
			// Adding 6 skips the closing marker.
			i = closeTagIndex + 6;
		    }
		} else if (partialLabel.equals("<sup>")) {
		    i += 5;
		    closeTagIndex = text.indexOf("</sup>", i);
		    if (closeTagIndex == -1) {
			g.setFont(f0);
			break outerLoop;
		    } else {
			partialLabel = text.substring(i, closeTagIndex);
			g.setFont(f1);
			// The superscript is raised by the same offset.
			g.drawString(partialLabel, currentX, y - scriptOffset);
			currentX += fm1.stringWidth(partialLabel);
			i = closeTagIndex + 6;
		    }
		} else {
		    // Any other '<' is drawn literally. This piece runs up to the next '>' or the next
		    // '<', whichever comes first, and the '>' then starts the next plain run; for "a<b>c"
		    // the pieces are "a", "<b" and ">c".
		    int nextMarker = text.indexOf("<", i + 1);
		    if (nextMarker == -1) {
			nextMarker = text.length();
		    }
		    int endMarker = text.indexOf(">", i);
		    if (endMarker == -1) {
			endMarker = text.length();
		    }
		    if (endMarker >= nextMarker) {
			endMarker = nextMarker;
		    }

		    String remainder = text.substring(i, endMarker);
		    g.setFont(f0);
		    g.drawString(remainder, currentX, y);
		    currentX += fm0.stringWidth(remainder);
		    i = endMarker;
		}
	    }
	}
    }

    protected void paintEnabledText(JLabel l, Graphics g, String s, int textX, int textY)
    {
	g.setColor(l.getForeground());
	drawText(g, s, textX, textY);
    }

    protected void paintDisabledText(JLabel l, Graphics g, String s, int textX, int textY)
    {
	g.setColor(l.getBackground().darker());
	drawText(g, s, textX, textY);
    }

    /**
     * UIManager calls this static factory reflectively when the class is registered as a label UI,
     * and each call returns a fresh delegate.
     */
    public static ComponentUI createUI(JComponent x)
    {
	return new ThemedLabelUI();
    }
}
