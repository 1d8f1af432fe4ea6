package syrodor.util;

import java.awt.Color;

/**
 * Colour helpers.
 */
public class ColorUtil {

	private ColorUtil() {}

	/**
	 * The same RGB colour with the given alpha, from 0 (clear) to 1 (opaque).
	 */
	public static Color withAlpha(Color color, float alpha) {
		// Alpha is clamped to 0-1 before it is scaled to 0-255, so 0.5 gives 128.
		return new Color(color.getRed(), color.getGreen(), color.getBlue(),
				Math.round(Math.max(0f, Math.min(1f, alpha)) * 255));
	}
}
