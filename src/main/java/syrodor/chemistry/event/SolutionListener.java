package syrodor.chemistry.event;

import java.util.EventListener;

/**
 * Told when a solution changes.
 */
public interface SolutionListener extends EventListener {

    /**
     * The event's source is the solution that changed.
     */
    void solutionChanged(SolutionEvent event);
}
