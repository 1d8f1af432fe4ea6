/*
 * Builds the vertical, fixed toolbar beside the workbench. It holds retrieve and store buttons
 * driven by the stockroom's actions, two drop-down items listing workbench glassware and tool
 * actions, and a delete button driven by the workbench's remove-selected action. The constructor
 * wires each control's icons, action and tooltip and records the five controls under the public
 * name constants. It then removes their content-area fill and adds them top to bottom, with glue
 * before delete. getButton later looks controls up by those keys.
 */
package syrodor.vlab.workbench;

import syrodor.international.Messages;
import syrodor.vlab.stockroom.Stockroom;
import syrodor.widgets.ActionButton;
import syrodor.widgets.Icons;
import syrodor.widgets.NoBorderToolBar;
import syrodor.widgets.PopupMenuItem;
import syrodor.workbench.Workbench;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

public class Toolbar extends NoBorderToolBar {

  /**
   * Maps the name constants to the controls; it is filled once in the constructor and read by
   * getButton. A Hashtable's enumeration order is unspecified, so the table is only used for work
   * that does not depend on order.
   */
  private Hashtable buttons = new Hashtable(15);

  /**
   * Keys for buttons and getButton; each is the Messages.f result for a fixed text, so callers
   * should look controls up through these constants rather than by repeating the text.
   */
  public final static String RETRIEVE =
    Messages.f("Retrieve");
  public final static String STORE =
    Messages.f("Store");
  public final static String GLASSWARE =
    Messages.f("Glassware");
  public final static String TOOLS =
    Messages.f("Tools");
  public final static String DELETE =
    Messages.f("Delete");
  

