/*
 * Checks a Directory's children: it keys them by name, sets itself as the parent of each added
 * child, refuses a second child whose name is taken whatever its kind, and throws
 * MissingFileException for an absent name.
 */
package syrodor.realm.filesystem;

import static org.junit.Assert.*;

import org.junit.Test;

public class DirectoryTest {

	@Test
	public void addsAndFindsChildren() throws Exception {
		Directory dir = new Directory("stockroom");
		LeafFile file = new LeafFile("1M NaOH", "solution/250mlErlenmeyer");
		dir.addChild(file);
		dir.addChild(new Directory("Strong-acids"));
		assertSame(file, dir.getChild("1M NaOH"));
		assertSame(dir, file.getParent());
	}

	@Test(expected = DuplicateNameException.class)
	public void refusesADuplicateName() throws Exception {
		Directory dir = new Directory("stockroom");
		dir.addChild(new LeafFile("a"));
		// The clash comes from the name alone, since the first "a" is a file and this one is a
		// directory.
		dir.addChild(new Directory("a"));
	}

	@Test(expected = MissingFileException.class)
	public void reportsAMissingChild() throws Exception {
		new Directory("stockroom").getChild("nothing");
	}
}
