/*
 * Implemented by nodes with a name, which getElementsByName matches against.
 */
package syrodor.storage.text.xml;

//------------------------------------------------------------------------------
public interface Named
 {
   String getName();
 }
