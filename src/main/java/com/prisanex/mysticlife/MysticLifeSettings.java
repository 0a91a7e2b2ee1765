/*
 * Settings screen whose preferences are stored under MysticLife.SHARED_PREFS_NAME instead of the
 * app's default store.
 */
package com.prisanex.mysticlife;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen the wallpaper picker opens. It writes the preferences that MysticLife
 * listens to, so each change rebuilds the running wallpaper's scene.
 */
public class MysticLifeSettings extends PreferenceActivity {
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The store is named before the XML is inflated because each preference reads its starting
		// value from the store as it is added.
		getPreferenceManager().setSharedPreferencesName(MysticLife.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.settings);
	}
}
