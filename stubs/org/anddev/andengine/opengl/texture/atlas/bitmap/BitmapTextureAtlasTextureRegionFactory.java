/*
 * Plain stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: reads an image's size
 * from the app's assets and gives a region of that size. A missing image, or one that does not
 * fit its atlas at the given place, is an error.
 */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final String assetPath = sAssetBasePath + pAssetPath;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try(InputStream in = pContext.getAssets().open(assetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch(final IOException e) {
			// AndEngine only logs a missing asset and keeps a zero-size source; this stub throws.
			throw new IllegalArgumentException("Missing image: " + assetPath, e);
		}
		if(options.outWidth <= 0 || pTexturePositionX < 0 || pTexturePositionY < 0
				|| pTexturePositionX + options.outWidth > pBitmapTextureAtlas.mWidth
				|| pTexturePositionY + options.outHeight > pBitmapTextureAtlas.mHeight) {
			throw new IllegalArgumentException(assetPath + " does not fit its atlas at " + pTexturePositionX + "," + pTexturePositionY);
		}
		// Unlike AndEngine, nothing is added to the atlas for later loading.
		return new TextureRegion(assetPath, options.outWidth, options.outHeight);
	}
}
