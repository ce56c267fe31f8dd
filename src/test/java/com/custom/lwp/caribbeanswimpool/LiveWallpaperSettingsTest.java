/*
 * Checks the settings activity and how the wallpaper is declared to the system. The first test
 * builds the screen and confirms its title, its two preferences, and that both are stored in
 * LiveWallpaperPainting.PREFERENCES. The second queries the package manager the way a wallpaper
 * picker does: exactly one service must answer WallpaperService.SERVICE_INTERFACE behind
 * BIND_WALLPAPER. Its meta-data must name the description, a thumbnail and an exported
 * LiveWallpaperSettings.
 */
package com.custom.lwp.caribbeanswimpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.Preference;
import android.service.wallpaper.WallpaperService;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperSettingsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void screenShowsBothPreferencesOfTheEnginesFile() {
		LiveWallpaperSettings settings =
				Robolectric.buildActivity(LiveWallpaperSettings.class).setup().get();
		assertEquals(context.getString(R.string.settings_title), settings.getTitle().toString());
		Preference fps = settings.findPreference(LiveWallpaperPainting.PREFERENCE_FPS);
		Preference size = settings.findPreference(LiveWallpaperPainting.PREFERENCE_SIZE);
		assertEquals(context.getString(R.string.preference_fps_title), fps.getTitle().toString());
		assertEquals(context.getString(R.string.preference_size_title), size.getTitle().toString());
		assertEquals(LiveWallpaperPainting.PREFERENCES,
				fps.getPreferenceManager().getSharedPreferencesName());
		// The same file name yields the same preferences object, so this ties the size preference
		// to the file the engine reads.
		assertEquals(context.getSharedPreferences(LiveWallpaperPainting.PREFERENCES,
				Context.MODE_PRIVATE), size.getSharedPreferences());
	}

	@Test
	public void pickerFindsTheWallpaperAndOpensItsSettings() throws Exception {
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> found = pm.queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
		// Exactly one service, so a second wallpaper service in the manifest would fail here.
		assertEquals(1, found.size());
		assertEquals(android.Manifest.permission.BIND_WALLPAPER, found.get(0).serviceInfo.permission);

		// The WallpaperInfo constructor parses the service's wallpaper meta-data and throws if it
		// cannot be read, hence the throws clause.
		WallpaperInfo info = new WallpaperInfo(context, found.get(0));
		assertEquals(LiveWallpaperPainting.class.getName(), info.getServiceName());
		assertEquals(context.getString(R.string.description), info.loadDescription(pm).toString());
		assertNotNull(info.loadThumbnail(pm));
		assertEquals(LiveWallpaperSettings.class.getName(), info.getSettingsActivity());
		// The activity must be exported because the picker, running in another app, launches it.
		assertTrue(pm.getActivityInfo(
				new ComponentName(context, info.getSettingsActivity()), 0).exported);
	}
}
