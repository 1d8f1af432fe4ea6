package syrodor.vlab;

import syrodor.international.Messages;
import syrodor.vlab.chat.ChatManager;
import syrodor.vlab.menu.MenuBar;
import syrodor.vlab.problems.LoadHomeworkFrame;
import syrodor.vlab.problems.RepositoryNode;
import syrodor.vlab.transfer.TransferToolbar;
import syrodor.vlab.viewer.SolutionInfoPanel;
import syrodor.vlab.workspace.Workspace;
import syrodor.widgets.LayerPane;
import syrodor.widgets.MessageDialog;
import syrodor.widgets.StackedInternalFrame;
import syrodor.widgets.StatusPanel;
import syrodor.widgets.ToggleAction;
import syrodor.widgets.ToolFrame;
import syrodor.widgets.themes.BaseTheme;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The virtual lab program: the main frame holding the lab for the current problem, its menus
 * and the chat.
 */
public class VirtualLab extends JPanel {

    public static final String NAME = "Virtual Lab";

    /** Shows the Load Homework dialog. */
    public ToggleAction openAction = new ToggleAction(Messages.f("Open...")) {
        public void actionPerformed(ActionEvent e) {
            // Each use opens a new dialog.
            mainFrame.addFrame(new LoadHomeworkFrame(VirtualLab.this), true);
        }
    };

    /** Leaves the chat and ends the program. */
    public ToggleAction exitAction = new ToggleAction(Messages.f("Exit")) {
        public void actionPerformed(ActionEvent e) {
            // The chat is left before the JVM stops.
            chatManager.disconnect();
            System.exit(0);
        }
    };

    /** Names the program. */
    public ToggleAction aboutAction = new ToggleAction(Messages.f("About")) {
        public void actionPerformed(ActionEvent e) {
            mainFrame.addFrame(new MessageDialog(VirtualLab.NAME + Messages.translate(
                    ": a virtual chemistry laboratory."), Messages.f("About"), 1, 1), true);
        }
    };

    private StackedInternalFrame mainFrame;
    private ProblemView problemView;
    private ChatManager chatManager;

    /**
     * Builds the lab as the content of the main frame and loads the problem.
     */
    public VirtualLab(StackedInternalFrame mainFrame, String problem) {
        super(new BorderLayout());
        this.mainFrame = mainFrame;
        // The lab is the frame's content before the problem loads.
        mainFrame.setContentPane(this);
        problemView = new ProblemView(new StatusPanel(), mainFrame, problem, true);
        add(problemView, BorderLayout.CENTER);
        // The menus need the lab and the chat manager.
        chatManager = new ChatManager(this);
        mainFrame.setJMenuBar(new MenuBar(this));
    }

    public Workspace getWorkspace() {
        return problemView.getWorkspace();
    }

    /**
     * The problem repository this program is given; none, so the problem browser lists the local
     * problems and the remote repositories.
     */
    public RepositoryNode getRepository() {
        // Always null; callers treat null as having no repository.
        return null;
    }

    public SolutionInfoPanel getViewers() {
        return problemView.getViewers();
    }

    public ChatManager getChatManager() {
        return chatManager;
    }

    public TransferToolbar getTransferToolbar() {
        return problemView.getTransferToolbar();
    }

    public StackedInternalFrame getMainFrame() {
        return mainFrame;
    }

    /**
     * Loads a problem into the lab; null is ignored.
     */
    public void loadProblem(String url) {
        if (url != null) {
            problemView.load(url);
        }
    }

    /**
     * Opens the program's window with the problem given as the first argument, or the default
     * problem.
     */
    public static void main(final String[] args) throws Exception {
        // The look and feel is set before any Swing component is created.
        MetalLookAndFeel.setCurrentTheme(new BaseTheme());
        UIManager.setLookAndFeel(new MetalLookAndFeel());
        // The window is built on the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JFrame window = new JFrame(NAME);
                LayerPane layers = new LayerPane();
                window.setContentPane(layers);
                ToolFrame main = new ToolFrame();
                layers.add(main);
                final VirtualLab app = new VirtualLab(main,
                        args.length > 0 ? args[0] : "assignments/Default.xml");
                // Closing the window goes through exitAction, so the chat is left there too; the
                // action ignores its null event.
                window.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
                window.addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        app.exitAction.actionPerformed(null);
                    }
                });
                window.setSize(1024, 720);
                window.setVisible(true);
                main.setVisible(true);
                // The lab frame fills the layer pane once the window is shown.
                main.setMaximum(true);
            }
        });
    }
}
