/*
 * Comment node holding the comment text; type code 4 is the bit that getValue excludes.
 */
package syrodor.storage.text.xml;

//------------------------------------------------------------------------------
public class XmlComment extends XmlValueNode
 {
   public XmlComment( String a )
    {
      super( a );
    }

   public int getNodeType()
    {
      return 4;
    }
 }
