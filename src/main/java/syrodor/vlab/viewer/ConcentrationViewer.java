package syrodor.vlab.viewer;

import syrodor.chemistry.Component;
import syrodor.chemistry.Mixture;
import syrodor.international.Messages;
import syrodor.widgets.ThemedLabelUI;
import syrodor.widgets.event.SelectionListener;
import syrodor.widgets.event.ValueEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Lists the species of the current phase with their value in the current units. Rows follow the
 * filter and the order of SolutionBarGraph.setSolution, so row i is bar i and selections are
 * exchanged with the bar graph as Integer indices. Solids, which the bar graph leaves out, are
 * listed here.
 */
public class ConcentrationViewer extends SolutionPanel implements SelectionListener {
    private String molarityUnit = Messages.get("Molarity");
    private String gramsUnit = Messages.get("grams");
    private String molesUnit = Messages.get("moles");

    private Vector listeners = new Vector();

    /** Values of species whose concentration is below their cutoff show as "~0", as on the bars. */
    private double defaultCutoff = 1.0e-20;
    private Hashtable speciesCutoffs;
    private Vector invisibleSpecies = new Vector();

    private String phase;
    private String units = molarityUnit;
    private SpeciesViewer owner;

    private DefaultTableModel rows = new DefaultTableModel( new Object[] {
            Messages.get("Species"), Messages.get("Value"), Messages.get("Units") }, 0 ) {
        public boolean isCellEditable( int row, int column ) {
            return false;
        }
    };
    private JTable table = new JTable( rows );
    private JButton unitsButton = new JButton( units );

    /** True while rows or the selection are set from here or from the bar graph: nothing is fired. */
    private boolean updating = false;

    /**
     * Two decimals with an exponent, e.g. 0.000123 shows as "1.23E-4".
     */
    private static DecimalFormat format = new DecimalFormat( "0.00E0" );

