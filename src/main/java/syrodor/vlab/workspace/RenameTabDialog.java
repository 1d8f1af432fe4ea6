/*
 * Shows a small internal frame that reads the rename prefix, the tab's current title and "to:",
 * followed by a text field and Ok and Cancel buttons. Enter applies and Escape dismisses, whether
 * typed in the field or on either button, and Ok is also the root pane's default button. Applying
 * copies non-empty field text into the tab's title, which notifies the tab's listeners, and then
 * closes the frame; dismissing only closes it. The static helpers give the anonymous listeners and
 * package code one route into those actions.
 */
package syrodor.vlab.workspace;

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

public class RenameTabDialog extends StackedInternalFrame {

    private ThemedLabel renameLabel;
    private ThemedLabel nameLabel;
    private ThemedLabel toLabel;

    private JTextField nameField;

    private JButton okButton;
    private JButton cancelButton;
    
    private Tab tab;


    private static final String TITLE = 
        Messages.f("Rename Tab");
    private static final String RENAME_PREFIX =
        Messages.f("Rename Tab") + " ";
    private static final String TO_TEXT =
        " " + Messages.f("to: ");

    /**
     * tab must be assigned before createFields, which reads its title. createFields and
     * createButtons must both run before createLayout, which places the components they create.
     */
    public RenameTabDialog(Tab tab) {
        super(TITLE);

        this.tab = tab;

        createFields();
        createButtons();
        createLayout();

        // Sized only after createLayout has set the content pane, so the preferred size covers
        // both rows.
        setSize(getPreferredSize());

	addInternalFrameListener(
	        new InternalFrameAdapter() {
                  // Runs once: the listener removes itself after moving focus to the name field,
                  // so later reactivations leave focus where the user put it.
                  public void internalFrameActivated(InternalFrameEvent e) {
                    // Scheduled for activation
                    nameField.requestFocus();
                    removeInternalFrameListener(this);
                  }
                  // Opening makes this the selected frame, which fires the activation handler
                  // above.
                  public void internalFrameOpened(InternalFrameEvent e) {
                    // is now the active frame
                    setSelected(true);
                  }
          }
        );

    }

    protected void createFields() {
       renameLabel = 
       new ThemedLabel(RENAME_PREFIX);
       renameLabel.setForeground(Color.black);

       nameField = new JTextField(15);
       nameField.setRequestFocusEnabled(true);

       nameField.addKeyListener(
           new KeyAdapter() {
             public void keyPressed(KeyEvent e) {
               if (e.getKeyCode() == KeyEvent.VK_ENTER) {
		applyFrom(RenameTabDialog.this);
               } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
		dismissFrom(RenameTabDialog.this);
               }
             }
           }
       );

       // Shows the title the tab had when the dialog was built; the label is not refreshed if the
       // title changes while the dialog is open.
       nameLabel = 
       new ThemedLabel(this.tab.getTitle());

       toLabel = 
       new ThemedLabel(TO_TEXT);
       toLabel.setForeground(Color.black);
    }

    protected void createButtons() {
       cancelButton = new JButton(Messages.f("Cancel"));
       cancelButton.addActionListener(
           new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                dismissFrom(RenameTabDialog.this);
             }
           });

       okButton = new JButton(Messages.f("Ok"));
       // Ok copies Cancel's preferred and maximum sizes so the two buttons match.
       okButton.setPreferredSize(cancelButton.getPreferredSize());
       okButton.setMaximumSize(cancelButton.getMaximumSize());
       getRootPane().setDefaultButton(okButton);

       okButton.addActionListener(
           new ActionListener() {
             public void actionPerformed(ActionEvent e) {
		applyFrom(RenameTabDialog.this);
             }
           }
       );
    }
    
    protected void createLayout( ) {
       JPanel contentPane = new JPanel();
       contentPane.setBorder(BorderFactory.createEmptyBorder(12, 12, 11, 11));

       GridBagLayout layout = new GridBagLayout();
       GridBagConstraints constraints = new GridBagConstraints();

       contentPane.setLayout(layout);
       // One constraints object is reused for every component, so each value stays in force until
       // it is reassigned. Row 0 holds the three labels in columns 0, 1 and 2, then the field.
       constraints.gridy = 0;
       constraints.gridx = GridBagConstraints.RELATIVE;
       constraints.fill = GridBagConstraints.NONE;
       constraints.anchor = GridBagConstraints.WEST;
       constraints.weightx = 0.0;
       constraints.weighty = 0.0;
       layout.setConstraints(renameLabel, constraints);
       contentPane.add(renameLabel);

       layout.setConstraints(nameLabel, constraints);
       contentPane.add(nameLabel);

       layout.setConstraints(toLabel, constraints);
       contentPane.add(toLabel);

       // The field ends row 0 and, with weightx 1.0 and horizontal fill, takes all spare width.
       constraints.gridwidth = GridBagConstraints.REMAINDER;
       constraints.fill = GridBagConstraints.HORIZONTAL;
       constraints.weightx = 1.0;
       constraints.insets =new Insets(0, 5, 0, 0);
       layout.setConstraints(nameField, constraints);
       contentPane.add(nameField);

       constraints.gridy = 1;
       // Column 3 puts Ok under the name field. weightx is still 1.0 from the field and the anchor
       // is east, so Ok sits at the right of that column, next to Cancel.
       constraints.gridx = 3;
       constraints.gridwidth = 1;
       constraints.fill = GridBagConstraints.NONE;
       constraints.anchor = GridBagConstraints.EAST;
       // The 17-pixel top inset separates the button row from the field row.
       constraints.insets = new Insets(17, 5, 0, 0);
       layout.setConstraints(okButton, constraints);
       contentPane.add(okButton);

       constraints.gridx = GridBagConstraints.RELATIVE;
       constraints.gridwidth = GridBagConstraints.REMAINDER;
       constraints.weightx = 0.0;
       layout.setConstraints(cancelButton, constraints);
       contentPane.add(cancelButton);

       nameField.setNextFocusableComponent(okButton);
       okButton.setNextFocusableComponent(cancelButton);
       cancelButton.setNextFocusableComponent(nameField);

       // Support the Enter and Escape keys when the buttons have focus

       KeyAdapter enterEscapeListener = new KeyAdapter() {
           public void keyPressed(KeyEvent e) {
             if (e.getKeyCode() == KeyEvent.VK_ENTER) {
	        applyFrom(RenameTabDialog.this);
             } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
		dismissFrom(RenameTabDialog.this);
             }
           }
       };

       okButton.addKeyListener(enterEscapeListener);
       cancelButton.addKeyListener(enterEscapeListener);

       setContentPane(contentPane);
    }

    /**
     * Example: the text "Lab B" becomes the new title, empty text keeps the old title, and a
     * single space counts as non-empty and is applied as it is. The frame closes in every case.
     */
    private void applyRename() {
       if (nameField.getText().length() > 0) {
         tab.setTitle(nameField.getText());
       }

       setClosed(true);
    }

    private void dismiss () {
       setClosed(true);
    }
    
    
    static void dismissFrom(RenameTabDialog dialog) {
	dialog.dismiss();
    }
    
    static void applyFrom(RenameTabDialog dialog) {
	dialog.applyRename();
    }
    
    static JTextField getNameField(RenameTabDialog dialog) {
	return dialog.nameField;
    }
    

}
