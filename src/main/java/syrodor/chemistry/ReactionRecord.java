package syrodor.chemistry;

import java.util.Vector;

/**
 * A reaction bound to the components of one solution.  Each call of
 * getError() moves the reaction alone to its equilibrium at the
 * solution's temperature, where the reaction quotient Q equals K; the
 * solution iterates its records until none of them moves any more.
 * <p>
 * Activities are concentrations in mol/L, and 1 for species of unit
 * activity (pure solids and liquids).  The solvent's amount follows the
 * liquid volume, so the reaction leaves it alone.</p>
 */
public class ReactionRecord {
    private Reaction reaction;
    private Vector components; // Of Component, parallel to the reaction's terms
    private double extent;

    // The current step: coefficients, and the concentrations at the bound the extent is
    // measured from, so that a species driven close to zero keeps its relative precision.
    private double[] coefficients;
    private double[] base;
    private double direction;

    /**
     * @param reaction the reaction
     * @param components Vector of the solution's Components, one for
     *   each term of the reaction
     */
    public ReactionRecord(Reaction reaction, Vector components) {
        this.reaction = reaction;
        this.components = components;
    }

    public Reaction getReaction() {
        return reaction;
    }

    /**
     * @return the extent of the last step, in mol/L per unit of
     *   coefficient; positive when the reaction ran forward
     */
    public double getExtent() {
        return extent;
    }

    /**
     * Bring the reaction to its equilibrium, as far as the amounts
     * present allow.
     * @return how far the concentrations moved: the largest change of
     *   a concentration relative to the larger of its two values; 0
     *   when the reaction was at equilibrium or could not move
     */
    public double getError() {
        extent = 0.0;
        int n = reaction.getTermCount();
        // Every component must belong to the same solution. The first one supplies the volume and
        // the temperature.
        Mixture mix = ((Component) components.elementAt(0)).getSolution();
        double volume = mix.getLiquidVolume();
        double logK = reaction.getLogK(mix.getTemperature());
        double[] now = new double[n];
        coefficients = new double[n];
        base = new double[n];
        // The extents that keep every amount at zero or more
        double low = Double.NEGATIVE_INFINITY;
        double high = Double.POSITIVE_INFINITY;
        int lowTerm = -1;
        int highTerm = -1;
        boolean free = false;
        for (int i = 0; i < n; i++) {
            Component comp = (Component) components.elementAt(i);
            coefficients[i] = reaction.getCoefficient(i);
            // The solvent, and every term when there is no liquid, keep a concentration of 0 and
            // set no bound.
            if (comp.isRetained() || volume <= 0) {
                continue;
            }
            now[i] = comp.getMoles() / volume;
            // True only if some term enters Q; otherwise moving the reaction cannot change Q.
            free |= !comp.getSpecies().hasUnitActivity();
            // The extent at which this term reaches zero. Example: 0.2 mol/L with coefficient −2
            // gives 0.1. Products bound the extent from below, reactants from above.
            double bound = -now[i] / coefficients[i];
            if (coefficients[i] > 0 && bound > low) {
                low = bound;
                lowTerm = i;
            } else if (coefficients[i] < 0 && bound < high) {
                high = bound;
                highTerm = i;
            }
        }
        // Returns before any amount changes; the negated test also catches a NaN bound.
        if (!free || !(high > low)) {
            return 0.0;
        }

        // Solve from the bound on the side of the root.
        boolean fromLow = high == Double.POSITIVE_INFINITY;
        // With both bounds finite, the balance at the midpoint shows which half holds the root,
        // and the solve starts from that half's bound.
        if (low != Double.NEGATIVE_INFINITY && high != Double.POSITIVE_INFINITY) {
            setBase(now, (low + high) / 2, -1, 1.0);
            fromLow = balance(0.0, logK) >= 0;
        }
        double start = fromLow ? low : high;
        // Starting at the binding bound makes that term's concentration exactly the offset times
        // its coefficient, not a difference of large numbers.
        setBase(now, start, fromLow ? lowTerm : highTerm, fromLow ? 1.0 : -1.0);
        double span = (high - low) / 2;
        // With one bound infinite, the span doubles from 1 until the balance turns non-negative;
        // the cap of 1100 doublings always ends the loop.
        if (low == Double.NEGATIVE_INFINITY || high == Double.POSITIVE_INFINITY) {
            span = 1.0;
            for (int k = 0; k < 1100 && balance(span, logK) < 0; k++) {
                span *= 2;
            }
        }

        // Bisect on a geometric scale: the root may lie many orders of magnitude from the bound.
        double a = span * 1e-100;
        // The lower end is the span × 1e-100, so the bisection can reach offsets a hundred orders
        // below the span.
        double b = span;
        double offset;
        if (balance(a, logK) >= 0) {
            offset = 0.0; // as far as the amounts allow
        } else if (balance(b, logK) <= 0) {
            // The balance is still negative at the far end, so the whole span is taken.
            offset = b;
        } else {
            for (int k = 0; k < 200; k++) {
                // The geometric midpoint halves the log range each step. Example: a = 1e-6 and b =
                // 1e-2 give 1e-4.
                double m = Math.sqrt(a * b);
                // Stop once rounding leaves no double strictly between a and b.
                if (!(m > a && m < b)) {
                    break;
                }
                if (balance(m, logK) < 0) {
                    a = m;
                } else {
                    b = m;
                }
            }
            offset = (a + b) / 2;
        }
        extent = start + direction * offset;

        double error = 0.0;
        for (int i = 0; i < n; i++) {
            Component comp = (Component) components.elementAt(i);
            if (comp.isRetained() || volume <= 0) {
                continue;
            }
            // Clamped at 0 so rounding cannot leave a negative amount.
            double after = Math.max(0.0, base[i] + direction * coefficients[i] * offset);
            double change = Math.abs(after - now[i]);
            if (change > 0) {
                // Example: 0.1 to 0.09 gives 0.01 / (0.09 + 0.01) = 0.1; a drop to 0 gives 1.
                error = Math.max(error, change / (after + change));
            }
            // Concentrations turn back into moles with the same liquid volume they were taken
            // from.
            comp.setMoles(after * volume);
        }
        return error;
    }

