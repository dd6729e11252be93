/*
 * Drives the options board from the title screen. Three switch taps must reach the stored
 * preferences and the music state. The Facebook button must log in and out and change its tile
 * with the login. Reopening the board must show the saved switches. openOptions waits for the
 * board's facebookButton before returning it, so control() then reads fields of a board that is
 * already filled.
 */
package com.privetia.monster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.Session;
import com.privetia.monster.dailyreward.CreditsPanel;
import com.privetia.monster.dailyreward.OptionsScene;

import java.util.concurrent.Callable;

import org.junit.Test;

/** The options' switches and Facebook button; the credits. */
public class OptionsTest extends GameTestBase {

	@Test
	public void switchesAreSavedAndShownAndFacebookButtonFollowsLogin() throws Exception {
		launch(true);
		OptionsScene options = openOptions();
		tap(control(options, "soundToggle"));
		tap(control(options, "musicToggle"));
		tap(control(options, "tutorialToggle"));
		// Each key is read with a default of true, so a key that was never written fails the check
		// and only a stored false passes.
		assertFalse(app.getPreferences().getBoolean("sound_on", true));
		assertFalse(app.getPreferences().getBoolean("music_on", true));
		assertFalse(app.getPreferences().getBoolean("tutorial_on", true));
		assertFalse(sm.isMusicPlaying());
		org.andengine.c.a_2 facebook = control(options, "facebookButton");
		// The finally closes any session still open, so a failed assertion does not leave a
		// logged-in session behind for later tests.
		try {
			tap(facebook);
			assertTrue(app.isFacebookLoggedIn());
			assertEquals("1", app.getPreferences().getString("facebook_uid", null));
			// Tile 0 is expected while logged in and tile 1 after logout, on facebook and on
			// facebook.d(0) alike.
			assertEquals(0, field(facebook, "tile"));
			assertEquals(0, field(facebook.d(0), "tile"));
			tap(facebook);
			assertFalse(app.isFacebookLoggedIn());
			assertNull(Session.getActiveSession());
			assertNull(app.getPreferences().getString("facebook_uid", null));
			assertEquals(1, field(facebook, "tile"));
			assertEquals(1, field(facebook.d(0), "tile"));
		} finally {
			if (Session.getActiveSession() != null) {
				Session.getActiveSession().closeAndClearTokenInformation();
			}
		}
		back();
		waitClosed();
		// The board is closed and opened again, so the tile 1 checked below must come from the
		// saved off state of all three switches.
		options = openOptions();
		for (String toggle : new String[] { "soundToggle", "musicToggle", "tutorialToggle" }) {
			assertEquals(toggle, 1, field(control(options, toggle), "tile"));
		}
	}

	@Test
	public void creditsOpenFromTheTitleAndClose() throws Exception {
		launch(true);
		// The credits are opened by the control held in the title's pauseButton field.
		tap((org.andengine.c.a_2) field(scene(), "pauseButton"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// The wait also requires the credits text in the dump, so the panel is on top and
				// its text already shows.
				return top() instanceof CreditsPanel && sm.ac().dump().contains("BRIGHTFORGE");
			}
		}, 5);
		tap((org.andengine.c.a_2) field(top(), "backButton"));
		waitClosed();
	}

	private OptionsScene openOptions() throws Exception {
		tap((org.andengine.c.a_2) field(scene(), "settingsButton"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return top() instanceof OptionsScene && field(top(), "facebookButton") != null;
			}
		}, 5);
		return (OptionsScene) top();
	}

	private org.andengine.c.a_2 control(OptionsScene options, String name) throws Exception {
		return (org.andengine.c.a_2) field(options, name);
	}

	private void waitClosed() throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Polls until scene().av() is false, within waitFor's limit of 5; it is called
				// after back() or a close tap, before the title is touched again.
				return !scene().av();
			}
		}, 5);
	}
}
