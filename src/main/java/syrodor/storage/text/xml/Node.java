/*
 * Tree node contract: a parent link, child removal, and a type code whose values are single bits.
 */
package syrodor.storage.text.xml;

//------------------------------------------------------------------------------
public interface Node
 {
   Node getParent();
   void setParent( Node n );
   void removeChild( Node n ) throws UnsupportedChildException;
   // 1 element, 2 text, 4 comment, 8 CDATA, 16 processing instruction
   int getNodeType();
 }
