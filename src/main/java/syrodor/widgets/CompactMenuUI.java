/*
 * Replaces the menu look-and-feel delegate with one that removes the text-icon gap and the check
 * and arrow icons, so menus draw more compactly.
 */
package syrodor.widgets;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuUI;

public class CompactMenuUI extends BasicMenuUI {

    public CompactMenuUI() {
    }

    /**
     * Swing looks up this static factory to create one delegate per menu component.
     */
    public static ComponentUI createUI(JComponent c) {
        return new CompactMenuUI();
    }

    protected void installDefaults() {
        // Lets the look and feel install its defaults first, so the three overrides below are not
        // overwritten.
        super.installDefaults();

        defaultTextIconGap = 0;
        checkIcon = null;
        arrowIcon = null;
    }
}
