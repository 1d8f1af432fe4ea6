/*
 * Builds an in-memory chemistry knowledgebase from two XML files named in a Properties
 * configuration. load reads every SPECIES element into speciesById, keyed by integer id. It then
 * reads every REACTION element, looks up its SPECIES_REF ids in that table, and indexes each
 * Reaction under every Species it contains. Species must therefore load before reactions. Numeric
 * attributes beginning with "u" or "U" are passed to SpecLookup.resolve, which supplies the actual
 * number.
 */
package syrodor.textRealm;

import syrodor.chemistry.Knowledgebase;
import syrodor.chemistry.Reaction;
import syrodor.chemistry.Species;
import syrodor.storage.text.TextLoader;
import syrodor.storage.text.xml.XmlElement;
import syrodor.storage.text.xml.XmlParser;
import syrodor.unknown.SpecLookup;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 *This is a simple knowledgebase that stores its info
 *in XML text files, along with all the
 *other text-files that Syrodor uses.
 *@see syrodor.chemistry.Knowledgebase
 *@see syrodor.chemistry.Species
 *@see syrodor.chemistry.Reaction
 */
public class TextKnowledgebase implements Knowledgebase{
    private Hashtable speciesById;
    /**
     * Keys are the Species instances taken from speciesById, so lookups succeed when callers pass
     * the same objects that getSpecies or getAllSpecies returned.
     */
    private Hashtable reactionsBySpecies;  //maps each species to the reactions it takes part in
    
    public TextKnowledgebase(){
        speciesById = new Hashtable();
        reactionsBySpecies = new Hashtable();
    }

    public void load(Properties configuration) throws Exception{
        // A missing prefix becomes "" so the concatenations below leave paths unchanged.
        String prefix = (String) configuration.get("prefix");
        if (prefix == null) {prefix = "";}

        String speciesFile = (String) configuration.get("species");
        // A path containing ":" or starting with "/" is used as given; anything else is prefixed,
        // e.g. prefix "data/" and "species.xml" give "data/species.xml". An empty value makes
        // charAt(0) throw.
        if ((speciesFile.indexOf(":") == -1) && (speciesFile.charAt(0)!='/'))
			speciesFile=prefix+speciesFile;
        XmlElement root = XmlParser.parse(TextLoader.load(speciesFile)).getRoot();
        Enumeration e = root.getElementsByName("SPECIES");
        while (e.hasMoreElements()){
            XmlElement element = (XmlElement) e.nextElement();
            // A repeated id replaces the earlier entry at put time, so the last SPECIES with that
            // id wins.
            Integer id = Integer.valueOf(element.getAttribute("id"));
            String name = element.getAttribute("name");
    
            //watch out for unknown variables that start with "u" or "U"
            String temp = element.getAttributeOrDefault("enthalpy", "0.0");
            if (temp.startsWith("u") || temp.startsWith("U")){
                temp = SpecLookup.resolve(temp);
            }
            double enthalpy = (new Double(temp)).doubleValue();
           
            temp = element.getAttributeOrDefault("entropy", "0.0");
            if (temp.startsWith("u") || temp.startsWith("U")){
                temp = SpecLookup.resolve(temp);
            }
            double entropy = (new Double(temp)).doubleValue();
            
            temp = element.getAttributeOrDefault("specificHeat", "0.0");
            if (temp.startsWith("u") || temp.startsWith("U")){
                temp = SpecLookup.resolve(temp);
            }
            double specificHeat = (new Double(temp)).doubleValue();
            String state = element.getAttributeOrDefault("state", "aq");

            temp = element.getAttributeOrDefault("charge", "0");
            if (temp.startsWith("u") || temp.startsWith("U")){
                temp = SpecLookup.resolve(temp);
            }
            // Charge is parsed as an integer, so a resolved unknown must produce integer text such
            // as "2", not "2.0".
            int charge = (Integer.valueOf(temp)).intValue();
            
            temp = element.getAttributeOrDefault("molecularWeight", "0.0");
            if (temp.startsWith("u") || temp.startsWith("U")){
                temp = SpecLookup.resolve(temp);
            }
            double molecularWeight = (new Double(temp)).doubleValue();
            
            temp = element.getAttributeOrDefault("density", "0.0");
            if (temp.startsWith("u") || temp.startsWith("U")){
                temp = SpecLookup.resolve(temp);
            }
            double density = (new Double(temp)).doubleValue();

            // The colour and activity attributes below are read literally, with no unknown
            // resolution.
            int hue = Integer.valueOf(element.getAttributeOrDefault("hue", "0")).intValue();
            int saturation = Integer.valueOf(element.getAttributeOrDefault("saturation", "0")).intValue();
            int value = Integer.valueOf(element.getAttributeOrDefault("value", "0")).intValue();
            double colorConcentration = (new Double(element.getAttributeOrDefault("colorConcentration", "0.0"))).doubleValue();
            double waterReplacement = (new Double(element.getAttributeOrDefault("waterReplacement", "0.0"))).doubleValue();
            String unitActivity = element.getAttributeOrDefault("unitActivity", "default");
            String casRN = element.getAttributeOrDefault("casRN", "x");
            

            Species species = new Species(id, name, enthalpy, entropy, specificHeat, state, charge,
                                          molecularWeight, density, hue, saturation, value,
                                          colorConcentration,waterReplacement, unitActivity, casRN);
            speciesById.put(id, species);
        }
        String reactionFile = (String) configuration.get("reactions");
        if ((reactionFile.indexOf(":") == -1) && (reactionFile.charAt(0)!='/'))
			reactionFile=prefix+reactionFile;
        root = XmlParser.parse(TextLoader.load(reactionFile)).getRoot();
        e = root.getElementsByName("REACTION");
        while (e.hasMoreElements()){
            XmlElement element = (XmlElement) e.nextElement();
            Vector species = new Vector();
            Vector coefficients = new Vector();
            Enumeration f = element.getElementsByName("SPECIES_REF");
            while (f.hasMoreElements()){
                XmlElement speciesRef = (XmlElement) f.nextElement();
                Integer key = Integer.valueOf(speciesRef.getAttribute("id"));
                Double coefficient = Double.valueOf(speciesRef.getAttribute("coefficient"));
                // Coefficients are appended in step with species, so index i in both Vectors
                // describes the same participant.
                species.addElement(speciesById.get(key));
                coefficients.addElement(coefficient);
            }
            Reaction reaction = new Reaction(species, coefficients);
      
            // A species listed twice in one reaction gets that reaction added twice to its list.
            for (int i=0; i<species.size(); i++){
                Species thisSpecies = (Species) species.elementAt(i);
                Object loopLookup = reactionsBySpecies.get(thisSpecies);
                if (loopLookup == null){
                    Vector loopVector = new Vector();
                    loopVector.addElement(reaction);
                    reactionsBySpecies.put(thisSpecies, loopVector);
                }else{
                    ((Vector) loopLookup).addElement(reaction);
                }
            }
            
        }
    }
    
    public Species getSpecies(int id){
        Integer key = new Integer(id);
        Object lookup = speciesById.get(key);
        // Returns null for an id that was never loaded.
        Species value = null;
        if (lookup != null){
            value = (Species) lookup;
        }
        return value;
    }
    public Enumeration getAllSpecies(){
        return speciesById.elements();
    }
    
    public Vector getReactions(Species species){
        Object lookup = reactionsBySpecies.get(species);
        // An unknown species gets a fresh empty Vector that is not stored, so adding to it changes
        // nothing in the index.
        if (lookup == null){
            lookup = new Vector();
        }
        return (Vector) lookup;
    }
}
