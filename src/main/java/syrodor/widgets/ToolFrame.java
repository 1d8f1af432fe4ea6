package syrodor.widgets;

/**
 * Creates a custom frame. The title bar will not be visible for these
 * frames.
 * 
 */
public class ToolFrame extends StackedInternalFrame {

    public ToolFrame() {
        this(false, false, false, false);
    }

    public ToolFrame(boolean resizable, boolean closable, boolean maximizable,
            boolean iconifiable) {
        super("", resizable, closable, maximizable, iconifiable);
    }

    public void updateUI() {
        super.updateUI();
        // The UI is replaced after every look-and-feel update, so the hidden title bar survives
        // theme changes.
        setUI(new HiddenTitleFrameUI(this));
    }
}
