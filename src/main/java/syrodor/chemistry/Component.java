package syrodor.chemistry;

/**
 * The amount of one species in one solution.
 * <p>
 * A component is made with the amount that a data file gives, and
 * turns it into moles when it joins a solution: for a solid the amount
 * is in moles, for any other species it is a concentration in mol/L of
 * the solution's liquid.  A liquid species is the solvent: its amount
 * always follows the solution's liquid volume, so it is retained when
 * liquid is poured away and setting or merging its amount does
 * nothing.</p>
 */
public class Component implements Cloneable {
    private Species species;
    private double moles;
    private Mixture solution;
    /** The amount given to the constructor, until the component joins a solution */
    private double amount;
    /**
     * True until the first setSolution, while amount has not yet been turned into moles.
     */
    private boolean pending;

    /**
     * A component with no amount given: none of a dissolved species or
     * solid, or the solvent, which fills the liquid volume.
     */
    public Component(Species species) {
        this(species, 0.0);
    }

    /**
     * @param amount moles for a solid, mol/L of liquid for other species
     */
    public Component(Species species, double amount) {
        this.species = species;
        this.amount = amount;
        this.pending = true;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    /**
     * Join a solution.  The amount given to the constructor becomes
     * moles now, once; a clone keeps the moles it has.
     */
    public void setSolution(Mixture solution) {
        this.solution = solution;
        // Only a pending component converts its amount. A clone copies this flag, so a clone made
        // after joining keeps its moles when it moves to another solution.
        if (pending) {
            moles = molesIn(solution);
            pending = false;
        }
    }

    Mixture getSolution() {
        return solution;
    }

    /** The moles this component brings into the given solution */
    private double molesIn(Mixture mix) {
        // A component that has already joined a solution brings its moles as they are, whatever
        // solution it merges into.
        if (!pending) {
            return moles;
        }
        // Example: 0.1 mol/L joining 0.25 L of liquid gives 0.025 mol; a solid's amount passes
        // through unchanged.
        return isSolid() ? amount : amount * mix.getLiquidVolume();
    }

    public Species getSpecies() {
        return species;
    }

    /** @return the amount in mol */
    public double getMoles() {
        // The solvent's amount comes from the liquid volume, not from moles. Example: 0.25 L gives
        // 250 mL × 0.0555 ≈ 13.9 mol.
        if (isRetained()) {
            return solution == null ? 0.0
                : solution.getLiquidVolume() * 1000 * Constants.WATER_MOLAR_DENSITY;
        }
        return moles;
    }

    public void setMoles(double moles) {
        this.moles = moles;
    }

    /**
     * Remove a fraction of the amount.
     * @return the moles removed
     */
    public double removeFraction(double fraction) {
        // Example: a fraction of 0.25 of 2 mol removes 0.5 mol and leaves 1.5.
        double removed = getMoles() * fraction;
        moles -= removed;
        return removed;
    }

    /** Add the amount of another component of the same species. */
    public void merge(Component other) {
        // The other component's amount converts with this component's solution, so a pending
        // concentration scales to the liquid volume it joins.
        moles += other.molesIn(solution);
    }

    /** @return whether the amount stays when liquid is poured away */
    public boolean isRetained() {
        return species.getState().equals("l");
    }

    public boolean isSolid() {
        return species.getState().equals("s");
    }

    /** @return the volume of a solid in L; 0 for other species */
    public double getVolume() {
        // Mass over density gives mL, and dividing by 1000 gives L. Example: 58.44 g at 2.16 g/mL
        // is 27.06 mL, or 0.02706 L.
        return isSolid() ? getMass() / species.getDensity() / 1000 : 0.0;
    }

    /**
     * @return mol per L of the solution's liquid; of a dry vessel's contents without liquid, and 0
     *   when the vessel holds nothing
     */
    public double getConcentration() {
        double litres = solution == null ? 0.0 : solution.getLiquidVolume();
        // With no liquid, the concentration is taken over the total volume.
        if (litres <= 0 && solution != null)
            litres = solution.getTotalVolume();
        // Nothing to divide by gives 0, never infinity or NaN.
        return litres > 0 ? getMoles() / litres : 0.0;
    }

    /**
     * @return the amount as the two-argument constructor takes it back:
     *   moles for a solid, the concentration otherwise
     */
    public double getConcentrationValue() {
        return isSolid() ? moles : getConcentration();
    }

    /** @return the moles of a dissolved species or gas; 0 for solids and liquids */
    public double getDissolvedMoles() {
        // Reads the stored moles, not getMoles(), since solids and the solvent are excluded
        // anyway.
        return isSolid() || isRetained() ? 0.0 : moles;
    }

    /** @return the mass in g */
    public double getMass() {
        return getMoles() * species.getMolarMass();
    }

    public double getDensity() {
        return species.getDensity();
    }

    public double getMolarMass() {
        return species.getMolarMass();
    }

    /**
     * A component equals a component of the same species, and that
     * species itself.
     */
    public boolean equals(Object other) {
        // Unwrapping keeps this symmetric with Species.equals. hashCode uses the species' hash for
        // the same reason.
        if (other instanceof Component) {
            other = ((Component) other).species;
        }
        return species.equals(other);
    }

    public int hashCode() {
        return species.hashCode();
    }

    public String toString() {
        return species.getName() + ": " + getMoles() + " mol, "
            + getConcentration() + " mol/L";
    }
}
