package syrodor.vlab.stubs;

import syrodor.chemistry.Component;
import syrodor.chemistry.Mixture;
import syrodor.util.Assertions;
import syrodor.util.Symbols;

/**
 *	A utility class which allows users to check basic properties
 *	about a given serialized Solution (as handed out by VLabStub,
 *	and serialized with SolutionSerializer).
 */
public class SolutionTester
{
	/**
	 *	Does nothing. Direct instantiation is not allowed.
	 */
	private SolutionTester()
	{
		/* does nothing */
	}



	/**
	 *	Determines if a specified property of the given serialized
	 *	Solution lies between the specified doubles (note, both the
	 *	min <i>and</i> max are exclusive).
	 *
	 *	<p>
	 *
	 *	The variety of properties which can be queried are:
	 *	<ul>
	 *	<li>"name" the name of the Solution.</li>
	 *	<li>"description" user-specified description of the Solution.</li>
	 *	<li>"temperature" temperature of the mixture.</li>
	 *	<li>"volume" volume of the mixture.</li>
	 *	<li>"vessel" the name of the vessel currently containing the
	 *			Solution.</li>
	 *	<li>"ph" the pH of the Solution.</li>
	 *	<li>"speciesCount" total number of species in the Solution.</li>
	 *	<li>"speciesName[index]" the name of the specified species. The
	 *		input should be a string representing an integer from
	 *		<tt>[0,speciesCount)</tt>.</li>
	 *	<li>"speciesConcentration[index]" or 
	 *	"speciesConcentration[speciesName]" the concentration of the
	 *		specified species. The input should be a string representing 
	 *		an integer from <tt>[0,speciesCount)</tt> or a species name.</li>
	 *	</ul>
	 *
	 *	<p>
	 *
	 *	<pre>
	 *	// Does the solution have a pH greater than 13?
	 *	if (SolutionTester.checkProperty(solution, "ph", 13, 1000))
	 *	{
	 *		// We have a strong base...
	 *	}
	 *	</pre>
	 *
	 *	@param	serializedSoln	The Solution to be queried
	 *	@param	what		The property whose value is to be
	 *				checked
	 *	@param	min		The lower bound for a valid result
	 *	@param	max		The upper bound for a valid result
	 *
	 *	@return	true		If the given property value exists and
	 *				lies between the specified bounds
	 *		false		If the property value lies outside of
	 *				the specified bounds or it does not exist
	 */
	public static boolean checkProperty(String serializedSoln,
						String what, 
						double min, 
						double max)
	{
		Assertions.check(serializedSoln != null);
		Assertions.check(what != null);

		// Get the value of specified property from the solution
		// and attempt to determine if it is within bounds
		String value = getProperty(serializedSoln, what);

		// Both bounds are exclusive. With min 13 and max 1000, a pH of 13.5 passes and exactly 13
		// fails. A null value (unknown property or bad input) or a non-numeric one such as "name"
		// makes valueOf throw, giving false.
		try
		{
			double result = Double.valueOf(value).doubleValue();
			if (result > min && result < max)
				return true;
			else	return false;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 *	Accesses a particular property of the given serialized
	 *	Solution.
	 *
	 *	<p>
	 *
	 *	The variety of properties which can be queried are:
	 *	<ul>
	 *	<li>"name" the name of the Solution.</li>
	 *	<li>"description" user-specified description of the Solution.</li>
	 *	<li>"temperature" temperature of the mixture.</li>
	 *	<li>"volume" volume of the mixture.</li>
	 *	<li>"vessel" the name of the vessel currently containing the
	 *			Solution.</li>
	 *	<li>"ph" the pH of the Solution.</li>
	 *	<li>"speciesCount" total number of species in the Solution.</li>
	 *	<li>"speciesName[index]" the name of the specified species. The
	 *		input should be a string representing an integer from
	 *		<tt>[0,speciesCount)</tt>.</li>
	 *	<li>"speciesConcentration[index]" or 
	 *	"speciesConcentration[speciesName]" the concentration of the
	 *		specified species. The input should be a string representing 
	 *		an integer from <tt>[0,speciesCount)</tt> or a species name.</li>
	 *	</ul>
	 *
	 *	<p>
	 *
	 *	<pre>
	 *	// A rather daunting way to print out the names and 
	 *	// concentrations of all species in the given Solution
	 *	int numSpecies = 
	 *		Integer.valueOf(getProperty(solution, "speciesCount")).intValue();
	 *	for (int i=0; i < numSpecies; ++i)
	 *	{
	 *		// Get the name and concentration of species[i]
	 *		String name = getProperty(solution, "speciesName[" + 
	 *				  new Integer(i).toString() + "]");
	 *		String conc = getProperty(solution, "speciesConcentration[" +
	 *				  new Integer(i).toString() + "]");
	 *	
	 *		System.out.println("[" + name + "]: " + conc);
	 *	}
	 *	</pre>
	 *
	 *	@param	serializedSoln	The Solution to be queried
	 *	@param	what		The property whose value is to be
	 *				queried
	 *
	 *	@return	The desired property as the most-ToString-able
	 *	format possible (often either a direct String or a 
	 *	serialized double-precision value), and null if any errors 
	 *	occurred (read: null if any input was invalid).
	 */
	public static String getProperty(String serializedSoln,
					 String what)
	{
		Assertions.check(serializedSoln != null);
		Assertions.check(what != null);

		// Extract the Mixture representing this solution
		Mixture soln = SolutionSerializer.deserializeSolution(
								serializedSoln);
		
		// Every call deserializes the whole string again. Unknown property names fall through to
		// null.
		if (soln != null)
		{
			// Name of the solution
			if (what.equals("name"))
			{
				return soln.getName();
			}
			// Description of the solution
			else if (what.equals("description"))
			{
				// "description" returns getId(), which serialize wrote into DESCRIPTION.
				return soln.getId();
			}
			// Temperature of the solution
			else if (what.equals("temperature"))
			{
				return new Double(soln.getTemperature()).toString();
			}
			// Volume of the solution
			else if (what.equals("volume"))
			{
				return new Double(soln.getTotalVolume()).toString();
			}
			// Vessel containing the solution
			else if (what.equals("vessel"))
			{
				return soln.getEnvironment().getName();
			}
			// pH of the solution
			else if (what.equals("ph"))
			{
				// This is -log10 of the concentration of the species at index 1. A concentration
				// of 0 gives +Infinity, which the int cast below clamps to Integer.MAX_VALUE,
				// giving 21474836.47.
				double pH = -1.0 *
					Math.log(soln.getSpecies(1).getConcentration()) /
					Math.log(10);
				// This truncates toward zero to two decimals: 12.3456 becomes 12.34 and -0.567
				// becomes -0.56.
				pH = (int)(pH * 100.0) / 100.0;
				return new Double(pH).toString();
			}
			// Total number of species in the solution
			else if (what.equals("speciesCount"))
			{
				return new Integer(soln.getSpeciesCount()).toString();
			}
			// The name of a specific species in the solution
			else if (what.startsWith("speciesName["))
			{
				// 12 is the length of "speciesName[". The last character is dropped as the closing
				// bracket, so "speciesName[2]" yields "2".
				what = what.substring(12, what.length() -1);
				try
				{
					int speciesIndex = Integer.valueOf(what).intValue();
					
					// An out-of-range index gives null rather than an exception.
					if (speciesIndex > -1 && 
						speciesIndex < soln.getSpeciesCount())
					{
						// The name goes through Symbols.toKey, the same form the name search below
						// compares against. So a name from speciesName[i] can be used in
						// speciesConcentration[...].
						return Symbols.toKey(soln.getSpecies(speciesIndex)
											.getSpecies().getName());
					}
					else	return null;
				}
				catch (Exception e)
				{
					return null;
				}
			}
			// The concentration of a specific species in the solution
			else if (what.startsWith("speciesConcentration["))
			{
				// 21 is the length of "speciesConcentration[". The last character is dropped as
				// the closing bracket.
				what = what.substring(21, what.length() -1);
				try
				{
					int speciesIndex = Integer.valueOf(what).intValue();
					
					// A numeric but out-of-range index returns null without trying a name match.
					// Only non-numeric text reaches the name search.
					if (speciesIndex > -1 && 
						speciesIndex < soln.getSpeciesCount())
					{
						double specConc =
							soln.getSpecies(speciesIndex).getConcentration();
						return new Double(specConc).toString();
					}
					else	return null;
				}
				catch (NumberFormatException e)
				{
					// Assume we were handed a name instead of a number
					for (int i=0; i < soln.getSpeciesCount(); ++i)
					{
						Component comp = soln.getSpecies(i);
						if (Symbols.toKey(comp.getSpecies().getName())
							.equals(what))
						{
							double specConc = comp.getConcentration();
							return new Double(specConc).toString();
						}
					}
					
					// Never found the reactant
					return null;
				}
			}
		}

		// Invalid input, return null
		return null;		
	}

	/**
	 *	Mixes one amount, the given serialized Solution, with another 
	 *	amount from the specified realm, and checks a property of the
	 *	resulting mixture.
	 *
	 *	@param	soln0		The serialized Solution representing the
	 *				0th amount of Solution
	 *	@param	amount0		The amount of soln0 to use in mixing,
	 *				or null to use all of it
	 *	@param	realm1		The realm on which the other Solution
	 *				sits
	 *	@param	path1		The location in realm1 on which the
	 *				other Solution is to be found
	 *	@param	amount1		The amount of chemical to be poured
	 *				out of the realm's entry, or null to
	 *				use all of it
	 *	@param	test		The string passed to checkProperty()
	 *				along with min and max
	 *	@param	min		The lower bound for a valid result
	 *	@param	max		The upper bound for a valid result
	 *
	 *	@return	true		If amount0 of soln0 mixed with amount1
	 *				of the given realm's entry lies in the
	 *				specified bounds
	 *		false		Otherwise
	 */
	public static boolean mixAndCheckProperty(String soln0,
						  Double amount0,
						  String realm1,
						  String path1,
						  Double amount1,
						  String test,
						  double min,
						  double max)
	{
		Assertions.check(soln0 != null);
		Assertions.check(realm1 != null);
		Assertions.check(path1 != null);
		Assertions.check(test != null);

		// Pull out the given Solution serialization
		Mixture clonedS = SolutionSerializer
						.deserializeSolution(soln0);

		// Now pull out the secondary amount
		Mixture mixS = VLabStub.findSolution(realm1, path1);
		
		// If either is null, we cannot mix the given amounts
		if (clonedS == null || mixS == null)	return false;

		// Pour off the user-specified amounts into each Mixture
		if (amount0 != null)
			clonedS = clonedS.pourOff(amount0.doubleValue());
		// A null amount uses the whole mixture. pourOff may return null, and that is checked just
		// below.
		if (amount1 != null)
			mixS = mixS.pourOff(amount1.doubleValue());
		
		// If either is null, we cannot mix the given amounts
		if (clonedS == null || mixS == null)
		{
			return false;
		}
		else
		{
			// All of mixS goes into clonedS. The result is serialized again because checkProperty
			// only accepts serialized text. Any exception gives false.
			try
			{
				// Mix the two solutions together and check the property
				clonedS.mix(mixS, mixS.getTotalVolume());
				return checkProperty(SolutionSerializer.serialize(clonedS), 
						     test, min, max);
			}
			catch (Exception e)
			{
				return false;
			}
		}
	}
}
