package syrodor.util;

/**
 * Named attributes read by name.
 */
public interface AttributeMap {

	/**
	 * In PropertyTable, Hashtable.get supplies this, so an unknown name gives null.
	 */
	Object get(Object name);
}
