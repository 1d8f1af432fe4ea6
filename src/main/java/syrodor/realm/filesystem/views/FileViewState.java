/*
 * Marker interface with no members, implemented by DefaultFileViewState.
 */
package syrodor.realm.filesystem.views;

public interface FileViewState {

}
