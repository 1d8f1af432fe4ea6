/*
 * Abstract pair of operations: run does the work and cancel abandons it.
 */
package syrodor.widgets;

public abstract class ActionHandler {

    public abstract void run();

    public abstract void cancel();

}
