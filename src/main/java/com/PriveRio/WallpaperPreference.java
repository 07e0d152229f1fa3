package com.PriveRio;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/** The wallpaper's settings, stored in the SharedPreferences that LiveWallpaperService reads. */
public class WallpaperPreference extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName("touchLiveWallpaper");
		addPreferencesFromResource(R.xml.settings);
	}
}