  /**
   * Static, so each image is loaded once for the class and the same icon objects are shared by
   * every Toolbar.
   */
  private static ImageIcon retrieveIcon = 
    Icons.loadImageIcon("images/retrieve.gif");
  private static ImageIcon retrieveDisabledIcon = 
    Icons.loadImageIcon("images/retrieveDisabled.gif");
  private static ImageIcon storeIcon = 
    Icons.loadImageIcon("images/store.gif");
  private static ImageIcon storeDisabledIcon = 
    Icons.loadImageIcon("images/storeDisabled.gif");
  private static ImageIcon glasswareIcon = 
    Icons.loadImageIcon("images/glassware.gif");
  private static ImageIcon toolsIcon = 
    Icons.loadImageIcon("images/tools.gif");
  private static ImageIcon deleteIcon = 
    Icons.loadImageIcon("images/remove.gif");
  private static ImageIcon deleteDisabledIcon = 
    Icons.loadImageIcon("images/removeDisabled.gif");

public Toolbar(Workbench workbench,
		Stockroom stockroom) {
    this.setOrientation(SwingConstants.VERTICAL);
    this.setBorder(null);
    this.setFloatable(false);
    this.putClientProperty("JToolBar.isRollover", Boolean.TRUE);

    ActionButton retrieveButton = new ActionButton(retrieveIcon);
    ActionButton storeButton = new ActionButton(storeIcon);
    PopupMenuItem glasswareItem = new PopupMenuItem(glasswareIcon);
    PopupMenuItem toolsItem = new PopupMenuItem(toolsIcon);

    ActionButton deleteButton = new ActionButton(deleteIcon);

    // Only the three action-driven buttons get separate disabled images; the popup items keep a
    // single icon.
    retrieveButton.setDisabledIcon(retrieveDisabledIcon);
    storeButton.setDisabledIcon(storeDisabledIcon);
    deleteButton.setDisabledIcon(deleteDisabledIcon);

    retrieveButton.setAction(stockroom.retrieveAction);
    storeButton.setAction(stockroom.storeAction);
    deleteButton.setAction(workbench.removeSelectedAction);

    retrieveButton.setToolTipText(Messages.f("Click to retrieve a solution from the stockroom."));
    storeButton.setToolTipText(Messages.f("Click to add your solution to the stockroom."));
    glasswareItem.setToolTipText(Messages.f("Click to select new glassware from the drop-down menu."));
    toolsItem.setToolTipText(Messages.f("Click to select tools from the drop-down menu."));
    deleteButton.setToolTipText(Messages.f("Click to remove the currently selected components (solutions) from the workbench."));

    // Each family of workbench actions goes in under one shared label: 2 beakers, 2 Erlenmeyers, 3
    // graduated cylinders, 4 pipets and 4 volumetrics. That makes 15 named entries before the
    // single unnamed extra entry.
    glasswareItem.addNamedEntry(Messages.f("Beakers"),      workbench.beakerAction1);
    glasswareItem.addNamedEntry(Messages.f("Beakers"),      workbench.beakerAction2);

    glasswareItem.addNamedEntry(Messages.f("Erlenmeyers"),  workbench.erlenmeyerAction1);
    glasswareItem.addNamedEntry(Messages.f("Erlenmeyers"),  workbench.erlenmeyerAction2);

    glasswareItem.addNamedEntry(Messages.f("Graduated Cylinders"),  workbench.cylinderAction1);
    glasswareItem.addNamedEntry(Messages.f("Graduated Cylinders"),  workbench.cylinderAction2);
    glasswareItem.addNamedEntry(Messages.f("Graduated Cylinders"),  workbench.cylinderAction3);

    glasswareItem.addNamedEntry(Messages.f("Pipets"),  workbench.pipetAction1);
    glasswareItem.addNamedEntry(Messages.f("Pipets"),  workbench.pipetAction2);
    glasswareItem.addNamedEntry(Messages.f("Pipets"),  workbench.pipetAction3);
    glasswareItem.addNamedEntry(Messages.f("Pipets"),  workbench.pipetAction4);


    glasswareItem.addNamedEntry(Messages.f("Volumetrics"),  workbench.volumetricAction1);
    glasswareItem.addNamedEntry(Messages.f("Volumetrics"),  workbench.volumetricAction2);
    glasswareItem.addNamedEntry(Messages.f("Volumetrics"),  workbench.volumetricAction3);
    glasswareItem.addNamedEntry(Messages.f("Volumetrics"),  workbench.volumetricAction4);

    glasswareItem.addEntry(workbench.extraGlasswareAction);

    toolsItem.addEntry(workbench.bunsenBurnerAction);
    toolsItem.addEntry(workbench.extraToolAction);
    toolsItem.addEntry(workbench.scaleAction);

    buttons.put(RETRIEVE, retrieveButton);
    buttons.put(STORE, storeButton);
    buttons.put(GLASSWARE, glasswareItem);
    buttons.put(TOOLS, toolsItem);
    buttons.put(DELETE, deleteButton);

    // The cast requires every stored control, the PopupMenuItem ones included, to be a JButton;
    // any other type would fail here with ClassCastException.
    Enumeration elements = buttons.elements();
    JButton button;

    while (elements.hasMoreElements()) {
      button = (JButton)elements.nextElement();
      button.setContentAreaFilled(false);
    }

    // Screen order comes from these add calls, not from the table, so reordering the toolbar means
    // reordering these lines.
    this.add(retrieveButton);
    this.add(storeButton);
    this.add(glasswareItem);
    this.add(toolsItem);
    // The glue takes the spare vertical space, which pushes the delete button to the bottom of the
    // strip.
    this.add(Box.createVerticalGlue());
    this.add(deleteButton);

    // The popup items are given no action, so their enabled state is set directly here.
    glasswareItem.setEnabled(true);
    toolsItem.setEnabled(true);
  }

  public void updateUI() {
    super.updateUI();
    // super.updateUI lets the look and feel install its border again; clearing it keeps the
    // toolbar borderless after a theme change.
    this.setBorder(null);
  }

  /**
   * Returns null for a name that was never stored; a null name makes Hashtable.get throw
   * NullPointerException.
   */
  public ActionButton getButton(String name) {
    return (ActionButton)buttons.get(name);
  }

}
