/*
 * Plain stand-in for AndEngine's ScaleModifier: keeps its values.
 */
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.ParticleValues;

public class ScaleModifier extends ParticleValues implements IParticleModifier {
	public ScaleModifier(final float pFromScale, final float pToScale, final float pFromTime, final float pToTime) {
		super(pFromScale, pToScale, pFromTime, pToTime);
	}
}
