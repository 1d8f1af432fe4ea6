/*
 * Draws a gauge widget made of three side-by-side parts: a bordered main window whose interior the
 * host GaugeBase fills through paintScale, a side strip with two leader lines, and a thumb outline
 * placed at the host's level pixel. Every size is read from the host on each call, so the
 * constructor sizes the widget and paint re-derives all offsets before drawing. paint stores the
 * offsets in fields, then translates and clips the Graphics for each part in turn. contains reads
 * the stored main offsets, so its answer follows the most recent paint.
 */
package syrodor.workbench.flasks;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import syrodor.widgets.desktop.Widget;

/**
 * @purpose: width and height variables include both the side gauge area
 *           and the main window (which contains the drawing area).
 *           If the window is larger than the side gauge(s), the height
 *           will be a little bigger. x and y variables are where
 *           the components of the widget should be painted (main: gauge
 *           window; side: the vertical gauge area; right: thumb).
 */
	
public class FlaskPanel extends Widget {

	/**
	 * Source of every size, the level pixel and the scale painting; the four size getters at the
	 * end forward to it, so it must be set before any of them runs.
	 */
	private GaugeBase host = null;
	
	// location where component of this widget should be painted
	private int mainX  = 0;
	private int mainY  = 0;
	private int sideX  = 0;
	private int sideY  = 0;
	private int rightX = 0;
	private int rightY = 0;
	
	// height of the side gauge area
	private int sideHeight = 0;
	
	/**
	 * Width adds the main, side and thumb widths plus half of any host width beyond the thumb
	 * width, e.g. main 100, side 10, thumb 20 and host 40 give 100+10+20+10 = 140; height is the
	 * larger of main height and host height.
	 */
	public FlaskPanel(GaugeBase h){
		
		super();
		
		this.host = h;	
		
		// if gauge min size is smaller than or equal to gauge panel size
		if ( host.getWidth() >= this.getThumbSize().width )
			this.setWidth( 
				this.getMainSize().width 
				+ this.getSideWidth()
				+ this.getThumbSize().width
				+ (host.getWidth() - this.getThumbSize().width)/2 );
		
		// if gauge min size is larger than gauge panel size
		else
			this.setWidth( 
				this.getMainSize().width 
				+ this.getSideWidth()
				+ this.getThumbSize().width);
		
	
		if ( this.getMainSize().height > host.getHeight() )
			this.setHeight( this.getMainSize().height );
		else
			this.setHeight( host.getHeight() );
		
	}
	
