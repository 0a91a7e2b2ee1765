/*
 * Plain stand-in for AndEngine's IUpdateHandler: an entity runs it on each update.
 */
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	/**
	 * Declares no reset(), which AndEngine's IUpdateHandler also has.
	 */
	void onUpdate(float pSecondsElapsed);
}
