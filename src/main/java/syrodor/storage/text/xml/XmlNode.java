/*
 * Base for all nodes, holding the parent link. Its removeChild always throws
 * UnsupportedChildException, so value nodes, which inherit it, reject child removal, while
 * XmlElement overrides it.
 */
package syrodor.storage.text.xml;

//------------------------------------------------------------------------------
public abstract class XmlNode implements Node
 {
   protected Node parent = null;

  //----------------------------------------------------------------------------
  public Node getParent()
   {
     return parent;
   }

  //----------------------------------------------------------------------------
  public void setParent( Node a )
   {
     parent = a;
   }

  //----------------------------------------------------------------------------
  public void removeChild( Node n ) throws UnsupportedChildException
   {
     throw new UnsupportedChildException();
   }
 }