	/**
	 * Each part is painted under its own translation and clip, and clipRect intersects with the
	 * parent's clip, so a part cannot draw outside its box.
	 */
	public void paint(Graphics g) {
		
		Rectangle old = g.getClipBounds(); // save old clip from parent
		
		// decide the location of components on the widget
		if ( this.getMode() == 2 ){
			
			// Mode 2 puts main at x 0, the side strip after it and the thumb after that, and
			// centres the shorter of main window and host vertically; e.g. main height 100 and
			// host height 60 give rightY = (100-60)/2 = 20.
			if ( this.getMainSize().height >= host.getHeight() ){
				mainX  = 0;
				mainY  = 0;
				sideX  = this.getMainSize().width;
				sideY  = 0;
				rightX = this.getMainSize().width + this.getSideWidth();
				rightY = (this.getMainSize().height - host.getHeight())/2;
				sideHeight    = this.getMainSize().height;
			}
			else {
				mainX  = 0;
				mainY  = (host.getHeight() - this.getMainSize().height)/2;
				sideX  = this.getMainSize().width;
				sideY  = 0;
				rightX = this.getMainSize().width + this.getSideWidth();
				rightY = 0;
				sideHeight = host.getHeight();
			}
			
		}
		else { // one gauge
			
			// Any other mode reverses the order: thumb first, then side strip, then main window,
			// all shifted right by half the difference between host width and main width.
			if ( this.getMainSize().height >= host.getHeight() ){
				mainX  = (host.getWidth()-this.getMainSize().width)/2
							+ this.getThumbSize().width + this.getSideWidth();
				mainY  = 0;
				sideX  = (host.getWidth()-this.getMainSize().width)/2
						+ this.getThumbSize().width;
				sideY  = 0;
				rightX = (host.getWidth()-this.getMainSize().width)/2;
				rightY = (this.getMainSize().height - host.getHeight())/2;
				sideHeight    = this.getMainSize().height;
			}
			else {
				mainX  = (host.getWidth()-this.getMainSize().width)/2
						+ this.getThumbSize().width + this.getSideWidth();
				mainY  = (host.getHeight() - this.getMainSize().height)/2;
				sideX  = (host.getWidth()-this.getMainSize().width)/2
						+ this.getThumbSize().width;
				sideY  = 0;
				rightX = (host.getWidth()-this.getMainSize().width)/2;
				rightY = 0;
				sideHeight = host.getHeight();
			}
			
		}
		
		// paint components on the widget
		g.translate(mainX, mainY);
		g.clipRect(0, 0, this.getMainSize().width,this.getMainSize().height);
		paintContent2(g);
		// Translation is undone before setClip(old) so the saved bounds, taken in parent
		// coordinates, are applied in those same coordinates; the side strip and thumb repeat this
		// order.
		g.translate(-mainX, -mainY);
		g.setClip( old );
		
		g.translate(sideX, sideY);
		g.clipRect(0, 0, this.getSideWidth(), sideHeight);
		paintLeaders( g );
		g.translate(-sideX, -sideY);
		g.setClip( old );
		
		g.translate(rightX,rightY);
		// The thumb strip is clipped to the host height, the same range paintThumb clamps the
		// thumb to.
		g.clipRect(0, 0, this.getThumbSize().width,host.getHeight());
		paintThumb(g);
		g.translate(-rightX,-rightY);
		g.setClip( old );
	}
	
	/**
	 * Draws the main window border in the foreground colour lightened by 20 per channel and capped
	 * at 255, e.g. (240, 100, 0) becomes (255, 120, 20).
	 */
	public void paintContent2(Graphics g) {
		
		Color iColor = this.getForeground();
		int r = iColor.getRed()   + 20 > 255 ? 255 : iColor.getRed()   + 20;
	    int gr= iColor.getGreen() + 20 > 255 ? 255 : iColor.getGreen() + 20;
	    int b = iColor.getBlue()  + 20 > 255 ? 255 : iColor.getBlue()  + 20;
	
		g.setColor(new Color( r, gr, b ));
			
		// main-border
		g.drawRect(0,0,this.getMainSize().width-1,this.getMainSize().height-1);
		// With a window present, the area inside the 1-pixel border is filled with its background,
		// and the host paints its scale from that inset, clipped so it cannot overwrite the
		// border.
		if( this.getWindow() != null ){
			g.setColor(this.getWindow().getBackground()); 
			g.fillRect( 1,1,this.getMainSize().width-2,this.getMainSize().height-2);
			Rectangle oldclip = g.getClipBounds();    // save old clip
			g.translate(1, 1); // switch to local coord
			g.clipRect(0,0,this.getMainSize().width-2,this.getMainSize().height-2);
			host.paintScale( g );
			g.translate(-1, -1);               // switch to parent coord
			g.setClip( oldclip );
		}
	
	}
	
