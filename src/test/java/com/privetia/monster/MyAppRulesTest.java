/*
 * Checks MyApp's persisted rules through its preferences: settings start on, are written by
 * savePreferences and restored by loadPreferences, and a Facebook login needs the access token.
 * World progress reads -1 for a locked world, only rises, is written at once under keys such as
 * world_3_progress, and is reported to the ProgressListener; the furthest level follows from it.
 */
package com.privetia.monster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** MyApp's rules: settings kept in the preferences, and world progress with -1 for a locked world. */
public class MyAppRulesTest extends GameTestBase {

	@Test
	public void settingsDefaultOnAndSurviveASaveAndReload() {
		assertTrue(app.isSoundOn() && app.isMusicOn() && app.isTutorialOn());
		assertFalse(app.isSoundMuted() || app.isFacebookLoggedIn());
		app.setSoundOn(false);
		app.applyMusicSetting(false, false);
		app.setTutorialOn(false);
		app.setLastVisit(740000);
		app.setConsecutiveDays(2);
		app.setFacebookUid("1");
		// A uid alone does not count as logged in; the access token is needed too.
		assertFalse(app.isFacebookLoggedIn());
		app.setFacebookAccessToken("token");
		assertTrue(app.isFacebookLoggedIn());
		app.savePreferences();
		// Everything is changed after the save, so loadPreferences must bring back the saved
		// values.
		app.setSoundOn(true);
		app.applyMusicSetting(true, false);
		app.setTutorialOn(true);
		app.setLastVisit(0);
		app.setConsecutiveDays(0);
		app.setFacebookAccessToken(null);
		app.loadPreferences();
		assertFalse(app.isSoundOn() || app.isMusicOn() || app.isTutorialOn());
		// Muted follows the loaded sound setting, which is off.
		assertTrue(app.isSoundMuted());
		assertEquals(740000, app.getLastVisit());
		assertEquals(2, app.getConsecutiveDays());
		assertTrue(app.isFacebookLoggedIn());
	}

	@Test
	public void worldProgressStartsLockedOnlyRisesIsSavedAndHeard() {
		final List<Integer> heard = new ArrayList<Integer>();
		app.setProgressListener(new MyApp.ProgressListener() {
			public void onWorldProgress(int atlevel) {
				heard.add(atlevel);
			}
		});
		// World -1 reads 0 rather than the -1 of a locked world.
		assertEquals(0, app.getWorldProgress(-1));
		assertEquals(-1, app.getWorldProgress(3));
		assertEquals(0, app.getFurthestLevel());
		app.setWorldProgress(3, 4);
		// The lower value is ignored, so progress stays 4.
		app.setWorldProgress(3, 2);
		assertEquals(4, app.getWorldProgress(3));
		assertEquals(-1, app.getWorldProgress(2));
		assertEquals(4, app.getPreferences().getInt("world_3_progress", 0));
		// Reading with a default of 0 still gives -1, so the locked value for world 2 is stored,
		// not just defaulted.
		assertEquals(-1, app.getPreferences().getInt("world_2_progress", 0));
		// The listener heard only the rise, once, with 44 for level 4 of world 3, matching (3 - 1)
		// * 20 + 4 just as world 2 at 3 gives 23.
		assertEquals("[44]", heard.toString());
		assertEquals(44, app.getFurthestLevel());
		app.getPreferences().edit().putInt("world_3_progress", 9).commit();
		app.loadPreferences();
		// loadPreferences takes the stored value as it is.
		assertEquals(9, app.getWorldProgress(3));
	}
}
