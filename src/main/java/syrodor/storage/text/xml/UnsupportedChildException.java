/*
 * Thrown by the removeChild that value nodes inherit from XmlNode, since such nodes cannot hold
 * children.
 */
package syrodor.storage.text.xml;

//------------------------------------------------------------------------------
public class UnsupportedChildException extends Exception
 {
   public UnsupportedChildException()  { super( "Children Nodes are unsupported by this Node." ); }
 }
