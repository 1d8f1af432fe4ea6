package syrodor.widgets.tabpane;

import syrodor.widgets.ActionButton;
import syrodor.widgets.IconSet;

import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Tab button that paints its own frame and switches among normal, hover and selected icons.
 * Unselected tabs are filled with the control shadow and carry two top rows; a selected tab leaves
 * both out, which breaks the bar's top edge at that tab.
 */
class TabButton extends ActionButton {

  //--> private boolean selected
  private boolean selected = false;
  //--> private ImageIcon normalIcon
  private ImageIcon normalIcon = null;
  //--> private ImageIcon hoverIcon
  private ImageIcon hoverIcon = null;
  //--> private ImageIcon selectedIcon
  private ImageIcon selectedIcon = null;

  TabButton() {
    this("Tab");
  }

  /**
   * Without an IconSet all three icons stay null, so the tab shows only its text.
   */
  TabButton(String text) {
    this(text, null);
  }

  /**
   * The IconSet's first, second and third icons serve as the normal, hover and selected icons.
   */
  TabButton(String text, IconSet icons) {

    //--> execute super(text)
    super(text);
    
    //--> if icons != null
    if (icons != null) {
      //--> set normalIcon
      normalIcon = icons.getFirstIcon();
      //--> set hoverIcon
      hoverIcon = icons.getSecondIcon();
      //--> set selectedIcon
      selectedIcon = icons.getThirdIcon();
    }

    //--> set icon = normalIcon
    setIcon(normalIcon);
    //--> set background = shadow
    setBackground(MetalLookAndFeel.getControlShadow());
    //--> add mouse listener hoverListener
    addMouseListener(hoverListener);

  }

  /**
   * Runs again on every look-and-feel change, so border, focus ring and content fill are switched
   * off after each super.updateUI; paint draws the frame itself.
   */
  public void updateUI() {
    //--> execute super.updateUI()
    super.updateUI();

    //--> execute setBorderPainted(false)
    setBorderPainted(false);
    //--> execute setFocusPainted(false)
    setFocusPainted(false);
    //--> execute setContentAreaFilled(false)
    setContentAreaFilled(false);

    //--> if not selected
    if (!selected) {
      //--> set background = shadow
      setBackground(MetalLookAndFeel.getControlShadow());
    }
  }
    
  public void paint(Graphics g) {
    //--> if not selected, fill box(0, 0, width, height) with shadow
    if (!selected) {
      // Filled before super.paint so text and icon land on top; a selected tab skips the fill and
      // keeps what lies beneath.
      g.setColor(MetalLookAndFeel.getControlShadow());
      g.fillRect(0, 0, getWidth(), getHeight());
    }
    
    //--> execute super.paint(g)
    super.paint(g);
    
    //--> set color highlight
    g.setColor(MetalLookAndFeel.getControlHighlight());
    //--> draw line(5, height - 1, width, height - 1)
    g.drawLine(5, getHeight() - 1, getWidth(), getHeight() - 1);
    //--> draw line(width - 1, 0, width - 1, height)
    g.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight());
    //--> if selected
    if (selected) {
      //--> draw line(2, height - 5, 4, height - 3)
      g.drawLine(2, getHeight() - 5, 4, getHeight() - 3);
      //--> draw line(1, 0, 1, height - 6)
      g.drawLine(1, 0, 1, getHeight() - 6);
    //--> else
    }else {
      //--> draw line(1, height - 5, 4, height - 2)
      g.drawLine(1, getHeight() - 5, 4, getHeight() - 2);
      //--> draw line(0, 0, 0, height - 6)
      g.drawLine(0, 0, 0, getHeight() - 6);
    }

