package syrodor.vlab.stubs;

import syrodor.chemistry.Chemistry;
import syrodor.chemistry.Component;
import syrodor.chemistry.Knowledgebase;
import syrodor.chemistry.Mixture;
import syrodor.chemistry.SolutionPreset;
import syrodor.chemistry.Species;
import syrodor.storage.text.xml.XmlDocument;
import syrodor.storage.text.xml.XmlElement;
import syrodor.storage.text.xml.XmlParser;
import syrodor.storage.text.xml.XmlText;
import syrodor.storage.text.xml.XmlWriter;
import syrodor.util.AttributeMap;

import java.util.Enumeration;
import java.util.Vector;

/**
 *	A utility class for serializing/deserializing a Solution into
 *	its well-defined XML-based textual representation. See the 
 *	serialize(Mixture) document for details on that format.
 */
public class SolutionSerializer
{
	/**
	 *	Does nothing. Direct instantiation is forbidden.
	 */
	private SolutionSerializer()
	{
		/* does nothing */
	}



	/**
	 *	Serializes a Solution's properties into a well-defined
	 *	XML-based textual representation.
	 *
	 *	<p>
	 * 	The textual format is well-defined so that other code can
	 *	determine individual properties of a Solution without using
	 *	this class. For example, to determine the name of a given
	 *	Solution you would use the first string "NAME".
	 *
	 *	<p>
	 *
	 *	<pre>
	 *	&lt;SOLUTION&gt;
	 *	  &lt;NAME&gt;nameOfSolution&lt;/NAME&gt;
	 *	  &lt;DESCRIPTION&gt;descriptionOfSolution&lt;/DESCRIPTION&gt;
	 *	  &lt;TEMPERATURE&gt;temperatureOfSolution&lt;/TEMPERATURE&gt;
	 *	  &lt;VOLUME&gt;volumeOfSolution&lt;/VOLUME&gt;
	 *	  &lt;VESSEL&gt;vesselId&lt;/VESSEL&gt;
	 *	  &lt;SPECIES_LIST&gt;
	 *	    &lt;SPECIES id="speciesId" concentration="concentrationOfSpecies"/&gt;
	 *	  &lt;/SPECIES_LIST&gt;
	 *	&lt;/SOLUTION&gt;
	 *	</pre>
	 *
	 *	@param	mix		The Solution (Mixture) to be serialized
	 */
	static String serialize(Mixture mix)
	{
		// Numbers are written with Double/Integer toString, so deserializeSolution can read them
		// back with valueOf.
		XmlElement xRoot = new XmlElement("SOLUTION");

		// Name
		XmlElement xName = new XmlElement("NAME");
		xName.addChild(new XmlText(mix.getName()));
		xRoot.addChild(xName);

		// Description
		XmlElement xDescription = new XmlElement("DESCRIPTION");
		// DESCRIPTION holds getId(). On reading, it is passed back as the second Mixture
		// constructor argument, and SolutionTester returns getId() for "description".
		xDescription.addChild(new XmlText(mix.getId()));
		xRoot.addChild(xDescription);

		// Temperature
		XmlElement xTemperature = new XmlElement("TEMPERATURE");
		String temperature = 
			new Double(mix.getTemperature()).toString();
		xTemperature.addChild(new XmlText(temperature));
		xRoot.addChild(xTemperature);
		
		// Volume of the liquid; the solids' volume follows from their amounts
		XmlElement xVolume = new XmlElement("VOLUME");
		String volume =
			new Double(mix.getLiquidVolume()).toString();
		xVolume.addChild(new XmlText(volume));
		xRoot.addChild(xVolume);

		// Vessel
		XmlElement xVessel = new XmlElement("VESSEL");
		// VESSEL stores the environment's integer id. On reading, SolutionPreset.byId maps it back
		// to a vessel.
		String vesselId =
			new Integer(mix.getEnvironment().getId()).toString();
		xVessel.addChild(new XmlText(vesselId));
		xRoot.addChild(xVessel);

		// Species list
		XmlElement xList = new XmlElement("SPECIES_LIST");
		xRoot.addChild(xList);
		for (int i=0; i < mix.getSpeciesCount(); ++i)
		{
			Component comp =
				mix.getSpecies(i);
			XmlElement xSpecies = new XmlElement("SPECIES");
			xSpecies.setAttribute("id",
				new Integer(comp.getSpecies().getId()).toString());
			// A solid's amount is written in moles, as the Component constructor reads it back.
			xSpecies.setAttribute("concentration",
				new Double(comp.getConcentrationValue()).toString());
			xList.addChild(xSpecies);
		}

		// Done! Actually create the document
		XmlDocument doc = new XmlDocument();
		doc.getDocumentNode().addChild(xRoot);

		return XmlWriter.serialize(doc);
	}

