/*
 * Swing tree that shows FileObjects from realms under a hidden root, keeping siblings sorted and
 * reporting the selection to SelectionListeners. Files are added as FileTreeNode subtrees built
 * from their current children, and each node then listens to its file, so renames and new children
 * flow back into the model. Editing a label renames the file through valueForPathChanged, and the
 * resulting nodeChanged event makes the tree re-sort and reselect that node.
 */
package syrodor.realm.filesystem.views;

import syrodor.realm.FileLocator;
import syrodor.realm.Realm;
import syrodor.realm.RealmManager;
import syrodor.realm.filesystem.DuplicateNameException;
import syrodor.realm.filesystem.FileObject;
import syrodor.realm.filesystem.NoChildrenException;
import syrodor.util.Debug;
import syrodor.widgets.EditContext;
import syrodor.widgets.MessageDialog;
import syrodor.widgets.SelectionPreservingTree;
import syrodor.widgets.StackedInternalFrame;
import syrodor.widgets.event.SelectionListener;
import syrodor.widgets.event.ValueEvent;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class FileTree extends SelectionPreservingTree 
		implements FileSelectionSource {

	protected FileViewState viewState;
	protected FileTreeNode root;

	/**
	 * The default root has only a label and no file, so the child scan at the end of the
	 * constructor is skipped.
	 */
	public FileTree() { this(new FileTreeNode("Invisible Root")); }
	public FileTree(FileTreeNode root) {
		
		this.root = root;	  
		
		DefaultTreeModel model = new DefaultTreeModel(root) {
			
			// renames the file behind the edited node
			public void valueForPathChanged(TreePath treePath, Object newValue) {
				// The superclass version is not called, so the edited string never replaces the
				// FileObject held as the node's user object.
				FileTreeNode node = (FileTreeNode) treePath.getLastPathComponent();
				FileObject file = (FileObject) node.getUserObject();
				
				FileObject parent = file.getParent();
				// An unchanged name is ignored, so an edit stopped without changes raises no
				// rename or re-sort.
				if (file.getName().equals(newValue)) {
					return;
				} 
				
				// prevent duplicates
				if (parent != null) {
					
					// set the name. The child will take responsibility for
					// duplicate filenames
					try {
						// setName checks siblings and fires nameChanged; the node's listener
						// reports nodeChanged, which the model listener below answers by
						// re-sorting.
						file.setName((String) newValue);
					} catch (DuplicateNameException de) {
						
						StackedInternalFrame sif = EditContext.findRoot(FileTree.this);
						String message = "The name \"" + newValue + "\" is "
									+ "already used in this cabinet. \n"
									+ "Please use a different name.";
						String title = "Renaming Error";
						
						// The message appears only when the tree sits inside a
						// StackedInternalFrame; otherwise the failed rename shows nothing.
						if (sif != null) {
							sif.addFrame(new MessageDialog(message, title), true);
						}
					}
				}
			}
		};
		// With this set the model judges leaves by getAllowsChildren, so directories without
		// children still appear as folders.
		model.setAsksAllowsChildren(true);
		
		setModel(model);
		
		// Must follow setModel, because nodes send their insert and remove events through their
		// tree's model.
		root.setTree(this);

		getSelectionModel().setSelectionMode(
			TreeSelectionModel.SINGLE_TREE_SELECTION
		);

		FileTreeCellRenderer renderer = new FileTreeCellRenderer();
		FileTreeCellEditor editor = new FileTreeCellEditor(this, renderer);

		setCellRenderer(renderer);
		setCellEditor(editor);
		
		setRootVisible(false);
		setShowsRootHandles(false);
		setScrollsOnExpand(true);
		setEditable(true);
		
		setInvokesStopCellEditing(true);
		
		putClientProperty("JTree.lineStyle", "Angled");
		
		// re-sorts changed nodes within their parent and selects them
		getTreeModel().addTreeModelListener(new TreeModelListener() {
			
			public void treeNodesChanged(TreeModelEvent e) {

				Debug.assertTrue(e != null);
				// For a changed child the event path ends at its parent, and the indices name the
				// changed children.
				FileTreeNode node = (FileTreeNode) e.getTreePath()
										.getLastPathComponent();

				int[] indices = e.getChildIndices();
				
				for (int i=0; i < indices.length; i++) {
					FileTreeNode child = (FileTreeNode) node.getChildAt(indices[i]);
					// Removing and reinserting moves the renamed node to its sorted place, after
					// which it is selected again.
					child.resort();
					setSelectionPath(new TreePath(child.getPath()));
				}
			}

			public void treeNodesInserted(TreeModelEvent e) {}
			public void treeNodesRemoved(TreeModelEvent e) {}
			public void treeStructureChanged(TreeModelEvent e) {}

		});

		addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				fireSelectionChanged();
			}
		});
		
		viewState = new DefaultFileViewState();

		// create any nodes for the file objects already added to root
		if (root.getUserObject() != null) {
			// Only a root created with a directory file gets its children added, each as a
			// top-level node.
			FileObject file = (FileObject) root.getUserObject();
			try {
				if (file.isDirectory()) {
					Enumeration enk = file.getChildren();
					while (enk.hasMoreElements()) {
						addFile((FileObject) enk.nextElement());
					}
				}
			} catch (NoChildrenException ronc) {}
		}
	}
	
	public Object getValue() {
		Vector out = new Vector();
		TreePath[] selected = getSelectionPaths();

		// getSelectionPaths returns null when nothing is selected, which yields an empty Vector.
		if (selected != null) {
			for (int i=0; i < selected.length; i++) {
				FileTreeNode node = (FileTreeNode) selected[i].getLastPathComponent();
				FileObject file = (FileObject) node.getUserObject();
				out.addElement(file);
			}
		}

		return out;
	}

	// Add
	public void addFileAt(String realmName, String path, String label) {
		Debug.assertTrue(realmName != null);
		Debug.assertTrue(path != null);
		Debug.assertTrue(label != null);
		
		try {
		
			// Any failure, including a realm name that getRealm does not know, is printed and
			// leaves the tree unchanged.
			Realm realm = RealmManager.getRealm(realmName);
			FileLocator locator = realm.getFileLocator();
			addFileNamed(locator.locate(path), label);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * ONLY USE WHEN LOCATING A RANDOM OBJECT WHICH MAY NOT BE NAMED THE
	 * LABEL GIVEN BY THE USER
	 */
	public void addFileNamed(FileObject file, String label) {
		// create FileTreeNode for each of these FileObjects
		FileTreeNode node = new FileTreeNode(file, label);
		// The subtree is built while detached, so it sends no model events; root.addChild then
		// hands every node the tree and announces a single insertion.
		try {
			if (file.isDirectory()) {
				Enumeration enk = file.getChildren();
				while (enk.hasMoreElements()) {
					addChildNodes(node, (FileObject) enk.nextElement());
				}
			}
		} catch (NoChildrenException ronc) {}

		root.addChild(node);
		// Expands the new top-level node so its first level of children shows.
		expandPath(new TreePath(new Object[] { root, node } ));
	}
	
	public void addFile(FileObject file) {
		addFileNamed(file, file.getName());
	}

	public void clear() {
		// DefaultMutableTreeNode removes children one at a time through remove(int), which
		// FileTreeNode overrides to detach each node and notify the model.
		root.removeAllChildren();
	}

	
	////////////////////////////////////////////////////////////////
	//                          Listening                         //
	////////////////////////////////////////////////////////////////
	
	private Vector selectionListeners = new Vector();

	public void addListener(SelectionListener listener) {
		Debug.assertTrue(listener != null);
		selectionListeners.addElement(listener);
	}
	public void removeListener(SelectionListener listener) {
		Debug.assertTrue(listener != null);
		selectionListeners.removeElement(listener);
	}
	
	protected void fireSelectionChanged() {
		// Every listener gets the same event holding the Vector of selected files.
		Vector value = (Vector) getValue();
		
		ValueEvent event = new ValueEvent(this, value);

		for (int i=0; i < selectionListeners.size(); i++) {
			
			
			((SelectionListener) selectionListeners.elementAt(i)).selectionChanged(event);
		}
	}	

	protected void addChildNodes(FileTreeNode parentNode, FileObject file) {
		
		Debug.assertTrue(parentNode != null);
		Debug.assertTrue(file != null);
		
		// Depth-first: each node takes its sorted place in the parent before its own children are
		// added.
		FileTreeNode childNode = new FileTreeNode(file);
		parentNode.addChild(childNode);

		if (file.isDirectory()) {
			try {
				Enumeration enk = file.getChildren();
				while (enk.hasMoreElements()) {
					addChildNodes(childNode, (FileObject) enk.nextElement());
				}
			} catch (NoChildrenException ronc) {}
		}		
	}

	public DefaultTreeModel getTreeModel() {
		TreeModel model = super.getModel();
		if (model instanceof DefaultTreeModel) {
			return (DefaultTreeModel) model;
		} else {
			// Null when some other model has been set; node insertion and removal call methods on
			// this result.
			return null;
		}
	}
	
}
