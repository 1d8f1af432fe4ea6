package syrodor.vlab.stubs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 *	A test case harness for development and unit/functional testing. 
 *	This class creates a subset of the virtual lab for testing.
 */
public class TestCase
	extends		JFrame
{
	/**
	 * The stub is built in the field initializer, so it exists before the constructor adds it to
	 * the content pane.
	 */
	private	VLabStub 	stub = new VLabStub();



	/**
	 *	Creates a virtual lab subset for testing.
	 */
	private TestCase()
	{
		setTitle("Virtual Lab Stub -- Functional Tests");

		// Exit the application when the window is closed
		this.addWindowListener(
			new WindowAdapter()
			{
				public void windowClosing(WindowEvent ev)
				{
					// Closing the window ends the whole JVM, including any console tests still
					// waiting for input.
					System.exit(0);
				}
			}
		);
		
		// Get some room to work
		setSize(850, 550);
		
		// Assume that people don't clobber the contentPane
		if (!(getContentPane() instanceof JPanel)) 
			setContentPane(new JPanel());
		((JPanel)getContentPane()).add(stub);
	}



	/**
	 *	Automated functional testing of the virtual lab stub.
	 */
	public static void main(String[] args)
	{
		TestCase tc = new TestCase();
		final VLabStub stub = tc.stub;

		// Make it so...
		final TestCase tc0 = tc;
		// The frame is built on the main thread but shown on the event dispatch thread. The
		// console steps below continue without waiting for it.
		SwingUtilities.invokeLater(new Runnable() 
			{
				public void run()
				{
					tc0.setVisible(true);	
				}
			});

		//*************************************************************
		//*** Begin test plan
		//*************************************************************
		System.out.println("Beginning functional tests:");

		//*****************************
		// Class VLabStub
		//*****************************
		System.out.println("Testing VLabStub...\n");

		// Test load a problem
		System.out.println("Test1: loadProblemDescription(url)");
		System.out.println("-----------------------------");
		// Each step waits for Enter on standard input, so the tester can watch the GUI change
		// between actions.
		pause("Press <ENTER> to load the Walkthrough problem...");

		// Problem loads are only queued here. The next pause may be reached before the load has
		// finished.
		SwingUtilities.invokeLater(
			new Runnable() 
			{
				public void run()
				{
					stub.loadProblemSpecification(
							"assignments/Walkthrough.xml");
				}
			});

		// Now switch back to the default...
		pause("Press <ENTER> to revert to the Default Stockroom...");

		SwingUtilities.invokeLater(
			new Runnable() 
			{
				public void run()
				{
					stub.loadProblemSpecification(
							"assignments/Default.xml");
				}
			});

		// Test loading a solution
		System.out.println("Test2: loadSolution(realm, path)");
		System.out.println("--------------------------------");
		pause("Press <ENTER> to retrieve "
			+ "1M NaOH from the default realm...");

		final String realm = "default";
		final String path = "/stockroom/Strong-bases/1M NaOH";

		// An exception from invokeAndWait is ignored, and the later tests run anyway.
		try
		{
			// This invokeAndWait() call is a synchronization point:
			// the tests that follow run only after the solution
			// has been loaded.
			SwingUtilities.invokeAndWait(
				new Runnable() 
				{
					public void run()
					{
						stub.loadSolution(realm, path);
					}
				});
		}
		catch (Exception ex)
		{
			/* should be okay */
		}

		// Now get the serialized version of the selected solution
		System.out.println("Test3: getSelectedSolution()");
		System.out.println("--------------------------------");
		pause("Select a solution and press <ENTER> to retrieve it...");

		// This returns null when nothing is selected, and the later steps pass that null on.
		String serializedSolution = stub.getSelectedSolution();
		System.out.println(serializedSolution);
		System.out.println();

		// Test loading a duplicate serialized solution!
		System.out.println("Test4: loadSolution(serializedSolution)");
		System.out.println("---------------------------------------");
		pause("Press <ENTER> to load the serialized solution...");

		// Unlike the earlier loads, this call runs directly on the main thread.
		stub.loadSolution(serializedSolution);

		//*****************************
		// Class SolutionTester
		//*****************************
		// Now begin testing the SolutionTester utility class
		System.out.println("Testing SolutionTester...");

		// Some basic property querying
		System.out.println("Test1: getProperty()");
		System.out.println("------------------------------------------------");
		pause("Press <ENTER> to view the serialized solution's properties...");

		String prop = "name";
		System.out.println(prop + ": " + 
			SolutionTester.getProperty(serializedSolution, prop));

		prop = "temperature";
		System.out.println(prop + ": " + 
			SolutionTester.getProperty(serializedSolution, prop));
		
		prop = "volume";
		System.out.println(prop + ": " + 
			SolutionTester.getProperty(serializedSolution, prop));
		
		prop = "vessel";
		System.out.println(prop + ": " + 
			SolutionTester.getProperty(serializedSolution, prop));
		
		prop = "ph";
		System.out.println(prop + ": " + 
			SolutionTester.getProperty(serializedSolution, prop));

		prop = "speciesCount";
		System.out.println(prop + ": " + 
			SolutionTester.getProperty(serializedSolution, prop));
		
		// Check out the overloaded speciesName/speciesConcentration
		int num = Integer.valueOf(SolutionTester.getProperty(
						serializedSolution, prop)).intValue();
		for (int i=0; i < num; ++i)
		{
			String specName = SolutionTester.getProperty(
						serializedSolution, "speciesName[" +
						new Integer(i).toString() + "]");
			String specName1 = SolutionTester.getProperty(
						serializedSolution, 
						"speciesConcentration[" +
						new Integer(i).toString() + "]");
			// The concentration is fetched again by name, using the key from speciesName. It must
			// equal the by-index value as a string, or the loop stops.
			String specName2 = SolutionTester.getProperty(
						serializedSolution, 
						"speciesConcentration[" +
						specName + "]");
			if (!specName1.equals(specName2))
			{
				System.out.println("ERROR: retrieving species concentration!");
				break;
			}
			
			System.out.println("[" + specName + "] : " + specName1);
		}
		
		System.out.println();

		// Test some querying of particular info about a solution
		System.out.println("Test2: checkProperty()");
		System.out.println("----------------------");
		pause("Press <ENTER> to check if the serialized solution is a base...");

		System.out.print("ph > 7 && ph < 16: ");
		System.out.println(SolutionTester.checkProperty(
						serializedSolution, "ph", 
						7.0, 16.0));
		System.out.println();

		// Now test the most important function out there!
		System.out.println("Test3: mixAndCheckProperty()");
		System.out.println("----------------------------");
		pause("Press <ENTER> to check if 33.33mL of 3M HCl will neutralize\n" +
		      "the serialized solution...");

		System.out.print("ph > 6.5 && ph < 7.5: ");
		// A null amount0 uses all of the serialized solution. The 33.33 mL in the prompt is given
		// as 0.033333333, so amounts here are in litres.
		boolean neutral = SolutionTester.mixAndCheckProperty(
						serializedSolution, 
						null,
						"default", 
						"/stockroom/Strong-acids/3M HCl",
						new Double(0.033333333),
						"ph",
						6.5, 
						7.5);
		System.out.println(neutral);
		System.out.println();
		
		System.out.println("Tests complete.");
	}



	/**
	 *	Pauses execution until <ENTER> is pushed.
	 */
	private static void pause(String msg)
	{
		System.out.println(msg);
		// The whole line is read through the newline, so leftover characters cannot satisfy the
		// next pause.
		try
		{
			while (System.in.read() != '\n');
		}
		catch (Exception e) { /* ignored */ }
	}
}
