/*
 * Builds an internal-frame message box. It shows an icon from the look and feel chosen by
 * messageType, the message split into one label per line, and up to three equal-sized buttons
 * chosen by an options bit mask. Buttons sit in fixed slots of the buttons array. A click closes
 * the frame and then passes a WidgetEvent holding the slot index to each registered
 * WidgetEventHandler. On the buttons, Enter clicks the focused button and Escape clicks the last
 * slot in use. Activating the frame focuses the first button.
 */
package syrodor.widgets;

import syrodor.international.Messages;
import syrodor.widgets.event.WidgetEvent;
import syrodor.widgets.event.WidgetEventHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class MessageDialog extends StackedInternalFrame {
    private String message;
    private int messageType;
    private JPanel messagePanel;
    /**
     * Slot 0 holds Ok or Yes, slot 1 holds No or Cancel, and slot 2 holds Cancel when No is
     * present; unused slots stay null.
     */
    private ActionButton[] buttons = new ActionButton[3];
    private Vector listeners = new Vector();

    /** initializes the dialog with an error icon and an 'Ok' button. */
    public MessageDialog() {
        // Message type 0 falls through to the error icon, and option mask 1 gives a single Ok
        // button.
        this("", "", 0, 1);
    }

    /** initializes the dialog with an error icon and an 'Ok' button. */
    public MessageDialog(String message) {
        this(message, "", 0, 1);
    }

    /** initializes the dialog with an error icon and an 'Ok' button. */
    public MessageDialog(String message, String title) {
        this(message, title, 0, 1);
    }

    /**
     * initializes the dialog with a message, a title, a message type, and
     * button options. The options are a bit mask: 1 Ok, 2 Cancel, 4 Yes,
     * 8 No.
     */
    public MessageDialog(String message, String title, int messageType,
            int options) {
        super(title);

        this.message = message;
        this.messageType = messageType;

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.add(createIconLabel());
        panel.add(Box.createRigidArea(new Dimension(12, 0)));
        // Glue on both sides centres the message block in the space beside the icon.
        panel.add(Box.createHorizontalGlue());
        panel.add(createMessageArea());
        panel.add(Box.createHorizontalGlue());

        JPanel panelAll = new JPanel();
        panelAll.setLayout(new BoxLayout(panelAll, BoxLayout.Y_AXIS));
        panelAll.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        panelAll.add(panel);
        // Vertical glue pushes the button row down when the frame is taller than its content.
        panelAll.add(Box.createVerticalGlue());
        panelAll.add(Box.createRigidArea(new Dimension(0, 12)));
        panelAll.add(createButtonPanel(options));

        setContentPane(panelAll);

        addInternalFrameListener(new InternalFrameAdapter() {
            public void internalFrameActivated(InternalFrameEvent e) {
                // Focuses the first button that exists, so Enter and Escape reach the key handler
                // as soon as the frame is active.
                for (int i = 0; i < buttons.length; i++) {
                    if (buttons[i] != null) {
                        buttons[i].grabFocus();
                        break;
                    }
                }
            }
        });

        // Sizes the frame to the preferred size of the laid-out content.
        setSize(getPreferredSize());
    }

    /**
     * Handlers are called in the order added, after the dialog has closed.
     */
    public void addDialogListener(WidgetEventHandler wh) {
        listeners.addElement(wh);
    }

    protected JLabel createIconLabel() {
        Icon icon;
        // Type 1 gives the information icon, 2 the warning icon, and any other value the error
        // icon.
        switch (messageType) {
        case 1:
            icon = UIManager.getIcon("OptionPane.informationIcon");
            break;
        case 2:
            icon = UIManager.getIcon("OptionPane.warningIcon");
            break;
        default:
            icon = UIManager.getIcon("OptionPane.errorIcon");
            break;
        }
        JLabel retval = new JLabel(icon);
        // Top alignment lines up the icon with the first message line.
        retval.setAlignmentY(Component.TOP_ALIGNMENT);
        return retval;
    }

    /**
     * Adds one label per line of the message: "a\n\nb" gives "a", "" and "b". A trailing newline
     * adds no extra label, and an empty message adds none.
     */
    protected JPanel createMessageArea() {
        messagePanel = new JPanel();
        messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.Y_AXIS));
        messagePanel.add(Box.createVerticalGlue());
        int start = 0;
        int end = message.indexOf('\n', start);
        end = (end == -1) ? message.length() : end;
        while (start < message.length()) {
            String subString = (start == end) ? "" : message.substring(start,
                    end);
            JLabel label = new JLabel(subString);
            label.setFont(new Font("arial", Font.PLAIN, 13));
            label.setForeground(java.awt.Color.black);
            messagePanel.add(label);
            start = end + 1;
            end = message.indexOf('\n', start);
            end = (end == -1) ? message.length() : end;
        }
        messagePanel.add(Box.createVerticalGlue());
        messagePanel.setAlignmentY(Component.TOP_ALIGNMENT);
        return messagePanel;
    }

    /**
     * Creates the buttons chosen by options, makes them all as large as the largest one, and lays
     * them out in a row with 12-pixel gaps.
     */
    protected JPanel createButtonPanel(int options) {

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

        KeyAdapter keyAdapter = new KeyAdapter() {

            public void keyPressed(KeyEvent k) {
                boolean enter = (((k.getKeyCode() == KeyEvent.VK_ENTER) || k
                        .getKeyChar() == '\n'));
                boolean escape = (k.getKeyCode() == KeyEvent.VK_ESCAPE);

                if (enter && (k.getComponent() instanceof ActionButton)) {
                    ((ActionButton) k.getComponent()).doClick();
                    k.consume();
                }
                else if (escape) {
                    // Escape clicks the highest slot in use: Cancel for Yes|No|Cancel, No for
                    // Yes|No, and Ok when Ok is the only button.
                    int i = (buttons[1] == null) ? 0 : 1;
                    i = (buttons[2] == null) ? i : 2;
                    buttons[i].doClick();
                    k.consume();
                }
            }
        };

        // Order matters: Yes is placed after Ok and overwrites slot 0 if both bits are set, and
        // Cancel is placed last so it can go after No.
        if ((options & 1) != 0) {
            buttons[0] = new ActionButton(Messages.getText("&Ok"));
            buttons[0].setMnemonic(Messages.getMnemonic("&Ok"));
        }
        if ((options & 4) != 0) {
            buttons[0] = new ActionButton(Messages.getText("&Yes"));
            buttons[0].setMnemonic(Messages.getMnemonic("&Yes"));
        }
        if ((options & 8) != 0) {
            buttons[1] = new ActionButton(Messages.getText("&No"));
            buttons[1].setMnemonic(Messages.getMnemonic("&No"));
        }
        if ((options & 2) != 0) {
            // Cancel takes slot 1 unless No is there: Ok|Cancel reports Cancel as index 1, while
            // Yes|No|Cancel reports it as index 2.
            int i = (buttons[1] == null) ? 1 : 2;
            buttons[i] = new ActionButton(Messages.getText("&Cancel"));
            buttons[i].setMnemonic(Messages.getMnemonic("&Cancel"));
        }

        // Largest preferred width and height over all buttons, so every button gets the same size.
        Dimension size = new Dimension(0, 0);

        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i] == null) {
                continue;
            }
            Dimension pref = buttons[i].getPreferredSize();
            if (pref != null) {
                size.width = (pref.width > size.width) ? pref.width
                        : size.width;
                size.height = (pref.height > size.height) ? pref.height
                        : size.height;
            }
        }

        ActionListener actionListener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The frame closes before handlers run, so they see it already closed.
                close();
                int i = 0;
                while ((i < 3) && (e.getSource() != buttons[i])) {
                    i++;
                }
                // A source that is not in any slot sends no event.
                if (i == 3) {
                    return;
                }
                WidgetEvent we = new WidgetEvent(MessageDialog.this,
                        (ActionButton) e.getSource(), i);
                for (int j = 0; j < listeners.size(); j++) {
                    ((WidgetEventHandler) listeners.elementAt(j)).handle(we);
                }
            }
        };

        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i] == null) {
                continue;
            }
            ActionButton button = buttons[i];
            button.setAlignmentX(Component.CENTER_ALIGNMENT);
            button.addActionListener(actionListener);
            button.addKeyListener(keyAdapter);
            button.setPreferredSize(size);
            button.setMaximumSize(size);

            // Spacers go only between buttons, never before the first one.
            if (panel.getComponentCount() > 0) {
                panel.add(Box.createRigidArea(new Dimension(12, 0)));
            }
            panel.add(button);
        }
        return panel;
    }

    protected void close() {
        setClosed(true);
    }

}
