/*
 * Internal dialog that lets the user pick a homework problem in a ProblemBrowserPanel and load it
 * into the application. The panel reports each selection through a problem listener. That listener
 * stores the resolved URL in selectedUrl and enables OK only when the URL is non-null. The panel's
 * approve and cancel commands, the OK and Cancel buttons, and Enter or Escape on either button all
 * lead to confirm() or close(). confirm() passes the stored URL to the application's loadProblem
 * and closes the frame. It does nothing when no problem is selected.
 */
package syrodor.vlab.problems;

import syrodor.international.Messages;
import syrodor.vlab.VirtualLab;
import syrodor.widgets.ActionButton;
import syrodor.widgets.Borders;
import syrodor.widgets.StackedInternalFrame;
import syrodor.widgets.event.SelectionListener;
import syrodor.widgets.event.ValueEvent;
import syrodor.widgets.event.WidgetException;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class LoadHomeworkFrame extends StackedInternalFrame
{
    private VirtualLab app;
    private ActionButton okButton, cancelButton;
    private ProblemBrowserPanel problemPanel;
    /**
     * URL of the selected problem, or null while a group, repository or folder is selected. The
     * panel's listener sets it and confirm() reads it.
     */
    private String selectedUrl = null;

    public LoadHomeworkFrame(VirtualLab application)
    {
        super(Messages.getString("Load Homework"));
        
        this.app = application;

        problemPanel = new ProblemBrowserPanel(application);
        problemPanel.setBorder(Borders.defaultShadowBorder());
        problemPanel.setPreferredSize(new Dimension(450, 250));
        problemPanel.addProblemListener(new SelectionListener()
            {
                public void selectionChanged(ValueEvent event) 
                {
                    // The event value is the resolved problem URL, or null for a non-problem node,
                    // so this same assignment also disables OK.
                    selectedUrl = (String)event.getValue();
                    okButton.setEnabled( selectedUrl != null );
                }

                public void selectionCleared(ValueEvent event) throws WidgetException { }
            });
            
        problemPanel.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    // The panel forwards its tree table's action events. Only these two commands
                    // are acted on; any other command is ignored.
                    if (event.getActionCommand().equals("ApproveSelection"))
                        confirm();
                    else if (event.getActionCommand().equals("CancelSelection"))
                        close();
                }
            });

        cancelButton = new ActionButton(Messages.getString("Cancel"));
        cancelButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    close();
                }
            });
        
        // Make the OK button the same size as the Cancel button
        okButton = new ActionButton(Messages.getString("Ok"));
        okButton.setPreferredSize(cancelButton.getPreferredSize());
        okButton.setMaximumSize(cancelButton.getMaximumSize());
        
        // Pressing Enter elsewhere in the frame activates OK through the root pane.
        getRootPane().setDefaultButton(okButton);
        
        okButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    confirm();
                }
            });

        // Allow enter and escape to activate different buttons
        KeyAdapter adapter = new KeyAdapter()
            {
                public void keyPressed(KeyEvent event)
                {
                    // These keys act even while OK is disabled, which is why confirm() checks for
                    // a null URL itself.
                    if (event.getKeyCode() == KeyEvent.VK_ENTER)
                        confirm();
                    else if (event.getKeyCode() == KeyEvent.VK_ESCAPE)
                        close();
                }
            };
            
        okButton.addKeyListener(adapter);
        cancelButton.addKeyListener(adapter);
        
        // Tab order cycles from the panel to OK, then Cancel, then back to the panel.
        problemPanel.setNextFocusableComponent(okButton);
        okButton.setNextFocusableComponent(cancelButton);
        cancelButton.setNextFocusableComponent(problemPanel);

        // Add components to content pane
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        
        JPanel panel = new JPanel();
        panel.setLayout(layout);
        
        c.gridy = 0;
        c.gridx = GridBagConstraints.RELATIVE;
        c.fill = GridBagConstraints.BOTH;
        // Row 0 holds the browser panel, which fills its cell. Row 1 holds the button strip,
        // anchored bottom-right.
        c.insets = new Insets(12, 12, 0, 11);
        layout.setConstraints(problemPanel, c);
        panel.add(problemPanel);
        
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        buttonPanel.add(Box.createHorizontalGlue());        
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createHorizontalStrut(5));
        buttonPanel.add(cancelButton);        
        
        c.gridy = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.SOUTHEAST;
        c.insets = new Insets(12, 0, 11, 11);
        layout.setConstraints(buttonPanel, c);        
        panel.add(buttonPanel);
        
        setContentPane(panel);        
        // The frame takes the layout's preferred size: the panel's 450x250 preferred size plus the
        // insets and the button row.
        setSize(getPreferredSize());
        
        // Focus the problem panel the first time the frame is activated
        addInternalFrameListener( new InternalFrameAdapter()
        {
            public void internalFrameActivated( InternalFrameEvent event )
            {
                problemPanel.requestFocus();
                // Removing the listener after the first activation stops later activations from
                // pulling focus back to the panel.
                removeInternalFrameListener( this );
            }
        });
            
        // The panel may already have auto-selected its first problem while it was being built,
        // before the listener above was registered. The initial state is therefore read directly.
        selectedUrl = problemPanel.getSelectedUrl();
        okButton.setEnabled( selectedUrl != null );
    }
    
    private void confirm()
    {
        // This guard is needed because Enter on a button and the panel's approve command reach
        // here without looking at the OK state.
        if (selectedUrl == null)
            return;
        app.loadProblem(selectedUrl);
        setClosed(true);
    }    

    private void close()
    {
        setClosed(true);
    }
}