    /**
     * The units button asks the owner to move both views on to the next units.
     */
    public ConcentrationViewer( SpeciesViewer owner ) {
        this.owner = owner;
        setBorder( BorderFactory.createLineBorder( MetalLookAndFeel.getControlShadow() ) );
        setBackground( Color.white );
        setLayout( new BorderLayout() );

        table.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        table.setPreferredScrollableViewportSize( new Dimension( 150, 60 ) );
        // symbols carry <sub> and <sup> tags, which ThemedLabelUI draws
        table.getColumnModel().getColumn( 0 ).setCellRenderer( new DefaultTableCellRenderer() {
            public void updateUI() {
                setUI( new ThemedLabelUI() );
            }
        } );
        table.getSelectionModel().addListSelectionListener( new ListSelectionListener() {
            public void valueChanged( ListSelectionEvent e ) {
                // Only the settled selection is sent, once per user change.
                if ( updating || e.getValueIsAdjusting() )
                    return;
                // getSelectedRow is -1 when the selection is cleared, and that -1 is sent as the
                // index.
                ValueEvent event = new ValueEvent( ConcentrationViewer.this, new Integer( table.getSelectedRow() ) );
                for ( int i = 0; i < listeners.size(); i++ )
                    ((SelectionListener)listeners.elementAt( i )).selectionChanged( event );
            }
        } );
        add( new JScrollPane( table ), BorderLayout.CENTER );

        unitsButton.setToolTipText( Messages.get("Change units") );
        unitsButton.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                ConcentrationViewer.this.owner.updateUnits( getSolution(), units );
            }
        } );
        add( unitsButton, BorderLayout.SOUTH );
    }

    /**
     * Fills the rows from solution. For the same solution the selected row stays, as the bar graph
     * keeps its selected bar; a new solution clears it.
     */
    public void setSolution( Mixture solution ) {
        Vector data = new Vector();

        // A null solution or a disabled viewer leaves the table empty.
        if ( solution != null && isEnabled() ) {
            for ( int i = 0; i < solution.getSpeciesCount(); i++ ) {
                Component component = solution.getSpecies( i );
                // Until setPhase is called, phase is null and no species matches it, so no rows
                // are shown.
                if ( invisibleSpecies.contains( component.getSpecies() )
                        || !component.getSpecies().getPhase().equals( phase ) )
                    continue;
                String value = valueText( component );
                if ( value == null )
                    continue;

                Vector row = new Vector();
                row.addElement( component.getSpecies().getSymbol() );
                row.addElement( value );
                row.addElement( units );
                data.addElement( row );
            }
        }

        // Read before super.setSolution, while getSolution still returns the previous solution.
        // The row index is kept, not the species, so a row that shifts keeps its index.
        int selected = ( solution == getSolution() ) ? table.getSelectedRow() : -1;
        // Clearing the rows also clears the table selection; without this flag that would send -1
        // to the listeners.
        updating = true;
        // Rows are rebuilt from scratch on every call, so the values and units column always match
        // the current units.
        rows.setRowCount( 0 );
        for ( int i = 0; i < data.size(); i++ )
            rows.addRow( (Vector)data.elementAt( i ) );
        select( selected );
        updating = false;

        super.setSolution( solution );
    }

    /**
     * The value in the current units, formatted; "~0" below the species' cutoff, and null for
     * units the bar graph doesn't graph either.
     */
    private String valueText( Component component ) {
        double value;
        if ( units.equals( molarityUnit ) )
            value = component.getConcentration();
        else if ( units.equals( gramsUnit ) )
            value = component.getMoles() * component.getSpecies().getMolarMass();
        else if ( units.equals( molesUnit ) )
            value = component.getMoles();
        else
            return null;

        double cutoff = defaultCutoff;
        // Cutoffs are keyed by the species object and hold Doubles; a species without an entry
        // uses defaultCutoff.
        if ( speciesCutoffs != null && speciesCutoffs.get( component.getSpecies() ) != null )
            cutoff = ((Double)speciesCutoffs.get( component.getSpecies() )).doubleValue();

        // the bar graph compares the concentration with the cutoff, whatever the units
        return component.getConcentration() < cutoff ? "~0" : format.format( value );
    }

    /**
     * Any index outside the rows, such as -1, clears the selection instead of throwing.
     */
    private void select( int index ) {
        if ( index >= 0 && index < rows.getRowCount() )
            table.setRowSelectionInterval( index, index );
        else
            table.clearSelection();
    }

    public void setUnits( String unitName ) {
        units = unitName;
        unitsButton.setText( unitName );
        // Same solution as before, so the selected row stays.
        setSolution( solution );
    }

    /**
     * Moves from units to the next units in the cycle molarity, grams, moles, molarity, as
     * SolutionBarGraph.updateUnits does.
     */
    public void updateUnits( Mixture solution, String units ) {
        // Units outside the cycle leave the units and the rows as they are.
        if ( units.equals( molarityUnit ) )
            setUnits( gramsUnit );
        else if ( units.equals( gramsUnit ) )
            setUnits( molesUnit );
        else if ( units.equals( molesUnit ) )
            setUnits( molarityUnit );
        else
            return;
        // setUnits has already refilled the rows with the stored solution; a different solution
        // here clears the selection.
        setSolution( solution );
    }

    /**
     * A new phase shows other species, so the selection is cleared, as on the bar graph.
     */
    public void setPhase( String phase ) {
        this.phase = phase;
        // The stored solution is nulled so that setSolution treats it as new and clears the
        // selection.
        Mixture s = solution;
        solution = null;
        setSolution( s );
    }

    public void setUnitsToggleEnabled( Boolean enabled ) {
        unitsButton.setEnabled( enabled.booleanValue() );
    }

    public void setCutoff( double cutoff ) {
        defaultCutoff = cutoff;
    }

    public void setSpeciesCutoffs( Hashtable cutoffs ) {
        speciesCutoffs = cutoffs;
    }

    public void setInvisibleSpecies( Vector species ) {
        // The vector is kept, not copied; contains matches species by equals.
        invisibleSpecies = species;
    }

    public void addListener( SelectionListener listener ) {
        listeners.addElement( listener );
    }

    public void selectionCleared( ValueEvent e ) {
    }

    /**
     * Mirrors the bar graph's selection: the value is the Integer index of the bar, -1 for none.
     */
    public void selectionChanged( ValueEvent e ) {
        updating = true;
        // Set while updating, so mirroring the bar graph's choice does not echo it back to the
        // listeners.
        select( ((Integer)e.getValue()).intValue() );
        updating = false;
    }

}