	/**
	 * Draws two lines across the side strip, joining the main window's top and bottom edges on one
	 * side to the thumb's top and bottom edges on the other.
	 */
	public void paintLeaders( Graphics g ){
	
		Color iColor = this.getForeground();
		int r = iColor.getRed()   + 20 > 255 ? 255 : iColor.getRed()   + 20;
	    int gr= iColor.getGreen() + 20 > 255 ? 255 : iColor.getGreen() + 20;
	    int b = iColor.getBlue()  + 20 > 255 ? 255 : iColor.getBlue()  + 20;
	
		g.setColor(new Color( r, gr, b ));
		
		// end points of the two leader lines
		int x1 = 0;
		int y1 = 0;
		int x2 = 0;
		int y2 = 0;
		int x3 = 0;
		int y3 = 0;
		int x4 = 0;
		int y4 = 0;
		
		// In mode 2 the left ends sit on the main window and the right ends on the thumb, using
		// the same clamping of the thumb as paintThumb.
		if ( this.getMode() == 2 ){
			if ( this.getMainSize().height >= host.getHeight() ){
				
				x1 = 0;
				y1 = 0;
				x2 = this.getSideWidth()-1;
				x3 = 0;
				y3 = this.getMainSize().height-1;
				x4 = this.getSideWidth()-1;
				
				// The thumb would run past the bottom of the host range, so its edges are pinned
				// to the last thumb-height rows; e.g. host 60, thumb 10 and level 58 give 63 > 60,
				// so rows 50 and 59 before the vertical offset.
				if ( host.getLevelPixel() + this.getThumbSize().height/2 
					 > host.getHeight() ){
					// Half the height difference is added because paint moved the thumb down by
					// rightY, the same amount, when the main window is taller than the host.
					y2 = (this.getMainSize().height-host.getHeight())/2 
									+ host.getHeight()-this.getThumbSize().height;
					y4 = (this.getMainSize().height-host.getHeight())/2 + host.getHeight()-1;
				}
				else if ( host.getLevelPixel() 
					- this.getThumbSize().height/2 < 0 ){
					y2 = (this.getMainSize().height-host.getHeight())/2;
					y4 = (this.getMainSize().height-host.getHeight())/2 + this.getThumbSize().height-1;
			}
			else {
					y2 = (this.getMainSize().height-host.getHeight())/2 
								+ host.getLevelPixel()-this.getThumbSize().height/2;
					y4 = (this.getMainSize().height-host.getHeight())/2 
							+ host.getLevelPixel() + this.getThumbSize().height/2 - 1;
			}
			
		}
		else {
			
			x1 = 0;
			// Here the main window is shorter than the host and centred, so its top and bottom
			// edges move down by half the height difference.
			y1 = 0+(host.getHeight()-this.getMainSize().height)/2;
			x2 = this.getSideWidth()-1;
			x3 = 0;
			y3 = this.getMainSize().height+(host.getHeight()-this.getMainSize().height)/2-1;
			x4 = this.getSideWidth()-1;
			
			if ( host.getLevelPixel() + this.getThumbSize().height/2 > host.getHeight() ){
				y2 = host.getHeight() - this.getThumbSize().height;
				y4 = host.getHeight() - 1;
			}
			else if ( host.getLevelPixel() - this.getThumbSize().height/2 < 0 ){
				y2 = 0;
				y4 = this.getThumbSize().height - 1;
			}
			else {
				y2 = host.getLevelPixel()-this.getThumbSize().height/2;
				y4 = host.getLevelPixel() + this.getThumbSize().height/2 - 1;
			}
		}
	
	}
	else { // one side gauge
		
		if( this.getMainSize().height >= host.getHeight() ){
			
			x1 = 0;
			x2 = this.getSideWidth()-1;
			y2 = 0;
			x3 = 0;
			x4 = this.getSideWidth()-1;
			y4 = this.getMainSize().height-1;
		
			if ( host.getLevelPixel() + this.getThumbSize().height/2 > host.getHeight() ){
				y1 = (this.getMainSize().height-host.getHeight())/2 + host.getHeight()-this.getThumbSize().height;
				y3 = (this.getMainSize().height-host.getHeight())/2 + host.getHeight()-1;
			}
			else if ( host.getLevelPixel() - this.getThumbSize().height/2 < 0 ){
				y1 = (this.getMainSize().height-host.getHeight())/2;
				y3 = (this.getMainSize().height-host.getHeight())/2 + this.getThumbSize().height-1;
			}
			else {
				y1 = (this.getMainSize().height-host.getHeight())/2 + host.getLevelPixel()-this.getThumbSize().height/2;
				y3 = (this.getMainSize().height-host.getHeight())/2 
							+ host.getLevelPixel()
							+ this.getThumbSize().height/2 - 1;
			}
			
		}
		else {
			
			x1 = 0;
			x2 = this.getSideWidth()-1;
			y2 = 0 + (host.getHeight()-this.getMainSize().height)/2;
			x3 = 0;
			x4 = this.getSideWidth()-1;
			y4 = this.getMainSize().height + (host.getHeight()-this.getMainSize().height)/2 - 1;
			
			if ( host.getLevelPixel() + this.getThumbSize().height/2 > host.getHeight() ){
				y1 = host.getHeight() - this.getThumbSize().height;
				y3 = host.getHeight() - 1;
			}
			else if ( host.getLevelPixel() - this.getThumbSize().height/2 < 0 ){
				y1 = 0;
				y3 = this.getThumbSize().height - 1;
			}
			else {
				y1 = host.getLevelPixel()-this.getThumbSize().height/2;
				y3 = host.getLevelPixel() + this.getThumbSize().height/2 - 1;
			}		
		}	
	}
	
	// Both lines are drawn in the side strip's local coordinates set up by paint.
	g.drawLine(x1,y1,x2,y2);
	g.drawLine(x3,y3,x4,y4);
	}

