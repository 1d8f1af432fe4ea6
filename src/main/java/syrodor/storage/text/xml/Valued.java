/*
 * Implemented by nodes whose text content getTextOfTypes can collect.
 */
package syrodor.storage.text.xml;

//------------------------------------------------------------------------------
public interface Valued
 {
   String getValue();
 }
