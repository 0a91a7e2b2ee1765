/*
 * Plain stand-in for AndEngine's ColorInitializer: keeps its values.
 */
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.ParticleValues;

public class ColorInitializer extends ParticleValues implements IParticleInitializer {
	public ColorInitializer(final float pRed, final float pGreen, final float pBlue) {
		super(pRed, pGreen, pBlue);
	}
}
