/*
 * Metal internal-frame UI that hides the title bar by using, as the north pane, a component of
 * zero size that paints nothing.
 */
package syrodor.widgets;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalInternalFrameUI;

/**
 * MetalInternalFrameUI subclass which replaces the title pane with an
 * empty JComponent subclass.
 *
 */
public class HiddenTitleFrameUI extends MetalInternalFrameUI {
    
    protected static final EmptyPane emptyNorthPane = new EmptyPane();
    
    public HiddenTitleFrameUI(JInternalFrame b) {
        super(b);
    }

    public static ComponentUI createUI(JComponent c) {
        return new HiddenTitleFrameUI((JInternalFrame) c);
    }
    
    protected JComponent createNorthPane(JInternalFrame w) {
        // The superclass still builds its title pane, but that result is discarded and the static
        // EmptyPane is returned instead.
        super.createNorthPane(w);
        return emptyNorthPane;
    }
    
    static class EmptyPane extends JComponent {
        /**
         * Minimum, preferred and maximum sizes all return this 0x0 dimension, so the frame's
         * layout gives the pane no space.
         */
        protected static final Dimension emptySize = new Dimension(0, 0);
        protected static final Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
        public Dimension getMinimumSize() {
            return emptySize;
        }
        public Dimension getPreferredSize() {
            return emptySize;
        }
        public Dimension getMaximumSize() {
            return emptySize;
        }
        public Border getBorder() {
            return emptyBorder;
        }
        protected void paintComponent(Graphics g) {
            // Just a skeleton which overides the component's background rendering.
        }
        /**
         * Children are not painted either, so anything added to the pane stays invisible.
         */
        protected void paintChildren(Graphics g) {
        }
    }
}
