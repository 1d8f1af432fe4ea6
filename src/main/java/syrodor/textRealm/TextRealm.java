/*
 * Builds a read-only virtual file system from an XML descriptor and resolves slash-separated paths
 * within it. configure works out the descriptor's location and sets basePath. It then hands the
 * root element to parseNode, which recursively builds Directory nodes and LeafFile nodes from
 * DIRECTORY/FILESYSTEM, FILE and SOLUTION elements. SOLUTION entries become Mixture objects whose
 * species come from the Chemistry knowledgebase, so that knowledgebase must already be loaded.
 * locate and resolveFrom then walk the finished tree one path segment at a time.
 */
package syrodor.textRealm;

import syrodor.chemistry.Chemistry;
import syrodor.chemistry.Component;
import syrodor.chemistry.Knowledgebase;
import syrodor.chemistry.Mixture;
import syrodor.chemistry.SolutionPreset;
import syrodor.chemistry.Species;
import syrodor.realm.AbstractRealm;
import syrodor.realm.FileLocator;
import syrodor.realm.filesystem.AbstractFile;
import syrodor.realm.filesystem.Directory;
import syrodor.realm.filesystem.FileObject;
import syrodor.realm.filesystem.FileSystemException;
import syrodor.realm.filesystem.InvalidPathException;
import syrodor.realm.filesystem.LeafFile;
import syrodor.realm.filesystem.MissingFileException;
import syrodor.realm.filesystem.NoChildrenException;
import syrodor.storage.text.TextLoader;
import syrodor.storage.text.xml.XmlElement;
import syrodor.storage.text.xml.XmlParser;
import syrodor.unknown.SpecLookup;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 *<p>This is a really simple Realm, that reads in its Filesystem from an XML File.
 *Locate works within the XML structure for requests.
 *</p>
 *<hr><p>The text file specifying the Filesystem is in something <em>sort of</em> like
 *XML, but not exactly.  Informally:
<pre>
    &lt;DIRECTORY name="name"&gt;
        &lt;FILE href="http://host.example/files/file1"&gt;nicknameFile1&lt;/FILE&gt;
        &lt;FILE href="http://host.example/files/file2"&gt;nicknameFile2&lt;/FILE&gt;
    &lt;/DIRECTORY&gt;
</pre>
 */
public class TextRealm extends AbstractRealm implements FileLocator{
    private Directory root = null;
    /**
     * Starts as the configured prefix, then becomes the descriptor's directory; relative FILE
     * hrefs are joined to it.
     */
    private String basePath;
    
    public TextRealm(){
        super();
        basePath = "";
    }
     
    public void configure(Properties configuration) throws Exception{
        super.configure(configuration);
        // Registers this realm as its own locator, so path lookups go through locate below.
        fileLocator = this;
        if ( configuration.get("prefix") != null)
             basePath = (String) configuration.get("prefix");
            
        String fileDescriptor = (String) configuration.get("filesystem");
        // Same rule as the knowledgebase: a path with ":" or a leading "/" is kept, otherwise the
        // prefix is prepended.
        if ((fileDescriptor.indexOf(":") == -1) && (fileDescriptor.charAt(0)!='/'))
			fileDescriptor=basePath+fileDescriptor;

        // Keeps everything up to and including the last "/", e.g. "data/fs.xml" gives "data/";
        // with no slash the prefix stays. This must happen before parseNode, which reads basePath.
        if (fileDescriptor.indexOf("/") != -1)
            basePath = fileDescriptor.substring(0,fileDescriptor.lastIndexOf("/")+1);

        // A root element other than DIRECTORY or FILESYSTEM yields a LeafFile, and the cast fails
        // with ClassCastException.
        root = (Directory) parseNode(XmlParser.parse(TextLoader.load(fileDescriptor)).getRoot());  //this must be a Directory!
    }
    
    public boolean isOpen(){
        // Always reports open, since the whole tree is held in memory after configure.
        return true;
    }
    
    public FileObject locate(String absolutePath)
        throws MissingFileException, NoChildrenException, InvalidPathException{
        if (absolutePath.charAt(0)!='/') throw new InvalidPathException("Absolute paths must begin with a \"/\"!");
        // The leading "/" is dropped and the remainder is resolved from the root, so "/" alone
        // returns the root itself.
        return resolveFrom(absolutePath.substring(1), root);
    }
    
    public FileObject resolveFrom(String relativePath, FileObject startPoint)
        throws MissingFileException, NoChildrenException, InvalidPathException{
        // An empty remainder ends the recursion, which also makes a trailing slash harmless: "a/"
        // resolves to the child "a".
        if (relativePath==null || relativePath.length() == 0){
            return startPoint;
        }else{
            int pathEnd = relativePath.indexOf("/");
            if (pathEnd == -1){
                return startPoint.getChild(relativePath);
            }else{
                // The post-increment uses the slash index for the segment, then moves past it. For
                // "a/b/c" this takes "a" and recurses with "b/c".
                FileObject child = startPoint.getChild(relativePath.substring(0,pathEnd++));
                return resolveFrom(relativePath.substring(pathEnd), child);
            }
        }
    }

