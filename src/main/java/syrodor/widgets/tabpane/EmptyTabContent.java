package syrodor.widgets.tabpane;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * <p>Implementation of tab content that just sets the supplied component into the Center
 * position of a BorderLayout.</p>
 */

public class EmptyTabContent extends JPanel implements TabContent {

  //--> private Component content
  private Component content;

  /**
   * A 2-pixel empty margin surrounds the content, which fills the center of a BorderLayout.
   */
  public EmptyTabContent() {
    super();
    //--> set border(empty)
    setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    //--> set layout(BorderLayout)
    setLayout(new BorderLayout());
  }

  //--> set content(Component)
  public void setContent(Component c) {
    //--> if content != null, remove content
    if (content != null) {
      // The old content is removed first so the center holds a single component.
      remove(content);
    }
    //--> if parameter component == null, set to new JPanel
    if (c == null) {
      // null becomes an empty JPanel, so content is never null after a call.
      c = new JPanel();
    }

    //--> set content
    content = c;

    //--> add in center
    add(content, BorderLayout.CENTER);
    //--> revalidate
    revalidate();
  }

}
