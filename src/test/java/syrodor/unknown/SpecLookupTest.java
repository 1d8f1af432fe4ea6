/*
 * Checks SpecLookup.resolve on specs of the form "name,type,min,max". A name found in the table
 * given to setTable, a list of name,value pairs as plain text or as hex of Blowfish-encrypted
 * text, yields its table value; other names get a random value in range, kept per name until
 * clearCache. The @After reset stops the table and the cache from carrying over between tests.
 */
package syrodor.unknown;

import static org.junit.Assert.*;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Test;

public class SpecLookupTest {

	@After
	public void reset() {
		SpecLookup.setTable(null);
		SpecLookup.clearCache();
	}

	@Test
	public void plainTableGivesItsValue() {
		SpecLookup.setTable("u1,0.25,u2,7");
		// The table value comes back as written, even though 7 lies outside the spec's 1 to 5.
		assertEquals("7", SpecLookup.resolve("u2,int,1,5"));
	}

	@Test
	public void encryptedTableGivesItsValue() throws Exception {
		// A problem author's tool encrypts the table with the program's key.
		Cipher cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE,
				new SecretKeySpec(ByteConverter.toBytes("4D5F1657942323"), "Blowfish"));
		// Each byte becomes two uppercase hex digits, so byte 0x0A gives "0A" and the text is
		// twice as long as the ciphertext.
		StringBuffer hex = new StringBuffer();
		for (byte b : cipher.doFinal("u1,0.1234,u2,7".getBytes())) {
			hex.append(String.format("%02X", b));
		}
		SpecLookup.setTable(hex.toString());
		assertEquals("0.1234", SpecLookup.resolve("u1,double,0,1"));
	}

	@Test
	public void randomValuesStayInRangeAndAreCachedPerName() {
		for (int i = 0; i < 50; i++) {
			SpecLookup.clearCache();
			// Integers run from min to max inclusive: the sample is truncated from [min, max + 1).
			int n = Integer.parseInt(SpecLookup.resolve("u3,int,2,6"));
			assertTrue(n >= 2 && n <= 6);
			double d = Double.parseDouble(SpecLookup.resolve("u4,double,0.5,0.75"));
			assertTrue(d >= 0.5 && d < 0.75);
			// A second call for u4 must return the cached draw, compared as the Double.toString of
			// the parsed first value.
			assertEquals(Double.toString(d), SpecLookup.resolve("u4,double,0.5,0.75"));
		}
		String first = SpecLookup.resolve("u5,double,0,1");
		boolean redrawn = false;
		// Up to ten fresh draws after clearing the cache; the test fails only if all ten equal the
		// first draw from [0, 1).
		for (int i = 0; i < 10 && !redrawn; i++) {
			SpecLookup.clearCache();
			redrawn = !first.equals(SpecLookup.resolve("u5,double,0,1"));
		}
		assertTrue(redrawn);
	}

	@Test(timeout = 5000)
	public void aRangeOfOneValueGivesThatValue() {
		// The timeout fails the test, instead of hanging, if equal bounds keep a draw from
		// finishing.
		assertEquals("0.1", SpecLookup.resolve("u6,double,0.1,0.1"));
	}

	@Test
	public void aNameMissingFromTheTableKeepsItsFirstValue() {
		SpecLookup.setTable("u1,0.25");
		// The table lacks u7, so the value is a random draw, which is cached like any other.
		String first = SpecLookup.resolve("u7,double,0,1");
		assertEquals(first, SpecLookup.resolve("u7,double,0,1"));
	}
}
