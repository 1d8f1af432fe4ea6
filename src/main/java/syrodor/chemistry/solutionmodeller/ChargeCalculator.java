package syrodor.chemistry.solutionmodeller;

import syrodor.chemistry.Mixture;

/**
 * The liquid volume of a solution after equilibration.  Reactions
 * conserve charge and leave the solvent alone, so the volume stays what
 * it was.
 */
public class ChargeCalculator {

    private ChargeCalculator() {}

    /** @return the liquid volume in L, never negative */
    public static double calculate(Mixture mix) {
        // A negative stored volume is reported as 0, so -0.2 gives 0.0.
        return Math.max(0.0, mix.getLiquidVolume());
    }
}
