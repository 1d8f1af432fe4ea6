package syrodor.workbench.flasks;

import syrodor.chemistry.Mixture;

//  =======================================================================
/**
 *  Volumetric pipet gauge with a scale labelled 25: the frame of the 10
 *  gauge, with its own volumes. The scale bar shows 24.2 to 25.8 mL, and
 *  25 mL stands at the tick on row 51 when the mixture's limit is 27.5 mL.
 *  @see FlaskGauge10
 */
public class FlaskGauge12 extends FlaskGauge10 {

    /**
     *  Creates a volumetric pipet gauge.
     *  @param mix      mixture shown by this gauge
     */
    public FlaskGauge12 (Mixture mix) {
	super (mix);

	// Volumes are in litres: the scale runs from 0.0242 to 0.0242 + 0.0016 = 0.0258, that is 24.2
	// to 25.8 mL.
	volmin = 0.0242;
	voldpy = 0.0016;
	label = "25";
	stemVolume = 0.0025;
	bulbVolume = 0.0234;
    }// constructor (Mixture)

}// FlaskGauge12 class
