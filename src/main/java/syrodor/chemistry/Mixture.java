package syrodor.chemistry;

import edu.cmu.oli.log.client.ActionLog;
import edu.cmu.oli.log.client.StreamLogger;

import syrodor.chemistry.event.SolutionEvent;
import syrodor.chemistry.event.SolutionListener;
import syrodor.chemistry.solutionmodeller.ChargeCalculator;
import syrodor.chemistry.solutionmodeller.MassCalculator;
import syrodor.chemistry.thermal.HeatExchange;
import syrodor.util.Assertions;
import syrodor.util.HsbColor;

import java.awt.Color;
import java.util.Vector;

/**
 * A solution, such as the contents of a beaker.  The solution keeps
 * the species it contains, the reactions possible between them, its
 * volume and its temperature, and notifies listeners when it changes.
 */
public class Mixture implements Cloneable {
    private String name;
    private String id;    // accession number
    private double liquidVolume;
    private double temperature;  // temperature in Kelvin
    private Environment environment;
    private Vector species;   // Of Component
    private Vector reactions; // Of ReactionRecord
    private int generation;
    private Vector listeners = new Vector(); // Of SolutionListener
    private ThermalModel thermalModel;
    private boolean isolated = false;

    /**
     * Set once by initialize(). Methods that read species or reactions initialize on demand first.
     */
    private boolean initialized = false;

    // Random jitter applied to the vessel's tare on the balance.
    private double jitter = 2*Math.random() - 1;

    // ActionLogging fields
    private StreamLogger logger;
    private String logUrl;
    private String clientName;
    private String sessionId;
    private String authToken;

    /**
     * Constructor for Mixture.
     *
     * The species list supplied becomes the property of the solution.
     * The solution is initialized lazily on first use.
     *
     * @param name Name of this solution
     * @param id An accession number for this solution
     * @param temperature Starting temperature in K
     * @param liquidVolume The volume of non-solvent liquids in the
     *   solution
     * @param species  A Vector of Components making up this solution
     * @param environment Parameters describing the environment within which
     *   this solution will reside
     */
    public Mixture(String name, String id, double temperature, double liquidVolume, 
             Vector species, Environment environment) {
        this.name = name;
        this.id = id;
        this.temperature = temperature;
        this.liquidVolume = liquidVolume;
        this.environment = environment;
        // Held as given until initialize() replaces it with a fresh vector.
        this.species = species;
        logger = new StreamLogger();
    }

