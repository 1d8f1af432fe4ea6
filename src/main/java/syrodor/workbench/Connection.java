/*
 * Link from one workbench item to another, holding the pixel displacement of the second item
 * relative to the first; every field is set only by the constructor and read through getters.
 */
package syrodor.workbench;

public class Connection {
	private WorkbenchItem to=null;
	private WorkbenchItem from=null;
	
	// relative displacement
	private int offsetX=0;
	private int offsetY=0;
	
	/**
	 * The offsets are stored exactly as given.
	 */
	public Connection(
		WorkbenchItem from,
		WorkbenchItem to,
		int offsetX,
		int offsetY
	){
		this.from=from;
		this.to=to;
		this.offsetX=offsetX;
		this.offsetY=offsetY;
	}
	
	public WorkbenchItem getFrom(){ return from;}
	public WorkbenchItem getTo(){ return to;}
	
	
	public int getOffsetX(){ return offsetX;}
	public int getOffsetY(){ return offsetY;}
}
