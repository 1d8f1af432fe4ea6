package syrodor.chemistry;

/**
 * Heat that flows into a solution while it equilibrates.
 * @see syrodor.chemistry.thermal.ThermalModel
 * @see syrodor.chemistry.thermal.HeatExchange
 */
public interface ThermalModel {

    /** Start counting time from now. */
    void activate();

    /** Stop; no more heat flows. */
    void deactivate();

    /**
     * @return the heat in kJ that flowed into the solution since the
     *   last call or activation; negative when the solution lost heat
     */
    double computeHeatExchange(Mixture solution);
}
