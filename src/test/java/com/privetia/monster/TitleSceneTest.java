/*
 * Drives the title scene through its buttons, waiting after each tap because scenes and boards
 * open asynchronously. The helpers read buttons from the current scene by field name. They poll
 * until a board of a given type is on top, until it is gone, or until a scene of a given type is
 * current. The checks cover settings, ranking, shop, level map, survival, the music toggle against
 * the saved preference, and the back key's confirm board answered both ways.
 */
package com.privetia.monster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privetia.monster.dailyreward.ExitConfirmScene;
import com.privetia.monster.dailyreward.LeaderboardScene;
import com.privetia.monster.dailyreward.OptionsScene;
import com.privetia.monster.dailyreward.ShopScene;
import com.privetia.monster.scenes.GameScene;
import com.privetia.monster.scenes.TitleScene;
import com.privetia.monster.scenes.LevelMapScene;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The title scene's buttons, the music toggle and the back key's exit confirmation. */
public class TitleSceneTest extends GameTestBase {

	@Test
	public void buttonsOpenTheirScenesAndBackButtonStartsSurvivalFromProgressTwo() throws Exception {
		// Progress 2 in world 1 is what lets the survival button pass the C() check below; the
		// music test starts fresh and finds it false.
		app.setWorldProgress(1, 2);
		launch(true);
		tap(button("settingsButton"));
		waitTop(OptionsScene.class, "soundToggle");
		back();
		waitClosed();
		tap(button("rankingButton"));
		waitTop(LeaderboardScene.class, null);
		waitClosed();
		// No back is pressed, so without a login the leaderboard board closes by itself and leaves
		// this toast.
		assertEquals("NOTT LGGEDINN!!", ShadowToast.getTextOfLatestToast());
		tap(button("shopButton"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return scene().aw() instanceof ShopScene;
			}
		}, 5);
		// Back is repeated, a second apart, for as long as av() on the scene stays true.
		while (scene().av()) {
			back();
			run(1);
		}
		tap(button("levelButton"));
		waitScene(LevelMapScene.class);
		back();
		waitScene(TitleScene.class);
		org.andengine.c.a_2 survival = button("backButton");
		assertTrue(survival.C());
		tap(survival);
		waitScene(GameScene.class);
		assertTrue(((GameScene) scene()).isSurvival());
	}

	@Test
	public void musicToggleIsSavedAndIconFollowsAndPlayStartsNextLevel() throws Exception {
		launch(true);
		assertFalse(button("backButton").C());
		org.andengine.c.a_2 music = button("musicButton");
		Object icon = music.d(0);
		assertTrue(sm.isMusicPlaying());
		tap(music);
		assertFalse(app.getPreferences().getBoolean("music_on", true));
		// The icon's tile index goes to 1 when music is off and returns to 0 when it is on.
		assertEquals(1, field(icon, "tile"));
		assertFalse(sm.isMusicPlaying());
		tap(music);
		assertTrue(app.getPreferences().getBoolean("music_on", false));
		assertEquals(0, field(icon, "tile"));
		assertTrue(sm.isMusicPlaying());
		tap(button("playButton"));
		waitScene(GameScene.class);
		GameScene level = (GameScene) scene();
		assertEquals(1, level.getWorldNumber());
		assertEquals(1, level.getLevelNumber());
	}

	@Test
	public void backKeyAsksBeforeLeavingAndBothAnswersWork() throws Exception {
		launch(true);
		back();
		ExitConfirmScene exit = waitTop(ExitConfirmScene.class, "confirmButton");
		// Tapping confirmButton only dismisses the board and the activity keeps running;
		// closeButton is the answer that finishes it.
		tap((org.andengine.c.a_2) field(exit, "confirmButton"));
		waitClosed();
		assertFalse(sm.isFinishing());
		back();
		exit = waitTop(ExitConfirmScene.class, "confirmButton");
		tap((org.andengine.c.a_2) field(exit, "closeButton"));
		run(0.2);
		assertTrue(sm.isFinishing());
	}

	private org.andengine.c.a_2 button(String name) throws Exception {
		return (org.andengine.c.a_2) field(scene(), name);
	}

	/** Waits for a board of the type to be shown, and for its control (if named) to be built. */
	@SuppressWarnings("unchecked")
	private <T> T waitTop(final Class<T> type, final String control) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// A named control must also be non-null, so the board is returned only after that
				// field has been assigned.
				return type.isInstance(top()) && (control == null || field(top(), control) != null);
			}
		}, 5);
		return (T) top();
	}

	private void waitClosed() throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !scene().av();
			}
		}, 5);
	}

	private void waitScene(final Class<?> type) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return type.isInstance(scene());
			}
		}, 10);
	}

}
