/*
 * Keeps a Vector of Connection links between workbench items and notifies each registered
 * DragListener, calling onMoved after a link is added and onReleased after one is removed.
 * connectActiveItems derives a link from the workspace's source and recipient flasks, using their
 * gauge views' anchors, shifts and sizes. linkToTool hangs a thermometer below a flask, and
 * linkToToolPort puts a flask on a balance. getLinksOf and getConnectedItems only read the links;
 * the latter walks every item reachable through them. The no-argument constructor leaves workspace
 * null, so connectActiveItems and removeOwnerLink need the constructor that takes a Workbench.
 */
package syrodor.workbench;

import syrodor.widgets.desktop.Anchor;
import syrodor.workbench.event.DragListener;
import syrodor.workbench.event.ItemEvent;
import syrodor.workbench.flasks.FlaskPanel2;
import syrodor.workbench.flasks.GaugeBase;
import syrodor.workbench.tools.BalanceTool;
import syrodor.workbench.tools.ThermometerPanel;

import java.util.Enumeration;
import java.util.Vector;

public class ConnectionManager {
	private Workbench workspace;
	/**
	 * Links added and not yet removed; addLink does not check for duplicates, so the same link can
	 * appear more than once.
	 */
	private Vector links=new Vector();
	/**
	 * Listeners are notified in registration order, for both adds and removes.
	 */
	private Vector listeners=new Vector();
	
	
	public ConnectionManager(){}
	public ConnectionManager(Workbench workspace){
		this.workspace=workspace;
	}
	
	public void addListener(DragListener listener){
		listeners.addElement(listener);
	}
  	
 	/**
	* this method connects the source flask and the recipient flask of the workspace
	*/
	public void connectActiveItems(){
		FlaskPanel2 source=workspace.getSourceFlask();;
		FlaskPanel2 recipient=workspace.getRecipientFlask();;
		GaugeBase aV=source.getView();
		GaugeBase bV=recipient.getView();
		
		int offsetY=0;
		int offsetX=0;
		
		
		// Each anchor is picked by the flask's display mode; its fractions locate the attachment
		// point as a share of the view's width and height.
		Anchor from=aV.getStyle(source.getDisplayMode());
		Anchor to=bV.getStyle(recipient.getDisplayMode());
		
		
		double fromY;
		double fromX;
		double toY;
		double toX;
		
		// Mode 1 subtracts the source view's shift, and also the recipient's unless the source
		// anchor is bottom centre or bottom right; mode 2 subtracts only the recipient's shift.
		if(aV.getMode()==1){
				offsetY=offsetY-aV.getShiftY(aV.getMode());
				offsetX=offsetX-aV.getShiftX(aV.getMode());
				
				if(
					(aV.getStyle(aV.getMode())!= Anchor.BOTTOM_CENTER)
					&&
					(aV.getStyle(aV.getMode())!= Anchor.BOTTOM_RIGHT)
				){
					offsetY=offsetY-bV.getShiftY(bV.getMode());
					offsetX=offsetX-bV.getShiftX(bV.getMode());
				}
				
		}else if(aV.getMode()==2){
				offsetY=offsetY-bV.getShiftY(bV.getMode());
				offsetX=offsetX-bV.getShiftX(bV.getMode());
		}
				
		fromY=from.getFractionY();
		fromX=from.getFractionX();
		toY=to.getFractionY();
		toX=to.getFractionX();
		
		
		// Mode 1: when the recipient anchor is on the bottom edge (toY 1.0), fromY is mirrored
		// about 0.5 and the Y offset so far is negated, so fromY 0.0 becomes 1.0.
		if(aV.getMode()==1){
				if(toY==1.0f){
					fromY=((fromY-0.5)*-1.0f)+0.5;
					offsetY=-1*offsetY;
				}
				
				// Pixel gap between the two anchor points; e.g. toY 1.0 on a 100-pixel recipient
				// with mirrored fromY 1.0 on a 60-pixel source adds round(100-60)=40.
				offsetY=offsetY+((int)Math.round(
					(toY*bV.getHeight2())-(fromY*aV.getHeight2()))
				);
				
				offsetX=offsetX+((int)Math.round(
					(toX*bV.getWidth2())-(fromX*aV.getWidth2()))
				);
		}else if(aV.getMode()==2){
				// Mode 2 mirrors the recipient fraction and negates the offset on each axis where
				// the source anchor sits on the far edge (fraction 1.0).
				if(fromY==1.0){
					toY=((toY-0.5)*-1.0f)+0.5;
					offsetY=-1*offsetY;
				}
				
				
				if(fromX==1.0){
					toX=((toX-0.5)*-1.0f)+0.5;
					offsetX=-1*offsetX;
				}
				
				
				// Subtraction runs the other way from mode 1 because the source, not the
				// recipient, becomes the first item of the link below.
				offsetY=offsetY+((int)Math.round(
					(fromY*aV.getHeight2())-(toY*bV.getHeight2()))
				);
				
				
				offsetX=offsetX+((int)Math.round(
					(fromX*aV.getWidth2())-(toX*bV.getWidth2()))
				);
		}
		
		
		Connection link=null;
		// Mode 1 stores the recipient as the link's first item, mode 2 stores the source first.
		if(aV.getMode()==1){
				link=new Connection(
					recipient,
					source,
					offsetX,
					offsetY
				);
		}else if(aV.getMode()==2){
				link=new Connection(
					source,
					recipient,
					offsetX,
					offsetY
				);
		}
		
		addLink(link);
    	}
    	
