package syrodor.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

/**
 * An action with a selected state besides its enabled state. A change of the selected state is
 * announced to the property change listeners as "selected", with Boolean values.
 */
public abstract class ToggleAction extends AbstractAction {

    private boolean selected = false;

    public ToggleAction() {
        super();
    }

    public ToggleAction(String name) {
        super(name);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean b) {
        boolean old = selected;
        selected = b;
        // Sent even when the value is unchanged; firePropertyChange itself drops an event whose
        // old and new values are equal.
        firePropertyChange("selected", Boolean.valueOf(old), Boolean.valueOf(b));
    }

    public String getName() {
        // Null while no name is set.
        return (String) getValue(NAME);
    }

    public void setName(String name) {
        putValue(NAME, name);
    }

    public void setShortDescription(String text) {
        putValue(SHORT_DESCRIPTION, text);
    }

    public void setLongDescription(String text) {
        putValue(LONG_DESCRIPTION, text);
    }

    public void setAccelerator(KeyStroke key) {
        putValue(ACCELERATOR_KEY, key);
    }

    /**
     * Has a menu item fire this action and follow its enabled state; a bound item also takes its
     * name, and a check box or radio item its selected state, which is read back after each firing.
     */
    void bind(final AbstractButton item, final boolean bound) {
        // Only check box and radio items have a ToggleButtonModel; any other item is never shown
        // selected.
        final boolean toggles = item.getModel() instanceof JToggleButton.ToggleButtonModel;
        item.setEnabled(isEnabled());
        item.setSelected(toggles && isSelected());
        if (bound) {
            item.setText(getName());
        }
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ToggleAction.this.actionPerformed(e);
                // Read back after the action because the item's own click has toggled it; this
                // restores the action's state when the action left it unchanged.
                item.setSelected(toggles && isSelected());
            }
        });
        addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                String name = evt.getPropertyName();
                // An unbound item keeps its own text when the action's name changes.
                if (name.equals("enabled")) {
                    item.setEnabled(isEnabled());
                }
                else if (name.equals("selected")) {
                    item.setSelected(toggles && isSelected());
                }
                else if (bound && name.equals(NAME)) {
                    item.setText(getName());
                }
            }
        });
    }
}
