/*
 * Draws its cross as an 8 by 8 icon on a button with 2-pixel margins, with the colour chosen from
 * the button's enabled state at each paint.
 */
package syrodor.widgets;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Small button showing a cross, drawn in the control shadow colour while disabled.
 */
public class CloseButton extends JButton {

    public CloseButton() {
        super(new Icon() {
            public void paintIcon(Component c, Graphics g, int x, int y) {
                g.setColor(c.isEnabled() ? MetalLookAndFeel.getBlack()
                        : MetalLookAndFeel.getControlShadow());
                // Pass i = 0 draws both diagonals; pass i = 1 adds a line one pixel to each side
                // of them, so every stroke is three pixels wide.
                for (int i = 0; i < 2; i++) {
                    g.drawLine(x + i, y, x + 7, y + 7 - i);
                    g.drawLine(x, y + i, x + 7 - i, y + 7);
                    g.drawLine(x + i, y + 7, x + 7, y + i);
                    g.drawLine(x, y + 7 - i, x + 7 - i, y);
                }
            }

            // Eight pixels cover coordinates 0 to 7, the range the lines use.
            public int getIconWidth() {
                return 8;
            }

            public int getIconHeight() {
                return 8;
            }
        });
        setMargin(new Insets(2, 2, 2, 2));
    }
}
