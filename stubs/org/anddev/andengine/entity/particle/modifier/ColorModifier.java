/*
 * Plain stand-in for AndEngine's ColorModifier: keeps its values.
 */
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.ParticleValues;

public class ColorModifier extends ParticleValues implements IParticleModifier {
	/**
	 * Only stores the values; AndEngine blends particle colour over the span.
	 */
	public ColorModifier(final float pFromRed, final float pToRed, final float pFromGreen, final float pToGreen, final float pFromBlue, final float pToBlue, final float pFromTime, final float pToTime) {
		super(pFromRed, pToRed, pFromGreen, pToGreen, pFromBlue, pToBlue, pFromTime, pToTime);
	}
}
