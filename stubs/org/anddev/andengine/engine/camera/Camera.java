/*
 * Plain stand-in for AndEngine's Camera: keeps its bounds, which setCenter moves.
 */
package org.anddev.andengine.engine.camera;

public class Camera {
	private float mMinX;
	private float mMinY;
	private final float mWidth;
	private final float mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mMinX = pX;
		this.mMinY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public float getCenterX() {
		return this.mMinX + this.mWidth / 2;
	}

	public float getCenterY() {
		return this.mMinY + this.mHeight / 2;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mMinX = pCenterX - this.mWidth / 2;
		this.mMinY = pCenterY - this.mHeight / 2;
	}
}
