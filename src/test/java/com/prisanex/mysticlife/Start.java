/*
 * Builds the service and its GL engine as the tests do, makes the engine visible and renders three
 * frames 16 ms apart. It then prints the camera size and mode, followed by one line per scene
 * child from the bottom layer up, giving the child's art, colour, alpha, scale, rotation and
 * position.
 */
package com.prisanex.mysticlife;

import java.time.Duration;

import net.rbgrn.opengl.GLWallpaperService;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The start, not a test: does the wallpaper host's part under Robolectric and prints what the
 * wallpaper shows. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		final MysticLife service = Robolectric.setupService(MysticLife.class);
		final GLWallpaperService.GLEngine engine = (GLWallpaperService.GLEngine) service.onCreateEngine();
		engine.onVisibilityChanged(true);
		for(int frame = 0; frame < 3; frame++) {
			// Each frame advances the clock by 16 ms, so the scene prints as it stands after 48 ms
			// of updates.
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			engine.requestRender();
		}
		final Camera camera = service.getEngine().getCamera();
		System.out.printf("camera %.1f x %.1f, mode %d%n", camera.getWidth(), camera.getHeight(), service.mode);
		final Scene scene = service.getEngine().getScene();
		for(int i = 0; i < scene.getChildCount(); i++) {
			final Entity layer = scene.getChild(i);
			// Every child must be a Sprite or a ParticleSystem. Any other kind fails the cast and
			// stops the run.
			final String art = (layer instanceof Sprite ? ((Sprite) layer).getTextureRegion() : ((ParticleSystem) layer).getTextureRegion()).getAssetPath();
			System.out.printf("%d %-14s %-19s colour %.2f %.2f %.2f alpha %.3f scale %.2f %.2f rotation %6.2f at %.1f, %.1f%n",
					i, layer.getClass().getSimpleName(), art, layer.getRed(), layer.getGreen(), layer.getBlue(), layer.getAlpha(),
					layer.getScaleX(), layer.getScaleY(), layer.getRotation(), layer.getX(), layer.getY());
		}
	}
}
