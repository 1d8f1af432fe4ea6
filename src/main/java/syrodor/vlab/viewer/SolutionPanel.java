package syrodor.vlab.viewer;

import syrodor.chemistry.Mixture;
import syrodor.util.Assertions;
import syrodor.widgets.ToggleAction;

import java.awt.event.ActionEvent;
import java.util.Properties;

import javax.swing.JPanel;

/**
 * Base panel for showing mixtures.
 */
public class SolutionPanel extends JPanel {
    
    /**
     * Action that controls the enabling and disabling of the panel.
     */
    public ToggleAction enabledAction = new ToggleAction() {
        { 
            // The action starts selected, matching enabled = true.
            setSelected( true ); 
        }
        public void actionPerformed( ActionEvent e ) {
            // Toggling goes through setEnabled, so the action state and the display stay in step.
            SolutionPanel.this.setEnabled( !SolutionPanel.this.isEnabled() );
        }
    };

    /** Name of this item for configuration. */
    protected String name;
    
    /** True if panel enabled, false if disabled. */
    protected boolean enabled = true;
    
    /** Solution to show. */
    protected Mixture solution = null;

    /**
     * Configure this object using named properties in properties. Valid names are: name,
     * enabled. If a named property is not in the properties list, do nothing for that value.
     */
    public void configure( Properties properties) {
        // A name is required, because a missing "name" property fails the assertion in setName.
        setName( (String)properties.get( "name" ) );
        
        if ( properties.get( "enabled" ) != null )
            setEnabled( (new Boolean( (String)properties.get( "enabled" ) )).booleanValue() );
    }
    
    /** Sets the name under which this object shows up in the GUI. */
    public void setName( String name ) {
        Assertions.check( name != null );
        this.name = name;
        enabledAction.putValue( "Name", name );
    }
    
    /** Returns true if this item should be shown. */
    public boolean isEnabled() {
        // This flag replaces JComponent's enabled state, and setEnabled here does not call
        // JComponent.setEnabled.
        return enabled;
    }
    
    /** Changes the enabled state of this item. */
    public void setEnabled( boolean enabled ) {
        this.enabled = enabled;
        enabledAction.setSelected( enabled );
        // Reapplies the current solution so that overriding setSolution methods can redraw or
        // clear themselves for the new state.
        setSolution( solution );
    }
    
    /** Returns the solution to show. */
    public Mixture getSolution() {
        return solution;
    }
    
    /** Sets the contents of the chart from solution.  If solution is null, the chart will display
     * an empty set.
     */
    public void setSolution( Mixture solution ) {
        this.solution = solution;
        repaint();
    }
    
}
