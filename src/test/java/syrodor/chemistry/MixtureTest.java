/*
 * Checks Mixture's chemistry against the stockroom solutions that StockData loads once from the
 * shipped data: readings of stock solutions, equilibria, precipitation, and the sharing of amounts
 * when pouring off, pouring away or mixing into a full vessel. Each test works on clones or fresh
 * glassware, so no test changes what another one reads. Species are matched by the ids in the
 * constants.
 */
package syrodor.chemistry;

import static org.junit.Assert.*;
import static syrodor.chemistry.StockData.*;

import java.awt.Color;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class MixtureTest {
    /**
     * Species ids, compared by StockData.find against each component's species id.
     */
    static final int NA = 4, CL = 5, ACID = 6, ACETATE = 7, AG = 8, AGCL = 9;

    @BeforeClass
    public static void setUp() throws Exception {
        load();
    }

    /** Empty glassware, as the workbench puts it out. */
    static Mixture glassware(int preset) {
        // At 298.15 K, which is 25 °C, with no components; the preset index chooses the vessel.
        return new Mixture("glass", "", 298.15, 0.0, new Vector(), SolutionPreset.forIndex(preset));
    }

    @Test
    public void stockroomUnknownIsResolvedWithinItsRange() throws Exception {
        Mixture unknown = stock("/stockroom/Weak-acids/Unknown acid");
        // The unknown's total acid counts both the undissociated acid and its acetate.
        double acid = find(unknown, ACID).getConcentration() + find(unknown, ACETATE).getConcentration();
        assertTrue(acid >= 0.05 && acid < 0.15);
    }

    @Test
    public void readingsOfAStockSolution() throws Exception {
        Mixture base = stock("/stockroom/Strong-bases/1M NaOH");
        // Mass over density gives 100.4 / 1.004 = 100 for the volume.
        assertEquals(100.4, base.getMass(), 0.05);
        assertEquals(1.004, base.getDensity(), 0.001);
        assertEquals(14.0, pH(base), 0.01);
        assertEquals(Color.WHITE, base.getColor());
        Color blue = stock("/stockroom/Salts/0.5M Cu(NO3)2").getColor();
        assertTrue(blue.getBlue() > blue.getRed() + 100);
    }

    @Test
    public void weakAcidIsPartlyDissociated() throws Exception {
        // 10^-2.89 is about 1.3e-3 M of H+, or about 1.3 % of the 0.1 M acid dissociated, where a
        // full dissociation would give pH 1.
        assertEquals(2.89, pH(stock("/stockroom/Weak-acids/0.1M Acetic acid")), 0.02);
    }

    @Test
    public void silverAndChlorideLeaveSolidSilverChloride() throws Exception {
        Mixture beaker = glassware(1);
        beaker.mix(stock("/stockroom/Salts/0.1M AgNO3"), 0.05);
        // 0.05 L at 0.1 M gives 0.005 mol of silver and 0.002 L at 1 M gives 0.002 mol of
        // chloride, so chloride runs out and 0.002 mol of solid forms.
        beaker.mix(stock("/stockroom/Salts/1M NaCl"), 0.002);
        assertEquals(1, beaker.getSolventCount());
        assertEquals(0.002, find(beaker, AGCL).getMoles(), 1e-8);
        // What stays dissolved obeys Ksp = 1.8e-10.
        double product = find(beaker, AG).getConcentration() * find(beaker, CL).getConcentration();
        // 0.003 mol of silver is left in 0.052 L, about 0.058 M, so about 3.1e-9 M of chloride
        // stays dissolved.
        assertEquals(1.8e-10, product, 0.2e-10);
    }

    @Test
    public void pouringOffMovesThatFractionOfDissolvedSpeciesAndLeavesSolids() throws Exception {
        Mixture beaker = glassware(1);
        beaker.mix(stock("/stockroom/Salts/0.1M AgNO3"), 0.05);
        beaker.mix(stock("/stockroom/Salts/1M NaCl"), 0.01);
        double sodium = find(beaker, NA).getMoles();
        double solid = find(beaker, AGCL).getMoles();
        // Here 0.01 mol of chloride meets 0.005 mol of silver, so the solid is about 0.005 mol and
        // sodium is 0.01 mol, of which a quarter, 0.0025, is poured.
        Mixture poured = beaker.pourOff(beaker.getTotalVolume() / 4);
        assertEquals(sodium / 4, find(poured, NA).getMoles(), 1e-9);
        assertEquals(sodium * 3 / 4, find(beaker, NA).getMoles(), 1e-9);
        assertTrue(find(poured, AGCL).getMoles() < solid * 0.01);
        assertEquals(solid, find(beaker, AGCL).getMoles() + find(poured, AGCL).getMoles(), 1e-12);
    }

    @Test
    public void pouringOffWithAnEmptySolidGivesNumbers() throws Exception {
        Mixture beaker = glassware(1);
        beaker.mix(stock("/stockroom/Salts/0.1M AgNO3"), 0.05);
        // Too little chloride to precipitate: the solid joins with no moles.
        beaker.mix(stock("/stockroom/Salts/1M NaCl"), 1e-12);
        assertEquals(0.0, find(beaker, AGCL).getMoles(), 0.0);
        Mixture poured = beaker.pourOff(0.01);
        // Zero with no tolerance also fails if the amount comes out NaN.
        assertEquals(0.0, find(poured, AGCL).getMoles(), 0.0);
        assertEquals(0.0, find(beaker, AGCL).getMoles(), 0.0);
    }

    @Test
    public void aFullVesselTakesNothingMore() throws Exception {
        Mixture cylinder = glassware(9); // 10 mL graduated cylinder
        Mixture base = stock("/stockroom/Strong-bases/1M NaOH");
        // The cylinder takes 0.0105 of the 0.02 offered, and mix returns what it took.
        assertEquals(0.0105, cylinder.mix(base, 0.02), 1e-12);
        double inCylinder = find(cylinder, NA).getMoles();
        double inBase = find(base, NA).getMoles();
        assertEquals(0.0, cylinder.mix(base, 0.01), 0.0);
        assertEquals(inCylinder, find(cylinder, NA).getMoles(), 0.0);
        assertEquals(inBase, find(base, NA).getMoles(), 0.0);
    }

    @Test
    public void pouringAwayFromASolutionWithNoLiquidKeepsItsAmounts() throws Exception {
        Mixture base = stock("/stockroom/Strong-bases/1M NaOH");
        double sodium = find(base, NA).getMoles();
        base.setLiquidVolume(0); // as Workbench.addSolution trims an overfull vessel
        // The test requires that pouring away from a zero liquid volume leaves every amount
        // exactly as it was.
        base.pourAway(0.01);
        assertEquals(sodium, find(base, NA).getMoles(), 0.0);
    }
}