    //--> if selected
    if (selected) {
      //--> set color shadow
      g.setColor(MetalLookAndFeel.getControlShadow());
      //--> draw line(0, 0, 0, height - 6)
      g.drawLine(0, 0, 0, getHeight() - 6);
    //--> else
    }else {
      //--> set color dark shadow
      g.setColor(MetalLookAndFeel.getControlDarkShadow());
      //--> draw line(1, 0, 1, height - 6)
      g.drawLine(1, 0, 1, getHeight() - 6);
    }
    //--> draw line(5, height - 2, width - 2, height - 2)
    //--> draw line(width - 2, height - 2, width - 2, 0)
    g.drawLine(5, getHeight() - 2, getWidth() - 2, getHeight() - 2);
    g.drawLine(getWidth() - 2, getHeight() - 2, getWidth() - 2, 0);
    //--> if selected
    //--> draw line(1, height - 5, 4, height - 2)
    //--> else
    //--> draw line(2, height - 5, 4, height - 3)
    if (selected) {
      // The left edge swaps its highlight and shadow columns between states, and this diagonal
      // moves one pixel with them.
      g.drawLine(1, getHeight() - 5, 4, getHeight() - 2);
    }else {
      g.drawLine(2, getHeight() - 5, 4, getHeight() - 3);
    }

    //--> set color face
    g.setColor(MetalLookAndFeel.getControl());
    //--> draw line(0, height - 5, 0, height - 1)
    //--> draw line(1, height - 4, 1, height - 1)
    //--> draw line(2, height - 3, 2, height - 1)
    //--> draw line(3, height - 2, 3, height - 1)
    //--> draw line(4, height - 1, 4, height - 1)
    g.drawLine(0, getHeight() - 5, 0, getHeight() - 1);
    // Face-colored columns cut the bottom-left corner. For height 20, column 0 covers rows 15 to
    // 19 and column 4 covers only row 19.
    g.drawLine(1, getHeight() - 4, 1, getHeight() - 1);
    g.drawLine(2, getHeight() - 3, 2, getHeight() - 1);
    g.drawLine(3, getHeight() - 2, 3, getHeight() - 1);
    g.drawLine(4, getHeight() - 1, 4, getHeight() - 1);

    //--> if not selected
    if (!selected) {
      //--> set color dark shadow
      //--> draw line(0, 0, width - 1, 0)
      //--> set color highlight
      //--> draw line(0, 1, width - 1, 1)
      g.setColor(MetalLookAndFeel.getControlDarkShadow());
      // These mirror the shadow and highlight rows TabBar.paint draws beside the selected tab.
      g.drawLine(0, 0, getWidth() - 1, 0);
      g.setColor(MetalLookAndFeel.getControlHighlight());
      g.drawLine(0, 1, getWidth() - 1, 1);
    }

  }

  public boolean isSelected() {
    //--> return selected

    return selected;

  }
  
  /**
   * Also swaps the icon. A tab deselected under the pointer shows its normal icon until the
   * pointer enters again.
   */
  public void setSelected(boolean selected) {
    //--> set selected = value
    this.selected = selected;

    //--> if selected
    if (this.selected) {
      //--> set icon = selectedIcon
      setIcon(selectedIcon);
    //--> else
    }else {
      //--> set icon = normalIcon
      setIcon(normalIcon);
    }

  }

  //--> listener hoverListener: swaps to the hover icon while an unselected tab is under the pointer
  private MouseAdapter hoverListener = new MouseAdapter() {
    // Hover swaps apply only to unselected tabs, so a selected tab keeps its selected icon while
    // the pointer crosses it.
    final TabButton owner = TabButton.this;

    //--> method mouseEntered
    public void mouseEntered(MouseEvent e) {
      //--> if not owner.selected
      if (!owner.peekSelected(owner)) {
        //--> set owner.icon = owner.hoverIcon
        owner.setIcon(owner.getHoverIcon(owner));
      }
    }

    //--> method mouseExited
    public void mouseExited(MouseEvent e) {
      //--> if not owner.selected
      if (!owner.peekSelected(owner)) {
        //--> set owner.icon = owner.normalIcon
        owner.setIcon(owner.getNormalIcon(owner));
      }
    }
  };

  //--> static method peekSelected(owner)
  static boolean peekSelected(TabButton owner) {
    //--> return owner.selected
    return owner.selected;
  }

  //--> static method getHoverIcon(owner)
  static ImageIcon getHoverIcon(TabButton owner) {
    //--> return owner.hoverIcon
    return owner.hoverIcon;
  }

  //--> static method getNormalIcon(owner)
  static ImageIcon getNormalIcon(TabButton owner) {
    //--> return owner.normalIcon
    return owner.normalIcon;
  }

}
