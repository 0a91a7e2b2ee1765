/*
 * Plain stand-in for AndEngine's AccelerationInitializer: keeps its values.
 */
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.ParticleValues;

public class AccelerationInitializer extends ParticleValues implements IParticleInitializer {
	/**
	 * Only stores the bounds; AndEngine sets each particle's acceleration from them.
	 */
	public AccelerationInitializer(final float pMinAccelerationX, final float pMaxAccelerationX, final float pMinAccelerationY, final float pMaxAccelerationY) {
		super(pMinAccelerationX, pMaxAccelerationX, pMinAccelerationY, pMaxAccelerationY);
	}
}
