/*
 * Plain stand-in for AndEngine's ExpireModifier: keeps its values.
 */
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.ParticleValues;

public class ExpireModifier extends ParticleValues implements IParticleModifier {
	public ExpireModifier(final float pMinLifeTime, final float pMaxLifeTime) {
		super(pMinLifeTime, pMaxLifeTime);
	}
}
