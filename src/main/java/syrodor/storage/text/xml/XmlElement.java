/*
 * Element node that owns an ordered list of child nodes and a table of string attributes. addChild
 * and removeChild keep each child's parent link consistent with the list it sits in, detaching a
 * node from its old parent before adopting it. getTextOfTypes walks the subtree and joins the
 * values of the children whose type bit is not in a mask, which is how getValue gathers text
 * without comments.
 */
package syrodor.storage.text.xml;

import syrodor.util.Assert;
import syrodor.util.PropertyTable;

import java.util.Enumeration;
import java.util.Vector;

//------------------------------------------------------------------------------
public class XmlElement extends XmlNode implements Named, Valued
 {
   private String name = null;
   /**
    * Children in insertion order; addChild makes this element the parent of each entry.
    */
   private Vector children = new Vector();
   private PropertyTable attributes = new PropertyTable();
  
  //----------------------------------------------------------------------------
  public XmlElement( String a )
   {
     setName( a );
   }

  //----------------------------------------------------------------------------
  public Enumeration getChildren()
   {
     return children.elements();
   }

  //----------------------------------------------------------------------------
  public Enumeration getElementsByName( String a )
   {
     Assert.check( a != null );

     Vector c = new Vector();

     // Only direct children are searched, and the result is enumerated from a new Vector, so later
     // changes to the child list do not affect it.
     for( int index = 0; index < children.size(); index++ )
      {
        Node i = (Node) children.elementAt( index );

        if( i instanceof Named && a.equals( ((Named)i).getName() ) )  c.addElement( i );
      }

     return c.elements();
   }

  //----------------------------------------------------------------------------
  public String getValue()
   {
     // comments (type 4) are left out
     return getTextOfTypes( 4 );
   }

  //----------------------------------------------------------------------------
  public String getTextOfTypes( int a )
   {
     // The argument is a mask of types to leave out, not to keep. For children text "a", a comment
     // "c", and an element holding text "b", mask 4 gives "a b".
     StringBuffer b = new StringBuffer();

     for( Enumeration e = getChildren(); e.hasMoreElements(); )
      {
        Node n = (Node) e.nextElement();

        if( ( n.getNodeType() & a ) != 0 )  continue;
        if( !( n instanceof Valued ) )  continue;

        // Elements recurse with the same mask rather than calling their own getValue, so nested
        // nodes of excluded types stay excluded too.
        String v = ( n instanceof XmlElement ) ? ( (XmlElement) n ).getTextOfTypes( a ) : ( (Valued) n ).getValue();

        // Empty values are dropped and the rest are joined by single spaces.
        if( v.length() > 0 )
         {
           if( b.length() > 0 )  b.append( ' ' );
           b.append( v );
         }
      }

     return b.toString();
   }

  //----------------------------------------------------------------------------
  public void addChild( Node n )
   {
     Assert.check( n != null );

     // An exception from the old parent, such as UnsupportedChildException from a value node, is
     // swallowed and the node is appended anyway.
     try { if( n.getParent() != null )  n.getParent().removeChild( n ); } catch( Exception e ) {};
     children.addElement( n );
     n.setParent( this );
   }

  //----------------------------------------------------------------------------
  public void removeChild( Node n )
   {
     Assert.check( n != null );
     // Only a current child of this element may be removed; its parent link is cleared afterwards.
     Assert.check( n.getParent() == this );

     children.removeElement( n );
     n.setParent( null );
   }

  //----------------------------------------------------------------------------
  public String getAttribute( String a )
   {
     return (String) attributes.get( a );
   }

  //----------------------------------------------------------------------------
  public String getAttributeOrDefault( String a, String x )
   {
     String n = getAttribute( a );

     if( n == null )  n = x;

     return n;
   }

  //----------------------------------------------------------------------------
  public PropertyTable getAttributes()
   {
     return attributes;
   }

  //----------------------------------------------------------------------------
  public void setAttribute( String a, String v )
   {
     attributes.put( a, v );
   }

  //----------------------------------------------------------------------------
  public String getName()
   {
     return name;
   }

  //----------------------------------------------------------------------------
  public void setName( String a )
   {
     Assert.check( a != null );
     name = a;
   }

  //----------------------------------------------------------------------------
  public int getNodeType()
   {
     return 1;
   }

  //----------------------------------------------------------------------------
  public String toString()
   {
     return "<" + getName() + ">";
   }
 }
