/*
 * Chooses the tree icon for each stockroom node. getIcon gives a door to a node that allows
 * children and has no grandparent, a cabinet to any other node that allows children, and for
 * leaves asks iconForKey with the FileObject's type string, using the Erlenmeyer icon when that
 * returns null. The icons are static fields loaded once when the class is loaded and shared by
 * every instance.
 */
package syrodor.vlab.stockroom;

import syrodor.realm.filesystem.FileObject;
import syrodor.realm.filesystem.views.FileTreeCellRenderer;
import syrodor.realm.filesystem.views.FileTreeNode;
import syrodor.widgets.Icons;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.tree.TreeNode;

/**
 *	A custom version of FileTreeCellRenderer for use
 *	in the Stockroom file system browser/explorer.
 */
public class StockroomIconProvider
					extends		FileTreeCellRenderer
{
	public static final ImageIcon 	doorIcon = 
					Icons.loadImageIcon("images/doorSR.gif");
	public static final ImageIcon	doorOpenIcon = 
					Icons.loadImageIcon("images/doorOpenSR.gif");
	public static final ImageIcon 	cabinetIcon = 
					Icons.loadImageIcon("images/cabinetSR.gif");
	public static final ImageIcon	cabinetOpenEmptyIcon = 
					Icons.loadImageIcon("images/cabinetOpenEmptySR.gif");
	public static final ImageIcon	cabinetOpenIcon = 
					Icons.loadImageIcon("images/cabinetOpenSR.gif");
	public static final ImageIcon	erlenmeyerIcon =
					Icons.loadImageIcon("images/erlenmeyerFlaskSR.gif");
	public static final ImageIcon	buretIcon =
					Icons.loadImageIcon("images/buretSR.gif");
	public static final ImageIcon	bottle100mLIcon =
					Icons.loadImageIcon("images/bottle100mLSR.gif");
	public static final ImageIcon	bottle2500mLIcon =
					Icons.loadImageIcon("images/bottle2500mLSR.gif");
	public static final ImageIcon	carboyIcon =
					Icons.loadImageIcon("images/carboySR.gif");
	public static final ImageIcon	fileIcon =
					Icons.loadImageIcon("images/fileSR.gif");
	public static final ImageIcon	solidBottleIcon =
					Icons.loadImageIcon("images/solidbottleSR.gif");
	public static final ImageIcon	volumetricIcon =
					Icons.loadImageIcon("images/volumetricSR.gif");




	/**
	 *	Helper method. Returns the proper Icon image based on
	 *	the selected node's type.
	 *
	 *	@param	key	A type as returned by 
	 *			FileObject.getType()
	 */
	public Icon iconForKey(String key)
	{
		// For example "solution/100mlBottle" drops everything up to the first slash, leaving
		// "100mlBottle", which maps to bottle100mLIcon.
		if (key.startsWith("solution"))
		{
			// With no slash, indexOf gives -1, so the whole key is compared unchanged.
			key = key.substring(key.indexOf("/") + 1);
			if (key.equals("50mlBuret"))
				return buretIcon;
			else if (key.equals("100mlBottle"))
				return bottle100mLIcon;
			else if (key.equals("250mlErlenmeyer"))
				return erlenmeyerIcon;
			else if (key.equals("SolidBottle"))
				return solidBottleIcon;
			else if (key.equals("3lCarboy"))
				return carboyIcon;
			else if (key.equals("2500mlBottle"))
				return bottle2500mLIcon;
			else if (key.equals("250mlVolumetric"))
				return volumetricIcon;
		}
		else if (key.startsWith("file"))
		{
			return fileIcon;
		}
		
		// Reached for types other than solution or file, and for solution suffixes none of the
		// branches match.
		return null;
	}

	/**
	 *	@see syrodor.realm.filesystem
	 *			.views.FileTreeCellRenderer#getIcon(
	 *				FileTreeNode, boolean)
	 */
	public Icon getIcon(FileTreeNode treeNode, boolean opened)
	{
		// Look two levels up to detect the top level
		TreeNode parent = treeNode.getParent();
		// Stays null when the node has no parent, so a root that allows children also gets the
		// door icon.
		TreeNode greatParent = null;
		if (parent != null)
			greatParent = parent.getParent();

		// Top level?
		if (treeNode.getAllowsChildren() 
			&& greatParent == null)
		{
			if (opened)
				return doorOpenIcon;
			else
				return doorIcon;
		}
		
		// Cabinets?
		else if (treeNode.getAllowsChildren())
		{
			ImageIcon icon = cabinetIcon;
			
			if (opened)
			{
				// Only an opened cabinet looks at its child count; a closed one always shows
				// cabinetIcon.
				if (treeNode.getChildCount() > 0)
					icon = cabinetOpenIcon;
				else
					icon = cabinetOpenEmptyIcon;
			}
				
			return icon;
		}
		
		// Everything else, by type
		else
		{
			// The cast needs every leaf's user object to be a FileObject.
			Icon typeIcon = iconForKey(
				((FileObject)treeNode.getUserObject()).getType());
			if (typeIcon != null)
				return typeIcon;
			else	return erlenmeyerIcon;
		}
	}

	/**
	 * Returns a renderer made with the default constructor instead of copying fields.
	 */
	public Object clone()
	{
		return new StockroomIconProvider();
	}
}
