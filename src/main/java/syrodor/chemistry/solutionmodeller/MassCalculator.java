package syrodor.chemistry.solutionmodeller;

import syrodor.chemistry.Component;
import syrodor.chemistry.Constants;
import syrodor.chemistry.Mixture;

/**
 * The mass of a solution.
 */
public class MassCalculator {

    private MassCalculator() {}

    /**
     * @return the mass in g: the water of the liquid volume, less the
     *   water that dissolved species take the place of, plus the mass of
     *   every other component
     */
    public static double calculate(Mixture mix) {
        // The litres times 1000 are scaled by the molar density into an amount of water.
        double water = mix.getLiquidVolume() * 1000 * Constants.WATER_MOLAR_DENSITY;
        double mass = 0.0;
        for (int i = 0; i < mix.getSpeciesCount(); i++) {
            Component comp = mix.getSpecies(i);
            // Every species takes the place of water, retained ones too; only the added mass below
            // skips retained species.
            water -= comp.getDissolvedMoles() * Constants.SOLUTE_FACTOR;
            if (!comp.isRetained()) {
                mass += comp.getMass();
            }
        }
        // Water displaced beyond what there is counts as none, so water never adds negative mass.
        return mass + Math.max(0.0, water) * Constants.WATER_MOLAR_MASS;
    }
}
