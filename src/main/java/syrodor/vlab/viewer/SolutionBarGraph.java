/*
 * Turns a mixture's species into log10 bar heights on a HistogramPanel, with one bar per shown
 * species of the chosen phase, in the units chosen by setUnits. setSolution does the work: it
 * filters species by visibility and phase, applies a default or per-species cutoff, then either
 * updates the bars in place for the same mixture or replaces them for a new one. setPhase and
 * setUnits have to be called before a non-null solution is shown, since setSolution reads both.
 * Bar picks made on the histogram are re-sent to registered listeners with this panel as source,
 * and index picks from elsewhere are pushed into the histogram.
 */
package syrodor.vlab.viewer;

import syrodor.chemistry.Component;
import syrodor.chemistry.Mixture;
import syrodor.international.Messages;
import syrodor.widgets.HistogramPanel;
import syrodor.widgets.event.SelectionListener;
import syrodor.widgets.event.ValueEvent;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Displays the concentration or quantity of species in solution as bars.  The logarithm of the value
 * of the units selected by <code>setUnits()</code> is shown.
 */
public class SolutionBarGraph extends SolutionPanel implements SelectionListener {

    /**
     * Localized unit names; setSolution matches units against these with equals, so a units string
     * that matches none of them yields no bars at all.
     */
    private String molarityUnit = Messages.get("Molarity");
    private String gramsUnit = Messages.get("grams");
    private String molesUnit = Messages.get("moles");
    private String atmUnit = Messages.get("atm");

    /**
     * SelectionListeners told about bar picks, in the order they were added.
     */
    private Vector listeners = new Vector();

    /** Species concentrations less than this value are plotted as negative infinity */
    protected double defaultCutoff = 1.0e-20;

    /** Cutoffs for single species, keyed by species */
    protected Hashtable speciesCutoffs;

    /** Species that are not shown */
    protected Hashtable invisibleSpecies;
    
    /** Code for phase of species to be shown. */
    private String phase;
    
    /**
     * Draws the bars; its values Vector holds one entry per shown species, in the mixture's
     * species order.
     */
    private HistogramPanel barGraph = new HistogramPanel();
    private String units;

    public SolutionBarGraph() {
        setBorder( BorderFactory.createCompoundBorder(
            BorderFactory.createLineBorder( MetalLookAndFeel.getControlShadow() ),
            BorderFactory.createEmptyBorder( 3, 3, 3, 3 ) ) );
        
        setBackground( Color.white );
            
        setLayout( new BoxLayout( this, BoxLayout.Y_AXIS ) );
        add( barGraph );
        
        barGraph.addSelectionListener( this );
    }
    
    public void setUnits( String unitName ) {
        units = unitName;
        
        // For example, molarity units give the title "log( Molarity )", because every bar is a
        // base-10 logarithm.
        barGraph.setTitle( "log( " + unitName + " )" );
    }

    
    /**
     * Sets the contents of the chart from solution.  If solution is null, the chart will display
     * an empty set.
     */
    public void setSolution( Mixture solution ) {
        // A null mixture, a disabled panel or the solid phase all fall through to the empty graph
        // below, and the mixture is still stored.
        if ( solution != null && isEnabled() && !phase.equals("s") ) {  // solids are not graphed
            Vector values = new Vector();

            for ( int i = 0; i < solution.getSpeciesCount(); i++ ) {
                Component component = solution.getSpecies( i );
                // A null table means no species are hidden.
                if ( invisibleSpecies != null && invisibleSpecies.containsKey( component.getSpecies() ) )
                    continue;

                // don't show if not selected (not in selected phase)
                if ( !component.getSpecies().getPhase().equals( phase ) )
                    continue;

                // don't show species that are too small to see or amounts we can't deal with
                if ( units.equals( molarityUnit ) ) {
                    // Molarity bars use the concentration directly.
                    double quantity = component.getConcentration();
                    // A per-species entry in speciesCutoffs overrides the default; species without
                    // an entry use defaultCutoff.
                    double cutoff = defaultCutoff;

                    if ( speciesCutoffs != null ) {
                        syrodor.chemistry.Species species = component.getSpecies();
                        Double specieCutoff = (Double)speciesCutoffs.get( species );
                        if ( specieCutoff != null ) 
                            cutoff = specieCutoff.doubleValue();
                    }

                    // Below the cutoff the bar gets negative infinity rather than a very small
                    // logarithm.
                    if ( component.getConcentration() < cutoff )
                        values.addElement( new Double( Double.NEGATIVE_INFINITY ) );
                    else {
                        // Base-10 logarithm by change of base: 1.0e-3 M gives -3.
                        double value = Math.log( quantity ) / Math.log( 10.0 );
                        values.addElement( new Double( value ) );
                    }
                }
                else if ( units.equals( gramsUnit ) ) {
                    // Grams come from moles times molar mass: 0.5 mol at 58.44 g/mol is 29.22 g,
                    // which plots as about 1.47.
                    double quantity = component.getMoles() * component.getSpecies().getMolarMass();
                    double cutoff = defaultCutoff;

                    if ( speciesCutoffs != null ) {
                        syrodor.chemistry.Species species = component.getSpecies();
                        Double specieCutoff = (Double)speciesCutoffs.get( species );
                        if ( specieCutoff != null ) 
                            cutoff = specieCutoff.doubleValue();
                    }

                    // As in the other branches, the cutoff is tested against the concentration,
                    // not against the gram amount.
                    if ( component.getConcentration() < cutoff )
                        values.addElement( new Double( Double.NEGATIVE_INFINITY ) );
                    else {
                        double value = Math.log( quantity ) / Math.log( 10.0 );
                        values.addElement( new Double( value ) );
                    }
                }
                else if ( units.equals( molesUnit ) ) {
                    // Moles bars plot log10 of the amount in moles.
                    double quantity = component.getMoles();
                    double cutoff = defaultCutoff;

                    if ( speciesCutoffs != null ) {
                        syrodor.chemistry.Species species = component.getSpecies();
                        Double specieCutoff = (Double)speciesCutoffs.get( species );
                        if ( specieCutoff != null ) 
                            cutoff = specieCutoff.doubleValue();
                    }

                    if ( component.getConcentration() < cutoff )
                        values.addElement( new Double( Double.NEGATIVE_INFINITY ) );
                    else {
                        double value = Math.log( quantity ) / Math.log( 10.0 );
                        values.addElement( new Double( value ) );
                    }
                }
            }

            // same solution: update the values in place, otherwise replace them
            if ( solution == getSolution() )
                barGraph.updateValues( values );
            else
                barGraph.setValues( values );
        }
        else {
            // clear out graph
            barGraph.setValues( new Vector() );
        }

        // stash solution and repaint
        super.setSolution( solution );
    }
    
