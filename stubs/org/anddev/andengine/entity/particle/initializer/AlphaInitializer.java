/*
 * Plain stand-in for AndEngine's AlphaInitializer: keeps its values.
 */
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.ParticleValues;

public class AlphaInitializer extends ParticleValues implements IParticleInitializer {
	public AlphaInitializer(final float pAlpha) {
		super(pAlpha);
	}
}
