package com.obvelix.blondebikini;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The wallpaper's settings screen, which the host opens from blondebikini_livewallpaper.xml. It
 * stores speed, listPref3 and touch in the default SharedPreferences that the engine listens to.
 */
public class BlondeBikiniLiveWallpaperSettings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefs);
	}
}
