/*
 * Plays levels end to end through taps and touches, and reads game state straight from scene
 * fields. Most tests first write preferences with prefs(), which commits and reloads them so the
 * app sees them at launch. They then move through scenes by screen coordinates or by named button
 * fields, waiting for each board before the next tap. Every read or change of engine objects
 * outside the game's own input (monster lists, centres, setup, damage) is done while holding
 * sm.ac(). monsters() returns a copy, so callers can tap while the game changes its list. The last
 * test checks which board ends a lost level: only a second or later try on a level not yet passed
 * offers the skip.
 */
package com.privetia.monster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.privetia.common.monster.Monster;
import com.privetia.monster.dailyreward.PauseScene;
import com.privetia.monster.dailyreward.ResultScene;
import com.privetia.monster.dailyreward.ShopScene;
import com.privetia.monster.dailyreward.SkipLevelScene;
import com.privetia.monster.dailyreward.TutorialScene;
import com.privetia.monster.dailyreward.WorldUnlockScene;
import com.privetia.monster.hud.GameHud;
import com.privetia.monster.scenes.GameScene;
import com.privetia.monster.scenes.LevelMapScene;
import com.privetia.powerup.ElectroshockBeam;
import com.privetia.powerup.ElectroshockPowerup;
import com.privetia.powerup.FreezePowerup;
import com.privetia.powerup.SwipePowerup;
import com.vungle.sdk.VunglePub;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Powerups, tutorials, pause, result, skip level and world unlock in play. */
public class PlayFlowTest extends GameTestBase {

	// ---- powerups

