package syrodor.international;

/**
 * The program's text. It is written in English and no translation exists, so a lookup gives back
 * the text it is given. A '&amp;' marks the mnemonic of a menu or button text.
 */
public class Messages {

	private Messages() {}

	public static String get(String text) {
		return text;
	}

	public static String f(String text) {
		return get(text);
	}

	public static String getString(String text) {
		return get(text);
	}

	public static String translate(String text) {
		return get(text);
	}

	/**
	 * The text without its '&amp;' marker: "&amp;File" gives "File".
	 */
	public static String getMenuText(String text) {
		// Only the first '&' goes, so "A&&B" gives "A&B"; null text throws NullPointerException.
		return get(text).replaceFirst("&", "");
	}

	public static String getText(String text) {
		return getMenuText(text);
	}

	/**
	 * The character after the '&amp;' marker, or 0 if there is none.
	 */
	public static char getMnemonic(String text) {
		String t = get(text);
		int i = t.indexOf('&');
		// A '&' at the end has no character after it and also gives 0.
		return (i >= 0 && i + 1 < t.length()) ? t.charAt(i + 1) : 0;
	}
}
