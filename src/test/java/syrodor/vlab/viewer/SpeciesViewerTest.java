/*
 * Checks SpeciesViewer through its Swing parts. The concentration table must list a stock
 * mixture's aqueous species in order. Clicks on histogram bars and selections of table rows must
 * stay in step. A unit button changes the third column, and the solid view must list a dry solid.
 * Phase buttons are reached as the viewer's children 1 and 2, and a last test paints a short bar
 * graph under a timeout.
 */
package syrodor.vlab.viewer;

import static org.junit.Assert.*;
import static syrodor.chemistry.StockData.*;

import syrodor.chemistry.Mixture;
import syrodor.widgets.HistogramPanel;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.junit.Test;

public class SpeciesViewerTest {

    /**
     * Builds a viewer from a Properties map alone; both phase flags go in as strings, "true" or
     * "false".
     */
    static SpeciesViewer configured(String sEnabled, String gEnabled) {
        SpeciesViewer viewer = new SpeciesViewer();
        Properties properties = new Properties();
        properties.put("name", "Species");
        properties.put("sEnabled", sEnabled);
        properties.put("gEnabled", gEnabled);
        viewer.configure(properties);
        return viewer;
    }

    @Test
    public void listsTheAqueousSpeciesInStepWithTheBars() throws Exception {
        SpeciesViewer viewer = configured("true", "true");
        Mixture base = stock("/stockroom/Strong-bases/1M NaOH");
        viewer.setSolution(base);
        JFrame frame = new JFrame();
        frame.add(viewer);
        frame.pack();
        // Sizing and validating gives the bar graph a real width and height, which the pixel scan
        // below depends on.
        frame.setSize(300, 400);
        frame.validate();

        ConcentrationViewer rows = SpeciesViewer.getConcentrationViewer(viewer);
        JTable table = (JTable) ((JScrollPane) rows.getComponent(0)).getViewport().getView();
        Vector aqueous = new Vector();
        // The expected rows are the symbols of the species whose phase is "aq", in the mixture's
        // own order.
        for (int i = 0; i < base.getSpeciesCount(); i++) {
            if (base.getSpecies(i).getSpecies().getPhase().equals("aq")) {
                aqueous.addElement(base.getSpecies(i).getSpecies().getSymbol());
            }
        }
        assertTrue(aqueous.contains("Na<sup>+</sup>"));
        assertEquals(aqueous.size(), table.getRowCount());
        // The sodium index is both the expected table row and the number of bar starts to pass in
        // the histogram.
        int sodium = aqueous.indexOf("Na<sup>+</sup>");
        for (int i = 0; i < aqueous.size(); i++) {
            assertEquals(aqueous.elementAt(i), table.getValueAt(i, 0));
        }
        // 1M NaOH shows sodium as 1.00E0 in column 1, with the unit Molarity in column 2.
        assertEquals("1.00E0", table.getValueAt(sodium, 1));
        assertEquals("Molarity", table.getValueAt(sodium, 2));

        // A click on the sodium bar selects its row.
        HistogramPanel bars = (HistogramPanel) SpeciesViewer.getBarGraph(viewer).getComponent(0);
        // The scan runs along the row 3 pixels above the bottom edge. A bar starts at x when x has
        // a tooltip and x - 1 has none.
        int y = bars.getHeight() - 3, bar = -1, x = 0;
        // bar starts at -1, so the first bar start makes it 0. When it reaches sodium the loop
        // still does x++ and stops, leaving x one past that bar's first pixel. The press at x + 2
        // then lands 3 pixels into the bar, which assumes bars are wider than that.
        for (; x < bars.getWidth() && bar < sodium; x++) {
            if (bars.getToolTipText(new MouseEvent(bars, 0, 0, 0, x, y, 0, false)) != null
                    && bars.getToolTipText(new MouseEvent(bars, 0, 0, 0, x - 1, y, 0, false)) == null) {
                bar++;
            }
        }
        bars.dispatchEvent(new MouseEvent(bars, MouseEvent.MOUSE_PRESSED, 0, 0, x + 2, y, 1, false));
        assertEquals(sodium, table.getSelectedRow());

        // Selecting a row selects its bar.
        table.setRowSelectionInterval(0, 0);
        // The panel's selected bar is only readable through its private selectedIndex field, so
        // renaming that field breaks this test.
        Field selected = HistogramPanel.class.getDeclaredField("selectedIndex");
        selected.setAccessible(true);
        assertEquals(0, selected.getInt(bars));

        ((AbstractButton) rows.getComponent(1)).doClick();
        // After one click on the unit button the unit column reads grams, and the row chosen above
        // stays selected.
        assertEquals("grams", table.getValueAt(sodium, 2));
        assertEquals(0, table.getSelectedRow());
        frame.dispose();
    }

    @Test
    public void theSolidViewShowsADrySolid() throws Exception {
        // Solids are enabled and gases are not; child 1 of the viewer is taken as the solid
        // button.
        SpeciesViewer viewer = configured("true", "false");
        viewer.setSolution(stock("/stockroom/Solids/AgCl"));
        ((AbstractButton) viewer.getComponent(1)).doClick();
        ConcentrationViewer rows = SpeciesViewer.getConcentrationViewer(viewer);
        JTable table = (JTable) ((JScrollPane) rows.getComponent(0)).getViewport().getView();
        assertEquals("AgCl", table.getValueAt(0, 0));
        ((AbstractButton) rows.getComponent(1)).doClick();
        ((AbstractButton) rows.getComponent(1)).doClick();
        // Two more unit clicks end at moles, and 5.00E-1 is the value shown for this stock solid.
        assertEquals("moles", table.getValueAt(0, 2));
        assertEquals("5.00E-1", table.getValueAt(0, 1));
    }

    /**
     * The viewer's child order must stay fixed: child 1 is the solid button and child 2 the gas
     * button.
     */
    static void assertPhaseButtons(SpeciesViewer viewer, boolean solid, boolean gas) {
        assertEquals(solid, viewer.getComponent(1).isEnabled());
        assertEquals(gas, viewer.getComponent(2).isEnabled());
    }

    @Test
    public void solidAndGasButtonsFollowTheirOwnFlags() throws Exception {
        // Only the flags decide: neither a new solution nor setEnabled(true) turns on the gas
        // button when gEnabled is false.
        SpeciesViewer viewer = configured("true", "false");
        assertPhaseButtons(viewer, true, false);
        viewer.setSolution(stock("/stockroom/Strong-bases/1M NaOH"));
        assertPhaseButtons(viewer, true, false);
        viewer.setEnabled(true);
        assertPhaseButtons(viewer, true, false);
    }

    @Test(timeout = 10000)
    public void aLowBarGraphPaints() {
        // A value of -14.0 next to 0.0 in a panel only 12 pixels high is painted under a timeout,
        // so a paint that never returns fails instead of hanging the run.
        HistogramPanel bars = new HistogramPanel();
        Vector values = new Vector();
        values.addElement(new Double(-14.0));
        values.addElement(new Double(0.0));
        bars.setValues(values);
        bars.setSize(200, 12);
        bars.paint(new BufferedImage(200, 12, BufferedImage.TYPE_INT_RGB).getGraphics());
    }
}
