package syrodor.vlab;

import syrodor.chemistry.Chemistry;
import syrodor.chemistry.Knowledgebase;
import syrodor.international.Messages;
import syrodor.realm.RealmManager;
import syrodor.storage.text.TextLoader;
import syrodor.storage.text.xml.XmlElement;
import syrodor.storage.text.xml.XmlParser;
import syrodor.textRealm.TextKnowledgebase;
import syrodor.unknown.SpecLookup;
import syrodor.vlab.browser.BrowserPage;
import syrodor.vlab.stockroom.Stockroom;
import syrodor.vlab.stockroom.StockroomExplorer;
import syrodor.vlab.transfer.PreciseTransferModel;
import syrodor.vlab.transfer.SignificantFiguresTransferModel;
import syrodor.vlab.transfer.TransferTool;
import syrodor.vlab.transfer.TransferToolbar;
import syrodor.vlab.viewer.SolutionInfoPanel;
import syrodor.vlab.viewer.SolutionPanel;
import syrodor.vlab.viewer.SpeciesViewer;
import syrodor.vlab.viewer.Thermometer;
import syrodor.vlab.workbench.WorkbenchPanel;
import syrodor.vlab.workspace.Tab;
import syrodor.vlab.workspace.Workspace;
import syrodor.widgets.ActionButton;
import syrodor.widgets.ManagedSplitPane;
import syrodor.widgets.MessageDialog;
import syrodor.widgets.StackedInternalFrame;
import syrodor.widgets.StatusPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

/**
 * The lab for one problem: the stockroom explorer, the workspace with its tabs, the viewers and
 * the transfer bar. A problem specification (assignments/*.xml) is read by load: a PROBLEM root
 * whose children are, each element's attributes being the properties handed on:
 * <ul>
 * <li>KNOWLEDGEBASE (prefix, species, reactions): the species and reactions, made current;</li>
 * <li>REALM (name, driver, filesystem, prefix): each realm, registered with RealmManager;</li>
 * <li>STOCKROOM (realm, path, label): each folder shown in the stockroom;</li>
 * <li>VIEWER (name, ...): configures the viewer of that name;</li>
 * <li>TRANSFER (name, enabled): configures the transfer tool of that name; tools not listed are
 * disabled;</li>
 * <li>UNKNOWNS (table): the table of unknowns' values for SpecLookup;</li>
 * <li>DESCRIPTION (href): a page describing the problem, shown in a tab.</li>
 * </ul>
 */
public class ProblemView extends JPanel {

    /** Opens the problem specification in an editor; saving reloads it. */
    public AbstractButton editButton = new ActionButton(Messages.f("Edit Problem..."));

    private StackedInternalFrame frame;
    private StatusPanel status;
    private Workspace workspace;
    private StockroomExplorer explorer;
    private SolutionInfoPanel viewers = new SolutionInfoPanel();
    private TransferToolbar transferToolbar = new TransferToolbar(null);
    private String fileName;
    private Tab descriptionTab;

