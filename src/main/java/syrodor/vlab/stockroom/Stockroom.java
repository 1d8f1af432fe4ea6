package syrodor.vlab.stockroom;

import syrodor.chemistry.Mixture;
import syrodor.international.Messages;
import syrodor.realm.filesystem.Directory;
import syrodor.realm.filesystem.DuplicateNameException;
import syrodor.realm.filesystem.FileObject;
import syrodor.realm.filesystem.LeafFile;
import syrodor.realm.filesystem.views.FileTree;
import syrodor.realm.filesystem.views.FileTreeCellEditor;
import syrodor.realm.filesystem.views.FileTreeNode;
import syrodor.vlab.workbench.WorkbenchPanel;
import syrodor.vlab.workspace.Tab;
import syrodor.vlab.workspace.Workspace;
import syrodor.vlab.workspace.event.WorkspaceAdapter;
import syrodor.vlab.workspace.event.WorkspaceDocumentEvent;
import syrodor.widgets.ToggleAction;
import syrodor.widgets.event.SelectionListener;
import syrodor.widgets.event.ValueEvent;
import syrodor.workbench.Workbench;

import java.awt.event.ActionEvent;
import java.util.Vector;

/**
 *	The stockroom's tree of the problem's mounted folders. Retrieve puts a copy of the selected
 *	stockroom solution on a workbench; store puts a copy of the selected flask into the selected
 *	cabinet (or the cabinet of the selected file, else the first mount).
 */
public class Stockroom
					extends		FileTree
{
	private Workspace	workspace;

	public ToggleAction	retrieveAction = new ToggleAction(Messages.f("Retrieve"))
	{
		public void actionPerformed(ActionEvent e)
		{
			retrieve();
		}
	};

	public ToggleAction	storeAction = new ToggleAction(Messages.f("Store"))
	{
		public void actionPerformed(ActionEvent e)
		{
			store();
		}
	};



	/**
	 *	Constructor.
	 */
	public Stockroom(Workspace workspace)
	{
		this.workspace = workspace;
		StockroomIconProvider renderer = new StockroomIconProvider();
		setCellRenderer(renderer);
		setCellEditor(new FileTreeCellEditor(this, renderer));

		// One listener watches both the tree and the workspace, because each action depends on
		// both selections.
		SelectionListener update = new SelectionListener()
		{
			public void selectionChanged(ValueEvent e)
			{
				updateActions();
			}

			public void selectionCleared(ValueEvent e)
			{
				updateActions();
			}
		};
		addListener(update);
		workspace.addSelectionListener(update);
		workspace.addWorkspaceListener(new WorkspaceAdapter()
		{
			// Store depends on the selected tab, so changing tabs updates it too.
			public void tabSelected(WorkspaceDocumentEvent e)
			{
				updateActions();
			}
		});
		// This sets the actions' state before the first selection.
		updateActions();
	}



	/**
	 *	The stockroom solution selected in the tree, or null.
	 */
	public Mixture getSelectedSolution()
	{
		Vector files = (Vector) getValue();
		// Exactly one selected file is needed; none or several give null.
		if (files.size() == 1)
		{
			FileObject file = (FileObject) files.elementAt(0);
			// This matches the "solution/" type that store gives its files.
			if (file.getType().startsWith("solution"))
				return (Mixture) file.getUserObject();
		}
		return null;
	}

	/**
	 *	Puts a copy of the selected stockroom solution on the selected
	 *	workbench tab, else on the first one (which is selected), else on a
	 *	new one.
	 */
	public void retrieve()
	{
		Mixture mix = getSelectedSolution();
		if (mix == null)
			return;

		Tab tab = workspace.getSelectedTab();
		if (!(tab instanceof WorkbenchPanel))
		{
			tab = null;
			// This stops at the first workbench tab and selects it.
			for (int i = 0; i < workspace.getTabCount() && tab == null; i++)
			{
				if (workspace.getTab(i) instanceof WorkbenchPanel)
				{
					tab = workspace.getTab(i);
					workspace.selectTab(i);
				}
			}
			if (tab == null)
			{
				workspace.addWorkbenchTab(true);
				// The new workbench tab is taken to be the last one.
				tab = workspace.getTab(workspace.getTabCount() - 1);
			}
		}
		((WorkbenchPanel) tab).getWorkbench().addSolution((Mixture) mix.clone());
	}

	/**
	 *	Puts a copy of the flask selected on the workbench into the
	 *	stockroom, under a name not yet used in that cabinet.
	 */
	public void store()
	{
		Mixture mix = getBenchSolution();
		Directory dir = getStoreDirectory();
		if (mix == null || dir == null)
			return;

		// An empty name is stored as "Un-named".
		String base = mix.getName().equals("")
			? Messages.translate("Un-named") : mix.getName();
		String name = base;
		// getChild throwing means the name is free; "Acid" and "Acid 2" taken give "Acid 3".
		for (int i = 2; ; i++)
		{
			try
			{
				dir.getChild(name);
				name = base + " " + i;
			}
			catch (Exception notUsed)
			{
				// Any exception here counts as the name being free.
				break;
			}
		}
		// The type is "solution/" plus the environment's name, so getSelectedSolution recognises
		// the file.
		LeafFile file = new LeafFile(name, "solution/"
			+ mix.getEnvironment().getName());
		// The description holds the mixture's id.
		file.setDescription(mix.getId());
		file.setUserObject(mix.clone());
		try
		{
			dir.addChild(file);
		}
		catch (DuplicateNameException e)
		{
			/* the name was checked above */
		}
	}

	private Mixture getBenchSolution()
	{
		Tab tab = workspace.getSelectedTab();
		if (tab instanceof WorkbenchPanel)
		{
			Workbench bench = ((WorkbenchPanel) tab).getWorkbench();
			return bench.getSelectedSolution();
		}
		return null;
	}

	private Directory getStoreDirectory()
	{
		FileObject file = null;
		Vector files = (Vector) getValue();
		// With exactly one selection its cabinet is used; otherwise the first mount is used.
		if (files.size() == 1)
			file = (FileObject) files.elementAt(0);
		else if (root.getChildCount() > 0)
			file = (FileObject) ((FileTreeNode) root.getChildAt(0)).getUserObject();
		// A selected file gives its parent cabinet.
		if (file != null && !file.isDirectory())
			file = file.getParent();
		// Null when nothing is mounted or the parent is not a Directory.
		return file instanceof Directory ? (Directory) file : null;
	}

	private void updateActions()
	{
		retrieveAction.setEnabled(getSelectedSolution() != null);
		// Store needs both a flask on the selected workbench and a cabinet.
		storeAction.setEnabled(getBenchSolution() != null
			&& getStoreDirectory() != null);
	}
}
