/*
 * Swing button that follows a ToggleAction: clicks reach the action as an ActionListener, and the
 * action's property changes come back through propertyChange to set the button's enabled and
 * selected state. Text and icon follow the action only when actionTextShown is set. Actions should
 * be switched through setAction so the old listeners are detached first. Inside a JToolBar the
 * look-and-feel default border becomes a 3-pixel empty margin.
 */
package syrodor.widgets;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * ActionButton   Button bound to a ToggleAction; inside tool bars the default
 * button border is replaced by a plain margin.
 *
 */
public class ActionButton extends JButton implements PropertyChangeListener {

    public ActionButton() {
        super();
    }

    public ActionButton(Icon icon) {
        super(icon);
    }

    public ActionButton(String text) {
        super(text);
    }

    public ActionButton(String text, Icon icon) {
        super(text, icon);
    }
    protected ToggleAction action = null;
    protected boolean actionTextShown = false;

    /**
     * Detaching before reassigning stops a replaced action from still receiving this button's
     * clicks or driving its state; passing null leaves the button disabled.
     */
    public void setAction(ToggleAction a) {
        if (action != null) {
            removeActionListener(action);
            action.removePropertyChangeListener(this);
        }
        action = a;
        if (action != null) {
            setEnabled(action.isEnabled());
            addActionListener(action);
            action.addPropertyChangeListener(this);
        }
        else {
            setEnabled(false);
        }
    }

    public void setBorder(Border b) {
        // Identity test, so only the look-and-feel default is swapped, never a border set
        // explicitly. During construction there is no parent yet, so the swap happens only when
        // the border is set again while inside a tool bar.
        boolean useMargin = (b == UIManager.get("Button.border"));
	boolean underToolbar = getParent() instanceof JToolBar;
	if (useMargin && underToolbar) {
            Border margin = BorderFactory.createEmptyBorder(3, 3, 3, 3);
            // Wrapping it as a UIResource marks the margin as look-and-feel owned, so a later
            // look-and-feel change may replace it again.
            super.setBorder(new BorderUIResource(margin));
        }
        else {
            super.setBorder(b);
        }
    }

    @Override
    public JToolTip createToolTip() {
        JToolTip tip = super.createToolTip();
        tip.setBackground(MetalLookAndFeel.getTextHighlightColor());
        return tip;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        String name = evt.getPropertyName();
        if (actionTextShown) {
                if (evt.getPropertyName().equals(Action.NAME)) {
                // A hideActionText client property of TRUE suppresses only the text update; icon
                // changes still apply.
                Boolean hideText = (Boolean)getClientProperty("hideActionText");
                if (hideText != null && hideText.equals(Boolean.TRUE)) {
                    return;
                }
                String text = (String)evt.getNewValue();
                this.setText(text);
            }
            else if (evt.getPropertyName().equals(Action.SMALL_ICON)) {
                Icon icon = (Icon)evt.getNewValue();
                this.setIcon(icon);
            }
        }
        // Enabled and selected changes apply whatever actionTextShown holds.
        if (name.equals("enabled")) {
            this.setEnabled((Boolean)evt.getNewValue());
        }
        else if (name.equals("selected")) {
            this.setSelected((Boolean)evt.getNewValue());
        }
    }

    @Override
    public void setEnabled(boolean b) {
        // The rollover flag is cleared first so a button disabled under the mouse is not left in
        // the rollover state.
        if (!b && getModel().isRollover()) getModel().setRollover(false);
        super.setEnabled(b);
    }
}
