package com.custom.lwp.caribbeanswimpool;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen that the wallpaper picker opens. It edits the frame rate and the picture size in
 * the preferences that every engine listens to.
 */
public class LiveWallpaperSettings extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName(
				LiveWallpaperPainting.PREFERENCES);
		addPreferencesFromResource(R.xml.settings);
	}
}
