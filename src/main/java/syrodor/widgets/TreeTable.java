/*
 * Keeps a JTable's rows in step with the visible rows of a JTree. A table model adapter maps each
 * row through the tree's row path to a node of the TreeTableModel. One JTree subclass paints the
 * whole tree column, drawing the full tree shifted to the row in hand. Expanding or collapsing
 * refreshes the table, and two listeners copy the single selection each way, with the syncing flag
 * stopping each copy from echoing back. Mouse presses and Enter end in openRow, and Escape in
 * fireAction, which notifies the listeners given to addActionListener.
 */
package syrodor.widgets;

import syrodor.widgets.treeTable.TreeTableModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * A table whose rows are the visible rows of a tree; the column whose class is TreeTableModel
 * shows the tree itself. The tree and the table share one single selection. A click left of a node
 * or a double-click on a folder opens or closes it. Enter or a double-click on a leaf fires an
 * ActionEvent "ApproveSelection", Escape fires "CancelSelection".
 */
public class TreeTable extends JTable {

    /**
     * Row count, row paths, expansion state and selection all come from this tree, so the table
     * never keeps its own copy of them.
     */
    protected TreeRenderer tree;
    protected TreeTableModel treeTableModel;
    /** Set while one selection is copied to the other. */
    private boolean syncing = false;

    public TreeTable(TreeTableModel model) {
        treeTableModel = model;
        tree = new TreeRenderer(model);
        // The tree's rows must be as tall as the table's, or the shift in TreeRenderer.paint would
        // not line a tree row up with its cell.
        tree.setRowHeight(getRowHeight());
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // The row count is the tree's visible row count, so it changes on every expand or
        // collapse, which is why rowsChanged refires the data.
        setModel(new AbstractTableModel() {
            public int getRowCount() {
                return tree.getRowCount();
            }
            public int getColumnCount() {
                return treeTableModel.getColumnCount();
            }
            public String getColumnName(int column) {
                return treeTableModel.getColumnName(column);
            }
            public Class getColumnClass(int column) {
                return treeTableModel.getColumnClass(column);
            }
            public Object getValueAt(int row, int column) {
                return treeTableModel.getValueAt(nodeAt(row), column);
            }
            public boolean isCellEditable(int row, int column) {
                return treeTableModel.isCellEditable(nodeAt(row), column);
            }
            public void setValueAt(Object value, int row, int column) {
                treeTableModel.setValueAt(value, nodeAt(row), column);
            }
        });
        // The renderer is chosen by column class, so the model must return TreeTableModel.class
        // for the tree column; the mouse handler tests the same class.
        setDefaultRenderer(TreeTableModel.class, tree);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setShowGrid(false);
        // With no spacing, each cell of the tree column starts where the row before ended, so the
        // shifted tree's rows fall exactly into them.
        setIntercellSpacing(new Dimension(0, 0));

        tree.addTreeExpansionListener(new TreeExpansionListener() {
            public void treeExpanded(TreeExpansionEvent e) {
                rowsChanged();
            }
            public void treeCollapsed(TreeExpansionEvent e) {
                rowsChanged();
            }
        });
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                copyTreeSelection();
            }
        });
        // Copies a table selection into the tree, or clears the tree when no row is selected; the
        // flag keeps the tree listener from copying it back.
        getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!syncing) {
                    syncing = true;
                    if (getSelectedRow() < 0) {
                        tree.clearSelection();
                    }
                    else {
                        tree.setSelectionRow(getSelectedRow());
                    }
                    syncing = false;
                }
            }
        });

        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                int row = rowAtPoint(e.getPoint());
                int column = columnAtPoint(e.getPoint());
                // Presses below the last row or outside the tree column do nothing.
                if (row < 0 || getColumnClass(column) != TreeTableModel.class) {
                    return;
                }
                Rectangle node = tree.getRowBounds(row);
                int x = e.getX() - getCellRect(row, column, false).x;
                // x is the press measured from the cell's left edge, and node.x is where the
                // node's label begins, past indent and handle. If the cell starts at 100, the
                // press is at 110 and node.x is 20, then x is 10, which is left of the node, so a
                // folder toggles.
                if (e.getClickCount() == 2 || (x < node.x && !treeTableModel.isLeaf(nodeAt(row)))) {
                    openRow(row);
                }
            }
        });
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ApproveSelection");
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "CancelSelection");
        // Enter on a selected leaf fires ApproveSelection; on a folder it only opens or closes it,
        // and with no selection it does nothing.
        getActionMap().put("ApproveSelection", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (getSelectedRow() >= 0) {
                    openRow(getSelectedRow());
                }
            }
        });
        getActionMap().put("CancelSelection", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fireAction("CancelSelection");
            }
        });
    }

    public JTree getTree() {
        return tree;
    }

    public void addActionListener(ActionListener l) {
        listenerList.add(ActionListener.class, l);
    }

    public void updateUI() {
        super.updateUI();
        // The tree is not in the component hierarchy, so a look and feel change must reach it here.
        if (tree != null) {
            tree.updateUI();
        }
    }

    protected Object nodeAt(int row) {
        // Needs a row from 0 to the tree's row count less one; getPathForRow has no path for other
        // rows.
        return tree.getPathForRow(row).getLastPathComponent();
    }

    /**
     * A leaf is approved; a folder is opened or closed.
     */
    protected void openRow(int row) {
        if (treeTableModel.isLeaf(nodeAt(row))) {
            fireAction("ApproveSelection");
        }
        else if (tree.isExpanded(row)) {
            tree.collapseRow(row);
        }
        else {
            tree.expandRow(row);
        }
    }

    protected void fireAction(String command) {
        ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command);
        // Listeners are called in the order they were added, each with the same event, whose
        // source is this table.
        ActionListener[] l = (ActionListener[]) listenerList.getListeners(ActionListener.class);
        for (int i = 0; i < l.length; i++) {
            l[i].actionPerformed(e);
        }
    }

    /**
     * The rows move when a node opens or closes; the table is told, and the selection follows the
     * tree's.
     */
    protected void rowsChanged() {
        // Refreshing the whole table changes its selection. With syncing set, those changes are
        // not copied into the tree, whose selection is then copied back onto the rows as they now
        // stand.
        syncing = true;
        ((AbstractTableModel) getModel()).fireTableDataChanged();
        syncing = false;
        copyTreeSelection();
    }

    protected void copyTreeSelection() {
        if (!syncing) {
            syncing = true;
            // The tree allows a single selection, so its lowest selected row is that row, and it
            // is -1 when nothing is selected.
            int row = tree.getMinSelectionRow();
            if (row < 0) {
                clearSelection();
            }
            else {
                setRowSelectionInterval(row, row);
            }
            syncing = false;
        }
    }

    /**
     * The tree painted in one cell: it is as tall as the table and shifted up to the row drawn.
     */
    protected class TreeRenderer extends JTree implements TableCellRenderer {
        /**
         * The table row being painted, set by getTableCellRendererComponent just before paint.
         */
        protected int visibleRow;

        TreeRenderer(TreeTableModel model) {
            super(model);
        }

        public void setBounds(int x, int y, int w, int h) {
            // The tree is given the whole table's height from the top, so every visible row is
            // laid out, however small the cell is.
            super.setBounds(x, 0, w, TreeTable.this.getHeight());
        }

        public void paint(Graphics g) {
            // For row 3 with rows 16 pixels tall the tree moves up 48 pixels, so its fourth row,
            // from 48 to 64, lands in the cell's 0 to 16.
            g.translate(0, -visibleRow * getRowHeight());
            super.paint(g);
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            visibleRow = row;
            setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            return this;
        }
    }
}