	@Test
	public void powerupsFreezeShockAndSwipeSpendChargesKillAndShowInHud() throws Exception {
		// Tutorials are switched off so no page covers the level, and the charges 3, 2, 2 match
		// the first HUD reading.
		prefs(app.getPreferences().edit().putBoolean("tutorial_on", false).putInt("swipe_powerup", 3)
				.putBoolean("swipe_powerup_enabled", true).putInt("freeze_powerup", 2)
				.putBoolean("freeze_powerup_enabled", true).putInt("electroshock_powerup", 2)
				.putBoolean("electroshock_powerup_enabled", true));
		launch(true);
		openLevel(1);
		final GameScene game = (GameScene) scene();
		assertEquals("3 2 2", hud());
		// Three monsters are awaited so the freeze has targets and a first monster is still there
		// after each kill below.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return monsters(game).size() >= 3;
			}
		}, 10);
		// freeze: hold on the base
		float[] base = centre(game.getBase().getSprite());
		touch(MotionEvent.ACTION_DOWN, base[0], base[1]);
		// The hold between down and up is what makes this a freeze rather than a tap: one charge
		// goes, 2 becomes 1.
		run(0.4);
		touch(MotionEvent.ACTION_UP, base[0], base[1]);
		assertEquals(1, FreezePowerup.getInstance(app).getCharges());
		assertEquals("3 1 2", hud());
		for (Monster m : monsters(game)) {
			assertTrue(m.isFrozen());
		}
		tap(monsters(game).get(0));
		waitFor(counterIs(game, "freezeKillCounter", 1), 5);
		// swipe: a long one-finger swipe, then every touch burns for 5 s
		touch(MotionEvent.ACTION_DOWN, 250, 560);
		// Six moves of 60 px, 0.06 apart, carry the finger from x 250 to 610, that is 360 px in
		// about 0.36 s.
		for (int i = 1; i <= 6; i++) {
			run(0.06);
			touch(MotionEvent.ACTION_MOVE, 250 + 60 * i, 560);
		}
		touch(MotionEvent.ACTION_UP, 610, 560);
		assertEquals(2, SwipePowerup.getInstance(app).getCharges());
		assertEquals("2 1 2", hud());
		// Special mode 1 lasts while the swipe burns, and the wait below expects it back to 0
		// within 8.
		assertEquals(1, game.getSpecialMode());
		tap(monsters(game).get(0));
		waitFor(counterIs(game, "swipeKillCounter", 1), 3);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return game.getSpecialMode() == 0;
			}
		}, 8);
		// electroshock: two fingers across a monster, then hold
		float[] m = centre(monsters(game).get(0));
		// The fingers sit 250 px left and 150 px right of the monster's centre, so the 400 px line
		// between them crosses it.
		twoFingers(m[0] - 250, m[1], m[0] + 150, m[1], 0.4);
		assertEquals(1, ElectroshockPowerup.getInstance(app).getCharges());
		assertEquals("2 1 1", hud());
		assertFalse(findAll(game, ElectroshockBeam.class).isEmpty());
		waitFor(counterIs(game, "electroKillCounter", 1), 3);
	}

	// ---- tutorials

	@Test
	public void levelTutorialPageEnablesItsPowerupAndNextClosesIt() throws Exception {
		prefs(app.getPreferences().edit().putInt("world_1_progress", 2));
		launch(true);
		openLevel(3);
		// Before the tutorial page shows, all three HUD counts read X.
		assertEquals("X X X", hud());
		waitFor(topIs(TutorialScene.class), 10);
		run(1);
		assertTrue(shows("Powerup Unlocked"));
		// Seeing the page grants 10 electroshock charges, and only the third HUD count changes.
		assertEquals(10, ElectroshockPowerup.getInstance(app).getCharges());
		assertEquals("X X 10", hud());
		tap(button(top(), "nextButton"));
		waitFor(topIs(GameScene.class), 3);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !monsters((GameScene) scene()).isEmpty();
			}
		}, 5);
	}

	@Test
	public void tutorialSwitchOffSkipsLevelPagesAndShopShowsPagesTenAndEleven() throws Exception {
		// Progress 15 makes level 5 reachable and the shop available from the title.
		prefs(app.getPreferences().edit().putInt("world_1_progress", 15));
		launch(true);
		tap(638, 90); // options
		waitFor(topIs(com.privetia.monster.dailyreward.OptionsScene.class), 3);
		run(1);
		tap(button(top(), "tutorialToggle"));
		assertFalse(app.isTutorialOn());
		back();
		waitFor(topIs(com.privetia.monster.scenes.TitleScene.class), 3);
		openLevel(5);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !monsters((GameScene) scene()).isEmpty();
			}
		}, 10);
		assertTrue(top() instanceof GameScene);
		// With the level pages skipped, the swipe powerup is still expected to hold 5 charges.
		assertEquals(5, SwipePowerup.getInstance(app).getCharges());
		back();
		waitFor(topIs(PauseScene.class), 3);
		run(1);
		tap(368, 191); // back to the map
		waitFor(sceneIs(LevelMapScene.class), 3);
		back();
		waitFor(sceneIs(com.privetia.monster.scenes.TitleScene.class), 3);
		tap(260, 90); // shop
		waitFor(topIs(TutorialScene.class), 5);
		run(1);
		// The shop's own page shows even with the tutorial switch off, and its flag is set.
		assertTrue(app.isTutorial1Shown() && shows("SHOP unlocked"));
		tap(button(top(), "nextButton"));
		waitFor(topIs(ShopScene.class), 3);
		tap(button(top(), "upgradesTab"));
		waitFor(topIs(TutorialScene.class), 3);
		run(1);
		assertTrue(app.isTutorial2Shown() && shows("Upgrades"));
	}

	// ---- pause

	@Test
	public void pauseShowsBadgesTogglesSettingsResumesRestartsAndLeaves() throws Exception {
		launch(true);
		openLevel(1);
		final GameScene game = (GameScene) scene();
		tap(980, 683); // HUD pause
		waitFor(topIs(PauseScene.class), 3);
		run(1);
		// The pause board lists the level's badges, and the music stops while it is open.
		assertTrue(shows("Kill 2") && shows("Combo x2"));
		assertFalse(sm.isMusicPlaying());
		tap(557, 191); // sound
		assertFalse(app.isSoundOn());
		assertFalse(app.getPreferences().getBoolean("sound_on", true));
		// The sound button's tile moves to 1 of 3, read back from the dump text.
		assertTrue(sm.ac().dump().contains("TiledButton 557,191 112x112 blue.png tile=1/3"));
		tap(723, 191); // music
		assertFalse(app.isMusicOn());
		assertFalse(app.getPreferences().getBoolean("music_on", true));
		// A second music tap turns it back on, so music plays again once the game resumes.
		tap(723, 191);
		assertTrue(app.isMusicOn());
		tap(640, 513); // close
		waitFor(topIs(GameScene.class), 3);
		assertFalse(game.isPaused());
		assertTrue(sm.isMusicPlaying());
		back();
		waitFor(topIs(PauseScene.class), 3);
		run(1);
		tap(913, 191); // restart
		waitFor(sceneIs(GameScene.class), 3);
		// Restart builds a new GameScene for the same level rather than resetting the old one.
		assertNotSame(game, scene());
		assertEquals(1, ((GameScene) scene()).getLevelNumber());
		back();
		waitFor(topIs(PauseScene.class), 3);
		run(1);
		tap(368, 191); // back
		waitFor(sceneIs(LevelMapScene.class), 3);
	}

	// ---- result

	@Test
	public void wonLevelShowsVictoryStarsScoreBonusShopAndNextLevel() throws Exception {
		// tutorial1_shown is set, yet the bonus button may still lead to a tutorial page, so the
		// wait below accepts either board.
		prefs(app.getPreferences().edit().putBoolean("tutorial_on", false).putBoolean("tutorial1_shown", true)
				.putInt("world_1_progress", 3));
		launch(true);
		openLevel(1);
		smashUntilResult();
		assertTrue(shows("VICTORY"));
		GameScene game = (GameScene) scene();
		assertTrue(shows(Integer.toString(scoreOf(game))));
		// an unearned badge's star is dimmed
		int dimmed = 0;
		for (String badge : new String[] { "firstBadge", "secondBadge" }) {
			dimmed += ((com.privetia.achievement.Achievement) field(game, badge)).isCompleted() ? 0 : 1;
		}
		// Splitting with limit -1 keeps trailing empty pieces, so pieces minus one equals the
		// number of dimmed stars. For example, a dump holding the marker twice splits into 3
		// pieces, giving 2.
		assertEquals(dimmed, sm.ac().dump().split("83x83 alpha=0.35", -1).length - 1);
		tap(button(top(), "bonusButton"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return top() instanceof ShopScene || top() instanceof TutorialScene;
			}
		}, 3);
		back();
		run(1);
		tap(button(top(), "nextButton"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return scene() instanceof GameScene && ((GameScene) scene()).getLevelNumber() == 2;
			}
		}, 5);
	}

	@Test
	public void lostLevelShowsDefeatRestartRaisesFailCountThenSkipOffersVideoAndBackShowsDefeat() throws Exception {
		prefs(app.getPreferences().edit().putBoolean("tutorial_on", false).putInt("world_1_progress", 9));
		launch(true);
		openLevel(10);
		// The monsters are left to reach the base on their own, hence the long wait of 40.
		waitFor(topIs(ResultScene.class), 40);
		run(1);
		assertTrue(shows("DEFEAT"));
		// A loss leaves the furthest level at 9.
		assertEquals(9, app.getWorldProgress(1));
		tap(button(top(), "restartButton"));
		waitFor(sceneIs(GameScene.class), 3);
		// After one loss the restarted level is expected at difficulty 1.
		assertEquals(1, ((GameScene) scene()).getDifficulty());
		loseNow();
		// The second loss on the same level, not yet passed, offers the skip board.
		waitFor(topIs(SkipLevelScene.class), 10);
		run(1);
		back();
		// Backing out of the skip board falls back to the defeat result.
		waitFor(topIs(ResultScene.class), 3);
		run(1);
		assertTrue(shows("DEFEAT"));
		tap(button(top(), "backButton"));
		waitFor(sceneIs(LevelMapScene.class), 3);
	}

	// ---- skip level

	@Test
	public void skipLevelWithoutVideoGrantsNothingAndWithVideoPassesTheLevel() throws Exception {
		prefs(app.getPreferences().edit().putBoolean("tutorial_on", false).putInt("world_1_progress", 9));
		launch(true);
		// Level 10 is built directly at difficulty 1, so the first loss already offers the skip.
		startLevel(new GameScene(sm, 1, 10, true, 1));
		loseNow();
		waitFor(topIs(SkipLevelScene.class), 10);
		run(1);
		tap(button(top(), "nextButton"));
		run(0.5);
		// No video is available, so next only shows a toast and the level stays unpassed at 9.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("No content"));
		assertEquals(9, app.getWorldProgress(1));
		VunglePub.setVideoAvailable(true);
		// The finally turns video off again, so later tests start with no video.
		try {
			tap(button(top(), "nextButton"));
			waitFor(topIs(ResultScene.class), 5);
		} finally {
			VunglePub.setVideoAvailable(false);
		}
		run(1);
		// Watching the video counts as passing level 10.
		assertEquals(10, app.getWorldProgress(1));
		assertTrue(shows("VICTORY"));
	}

	// ---- world unlock

	@Test
	public void worldUnlockAfterLevelTwentyPlaysIntoWorldTwoOrListsRequirement() throws Exception {
		prefs(app.getPreferences().edit().putBoolean("tutorial_on", false).putInt("world_1_progress", 19));
		launch(true);
		// world 2 closed (fewer than 25 badges): the requirement is listed, back opens world 1's map
		openLevel(20);
		smashUntilResult();
		assertTrue(shows("VICTORY"));
		assertEquals(20, app.getWorldProgress(1));
		// -1 marks world 2 as still closed.
		assertEquals(-1, app.getWorldProgress(2));
		tap(button(top(), "nextButton"));
		waitFor(topIs(WorldUnlockScene.class), 3);
		run(1);
		assertTrue(shows("You need 25") && shows("achievements"));
		back();
		waitFor(sceneIs(LevelMapScene.class), 3);
		// Backing out of the unlock board leaves the map on world 1.
		assertEquals(1, mapWorld());
		// world 2 open: it says so, and play starts world 2 level 1
		app.setWorldProgress(2, 0);
		startLevel(new GameScene(sm, 1, 20));
		smashUntilResult();
		tap(button(top(), "nextButton"));
		waitFor(topIs(WorldUnlockScene.class), 3);
		run(1);
		assertTrue(shows("Next World unlocked!"));
		tap(button(top(), "unlockButton"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return scene() instanceof GameScene && ((GameScene) scene()).getWorldNumber() == 2
						&& ((GameScene) scene()).getLevelNumber() == 1;
			}
		}, 5);
	}

	// ---- rules: which board follows the end of a level

	@Test
	public void lossOffersSkipOnlyFromSecondTryOnANotPassedLevel() throws Exception {
		prefs(app.getPreferences().edit().putBoolean("tutorial_on", false).putInt("world_1_progress", 12));
		launch(true);
		// world, level, difficulty: a first try, a passed level and world 2 level 20 get the result
		int[][] cases = { { 1, 11, 0 }, { 1, 11, 1 }, { 2, 20, 2 }, { 1, 13, 1 } };
		for (int i = 0; i < cases.length; i++) {
			startLevel(new GameScene(sm, cases[i][0], cases[i][1], true, cases[i][2]));
			loseNow();
			// BoardScene is awaited so either result or skip board ends the wait; the assertion
			// then tells which.
			waitFor(topIs(com.privetia.common.scene.BoardScene.class), 10);
			assertEquals("case " + i, i < 3 ? ResultScene.class : SkipLevelScene.class, top().getClass());
		}
	}

	// ---- helpers

	private void prefs(android.content.SharedPreferences.Editor edit) {
		// commit() writes synchronously, and loadPreferences() then makes the app read the new
		// values.
		edit.commit();
		app.loadPreferences();
	}

	private void openLevel(int level) throws Exception {
		tap(74, 646);
		waitFor(sceneIs(LevelMapScene.class), 3);
		run(1);
		// Level buttons run five to a row, 144 apart, rows going down the screen as scene y falls.
		// For example, level 7 is index 6: column 1 and row 1, tapped at 459, 441.
		tap(315 + 144 * ((level - 1) % 5), 585 - 144 * ((level - 1) / 5));
		waitFor(sceneIs(GameScene.class), 5);
	}

	/** Starts a level the way SceneManager and the boards do (setup, loadLevel, changeScene). */
	private void startLevel(GameScene game) throws Exception {
		// The same lock every helper here takes before touching engine objects. setup and
		// loadLevel run under it, before changeScene shows the level.
		synchronized (sm.ac()) {
			game.setup();
			game.loadLevel();
		}
		sm.changeScene(game, null, true);
		waitFor(sceneIs(GameScene.class), 3);
	}

	/** The base takes more damage than it has lives, as when monsters reach it. */
	private void loseNow() throws Exception {
		final GameScene game = (GameScene) scene();
		// The level runs half a second before the damage is dealt.
		run(0.5);
		synchronized (sm.ac()) {
			game.getBase().takeDamage(100);
		}
	}

	private void smashUntilResult() throws Exception {
		// A wall-clock limit of 60 s keeps a level that never ends from looping forever.
		long end = System.currentTimeMillis() + 60000;
		while (!(top() instanceof ResultScene) && System.currentTimeMillis() < end) {
			List<Monster> list = monsters((GameScene) scene());
			// The copy from monsters() lets taps kill monsters without changing the list being
			// walked.
			for (Monster m : list) {
				tap(m);
			}
			run(0.1);
		}
		waitFor(topIs(ResultScene.class), 5);
		// Extra run time before the caller reads the result board's dump.
		run(1.5);
	}

	private void twoFingers(float x0, float y0, float x1, float y1, double hold) throws Exception {
		int h = sm.getResources().getDisplayMetrics().heightPixels;
		long now = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = i == 0 ? x0 : x1;
			// Scene y counts up from the bottom, so it is flipped against the display height to
			// get view y.
			coords[i].y = h - (i == 0 ? y0 : y1);
		}
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		// Pointer index 1 goes in the action's index bits, marking the second finger as the one
		// that goes down.
		MotionEvent ev = MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2,
				props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		sm.dispatchTouchEvent(ev);
		ev.recycle();
		run(hold);
		ev = MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2,
				props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		sm.dispatchTouchEvent(ev);
		ev.recycle();
		// The first finger is released last, after the second one's up.
		touch(MotionEvent.ACTION_UP, x0, y0);
	}

	private org.andengine.c.a_2 button(Object board, String name) throws Exception {
		return (org.andengine.c.a_2) field(board, name);
	}

	private float[] centre(org.andengine.c.b_2 e) {
		synchronized (sm.ac()) {
			org.andengine.c.a_2 a = (org.andengine.c.a_2) e;
			// Returns the point at half of C_() and half of l(), turned into scene coordinates.
			return a.toSceneCoordinates(a.C_() / 2, a.l() / 2);
		}
	}

	private boolean shows(String text) {
		// Quotes are part of the match, so "Kill 2" does not match inside "Kill 20".
		return sm.ac().dump().contains("\"" + text + "\"");
	}

	/** The HUD's swipe, freeze and electroshock counts. */
	private String hud() throws Exception {
		GameHud hud = find(scene(), GameHud.class);
		return text(field(hud, "gemText")) + " " + text(field(hud, "coinText")) + " " + text(field(hud, "keyText"));
	}


	@SuppressWarnings("unchecked")
	private List<Monster> monsters(GameScene game) {
		try {
			synchronized (sm.ac()) {
				// The field's list is copied under the lock, so callers get a snapshot. Checked
				// exceptions become RuntimeException, so Callables whose call() declares no throws
				// can use this.
				return new ArrayList<Monster>((List<Monster>) field(game, "monsters"));
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private int scoreOf(GameScene game) throws Exception {
		return (Integer) field(game, "score");
	}

	private int mapWorld() throws Exception {
		return (Integer) field(scene(), "currentWorld");
	}

	private Callable<Boolean> counterIs(final GameScene game, final String name, final int value) {
		return new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// At least value, not exactly, so a counter that has already passed the target
				// still ends the wait.
				return (Integer) field(field(game, name), "value") >= value;
			}
		};
	}



}
