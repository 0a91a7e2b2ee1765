/*
 * Before every test this starts the service, asks it for its GL engine and makes that engine
 * visible. Each test then drives the wallpaper as the host would, with frames timed by
 * Robolectric's clock, scroll offsets, orientation changes, visibility and preference writes. It
 * checks the camera, the layer order, art, colours and motion. Each requestRender runs one whole
 * frame before it returns, so an assert right after it sees that frame's result. The layers and
 * assertColor helpers are shared with MysticLifeSettingsTest.
 */
package com.prisanex.mysticlife;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Configuration;

import java.time.Duration;

import net.rbgrn.opengl.GLWallpaperService;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The wallpaper as the host drives it: service created, its engine asked for and made visible.
 * Robolectric's display is 320x470 pixels in portrait.
 */
@RunWith(RobolectricTestRunner.class)
public class MysticLifeTest {
	private MysticLife app;
	private GLWallpaperService.GLEngine engine;

	/**
	 * The visibility call has to come last. Without it, frames leave the scene unchanged, as
	 * hiddenWallpaperStopsUpdatingTheSceneUntilShown shows.
	 */
	@Before
	public void startWallpaper() {
		this.app = Robolectric.setupService(MysticLife.class);
		this.engine = (GLWallpaperService.GLEngine) this.app.onCreateEngine();
		this.engine.onVisibilityChanged(true);
	}

	/**
	 * Engine.onDrawFrame measures with SystemClock.uptimeMillis, which ShadowSystemClock moves, so
	 * each such frame updates the scene by exactly 1.0 second.
	 */
	private void frameAfterOneSecond() {
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		this.engine.requestRender();
	}

	/**
	 * Copies the children in attach order, so assertArrayEquals checks both which layers are
	 * attached and their order, bottom layer first.
	 */
	static Entity[] layers(final Scene scene) {
		final Entity[] layers = new Entity[scene.getChildCount()];
		for(int i = 0; i < layers.length; i++) {
			layers[i] = scene.getChild(i);
		}
		return layers;
	}

	/**
	 * Compares only red, green and blue within 1e-6, and leaves alpha to separate asserts.
	 */
	static void assertColor(final Entity entity, final float red, final float green, final float blue) {
		assertArrayEquals(new float[] {red, green, blue}, new float[] {entity.getRed(), entity.getGreen(), entity.getBlue()}, 1e-6f);
	}

	@Test
	public void startsInPortraitWithTheDefaultScene() {
		final Camera camera = this.app.getEngine().getCamera();
		// The width is fixed at 480 and the height keeps the display's shape: 470 / 320 * 480 =
		// 705.
		assertEquals(480f, camera.getWidth(), 0.01f);
		assertEquals(470f / 320f * 480f, camera.getHeight(), 0.01f);
		assertEquals(1, this.app.mode);
		final Scene scene = this.app.getEngine().getScene();
		assertArrayEquals(new Entity[] {this.app.bg, this.app.leaf, this.app.streamers, this.app.flower, this.app.glow, this.app.base,
				this.app.sparklePart, this.app.fairyPart, this.app.sunRay, this.app.sunBack}, layers(scene));
		assertEquals("gfx/flower1.png", this.app.flower.getTextureRegion().getAssetPath());
		assertEquals("gfx/leaf1.png", this.app.leaf.getTextureRegion().getAssetPath());
		assertEquals("gfx/steam1.png", this.app.streamers.getTextureRegion().getAssetPath());
		assertEquals("gfx/bg1.png", this.app.bg.getTextureRegion().getAssetPath());
		// The plant layers sit at the centre minus half their width, 240 - 256 = -16, and 705 -
		// 512 = 193 puts the flower's top 512 above the bottom edge.
		assertEquals(-16f, this.app.flower.getX(), 0.01f);
		assertEquals(705f - 512f, this.app.flower.getY(), 0.01f);
		assertColor(this.app.flower, 1.0f, 0.7254901960784313f, 0.5019607843137255f);
		assertColor(this.app.bg, 0.5019607843137255f, 1.0f, 0.5607843137254902f);
		assertEquals(0.37f, this.app.bg.getAlpha(), 1e-6f);
		assertEquals(2.0f, this.app.sunRay.getScaleX(), 0);
		assertEquals(1.5f, this.app.sunBack.getScaleY(), 0);
		assertEquals(480f - 256f, this.app.sunRay.getX(), 0);
		assertEquals(-256f, this.app.sunBack.getY(), 0);
	}

	@Test
	public void framesPulseTheFadersAndTurnTheSunsOppositeWays() {
		frameAfterOneSecond();
		frameAfterOneSecond();
		// Two one-second frames each take 0.003 off the flower's alpha, from 1 to 0.994. At 4.5
		// degrees a second, the suns turn +9 and -9.
		assertEquals(0.994f, this.app.flower.getAlpha(), 1e-5f);
		assertEquals(0.994f, this.app.base.getAlpha(), 1e-5f);
		assertEquals(9f, this.app.sunRay.getRotation(), 1e-4f);
		assertEquals(-9f, this.app.sunBack.getRotation(), 1e-4f);

		// These renders do not move the clock, yet the asserts expect the alpha to keep stepping
		// about 0.003 a frame. From 0.994 it bottoms near 0.8 after about 65 frames, then climbs
		// for the remaining 35, roughly 0.1, which is more than the 0.05 checked.
		float lowest = 1;
		for(int frame = 0; frame < 100; frame++) {
			this.engine.requestRender();
			lowest = Math.min(lowest, this.app.flower.getAlpha());
		}
		assertEquals(0.8f, lowest, 0.003f);
		assertTrue(this.app.flower.getAlpha() > lowest + 0.05f);
	}

