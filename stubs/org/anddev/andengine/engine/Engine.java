/*
 * Plain stand-in for AndEngine's Engine: keeps its options, textures and scene, and on each frame
 * drawn while running updates the scene by the seconds since the frame before. Draws nothing.
 */
package org.anddev.andengine.engine;

import android.os.SystemClock;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private Scene mScene;
	private boolean mRunning;
	private long mLastFrameMillis;

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public Camera getCamera() {
		return this.mEngineOptions.getCamera();
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void onResume() {
		this.mRunning = true;
		this.mLastFrameMillis = SystemClock.uptimeMillis();
	}

	public void onPause() {
		this.mRunning = false;
	}

	public void onDrawFrame(final GL10 pGL) {
		if(this.mRunning) {
			// Reads SystemClock.uptimeMillis on the caller's thread, unlike AndEngine, which times
			// updates with System.nanoTime on its update thread.
			final long now = SystemClock.uptimeMillis();
			this.mScene.onUpdate((now - this.mLastFrameMillis) / 1000f);
			this.mLastFrameMillis = now;
		}
	}
}
