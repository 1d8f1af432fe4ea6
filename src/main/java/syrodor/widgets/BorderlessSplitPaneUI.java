/*
 * Metal split pane UI that strips the split pane's UI-installed border, gives the divider a
 * 1-pixel empty border, and reports the final divider location to ManagedSplitPane instances when
 * a drag ends.
 */
package syrodor.widgets;

import java.lang.reflect.Method;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalSplitPaneUI;

/**
 * MetalSplitPaneUI subclass which removes the split pane's border and gives
 * the divider an empty border.
 *
 */
public class BorderlessSplitPaneUI extends MetalSplitPaneUI {
    protected void finishDraggingTo(int location) {
	super.finishDraggingTo(location);
        // The superclass has already applied the location, so the listener sees the settled value.
        if (splitPane instanceof ManagedSplitPane) {
            ((ManagedSplitPane) splitPane).onDragFinished(location);
        }
    }
    public static ComponentUI createUI(JComponent c) {
	return new BorderlessSplitPaneUI();
    }
    protected void installDefaults() {
        super.installDefaults();
        LookAndFeel.uninstallBorder(splitPane);
        // Reflection takes the first public method named setBorder on the divider's class; if the
        // call fails, the exception is swallowed and the divider keeps its border.
        try {
            Class cls = divider.getClass();
            Method[] m = cls.getMethods();
            for (int i = 0; i < m.length; i++) {
                if (m[i].getName().equals("setBorder")) {
                    Border b = Borders.paddedEmptyBorder(1, 1, 1, 1);
                    m[i].invoke(divider, b);
                    break;
                }
            }
        } catch (Exception e) {
           // ...let it be...
        }
    }

}
