/*
 * Character data node with type code 2; its string form is the raw unescaped value, and XmlWriter
 * escapes it when writing.
 */
package syrodor.storage.text.xml;

//------------------------------------------------------------------------------
public class XmlText extends XmlValueNode
 {
  //----------------------------------------------------------------------------
  public XmlText( String a )
   {
     super( a );
   }

  //----------------------------------------------------------------------------
  public int getNodeType()
   {
     return 2;
   }
  //----------------------------------------------------------------------------
  public String toString()
   {
     return getValue();
   }
 }
