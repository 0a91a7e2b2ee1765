/*
 * Plain stand-in for AndEngine's CircleOutlineParticleEmitter: keeps its centre and radius.
 */
package org.anddev.andengine.entity.particle.emitter;

/**
 * Only stores centre and radius; AndEngine's emitter also picks spawn points on the outline.
 */
public class CircleOutlineParticleEmitter {
	private float mCenterX;
	private float mCenterY;
	private final float mRadius;

	public CircleOutlineParticleEmitter(final float pCenterX, final float pCenterY, final float pRadius) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
		this.mRadius = pRadius;
	}

	public float getCenterX() {
		return this.mCenterX;
	}

	public float getCenterY() {
		return this.mCenterY;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}
}
