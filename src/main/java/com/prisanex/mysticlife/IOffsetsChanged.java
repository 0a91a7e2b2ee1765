/*
 * Declares a single callback receiving float x/y offsets, their steps, and integer pixel offsets.
 */
package com.prisanex.mysticlife;

public interface IOffsetsChanged {
	
	void offsetsChanged(final float xOffset, final float yOffset,
			final float xOffsetStep, final float yOffsetStep,
			final int xPixelOffset, final int yPixelOffset);

}
