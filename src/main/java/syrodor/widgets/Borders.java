/*
 * Static factories wrapping BorderFactory for line, empty, matte and compound borders; the shadow
 * and edge variants read the Metal control shadow colour at each call.
 */
package syrodor.widgets;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The <code>Borders</code> class provides factory methods for a limited set
 * of useful Borders.
 *
 */
public class Borders {
    public static Border defaultShadowBorder() {
	// A one-pixel shadow line on all four sides.
	return shadowBorder(1);
    }
    public static Border shadowBorder(int shadowThickness) {
	return thickLineBorder(
            MetalLookAndFeel.getControlShadow(),
            shadowThickness);
    }
    public static Border lineBorder(Color color) {
	return BorderFactory.createLineBorder(color);
    }
    /**
     * The same thickness applies to every side, so thickness 2 gives 2-pixel lines top, left,
     * bottom and right.
     */
    public static Border thickLineBorder(Color color, int thickness) {
	return BorderFactory.createLineBorder(color, thickness);
    }
    public static Border emptyBorder() {
	return BorderFactory.createEmptyBorder();
    }
    public static Border uniformEmptyBorder(int size) {
	return BorderFactory.createEmptyBorder(size, size, size, size);
    }
    public static Border paddedEmptyBorder(int top, int left, int bottom, int right) {
	return BorderFactory.createEmptyBorder(top, left, bottom, right);
    }
    /**
     * Shadow-coloured lines of the given widths on the four edges.
     */
    public static Border edgeBorder(int top, int left, int bottom, int right) {
	// Each width may differ, so edgeBorder(0, 0, 1, 0) draws only a 1-pixel line along the bottom.
	return BorderFactory.createMatteBorder(top, left, bottom, right,
            MetalLookAndFeel.getControlShadow());
    }
    public static CompoundBorder compoundBorder(Border outer, Border inner) {
	return BorderFactory.createCompoundBorder(outer, inner);
    }
}
