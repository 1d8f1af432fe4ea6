package syrodor.widgets;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * JPanel subclass to catch mouse events on the component underneath.
 *
 */
public class BlockingPanel extends JPanel {
	
	/**
	 * Read on each mouse press, so changing it later takes effect at once.
	 */
	protected boolean blocked;		// whether to eat mouse events
        protected Component source;		// the component we're blocking

        /**
         * Constructs a blocking panel for a particular <code>Component</code>.
         * <p>
         * Sets the new panel's geometry to the size of the supplied
         * <code>Component</code> and adds mouse event listening functionality
         * for blocking mouse events received.
         *
         * @param cmp <code>Component</code> to model.
         */
	public BlockingPanel(Component cmp) {
            this(cmp, true);
	}

        /**
         * Constructs a blocking panel for a particular <code>Component</code>.
         * <p>
         * Sets the new panel's geometry to the size of the supplied
         * <code>Component</code>and adds mouse event listening
         * functionality for blocking mouse events received if the
         * supplied <code>isBlocked</code> is <code>true</code>.
         *
         * @param cmp <code>Component</code> to model.
         * @param isBlocked <code>boolean</code> whether currently blocked.
         */
	public BlockingPanel(Component cmp, boolean isBlocked) {
            // The panel is sized from the component's size at construction time; getSize() then
            // follows the component as it changes.
            this(cmp.getSize(), isBlocked);
            source = cmp;
	}

        /**
         * Constructs a non-opaque blocking panel with supplied attributes.
         * <p>
         * Sets the new panel's geometry to the specified size and adds a mouse
         * listener for blocking mouse events received if the supplied block
         * flag is <code>true</code>. The block state may be adjusted in future
         * by changing the blocked instance variable directly.
         *
         * @param dims <code>Dimension</code> for new panel size.
         * @param isBlocked <code>boolean</code> initial block state.
         */
	public BlockingPanel(Dimension dims, boolean isBlocked) {
            // Assign arguments to instance data and set panel characteristics.
            setSize(dims);
            blocked = isBlocked;
            // Non-opaque so the component underneath stays visible while presses are blocked.
            setOpaque(false);
            // Beep and swallow mouse presses while blocked.
            addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent evt) {
                    if (blocked) {
                        evt.getComponent().getToolkit().beep();
                        evt.consume();
                    }
                }
            });
	}
        /**
         * Reports the modelled component's current size when one was given, otherwise the panel's
         * own size.
         */
        public Dimension getSize() {
            return source != null ? source.getSize() : super.getSize();
        }
}
