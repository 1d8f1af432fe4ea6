package syrodor.chemistry;

import java.util.Vector;

/**
 * A reaction: species with stoichiometric coefficients, negative for
 * reactants and positive for products.  Its equilibrium constant comes
 * from the enthalpies and entropies of its species.
 */
public class Reaction {
    /** Gas constant, J/(mol K) */
    private static final double R = 8.314462618;
    /** Coefficients smaller than this cancel out */
    private static final double ZERO = 1e-12;

    /**
     * Species and coefficients are parallel Vectors. multiply hands this same species Vector to
     * the new reaction, so the Vector is shared between them.
     */
    private Vector species;      // Of Species
    private Vector coefficients; // Of Double, parallel to species

    /**
     * @param species  Vector of Species
     * @param coefficients  Vector of Double, one for each species
     */
    public Reaction(Vector species, Vector coefficients) {
        this.species = species;
        this.coefficients = coefficients;
    }

    public int getTermCount() {
        return species.size();
    }

    public Species getSpecies(int term) {
        return (Species) species.elementAt(term);
    }

    public double getCoefficient(int term) {
        return ((Double) coefficients.elementAt(term)).doubleValue();
    }

    /**
     * @param speciesOrComponent a Species, or a Component holding one
     * @return the term of that species, or -1
     */
    public int indexOf(Object speciesOrComponent) {
        for (int i = 0; i < species.size(); i++) {
            // Species.equals unwraps a Component, so a component can be looked up directly.
            if (species.elementAt(i).equals(speciesOrComponent)) {
                return i;
            }
        }
        return -1;
    }

    /** @return the standard reaction enthalpy in kJ/mol */
    public double getEnthalpy() {
        double sum = 0.0;
        for (int i = 0; i < getTermCount(); i++) {
            // Reactant coefficients are negative, so the sum is products minus reactants. Example:
            // A → B with H(A) = −100 and H(B) = −150 gives −50 kJ/mol.
            sum += getCoefficient(i) * getSpecies(i).getEnthalpy();
        }
        return sum;
    }

    /** @return the standard reaction entropy in J/(mol K) */
    private double getEntropy() {
        double sum = 0.0;
        for (int i = 0; i < getTermCount(); i++) {
            sum += getCoefficient(i) * getSpecies(i).getEntropy();
        }
        return sum;
    }

    /**
     * @return the change of molar heat capacity in J/(mol K); a
     *   species' molar heat capacity is its specific heat relative to
     *   water times its molar mass and water's specific heat
     */
    public double getHeatCapacityChange() {
        double sum = 0.0;
        for (int i = 0; i < getTermCount(); i++) {
            Species s = getSpecies(i);
            // Example: a species with relative specific heat 1 and 18.015 g/mol contributes 18.015
            // × 4.184 ≈ 75.4 J/(mol K) per unit of coefficient.
            sum += getCoefficient(i) * s.getSpecificHeat() * s.getMolarMass()
                * Constants.SPECIFIC_HEAT;
        }
        return sum;
    }

    /**
     * @return the natural logarithm of the equilibrium constant at the
     *   given temperature, with concentrations in mol/L
     */
    double getLogK(double temperature) {
        double t0 = Constants.STANDARD_TEMPERATURE;
        double cp = getHeatCapacityChange();
        // The enthalpy goes from kJ to J first so it adds to the J-based heat-capacity term. ΔH
        // and ΔS are shifted from T0 with ΔCp taken as constant.
        double enthalpy = getEnthalpy() * 1000 + cp * (temperature - t0);
        double entropy = getEntropy() + cp * Math.log(temperature / t0);
        // ln K = −ΔG/(RT). Example: ΔG = −5708 J/mol at 298.15 K gives ln K ≈ 2.30, so K ≈ 10.
        return -(enthalpy - temperature * entropy) / (R * temperature);
    }

    /** @return a new reaction with every coefficient multiplied by factor */
    public Reaction multiply(double factor) {
        Vector newCoefficients = new Vector();
        for (int i = 0; i < getTermCount(); i++) {
            newCoefficients.addElement(new Double(getCoefficient(i) * factor));
        }
        // Only the coefficients are new; the species Vector is this reaction's own.
        return new Reaction(species, newCoefficients);
    }

