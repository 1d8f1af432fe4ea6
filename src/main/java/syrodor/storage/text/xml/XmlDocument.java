/*
 * Wraps an XML tree in a hidden container element whose children are everything at the top level:
 * the root element plus any text, comments or processing instructions around it. getRoot returns
 * only the single root element, while getDocumentNode exposes the container, which is the node
 * XmlParser starts adding to and the node XmlWriter walks.
 */
package syrodor.storage.text.xml;

//------------------------------------------------------------------------------
public class XmlDocument
 {
   // Holds the document's top-level nodes; accepts at most one element.
   private class DocumentNode extends XmlElement
    {
      private XmlElement root;

     //--------------------------------------------------------------------------
     private DocumentNode()
      {
        super( "" );
        root = null;
      }

     //--------------------------------------------------------------------------
     public void addChild( Node a )
      {
        // A second element throws, so the container never holds more than one root; non-element
        // nodes are added without limit.
        if( a instanceof XmlElement )
          if( root != null )  throw new RuntimeException( "Only one root element permitted!" );
          else  root = (XmlElement) a;

        super.addChild( a );
      }

     //--------------------------------------------------------------------------
     public void removeChild( Node a )
      {
        // Removing the root frees the slot, so another element can then be added.
        if( a == root )  root = null;
        super.removeChild( a );
      }

     //--------------------------------------------------------------------------
     public String getName()
      {
        return null;
      }

     //--------------------------------------------------------------------------
     public void setName( String a ) {}
    } 

   private DocumentNode root = new DocumentNode();

  //----------------------------------------------------------------------------
  /**
   * @return  the root element of the document, or null if there is none.
   */
  public XmlElement getRoot()
   {
     return root.root;
   }

  //----------------------------------------------------------------------------
  public XmlElement getDocumentNode()  { return root; }
 }
