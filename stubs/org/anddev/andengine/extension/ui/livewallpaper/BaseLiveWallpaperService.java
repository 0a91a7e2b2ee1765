/*
 * Plain stand-in for AndEngine's live-wallpaper service: onCreate loads the engine, resources and
 * scene in the order AndEngine does; the pause, resume, tap and drop hooks do nothing.
 */
package org.anddev.andengine.extension.ui.livewallpaper;

import net.rbgrn.opengl.GLWallpaperService;

import org.anddev.andengine.entity.scene.Scene;

public abstract class BaseLiveWallpaperService extends GLWallpaperService {
	private org.anddev.andengine.engine.Engine mEngine;

	public abstract org.anddev.andengine.engine.Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	public abstract void onUnloadResources();

	@Override
	public void onCreate() {
		super.onCreate();
		this.mEngine = this.onLoadEngine();
		this.onLoadResources();
		this.mEngine.setScene(this.onLoadScene());
		this.onLoadComplete();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.onUnloadResources();
	}

	public org.anddev.andengine.engine.Engine getEngine() {
		return this.mEngine;
	}

	protected void onPause() {
	}

	protected void onResume() {
	}

	protected void onTap(final int pX, final int pY) {
	}

	protected void onDrop(final int pX, final int pY) {
	}
}
