package syrodor.chemistry;

/**
 * Physical constants of the chemistry engine.
 */
public class Constants {
    /** Standard and room temperature, K */
    public static final double STANDARD_TEMPERATURE = 298.15;
    /** Specific heat of water, J/(g K) */
    public static final double SPECIFIC_HEAT = 4.184;
    /** g/mol */
    public static final double WATER_MOLAR_MASS = 18.01528;
    /** Moles of water in one mL of liquid */
    public static final double WATER_MOLAR_DENSITY = 1 / WATER_MOLAR_MASS;
    /** Moles of water one mole of a dissolved species takes the place of */
    public static final double SOLUTE_FACTOR = 1.0;
    /** Volumes (L) and amounts below this count as none */
    public static final double MIN_VOLUME = 1e-9;

    /**
     * Holds only constants. WATER_MOLAR_DENSITY is 1/18.01528 ≈ 0.0555 mol/mL, about 55.5 mol of
     * water per litre.
     */
    private Constants() {}
}
