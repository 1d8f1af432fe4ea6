/*
 * Tree node that wraps a FileObject, or just a label for the root, and keeps its children sorted
 * with folders first, then by case-insensitive label. Each node made for a file registers a
 * FileListener on it: a rename makes the model report the node changed, and an added child gets
 * its own node, which is selected, expanded and scrolled into view. setTree pushes the tree
 * reference to every descendant, and model events are sent only once a node has one.
 */
package syrodor.realm.filesystem.views;

import syrodor.realm.filesystem.FileEvent;
import syrodor.realm.filesystem.FileListener;
import syrodor.realm.filesystem.FileObject;
import syrodor.util.Debug;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class FileTreeNode extends DefaultMutableTreeNode {

	protected FileTree tree;
	
	private String label;


	
	public FileTreeNode(String label) {
		super();
		setAllowsChildren(true);
		this.label = label;
	}
	
	public FileTreeNode(FileObject file) {
		this(file, null);
	}
	
	public FileTreeNode(FileObject file, final String label) {
		super();
		this.label = label;
		setUserObject(file);
		// Whether the node may have children follows the file's isDirectory, and drives both
		// sorting and icons.
		setAllowsChildren(file.isDirectory());

		file.addListener(new FileListener() {
			public void nameChanged(FileEvent e) {
		
				// Nodes not yet attached to a tree ignore file events.
				if (tree == null) return;
				((DefaultTreeModel) tree.getModel()).nodeChanged(FileTreeNode.this);
			}
			public void descriptionChanged(FileEvent event) { }
			public void userObjectChanged(FileEvent e) {	}
			
			public void childAdded(FileEvent e) {

				if (tree == null) return;

				tree.addChildNodes(FileTreeNode.this, e.getFile());
				
				FileTreeNode theNode = null;
				// addChildNodes returns no index, so the new node is found by identity of its
				// file.
				for (int i=0; i < getChildCount(); i++) {
					FileTreeNode child = (FileTreeNode) getChildAt(i);
					if (child.getUserObject() == e.getFile()) {
						theNode = child;
						break;
					} 
				}
				
				if (theNode != null && tree.getTreeModel() != null) {
					TreeNode[] path = tree.getTreeModel().getPathToRoot(theNode);
					if (path == null) return;
					TreePath tp = new TreePath(path);
					
					tree.getSelectionModel().addSelectionPath(tp);
					tree.expandPath(tp);
					tree.scrollPathToVisible(tp);
				}
			}
		});
	}
	
	/** 
	 * @param child <b>must not be null</b>
	 */
	public int addChild(FileTreeNode child) {
		
		Debug.assertTrue(child != null);
		int index = findInsertIndex(child);
		
		insert(child, index);
		// The child takes this node's tree, possibly null, before the model is told of the
		// insertion at the computed index.
		child.setTree(getTree());
		if (getTree() != null) {
			int[] indices = new int[1];
			indices[0] = index;
			getTree().getTreeModel().nodesWereInserted(this, indices);
		}
		return index;
	}
	
	public void removeChild(FileTreeNode child) {
		remove(getIndex(child));
	}
	
	public void remove(int index) {
		FileTreeNode node = (FileTreeNode) getChildAt(index);
		// Detached first so the removed subtree stops sending model events from its file
		// listeners.
		node.setTree((FileTree) null);
		
		super.remove(index);
		
		FileTree tree = getTree();
		if (tree != null) {
			tree.getTreeModel().nodesWereRemoved(this, new int[] { index }, new Object[] { node });
		}
	}
	
	/**
	 * Removes this node from its parent and adds it again,
	 * so the proper sorted location is found
	 */
	public void resort() { 
		FileTreeNode parent = (FileTreeNode) getParent();
		if (parent != null) {
			// Removing first keeps the node out of its own search; addChild then places it by its
			// current label.
			parent.removeChild(this);
			parent.addChild(this);
		}
	}	
	
	public FileTree getTree() { return tree; }
	public void setTree(FileTree tree) {
		this.tree = tree;
		Enumeration enk = children();
		while (enk.hasMoreElements()) {
			FileTreeNode node = (FileTreeNode) enk.nextElement();
			node.setTree(tree);
		}
	}
	
	////////////////////////////////////////////////////////////////
	//                           HELP                             //
	////////////////////////////////////////////////////////////////	
	
	protected int findInsertIndex(FileTreeNode newNode) {
		
		// DefaultMutableTreeNode creates this vector only on first insertion, so it may still be
		// null here.
		if (children == null) {
			children = new Vector();
		}

		// using binary sorted search
		int sz = children.size();
		int offset = sz/2;
		int jump = sz/2;
		int lastBlock = -1;
		int abort = 0;
		if (sz == 0) {
			abort = 1;
		}

		// Example with labels a, b, c, d and new label bb: the probe at 2 (c) is larger, so
		// lastBlock becomes 2 and offset 1; the probe at b is smaller, and as lastBlock-1 equals 1
		// the loop stops and returns 2. Adding e instead ends at offset 3 with offset+1 equal to
		// the size and returns 4.
		while (abort == 0) {
			jump = jump/2;
			// The step never drops below one, so each pass moves the probe.
			jump = (jump == 0) ? 1 : jump;
			
			// keep in range
			if (offset >= sz) { offset = sz-1; }
			if (offset < 0)   { offset = 0; }
					
			FileTreeNode node = (FileTreeNode) children.elementAt(offset);
			int compare = newNode.compareNodes(node);
			
			if (compare < 0) {
				if (lastBlock+1 == offset || offset == 0) {
					
					abort = 1;
					
				} else {
					lastBlock = offset;
					offset -= jump;
				}
			} else {
				// Equal labels land here, so a new node goes after siblings with the same label.
				if (lastBlock-1 == offset || offset+1 == sz) { 
					abort = 1; 
					offset ++;
				} else {
					lastBlock = offset;
					offset += jump;
					
				}
			}
		}
		
		return offset;
	}

	protected int compareNodes(FileTreeNode other) {
	
		String l1 = getLabel().toLowerCase();
		String l2 = other.getLabel().toLowerCase();
		int out = 0;
		// Folders sort before files whatever their labels; within each group compareTo on the
		// lower-cased labels decides.
		if (allowsChildren && !other.allowsChildren) {
			out = -1;
		} else if (!allowsChildren && other.allowsChildren) {
			out = 1;
		} else {
			out = l1.compareTo(l2);
		}
		
		return out;
	}
	
	////////////////////////////////////////////////////////////////
	//                          Labels                            //
	////////////////////////////////////////////////////////////////	
	
	public String getLabel() {
		if (label != null) {
			return label;
		} else {
			// Only file-backed nodes without a label reach here; these lines only print
			// diagnostics before the cast.
			if (userObject == null) {
				System.out.println("USER OBJECT NULL!");
			}
			if (!(userObject instanceof FileObject)) {
				System.out.println("USER OBJECT NOT FILE!");
				System.out.println(userObject);
			}
			return ((FileObject) userObject).getName();
		}
	}
	
	public String toString() {
		return getLabel();
	}

}