    /**
     * Takes the current units and moves to the next one in the cycle molarity, grams, moles, then
     * molarity again, redrawing the given mixture. Units outside that cycle leave everything
     * unchanged.
     */
    public void updateUnits( Mixture solution, String units ) {
        if ( units.equals( molarityUnit ) ) {
            setUnits( gramsUnit );
            setSolution( solution );
        }
        else if ( units.equals( gramsUnit ) ) {
            setUnits( molesUnit );
            setSolution( solution );
        }
        else if ( units.equals( molesUnit ) ) {
            setUnits( molarityUnit );
            setSolution( solution );
        }
    }

    /**
     * Clearing the stored solution first makes setSolution treat the mixture as new. It then calls
     * setValues instead of updateValues, because a different phase gives a different set of bars.
     */
    public void setPhase( String phase ) {
        this.phase = phase;
        Mixture s = solution;
        solution = null;
        setSolution( s );
    }

    //-----------------------------------------------------------------------------------
    // Listeners - pass events up to listeners
    //-----------------------------------------------------------------------------------

    public void selectionCleared( ValueEvent e ) {
    }

    /**
     * Picks made on the internal histogram are re-sent with this panel as source. Any other source
     * is expected to carry an Integer bar index to select here.
     */
    public void selectionChanged( ValueEvent e ) {
        if ( e.getSource() == barGraph  ) {
            ValueEvent event = new ValueEvent( this, e.getValue() );
            
            for ( int i = 0; i < listeners.size(); i++ ) {
                ((SelectionListener)listeners.elementAt( i )).selectionChanged( event );
            }
        }
        else  {
            int value = ((Integer)e.getValue()).intValue();
            barGraph.setSelectedIndex( value );
        }
    }
   

    // The methods below are used for Properties configuration of the panel.

    /** Sets a minimum concentration to show.  Default is 1E-20 molar. */
    public void setCutoff( double cutoff ) {
        // Takes effect on the next setSolution; nothing is redrawn here.
        defaultCutoff = cutoff;
    }

    /**
     * The table is kept as given, keyed by Species.
     */
    public void setSpeciesCutoffs( Hashtable cutoffs ) {
        speciesCutoffs = cutoffs;
    }

    public void setInvisibleSpecies( Vector species ) {
        // Replaces any earlier set. Each species is stored as its own key so that setSolution can
        // test membership with containsKey.
        invisibleSpecies = new Hashtable();

        for ( int i = 0; i < species.size(); i++ ) {
            invisibleSpecies.put( species.elementAt( i ), species.elementAt( i ) );
        }
    }


    /**
     * The same listener added twice is notified twice.
     */
    public void addListener( SelectionListener listener ) {
        listeners.addElement( listener );
    }

}
