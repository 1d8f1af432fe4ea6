package syrodor.chemistry;

/**
 * The table of vessels.  Ids 3 and 4 are stockroom bottles; the others
 * are glassware for the workbench.  Each vessel is drawn by the gauge of
 * its style code, which shows its capacity.
 */
public class SolutionPreset {
    /**
     * Short aliases for the kinds keep the table columns aligned.
     */
    private static final int B = Environment.BEAKER, BT = Environment.BOTTLE,
        BU = Environment.BURET, CA = Environment.CARBOY, E = Environment.ERLENMEYER,
        C = Environment.CYLINDER, P = Environment.PIPET, BO = Environment.BOAT,
        S = Environment.SOLID_BOTTLE, V = Environment.VOLUMETRIC;

    private SolutionPreset() {}

    /**
     * @return a new environment for the preset; the 250 mL Erlenmeyer
     *   flask (7) for an unknown id
     */
    public static Environment forIndex(int id) {
        // Each call builds a new Environment, so the same id gives distinct objects with equal
        // values.
        switch (id) {
            //                            id  name                           kind style capacity brim   bulb   tare g
            case 1:  return new Environment(1, "250 mL Beaker",               B,  8,  0.25,  0.3,    0,     100);
            case 2:  return new Environment(2, "600 mL Beaker",               B,  3,  0.6,   0.7,    0,     180);
            case 3:  return new Environment(3, "100 mL Bottle",               BT, 14, 0.1,   0.105,  0,     150);
            case 4:  return new Environment(4, "2500 mL Bottle",              BT, 2,  2.5,   2.52,   0,     950);
            case 5:  return new Environment(5, "50 mL Buret",                 BU, 20, 0.05,  0.05179, 0,    90);
            case 6:  return new Environment(6, "3 L Carboy",                  CA, 11, 3.0,   3.06,   0,     1400);
            // Case 7 shares the default, so any unknown id, including 0 and negatives, yields the
            // preset with id 7.
            case 7:
            default: return new Environment(7, "250 mL Erlenmeyer Flask",     E,  7,  0.25,  0.3,    0,     120);
            case 8:  return new Environment(8, "500 mL Erlenmeyer Flask",     E,  5,  0.5,   0.6,    0,     200);
            case 9:  return new Environment(9, "10 mL Graduated Cylinder",    C,  1,  0.01,  0.0105, 0,     30);
            case 10: return new Environment(10, "25 mL Graduated Cylinder",   C,  17, 0.025, 0.02875, 0,    50);
            case 11: return new Environment(11, "50 mL Graduated Cylinder",   C,  4,  0.05,  0.057,  0,     80);
            case 12: return new Environment(12, "5 mL Pipet",                 P,  9,  0.005, 0.0055, 0.005, 10);
            case 13: return new Environment(13, "10 mL Pipet",                P,  6,  0.01,  0.011,  0.01,  15);
            case 14: return new Environment(14, "25 mL Pipet",                P,  10, 0.025, 0.0275, 0.025, 25);
            // The boat's brim equals its capacity.
            case 15: return new Environment(15, "Weighing Boat",              BO, 21, 0.1,   0.1,    0,     2);
            case 16: return new Environment(16, "Solid Bottle",               S,  12, 0.1,   0.12,   0,     60);
            case 17: return new Environment(17, "100 mL Volumetric Flask",    V,  16, 0.1,   0.1039, 0,     60);
            case 18: return new Environment(18, "250 mL Volumetric Flask",    V,  13, 0.25,  0.2531, 0,     110);
            case 19: return new Environment(19, "500 mL Volumetric Flask",    V,  18, 0.5,   0.5044, 0,     190);
            case 20: return new Environment(20, "1000 mL Volumetric Flask",   V,  19, 1.0,   1.0058, 0,     320);
            case 21: return new Environment(21, "1 mL Pipet",                 P,  15, 0.001, 0.0018, 0.001, 5);
        }
    }

    /** Same as forIndex(id). */
    public static Environment getPreset(int id) {
        return forIndex(id);
    }

    /** Same as forIndex(id). */
    public static Environment byId(int id) {
        return forIndex(id);
    }

    /** @return a new environment like the one the snapshot was taken of */
    public static Environment copyOf(Environment snapshot) {
        // The vessel is rebuilt from the id alone; nothing else of the snapshot is read.
        return forIndex(snapshot.getId());
    }
}
