package syrodor.storage.text.xml;

//------------------------------------------------------------------------------
public class XmlParseException extends Exception
 {
  //----------------------------------------------------------------------------
  public XmlParseException( int a, String message ) { super( a + ": " + message ); };
 }
