package syrodor.chemistry;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * The species and reactions the chemistry knows.
 * @see Chemistry#getInstance()
 */
public interface Knowledgebase {

    /** Load the knowledgebase as the configuration says. */
    void load(Properties configuration) throws Exception;

    /** @return the species with this id, or null */
    Species getSpecies(int id);

    /** @return Enumeration of all Species */
    Enumeration getAllSpecies();

    /** @return Vector of the Reactions the species takes part in; never null */
    Vector getReactions(Species species);

    /** Same as getSpecies(id). */
    default Species getSpeciesById(int id) {
        // These defaults delegate, so an implementation has only getSpecies and getReactions to
        // define.
        return getSpecies(id);
    }

    /** Same as getReactions(species). */
    default Vector getReactionsFor(Species species) {
        // Returns whatever getReactions returns, so the promise of never null carries over.
        return getReactions(species);
    }
}
