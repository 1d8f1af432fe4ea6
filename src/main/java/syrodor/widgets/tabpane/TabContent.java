package syrodor.widgets.tabpane;

import java.awt.Component;

/**
 * Container that shows the content component of a tab.
 */
 
public interface TabContent {

  //--> set content()
  public void setContent(Component c);

}
