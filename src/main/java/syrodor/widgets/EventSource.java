package syrodor.widgets;

import syrodor.widgets.event.SelectionListener;

/**
 * The <code>EventSource</code> interface must be implemented by classes
 * that wish to generate event notifications to <code>SelectionListeners</code>.
 *
 */
public interface EventSource {
    /**
     * Returns the current value of the <code>EventSource</code>.
     *
     * @return the value of the source
     */
    public Object getValue();

    /**
     * Registers a listener to be told when the source's value changes.
     */
    public void addListener(SelectionListener listener);

    public void removeListener(SelectionListener listener);
}
