/*
 * CDATA section node holding its raw text; type code 8 lets masks select it.
 */
package syrodor.storage.text.xml;

//------------------------------------------------------------------------------
public class XmlCData extends XmlValueNode
 {
   public XmlCData( String a )
    {
      super( a );
    }

   public int getNodeType()
    {
      return 8;
    }
 }
