/*
 * A horizontal header strip showing an italic white label, indented two pixels and pushed left by
 * trailing glue. Under the Metal look and feel, updateUI paints the strip in the control shadow
 * color and reapplies the label's color and font.
 */
package syrodor.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class SectionHeader extends JPanel {

  protected JLabel label;

  public SectionHeader() {
    this("");
  }

  public SectionHeader(String _text) {
    super();
    setLayout(new BoxLayout(this,BoxLayout.X_AXIS));

    label = new JLabel(_text);
    label.setForeground(Color.white);

    Font font = MetalLookAndFeel.getControlTextFont();
    label.setFont(new Font(font.getName(),
                           font.getStyle() | Font.ITALIC,
                           font.getSize()));

    // One pixel of empty space above and below keeps the text off the strip's edges.
    label.setBorder(BorderFactory.createEmptyBorder(1,0,1,0));

    add(Box.createRigidArea(new Dimension(2,0)));
    add(label);
    add(Box.createHorizontalGlue());
  }

  public void updateUI() {
    super.updateUI();
    // Under other look-and-feels the background stays as the UI set it and the label keeps its
    // current style.
    if (UIManager.getLookAndFeel() instanceof MetalLookAndFeel) {
      this.setBackground(MetalLookAndFeel.getControlShadow());
      // The JPanel constructor calls updateUI before label is assigned, so this check avoids a
      // NullPointerException.
      if (label != null) {
        label.setForeground(Color.white);

        Font font = MetalLookAndFeel.getControlTextFont();
        label.setFont(new Font(font.getName(),
                               font.getStyle() | Font.ITALIC,
                               font.getSize()));
      }
    }
  }

  public void setLabel(String _text) {
    label.setText(_text);
  }

}
