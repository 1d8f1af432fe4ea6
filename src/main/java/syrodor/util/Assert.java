package syrodor.util;

/**
 * Checks a condition the code relies on; a false condition throws an unchecked exception, so a
 * caller's catch (Exception) can recover.
 */
public class Assert {

	private Assert() {}

	public static void check(boolean condition) {
		if (!condition) {
			// This runs on every call, unlike the assert keyword, which the JVM can switch off.
			throw new IllegalStateException("Assertion failed");
		}
	}
}
