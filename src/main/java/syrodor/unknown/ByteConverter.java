package syrodor.unknown;

/**
 * Turns hexadecimal text, two digits a byte, high digit first, into bytes.
 */
public class ByteConverter {

	private ByteConverter() {}

	/**
	 * @throws IllegalArgumentException for text of odd length or with a non-hex digit
	 */
	public static byte[] toBytes(String hex) {
		if (hex.length() % 2 != 0) {
			throw new IllegalArgumentException("Odd length");
		}
		// Empty text gives an empty array.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			// Each pair parses to 0-255, and the cast turns 128-255 into negative bytes, so "ff"
			// gives -1.
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
