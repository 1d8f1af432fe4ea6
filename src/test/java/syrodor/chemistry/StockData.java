package syrodor.chemistry;

import syrodor.realm.RealmManager;
import syrodor.textRealm.TextKnowledgebase;

import java.util.Properties;

/**
 * Loads the shipped knowledgebase and stockroom (data/) once, as the
 * program's start does, and hands out copies of stockroom solutions.
 */
public class StockData {
    private static boolean loaded = false;

    public static synchronized void load() throws Exception {
        // Synchronized and flagged, so the shared knowledgebase and realm are set up once however
        // many tests call this.
        if (!loaded) {
            Properties kb = new Properties();
            kb.put("prefix", "data/");
            kb.put("species", "species.xml");
            kb.put("reactions", "reactions.xml");
            TextKnowledgebase knowledgebase = new TextKnowledgebase();
            knowledgebase.load(kb);
            Chemistry.setInstance(knowledgebase);
            Properties realm = new Properties();
            realm.put("name", "default");
            realm.put("driver", "syrodor.textRealm.TextRealm");
            realm.put("filesystem", "data/fs.xml");
            RealmManager.register(realm);
            loaded = true;
        }
    }

    /** @return a copy of the solution at this path of the realm "default" */
    public static Mixture stock(String path) throws Exception {
        load();
        Mixture m = (Mixture) RealmManager.getRealm("default").getFileLocator()
            .locate(path).getUserObject();
        // Cloned, so tests mix into and pour from the clone rather than the located object.
        return (Mixture) m.clone();
    }

    /** @return the pH as SolutionTester reads it, from the species after water */
    public static double pH(Mixture m) {
        // Index 0 is water; the species after it is read as H+. Example: 1e-3 M gives pH 3.
        return -Math.log10(m.getSpecies(1).getConcentration());
    }

    /** @return the component of the species with this id, or null */
    public static Component find(Mixture m, int id) {
        for (int i = 0; i < m.getSpeciesCount(); i++) {
            // The first component with the id is returned; a missing one gives null, and the test
            // using it fails.
            if (m.getSpecies(i).getSpecies().getId() == id) {
                return m.getSpecies(i);
            }
        }
        return null;
    }
}
