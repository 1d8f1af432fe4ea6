/*
 * Combines phase radio buttons, a SolutionBarGraph and a ConcentrationViewer into one panel that
 * shows a mixture's species for one phase at a time. Each solution, enable state, unit switch and
 * phase change is pushed down to both child views so they stay in step. The two views are
 * registered as selection listeners of each other and of this panel, so a bar picked in one is
 * selected in the other and the whole panel repaints. configure reads properties that restrict
 * phases, set units and cutoffs, and hide species, looking each species up by its display symbol.
 */
package syrodor.vlab.viewer;

import syrodor.chemistry.Chemistry;
import syrodor.chemistry.Mixture;
import syrodor.chemistry.Species;
import syrodor.international.Messages;
import syrodor.util.Symbols;
import syrodor.widgets.event.SelectionListener;
import syrodor.widgets.event.ValueEvent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class SpeciesViewer extends SolutionPanel implements SelectionListener {
    private String molarityUnit = Messages.get("Molarity");
    private String gramsUnit = Messages.get("grams");
    private String molesUnit = Messages.get("moles");
    private String atmUnit = Messages.get("atm");

    private String solidCode = Messages.get("s");
    private String aqueousCode = Messages.get("aq");
    private String gasCode = Messages.get("g");
    
    /**
     * Phases allowed by configuration; a button is enabled only when its flag is true and a
     * mixture is shown on an enabled panel.
     */
    private boolean aqueousEnabled = true;
    private boolean solidEnabled = true;
    private boolean gasEnabled = true;
    
    private JRadioButton aqueousButton = new JRadioButton( Messages.get("Aqueous"), true );
    private JRadioButton solidButton = new JRadioButton( Messages.get("Solid"), false );
    private JRadioButton gasButton = new JRadioButton( Messages.get("Gas"), false );
    
    private SolutionBarGraph barGraph = new SolutionBarGraph();
    private ConcentrationViewer concentrationViewer = new ConcentrationViewer( this );


    public SpeciesViewer() {
        // Each phase button's listener holds its own phase code and hands it to both views. The
        // static accessors reach the private views from the anonymous class.
        aqueousButton.addActionListener( new ActionListener() {
            private String phase = "aq";
            
            public void actionPerformed( ActionEvent e ) {
                getBarGraph( SpeciesViewer.this ).setPhase( phase );
                getConcentrationViewer( SpeciesViewer.this ).setPhase( phase );
                repaint();
            }
            
        } );
        
        gasButton.addActionListener( new ActionListener() {
            private String phase = "g";
            
            public void actionPerformed( ActionEvent e ) {
                getBarGraph( SpeciesViewer.this ).setPhase( phase );
                getConcentrationViewer( SpeciesViewer.this ).setPhase( phase );
                repaint();
            }
            
        } );

        solidButton.addActionListener( new ActionListener() {
            private String phase = "s";
            
            public void actionPerformed( ActionEvent e ) {
                getBarGraph( SpeciesViewer.this ).setPhase( phase );
                getConcentrationViewer( SpeciesViewer.this ).setPhase( phase );
                repaint();
            }
            
        } );
        
        // Wires selection both ways: a pick in either view selects the same index in the other and
        // repaints this panel through selectionChanged.
        barGraph.addListener( this );
        barGraph.addListener( concentrationViewer );
        
        concentrationViewer.addListener( this );
        concentrationViewer.addListener( barGraph );
        
        ButtonGroup phaseButtonGroup = new ButtonGroup();
        phaseButtonGroup.add( aqueousButton );
        phaseButtonGroup.add( solidButton );
        phaseButtonGroup.add( gasButton );
        // Aqueous is the phase selected at start, which matches the setPhase calls below.
        phaseButtonGroup.setSelected( aqueousButton.getModel(), true );

        // Tab focus cycles aqueous, solid, gas, and then back to aqueous.
        aqueousButton.setNextFocusableComponent( solidButton );
        solidButton.setNextFocusableComponent( gasButton );
        gasButton.setNextFocusableComponent( aqueousButton );
        
        // The views need a phase before any mixture reaches them, because their setSolution reads
        // it.
        barGraph.setPhase( "aq" );
        concentrationViewer.setPhase( "aq" );


        // Layout aqueous, solid, gas buttons and both graphs.
        GridBagLayout grid = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();

        setLayout( grid );
    
        // Row 0 holds the three buttons placed left to right by RELATIVE; only the solid button
        // gets horizontal weight, so it takes the extra width and stays centred between the other
        // two.
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.fill = GridBagConstraints.NONE;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weighty = 0f;
        constraints.insets = new Insets(0, 0, 0, 0);

        aqueousButton.setBorder( BorderFactory.createEmptyBorder( 0, 4, 4, 0 ) );
        grid.setConstraints( aqueousButton, constraints );
        add( aqueousButton );

        constraints.weightx = 1.0f;
        constraints.anchor = GridBagConstraints.CENTER;
        solidButton.setBorder( BorderFactory.createEmptyBorder( 0, 4, 4, 0 ) );
        grid.setConstraints( solidButton, constraints );
        add( solidButton );

        constraints.weightx = 0f;
        constraints.anchor = GridBagConstraints.EAST;
        gasButton.setBorder( BorderFactory.createEmptyBorder( 0, 4, 4, 0 ) );
        grid.setConstraints( gasButton, constraints );
        add( gasButton );

        // Rows 1 and 2 span the full width and share the extra height equally, each with weighty
        // 0.5.
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.weightx = 1.0f;
        constraints.weighty = 0.5f;
        constraints.insets = new Insets( 0, 0, 0, 0 );
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        // the bar chart grows with the panel
        grid.setConstraints( barGraph, constraints );
        add( barGraph );

        constraints.gridy = 2;
        // The concentration view reuses the bar graph's constraints and only adds a 3-pixel top
        // gap.
        constraints.insets = new Insets( 3, 0, 0, 0 );
        grid.setConstraints( concentrationViewer, constraints );
        add( concentrationViewer );
    }
   

    public void configure( Properties properties ) {
        super.configure( properties );  // name, enabled
    
        // Each phase flag changes only when its property is present; the value is parsed with
        // Boolean, so any text other than "true" (in any case) disables that phase.
        if ( properties.get( "aqEnabled" ) != null )
            aqueousEnabled = new Boolean( (String)properties.get( "aqEnabled" ) ).booleanValue();

        if ( properties.get( "sEnabled" ) != null )
            solidEnabled = new Boolean( (String)properties.get( "sEnabled" ) ).booleanValue();

        if ( properties.get( "gEnabled" ) != null )
            gasEnabled = new Boolean( (String)properties.get( "gEnabled" ) ).booleanValue();

        aqueousButton.setEnabled( aqueousEnabled );
        solidButton.setEnabled( solidEnabled );
        gasButton.setEnabled( gasEnabled );

        JRadioButton selectedButton = null;
        String selectedPhase = null;
        
        // If aqueous is allowed, the default aqueous selection stays. Otherwise solid is selected
        // before gas, and if neither is allowed the selection is left as it is.
        if ( aqueousEnabled )
            ;
        else {
            if ( solidEnabled ) {
                selectedPhase = "s";
                selectedButton = solidButton;
            }
            else if ( gasEnabled ) {
                selectedPhase = "g";
                selectedButton = gasButton;
            }
        }

        if ( selectedButton != null ) {
            selectedButton.setSelected( true );
            concentrationViewer.setPhase( selectedPhase );
            barGraph.setPhase( selectedPhase );
        }

        // The property value is localized before use, so it has to be a Messages key such as
        // "Molarity" or "grams". Without it, only the bar graph gets molarity.
        if ( properties.get( "aqUnits" ) != null ) {
            String units = (String)properties.get( "aqUnits" );
            concentrationViewer.setUnits( Messages.get(units) );
            barGraph.setUnits( Messages.get(units) );
        }
        else {
            barGraph.setUnits( molarityUnit );  // default units
        }

        if ( properties.get( "unitsToggleEnabled" ) != null ) {
            Boolean enabled = new Boolean( (String)properties.get( "unitsToggleEnabled" ) );
            concentrationViewer.setUnitsToggleEnabled( enabled );
        }

        // A value that does not parse as a double is ignored, and the earlier cutoff stays in
        // place.
        if ( properties.get( "defaultCutoff" ) != null ) try {
            double cutoff = Double.valueOf( (String)properties.get( "defaultCutoff" ) ).doubleValue();
            barGraph.setCutoff( cutoff );
            concentrationViewer.setCutoff( cutoff );
        } 
        catch ( Exception ex ) {}
        
        if ( properties.get( "speciesCutoffs" ) != null ) {
            // Parses "symbol cutoff" pairs. For "Na+ 1e-5 Cl- 1e-6", the first pass takes "Na+"
            // and "1e-5" and leaves "Cl- 1e-6"; the second finds no further space, so the quantity
            // runs to the end and input becomes empty. A trailing symbol with no cutoff ends the
            // loop.
            String input = (String)properties.get( "speciesCutoffs" );
            Hashtable cutoffs = new Hashtable();
            
            // pairs of "symbol cutoff" separated by spaces
            while ( input.length() > 0 ) {
                int space = input.indexOf(" ");
                if ( space == -1 )
                    break;
                String symbol = input.substring( 0, space );
                String temp = input.substring( space + 1 );
                space = temp.indexOf(" ");
                if ( space == -1 && temp.length() == 0 )
                    break;
                if ( space == -1 )
                    space = temp.length();
                String quantity = temp.substring( 0, space );
                
                // lookup species, tough one ...
                try {
                    // A cutoff that is not a number throws here, and that pair is skipped by the
                    // empty catch below.
                    Double cutoff = Double.valueOf(quantity);

                    Enumeration species = Chemistry.getInstance().getAllSpecies();
                    while ( species.hasMoreElements() ) {
                        Species specie = (Species)species.nextElement();
                        
                        // The first species whose display symbol equals the token gets the cutoff;
                        // a symbol that matches no species adds nothing.
                        if ( Symbols.toDisplayName( specie.getSymbol() ).equals( symbol ) ) {
                            cutoffs.put( specie, cutoff );
                            break;
                        }
                    }
                }
                catch ( Exception e ) {}
                
                if ( space == temp.length() )
                    input = "";
                else
                    input = temp.substring( space + 1 );
            } 
            
            // The same table is given to both views so their cutoffs agree.
            barGraph.setSpeciesCutoffs( cutoffs );
            concentrationViewer.setSpeciesCutoffs( cutoffs );
        }
        
        if ( properties.get( "invisibleSpecies" ) != null ) {
            String input = (String)properties.get( "invisibleSpecies" );
            Vector invisibleSpecies = new Vector();
            
            // Space-separated display symbols; the last token runs to the end of the string, and
            // symbols that match no species are dropped.
            while ( input.length() > 0 ) {
                
                int space = input.indexOf(" ");
                if ( space == -1 )
                    space = input.length();
                String symbol = input.substring( 0, space );
                
                // lookup species
                Enumeration species = Chemistry.getInstance().getAllSpecies();
                while ( species.hasMoreElements() ) {
                    Species specie = (Species)species.nextElement();
                    
                    if ( Symbols.toDisplayName( specie.getSymbol() ).equals( symbol ) ) {
                        invisibleSpecies.addElement( specie );
                        break;
                    }
                }
                
                if ( space == input.length() )
                    input = "";
                else
                    input = input.substring( space + 1 );
            }        
            
            barGraph.setInvisibleSpecies( invisibleSpecies );
            concentrationViewer.setInvisibleSpecies( invisibleSpecies );
        }
    }

    public void setEnabled( boolean enabled ) {
        // super.setEnabled already calls the overridden setSolution. The children's setEnabled
        // then re-apply their own stored mixture with their new state.
        super.setEnabled( enabled );
        barGraph.setEnabled( enabled );
        concentrationViewer.setEnabled( enabled );
        
        // Phase buttons stay disabled while no mixture is shown.
        boolean buttonsEnabled = getSolution() != null && enabled;
        aqueousButton.setEnabled( buttonsEnabled && aqueousEnabled );
        solidButton.setEnabled( buttonsEnabled && solidEnabled );
        gasButton.setEnabled( buttonsEnabled && gasEnabled );
    }
    

    public void setSolution( Mixture solution ) {
        super.setSolution( solution );
        
        barGraph.setSolution( solution );
        concentrationViewer.setSolution( solution );

        // Buttons follow both the mixture and this panel's enabled flag, each still limited by its
        // configured phase flag.
        boolean enabled = solution != null && this.enabled;
        aqueousButton.setEnabled( enabled && aqueousEnabled );
        solidButton.setEnabled( enabled && solidEnabled );
        gasButton.setEnabled( enabled && gasEnabled );
    }
    

    /**
     * Both views move to the next unit after units, so they keep showing the same units.
     */
    public void updateUnits( Mixture solution, String units ) {
        barGraph.updateUnits( solution, units );
        concentrationViewer.updateUnits( solution, units );
    }
    
    
    //-----------------------------------------------------------------------------------
    // Listeners - pass events up to listeners
    //-----------------------------------------------------------------------------------

    public void selectionCleared( ValueEvent e ) {
    }


    public void selectionChanged( ValueEvent e ) {
        // Keeps this panel in step after a pick in either view.
        repaint();
    }
   

    static SolutionBarGraph getBarGraph( SpeciesViewer speciesViewer ) {
        return speciesViewer.barGraph;
    }
    
    static ConcentrationViewer getConcentrationViewer( SpeciesViewer speciesViewer ) {
        return speciesViewer.concentrationViewer;
    }
    
}
