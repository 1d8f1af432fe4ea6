package syrodor.util;

/**
 * Symbols and the plain forms of species names, which may carry &lt;sub&gt; and &lt;sup&gt;
 * markup.
 */
public class Symbols {

	public static final char DEGREE = '\u00b0';

	private Symbols() {}

	/**
	 * The name without markup, as typed in problem files: "H<sup>+</sup>" gives "H+".
	 */
	public static String toKey(String name) {
		// Every tag is removed, not only sub and sup; spaces inside the name stay.
		return name.replaceAll("<[^>]*>", "").trim();
	}

	/**
	 * The name without markup or spaces, so that lists of names can be separated by spaces.
	 */
	public static String toDisplayName(String symbol) {
		// Inner whitespace goes too, so "Na Cl" gives "NaCl".
		return toKey(symbol).replaceAll("\\s", "");
	}
}
