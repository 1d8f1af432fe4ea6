/*
 * Checks SolutionSerializer against the chemistry model. A serialized 1M NaOH stock, mixed through
 * SolutionTester with 33.33 mL of 3M HCl, must have its pH and temperature within the given
 * ranges. A mixture made from AgNO3 and NaCl and heated to 320 K must come back from a serialize
 * and deserialize round trip with the same species amounts, total volume, temperature and
 * environment id.
 */
package syrodor.vlab.stubs;

import static org.junit.Assert.*;
import static syrodor.chemistry.StockData.*;

import syrodor.chemistry.Mixture;
import syrodor.chemistry.SolutionPreset;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class SolutionSerializerTest {

    @BeforeClass
    public static void setUp() throws Exception {
        load();
    }

    /** As TestCase checks it: 1M NaOH with 33.33 mL of 3M HCl is neutral, and warmer. */
    @Test
    public void baseAndAcidNeutraliseAndWarm() throws Exception {
        String base = SolutionSerializer.serialize(stock("/stockroom/Strong-bases/1M NaOH"));
        // As used here, the arguments are the serialized solution, null, "default", the stock path
        // to add, its volume in liters, the property name, and its lower and upper bounds.
        assertTrue(SolutionTester.mixAndCheckProperty(base, null, "default",
                "/stockroom/Strong-acids/3M HCl", new Double(0.033333333), "ph", 6.5, 7.5));
        // The same mixing must give a temperature between 305 and 320 K.
        assertTrue(SolutionTester.mixAndCheckProperty(base, null, "default",
                "/stockroom/Strong-acids/3M HCl", new Double(0.033333333), "temperature",
                305, 320));
    }

    @Test
    public void roundTripKeepsAmountsVolumeAndTemperature() throws Exception {
        // Starts empty at 298.15 K with zero volume and the environment of preset index 1, whose
        // id the round trip must keep.
        Mixture beaker = new Mixture("b", "", 298.15, 0.0, new Vector(), SolutionPreset.forIndex(1));
        // 0.05 L of AgNO3 and then 0.01 L of NaCl, 0.06 L in all.
        beaker.mix(stock("/stockroom/Salts/0.1M AgNO3"), 0.05);
        beaker.mix(stock("/stockroom/Salts/1M NaCl"), 0.01);
        beaker.setTemperatureAndEquilibrate(320.0);
        Mixture back = SolutionSerializer.deserializeSolution(SolutionSerializer.serialize(beaker));
        assertEquals(beaker.getSpeciesCount(), back.getSpeciesCount());
        for (int i = 0; i < beaker.getSpeciesCount(); i++) {
            double moles = beaker.getSpecies(i).getMoles();
            int id = beaker.getSpecies(i).getSpecies().getId();
            // Each species is matched by its id instead of its position, with a relative tolerance
            // of one part in 1e9.
            assertEquals(moles, find(back, id).getMoles(), moles * 1e-9);
        }
        assertEquals(beaker.getTotalVolume(), back.getTotalVolume(), 1e-15);
        // A zero tolerance: the temperature must come back exactly.
        assertEquals(320.0, back.getTemperature(), 0.0);
        assertEquals(1, back.getEnvironment().getId());
    }
}
