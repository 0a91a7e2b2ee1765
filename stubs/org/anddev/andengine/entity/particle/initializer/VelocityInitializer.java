/*
 * Plain stand-in for AndEngine's VelocityInitializer: keeps its values.
 */
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.ParticleValues;

public class VelocityInitializer extends ParticleValues implements IParticleInitializer {
	/**
	 * Only stores the bounds; AndEngine sets each particle's velocity from them.
	 */
	public VelocityInitializer(final float pMinVelocityX, final float pMaxVelocityX, final float pMinVelocityY, final float pMaxVelocityY) {
		super(pMinVelocityX, pMaxVelocityX, pMinVelocityY, pMaxVelocityY);
	}
}
