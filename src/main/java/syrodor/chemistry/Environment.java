package syrodor.chemistry;

/**
 * The vessel a solution sits in: one of the presets of SolutionPreset.
 * Volumes are in L, masses in g.
 */
public class Environment {
    /** Kinds of vessel */
    static final int BEAKER = 0, BOTTLE = 1, BURET = 2, CARBOY = 3, ERLENMEYER = 4,
        CYLINDER = 5, PIPET = 6, BOAT = 7, SOLID_BOTTLE = 8, VOLUMETRIC = 9;

    /**
     * The id doubles as the type code returned by getType, and it is all SolutionPreset.copyOf
     * reads.
     */
    private int id;
    private String name;
    private int style;
    private double capacity;
    private double maxVolume;
    private double bulbVolume;
    private double tare;
    /**
     * One of the kind constants above. It decides the pipet, balance and thermometer answers,
     * while id names the preset.
     */
    private int kind;

    Environment(int id, String name, int kind, int style, double capacity,
                double maxVolume, double bulbVolume, double tare) {
        this.id = id;
        this.name = name;
        this.kind = kind;
        this.style = style;
        this.capacity = capacity;
        this.maxVolume = maxVolume;
        this.bulbVolume = bulbVolume;
        this.tare = tare;
    }

    /** @return the preset id */
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * @return the type code, which is the preset id: 16, the solid
     *   bottle, is measured out in grams; 15, the weighing boat, sets
     *   the precision of what is put into it by its own capacity
     */
    public int getType() {
        return id;
    }

    /** @return the code of the gauge that draws the vessel */
    public int getStyle() {
        return style;
    }

    /** @return the nominal capacity */
    public double getCapacity() {
        return capacity;
    }

    /** @return the volume up to the brim */
    public double getMaxVolume() {
        return maxVolume;
    }

    /** @return what a pipet delivers; 0 for other vessels */
    public double getBulbVolume() {
        return bulbVolume;
    }

    /** @return the mass of the empty vessel, in g */
    public double getTare() {
        return tare;
    }

    public boolean isPipet() {
        return kind == PIPET;
    }

    /** @return false: none of the vessels is insulated */
    public boolean isInsulated() {
        return false;
    }

    /** @return whether the vessel can stand on the balance */
    public boolean canHostBalance() {
        // Pipets and burets are the only kinds that cannot stand on the balance.
        return kind != PIPET && kind != BURET;
    }

    /** @return whether a thermometer fits into the vessel */
    public boolean canHostThermometer() {
        // Only beakers, Erlenmeyers, cylinders and volumetric flasks take a thermometer.
        return kind == BEAKER || kind == ERLENMEYER || kind == CYLINDER || kind == VOLUMETRIC;
    }

    /** Same as canHostThermometer(). */
    public boolean supportsThermometer() {
        return canHostThermometer();
    }

    /** @return the state to copy for a cloned solution; environments don't change */
    public Environment getSnapshot() {
        // Returns this same object: no field changes after construction, so a snapshot and the
        // live vessel can be shared.
        return this;
    }
}
