package syrodor.vlab.stockroom;

import syrodor.international.Messages;
import syrodor.realm.filesystem.views.FileDetailsArea;
import syrodor.vlab.workspace.Workspace;
import syrodor.widgets.AdjustingSplitPane;
import syrodor.widgets.Borders;
import syrodor.widgets.TitledPanel;

import java.awt.Dimension;

import javax.swing.JScrollPane;

/**
 *	A <i>TitledPanel</i> containing a file explorer for browsing the
 *	user's stockroom. This is the component normally referred to as
 *	the <i>stockroom explorer</i> in the GUI.
 */
public class StockroomExplorer
					extends		TitledPanel
{
	private Stockroom	tree;



	/**
	 *	Constructor.
	 */
	public StockroomExplorer(Workspace workspace)
	{
		super (Messages.get("Stockroom Explorer..."));
		// The preferred size is 180 wide and 800 high.
		setPreferredSize(new Dimension(180, 800));




		// We embed the tree in a scroll pane
		tree = new Stockroom(workspace);
		FileDetailsArea details = new FileDetailsArea(tree);
		// Focus moves between the tree and the details area in both directions, so tabbing cycles
		// between the two.
		tree.setNextFocusableComponent(details);
		details.setNextFocusableComponent(tree);
		
		AdjustingSplitPane splitPane = new AdjustingSplitPane(45);
		splitPane.setOneTouchExpandable(true);
		
		// The tree scrolls in the top pane and the details area sits below it.
		JScrollPane scroll = new JScrollPane(tree);
		scroll.setBorder(Borders.defaultShadowBorder());
		splitPane.setTopComponent(scroll);
		details.setBorder(Borders.compoundBorder(
			Borders.defaultShadowBorder(),
			Borders.paddedEmptyBorder(1, 2, 1, 2)));
		splitPane.setBottomComponent(details);

		// Add it to the Stockroom Explorer panel
		add(splitPane);
	}



	/**
	 *	Returns a handle to the tree view of the stockroom.
	 */
	public Stockroom getTree()
	{
		return tree;
	}
}
