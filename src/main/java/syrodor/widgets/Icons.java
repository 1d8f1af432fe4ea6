package syrodor.widgets;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Static image loaders. Relative paths are resolved against the URL given to setBaseUrl, when one
 * is set.
 */
public class Icons
{
    private static URL baseUrl = null;

    private Icons()
    {
    }

    /**
     * Returns null only for a null path. Exceptions are printed and the next way of loading is
     * tried.
     */
    public static Image loadImage(String path) {
        if (path == null) {
            return null;
        }

        Image image = null;

        Toolkit toolkit = Toolkit.getDefaultToolkit();

        // try to resolve the path against the base url
        if ((image == null) && (baseUrl != null)) {
            try {
                image = toolkit.getImage(new URL(baseUrl, path));
            }
            catch (Exception exception) {
		exception.printStackTrace();
	    }
        }

        if (image == null) {
            try {
                // couldn't load from base url, assume that we're dealing with a non-relative path
                if (path.startsWith("http://") || path.startsWith("https://")) {
                    image = toolkit.getImage(new URL(path));
                }
                else {
                    // load a file from the local host
                    image = toolkit.getImage(path);
                }
            }
            catch (Exception exception) {
		exception.printStackTrace();
	    }
        }

        return image;
    }

    public static ImageIcon loadImageIcon(String path) {
	Image image = loadImage(path);
	return (image == null) ? null : new ImageIcon(image);
    }

    public static void setBaseUrl(URL base)
    {
	baseUrl = base;
    }
}
