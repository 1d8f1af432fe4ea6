package syrodor.workbench.tools;

/**
 * What the balance's display shows, for the workbench tests.
 */
public class Readings {
	public static double shown(BalanceTool balance) {
		// Reading minus tare, so it shows 0 right after taring.
		return BalanceTool.readingOf(balance) - BalanceTool.tareValueOf(balance);
	}
}
