package syrodor.chemistry;

/**
 * A chemical species from the knowledgebase, with the thermodynamic data
 * that give the equilibrium constants of its reactions.
 * <p>
 * A species equals any Component that holds it, so that a solution's
 * Vector of components can be searched with a species.</p>
 */
public class Species {
    private int id;
    private String name;
    private double enthalpy;       // standard enthalpy of formation, kJ/mol
    private double entropy;        // standard molar entropy, J/(mol K)
    private double specificHeat;   // per gram, relative to water
    private String state;          // "aq", "s", "l" or "g"
    private double molecularWeight; // g/mol
    private double density;        // g/mL
    private int hue;
    private int saturation;
    private int value;
    private double colorConcentration;
    /**
     * hasUnitActivity calls equals on this value, so it must not be null. Any value other than
     * "default" or "true" means false.
     */
    private String unitActivity;   // "default", "true" or "false"

    /**
     * Constructor for Species.  The charge, the water replacement and
     * the CAS registry number are read from the species file but not
     * used by the engine.
     */
    public Species(Integer id, String name, double enthalpy, double entropy,
                   double specificHeat, String state, int charge,
                   double molecularWeight, double density, int hue,
                   int saturation, int value, double colorConcentration,
                   double waterReplacement, String unitActivity, String casRN) {
        // Unboxing means a null id throws NullPointerException.
        this.id = id.intValue();
        this.name = name;
        this.enthalpy = enthalpy;
        this.entropy = entropy;
        this.specificHeat = specificHeat;
        this.state = state;
        this.molecularWeight = molecularWeight;
        this.density = density;
        this.hue = hue;
        this.saturation = saturation;
        this.value = value;
        this.colorConcentration = colorConcentration;
        this.unitActivity = unitActivity;
    }

    /** @return the id from the species file */
    public int getId() {
        return id;
    }

    /** @return the name, which may hold &lt;sub&gt; and &lt;sup&gt; markup */
    public String getName() {
        return name;
    }

    /** @return the name, as the species viewer shows it */
    public String getSymbol() {
        return name;
    }

    /** @return "aq", "s" (solid), "l" (liquid) or "g" */
    public String getState() {
        return state;
    }

    /** @return the state, as getState() */
    public String getPhase() {
        return state;
    }

    /** @return the standard enthalpy of formation in kJ/mol */
    public double getEnthalpy() {
        return enthalpy;
    }

    /** @return the standard molar entropy in J/(mol K) */
    public double getEntropy() {
        return entropy;
    }

    /** @return the specific heat per gram, relative to water's */
    public double getSpecificHeat() {
        return specificHeat;
    }

    /** @return the molar mass in g/mol */
    public double getMolarMass() {
        return molecularWeight;
    }

    /** @return the density in g/mL */
    public double getDensity() {
        return density;
    }

    /** @return hue, 0 to 360 */
    public int getHue() {
        return hue;
    }

    /** @return saturation, 0 to 100 */
    public int getSaturation() {
        return saturation;
    }

    /** @return brightness, 0 to 100 */
    public int getBrightness() {
        return value;
    }

    /**
     * @return the concentration in mol/L at which the species shows its
     *   full colour; 0 for a colourless species
     */
    public double getColorConcentration() {
        return colorConcentration;
    }

    /**
     * @return whether the activity of the species is 1 in equilibria:
     *   by default pure solids and liquids, unless the species file
     *   says "true" or "false"
     */
    public boolean hasUnitActivity() {
        if (unitActivity.equals("default")) {
            // By default solids and liquids have unit activity, and "aq" and "g" do not.
            return state.equals("s") || state.equals("l");
        }
        // Any value other than "true" counts as false, not only "false".
        return unitActivity.equals("true");
    }

    /**
     * A species equals a species with the same id, and a Component
     * holding such a species.
     */
    public boolean equals(Object other) {
        // Unwrapping keeps this consistent with Component.equals, so Vector.indexOf with a species
        // finds the component holding it.
        if (other instanceof Component) {
            other = ((Component) other).getSpecies();
        }
        // Equality is by id alone; the name and the thermodynamic data play no part.
        return (other instanceof Species) && ((Species) other).id == id;
    }

    public int hashCode() {
        // Hashing by id matches equals and Component.hashCode, so a species and its component hash
        // alike.
        return id;
    }
}
