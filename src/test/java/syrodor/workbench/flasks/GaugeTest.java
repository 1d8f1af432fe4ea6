/*
 * Puts a blue mixture, filled to a chosen part of capacity, into each vessel preset from 1 to 21
 * and paints that vessel's view. The liquid's top is the first row of the image holding a pixel in
 * the mixture's colour. Every vessel must paint at a real size. Each one except the boat and the
 * solid bottle must show liquid whose top rises with volume, and the preset 5 buret must show
 * liquid even when filled to its maximum.
 */
package syrodor.workbench.flasks;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import syrodor.chemistry.Chemistry;
import syrodor.chemistry.Component;
import syrodor.chemistry.Environment;
import syrodor.chemistry.Mixture;
import syrodor.chemistry.SolutionPreset;
import syrodor.chemistry.StockData;

public class GaugeTest {

	/** The weighing boat and the solid bottle show only solids. */
	private static final int BOAT = 15, SOLID_BOTTLE = 16;

	@BeforeClass
	public static void loadKnowledgebase() throws Exception {
		// Loads the stock data once, before any vessel is built.
		StockData.load();
	}

	@Test
	public void everyVesselPaintsASolution() throws Exception {
		for (int id = 1; id <= 21; id++) {
			Environment vessel = SolutionPreset.forIndex(id);
			GaugeBase view = view(blueSolution(vessel, 0.6));
			assertTrue(vessel.getName(), view.getWidth() > 0 && view.getHeight() > 0);
			// The boat and the solid bottle may show no liquid colour at all.
			assertTrue(vessel.getName(), liquidTop(view) >= 0 || id == BOAT || id == SOLID_BOTTLE);
		}
	}

	@Test
	public void theLiquidRisesWithTheVolume() throws Exception {
		for (int id = 1; id <= 21; id++) {
			if (id == BOAT || id == SOLID_BOTTLE)
				continue;
			Environment vessel = SolutionPreset.forIndex(id);
			// Smaller rows are higher on screen, so a rising liquid makes high less than low.
			int low = liquidTop(view(blueSolution(vessel, 0.3)));
			int high = liquidTop(view(blueSolution(vessel, 0.9)));
			assertTrue(vessel.getName() + ": " + low + " -> " + high, high < low);
		}
	}

	/** Copper nitrate, blue, filling the given part of the vessel's capacity. */
	private static Mixture blueSolution(Environment vessel, double part) {
		Vector species = new Vector();
		species.addElement(new Component(Chemistry.getInstance().getSpecies(1)));
		species.addElement(new Component(Chemistry.getInstance().getSpecies(10), 0.5));
		species.addElement(new Component(Chemistry.getInstance().getSpecies(11), 1.0));
		// The volume is part times capacity; for example, 0.3 of a capacity of 100 gives 30.
		return new Mixture("blue", "", 298.15, part * vessel.getCapacity(), species, vessel);
	}

	private static GaugeBase view(Mixture model) {
		// The view comes from a FlaskPanel2 built on the model, and only the view is painted.
		return new FlaskPanel2(model).getView();
	}

	/** The first row where the view paints the solution's colour, or -1. */
	private static int liquidTop(GaugeBase view) {
		BufferedImage image = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		// The white background means an unpainted pixel can match the liquid colour only if that
		// colour is white.
		g.setColor(Color.white);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		view.paint(g);
		int liquid = view.getModel().getColor().getRGB();
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++)
				if (image.getRGB(x, y) == liquid)
					return y;
		return -1;
	}

	@Test
	public void aBuretFilledToTheBrimShowsItsLiquid() throws Exception {
		Environment buret = SolutionPreset.forIndex(5);
		// The part is the maximum volume over capacity, so the buret holds exactly its maximum
		// volume.
		int brim = liquidTop(view(blueSolution(buret, buret.getMaxVolume() / buret.getCapacity())));
		int lower = liquidTop(view(blueSolution(buret, 0.9)));
		assertTrue(brim + " -> " + lower, brim >= 0 && brim < lower);
	}
}
