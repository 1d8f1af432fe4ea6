package syrodor.widgets;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * A menu with a centered label, drawn by CompactMenuUI and padded
 * by a few pixels on each side.
 */
public class CenteredMenu extends PathMenu {

  public CenteredMenu(String label) {
    super(label);
    this.setHorizontalAlignment(CENTER);
    this.setUI(new CompactMenuUI());
    Border current = this.getBorder();
    // Wraps the existing border so the 4-pixel side padding adds to it.
    this.setBorder(BorderFactory.createCompoundBorder(current,
                   BorderFactory.createEmptyBorder(0,4,0,4)));
  }

  /**
   * Reinstalls CompactMenuUI on look-and-feel changes instead of the look's own menu UI.
   */
  public void updateUI() {
    this.setUI(new CompactMenuUI());
  }

}
