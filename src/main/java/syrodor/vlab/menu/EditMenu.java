/*
 * Builds the Edit menu and rebuilds it whenever the selected tab changes. Undo, redo, cut, copy,
 * paste, duplicate and delete come from shared EditContext objects. Thermal properties and rename
 * come from the selected WorkbenchPanel's workbench, or from a private fallback Workbench when the
 * selected tab is not a workbench panel.
 */
package syrodor.vlab.menu;

import syrodor.international.Messages;
import syrodor.vlab.VirtualLab;
import syrodor.vlab.workbench.WorkbenchPanel;
import syrodor.vlab.workspace.Tab;
import syrodor.vlab.workspace.Workspace;
import syrodor.vlab.workspace.event.WorkspaceAdapter;
import syrodor.vlab.workspace.event.WorkspaceDocumentEvent;
import syrodor.widgets.CenteredMenu;
import syrodor.widgets.EditContext;
import syrodor.widgets.EditController;
import syrodor.widgets.UndoHistory;
import syrodor.workbench.Workbench;

public class EditMenu extends CenteredMenu
{
    private VirtualLab app;
    /**
     * A fallback whose actions fill the workbench-specific items while no workbench tab is
     * selected.
     */
    private Workbench editActions = new Workbench ();
    
    public EditMenu (VirtualLab app)
    {
        super (Messages.getMenuText ("&Edit"));

        setMnemonic (Messages.getMnemonic ("&Edit"));

        this.app = app;

        Workspace workspace = app.getWorkspace ();
        // The initial selection is handled the same way as later tab selections.
        Tab tab = workspace.getSelectedTab ();
        
        if (tab != null && tab instanceof WorkbenchPanel)
        {
            WorkbenchPanel panel = (WorkbenchPanel)tab;
            Workbench workbench = panel.getWorkbench ();

            updateEditActions (workbench);
        }
        else updateEditActions (editActions);

        workspace.addWorkspaceListener (new WorkspaceAdapter ()
            {
                public void tabSelected (WorkspaceDocumentEvent e)
                {
                    Tab tab = e.getDocument ();
        
                    if (tab != null && tab instanceof WorkbenchPanel)
                    {
                        WorkbenchPanel panel = (WorkbenchPanel)tab;
                        Workbench workbench = panel.getWorkbench ();

                        updateEditActions (workbench);
                    }
                    else updateEditActions (editActions);
                }
            });
    }

    protected void updateEditActions (Workbench workbench)
    {
        // Clearing first keeps each rebuild from appending to the previous items. The final layout
        // is undo and redo, then the clipboard actions, duplicate, thermal properties, and finally
        // rename and delete, with separators between the groups.
        removeAll ();
        
        UndoHistory history = EditContext.getUndoHistory ();

        addAction (history.undoAction);
        addAction (history.redoAction);

        addSeparator ();
        
        EditController editor = EditContext.getEditController ();

        addAction (editor.cutAction);
        addAction (editor.copyAction);
        addAction (editor.pasteAction);

        addSeparator ();
        
        addAction (editor.duplicateAction);

        addSeparator ();
        
        addAction (workbench.thermalPropertiesAction);

        addSeparator ();

        addAction (workbench.renameAction);

        addAction (editor.deleteAction);
    }
}
