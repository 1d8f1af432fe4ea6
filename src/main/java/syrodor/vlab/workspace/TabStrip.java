/*
 * Shows one tab at a time, under a header that carries the tab's title and a close button.
 * setContent swaps in the new page and hides the old one, which stays a child. The close button
 * asks the workspace to close the current page. A null page installs an empty placeholder labelled
 * "No Tabs..." and disables closing.
 */
package syrodor.vlab.workspace;

import syrodor.widgets.CloseButton;
import syrodor.widgets.SectionHeader;
import syrodor.widgets.tabpane.TabContent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;

class TabStrip extends JPanel implements TabContent {

  private SectionHeader header = new SectionHeader();
  private Component currentComponent = null;
  private Workspace workspace = null;
  private CloseButton closeButton = new CloseButton();
    
  TabStrip (Workspace w) {
    // Matching the header's background and turning off border and focus painting make the close
    // button blend into the header; the rigid area adds 3 pixels after it.
    this.closeButton.setBackground(this.header.getBackground());
    this.closeButton.setBorderPainted(false);
    this.closeButton.setFocusPainted(false);
    this.header.add(this.closeButton);
    this.header.add(Box.createRigidArea(new Dimension(3,0)));
    this.workspace = w;
    this.closeButton.addActionListener(
                          new ActionListener () {
                            public void actionPerformed(ActionEvent e) {
                              // Only reached while the button is enabled, which is when a real Tab
                              // is current. While the placeholder is shown the button is disabled,
                              // so this cast never sees a plain JPanel.
                              TabStrip.this.workspace.closeTab((Tab)TabStrip.this.currentComponent);
                            }
                          }                 
                         );
    this.setBorder(BorderFactory.createEmptyBorder(4,4,2,5));
    BorderLayout layout = new BorderLayout();
    layout.setVgap(3);
    this.setLayout(layout);
    this.add(this.header, BorderLayout.NORTH);
  }

  /**
   * Shows a new title for the current tab.
   */
  void setTitle (String title) {
    this.header.setLabel(title);
  }

  public void setContent (Component content) {
    if (content == this.currentComponent) return; 
    Component previousComponent = this.currentComponent;
    String name = null;
    if (content != null){
      this.currentComponent = content;
      name = ((Tab)this.currentComponent).getTitle();
      this.closeButton.setEnabled(true);
    }else {
      this.currentComponent = new JPanel();
      name = "No Tabs...";
      this.closeButton.setEnabled(false);
    }
    this.header.setLabel(name);
    // A page shown before is already a child, so it is only registered again as the BorderLayout
    // center rather than added twice. Example: show A, then B, then A. B is added, then A becomes
    // the center again and B is hidden.
    if (this.currentComponent.getParent() != this) {
      this.add(this.currentComponent, BorderLayout.CENTER);
    } else {
      ((BorderLayout)this.getLayout()).addLayoutComponent(this.currentComponent, BorderLayout.CENTER);
    }
    this.currentComponent.setVisible(true);
    if (previousComponent != null) {
      this.currentComponent.setSize(previousComponent.getSize());
      previousComponent.setVisible(false);      
    }
  }
}