    protected FileObject parseNode(XmlElement element)
            throws FileSystemException{
        AbstractFile returnValue = null;
        String elm = element.getName();
        // FILESYSTEM gives the nameless root; DIRECTORY must carry a name attribute.
        if (elm.equals("DIRECTORY") || elm.equals("FILESYSTEM")){  //just need to differentiate!...
            String dirName = "";
            if (elm.equals("DIRECTORY"))
                dirName = element.getAttribute("name");
            if (dirName == null){
                throw new FileSystemException("No Directory Name specified!");
            }
            Directory parentDir  = new Directory(dirName, this);
            Enumeration children = element.getChildren();
            while (children.hasMoreElements()){
                Object child = children.nextElement();
                // Text content between elements is skipped; only nested elements become children.
                if (child instanceof XmlElement){
                    parentDir.addChild(parseNode( (XmlElement) child));
                }
            }
            returnValue = parentDir;
        }else if (elm.equals("FILE")){
            // The element's text content is the file's visible name; the target location is kept
            // as the user object.
            String name = element.getValue();
            String description = element.getAttributeOrDefault("description","");
            String href = element.getAttribute("href");
            if (href == null)
                throw new FileSystemException("No href specified for file: "+name);
            if ((href.indexOf(":") == -1) && !href.startsWith("/"))
                href = basePath+href;
            LeafFile lf = new LeafFile(name, "file", this);
            lf.setDescription(description);
            lf.setUserObject(href);
            returnValue = lf;
        }else if (elm.equals("SOLUTION")){
            String name = element.getAttribute("name");
            String description = element.getAttributeOrDefault("description","");
            // Defaults apply when attributes are absent: volume 0.1, temperature 298.15, vessel
            // "250mlErlenmeyer".
            Double volume = Double.valueOf(element.getAttributeOrDefault("volume",".1"));
            Double temperature = Double.valueOf(element.getAttributeOrDefault("temperature","298.15"));
            String vessel = element.getAttributeOrDefault("vessel","250mlErlenmeyer");
            
            Knowledgebase k = Chemistry.getInstance();
            Vector species = new Vector();
            Enumeration speciesElements = element.getChildren();
            while (speciesElements.hasMoreElements()){
                XmlElement speciesElement = (XmlElement) speciesElements.nextElement();
                String sid = null;
                String amo = null;
                sid = speciesElement.getAttribute("id");
                
                // An id written as an unknown is resolved first and must yield integer text.
                if (sid.startsWith("u") || sid.startsWith("U"))
                        sid = SpecLookup.resolve(sid);
                int id = Integer.valueOf(sid).intValue();

                amo = speciesElement.getAttribute("amount");
                // Species are looked up in the shared Chemistry knowledgebase, so it must be
                // loaded before this realm is configured.
                Species s = k.getSpecies(id);
                if (s==null){
                    throw new FileSystemException("Species referred to in solution "+name+" could not be found!");
                }

                Component c = null;
                // With no amount attribute, the single-argument Component constructor is used.
                if (amo == null){
                    c = new Component(s);
                }else{
                    if (amo.startsWith("u") || amo.startsWith("U"))
                        amo = SpecLookup.resolve(amo);
                    double amount = Double.valueOf(amo).doubleValue();
                    c = new Component(s,amount);
                }
                species.addElement(c);
            }
            // preset ids understood by SolutionPreset.getPreset
            int presetType = 7;
            // An unmatched vessel name, including the default "250mlErlenmeyer", keeps preset 7.
            if (vessel.equals("50mlBuret"))
                presetType = 5;
            else if (vessel.equals("100mlBottle"))
                presetType = 3;
            else if (vessel.equals("100mlVolumetric"))
                presetType = 17;
            else if (vessel.equals("3lCarboy"))
                presetType = 6;
            else if (vessel.equals("2500mlBottle"))
                presetType = 4;
            else if (vessel.equals("SolidBottle"))
                presetType = 16;
            else if (vessel.equals("250mlVolumetric"))
                presetType = 18;
            
            Mixture m = new Mixture(name, description, temperature, volume, species, SolutionPreset.getPreset(presetType));
            // The type string embeds the vessel name, e.g. "solution/50mlBuret".
            LeafFile lf = new LeafFile(name, "solution/"+vessel, this);
            lf.setDescription(description);
            lf.setUserObject(m);
            returnValue = lf;
        }
        // Any element name other than the four handled above leaves returnValue null and is
        // rejected here.
        if (returnValue == null){
            throw new FileSystemException("Don't know how to parse filetype: "+elm);
        }
        return returnValue;
    }
}
