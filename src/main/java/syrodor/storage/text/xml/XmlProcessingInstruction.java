/*
 * Processing instruction node holding the text between "<?" and "?>"; type code 16.
 */
package syrodor.storage.text.xml;

//------------------------------------------------------------------------------
public class XmlProcessingInstruction extends XmlValueNode
 {
   public XmlProcessingInstruction( String a )
    {
      super( a );
    }

   public int getNodeType()
    {
      return 16;
    }
 }
