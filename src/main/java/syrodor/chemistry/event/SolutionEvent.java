package syrodor.chemistry.event;

import syrodor.chemistry.Mixture;

import java.util.EventObject;

/**
 * A solution has changed; the source is the solution.
 */
public class SolutionEvent extends EventObject {

    /**
     * EventObject keeps the solution as the source, and a null solution throws
     * IllegalArgumentException.
     */
    public SolutionEvent(Mixture solution) {
        super(solution);
    }
}