    /**
     * Measure the extent from the given one: base holds the
     * concentrations there, exactly zero for the term that binds it.
     */
    private void setBase(double[] now, double from, int bindingTerm, double sign) {
        for (int i = 0; i < now.length; i++) {
            // The binding term is set to exactly 0 rather than now + c × from, which rounding
            // could leave just off zero.
            base[i] = (i == bindingTerm) ? 0.0 : Math.max(0.0, now[i] + coefficients[i] * from);
        }
        direction = sign;
    }

    /**
     * @return ln Q - ln K at the given offset from the base, with the
     *   sign turned so that it grows with the offset
     */
    private double balance(double offset, double logK) {
        double logQ = 0.0;
        for (int i = 0; i < base.length; i++) {
            Component comp = (Component) components.elementAt(i);
            // Unit-activity species and the solvent add ln 1 = 0.
            if (!comp.isRetained() && !comp.getSpecies().hasUnitActivity()) {
                logQ += coefficients[i] * Math.log(base[i] + direction * coefficients[i] * offset);
            }
        }
        // Multiplying by direction makes the balance grow with the offset from either bound. At
        // offset 0 the binding term's log is −infinity, so the balance starts below zero.
        return direction * (logQ - logK);
    }

    /** A record equals a record of an equal reaction, and that reaction. */
    public boolean equals(Object other) {
        // Delegating keeps records and reactions mutually equal.
        return reaction.equals(other);
    }

    public int hashCode() {
        return reaction.hashCode();
    }

    public String toString() {
        return reaction + " (extent " + extent + " mol/L)";
    }
}
