/*
 * Leaf node whose only content is a string set at construction; it inherits XmlNode's removeChild,
 * so it cannot hold children.
 */
package syrodor.storage.text.xml;

//------------------------------------------------------------------------------
public abstract class XmlValueNode extends XmlNode implements Valued
 {
   private String value = null;

  //----------------------------------------------------------------------------
  public XmlValueNode( String a )
   {
     value = a;
   }

  //----------------------------------------------------------------------------
  public String getValue()
   {
     return value;
   }
 }
