/*
 * Empty tag interface with no methods.
 */
package syrodor.widgets.desktop;

public interface Marker {
}
