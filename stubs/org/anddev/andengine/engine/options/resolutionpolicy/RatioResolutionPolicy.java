/*
 * Plain stand-in for AndEngine's RatioResolutionPolicy: keeps its size.
 */
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	private final float mWidth;
	private final float mHeight;

	/**
	 * Only stores the size, which AndEngine's policy uses to size the view.
	 */
	public RatioResolutionPolicy(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}
}
