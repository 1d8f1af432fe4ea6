package syrodor.chemistry.thermal;

/**
 * Heat exchange with the room alone: a solution away from room
 * temperature drifts towards it.
 */
public class HeatExchange extends ThermalModel {
}
