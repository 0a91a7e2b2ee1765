/*
 * Plain stand-in for GLWallpaperService: no GL thread and no EGL. The engine keeps what it is
 * given, pauses and resumes with its visibility, and requestRender() draws one frame on the
 * caller's thread.
 */
package net.rbgrn.opengl;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;

public abstract class GLWallpaperService extends WallpaperService {

	public class GLEngine extends Engine {
		private boolean mNeedDepth;
		private GLSurfaceView.Renderer mRenderer;
		private int mRenderMode;

		public void setEGLConfigChooser(final boolean pNeedDepth) {
			this.mNeedDepth = pNeedDepth;
		}

		public void setRenderer(final GLSurfaceView.Renderer pRenderer) {
			this.mRenderer = pRenderer;
		}

		public void setRenderMode(final int pRenderMode) {
			this.mRenderMode = pRenderMode;
		}

		public void requestRender() {
			// Hands the renderer null for its GL10, where the real engine passes the GL object
			// from its GL thread.
			this.mRenderer.onDrawFrame(null);
		}

		@Override
		public void onVisibilityChanged(final boolean pVisible) {
			if(pVisible) {
				this.onResume();
			} else {
				this.onPause();
			}
		}

		public void onResume() {
		}

		public void onPause() {
		}
	}
}
