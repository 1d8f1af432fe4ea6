package syrodor.util;

import java.util.Collections;
import java.util.Vector;

/**
 * Vector helpers.
 */
public class VectorUtil {

	private VectorUtil() {}

	/**
	 * Sorts strings in place, ignoring case.
	 */
	public static void sort(Vector strings) {
		// An element that is not a String throws ClassCastException.
		Collections.sort(strings, String.CASE_INSENSITIVE_ORDER);
	}
}
