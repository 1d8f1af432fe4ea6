/*
 * Keeps one static table of Realm instances keyed by name. register builds and configures a realm
 * from properties, getRealm looks one up, and unregister closes and removes it. unregisterAll
 * walks a snapshot from getRealmNames, so removing entries does not disturb the enumeration.
 */
package syrodor.realm;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class RealmManager {

	// realmname => Realm
	private static Hashtable realms;
	
	static {
		realms = new Hashtable();
	}
	
	private RealmManager() {}

	public static void register(Properties props) throws Exception {
		
		String name = (String) props.get("name");
		// The driver property must name a class with a public no-argument constructor; an unknown
		// name makes forName throw ClassNotFoundException.
		Class clz = Class.forName((String) props.get("driver"));
		Object obj = clz.newInstance();
		
		if (obj instanceof Realm) {
			
			Realm realm = (Realm) obj;
			// configure runs before the put, so a realm whose configure throws is never
			// registered; a second realm under the same name replaces the first in the table
			// without close being called on it.
			realm.configure(props);
			
			realms.put(name, realm);

		} else {
			throw new IllegalArgumentException(
					"Argument does not refer to a Realm"
				);
		}


	}

	/**
	 * @throws IllegalArgumentException if realm invalid
	 */
	public static void unregister(String realmName) {
		Realm realm = getRealm(realmName);
		if (realm == null) {
			throw new IllegalArgumentException("Realm specified is not loaded");
		} else {
			realm.close();
		}
		realms.remove(realmName);
	}		

	public static String[] getRealmNames() {
		int sz = realms.size();
		String[] names = new String[sz];
		// Keys come out in Hashtable order, which is unspecified.
		Enumeration enk = realms.keys();
		for (int i=0; i < sz; i++) {
			names[i] = (String) enk.nextElement();
		}
		return names;
	}

	/**
	 * @throws IllegalArgumentException if realm invalid
	 */
	public static void unregisterAll() {
		String[] names = getRealmNames();
		for (int i=0; i < names.length; i++) {
			unregister(names[i]);
		}
	}
		
	/**
	 * returns null if no Realm by specified name exists
	 */
	public static Realm getRealm(String name) {
		Object obj = realms.get(name);
		if (obj != null) {
			return (Realm) obj;
		} else {
			return null;
		}
	}
	

}