    	public void removeOwnerLink(){
		// Iterates over a copy because removeLink shrinks links during the loop.
		java.util.Enumeration iterator=((Vector)links.clone()).elements();
		while(iterator.hasMoreElements()){
			Connection link=(Connection)iterator.nextElement();
			// Items are compared by identity, and both directions match, since connectActiveItems
			// stores the pair in either order depending on mode.
			if(
				(link.getFrom()==workspace.getSourceFlask() 
				&&
				link.getTo()==workspace.getRecipientFlask())
				||
				(link.getFrom()==workspace.getRecipientFlask() 
				&&
				link.getTo()==workspace.getSourceFlask())
			){
				removeLink(link);
			}
		}
	}
	
	
	
	public void linkToTool(FlaskPanel2 arg,ThermometerPanel argT){
		GaugeBase argV=arg.getView();
		
		// Places the thermometer 5 pixels below the flask view; centring example: flask width 80
		// and thermometer width 20 give round(40-10)=30.
		int offsetY=argV.getHeight2()+5;
		// center the thermometer horizontally on the flask
		int offsetX=(int)Math.round(
			(0.5*argV.getWidth2())-(0.5*argT.getWidth2())
		);
		
		addLink(
			new Connection(
				arg,
				argT,
				offsetX,
				offsetY
			)
		);
	}
	
	
	public void linkToToolPort(FlaskPanel2 arg,BalanceTool argT){
		GaugeBase argV=arg.getView();
		
		// Before negation the flask sits one flask-height above the scale panel and is centred on
		// it; e.g. flask width 80 and scale width 120 give round(40-60)=-20, stored as 20.
		int offsetY=argV.getHeight2();
		int offsetX=(int)Math.round(
			(0.5*argV.getWidth2())-(0.5*argT.getScalePanel().getWidth2())
		);
		
		// the balance is the first item of the link, so the offsets are negated
		addLink(
			new Connection(
				argT,
				arg,
				-offsetX,
				-offsetY
			)
		);
	}
	
	
	/**
	 * getLinksOf returns a separate Vector, so removal never modifies the list being iterated.
	 */
	public void removeLinksOf(WorkbenchItem arg){
		removeLinks(getLinksOf(arg));
	}
	
	/**
	 * The link is stored before listeners run, so a listener querying the manager already sees it;
	 * each gets an ItemEvent carrying this manager and the link.
	 */
	public void addLink(Connection arg){
		links.addElement(arg);
		
		// fire event
		ItemEvent linkEvent=new ItemEvent(this,arg);
		
		for(int i=0;i<listeners.size();i++){
			((DragListener)listeners.elementAt(i)).onMoved(linkEvent);
		}
	}

	
	/**
	 * Fires one onReleased per element of the given Vector.
	 */
	public void removeLinks(Vector connections){
		java.util.Enumeration iterator=connections.elements();
		while(iterator.hasMoreElements()){
			removeLink(((Connection)iterator.nextElement()));
		}
	}
	
	/**
	 * removeElement drops only the first equal entry; listeners are notified even when the link
	 * was not present.
	 */
	public void removeLink(Connection arg){
		links.removeElement(arg);
		
		// fire event
		ItemEvent linkEvent=new ItemEvent(this,arg);
		
		for(int i=0;i<listeners.size();i++){
			((DragListener)listeners.elementAt(i)).onReleased(linkEvent);
		}
	}
	
	/**
	 * Matches either end with equals, and returns a new Vector, empty when the item has no links.
	 */
	public Vector getLinksOf(WorkbenchItem arg){
		Vector myLinks=new Vector();
		java.util.Enumeration iterator=links.elements();
		
		while(iterator.hasMoreElements()){
			Connection link=(Connection)iterator.nextElement();
			if(
				link.getTo().equals(arg) 
				||
				link.getFrom().equals(arg)
			){
				myLinks.addElement(link);
			}
		}
		
		return myLinks;
	}
	
	/**
	 * Depth-first walk in which the item list also serves as the visited set, so cycles stop at
	 * already collected items; the result starts with arg itself, then items in discovery order.
	 */
	public Vector getConnectedItems(WorkbenchItem arg){
		// collects the items in the graph
		class GraphWalker{
			protected Vector items;
			
			public GraphWalker(){
				items=new Vector();
			}
			
			protected void collect(WorkbenchItem arg){
				// add this items to the collection
				if(!items.contains(arg)){
					items.addElement(arg);
				}else{
					return;
				}
				
				// see what it's connected to
				java.util.Enumeration iterator=getLinksOf(arg).elements();
				
				while(iterator.hasMoreElements()){
					Connection link=(Connection)iterator.nextElement();
					
					// test both cases
					if(link.getFrom()==arg){ 
						// A link leaving arg leads to its to end; otherwise arg is the to end, so
						// the walk follows from.
						collect(link.getTo());
					}else{ 
						collect(link.getFrom());
					} 
				}
			}
		} 
		
		// walk the graph
		GraphWalker walker=new GraphWalker();
		walker.collect(arg);
		
		return walker.items;
	} 
	
	public Workbench getWorkspace(){ return workspace;}
}
