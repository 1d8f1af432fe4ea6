/*
 * Maps any index onto a fixed cycle of seven colours, so index 9 gives the same colour as index 2.
 */
package syrodor.widgets;

import java.awt.Color;

public class ColorPalette {
    public static Color colorAt(int index) {
        // Java's remainder keeps the sign, so an index of -1 stays -1, falls to default and
        // returns null.
        switch (index % 7) {
            case 0: return new Color(0x00, 0x24, 0x4A);		// MidnightBlue
            case 1: return new Color(0x00, 0x4C, 0x4A);		// TurquoisePlatterPatina
            case 2: return new Color(0x6A, 0x00, 0x08);		// CombatLightsCrimson
            case 3: return new Color(0x00, 0x40, 0x7B);		// TeamSpiritBlue
            case 4: return new Color(0x9C, 0x69, 0x00);		// GarbonzoGold
            case 5: return new Color(0x6A, 0x6A, 0x9C);		// TaskforceTundora
            case 6: return new Color(0x31, 0x28, 0x29);		// Greystone
            default: return null;
        }
    }
}
