/*
 * Checks that XmlParser reads a prolog, an entity-escaped attribute, a comment, a single-quoted
 * attribute and a CDATA section, and that XmlWriter writes the document back so that the comment
 * and CDATA survive and a second parse gives the same values. A second test expects crossed end
 * tags to be refused.
 */
package syrodor.storage.text.xml;

import static org.junit.Assert.*;

import org.junit.Test;

public class XmlParserTest {

	@Test
	public void readsAndWritesBackADocument() throws Exception {
		String text = "<?xml version=\"1.0\"?><ROOT a=\"1 &amp; 2\"><!-- note -->"
				+ "<ITEM name='x'>text</ITEM><![CDATA[<raw>]]></ROOT>";
		XmlDocument doc = XmlParser.parse(text);
		XmlElement root = doc.getRoot();
		assertEquals("ROOT", root.getName());
		assertEquals("1 & 2", root.getAttribute("a"));
		XmlElement item = (XmlElement) root.getElementsByName("ITEM").nextElement();
		assertEquals("x", item.getAttribute("name"));
		assertEquals("text", item.getValue());

		String written = XmlWriter.serialize(doc);
		assertTrue(written.contains("<!-- note -->"));
		assertTrue(written.contains("<![CDATA[<raw>]]>"));
		// Parsing the written text again checks that the "&" decoded from "&amp;" is written back
		// in a form that parses to "1 & 2".
		XmlElement again = XmlParser.parse(written).getRoot();
		assertEquals("1 & 2", again.getAttribute("a"));
		assertEquals("text", ((XmlElement) again.getElementsByName("ITEM").nextElement()).getValue());
	}

	@Test(expected = XmlParseException.class)
	public void mismatchedEndTagIsRejected() throws Exception {
		XmlParser.parse("<A><B></A></B>");
	}
}
