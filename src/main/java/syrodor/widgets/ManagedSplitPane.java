package syrodor.widgets;

import javax.swing.JSplitPane;

/**
 * Borderless split pane that keeps the divider where the user last dragged it when the look and
 * feel changes.
 */
public class ManagedSplitPane extends JSplitPane {

    /**
     * Null until the first drag; not initialised here, since the constructor calls updateUI.
     */
    protected Integer userLocation;

    public void updateUI() {
        setUI(new BorderlessSplitPaneUI());
        // Until the first drag there is no location to keep, and the new UI places the divider
        // itself.
        if (userLocation != null) {
            setDividerLocation(userLocation.intValue());
        }
    }

    public void onDragFinished(int location) {
        userLocation = Integer.valueOf(location);
    }
}
