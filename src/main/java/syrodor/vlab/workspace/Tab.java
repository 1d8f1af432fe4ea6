/*
 * Base component for a workspace page. It holds a title, a toggle action that selects the page in
 * its workspace, and a list of document listeners that are told of each title change. activate and
 * deactivate only set the toggle's selected state.
 */
package syrodor.vlab.workspace;

import syrodor.vlab.workspace.event.DocumentEvent;
import syrodor.vlab.workspace.event.DocumentListener;
import syrodor.widgets.ToggleAction;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JComponent;

public class Tab extends JComponent {

  // Pressing the tab button selects this tab in its workspace.
  public ToggleAction tabButton = new ToggleAction("") {
                                     public void actionPerformed(ActionEvent evt) {
                                       // A tab built without a workspace ignores presses.
                                       if (Tab.this.workspace == null) { return; }
                                       Tab.this.workspace.selectTab(Tab.this.workspace.indexOfTab(Tab.this));
                                     }
                                   };

  protected Workspace workspace;
  protected String title;
  /**
   * Listeners are kept in registration order. There is no removal method, and a listener added
   * twice is notified twice.
   */
  protected Vector listeners = new Vector();
   
  public Tab ( Workspace w, String title ) {
      this.workspace = w;
      this.title = title;
      this.tabButton.setName(title);
  }

  public boolean canClose () { return true; }
  public void activate () { this.tabButton.setSelected(true); }
  public void deactivate () { this.tabButton.setSelected(false); }
  public void onClosed () {}

  public void addTabListener (DocumentListener l) {
      this.listeners.addElement(l);
  }
  
  public String getTitle() {
     return title;
  }
	  
  public void setTitle(String newTitle) {
      title = newTitle;
      // Listeners run after the field is updated, so getTitle already returns the new text, but
      // before the button is renamed.
      DocumentEvent docEvent = new DocumentEvent(this);
      for (int i = 0; i < listeners.size(); i++) {
         ((DocumentListener)listeners.elementAt(i)).documentChanged(docEvent);
      }
      this.tabButton.setName(title);
  }

}
