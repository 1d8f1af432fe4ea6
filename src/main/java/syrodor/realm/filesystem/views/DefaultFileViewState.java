/*
 * Empty FileViewState implementation that FileTree keeps as its view state.
 */
package syrodor.realm.filesystem.views;

public class DefaultFileViewState implements FileViewState {

}
