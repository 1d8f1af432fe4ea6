/*
 * Holds one shared EditController and one UndoHistory with a limit of 10, and finds
 * StackedInternalFrame ancestors of a component by walking its parent chain.
 */
package syrodor.widgets;

import java.awt.Component;
import java.awt.Container;

import syrodor.util.Preconditions;

public class EditContext {
    private static EditController editController = new EditController();
    private static UndoHistory undoHistory = new UndoHistory(10);
    public static StackedInternalFrame findNearest(Component component) {
        Preconditions.check(component != null);
        Component root = component;
        // Stops at the first StackedInternalFrame, which may be the component itself; returns null
        // when the chain ends without one.
        while (root != null && !(root instanceof StackedInternalFrame)) {
            root = root.getParent();
        }
        return root == null ? null : (StackedInternalFrame) root;
    }
    public static StackedInternalFrame findRoot(Component component) {
        StackedInternalFrame root = findNearest(component);
        // Each pass searches upward from the current frame's parent, so the loop ends on the
        // outermost StackedInternalFrame enclosing the component.
        while (root != null) {
            Container parent = root.getParent();
            if (parent == null) {
                break;
            }
            StackedInternalFrame parentRoot = findNearest(parent);
            if (parentRoot == null) {
                break;
            }
            root = parentRoot;
        }
        return root;
    }
    public static EditController getEditController() { return editController; }
    public static UndoHistory getUndoHistory() { return undoHistory; }
}
