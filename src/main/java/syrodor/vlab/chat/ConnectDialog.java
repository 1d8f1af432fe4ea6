/*
 * Shows an internal frame that asks for a nickname and passes it to ChatManager.connect. OK, which
 * is the default button, and the Enter key both submit; Cancel and Escape only close the frame.
 * Submitting with an empty field closes the dialog without connecting. The nickname field gets
 * focus the first time the frame is activated.
 */
package syrodor.vlab.chat;

import syrodor.international.Messages;
import syrodor.vlab.VirtualLab;
import syrodor.widgets.EditContext;
import syrodor.widgets.StackedInternalFrame;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

class ConnectDialog extends StackedInternalFrame
{
    private VirtualLab app;
    private ChatManager chatManager;
    JTextField nicknameField;
    private JButton okButton;
    private JButton cancelButton;
    
    ConnectDialog (VirtualLab app, ChatManager chatManager)
    {
        super (Messages.getString("Connect to Chat Server"));
        
        this.chatManager = chatManager;
        this.app = app;

        JLabel nicknameLabel = new JLabel 
            (Messages.getString("Enter a nickname:"));

        nicknameField = new JTextField (20);
        cancelButton = new JButton (Messages.getString("Cancel"));
        
        cancelButton.addActionListener (new ActionListener ()
            {
                public void actionPerformed (ActionEvent e)
                {
                    cancelDialog (ConnectDialog.this);
                }
            });

        okButton = new JButton (Messages.getString("Ok"));
        
        // OK takes Cancel's preferred and maximum size so the two buttons match in the row.
        okButton.setPreferredSize (cancelButton.getPreferredSize ());
        okButton.setMaximumSize (cancelButton.getMaximumSize ());
        getRootPane ().setDefaultButton (okButton);
        
        okButton.addActionListener (new ActionListener ()
            {
                public void actionPerformed (ActionEvent e)
                {
                    submitDialog (ConnectDialog.this);
                }
            });

        // One listener is shared by the field and both buttons, so Enter submits and Escape
        // cancels from whichever of the three has focus.
        KeyAdapter keyListener = new KeyAdapter ()
            {
                public void keyPressed (KeyEvent e)
                {
                    if (e.getKeyCode () == KeyEvent.VK_ENTER)
                        submitDialog (ConnectDialog.this);
                    else if (e.getKeyCode () == KeyEvent.VK_ESCAPE)
                        cancelDialog (ConnectDialog.this);
                }
            };

        nicknameField.addKeyListener (keyListener);
        okButton.addKeyListener (keyListener);
        cancelButton.addKeyListener (keyListener);
        
        JPanel content = new JPanel ();
        GridBagLayout layout = new GridBagLayout ();
        GridBagConstraints constraints = new GridBagConstraints ();
        
        content.setLayout (layout);

        // Row 0 holds the label and the field side by side, each placed in the next column. The
        // label's insets set the 12-pixel left margin, and the field's insets set the 5-pixel gap
        // and the 11-pixel right margin.
        constraints.gridy = 0;
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = new Insets (12, 12, 0, 0);
        
        layout.setConstraints (nicknameLabel, constraints);
        
        content.add (nicknameLabel);
        
        constraints.insets = new Insets (12, 5, 0, 11);
        
        layout.setConstraints (nicknameField, constraints);
        
        content.add (nicknameField);
        
        JPanel buttonPanel = new JPanel ();
        
        buttonPanel.setLayout (new BoxLayout (buttonPanel, BoxLayout.X_AXIS));
        buttonPanel.add (Box.createHorizontalGlue ());
        buttonPanel.add (okButton);
        buttonPanel.add (Box.createHorizontalStrut (5));
        buttonPanel.add (cancelButton);
        
        // Row 1 is a button panel that spans all columns and is pinned to the lower right.
        // Horizontal glue inside the panel pushes OK and Cancel to its right end.
        constraints.gridy = 1;
        constraints.gridx = 0;
        constraints.anchor = GridBagConstraints.SOUTHEAST;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets (17, 12, 11, 11);
        
        layout.setConstraints (buttonPanel, constraints);
        
        content.add (buttonPanel);
        
        // Tab order cycles from the field to OK, then Cancel, and back to the field.
        nicknameField.setNextFocusableComponent (okButton);
        okButton.setNextFocusableComponent (cancelButton);
        cancelButton.setNextFocusableComponent (nicknameField);
        
        setContentPane (content);
        
        // The frame is sized to its preferred size once, after all content is in place.
        setSize (getPreferredSize ());

        addInternalFrameListener (new InternalFrameAdapter ()
            {
                // The listener removes itself after the first activation, so later activations do
                // not pull focus away from whichever control the user chose.
                public void internalFrameActivated (InternalFrameEvent e)
                {
                    nicknameField.requestFocus ();

                    removeInternalFrameListener (this);
                }
            });
    }

    private void submit ()
    {
        // The nearest edit context is put into wait mode around the connect call and taken out
        // again once the dialog is closed.
        StackedInternalFrame editContext =
             EditContext.findNearest (app);

        if (editContext != null)
            editContext.setWaitMode (true);
        
        if (nicknameField.getText ().length () > 0)
            chatManager.connect (nicknameField.getText ());
        
        setClosed (true);

        if (editContext != null)
            editContext.setWaitMode (false);
    }

    private void close ()
    {
        setClosed (true);
    }

    /**
     * These static entry points let the anonymous listeners call the private submit and close
     * methods.
     */
    static void cancelDialog (ConnectDialog dialog)
    {
        dialog.close ();
    }

    static void submitDialog (ConnectDialog dialog)
    {
        dialog.submit ();
    }
}
