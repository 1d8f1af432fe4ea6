/*
 * Marker interface with no members, held as a field by AbstractRealm.
 */
package syrodor.realm;

public interface RealmSession {
	
}
