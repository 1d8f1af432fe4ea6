/*
 * Internal frame that renames a Mixture: it shows the current name beside a text field, and Ok or
 * Enter applies a non-empty entry through setName and closes, while Cancel or Escape closes with
 * no change. The constructor must call buildFields, then buildButtons, then buildLayout, because
 * the layout places components the first two create and links their focus order. Focus moves to
 * the name field the first time the frame is activated.
 */
package syrodor.workbench;

import syrodor.chemistry.Mixture;
import syrodor.international.Messages;
import syrodor.widgets.StackedInternalFrame;
import syrodor.widgets.ThemedLabel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class RelabelSolutionFrame extends StackedInternalFrame {
	private ThemedLabel titleLabel;
	private ThemedLabel solutionLabel;
	private ThemedLabel toLabel;
	private JTextField nameField;
	
	private JButton okButton;
	private JButton cancelButton;
	private Mixture solution;
	
	private final static String TITLE=Messages.translate("Relabel Solution");
	/**
	 * The trailing space here and the leading space in TO_LABEL keep the solution name from
	 * touching the surrounding words.
	 */
	private final static String TITLE_LABEL=Messages.translate("Relabel Solution")+" ";
	
	private final static String TO_LABEL=" "+
		Messages.translate("to: ");
	
	
	
	public RelabelSolutionFrame(Mixture solution){
		super(TITLE);
		this.solution=solution;
		
		buildFields();
		buildButtons();
		buildLayout();
		
		// Sized only after buildLayout has set the content pane, so the preferred size includes
		// every component.
		setSize(getPreferredSize());
		
		// The listener removes itself, so the field takes focus on the first activation only, not
		// each time the frame is reselected.
		addInternalFrameListener(
			new InternalFrameAdapter(){
				public void internalFrameActivated(InternalFrameEvent e){
					nameField.requestFocus();
					removeInternalFrameListener(this);
				}
			}
		);
	}
	
	protected void buildFields(){
		titleLabel=new ThemedLabel(TITLE_LABEL);
		titleLabel.setForeground(Color.black);
		
		
		// 15 columns is only a width hint; the layout below also lets the field stretch
		// horizontally.
		nameField=new JTextField(15);
		nameField.setRequestFocusEnabled(true);
		nameField.addKeyListener(
			new KeyAdapter(){
				public void keyPressed(KeyEvent e){
					if(e.getKeyCode()==KeyEvent.VK_ENTER){
						applyRelabel();
					}else if(e.getKeyCode()==KeyEvent.VK_ESCAPE){
						cancelDialog();
					}
				}
			}
		);
		
		// The name is read once here; the label does not follow later renames.
		solutionLabel=new ThemedLabel(solution.getName());
		
		toLabel=new ThemedLabel(TO_LABEL);
		toLabel.setForeground(Color.black);
	}
	
	protected void buildButtons(){
		cancelButton=new JButton(Messages.translate("Cancel"));
		cancelButton.addActionListener(
			new ActionListener(){
					public void actionPerformed(ActionEvent e){
						cancelDialog();
					}
				}
		);
		
		okButton=new JButton(Messages.translate("Ok"));
		// Ok copies Cancel's sizes so both buttons match, whatever the translated text lengths
		// are.
		okButton.setPreferredSize(cancelButton.getPreferredSize());
		okButton.setMaximumSize(cancelButton.getMaximumSize());
		
		// Makes Enter anywhere in the frame press Ok.
		getRootPane().setDefaultButton(okButton);
		okButton.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent e){
					applyRelabel();
				}
			}
		);
		
		// Shared by both buttons, so Enter applies the relabel even while Cancel has focus, and
		// Escape cancels from either.
		KeyAdapter keyListener=new KeyAdapter(){
  			public void keyPressed(KeyEvent e){
				if(e.getKeyCode()==KeyEvent.VK_ENTER){
					applyRelabel();
				}else if(e.getKeyCode()==KeyEvent.VK_ESCAPE){
					cancelDialog();
				}
			}
    	};
    	
    	okButton.addKeyListener(keyListener);
    	cancelButton.addKeyListener(keyListener);
	}
	
	protected void buildLayout(){
		// border
		JPanel pane=new JPanel();
		pane.setBorder(BorderFactory.createEmptyBorder(12,12,11,11));
		
		
		GridBagLayout layout=new GridBagLayout();
		GridBagConstraints constraints=new GridBagConstraints();
		pane.setLayout(layout);
		
		// row 0
		constraints.gridy=0;
		// -1 is GridBagConstraints.RELATIVE, so each component in row 0 is placed right after the
		// previous one: title in column 0, name in 1, to-label in 2.
		constraints.gridx=-1;
		constraints.fill=GridBagConstraints.NONE;// default
		constraints.anchor=GridBagConstraints.WEST;
		constraints.weightx=0;
		constraints.weighty=0;
		
		layout.setConstraints(titleLabel,constraints);
		pane.add(titleLabel);
		
		layout.setConstraints(solutionLabel,constraints);
		pane.add(solutionLabel);
		
		layout.setConstraints(toLabel,constraints);
		pane.add(toLabel);
		
		// The name field takes the rest of row 0 from column 3 and absorbs any extra width.
		constraints.gridwidth=GridBagConstraints.REMAINDER;
		constraints.fill=GridBagConstraints.HORIZONTAL;
		constraints.weightx=1;
		constraints.insets=new Insets(0,5,0,0);
		
		layout.setConstraints(nameField,constraints);
		pane.add(nameField);
		
		// row 1
		constraints.gridy=1;
		// Column 3 puts Ok under the start of the name field; weightx is still 1, so with east
		// anchoring Ok is pushed toward Cancel.
		constraints.gridx=3;
		constraints.gridwidth=1;
		constraints.fill=GridBagConstraints.NONE;
		constraints.anchor=GridBagConstraints.EAST;
		constraints.insets=new Insets(17,5,0,0);
		
		layout.setConstraints(okButton,constraints);
		pane.add(okButton);
		
		constraints.gridx=GridBagConstraints.RELATIVE;
		constraints.gridwidth=GridBagConstraints.REMAINDER;
		constraints.weightx=0;
		
		layout.setConstraints(cancelButton,constraints);
		pane.add(cancelButton);
		
		// enable key navigation of buttons
		nameField.setNextFocusableComponent(okButton);
		okButton.setNextFocusableComponent(cancelButton);
		cancelButton.setNextFocusableComponent(nameField);
		
		setContentPane(pane);
	}
	
	
	private void applyRelabel(){
		// An empty entry keeps the old name but the frame still closes.
		if(nameField.getText().length()>0){
    			solution.setName(nameField.getText());
	    	}
    		
    		setClosed(true);
	}
	
	private void cancelDialog(){
    		setClosed(true);
	}
}
