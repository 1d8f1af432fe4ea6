package syrodor.widgets;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Label drawn by ThemedLabelUI, which renders &lt;sub&gt; and &lt;sup&gt; tags in its text.
 */
public class ThemedLabel extends JLabel {

    public ThemedLabel(String text) {
        super(text);
    }

    public ThemedLabel(Icon icon) {
        super(icon);
    }

    public void updateUI() {
        // ThemedLabelUI is installed whatever the look and feel, so a theme change keeps it.
        setUI(new ThemedLabelUI());
    }
}
