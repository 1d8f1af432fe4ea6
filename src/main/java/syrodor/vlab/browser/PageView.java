/*
 * An HTML pane that, each time it shows a page, also copies that page's title into the owning
 * browser tab's title.
 */
package syrodor.vlab.browser;

import syrodor.widgets.HtmlPane;
import syrodor.widgets.Page;

public class PageView extends HtmlPane
{
    private BrowserPage page;
    
    public PageView (Page newPage, BrowserPage page)
    {
        super (newPage);
        this.page = page;

        displayPage (newPage);
    }
    
    public void displayPage (Page newPage)
    {
        super.displayPage (newPage);

        page.setTitle (newPage.getTitle ());
    }
}
