package syrodor.vlab.stubs;

import syrodor.chemistry.Mixture;
import syrodor.realm.Realm;
import syrodor.realm.RealmManager;
import syrodor.realm.filesystem.FileObject;
import syrodor.util.Assertions;
import syrodor.vlab.ProblemView;
import syrodor.vlab.workbench.WorkbenchPanel;
import syrodor.vlab.workspace.Tab;
import syrodor.vlab.workspace.Workspace;
import syrodor.widgets.EditContext;
import syrodor.widgets.LayerPane;
import syrodor.widgets.StackedInternalFrame;
import syrodor.widgets.StatusPanel;
import syrodor.workbench.Workbench;

/**
 *	A testing and development class which allows developers to exercise some
 *	of the virtual lab's functionality for use in problem specification
 *	development. To get a practical sense for how to use this class, refer
 *	to TestCase.
 */
public class VLabStub
	extends		LayerPane
{
	// Whether this stub was created with the default problem
	private boolean 	defaultProblem 	= false;
	private ProblemView 	problemView;



	/**
	 *	Constructor. Embeds a problem viewer showing the default
	 *	problem specification.
	 */
	public VLabStub()
	{
		this("assignments/Default.xml");
		defaultProblem = true;
	}

	/**
	 * The problem view is shown in an internal frame that is maximized inside this layer pane.
	 */
	public VLabStub(String initialProblem)
	{
		Assertions.check(initialProblem != null);

		// Need an embedding local top level window
		StatusPanel status = new StatusPanel();
		StackedInternalFrame frm = new StackedInternalFrame();
		problemView = new ProblemView(status, frm, initialProblem, false);

		problemView.editButton.setEnabled(!defaultProblem);
		frm.setContentPane(problemView);
		
		// We use a layer pane because we want the user to
		// change the size of the viewing window. This allows
		// a user of this class to call setBounds() like one
		// would for any other window.
		add(frm);
		// The frame is maximized after it is added, so it fills the layer pane.
		frm.setMaximum(true);
		frm.setVisible(true);
	}



	/**
	 *	Loads a problem specification file into the testing harness.
	 */
	public void loadProblemSpecification(String problemSpecification)
	{
		Assertions.check(problemSpecification != null);

		problemView.load(problemSpecification);
	}



	/**
	 *	Loads the Solution object referred to by realm and resource path,
	 *	and then displays it in a workbench in the tab area.
	 *
	 *	@param	realmId		The unique identifier of the specified
	 *				resource package (realm)
	 *
	 *	@param	solPath		The path in the resource package of the
	 *				desired Solution
	 */
	public void loadSolution(String realmId, String solPath)
	{
		Assertions.check(realmId != null);
		Assertions.check(solPath != null);

		// Show the wait state while loading
		StackedInternalFrame root = EditContext.findRoot(problemView);
		// findRoot can return null, and wait mode is only toggled when a root is found.
		if (root != null)	root.setWaitMode(true);

		// Pull it out of the stockroom
		Mixture mix = findSolution(realmId, solPath);
		// The workbench gets a clone, not the realm's own Mixture object that findSolution
		// returns.
		if (mix != null)	placeSolution((Mixture)mix.clone());

		if (root != null)	root.setWaitMode(false);
	}

	/**
	 *	The *other* loadSolution() method which takes a *serialized*
	 *	Solution and displays it in a workbench in the tab area.
	 *
	 *	@param	soln		The serialized data for the Solution
	 */
	public void loadSolution(String soln)
	{
		Assertions.check(soln != null);

		// Show the wait state while loading
		StackedInternalFrame root = EditContext.findRoot(problemView);
		if (root != null)	root.setWaitMode(true);

		// Deserialization already builds a new Mixture, so no clone is made here. Unparseable text
		// places nothing.
		Mixture mix = SolutionSerializer.deserializeSolution(soln);
		if (mix != null)	placeSolution(mix);
		if (root != null)	root.setWaitMode(false);
	}



	/**
	 *	A utility method for finding a particular Solution in a Realm,
	 *	given the Realm's identifier (the Realm must be open) and the
	 *	Solution's path. If anything goes wrong then returns null.
	 *
	 *	@param	realmId		The unique identifier of the specified
	 *				resource package (realm)
	 *	@param	solPath		The path in the resource package of the
	 *				desired Solution
	 */
	static Mixture findSolution(String realmId,
				String solPath)
	{
		// An unknown or closed realm, or any exception during lookup, ends up as null.
		FileObject fob = null;
		
		try
		{
			Realm realm = RealmManager.getRealm(realmId);
			if (realm != null && realm.isOpen())
				fob = realm.getFileLocator().locate(solPath);
		}
		catch (Exception e)
		{
			/* treated as not found */
		}

		// Be careful, it *might* be the wrong type
		if (fob == null || !fob.getType().startsWith("solution"))
			return null;
		else
			return (Mixture)fob.getUserObject();
	}

	/**
	 *	Places the given Solution into the workbench environment. We
	 *	choose to place it in the tab currently selected so long as it
	 *	is a WorkbenchPanel. If not, then the first WorkbenchPanel found
	 *	is used to display the Mixture object specified. If no workbench
	 *	is found that way, then we just create a new workbench tab.
	 *
	 *	@param	mixNew		The Solution to be loaded and
	 *				displayed to the user
	 */
	void placeSolution(Mixture mixNew)
	{
		// A null Mixture is ignored. Otherwise the search order is the active tab, then the first
		// workbench tab, which gets selected, then a new workbench tab.
		if (mixNew != null)
		{
			Workspace work = problemView.getWorkspace();
			Workbench bench = null;
			
			// If the selected tab isn't a WorkbenchPanel, then
			// we make it so !
			Tab tab = work.getSelectedTab();
			if (!(tab instanceof WorkbenchPanel))
			{
				// Attempt to find any WorkbenchPanels that we can use
				for (int i=0; i < work.getTabCount(); ++i)
				{
					tab = work.getTab(i);
					if (tab instanceof WorkbenchPanel)
					{
						bench = ((WorkbenchPanel)tab).getWorkbench();
						work.selectTab(i);
						break;
					}
				}
			}
			else	bench = ((WorkbenchPanel)tab).getWorkbench();
			
			// Still don't have one?
			if (bench == null)
			{
				// The newly added workbench tab is taken to be the last tab.
				work.addWorkbenchTab(true);
				bench = ((WorkbenchPanel)work.getTab(
								work.getTabCount() -1)).getWorkbench();
			}

			bench.addSolution(mixNew);
		}
	}

	/**
	 *	Returns a serialized representation of the Mixture currently
	 *	selected in a workbench tab. If null, no solutions are currently
	 *	selected.
	 */
	public String getSelectedSolution()
	{
		String selected = null;

		// Only the active tab is considered. Any tab that is not a workbench gives null.
		Tab tab = problemView.getWorkspace().getSelectedTab();
		if (tab instanceof WorkbenchPanel)
		{
			Mixture mix = ((WorkbenchPanel)tab).getWorkbench()
							.getSelectedSolution();
			if (mix != null)
				selected = SolutionSerializer.serialize(mix);
		}

		return selected;
	}

	/**
	 *	Returns the name of the current problem being used by this
	 *	test harness.
	 */
	public String getFileName()
	{
		return problemView.getFileName();
	}
}
