/*
 * Checks that FileTree shows a registered realm's directory under the given label, with
 * subdirectories before files and files sorted by name, and that it picks up a child added to that
 * directory later. RealmManager registers ShelfRealm from the driver class name in the properties,
 * and its configure fills a static stockroom that the test can change afterwards.
 */
package syrodor.realm.filesystem.views;

import static org.junit.Assert.*;

import java.util.Properties;
import java.util.Vector;

import org.junit.Test;

import syrodor.realm.AbstractRealm;
import syrodor.realm.RealmManager;
import syrodor.realm.filesystem.Directory;
import syrodor.realm.filesystem.LeafFile;
import syrodor.realm.filesystem.MissingFileException;

public class FileTreeTest {

	/** A realm holding one directory, "/stockroom". */
	public static class ShelfRealm extends AbstractRealm {
		/**
		 * Static, so the test can add to the directory that the realm built without a handle on
		 * the realm instance.
		 */
		static Directory stockroom;

		public void configure(Properties props) throws Exception {
			super.configure(props);
			stockroom = new Directory("stockroom", this);
			stockroom.addChild(new LeafFile("b water", "solution/100mlBottle", this));
			stockroom.addChild(new LeafFile("A acid", "solution/3lCarboy", this));
			stockroom.addChild(new Directory("Strong-bases", this));
			// The locator answers only the exact path "/stockroom"; any other path throws
			// MissingFileException.
			fileLocator = path -> {
				if (!path.equals("/stockroom")) throw new MissingFileException();
				return stockroom;
			};
		}
	}

	@Test
	public void showsARealmsFilesFoldersFirstAndFollowsItsDirectory() throws Exception {
		Properties props = new Properties();
		props.put("name", "shelf");
		props.put("driver", ShelfRealm.class.getName());
		RealmManager.register(props);
		try {
			FileTree tree = new FileTree();
			tree.addFileAt("shelf", "/stockroom", "Stockroom");
			assertRows(tree, "Stockroom", "Strong-bases", "A acid", "b water");

			LeafFile hcl = new LeafFile("3M HCl", "solution/250mlErlenmeyer", null);
			ShelfRealm.stockroom.addChild(hcl);
			// No refresh call comes between: the tree must notice the addition by itself, and "3M
			// HCl" sorts among the files, after the folder.
			assertRows(tree, "Stockroom", "Strong-bases", "3M HCl", "A acid", "b water");
			// The tree's value holds the new file first, whereas in the rows it comes after the
			// folder.
			assertEquals(hcl, ((Vector) tree.getValue()).elementAt(0));
		} finally {
			// Unregistering in finally frees the name "shelf" even when an assertion fails.
			RealmManager.unregister("shelf");
		}
	}

	private static void assertRows(FileTree tree, String... labels) {
		// The row count must match exactly, so an extra or a missing row fails; each label is the
		// toString of the last node on that row's path.
		assertEquals(labels.length, tree.getRowCount());
		for (int i = 0; i < labels.length; i++) {
			assertEquals(labels[i], tree.getPathForRow(i).getLastPathComponent().toString());
		}
	}
}
