/*
 * Checks how a Mixture's temperature changes over wall-clock time under three thermal setups: a
 * powered burner, insulation, and the heat exchange with the room that a mixture has by default.
 * Each test takes a fresh stock solution, waits 300 ms, then calls equilibrate so the elapsed time
 * is applied before the temperature is read.
 */
package syrodor.chemistry.thermal;

import static org.junit.Assert.*;
import static syrodor.chemistry.StockData.*;

import syrodor.chemistry.Mixture;

import org.junit.BeforeClass;
import org.junit.Test;

public class ThermalModelTest {
    static final String NAOH = "/stockroom/Strong-bases/1M NaOH";

    @BeforeClass
    public static void setUp() throws Exception {
        // Runs once for the class, before any test calls stock.
        load();
    }

    @Test
    public void burnerHeatsOverTime() throws Exception {
        Mixture m = stock(NAOH);
        ThermalModel burner = new ThermalModel();
        burner.setPower(5.0);
        m.setThermalModel(burner);
        Thread.sleep(300);
        m.equilibrate();
        // 299.5 K lies above the 298.15 K room value the cooling test uses as its floor, so
        // passing needs heat from the burner.
        assertTrue(m.getTemperature() > 299.5);
    }

    @Test
    public void insulatedSolutionKeepsItsTemperature() throws Exception {
        Mixture m = stock(NAOH);
        m.setTemperatureAndEquilibrate(350.0);
        m.setIsolated(true);
        Thread.sleep(300);
        m.equilibrate();
        // A 1e-6 tolerance allows no measurable drift while the mixture is isolated.
        assertEquals(350.0, m.getTemperature(), 1e-6);
    }

    @Test
    public void warmSolutionCoolsTowardsTheRoom() throws Exception {
        Mixture m = stock(NAOH);
        m.setTemperatureAndEquilibrate(350.0);
        assertTrue(m.getThermalModel() instanceof HeatExchange);
        Thread.sleep(300);
        m.equilibrate();
        // The temperature must fall by more than 1e-3 K but must not go below the room's 298.15 K.
        assertTrue(m.getTemperature() < 350.0 - 1e-3);
        assertTrue(m.getTemperature() > 298.15);
    }
}
