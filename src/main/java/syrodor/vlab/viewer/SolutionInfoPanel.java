/*
 * Holds a column of SolutionPanels under a localized title and gives them all the mixture of the
 * selected flask. Panels are added with a SeparatorPanel between neighbours and are tracked in a
 * Vector apart from the Swing children, so removal has to drop both the panel and a separator. On
 * each selection change, the model of the single selected FlaskPanel2 is passed to every panel, or
 * null if there is no such flask.
 */
package syrodor.vlab.viewer;

import syrodor.international.Messages;
import syrodor.widgets.SeparatorPanel;
import syrodor.widgets.TitledPanel;
import syrodor.widgets.event.SelectionListener;
import syrodor.widgets.event.ValueEvent;
import syrodor.widgets.event.WidgetException;
import syrodor.workbench.flasks.FlaskPanel2;
import syrodor.chemistry.Mixture;

import java.util.Vector;

import javax.swing.JComponent;

/**
 * Displays information about selected flasks.
 */
public class SolutionInfoPanel extends TitledPanel implements SelectionListener {
    
    /**
     * The SolutionPanels in the order they were added, without the separators.
     */
    private Vector components = new Vector();
    
    public SolutionInfoPanel() {
        super( Messages.get("Solution Info...") );		
    }
    
    public void addPanel( SolutionPanel panel ) {
        // A separator goes before every panel except the first.
        if ( components.size() > 0 )
            add( new SeparatorPanel() );
        components.addElement( panel );
        panel.setAlignmentX( JComponent.CENTER_ALIGNMENT );
        add( panel );
    }
    
    public void clearPanels() {
        // Works on a copy because removePanel removes entries from components during the loop.
        Vector panels = (Vector)components.clone();
        for ( int i = 0; i < panels.size(); i++ ) {
            removePanel( (SolutionPanel)panels.elementAt( i ) );
        }
    }
    
    public void removePanel( SolutionPanel component ) {
        components.removeElement( component );
        int index = 0;
        while ( index < getComponentCount() ) {
            if ( getComponent( index ) == component ) {
                // Removes the separator that directly follows the panel, if there is one; the
                // panel itself is removed after, so that index + 1 still points at that separator.
                if ( index + 1 < getComponentCount() && 
                    getComponent( index + 1 ) instanceof SeparatorPanel ) {
                    remove( index + 1 );
                }
                remove( index );
                break;
            }
            index++;
        }        
    }
    
    public int getPanelCount() {
        return components.size();
    }
    
    public SolutionPanel getPanel( int index ) {
        return (SolutionPanel)components.elementAt( index );
    }
    
    //--------------------------------------------------------------------------------
    // SelectionListener implementation
    //--------------------------------------------------------------------------------
    
    public void selectionCleared( ValueEvent e ) throws WidgetException {
        
    }
    
    public void selectionChanged( ValueEvent e ) {
        // only show info when exactly one flask is selected
        Object v = e.getValue();
        Mixture solution = null;
        
        if ( v instanceof Vector ) {
            Vector value = (Vector)v;
            // Anything other than a one-element Vector holding a FlaskPanel2 leaves solution null,
            // which clears every panel.
            if ( value.size() == 1 && value.elementAt( 0 ) instanceof FlaskPanel2 ) {
                solution = ((FlaskPanel2)value.elementAt( 0 )).getModel();
            }
        }
        
        for ( int i = 0; i < components.size(); i++ ) {
            SolutionPanel panel = getPanel( i );
            // Each panel is updated on its own, so an exception from one is printed and the rest
            // still get the mixture.
            try {
                panel.setSolution( solution );
            }
            catch ( Exception ex ) {
                // log, but do not bother the user
                System.err.println( ex );
            }
        }
        
        repaint();
    }
}
