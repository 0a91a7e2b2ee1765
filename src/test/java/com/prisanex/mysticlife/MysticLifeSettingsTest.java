/*
 * Checks that preference writes change the wallpaper service's scene as soon as they are
 * committed, whether they come through the settings screen's own preferences or go straight into
 * the shared store. It also checks that names the service does not list change nothing. Each test
 * gets a fresh service from the field initialiser, and the settings activity writes to that same
 * named store. No engine or frame is needed, because the asserts read the scene's entities
 * directly.
 */
package com.prisanex.mysticlife;

import static com.prisanex.mysticlife.MysticLifeTest.assertColor;
import static com.prisanex.mysticlife.MysticLifeTest.layers;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;

import org.anddev.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MysticLifeSettingsTest {
	/**
	 * setupService runs onCreate, which builds the scene the asserts read, so the scene exists
	 * before any preference is written.
	 */
	private final MysticLife app = Robolectric.setupService(MysticLife.class);

	/**
	 * Booleans go to checkbox preferences and every other value to list preferences. Both setters
	 * persist the value, and that write is what the wallpaper reacts to. An unknown key makes
	 * findPreference return null, so the call after the cast throws.
	 */
	@SuppressWarnings("deprecation")
	private static void choose(final MysticLifeSettings settings, final String key, final Object value) {
		if(value instanceof Boolean) {
			((CheckBoxPreference) settings.findPreference(key)).setChecked((Boolean) value);
		} else {
			((ListPreference) settings.findPreference(key)).setValue((String) value);
		}
	}

	@Test
	public void choicesOnTheSettingsScreenRebuildTheRunningWallpaper() {
		// setupActivity takes the activity through create, start and resume, so the preferences
		// inflated from the XML exist before choose looks them up.
		final MysticLifeSettings settings = Robolectric.setupActivity(MysticLifeSettings.class);
		choose(settings, "plantList", "Plant 3");
		choose(settings, "stylebgList", "Background 2");
		choose(settings, "flowerList", "Blue");
		choose(settings, "backList", "Purple");
		choose(settings, "glowList", "Blue");
		choose(settings, "bgGlowList", "Purple");
		choose(settings, "particle1List", "Red");
		choose(settings, "size1List", "Large");
		choose(settings, "size2List", "Medium");
		choose(settings, "posList", "Left");
		assertEquals("gfx/flower3.png", this.app.flower.getTextureRegion().getAssetPath());
		assertEquals("gfx/leaf3.png", this.app.leaf.getTextureRegion().getAssetPath());
		assertEquals("gfx/stem3.png", this.app.streamers.getTextureRegion().getAssetPath());
		assertEquals("gfx/bg2.png", this.app.bg.getTextureRegion().getAssetPath());
		assertColor(this.app.flower, 0.6705882352941176f, 0.7411764705882353f, 1.0f);
		assertColor(this.app.bg, 0.9607843137254902f, 0.5019607843137255f, 1.0f);
		assertColor(this.app.glow, 0.6705882352941176f, 0.7411764705882353f, 1.0f);
		assertColor(this.app.base, 0.9607843137254902f, 0.5019607843137255f, 1.0f);
		// Eight values, in the order a ColorModifier keeps them: from and to for red, green and
		// blue, then the start and end time.
		assertArrayEquals(new float[] {1, 1, 0.5019607843137255f, 0.5019607843137255f, 0.5019607843137255f, 0.5019607843137255f, 0, 3},
				this.app.fairyColor.getValues(), 1e-6f);
		// The defaults checked in MysticLifeTest are a sunRay scale of 2 and a sunBack scale of
		// 1.5, both at x 480 - 256 = 224. Large and Medium give 5.5 and 3.0, and Left moves both
		// suns to x -256.
		assertEquals(5.5f, this.app.sunRay.getScaleX(), 0);
		assertEquals(3.0f, this.app.sunBack.getScaleX(), 0);
		assertEquals(-256f, this.app.sunRay.getX(), 0);
		assertEquals(-256f, this.app.sunBack.getX(), 0);

		// Turning both off leaves only the six plant and background layers, in the same order they
		// had among the ten default layers.
		choose(settings, "particleCheck", false);
		choose(settings, "SunEnabled", false);
		assertArrayEquals(new Entity[] {this.app.bg, this.app.leaf, this.app.streamers, this.app.flower, this.app.glow, this.app.base},
				layers(this.app.getEngine().getScene()));
	}

	@Test
	public void namesTheCodeDoesNotListLeaveTheValuesAsTheyWere() {
		// A listed value is committed first so that there is a known state for the unlisted names
		// to leave alone.
		this.app.getSharedPreferences(MysticLife.SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit().putString("plantList", "Plant 2").commit();
		this.app.getSharedPreferences(MysticLife.SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit().putString("plantList", "Plant 9")
				.putString("flowerList", "Gold").putString("size1List", "Huge").putString("posList", "Top").commit();
		assertEquals("gfx/flower2.png", this.app.flower.getTextureRegion().getAssetPath());
		assertColor(this.app.flower, 1, 1, 1);
		// Size and position stay at their defaults: scale 2 and x 480 - 256 = 224.
		assertEquals(2.0f, this.app.sunRay.getScaleX(), 0);
		assertEquals(480f - 256f, this.app.sunRay.getX(), 0);
	}
}