    /**
     * Initialize the solution before use.  This adds the supplied
     * species one by one, collecting the reactions possible between
     * them, and equilibrates the solution if it holds any liquid.
     */
    private void initialize() {
        // The flag is set before species are added, because addSpecies and equilibration call
        // methods that initialize on demand. Setting it later would re-enter initialize and fail
        // this check.
        Assertions.check(!initialized);
        initialized = true;

        // The constructor's vector is only the initial charge. Adding each entry through
        // addSpecies merges duplicates and collects the reactions of each new species.
        Vector initialCharge = species;
        species = new Vector();
        reactions = new Vector();
        generation = 0;
        for (int i = 0; i < initialCharge.size(); i++) {
            Component comp = (Component) initialCharge.elementAt(i);
            addSpecies(comp);
        }
        if (liquidVolume != 0) {
            try {
                // The thermal model is suppressed, so the temperature given to the constructor
                // holds. Exceptions are printed, not thrown, so accessors that trigger
                // initialization never throw from here.
                equilibrateWithThermal(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Generate a copy of the Solution.  Species are cloned, reactions
     * are rebuilt from the reactions of this solution, and the
     * environment is a copy of a snapshot of ours.
     * The clone has no listeners but otherwise contains everything
     * the original did. 
     */
    public Object clone() {
        if (!this.initialized) {
            initialize();
        }

        Mixture copy = new Mixture(name, id, temperature, liquidVolume,
                                new Vector(),
                                SolutionPreset.copyOf(
                                    this.environment.getSnapshot()));
        // Short-circuit the initialization because the species and
        // reactions are copied below
        copy.initialized = true;

        // Reactions are re-added through addReaction, so their records point at the copy's
        // components. The species must be in place first, or addReaction would add zero-mole
        // components for them.
        copy.reactions = new Vector();
        copy.isolated = isolated;
        for (int i = 0; i < species.size(); i++) {
            Component comp = (Component) ((Component) species.elementAt(i)).clone();
            comp.setSolution(copy);
            copy.species.addElement(comp);
        }
        for (int i = 0; i < reactions.size(); i++) {
            copy.addReaction(((ReactionRecord) reactions.elementAt(i)).getReaction());
        }
        copy.generation = generation;

        // Create a new thermal model for the copy
        if (!this.isStandardTemperature() && !this.isolated) {
            copy.thermalModel = new HeatExchange();
            copy.thermalModel.activate();
        }
        return copy;
    }

    /**
     * Pour so much liquid out of the solution and discard it.
     * <p>
     * If the volume asked for is more than the liquid volume, all of
     * the liquid is poured away.  Non-solvent species that are not
     * retained lose the same fraction of their amount.</p>
     * @param vol  Amount to pour out.
     */
    public void pourAway(double vol) {
        if (!this.initialized) {
            initialize();
        }

        if (vol > 0) {
            double bump;
            if (vol > liquidVolume) {
                vol = liquidVolume;
            } 
            // Fraction of the non-solvent liquid removed. Pouring 0.1 L out of 0.4 L removes a
            // quarter of each affected species.
            bump=liquidVolume > 0 ? vol/liquidVolume : 0.0;
    
            for (int i = 0; i < species.size(); i++) {
                Component comp = (Component) species.elementAt(i);
                // Solvents and retained species keep their amounts. Only non-solvent liquid volume
                // goes down.
                if (!comp.getSpecies().getState().equals("s")
                    && !comp.isRetained()) {
                    if (comp.getMoles() != 0) {
                        comp.removeFraction(bump);
                    }
                }
            }
            
            liquidVolume -= vol;
        }
        
        // The action is logged and listeners notified even when vol is not positive.
        ActionLog log = new ActionLog();
        log.setSourceId("SYRODOR_VLAB");
        log.setActionId("SOLUTION_POUR_AWAY");
        log.setSessionId(sessionId);
        log.setAuthToken(authToken);
        log.setInfoType("Solution.toString()");
        log.setInfo(this.toString());
        logAction(log);

        fireChanged();
    }

    /**
     * Pour out a certain volume of the solution into a new solution.
     * 
     * @param vol  Volume to pour out; capped at the total volume
     * @return A new solution holding the poured-off part, or null
     *   if vol is not positive
     */
    public Mixture pourOff(double vol) {
        if (!this.initialized) {
            initialize();
        }

        Mixture copy = null;
        if (vol > 0) {
            if (vol > this.getTotalVolume()) {
                // Asking for more than is present pours out the whole content. The recursive call
                // has vol equal to the total, so it takes the other branch.
                return this.pourOff(this.getTotalVolume()); //means empty the tube (almost)
            } else {
                copy = (Mixture) this.clone();
                double frac = vol / this.getTotalVolume();
                double freeVol = this.getTotalVolume() - liquidVolume;
                // copy is a fresh clone, so its total volume equals ours. k is therefore the
                // solvent share of the total volume, between 0 and 1.
                double k = freeVol / copy.getTotalVolume();
                // part of the poured volume taken up by solvent
                double lostVol = (Math.pow(10, k * k) - 1) / 9 * vol;
                for (int i = 0; i < species.size(); i++) {
                    Component comp = (Component) species.elementAt(i);
                    // clone copies species in order, so index i names the same species in both
                    // solutions.
                    Component compCopy = (Component) copy.species.elementAt(i);
                    double moles = 0.0;
                    if (comp.getSpecies().getState().equals("s")) {
                        // fraction of the solvent volume that is poured off
                        double f = freeVol > 0 ? lostVol / freeVol : 0.0;
                        // crop the values to 0-1
                        f = f > 1 ? 1.0 : f;
                        f = f < 0 ? 0.0 : f;
                        moles = comp.removeFraction(f);
                    } else {
                        moles = comp.removeFraction(frac);
                    }
                    // The copy holds exactly what was removed here, so amounts are conserved
                    // between the two solutions.
                    compCopy.setMoles(moles);
                }
                // Solvent volume travels with the solvent components; liquidVolume counts only the
                // rest.
                copy.liquidVolume = vol - lostVol;
                this.liquidVolume -=  copy.liquidVolume;
            }
            // Listeners are notified only when something was poured, but the log is written in
            // every case.
            fireChanged();
        } 
         
        ActionLog log = new ActionLog();
        log.setSourceId("SYRODOR_VLAB");
        log.setActionId("SOLUTION_POUR_OFF");
        log.setSessionId(sessionId);
        log.setAuthToken(authToken);
        log.setInfoType("Solution.toString()");
        log.setInfo(this.toString());
        logAction(log);

        return copy;
    }

    /**
     * Mix another solution into this one.
     * If you pour in the entire contents of the other solution,
     * it is left empty and you should handle that.
     * 
     * @param sol  Solution to pour into this one.
     * @param vol  Volume to pour in.
     * @return The actual volume transferred, capped by the other
     *   solution's volume and the room left in the environment.
     * @exception Exception
     */
    public double mix(Mixture sol, double vol)
               throws Exception {
        if (!this.initialized) {
            initialize();
        }
        if (!sol.initialized) {
            sol.initialize();
        }
        
        double moles = 0.0;

        double fluidVol = vol;
        // Never take more than the source holds.
        if (fluidVol > sol.getTotalVolume()) {
            fluidVol = sol.getTotalVolume();
        }
        // Never exceed the environment's maximum volume.
        if (fluidVol + getTotalVolume() > environment.getMaxVolume()) {
            fluidVol = environment.getMaxVolume() - getTotalVolume();
        }
        if (fluidVol <= 0.0) {
            return 0.0;
        }
        double availableSolvent = sol.getSolventVolume();
        double transferSolvent = 0.0;
        double f = 0.0;

        // Decide how much solvent is transferred
        if (fluidVol > sol.getLiquidVolume()) {
            if (availableSolvent > Constants.MIN_VOLUME) {
                f = (fluidVol - sol.getLiquidVolume()) / availableSolvent;
                transferSolvent = f * availableSolvent;
            }
        }
        double solWeight = f > 1.0 ? 1.0 : 0.0;

        // These values are read before anything moves, for the heat balance below.
        double volume1 = getTotalVolume();
        double specificHeat1 = getHeatCapacity();
        double temperature1 = getTemperature();
        double density1 = getDensity();
        double volume2 = sol.getTotalVolume();
        double specificHeat2 = sol.getHeatCapacity();
        double density2 = sol.getDensity();
        double temperature2 = sol.getTemperature();

        // A copy from withPureSolvents; the source itself is not changed here.
        Mixture solPure = sol.withPureSolvents();
        double specificHeatPure = solPure.getHeatCapacity();
        double densityPure = solPure.getDensity();
        
        // Unless more than all the solvent is asked for, use the heat
        // capacity and density of the solution with pure solvents
        if (solPure.getLiquidVolume() != 0.0 
            && !Double.isNaN(specificHeatPure) 
            && !Double.isNaN(densityPure)) 
        {
            specificHeat2 = (specificHeat2 * solWeight) + (specificHeatPure * (1-solWeight)); 
            density2 = (density2 * solWeight) + (densityPure * (1-solWeight)); 
        }

        for (int i = 0; i < sol.species.size(); i++) {
            Component comp2 = (Component) sol.species.elementAt(i);
            Component newComp = (Component) comp2.clone();
            // Fraction of the other solution's liquid that is transferred
            f = (fluidVol - transferSolvent) / sol.getLiquidVolume();
            // A source with no non-solvent liquid would give 0/0; in that case nothing is taken.
            if (sol.getLiquidVolume() == 0.0) {
                f = 0.0;
            }

            if (!comp2.getSpecies().getState().equals("s") && fluidVol != 0.0) {
                if (f <= 1.0) {
                    moles = newComp.getMoles() * f;
                    newComp.setMoles(moles);
                }
            } else if (comp2.getSpecies().getState().equals("s")
                      && newComp.getMoles() > 0.0) {
                // The solvent is transferred in proportion to its share
                // of the transferred solvent volume.
                f = (transferSolvent * (comp2.getVolume() / availableSolvent))
                    / newComp.getVolume();
                f = f > 1 ? 1.0 : f;
                f = f < 0 ? 0.0 : f;
                moles = newComp.getMoles() * f;
                newComp.setMoles(moles);
                // Solvent leaves the source here; non-solvent species leave it through pourAway
                // below.
                comp2.removeFraction(f); 
            }
            // The new component is merged into a matching one, or added together with its
            // reactions.
            this.addSpecies(newComp);
        }

        // Remove the transferred liquid from the other solution
        if ((fluidVol - transferSolvent) > 0.0) {
            // Runs after the loop because the loop reads sol.getLiquidVolume(), which pourAway
            // lowers.
            sol.pourAway(fluidVol - transferSolvent);
        }

        if (fluidVol > 0.0) {
            this.fireChanged();
            // Handle temperature and volume changes.  
            // We assume that there is no heat loss from mixing.
            this.liquidVolume += fluidVol - transferSolvent;
            // The new temperature is the mean of both temperatures, weighted by heat capacity ×
            // volume × density. With equal weights, 1 L at 300 K and 1 L at 340 K give 320 K.
            // volume1 is this solution's volume before the pour. An empty receiver takes the
            // source's temperature.
            if (volume1 > 0.0 &&
                  (specificHeat2 != 0.0 || specificHeat1 != 0.0)) {
                double temperature = (specificHeat2 * fluidVol * density2
                                      * temperature2
                                      + specificHeat1 * volume1 * temperature1
                                      * density1)
                    / (specificHeat2 * fluidVol * density2
                       + specificHeat1 * volume1 * density1);
                this.setTemperature(temperature);
            } else {
                this.setTemperature(temperature2);
            }

            // Unlike initialization, this equilibration lets the thermal model change the
            // temperature.
            this.equilibrate();
        }
        String infoString = Double.toString(fluidVol) + " L from " + sol.getName()
                + " at " + Double.toString(temperature2) + " K poured into " + this.getName() + " at "
                + temperature1 + " K.   \n"
                + "Resulting solution: \n"
                + this.toString();

        ActionLog log = new ActionLog();
        log.setSourceId("SYRODOR_VLAB");
        log.setActionId("SOLUTION_MIX");
        log.setSessionId(sessionId);
        log.setAuthToken(authToken);
        log.setInfoType("infoString in Solution.mix()");
        log.setInfo(infoString);
        logAction(log);
        return fluidVol;
    }

    /**
     * Returns a copy of this Mixture in which every solvent is
     * fully restored.
     * @return Solution w/ only pure solvents
     */
    public Mixture withPureSolvents() {
        Mixture copy = (Mixture) this.clone();
        Component comp;

        for (int i = 0; i < copy.species.size(); ++i) {
            comp = (Component) copy.species.elementAt(i);
            if (comp.getSpecies().getState().equals("s")) {
                comp.removeFraction(1.0);
            }
        }
        return copy;
    }

    /**
     * The colour of the solution, made up from the coloured
     * non-solvent species it contains.
     * 
     * @return the colour of the solution
     */
    public Color getColor() {
        if (!initialized) {
            initialize();
        }
        
        double refractedRed = 0;
        double refractedBlue = 0;
        double refractedGreen = 0;

        for (int i = 0; i < species.size(); i++) {
            Component comp = (Component) species.elementAt(i);
            Species s = comp.getSpecies();
            boolean isSolvent = s.getState().equals("s");

            // Ignore solvents and colourless species
            if (s.getColorConcentration() <= 0 || isSolvent) {
                continue;
            }
            float concentration = (float) (comp.getConcentration());
            float colorConcentration = (float) (s.getColorConcentration());
            float fluidHue = s.getHue() / 360.0F; // we need hue in 0-1 for Java
            float fluidSaturation = s.getSaturation() / 100.0F;
            float deepBrightness = s.getBrightness() / 100.0F;
            Color solidColor = Color.getHSBColor(fluidHue, fluidSaturation, deepBrightness);
            HsbColor deepHSB = new HsbColor(solidColor);
            int BOTTOM_BOUND = 40;

            double maxBrightness = HsbColor.SCALE;
            // The floor of 40 keeps the base of the power above zero, so higher concentrations
            // keep darkening instead of dropping straight to zero.
            int clearBrightness = (deepHSB.brightness < BOTTOM_BOUND) ? BOTTOM_BOUND
                : deepHSB.brightness;
            double newBrightness;

            // Scale the brightness by a power of the concentration ratio
            newBrightness = maxBrightness
                * Math.pow((clearBrightness / maxBrightness),
                    ((double) concentration / colorConcentration));
            if (Double.isInfinite(newBrightness)) {
                newBrightness = maxBrightness;
            }
            // Capped at 240.
            deepHSB.brightness = (newBrightness > maxBrightness) ? HsbColor.SCALE
                : (int) newBrightness;
            
            // Sum the absorbed part of each colour channel
            Color deepPos = deepHSB.toColor();
            // Absorbed share of each channel, summed over all coloured species.
            double brightPosRed = 1 - deepPos.getRed() / 255.0;
            double brightPosGreen = 1 - deepPos.getGreen() / 255.0;
            double brightPosBlue = 1 - deepPos.getBlue() / 255.0;

            refractedRed += brightPosRed;
            refractedGreen += brightPosGreen;
            refractedBlue += brightPosBlue;

        }

        // Total absorption above 1 gives 0 in that channel; otherwise the channel keeps what was
        // not absorbed.
        refractedRed = (refractedRed > 1) ? 0 : 1 - refractedRed;
        refractedGreen = (refractedGreen > 1) ? 0 : 1 - refractedGreen;
        refractedBlue = (refractedBlue > 1) ? 0 : 1 - refractedBlue;
        Color colored = new Color((int) (refractedRed * 255), (int) (refractedGreen * 255),
                                  (int) (refractedBlue * 255));
        return colored;
    }

    /**
     * @return a plain-text description of the solution, its species
     *   and its reactions
     */
    public String toString() {
        if (!initialized) {
            initialize();
        }
        
        String indent = "  ";
        StringBuffer buf = new StringBuffer();
 
        buf.append(indent);
        buf.append(this.getName() + " Solution containing \n");
        
        buf.append(this.getTotalVolume() + " L at " + this.getTemperature()
                + " K\n");
        buf.append("\n");
        buf.append("  ---------- Species ----------\n");
        for (int i = 0; i < species.size(); i++) {
            Component comp = (Component) species.elementAt(i);
            buf.append(indent);
            buf.append(comp);
            buf.append("\n");
        }
        buf.append("\n");
        buf.append("  ---------- Reactions ----------\n");
        for (int i = 0; i < reactions.size(); i++) {
            ReactionRecord record = (ReactionRecord) reactions.elementAt(i);
            buf.append(indent);
            buf.append(record);
            buf.append("\n");
        }
        
        // Remove sub/sup HTML markup
        String markedUp = buf.toString();
        StringBuffer cleared = new StringBuffer();
        // Only the four sub/sup tags are dropped; any other '<' is kept as text.
        for (int i = 0, n = markedUp.length(); i < n; ) {
            char c = markedUp.charAt(i);
            if (c == '<') {
                int end = markedUp.indexOf('>', i) + 1;
                if (end == 0) {
                    end = n;
                }
                String tag = markedUp.substring(i, end).toLowerCase();
                if (tag.equals("<sub>") ||
                    tag.equals("<sup>") ||
                    tag.equals("</sub>") ||
                    tag.equals("</sup>"))
                {
                    i = end;
                }
                else {
                    cleared.append(c);
                    ++i;
                }
            }
            else {
                cleared.append(c);
                ++i;
            }
        }
        return cleared.toString();
    }

    /**
     * @return Current solution density, mass over total volume;
     *   1 (water) if undefined
     */
    public double getDensity() {
        if (!initialized) {
            initialize();
        }
        
        double mass = this.getMass();
        double volume = this.getTotalVolume();
        double newDensity = mass / volume / 1000;
        // An empty solution gives 0/0. Only NaN is replaced, by water's density.
        newDensity = Double.isNaN(newDensity) ? 1 : newDensity; // default to water
        return newDensity;
    }

    /**
     * @return Current solution mass
     */
    public double getMass() {
        return MassCalculator.calculate(this);
    }

    /**
     * Equilibrate the solution, letting the thermal model change
     * its temperature.
     */
    public void equilibrate() throws Exception {
        equilibrateWithThermal(false);
    }

    /**
     * Equilibrate with the default tolerance and iteration limit.
     * 
     * @param suppressThermal true to not allow the solution's temperature
     * to be modified during equilibration.
     */
    public void equilibrateWithThermal(boolean suppressThermal) throws Exception {
        double margin = 0.0001;    // Tolerance for convergence
        int nIterations = 200;
        iterateEquilibrium(margin, nIterations, suppressThermal);
    }

    /**
     * Apply the thermal model and then, if the solution holds a liquid,
     * iterate the reactions until their total error is within the
     * tolerance or the iteration limit is reached.  Pairs of reactions
     * are combined into candidate reactions, which replace reactions of
     * the list whose extent they exceed.
     * 
     * @param maxError  Tolerance for the summed reaction error
     * @param maxIterations  Don't bother continuing after this
     * @param suppressThermal true to not allow the solution's temperature
     * to be modified during equilibration.
     */
    public void iterateEquilibrium(double maxError, int maxIterations, boolean suppressThermal) throws
        Exception {
        if (!this.initialized) {
            initialize();
        }

        // Reactions are iterated only when some species is in state "l". The thermal step below
        // runs regardless.
        boolean liquid = false;
        for (int i = 0; i < species.size(); i++) {
            Component comp = (Component) species.elementAt(i);
            if (comp.getSpecies().getState().equals("l")) {
                liquid = true;
                break;
            }
        }

        // Apply the heat exchanged by the thermal model
        if (thermalModel != null) {
            double rawHeatExchange = thermalModel.computeHeatExchange(this);
            double initialTemperature = getTemperature();
            double resultingTempChange = initialTemperature;
            if (getHeatCapacity() > Constants.MIN_VOLUME) {
                // Same conversion as in the reaction loop: exchanged heat divided by mass, heat
                // capacity and SPECIFIC_HEAT, then clamped to 273.3–373 K.
                resultingTempChange = initialTemperature
                    + rawHeatExchange * 1000
                        / (this.getMass() * this.getHeatCapacity())
                        / Constants.SPECIFIC_HEAT;
                resultingTempChange = resultingTempChange > 373
                    ? 373
                    : resultingTempChange;
                resultingTempChange = resultingTempChange < 273.3
                    ? 273.3
                    : resultingTempChange;
            } else {
                // With a heat capacity too small to convert heat, a HeatExchange model sets
                // standard temperature and any other model sets 373 K.
                if (thermalModel.getClass().equals(
                        (new HeatExchange())
                        .getClass())) {
                    resultingTempChange =
                        Constants.STANDARD_TEMPERATURE;
                } else {
                    resultingTempChange = (thermalModel != null)
                        ? 373
                        : resultingTempChange;
                }
            }
            // When suppressed, the heat is still computed but the temperature is kept.
            if(!suppressThermal){
                this.setTemperature(resultingTempChange);
            }
        }

        getTemperature();

        if (liquid) {
            // An array snapshot of the reaction records, kept in step with reactions when
            // candidates replace entries below.
            int n2 = reactions.size();
            ReactionRecord[] rxList = new ReactionRecord[n2];
            for (int i = 0; i < n2; i++) {
                rxList[i] = (ReactionRecord) reactions.elementAt(i);
            }

            int it = 0;
            // Candidate reactions are rebuilt only when this reaches zero
            int resortCountdown = 0;
            double rxError;
            do {
                Vector reactionOut = new Vector();
                // For each candidate, the pair of rxList indices it came from
                Vector reactionOutKey = new Vector();
                // Candidates are built on the first iteration, and afterwards only when the
                // countdown runs down to zero. Other iterations leave reactionOut empty and skip
                // the replacement step.
                if (resortCountdown == 0) {
                    // Combine every pair of reactions into candidate reactions
                    for (int i = 0; i < n2; i++) {
                        ReactionRecord reacI = rxList[i];
                        for (int j = i + 1; j < n2; j++) {
                            ReactionRecord reacJ = rxList[j];
                            Reaction reaction1 = reacI.getReaction();
                            Reaction reaction2 = reacJ.getReaction();
                            // The reaction with more terms comes first
                            if (reaction2.getTermCount() > reaction1.getTermCount()) {
                                Reaction swap = reaction2;
                                reaction2 = reaction1;
                                reaction1 = swap;
                            }
                            // The factors come as a flat list of pairs: return factor, then main
                            // factor. The k++ inside the loop consumes the second value of each
                            // pair.
                            Vector mol = reaction1.getCombinationFactors(reaction2);
                            if (mol.size() != 0) {
                                for (int k = 0; k < mol.size(); k++) {
                                    double returnStoichiometry = ((Double)mol.elementAt(k)).
                                        doubleValue();
                                    k++;
                                    double mainStoichiometry = ((Double)mol.elementAt(k)).
                                        doubleValue();
                                    // Candidate = main × reaction1 − return × reaction2.
                                    Reaction dual = reaction1.multiply(mainStoichiometry).
                                        add(reaction2.multiply(returnStoichiometry*-1));
                                    // Only candidates of at most five terms are kept. Among
                                    // candidates equal by equals, only the first is kept.
                                    if (dual!=null && dual.getTermCount()<=5) {
                                          boolean passed = true;
                                          for (int m = 0; m < reactionOut.size(); m++) {
                                                if(reactionOut.elementAt(m).equals(dual)) {
                                                    passed = false;
                                                    break;
                                                }
                                            }
                                        if (passed) {
                                            // Collect the components the new reaction involves
                                            Vector comps = new Vector();
                                            for (int m = 0; m < dual.getTermCount(); m++) {
                                                Species species1 = dual.getSpecies(m);
                                                int index = this.species.
                                                    indexOf(species1);
                                                comps.addElement(this.species.elementAt(index));
                                            }
                                            ReactionRecord out = new ReactionRecord(dual, comps);
                                            reactionOut.addElement(out);
                                            // Encodes the pair as i*n2 + j. Here i < j always
                                            // holds, because the swap above exchanges only the
                                            // Reaction variables, not the indices.
                                            reactionOutKey.addElement(
                                                new Integer(i * n2 + j));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                  
                // The loop stops once the summed error of current and candidate reactions is
                // within maxError, or after maxIterations passes. At least one pass always runs.
                rxError =0;
                double totalReactionHeat =0;
                for (int i = 0; i < n2; i++) {
                    ReactionRecord rxRecord = rxList[i];
                    rxError+=rxRecord.getError();
                    // Reaction heat is enthalpy × extent × liquid volume, plus ΔCp/1000 × extent ×
                    // liquid volume × (T − standard temperature).
                    totalReactionHeat = totalReactionHeat
                            + rxRecord.getReaction().getEnthalpy()*rxRecord.getExtent()*this.getLiquidVolume()
                            + rxRecord.getReaction().getHeatCapacityChange()/1000*rxRecord.getExtent()*this.getLiquidVolume()*
                                    (this.getTemperature()-Constants.STANDARD_TEMPERATURE);
                }
                for (int i = 0; i < reactionOut.size(); i++) {
                    ReactionRecord rxRecord = (ReactionRecord) reactionOut.elementAt(i);
                    rxError+=rxRecord.getError();
                    totalReactionHeat = totalReactionHeat
                            + rxRecord.getReaction().getEnthalpy()*rxRecord.getExtent()*this.getLiquidVolume()
                            + rxRecord.getReaction().getHeatCapacityChange()/1000*rxRecord.getExtent()*this.getLiquidVolume()*
                                    (this.getTemperature()-Constants.STANDARD_TEMPERATURE);
                }
                if(!suppressThermal){
                    // A negative total (heat released) raises the temperature: ΔT = −Q·1000 /
                    // (mass × heat capacity) / SPECIFIC_HEAT. The result is clamped to 273.3–373
                    // K, inside the 0–373.15 K range that setTemperature asserts.
                    double resultingTempChange = (-totalReactionHeat*1000);
                    resultingTempChange/=((this.getMass()*this.getHeatCapacity()));
                    resultingTempChange/=Constants.SPECIFIC_HEAT;
                    resultingTempChange = this.getTemperature()+resultingTempChange;
                    resultingTempChange = resultingTempChange > 373
                            ? 373
                            : resultingTempChange;
                    resultingTempChange = resultingTempChange < 273.3
                            ? 273.3
                            : resultingTempChange;

                    this.setTemperature(resultingTempChange);
                }

                // The liquid volume is recomputed by the charge calculator after each pass. It is
                // recomputed again at the end, even when no liquid species is present.
                this.liquidVolume = computeLiquidVolume();

                it += 1; // track iterations
                resortCountdown--;

                if (reactionOut.size() > 0) {
                    // Sort the current reactions by absolute extent
                    int[] reacSort = new int[n2];
                    for (int i = 0; i < n2; i++) {
                        reacSort[i] = i;
                    }
                    sortIndices(reactions, reacSort);

                    // Sort the candidate reactions by absolute extent
                    int[] rxOutSort = new int[reactionOut.size()];
                    for (int i = 0; i < reactionOut.size(); i++) {
                        rxOutSort[i] = i;
                    }
                    sortIndices(reactionOut, rxOutSort);

                    // For each reaction, the candidate replacing it, or -1
                    int[] rxOutParent = new int[n2];
                    for (int i = 0; i < n2; i++) {
                        rxOutParent[i] = -1;
                    }

                    // Replace each reaction by the largest candidate made
                    // from it whose partner reaction is not replaced yet
                    int replaced = 0;
                    // Reactions are visited in ascending absolute extent, so the smallest
                    // reactions get the first pick of candidates.
                    for (int i = 0; i < n2; i++) {
                        int masterSort = reacSort[i];
                        ReactionRecord masterReaction = rxList[masterSort];
                        // Candidates are scanned from the largest absolute extent down. Once one
                        // is smaller than the master's extent, none of the rest can replace it.
                        for (int j = reactionOut.size() - 1; j > -1; j--) {
                            int deciderSort = rxOutSort[j];
                            if (Math.abs(((ReactionRecord)
                                    reactionOut.elementAt(deciderSort)).getExtent())
                                    < Math.abs(masterReaction.getExtent())) {
                                break;
                            }
                            int deciderKey = ((Integer)
                                        reactionOutKey.elementAt(deciderSort)).
                                   intValue();

                            // Decodes the pair key. For n2 = 4, key 7 gives inDex 1 and otDex 3.
                            int inDex = deciderKey / n2;
                            int otDex = deciderKey - n2 * inDex;
                            // A candidate replaces the master only if it was built from the master
                            // and the other reaction of its pair has not been replaced yet. A
                            // pair's candidate therefore never replaces both of its reactions.
                            if ((inDex == masterSort || otDex == masterSort) && 
                                rxOutParent[(inDex == masterSort) ? otDex : inDex] == -1) {
                                replaced++;
                                rxOutParent[masterSort] = deciderSort;
                                break;
                            }
                        }
                    }

                    for (int i = 0; i < n2; i++) {
                        int deciderSort = rxOutParent[i];
                        if (deciderSort != -1) {
                            ReactionRecord newRecord = (ReactionRecord)
                                    reactionOut.elementAt(deciderSort);
                            // reactions and rxList are updated together, so the array stays a
                            // mirror of the vector.
                            reactions.setElementAt(newRecord, i);
                            rxList[i] = newRecord;
                        }
                    }

                    // Fewer replacements mean a longer wait before candidates are rebuilt.
                    // 5*replaced/n2 is integer division. With n2 = 4 and 2 replaced it gives 2, a
                    // countdown of 3, so candidates are rebuilt on the fourth iteration after this
                    // one. Replacing every reaction rebuilds on the next iteration.
                    resortCountdown = 5 - (int) Math.floor(5 * replaced / n2);
                }
            } while (rxError > maxError && it < maxIterations);
        }

        liquidVolume = computeLiquidVolume();

        fireChanged();
    }

    /**
     * @return the liquid volume computed by the ChargeCalculator
     */
    private double computeLiquidVolume() {
        return ChargeCalculator.calculate(this);
    }

    /**
     * Heat capacity of the solution: the water not displaced by
     * dissolved species, plus the solvents and dissolved species,
     * per unit of mass.
     * @return the heat capacity
     */
    public double getHeatCapacity() {
        boolean isSolute = false;
        double molarVolume = getLiquidVolume();
        // Non-solvent liquid in L is converted to moles of water, minus the solutes' displacement.
        // It is floored at zero, then scaled by WATER_MOLAR_MASS.
        molarVolume = molarVolume * 1000 * Constants.WATER_MOLAR_DENSITY;
        double molarVolumeSolutes = 0.0;

        for (int i = 0; i < species.size(); i++) {
            Component comp = (Component) species.elementAt(i);
            isSolute = !comp.getSpecies().getState().equals("s");
            molarVolumeSolutes += isSolute
                ? comp.getDissolvedMoles() * Constants.SOLUTE_FACTOR
                : 0.0;
        }
        molarVolume += molarVolumeSolutes != 0 ? molarVolumeSolutes * -1 : 0.0;
        molarVolume = molarVolume < 0 ? 0.0 : molarVolume;
        molarVolume = molarVolume  * Constants.WATER_MOLAR_MASS;

        double solventHeat = 0.0;
        double liquidHeat = 0.0;
        for (int i = 0; i < species.size(); i++) {
            Component comp = (Component) species.elementAt(i);
            if (comp.getSpecies().getState().equals("s")) {
                solventHeat += comp.getMass()
                    * comp.getSpecies().getSpecificHeat();
            }
            if (!comp.getSpecies().getState().equals("s")
                && comp.getDissolvedMoles()!=0.0)
            {
                liquidHeat += comp.getMass()
                    * comp.getSpecies().getSpecificHeat();
            }
        }

        if (molarVolumeSolutes != 0) {
            // Divides by total mass, so an empty solution yields NaN; mix checks for that before
            // using the pure-solvent copy.
            return (molarVolume + solventHeat + liquidHeat) / getMass();
        } else {
            // Without dissolved solutes, the water term uses the liquid volume directly.
            return (solventHeat + (Constants.WATER_MOLAR_MASS
                                   * getLiquidVolume() * 1000)) / getMass();
        }
    }

    /**
     * Sort an index array so that the ReactionRecords it points to
     * are in ascending order of absolute extent.
     */
    private void sortIndices(Vector array, int[] indices) {
        quickSortRange(array, indices, 0, indices.length - 1);
    }

    /**
     * Quicksort of indices[low..high].
     */
    private void quickSortRange(Vector array, int[] indices, int low, int high) {
        if (low < high) {
            // Hoare scheme. The partition returns r with low ≤ r < high, so both (low, r) and (r +
            // 1, high) shrink. The pivot is not set aside.
            int r = this.partitionIndices(array, indices, low, high);
            this.quickSortRange(array, indices, low, r);
            this.quickSortRange(array, indices, r + 1, high);
        }
    }

    /**
     * Partition indices[low..high] around a pivot.
     * @param array ReactionRecords the indices point to
     * @param indices indices to partition
     * @param low
     * @param high
     * @return position dividing the two partitions
     */
    private int partitionIndices(Vector array, int[] indices, int low, int high) {
        int r2 = (int) Math.round(Math.random() * (low - high + 1) - 0.5);
        // Keep r2 within [low, high]. The chosen pivot is then moved to low.
        r2 = r2 < low ? low : r2;
        r2 = r2 > high ? high : r2;
        int pivot = indices[r2];
        indices[r2] = indices[low];
        indices[low] = pivot;

        int i = low - 1;
        int j = high + 1;
        double stop = Math.abs(((ReactionRecord) array.elementAt(indices[low])).getExtent());
        while (true) {
            j--;
            if (Math.abs(((ReactionRecord) array.elementAt(indices[j])).getExtent()) > stop) {
                continue;
            }
            do {
                i++;
            } while (Math.abs(((ReactionRecord) array.elementAt(indices[i])).getExtent()) < stop);
            if (i < j) {
                int tempi = indices[j];
                indices[j] = indices[i];
                indices[i] = tempi;
            } else {
                // Every entry at or below j has an absolute extent no larger than stop; every
                // entry above it has one no smaller.
                return j;
            }
        }
    }

    /**
     * Add a component to the solution.  If the species is new, every
     * reaction of it whose species on the same side are all present
     * is added too; otherwise the component is merged into the
     * existing one.
     * @param comp the component that is to be added.
     */
    private void addSpecies(Component comp) {
        // A component equal to one already present is merged into it instead of being added.
        int index = this.species.indexOf(comp);
        if (index == -1) {
            species.addElement(comp);
            comp.setSolution(this);

            Vector rx = Chemistry.getInstance().getReactionsFor(
                comp.getSpecies());
            for (int i = 0; i < rx.size(); i++) {
                Reaction rxc = (Reaction) rx.elementAt(i);
                // Sign of the new species' coefficient tells its side
                double stoch = rxc.getCoefficient(rxc.indexOf(comp));
                int newSpeciesSide = (int) (Math.abs(
                    stoch)
                    / stoch);
                // The reaction is added only when every species on the same side as the new one is
                // present. Species on the other side are then added at zero moles by addReaction.
                boolean completeEquation = true;
                for (int i2 = 0; i2 < rxc.getTermCount(); i2++) {
                    double coef = rxc.getCoefficient(i2);
                    int termSide = (int) (Math.abs(coef) / coef);
                    if (termSide == newSpeciesSide) {
                        Species refSpec = rxc.getSpecies(i2);
                        if (!this.species.contains(refSpec)) {
                            completeEquation = false;
                            break;
                        }
                    }
                }
                if (completeEquation) {
                    this.addReaction(rxc);
                }
            }
        } else {
            // Component already exists; sum it
            Component oldComp = (Component) species.elementAt(index);
            oldComp.merge(comp);
        }
    }

    /**
     * Add a reaction to the reaction list unless it is already there,
     * adding any of its species that are missing.
     * @param newReaction
     */
    private void addReaction(Reaction newReaction) {
        int index2 = reactions.indexOf(newReaction);
        if (index2 == -1) {
            int count = reactions.size();
            // The raw reaction is inserted before its species are added, so reactions added
            // recursively through addSpecies find it and don't add it twice. Afterwards it is
            // swapped for its record at the same index. count stays valid because recursion only
            // appends.
            reactions.addElement(newReaction);
            // Replace the reaction by its record once the components are known
            Vector comps = new Vector();
            for (int i = 0; i < newReaction.getTermCount(); i++) {
                Species species1 = newReaction.getSpecies(i);
                int index = this.species.indexOf(species1);
                if (index == -1) {
                    // Missing species join with zero moles, so the record refers to components of
                    // this solution.
                    Component replacement = new Component(species1,
                                                                    0.0);
                    this.addSpecies(replacement);
                    comps.addElement(replacement);
                } else
                    comps.addElement(this.species.elementAt(index));
            }
            ReactionRecord newInfo = new ReactionRecord(newReaction,
                comps);
            reactions.setElementAt(newInfo, count);
        }
    }

    /**
     * Signal that our state has changed.
     */
    private void fireChanged() {
        // One event is shared by all listeners, called in registration order.
        SolutionEvent newevent = new SolutionEvent(this);
        for (int i = 0; i < listeners.size(); i++) {
            SolutionListener tv = (SolutionListener) listeners
                                   .elementAt(i);
            tv.solutionChanged(newevent);
        }
    }

    /**
     * @return Our name
     */
    public String getName() {
        return name;
    }

    /**
     * Set our name.
     * @param name  Name of this solution.
     */
    public void setName(String name) {
        Assertions.check(name != null);
        this.name = name;
        this.fireChanged();
    }

    /**
     * @return accession number of the solution
     */
    public String getId() {
        return id;
    }

    /**
     * @return the nth component of the solution.
     */
    public Component getSpecies(int nthSpecies) {
        if (!this.initialized) {
            this.initialize();
        }
        
        return (Component) this.species.elementAt(nthSpecies);
    }

    /**
     * @return the number of components in the solution.
     */
    public int getSpeciesCount() {
        if (!this.initialized) {
            this.initialize();
        }

        return species.size();
    }

    /**
     * Register a SolutionListener.
     */
    public void addListener(SolutionListener listener) {
        listeners.addElement(listener);
    }

    /**
     * Deregister a SolutionListener.
     */
    public void removeListener(SolutionListener listener) {
        listeners.removeElement(listener);
    }

    /**
     * @return Current solution liquid + solvent volume, in L.
     */
    public double getTotalVolume() {
        return liquidVolume + getSolventVolume();
    }

    /**
     * @return Current volume of non-solvent liquid
     */
    public double getLiquidVolume() {
        return liquidVolume;
    }

    /**
     * Get total volume of all solvent components.
     * @return double the volume of all solvent components.
     */
    public double getSolventVolume() {
        double vol = 0;
        for (int i = 0; i < getSolventCount(); i++) {
            vol += getSolvent(i).getVolume();
        }
        return vol;
    }

    /**
     * Set the volume of non-solvent liquid.
     * @param vol volume, must be &ge; 0
     */
    public void setLiquidVolume(double vol) {
        Assertions.check(vol >= 0);
        liquidVolume = vol;
    }

    /**
     * @return the environment of the solution
     */
    public Environment getEnvironment() {
        return environment;
    }

    /**
     * @return the maximum volume of the environment
     */
    public double getEnvironmentLimit() {
        return environment.getMaxVolume();
    }

    /**
     * @return solution temperature
     */
    public double getTemperature() {
        if (!this.initialized) {
            this.initialize();
        }
                
        return temperature;
    }

    /**
     * Set the solution's temperature.  A heat exchange thermal model
     * is installed if there is none, the temperature is not standard
     * and the solution is not isolated.
     * @param newTemp  New temperature in K, between 0 and 373.15
     */
    protected void setTemperature(double newTemp) {
        Assertions.check(newTemp >= 0);
        // Callers clamp computed temperatures to 273.3–373 K to stay inside this range.
        Assertions.check(newTemp <= 373.15);
        temperature = newTemp;
        // A heat exchange model is installed only when no model exists; an existing model of any
        // type is kept.
        if ((thermalModel == null) && !this.isStandardTemperature()
            && !isolated) {
            thermalModel = new HeatExchange();
            thermalModel.activate();
        }
    }
    
    /**
     * Sets the solution temperature and equilibrates the solution
     * at that temperature.
     * @param newTemperature double the temperature to which the solution will be 
     * heated/cooled
     * @throws Exception if equilibration fails
     */
    public void setTemperatureAndEquilibrate(double newTemperature) throws 
        Exception {
        if (!this.initialized) {
            this.initialize();
        }
        this.setTemperature(newTemperature);
        // The temperature just set is kept during this equilibration.
        this.equilibrateWithThermal(true);
    }

    /**
     * @return Are we within 0.01 K of the standard temperature?
     */
    public boolean isStandardTemperature() {
        double horizon = 0.01;
        // Exclusive window of ±0.01 K around the standard temperature.
        return (temperature > Constants.STANDARD_TEMPERATURE - horizon)
            && (temperature < Constants.STANDARD_TEMPERATURE + horizon);
    }

    /** Thermal model */
    public ThermalModel getThermalModel() {
        return thermalModel;
    }

    /**
     * Set the thermal model used to simulate temperature
     * changes during equilibration.  If null is given while the
     * temperature is not standard and the solution is not isolated,
     * a heat exchange model is used instead.
     * @param newModel the model to set
     */
    public void setThermalModel(ThermalModel newModel) {
        if (!this.initialized) {
            this.initialize();
        }
        
        double horizon = 0.01;
        double temp = this.getTemperature();
        // A null model stays null at standard temperature or when the solution is isolated.
        if (newModel == null) {
            if ((temp > Constants.STANDARD_TEMPERATURE + horizon
                 || temp < Constants.STANDARD_TEMPERATURE - horizon)
                && !isolated) {
                newModel = new HeatExchange();
            }
        }
        if (newModel != null) {
            newModel.activate();
        }
        thermalModel = newModel;
    }

    /**
     * Isolate the solution from heat exchange, or end its isolation.
     */
    public void setIsolated(boolean isolate) {
        isolated =isolate;
        // Isolating drops only a HeatExchange model; other models stay.
        if (isolate && thermalModel!= null && thermalModel instanceof HeatExchange) {
            thermalModel.deactivate();
            thermalModel = null;
        }
        else if (!isolate && thermalModel == null && !isStandardTemperature()) {
            thermalModel = new HeatExchange();
            thermalModel.activate();
            this.fireChanged();
        }
    }

    /**
     * @return what the balance shows: the vessel's tare, off by up to 2%, plus the contents' mass,
     *   in g
     */
    public double getGrossMass() {
        double tare = environment.getTare();
        // jitter lies in [−1, 1) and is fixed per instance, so the reading moves by at most 2% of
        // the tare. A tare of 1.0 with jitter 0.5 gives 1.01 plus the mass.
        return tare // The empty vessel
            + (jitter * 0.02 * tare) // Up to 2% jitter
            + this.getMass();
    }

    /** @return whether the solution is isolated
		*/
    public boolean isIsolated() {
        return isolated;
    }
    
    /**
     * @return the number of solvent components
     */
    public int getSolventCount() {
        int count = 0;
        for (int i = 0; i < species.size(); i++) {
            Component comp = (Component) species.elementAt(i);
            if (comp.getSpecies().getState().equals("s")) {
                count += 1;
            }
        }
        return count;
    }

    /**
     * @param nthSolvent The nth solvent queried; 0 is the first one.
     * @return the solvent component, or null if there is none
     * */
    public Component getSolvent(int nthSolvent) {
        int totalSol = 0;
        for (int i = 0; i < species.size(); i++) {
            Component candidate = (Component) species.elementAt(i);
            if (candidate.getSpecies().getState().equals("s")) {
                if (totalSol == nthSolvent) {
                    return candidate;
                } else {
                    totalSol += 1;
                }
            }
        }
        // null when fewer than nthSolvent + 1 solvents exist.
        return null;
    }

    /**
     * The colour of the solvents, weighted by volume; colourless
     * solvents count as light grey.
     */
    public Color getDisplayColor() {
        double totalSolvent = getSolventVolume();
        double weightRed = 208;
        double weightGreen = 208;
        double weightBlue = 208;
        double colorRed = 0;
        double colorGreen = 0;
        double colorBlue = 0;
        double colorShares = 0;

        // With no solvents the loop does not run and black is returned.
        for (int i = 0; i < this.getSolventCount(); i++) {
            Component comp2 = getSolvent(i);
            Species inf = comp2.getSpecies();
            double vol = comp2.getVolume();
            // Each solvent is weighted by its share of the solvent volume; colourless ones count
            // as grey 208.
            double vol2 = vol / totalSolvent;
            if (inf.getColorConcentration() != 0.0) {
                Color solColor = Color.getHSBColor(
                    inf.getHue() / 360.0F,
                    inf.getSaturation() / 100.0F,
                    inf.getBrightness() / 100.0F);
                colorRed += solColor.getRed() * vol2;
                colorGreen += solColor.getGreen() * vol2;
                colorBlue += solColor.getBlue() * vol2;
            } else {
                colorRed += weightRed * vol2;
                colorGreen += weightGreen * vol2;
                colorBlue += weightBlue * vol2;
            }
        }

        // Clamped so the Color constructor gets values within 0–255.
        colorRed = colorRed > 255 ? 255 : colorRed;
        colorGreen = colorGreen > 255 ? 255 : colorGreen;
        colorBlue = colorBlue > 255 ? 255 : colorBlue;
        Color solventShade = new Color((int) colorRed, (int) colorGreen,
                                       (int) colorBlue);
        return solventShade;
    }

    public void configureLogging(String client, String sessionId,
                                 String authToken, String logUrl) {
        this.clientName = client;
        this.sessionId = sessionId;
        this.authToken = authToken;
        this.logUrl = logUrl;
    }

    /*
     * Logs the action to the server
     */
    private void logAction(ActionLog action) {
        // Logging happens only once some session detail is configured. Failures are dropped so
        // logging never interrupts the simulation.
        if (sessionId != null
            || authToken != null
            || clientName != null) {
            try {
                // The URL is set on each call, since configureLogging may have changed it.
                logger.setURL(logUrl);
                logger.logActionLog(action);
            } catch (Exception ex) {
                // drop this log
            }
        }
    }
}
