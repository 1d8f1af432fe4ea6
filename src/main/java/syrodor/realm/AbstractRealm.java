/*
 * Base Realm that keeps the Properties passed to configure and a configured flag, both cleared by
 * close; isOpen returns false regardless, and the locator is whatever a subclass puts in
 * fileLocator.
 */
package syrodor.realm;

import java.util.Properties;

public class AbstractRealm implements Realm {
	
	protected boolean configured = false;
	protected Properties properties = null;
	
	protected FileLocator fileLocator = null;
	
	protected RealmContext context = null;
	protected RealmSession session = null;
	
	public void configure(Properties props) throws Exception {
		this.properties = props;
		configured = true;
	}
	
	public void close() { 
		properties = null;
		configured = false;
	}
	
	public boolean isOpen() { 
		return false;
	}
	
	public FileLocator getFileLocator() {
		return fileLocator;
	}
	
}