	/**
	 *	Attempts to deserialize a serialized Solution's data. The
	 *	format of the data to be parsed is as defined in the method
	 *	serialize(Mixture). If a parsing error occurs, null is returned.
	 *
	 *	@param	solution	The serialized XML character data to be 
	 *				parsed
	 */
	public static Mixture deserializeSolution(String solution)
	{
		// Attempt to parse the document
		try
		{
			// Convert the data to an XML document
			XmlDocument doc = XmlParser.parse(solution);
			// Any exception below, such as a non-numeric value, is caught, and the whole call
			// returns null.
			if (doc == null)	return null;
			
			XmlElement oRoot = doc.getRoot();
			if (oRoot == null)	return null;
			
			// Only the first element of each name is read. Missing elements fall back to an empty
			// name and description, temperature 298.15, volume 0.0 and vessel id 7.
			String name = "";
			Enumeration names = oRoot.getElementsByName("NAME");
			if (names.hasMoreElements())
				name = ((XmlElement)names.nextElement()).getValue();
			
			String desc = "";
			Enumeration descs = oRoot.getElementsByName("DESCRIPTION");
			if (descs.hasMoreElements())
				desc = ((XmlElement)descs.nextElement()).getValue();
				
			String temp = "298.15";
			Enumeration temps = oRoot.getElementsByName("TEMPERATURE");
			if (temps.hasMoreElements())
				temp = ((XmlElement)temps.nextElement()).getValue();
			
			String vol = "0.0";
			Enumeration vols = oRoot.getElementsByName("VOLUME");
			if (vols.hasMoreElements())
				vol = ((XmlElement)vols.nextElement()).getValue();
			
			// Grab the *id* for the vessel in which it is contained
			String vid = new Integer(7).toString();
			Enumeration preset = oRoot.getElementsByName("VESSEL");
			if (preset.hasMoreElements())
				vid = ((XmlElement)preset.nextElement()).getValue();
			
			// Convert the data into Species
			Knowledgebase kb = Chemistry.getInstance();
			Vector chemicals = new Vector();
			Enumeration list = oRoot.getElementsByName("SPECIES_LIST");
			if (list.hasMoreElements())
			{
				// Only the first SPECIES_LIST is read; any later ones are ignored.
				for (Enumeration specs = ((XmlElement)list.nextElement())
									.getElementsByName("SPECIES"); 
					specs.hasMoreElements();)
				{
					AttributeMap amap = ((XmlElement)specs.nextElement())
								.getAttributes();
					String sid = (String)amap.get("id");
					String conc = (String)amap.get("concentration");
					Species it = kb.getSpeciesById(Integer.valueOf(
						sid).intValue());
					// Species ids unknown to the knowledgebase are dropped without error. A
					// non-numeric id throws instead, which makes the method return null.
					if (it != null)
					{
						if (conc == null)
						{
							chemicals.addElement(new Component(it));
						}
						else
						{
							double conc2 = Double.valueOf(conc).doubleValue();
							chemicals.addElement(new Component(it, conc2));
						}
					}
				}
			}
			
			// Construct the Solution object
			int vidInt = Integer.valueOf(vid).intValue();
			Mixture mix = new Mixture(name, desc, 
					Double.valueOf(temp).doubleValue(), 
					Double.valueOf(vol).doubleValue(),
					chemicals, SolutionPreset.byId(vidInt));
			return mix;
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