    /**
     * @return the sum of the two reactions, without the species that
     *   cancel out; null if every species cancels
     */
    public Reaction add(Reaction other) {
        Vector newSpecies = new Vector();
        Vector newCoefficients = new Vector();
        for (int i = 0; i < getTermCount(); i++) {
            // A species in both reactions is summed once here. The second loop adds only the
            // other's species that this reaction lacks.
            int j = other.indexOf(getSpecies(i));
            double sum = getCoefficient(i) + (j == -1 ? 0.0 : other.getCoefficient(j));
            // Sums within ZERO of nought are dropped, so rounding leftovers don't keep a cancelled
            // species in the result.
            if (Math.abs(sum) > ZERO) {
                newSpecies.addElement(getSpecies(i));
                newCoefficients.addElement(new Double(sum));
            }
        }
        for (int j = 0; j < other.getTermCount(); j++) {
            if (indexOf(other.getSpecies(j)) == -1) {
                newSpecies.addElement(other.getSpecies(j));
                newCoefficients.addElement(new Double(other.getCoefficient(j)));
            }
        }
        // Example: A → B plus B → C gives A → C; A → B plus B → A gives null.
        return newSpecies.size() == 0 ? null : new Reaction(newSpecies, newCoefficients);
    }

    /**
     * Ways to combine this reaction with another so that a species they
     * share cancels out: for each shared species a pair (return factor,
     * main factor), and this reaction times the main factor less the
     * other times the return factor no longer holds that species.
     * @return Vector of Double, pairs one after the other; empty if the
     *   reactions share no species
     */
    public Vector getCombinationFactors(Reaction other) {
        Vector factors = new Vector();
        for (int i = 0; i < getTermCount(); i++) {
            int j = other.indexOf(getSpecies(i));
            if (j != -1) {
                // One pair per shared species. Example: coefficient 2 here and −1 in the other
                // give (−2, 1), and 1 × 2 − (−2) × (−1) = 0.
                factors.addElement(new Double(getCoefficient(i) / other.getCoefficient(j)));
                factors.addElement(new Double(1.0));
            }
        }
        return factors;
    }

    /**
     * Reactions are equal when they hold the same species with
     * proportional coefficients, in either direction.  A reaction also
     * equals a ReactionRecord of an equal reaction.
     */
    public boolean equals(Object other) {
        // Unwrapping a record matches ReactionRecord.equals, which delegates here.
        if (other instanceof ReactionRecord) {
            other = ((ReactionRecord) other).getReaction();
        }
        if (!(other instanceof Reaction)) {
            return false;
        }
        Reaction r = (Reaction) other;
        // The term counts must match, and a reaction with no terms equals nothing, not even
        // itself.
        if (r.getTermCount() != getTermCount() || getTermCount() == 0) {
            return false;
        }
        int first = r.indexOf(getSpecies(0));
        if (first == -1) {
            return false;
        }
        // The ratio from the first term must scale every term. Example: A + B → C equals 2 C → 2 A
        // + 2 B with ratio −2.
        double ratio = r.getCoefficient(first) / getCoefficient(0);
        for (int i = 0; i < getTermCount(); i++) {
            int j = r.indexOf(getSpecies(i));
            // The relative tolerance of 1e-9 against the other's coefficient lets coefficients
            // from multiply or add match despite rounding.
            if (j == -1 || Math.abs(r.getCoefficient(j) - ratio * getCoefficient(i))
                    > 1e-9 * Math.abs(r.getCoefficient(j))) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        // Summing species ids ignores order and coefficients, so reactions equal by proportion
        // hash alike.
        int sum = 0;
        for (int i = 0; i < getTermCount(); i++) {
            sum += getSpecies(i).hashCode();
        }
        return sum;
    }

    public String toString() {
        StringBuffer left = new StringBuffer();
        StringBuffer right = new StringBuffer();
        for (int i = 0; i < getTermCount(); i++) {
            double c = getCoefficient(i);
            // Reactants (negative) go on the left and products on the right; a coefficient of 1 is
            // not written. Example: −2 A, −1 B, 2 C print "2.0 A + B = 2.0 C".
            StringBuffer side = c < 0 ? left : right;
            if (side.length() > 0) {
                side.append(" + ");
            }
            if (Math.abs(c) != 1.0) {
                side.append(Math.abs(c) + " ");
            }
            side.append(getSpecies(i).getName());
        }
        return left + " = " + right;
    }
}
