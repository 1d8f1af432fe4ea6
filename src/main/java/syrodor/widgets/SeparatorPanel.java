/*
 * A panel that draws a two-pixel etched horizontal rule, a shadow line above a highlight line,
 * with padding pixels of empty space around it. Its size methods fix the height to the rule plus
 * the border insets and leave the width to JPanel.
 */
package syrodor.widgets;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class SeparatorPanel extends JPanel {

  protected int padding;

  public SeparatorPanel() {
    this(2);
  }

  public SeparatorPanel(int _padding) {
    super();
    padding = _padding;
    // The top inset gets one extra pixel; with the default padding of 2, the insets are 3 on top
    // and 2 below.
    Border border = BorderFactory.createEmptyBorder(padding + 1, 0, padding, 0);
    setBorder(border);
  }

  public Dimension getMinimumSize() {
    Insets insets = getInsets();
    Dimension ret = super.getMinimumSize();
    // Height is the two rule lines plus the insets, so the default padding gives 1 + 1 + 3 + 2 = 7
    // pixels.
    ret.height = 1 + 1 + insets.top + insets.bottom;
    return ret;
  }

  public Dimension getPreferredSize() {
    Insets insets = getInsets();
    Dimension ret = super.getPreferredSize();
    ret.height = 1 + 1 + insets.top + insets.bottom;
    return ret;
  }

  public Dimension getMaximumSize() {
    Insets insets = getInsets();
    Dimension ret = super.getMaximumSize();
    // Two spare pixels are allowed here: 2 + 2 + 3 + 2 = 9 with the default padding.
    ret.height = 2 + 2 + insets.top + insets.bottom;
    return ret;
  }

  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    Insets insets = getInsets();
    // The lines stop one pixel short of the inner width, and the last column gets a two-pixel
    // highlight edge.
    int width = this.getWidth() - insets.left - insets.right;

    g.setColor(MetalLookAndFeel.getControlShadow());
    g.drawLine(insets.left,insets.top,
               insets.left + width - 2,insets.top);

    g.setColor(MetalLookAndFeel.getControlHighlight());
    g.drawLine(insets.left,insets.top + 1,
               insets.left + width - 2,insets.top + 1);
    g.drawLine(insets.left + width - 1,insets.top,
               insets.left + width - 1,insets.top + 1);
  }

}