    /**
     * Builds the lab and loads the problem. The frame hosts the lab's dialogs; the status panel
     * shows the progress of loading, and is shown below the lab when showStatus is true.
     */
    public ProblemView(StatusPanel status, StackedInternalFrame frame, String problem,
            boolean showStatus) {
        super(new BorderLayout());
        this.status = status;
        this.frame = frame;

        workspace = new Workspace(this);
        explorer = new StockroomExplorer(workspace);
        workspace.addSelectionListener(viewers);

        SpeciesViewer species = new SpeciesViewer();
        species.setName(Messages.get("Species"));
        viewers.addPanel(species);
        Thermometer thermometer = new Thermometer();
        thermometer.setName(Messages.get("Thermometer"));
        viewers.addPanel(thermometer);

        TransferTool tool = new SignificantFiguresTransferModel();
        tool.setName(Messages.get("Significant Figures"));
        transferToolbar.addTool(tool);
        tool = new PreciseTransferModel();
        tool.setName(Messages.get("Precise"));
        transferToolbar.addTool(tool);
        workspace.addConnectionListener(transferToolbar);

        JSplitPane right = new ManagedSplitPane();
        right.setLeftComponent(workspace);
        right.setRightComponent(viewers);
        right.setResizeWeight(1.0);
        JSplitPane left = new ManagedSplitPane();
        left.setLeftComponent(explorer);
        left.setRightComponent(right);
        add(left, BorderLayout.CENTER);

        JPanel south = new JPanel(new BorderLayout());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        buttons.add(editButton);
        south.add(buttons, BorderLayout.WEST);
        south.add(transferToolbar, BorderLayout.CENTER);
        if (showStatus) {
            south.add(status, BorderLayout.SOUTH);
        }
        add(south, BorderLayout.SOUTH);

        editButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                editProblem();
            }
        });

        load(problem);
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public Stockroom getStockroom() {
        return explorer.getTree();
    }

    public SolutionInfoPanel getViewers() {
        return viewers;
    }

    public TransferToolbar getTransferToolbar() {
        return transferToolbar;
    }

    /**
     * The path or URL of the problem loaded last.
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Loads a problem specification: its knowledgebase, realms, stockroom, viewer and tool
     * settings and unknowns; the workbenches start afresh with one empty workbench. A problem
     * that can't be read is reported in the frame and leaves the lab as it was.
     */
    public void load(String problem) {
        frame.setWaitMode(true);
        status.setMessage(Messages.translate("Loading ") + problem);
        Knowledgebase previous = Chemistry.getInstance();
        try {
            XmlElement root = XmlParser.parse(TextLoader.load(problem)).getRoot();
            status.setMaximum(6);

            SpecLookup.clearCache();
            XmlElement unknowns = first(root, "UNKNOWNS");
            SpecLookup.setTable(unknowns == null ? null : unknowns.getAttribute("table"));
            status.advance();

            TextKnowledgebase kb = new TextKnowledgebase();
            kb.load(first(root, "KNOWLEDGEBASE").getAttributes());
            Chemistry.setInstance(kb);
            status.advance();

            for (Enumeration e = root.getElementsByName("REALM"); e.hasMoreElements();) {
                RealmManager.register(((XmlElement) e.nextElement()).getAttributes());
            }
            status.advance();

            Stockroom stockroom = getStockroom();
            stockroom.clear();
            for (Enumeration e = root.getElementsByName("STOCKROOM"); e.hasMoreElements();) {
                XmlElement mount = (XmlElement) e.nextElement();
                stockroom.addFileAt(mount.getAttribute("realm"), mount.getAttribute("path"),
                        mount.getAttributeOrDefault("label", mount.getAttribute("path")));
            }
            status.advance();

            configure(root);
            status.advance();

            for (int i = workspace.getTabCount() - 1; i >= 0; i--) {
                Tab tab = workspace.getTab(i);
                if (tab instanceof WorkbenchPanel || tab == descriptionTab) {
                    workspace.removeTab(tab);
                }
            }
            descriptionTab = null;
            workspace.addWorkbenchTab(true);
            XmlElement description = first(root, "DESCRIPTION");
            if (description != null) {
                descriptionTab = new BrowserPage(description.getAttribute("href"), workspace);
                workspace.addTab(descriptionTab);
            }
            fileName = problem;
            status.finish();
            status.setMessage(root.getAttributeOrDefault("title", problem));
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // The realms read their solutions through the new knowledgebase; a failure puts the
            // old one back.
            Chemistry.setInstance(previous);
            status.setMessage("");
            frame.addFrame(new MessageDialog(Messages.translate("The problem could not be loaded: ")
                    + problem, Messages.translate("Error")), true);
        }
        finally {
            frame.setWaitMode(false);
        }
    }

    /**
     * Configures the viewers and transfer tools named by the problem; tools it doesn't name are
     * disabled, and the first enabled tool is shown.
     */
    private void configure(XmlElement root) {
        for (Enumeration e = root.getElementsByName("VIEWER"); e.hasMoreElements();) {
            Properties p = ((XmlElement) e.nextElement()).getAttributes();
            for (int i = 0; i < viewers.getPanelCount(); i++) {
                SolutionPanel panel = viewers.getPanel(i);
                if (panel.enabledAction.getName().equals(p.get("name"))) {
                    panel.configure(p);
                }
            }
        }
        int first = -1;
        for (int i = 0; i < transferToolbar.getToolCount(); i++) {
            TransferTool tool = transferToolbar.getTool(i);
            tool.setDisabled(true);
            for (Enumeration e = root.getElementsByName("TRANSFER"); e.hasMoreElements();) {
                Properties p = ((XmlElement) e.nextElement()).getAttributes();
                if (tool.action.getName().equals(p.get("name"))) {
                    tool.setDisabled(false);
                    tool.configure(p);
                }
            }
            if (first < 0 && !tool.isDisabled()) {
                first = i;
            }
        }
        if (first >= 0) {
            transferToolbar.selectTool(first);
        }
    }

    private static XmlElement first(XmlElement root, String name) {
        Enumeration e = root.getElementsByName(name);
        return e.hasMoreElements() ? (XmlElement) e.nextElement() : null;
    }

    /**
     * Shows the problem specification's text; Ok writes it back and reloads the problem.
     */
    private void editProblem() {
        final StackedInternalFrame editor = new StackedInternalFrame(
                Messages.translate("Edit Problem"), true, true, false, false);
        final JTextArea text = new JTextArea(20, 60);
        try {
            text.setText(TextLoader.load(fileName));
        }
        catch (Exception ex) {
            frame.addFrame(new MessageDialog(Messages.translate(
                    "The problem could not be read: ") + fileName,
                    Messages.translate("Error")), true);
            return;
        }
        ActionButton ok = new ActionButton(Messages.getText("&Ok"));
        ActionButton cancel = new ActionButton(Messages.getText("&Cancel"));
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try (Writer out = new FileWriter(fileName)) {
                    out.write(text.getText());
                }
                catch (Exception ex) {
                    frame.addFrame(new MessageDialog(Messages.translate(
                            "The problem could not be saved: ") + fileName,
                            Messages.translate("Error")), true);
                    return;
                }
                editor.setClosed(true);
                load(fileName);
            }
        });
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                editor.setClosed(true);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        editor.getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
        editor.getContentPane().add(buttons, BorderLayout.SOUTH);
        editor.pack();
        frame.addFrame(editor, true);
    }
}
