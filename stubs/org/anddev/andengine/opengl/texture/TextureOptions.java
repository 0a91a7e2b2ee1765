/*
 * Plain stand-in for AndEngine's TextureOptions: only names the option; nothing is uploaded to GL.
 */
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