	@Test
	public void homeScreenScrollMovesThePlantAndHalfAsFarTheBackground() {
		this.engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		// Here xOffset is 0.5 and xStep is 0.25, so 240 - 40 + 20 = 220. Each plant layer's x is
		// then 220 - 256 = -36.
		final float plantX = 240 - 0.5f * 80 + 0.25f * 80;
		assertEquals(plantX, this.app.sparkleEmit.getCenterX(), 1e-4f);
		assertEquals(plantX, this.app.fairyEmit.getCenterX(), 1e-4f);
		for(final Entity layer : new Entity[] {this.app.leaf, this.app.streamers, this.app.flower, this.app.glow, this.app.base}) {
			assertEquals(plantX - 256, layer.getX(), 1e-4f);
		}
		// The background uses 40 where the plant uses 80: 240 - 512 - 20 + 10 = -282. Its y is 705
		// - 1024 = -319.
		assertEquals(240 - 512 - 0.5f * 40 + 0.25f * 40, this.app.bg.getX(), 1e-4f);
		assertEquals(705 - 1024, this.app.bg.getY(), 1e-4f);

		// With scrollCheck off, the offsets are ignored and everything returns to its unscrolled
		// place: emitters at 240, the flower at -16 and the background at -272.
		this.app.getSharedPreferences(MysticLife.SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean("scrollCheck", false).commit();
		this.engine.onOffsetsChanged(1f, 0, 0.25f, 0, 0, 0);
		assertEquals(240f, this.app.sparkleEmit.getCenterX(), 0);
		assertEquals(-16f, this.app.flower.getX(), 0);
		assertEquals(240f - 512f, this.app.bg.getX(), 0);
	}

	@Test
	public void turningToLandscapeStretchesTheSceneAndBackRestoresIt() {
		// The ratio is 705 / 480 = 1.46875. The scene shrinks in x to about 0.681, stretches in y
		// by 1.46875, and the camera centre moves to about (163.4, 724.8).
		final float ratio = 705f / 480f;
		final Configuration config = new Configuration(this.app.getResources().getConfiguration());
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		this.app.onConfigurationChanged(config);
		final Scene scene = this.app.getEngine().getScene();
		final Camera camera = this.app.getEngine().getCamera();
		assertEquals(1 / ratio, scene.getScaleX(), 1e-4f);
		assertEquals(ratio, scene.getScaleY(), 1e-4f);
		assertEquals(240 / ratio, camera.getCenterX(), 1e-3f);
		assertEquals(352.5f * ratio * 1.4f, camera.getCenterY(), 1e-3f);

		// Going back to portrait restores unit scale and the camera centre (480 / 2, 705 / 2).
		config.orientation = Configuration.ORIENTATION_PORTRAIT;
		this.app.onConfigurationChanged(config);
		assertEquals(1f, scene.getScaleX(), 0);
		assertEquals(1f, scene.getScaleY(), 0);
		assertEquals(240f, camera.getCenterX(), 0);
		assertEquals(352.5f, camera.getCenterY(), 0);
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeCameraStretchesTheSceneWhenTurnedToPortrait() {
		final Camera camera = this.app.getEngine().getCamera();
		// In landscape the height is fixed at 480 and the width becomes 705. The sun sits at 705 -
		// 256 = 449 and the flower at 352.5 - 256 = 96.5.
		assertEquals(705f, camera.getWidth(), 0.01f);
		assertEquals(480f, camera.getHeight(), 0);
		assertEquals(2, this.app.mode);
		assertEquals(705f - 256f, this.app.sunRay.getX(), 0.01f);
		assertEquals(705f / 2 - 256f, this.app.flower.getX(), 0.01f);

		// The ratio is 480 / 705, about 0.681. The scene stretches in x by 1.46875, and the camera
		// centre moves to about (517.7, 163.4).
		final float ratio = 480f / 705f;
		final Configuration config = new Configuration(this.app.getResources().getConfiguration());
		config.orientation = Configuration.ORIENTATION_PORTRAIT;
		this.app.onConfigurationChanged(config);
		assertEquals(1 / ratio, this.app.scene.getScaleX(), 1e-4f);
		assertEquals(ratio, this.app.scene.getScaleY(), 1e-4f);
		assertEquals(352.5f / ratio, camera.getCenterX(), 1e-2f);
		assertEquals(240 * ratio, camera.getCenterY(), 1e-3f);
	}

	@Test
	public void hiddenWallpaperStopsUpdatingTheSceneUntilShown() {
		// While the wallpaper is hidden, frames still render but leave the alpha at 1 and the
		// rotation at 0.
		this.engine.onVisibilityChanged(false);
		frameAfterOneSecond();
		assertEquals(1f, this.app.flower.getAlpha(), 0);
		assertEquals(0f, this.app.sunRay.getRotation(), 0);

		// After showing it again, one frame gives exactly one step: 0.997 and 4.5 degrees, not 9.
		// So the second spent hidden is not counted.
		this.engine.onVisibilityChanged(true);
		frameAfterOneSecond();
		assertEquals(0.997f, this.app.flower.getAlpha(), 1e-5f);
		assertEquals(4.5f, this.app.sunRay.getRotation(), 1e-4f);
	}
}
