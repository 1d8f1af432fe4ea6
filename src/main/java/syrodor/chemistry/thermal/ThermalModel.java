package syrodor.chemistry.thermal;

import syrodor.chemistry.Constants;
import syrodor.chemistry.Mixture;

/**
 * A burner under the solution, which also exchanges heat with the room
 * unless the solution is isolated.  Time is the wall-clock time between
 * calls.
 */
public class ThermalModel implements syrodor.chemistry.ThermalModel {
    /** Heat flow to or from the room, kW per K of difference */
    private static final double EXCHANGE = 0.001;

    private double power = 0.0; // kW
    /**
     * While this is -1, computeHeatExchange returns 0 and does not read the clock.
     */
    private long lastTime = -1; // ms; -1 while inactive

    /** @param power the burner's power in kW (kJ/s) */
    public void setPower(double power) {
        this.power = power;
    }

    public void activate() {
        lastTime = System.currentTimeMillis();
    }

    public void deactivate() {
        lastTime = -1;
    }

    public double computeHeatExchange(Mixture solution) {
        if (lastTime < 0) {
            return 0.0;
        }
        long now = System.currentTimeMillis();
        double seconds = (now - lastTime) / 1000.0;
        // The next interval starts here, so no span of time is counted twice.
        lastTime = now;
        // An isolated solution gets no room term; a solution above room temperature gets a
        // negative one and cools.
        double room = solution.isIsolated() ? 0.0
            : EXCHANGE * (Constants.STANDARD_TEMPERATURE - solution.getTemperature());
        // kW times seconds gives kJ: 2 kW and a 0.5 kW room term over 2 s give 5 kJ.
        return (power + room) * seconds;
    }
}
