/*
 * Describes a point on a widget's box as fractions of its width and height, with 0.0 at the left
 * or top edge and 1.0 at the right or bottom edge; ConstraintGroup multiplies these fractions by a
 * widget's size to get the point in pixels.
 */
package syrodor.widgets.desktop;

public class Anchor {
	public static final Anchor CENTER = new Anchor(0.5, 0.5);
	public static final Anchor RIGHT_MIDDLE = new Anchor(1.0, 0.5);
	public static final Anchor TOP_RIGHT = new Anchor(1.0, 0.0);
	public static final Anchor TOP_CENTER = new Anchor(0.5, 0.0);
	public static final Anchor TOP_LEFT = new Anchor(0.0, 0.0);
	public static final Anchor LEFT_MIDDLE = new Anchor(0.0, 0.5);
	public static final Anchor BOTTOM_LEFT = new Anchor(0.0, 1.0);
	public static final Anchor BOTTOM_CENTER = new Anchor(0.5, 1.0);
	public static final Anchor BOTTOM_RIGHT = new Anchor(1.0, 1.0);	
	
	private double fractionX = 0.0;
	private double fractionY = 0.0;
	
	public Anchor(double fractionX, double fractionY) {
		this.fractionX = fractionX;
		this.fractionY = fractionY;
	}
		
	/**
	 * Mirrors the point through the center, so TOP_LEFT (0,0) becomes (1,1), the same place as
	 * BOTTOM_RIGHT; a new object is returned each time, not the constant.
	 */
	public Anchor inverse() {
		return new Anchor(1.0 - getFractionX(), 1.0 - getFractionY());
	}
	
	public double getFractionX() {
		return fractionX;
	}
	
	public double getFractionY() {
		return fractionY;
	}	
}
