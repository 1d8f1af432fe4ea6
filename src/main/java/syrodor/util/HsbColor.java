package syrodor.util;

import java.awt.Color;

/**
 * A colour as hue, saturation and brightness, each on a 0-240 scale; the fields may be changed
 * before the colour is turned back into RGB.
 */
public class HsbColor {

	public static final int SCALE = 240;

	public int hue;
	public int saturation;
	public int brightness;

	public HsbColor(Color color) {
		float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
		// RGBtoHSB gives fractions from 0 to 1, so a hue of 0.5 becomes 120.
		hue = Math.round(hsb[0] * SCALE);
		saturation = Math.round(hsb[1] * SCALE);
		brightness = Math.round(hsb[2] * SCALE);
	}

	public Color toColor() {
		// Only the hue's fraction is used, so a hue of 240 is the same as 0; rounding may change
		// the RGB slightly.
		return Color.getHSBColor(hue / (float) SCALE, saturation / (float) SCALE,
				brightness / (float) SCALE);
	}
}
