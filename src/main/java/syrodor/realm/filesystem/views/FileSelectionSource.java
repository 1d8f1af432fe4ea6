/*
 * EventSource marker for components that publish file selections, such as FileTree.
 */
package syrodor.realm.filesystem.views;

import syrodor.widgets.EventSource;

public interface FileSelectionSource extends EventSource {
}
