package syrodor.widgets;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyVetoException;

import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Internal frame that shows child frames (dialogs, messages) stacked over its content, centred in
 * it. A modal child holds the frame's input, the older children's included, until it closes. The
 * wait mode shows a busy cursor and holds all input.
 */
public class StackedInternalFrame extends JInternalFrame {

    private BlockingPanel waitPanel = null;

    public StackedInternalFrame() {
        this("");
    }

    public StackedInternalFrame(String title) {
        this(title, false, false, false, false);
    }

    public StackedInternalFrame(String title, boolean resizable, boolean closable,
            boolean maximizable, boolean iconifiable) {
        super(title, resizable, closable, maximizable, iconifiable);
        // The blocking panels cover the whole layered pane, whatever its size becomes.
        final JLayeredPane layers = getLayeredPane();
        layers.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                Component[] c = layers.getComponents();
                for (int i = 0; i < c.length; i++) {
                    if (c[i] instanceof BlockingPanel) {
                        c[i].setSize(layers.getSize());
                    }
                }
            }
        });
    }

    /**
     * Shows the frame centred over the content, above the children already shown; a modal frame
     * holds this frame's input until it is closed.
     */
    public void addFrame(final JInternalFrame frame, boolean modal) {
        final JLayeredPane layers = getLayeredPane();
        final BlockingPanel blocker = modal ? new BlockingPanel(layers) : null;
        if (blocker != null) {
            // Index 0 is the front of the modal layer: the blocker goes over earlier children,
            // then the frame over the blocker, so only the new frame takes input.
            layers.add(blocker, JLayeredPane.MODAL_LAYER, 0);
        }
        layers.add(frame, JLayeredPane.MODAL_LAYER, 0);
        // Centred in the pane at its current size, clamped at 0 so a frame larger than the pane
        // starts at the top left. Example: pane 800 wide, frame 300 gives x 250; frame 900 gives
        // 0.
        frame.setLocation(Math.max(0, (layers.getWidth() - frame.getWidth()) / 2),
                Math.max(0, (layers.getHeight() - frame.getHeight()) / 2));
        frame.addInternalFrameListener(new InternalFrameAdapter() {
            public void internalFrameClosed(InternalFrameEvent e) {
                // The listener removes itself, so a closed frame keeps no hold on this frame.
                frame.removeInternalFrameListener(this);
                // Skipped when closing has already taken the frame out of the pane.
                if (frame.getParent() == layers) {
                    layers.remove(frame);
                }
                if (blocker != null) {
                    layers.remove(blocker);
                }
                layers.repaint();
                // Focus goes back to this frame's content only if this frame is the selected one.
                if (isSelected()) {
                    restoreSubcomponentFocus();
                }
            }
        });
        frame.setVisible(true);
    }

    /**
     * While on, a busy cursor shows over the whole frame and its input, children's included, is
     * held.
     */
    public void setWaitMode(boolean on) {
        JLayeredPane layers = getLayeredPane();
        // Calls that repeat the current mode do nothing; there is at most one wait panel.
        if (on && waitPanel == null) {
            waitPanel = new BlockingPanel(layers);
            waitPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // The drag layer lies above the modal layer, so the wait panel also covers the child
            // frames and their blockers.
            layers.add(waitPanel, JLayeredPane.DRAG_LAYER, 0);
        }
        else if (!on && waitPanel != null) {
            layers.remove(waitPanel);
            waitPanel = null;
            layers.repaint();
        }
    }

    /**
     * A veto leaves the frame as it is.
     */
    public void setClosed(boolean b) {
        // Vetoes are swallowed here and in setSelected and setMaximum, so callers need no try
        // block.
        try {
            super.setClosed(b);
        }
        catch (PropertyVetoException e) {
        }
    }

    public void setSelected(boolean b) {
        try {
            super.setSelected(b);
        }
        catch (PropertyVetoException e) {
        }
    }

    public void setMaximum(boolean b) {
        try {
            super.setMaximum(b);
        }
        catch (PropertyVetoException e) {
        }
    }
}
