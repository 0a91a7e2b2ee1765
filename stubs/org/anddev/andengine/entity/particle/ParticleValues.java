/*
 * Plain stand-in base for AndEngine's particle initializers and modifiers: keeps the values each
 * was built with, in the order given.
 */
package org.anddev.andengine.entity.particle;

public abstract class ParticleValues {
	private final float[] mValues;

	protected ParticleValues(final float... pValues) {
		this.mValues = pValues;
	}

	public float[] getValues() {
		return this.mValues;
	}
}
