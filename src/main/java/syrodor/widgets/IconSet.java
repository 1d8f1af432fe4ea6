/*
 * Holder for three ImageIcons that stay unchanged after construction; the getters return them
 * exactly as given, null included.
 */
package syrodor.widgets;

import javax.swing.ImageIcon;

public class IconSet {
    private ImageIcon firstIcon;
    private ImageIcon secondIcon;
    private ImageIcon thirdIcon;
    public IconSet(ImageIcon first, ImageIcon second, ImageIcon third) {
        this.firstIcon = first;
        this.secondIcon = second;
        this.thirdIcon = third;
    }
    public ImageIcon getFirstIcon() { return firstIcon; }
    public ImageIcon getSecondIcon() { return secondIcon; }
    public ImageIcon getThirdIcon() { return thirdIcon; }
}
