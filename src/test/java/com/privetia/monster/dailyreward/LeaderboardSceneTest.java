/*
 * Fills the static score and name maps that Request holds and restores a saved login. It then
 * opens the leaderboard from the title to check posting, row order, scrolling and the invite
 * toast. The After method closes the session and clears both maps, because they are static and
 * would otherwise carry into the next test.
 */
package com.privetia.monster.dailyreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.facebook.Request;
import com.facebook.Session;
import com.privetia.monster.GameTestBase;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Logged in, the furthest level is posted and the scores list, "you" for the player, scrolls; invites go out. */
public class LeaderboardSceneTest extends GameTestBase {

	@After
	public void signOut() throws Exception {
		Session session = Session.getActiveSession();
		if (session != null) {
			session.closeAndClearTokenInformation();
		}
		stored("scores").clear();
		stored("names").clear();
	}

	@Test
	public void loggedInPostsFurthestLevelListsScoresWithYouScrollsAndInvites() throws Exception {
		// six friends who played before (the sign-in stand-in holds only the local player)
		for (int i = 2; i <= 7; i++) {
			// Friends 2 to 7 score 6, 9, 12, 15, 18 and 21.
			stored("scores").put(Integer.toString(i), i * 3);
			stored("names").put(Integer.toString(i), "Friend number " + i + " of the game");
		}
		app.setWorldProgress(1, 7);
		// a saved login is restored at start
		app.setFacebookUid("1");
		app.setFacebookAccessToken("token");
		app.savePreferences();
		launch(true);
		tap((org.andengine.c.a_2) field(scene(), "rankingButton"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return top() instanceof LeaderboardScene && field(top(), "scoreContainer") != null;
			}
		}, 5);
		// Opening the board posts the player's furthest level, 7, under uid 1.
		assertEquals(7, stored("scores").get("1"));
		org.andengine.c.a_2 rows = (org.andengine.c.a_2) field(top(), "scoreContainer");
		// highest first: 21, 18, 15, 12, 9, then the player's 7 (the sixth row of seven), 6
		assertEquals(21, rows.R());
		assertEquals("Friend number 7", field(rows.d(1), "text").toString());
		assertEquals("21", field(rows.d(2), "text").toString());
		assertEquals("you", field(rows.d(16), "text").toString());
		assertEquals("7", field(rows.d(17), "text").toString());
		float y = top(rows);
		// Ten moves of 30 px drag 300 px downward; after a second the list's position must have
		// grown by more than 50.
		touch(MotionEvent.ACTION_DOWN, 640, 300);
		for (int i = 1; i <= 10; i++) {
			run(0.02);
			touch(MotionEvent.ACTION_MOVE, 640, 300 + i * 30);
		}
		touch(MotionEvent.ACTION_UP, 640, 600);
		run(1);
		assertTrue(top(rows) > y + 50);
		tap(text("Invite Friends"));
		run(0.2);
		assertEquals("Invites sent", ShadowToast.getTextOfLatestToast());
	}

	private float top(org.andengine.c.a_2 rows) {
		synchronized (sm.ac()) {
			return rows.B_();
		}
	}

	private org.andengine.c.h.b_2 text(String text) throws Exception {
		for (org.andengine.c.h.b_2 t : findAll(top(), org.andengine.c.h.b_2.class)) {
			if (text.equals(text(t))) {
				return t;
			}
		}
		throw new AssertionError("no text " + text);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> stored(String name) throws Exception {
		Field f = Request.class.getDeclaredField(name);
		f.setAccessible(true);
		// The maps are static fields, so the field is read with a null instance.
		return (Map<String, Object>) f.get(null);
	}

}