	/**
	 * Outlines a thumb-sized box centred on host.getLevelPixel() and clamped to rows 0 through
	 * host height; e.g. level 30 with thumb height 10 spans rows 25 to 34. Width and height are
	 * reduced by 1 because drawRect covers one pixel more than its arguments.
	 */
	public void paintThumb(Graphics g) {
		
		Color iColor = this.getForeground();
		int r  = iColor.getRed()   + 20 > 255 ? 255 : iColor.getRed()   + 20;
	    int gr = iColor.getGreen() + 20 > 255 ? 255 : iColor.getGreen() + 20;
	    int b  = iColor.getBlue()  + 20 > 255 ? 255 : iColor.getBlue()  + 20;
	
		g.setColor( new Color( r, gr, b ));
	
		if ( host.getLevelPixel() 
				+ this.getThumbSize().height/2 > host.getHeight() )
			g.drawRect(0,host.getHeight() - this.getThumbSize().height,this.getThumbSize().width-1,this.getThumbSize().height-1);
		else if ( host.getLevelPixel() - this.getThumbSize().height/2 < 0 ){
			g.drawRect(0,0,this.getThumbSize().width-1,this.getThumbSize().height-1);
		}
		else {
			g.drawRect(0,host.getLevelPixel() - this.getThumbSize().height/2,
				this.getThumbSize().width-1,this.getThumbSize().height-1);
		}
			
	}

	/**
	 * Hit-tests only the main window using the offsets from the last paint; the strict comparisons
	 * leave out its left column and top row.
	 */
	public boolean contains(int x,int y) {
		int x1 = 0;
		return ( x > this.mainX
				 && y > this.mainY 
				 && x < this.mainX+this.getMainSize().width-0
				 && y < this.mainY+this.getMainSize().height-0);
	}

	/**
	 * Reports false for every point.
	 */
	public boolean clickAt(int x, int y) {
		return false;
	}
	
	public Dimension getMainSize(){
		
		return host.getSize2();
		
	}
	
	public Dimension getThumbSize(){
		
		return host.getMinSize();
		
	}

	public int getSideWidth(){
		
		return host.getSpacing();
		
	}
	
	/**
	 * The host's getBorder value selects the layout: only 2 is treated specially, and every other
	 * value gives the reversed arrangement.
	 */
	public int getMode(){
		
		return host.getBorder();
		
	}
	
}
