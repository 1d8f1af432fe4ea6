package syrodor.unknown;

import java.security.InvalidKeyException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

/**
 *<p>A class designed to stick unknowns within simple numeric fields, called via static
 *methods.
 */
public class SpecLookup{
    /**
     * Comma-separated names, each followed by its value. Text not starting with "u" or "U" is
     * decrypted on first lookup and stored back here.
     */
    private static String table = null;         //this is where the data comes from (if there is any!)
    /**
     * Holds one spec per name, so the same unknown gives the same value everywhere until
     * clearCache.
     */
    private static Vector cache = null;

    private SpecLookup(){}  //private constructor cuz this is just static utilities

    public static String resolve(String in){
        String retval = null;
        RandomValueSpec spec = null;
        // The name is the text before the first comma. Input without a comma throws
        // StringIndexOutOfBoundsException.
        String name = in.substring(0,in.indexOf(','));
        boolean found = false;
        if (in != null){
            //check cache for previous equivalent
            if (cache != null){
                Enumeration elements = cache.elements();
                while (elements.hasMoreElements()){
                    RandomValueSpec loopSpec = (RandomValueSpec) elements.nextElement();
                    if (loopSpec.getName().equals(name)){
                        spec = loopSpec;
                        found = true;
                    }
                }
            }
            //go thru data table
            if (table != null){
                // When a table is set, its entry takes precedence over any cached spec.
                RandomValueSpec tableSpec = findSpec(name);
                if (tableSpec != null) spec = tableSpec;
            }
            //figure random value
            if (spec == null){
                spec = new RandomValueSpec(in);
            }

            //add new values to the cache
            if (!found){
                if (cache == null) cache = new Vector();
                cache.add(spec);
            }
            
            retval = spec.getValue();
        }
        return retval;
    }

    /**
     * A match builds a spec with default random settings, then overrides its value with the
     * following token. A name that is the last token keeps the random value.
     */
    private static RandomValueSpec findSpec(String name){
        RandomValueSpec spec = null;
        //if it has been encrypted, decrypt it!
        if (!(table.startsWith("u") || table.startsWith("U"))){
            // Decrypted at most once. On failure the table becomes null, and later lookups fall
            // back to random specs.
            table = decrypt(table);
        }
        if (table != null){  // null if the key didn't work
            StringTokenizer tokenizer = new StringTokenizer(table,",");
            while (tokenizer.hasMoreTokens()){
                if (tokenizer.nextToken().equals(name)){
                    spec = new RandomValueSpec(name);
                    if (tokenizer.hasMoreTokens())
                        spec.setValue(tokenizer.nextToken());
                }
            }
        }
        return spec;
    }
    
    private static String decrypt(String string){
        String key = "4D5F1657942323";  // right now, this isn't very scary
        String decoded = null;
        Cipher encipher = null;
        try{
            encipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
        }catch(Exception e){
            return null;
        }
        try{
            encipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(ByteConverter.toBytes(key), "Blowfish"));
        }catch(InvalidKeyException e){
            return null;
        }
        try{
            byte[] decryption = encipher.doFinal(ByteConverter.toBytes(string));
            // Decoded with the platform default charset.
            decoded = new String(decryption);
        }catch(IllegalStateException e){
            return null;
        }catch(IllegalBlockSizeException e){
            return null;
        }catch(BadPaddingException e){
            return null;
        }
    
        return decoded;
    }

    /**
     * Later resolves draw fresh values for every name.
     */
    public static void clearCache(){
        cache = null;
    }

    public static void setTable(String incomingTable){
        table = incomingTable;
    }
}
