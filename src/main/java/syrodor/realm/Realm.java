/*
 * Contract for a pluggable realm: configured from properties, closed on unregistering, serving
 * files through a FileLocator.
 */
package syrodor.realm;

import java.util.Properties;

public interface Realm {
	
	public void configure(Properties props) throws Exception;
	
	public void close();
	public boolean isOpen();
	
	public FileLocator getFileLocator();
	
}
