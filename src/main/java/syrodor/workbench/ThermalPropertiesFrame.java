/*
 * Internal frame that shows a Mixture's temperature in degrees Celsius and lets the user set a new
 * one and toggle insulation. The constructor registers the frame as a listener on the mixture, so
 * solutionChanged refreshes the shown temperature while the frame is open, and a closed handler
 * unregisters it. Ok or Enter in the field runs applyChanges, which writes the insulation flag,
 * clamps any entered Celsius value, converts it to kelvin and closes; if anything in that block
 * throws, the system beeps and the frame stays open. Cancel or Escape closes without writing
 * anything.
 */
package syrodor.workbench;

import syrodor.chemistry.Mixture;
import syrodor.chemistry.event.SolutionEvent;
import syrodor.chemistry.event.SolutionListener;
import syrodor.international.Messages;
import syrodor.util.Symbols;
import syrodor.widgets.Icons;
import syrodor.widgets.StackedInternalFrame;
import syrodor.widgets.ThemedLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class ThermalPropertiesFrame extends StackedInternalFrame implements SolutionListener {
	private JButton okButton;
	private JButton cancelButton;
	
	private ThemedLabel temperatureLabel;
	private JTextField temperatureField;
	
	private ThemedLabel imageLabel;
	private JCheckBox insulatedBox;
	
	private Mixture solution;
	
	
	
	public ThermalPropertiesFrame(Mixture solution){
		super(Messages.translate("Thermal Properties"));
		this.solution=solution;
		// Paired with the removal in the closed handler at the end of the constructor; without it
		// the mixture would keep notifying a disposed frame.
		this.solution.addListener(this);
		
		Dimension preferredSize;
		// title label
		ThemedLabel titleLabel=new ThemedLabel(Messages.translate("Solution:"));
		titleLabel.setForeground(Color.black);
		
		
		ThemedLabel solutionLabel=new ThemedLabel(this.solution.getName());
		preferredSize=solutionLabel.getPreferredSize();
		// Width is fixed at 120 and only the height is kept, so names of different lengths do not
		// resize the column.
		solutionLabel.setPreferredSize(new Dimension(120,preferredSize.height));
		
		
		ThemedLabel caption=new ThemedLabel(Messages.translate("Temperature:"));
		caption.setForeground(Color.black);
		
		// Kelvin to Celsius, then the int cast truncates toward zero at two decimals: 25.009
		// becomes 2500.9, then 2500, then 25.0.
		double temperature=this.solution.getTemperature()-273.15;
		int intTemperature=(int)(temperature*100);
		
		temperature=intTemperature;
		temperature=temperature/100;
		
		String displayTemperature=Double.toString(temperature)+' '+Symbols.DEGREE+'C';
		temperatureLabel=new ThemedLabel(displayTemperature);
		
		
		ThemedLabel promptLabel=new ThemedLabel(Messages.translate("Set the temperature to:"));
		promptLabel.setForeground(Color.black);
		
		
		temperatureField=new JTextField(7);
		temperatureField.setRequestFocusEnabled(true);
		temperatureField.addKeyListener(
			new KeyAdapter(){
				public void keyPressed(KeyEvent e){
					if(e.getKeyCode()==KeyEvent.VK_ENTER){
						applyChanges();
					}else if(e.getKeyCode()==KeyEvent.VK_ESCAPE){
						closeDialog();
					}
				}
			}
		);
		
		
		
		// Unit suffix shown beside the input field; the field itself takes Celsius.
		ThemedLabel unitLabel=new ThemedLabel(new String(" "+Symbols.DEGREE+'C'));
		
		
		imageLabel=new ThemedLabel(
			Icons.loadImageIcon("images/thermal.gif")
		);
		
		
		
		// Starts checked or unchecked according to the mixture's current insulation state.
		insulatedBox=new JCheckBox(
			Messages.translate("Insulated from surroundings"),
			this.solution.isIsolated()
		);
		
		cancelButton=new JButton(Messages.translate("Cancel"));
		cancelButton.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent e){
					closeDialog();
				}
			}
		);
		
		okButton=new JButton(Messages.translate("Ok"));
		okButton.setPreferredSize(cancelButton.getPreferredSize());
		okButton.setMaximumSize(cancelButton.getMaximumSize());
		
		// Enter anywhere in the frame presses Ok.
		getRootPane().setDefaultButton(okButton);
		okButton.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent e){
					applyChanges();
				}
			}
		);
		
		
	
		JPanel pane=new JPanel();
		pane.setBorder(BorderFactory.createEmptyBorder(12,12,11,11));
		
		GridBagLayout layout=new GridBagLayout();
		GridBagConstraints constraints=new GridBagConstraints();
		pane.setLayout(layout);
		
		
		// Shared insets: labels flush left, values indented 5 pixels from their captions.
		Insets alignedInsets=new Insets(0,0,0,0);
		Insets indentedInsets=new Insets(0,5,0,0);
		
		// row 0
		constraints.gridy=0;
		constraints.gridx=GridBagConstraints.RELATIVE;
		constraints.fill=GridBagConstraints.NONE;// default
		constraints.weightx=0;
		constraints.weighty=0;
		constraints.insets=new Insets(0,0,0,10);
		// The image spans rows 0 to 3, and the 10-pixel right inset separates it from the text
		// beside it.
		constraints.gridheight=4;
		
		constraints.anchor=GridBagConstraints.CENTER;
		layout.setConstraints(imageLabel,constraints);
		pane.add(imageLabel);
		
		
		// Reset so the remaining cells are each one row tall.
		constraints.gridheight=1;
		
		constraints.anchor=GridBagConstraints.WEST;
		constraints.insets=alignedInsets;
		layout.setConstraints(titleLabel,constraints);
		pane.add(titleLabel);
		
		constraints.gridwidth=GridBagConstraints.REMAINDER;
		constraints.insets=indentedInsets;
		layout.setConstraints(solutionLabel,constraints);
		pane.add(solutionLabel);
		
		
		// row 1
		constraints.gridy=1;
		
		constraints.gridwidth=1;// single cell
		constraints.insets=alignedInsets;
		layout.setConstraints(caption,constraints);
		pane.add(caption);
		
		
		constraints.gridwidth=GridBagConstraints.REMAINDER;// remainder
		constraints.insets=indentedInsets;
		layout.setConstraints(temperatureLabel,constraints);
		pane.add(temperatureLabel);
		
		
		// row 2
		constraints.gridy=2;
		
		// The prompt spans two cells; the field then takes the next-to-last cell (RELATIVE) and
		// the unit label the rest of the row.
		constraints.gridwidth=2;// two cells
		constraints.insets=new Insets(5,0,0,0);
		layout.setConstraints(promptLabel,constraints);
		pane.add(promptLabel);
		
		
		constraints.fill=GridBagConstraints.HORIZONTAL;
		constraints.gridwidth=GridBagConstraints.RELATIVE;// relative
		constraints.insets=new Insets(5,5,0,0);
		layout.setConstraints(temperatureField,constraints);
		pane.add(temperatureField);
		
		
		constraints.gridy=2;
		constraints.gridwidth=GridBagConstraints.REMAINDER;// remainder
		constraints.insets=alignedInsets;
		layout.setConstraints(unitLabel,constraints);
		pane.add(unitLabel);
		
		
		// row 3
		constraints.gridy=3;
		
		// Fill is reset so the checkbox keeps its preferred width; gridwidth is still REMAINDER
		// from the unit label.
		constraints.fill=GridBagConstraints.NONE;// default
		constraints.insets=alignedInsets;
		layout.setConstraints(insulatedBox,constraints);
		pane.add(insulatedBox);
		
		// row 4
		JPanel buttonPanel=new JPanel();
		// The glue pushes both buttons to the right edge, and the strut keeps 5 pixels between
		// them.
		buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.X_AXIS));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(okButton);
		buttonPanel.add(Box.createHorizontalStrut(5));
		buttonPanel.add(cancelButton);
		
		constraints.gridy=4;
		
		// gridwidth is still REMAINDER, so the button panel spans the row and is anchored east
		// under the text.
		constraints.anchor=GridBagConstraints.EAST;
		constraints.insets=new Insets(17,0,0,0);
		layout.setConstraints(buttonPanel,constraints);
		pane.add(buttonPanel);
		
		
		// enable key navigation of buttons
		temperatureField.setNextFocusableComponent(insulatedBox);
		insulatedBox.setNextFocusableComponent(okButton);
		okButton.setNextFocusableComponent(cancelButton);
		cancelButton.setNextFocusableComponent(temperatureField);
		
		setContentPane(pane);
		setSize(getPreferredSize());
		// Self-removing, so the field takes focus on the first activation only.
		addInternalFrameListener(
			new InternalFrameAdapter(){
				public void internalFrameActivated(InternalFrameEvent e){
					temperatureField.requestFocus();
					removeInternalFrameListener(this);
				}
			}
		);
		addInternalFrameListener(
			new InternalFrameAdapter(){
				public void internalFrameClosed(InternalFrameEvent e){
					solution.removeListener(ThermalPropertiesFrame.this);
				}
			}
		);
	}
	
	// SolutionListener interface
	public void solutionChanged(SolutionEvent e){
		String displayTemperature;
		double temperature;
		int intTemperature;
			
		// Same truncation as in the constructor, reread from the mixture on every event whatever
		// the event carries.
		intTemperature=(int)((solution.getTemperature()-273.15)*100);
		temperature=intTemperature;
		temperature=temperature/100;
		
		displayTemperature=Double.toString(temperature)+' '+Symbols.DEGREE+'C';
		temperatureLabel.setText(displayTemperature);
	}
	
	private void applyChanges(){
		try{
			// The insulation flag is written before the text is parsed, so it stays applied even
			// when parsing then fails.
			String field=temperatureField.getText();
			
			//	insulated
			solution.setIsolated(insulatedBox.isSelected());
			// temp
			if(field.length()>0){
				// Double.valueOf throws NumberFormatException on text that is not a number, which
				// jumps to the catch below.
				double temperature=Double.valueOf(field).doubleValue();
				
				// Clamps the Celsius entry, -5 becoming 0.1 and 150 becoming 99.99; adding 273.15
				// below converts to kelvin, so 25 becomes 298.15.
				if(temperature<=0){
					temperature=0.1;
				}else if(temperature>=100){
					temperature=99.99;
				}
				
				solution.setTemperatureAndEquilibrate(
					temperature+273.15
				);
			}
			
    		// Reached only when nothing above threw; an empty field closes after writing just the
    		// insulation flag.
    		setClosed(true);
		// beep if the number is invalid
    	}catch(Exception ex){
			// Any exception from the try block, parse failure or otherwise, lands here, so
			// setClosed is skipped if it had not yet run.
			Toolkit.getDefaultToolkit().beep();
    	}
	}
    
	/**
	 * Writes nothing to the mixture; the closed handler still unregisters the listener.
	 */
	private void closeDialog(){
    		setClosed(true);
	}
}
