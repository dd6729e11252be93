/*
 * Plays levels end to end and checks a level's rules through the scene graph, the private sound
 * play counts and the logged analytics events. The first tests drive the UI with taps and real
 * waits. The rule tests stop sm.ac(), call onLevelSelected directly and then advance the level
 * with tick in fixed steps. Monsters are found by walking the current scene and keeping those for
 * which C() is true. Scores are read from the text that starts with "S: ".
 */
package com.privetia.monster.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.flurry.android.FlurryAgent;
import com.privetia.common.monster.ChargeBar;
import com.privetia.common.monster.Monster;
import com.privetia.common.monster.TwoLifeMonster;
import com.privetia.monster.GameTestBase;
import com.privetia.monster.SoundManager;
import com.privetia.monster.dailyreward.ResultScene;
import com.privetia.monster.dailyreward.UnlockPanel;
import com.privetia.scroll.AchievementDatabase;
import com.privetia.scroll.Slot;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;

/** Playing a level, won and lost, survival, and the rules of spawning, scoring and lives. */
public class PlayLevelTest extends GameTestBase {

	// ---- playing a level

	@Test
	public void tappingTheMonstersWinsLevelOneSavesProgressAndShowsVictory() throws Exception {
		app.setTutorialOn(false);
		launch(true);
		// These taps open the map and then level 1's cell.
		tap(74, 646);
		waitFor(sceneIs(LevelMapScene.class), 5);
		tap(315, 585);
		waitFor(sceneIs(GameScene.class), 5);
		assertTrue(texts(find(scene(), UnlockPanel.class)).containsAll(java.util.Arrays.asList("Kill 2", "Combo x2")));
		// Every monster is tapped each round until the result board is on top, for up to 40 s of
		// real time.
		long end = System.currentTimeMillis() + 40000;
		while (!(top() instanceof ResultScene) && System.currentTimeMillis() < end) {
			for (Monster m : visibleMonsters()) {
				tap(m);
			}
			run(0.05);
		}
		waitFor(topIs(ResultScene.class), 5);
		assertEquals(1, app.getWorldProgress(1));
		assertTrue(FlurryAgent.getLoggedEvents().contains("level_won"));
		// Three smashes match the three monsters level 1 spawns, as the waves test below also
		// finds.
		assertEquals(3, plays("smash_minion"));
		assertTrue(plays("win_level_firework") > 0);
		String score = scoreText();
		// substring(3) drops the "S: " prefix; the score must reach at least 60.
		assertTrue(score, Integer.parseInt(score.substring(3)) >= 60);
		waitFor(shows("VICTORY"), 5);
		assertTrue(texts(top()).contains(score.substring(3)));
		assertTrue(AchievementDatabase.getInstance(app).isUnlockedById("1_1_1"));
	}

	@Test
	public void monstersReachingTheBaseTakeItsLivesAndTheLevelIsLost() throws Exception {
		app.setTutorialOn(false);
		app.setWorldProgress(1, 3);
		launch(true);
		tap(74, 646);
		waitFor(sceneIs(LevelMapScene.class), 5);
		// At progress 3 this cell opens level 4.
		tap(747, 585);
		waitFor(sceneIs(GameScene.class), 5);
		final GameScene level = (GameScene) scene();
		assertEquals(4, level.getLevelNumber());
		assertEquals(5, level.getBase().getHealth());
		Monster first = null;
		// Ticks until the first monster appears; nothing is tapped afterwards, so monsters walk
		// into the base.
		while (first == null) {
			tick(0.1);
			first = visibleMonsters().isEmpty() ? null : visibleMonsters().get(0);
		}
		float startX = first.x_();
		tick(1);
		// the monster walks left at the base, which stands at the left
		assertTrue(first.x_() < startX - 50);
		tickUntil(topIs(ResultScene.class), 60);
		assertTrue(level.getBase().getHealth() <= 0);
		// Progress stays at 3 because the level was lost.
		assertEquals(3, app.getWorldProgress(1));
		assertTrue(plays("lose_base_explosion") > 0);
		assertTrue(plays("life_lost") >= 3);
		assertFalse(FlurryAgent.getLoggedEvents().contains("level_won"));
		waitFor(shows("DEFEAT"), 5);
	}

	// ---- survival

	@Test
	public void survivalRunsRandomWavesOnTheCaveUntilLostThenBackGoesToTheTitle() throws Exception {
		app.setWorldProgress(1, 2);
		launch(true);
		tap(find(scene(), org.andengine.c.g.d.class));
		waitFor(sceneIs(GameScene.class), 5);
		final GameScene level = (GameScene) scene();
		assertTrue(level.isSurvival());
		find(level, com.privetia.monster.backgrounds.CaveBackground.class);
		sm.ac().stop();
		int seen = 0;
		// Runs up to 120 s in 1/60 s ticks and stops early once the level pauses.
		for (int i = 0; i < 60 * 120 && !level.isPaused(); i++) {
			tick(1 / 60.0);
			seen = Math.max(seen, visibleMonsters().size());
		}
		int health = level.getBase().getHealth();
		int alive = visibleMonsters().size();
		// Either the base is out of lives, or the run ended with more than max(health, 5) monsters
		// alive, for example 2 lives and 6 monsters.
		assertTrue(health + " lives, " + alive + " monsters", health <= 0 || alive > Math.max(health, 5));
		assertTrue(seen >= 3);
		tickUntil(topIs(ResultScene.class), 5);
		tickUntil(shows("DEFEAT"), 5);
		back();
		waitFor(sceneIs(TitleScene.class), 5);
	}

	// ---- rules

	/** The wave spawns in its slots after the badge panel, one a slot. */
	@Test
	public void wavesSpawnInTheirSlotsAfterThePanelAndCombosRaiseTheScore() throws Exception {
		app.setTutorialOn(false);
		launch(true);
		sm.ac().stop();
		sm.onLevelSelected(1, 1);
		GameScene level = (GameScene) scene();
		List<Monster> seen = new ArrayList<Monster>();
		List<float[]> used = new ArrayList<float[]>();
		double time = 0;
		while (seen.size() < 3 && time < 10) {
			tick(1 / 60.0);
			time += 1 / 60.0;
			for (Monster m : visibleMonsters()) {
				if (!seen.contains(m)) {
					// No monster may appear in the first 2.9 s, while the badge panel is shown.
					assertTrue("spawned at " + time, time > 2.9);
					seen.add(m);
					float[] slot = nearestSlot(m);
					// Each monster must be within 5 units of a slot, and no two may share the same
					// slot.
					assertTrue("off slot by " + slot[2], slot[2] < 5);
					for (float[] u : used) {
						assertFalse(u[0] == slot[0] && u[1] == slot[1]);
					}
					used.add(slot);
				}
			}
		}
		assertEquals(3, seen.size());
		// two kills within 750 ms: (1 + 1) * 10 and (2 + 1) * 10, the second shown as x2
		tap(seen.get(0));
		tap(seen.get(1));
		tick(0.1);
		assertEquals("S: 50", scoreText());
		assertTrue(texts(level).contains("x2"));
		// The 800 ms real-time pause exceeds the 750 ms window, so the third kill counts as a
		// first: (1 + 1) * 10 = 20, making 70.
		Thread.sleep(800);
		tap(seen.get(2));
		tick(0.1);
		assertEquals("S: 70", scoreText());
	}

	/** World 4 stands its own base; a level that is left unloads the fonts that it and its HUD loaded. */
	@Test
	public void worldFourHasItsBaseAndALevelLeftUnloadsItsFonts() throws Exception {
		app.setTutorialOn(false);
		launch(true);
		sm.ac().stop();
		sm.onLevelSelected(1, 1);
		GameScene first = (GameScene) scene();
		sm.onLevelSelected(4, 1);
		GameScene fourth = (GameScene) scene();
		assertTrue(fourth.getBase() instanceof com.privetia.monster.worldbuttons.WorldButtonFour);
		// The new level's font is loaded, while all three fonts of the first level, including its
		// HUD's, report unloaded.
		assertTrue(((org.andengine.opengl.a.e) field(fourth, "font")).isLoaded());
		for (Object font : new Object[] { field(first, "font"), field(first, "textFont"), field(field(first, "hud"), "font") }) {
			assertFalse(((org.andengine.opengl.a.e) font).isLoaded());
		}
	}

	/** Level 1-16: a two-life monster leaves a weaker one, a monster's life bar follows its lives, the base loses lives. */
	@Test
	public void livesTwoLifeSplitAndLifeBars() throws Exception {
		app.setTutorialOn(false);
		launch(true);
		sm.ac().stop();
		sm.onLevelSelected(1, 16);
		GameScene level = (GameScene) scene();
		Monster tough = null;
		Monster twoLife = null;
		// Steps of 0.05 s for up to 10 s, until a monster named monster3 and a TwoLifeMonster have
		// both appeared.
		for (double t = 0; (tough == null || twoLife == null) && t < 10; t += 0.05) {
			tick(0.05);
			for (Monster m : visibleMonsters()) {
				if (m.getName().equals("monster3")) {
					tough = m;
				} else if (m instanceof TwoLifeMonster && twoLife == null) {
					twoLife = m;
				}
			}
		}
		ChargeBar bar = find(tough, ChargeBar.class);
		// The bar's first child holds the cap at index 1 and the fill at index 2; the fill's C()
		// starts false.
		org.andengine.c.a_2 fill = (org.andengine.c.a_2) bar.d(0).d(2);
		float cap = ((org.andengine.c.a_2) bar.d(0).d(1)).C_();
		assertFalse(fill.C());
		tap(tough);
		assertEquals(1, tough.getLives());
		assertTrue(tough.C() && fill.C());
		// After one of two lives is taken, the fill covers half of the inner width (the bar less
		// two caps); for example, width 100 and caps of 10 give 40.
		assertEquals((bar.C_() - 2 * cap) / 2, fill.C_(), 0.01f);
		tap(tough);
		assertEquals(0, tough.getLives());
		assertFalse(tough.C());

		float x = twoLife.x_();
		float y = twoLife.B_();
		tap(twoLife);
		assertFalse(twoLife.C());
		Monster weaker = null;
		for (Monster m : visibleMonsters()) {
			if (m.getName().equals("monster4_2")) {
				weaker = m;
			}
		}
		// The weaker monster4_2 starts with one life, reports a max level of 2, stands where the
		// two-life one stood and carries no ChargeBar.
		assertEquals(1, weaker.getLives());
		assertEquals(2, weaker.getMaxLevel());
		assertEquals(x, weaker.x_(), 0.01f);
		assertEquals(y, weaker.B_(), 0.01f);
		assertTrue(findAll(weaker, ChargeBar.class).isEmpty());

		final com.privetia.common.entity.MonsterEntity base = level.getBase();
		tickUntil(new Callable<Boolean>() {
			public Boolean call() {
				return base.getHealth() < 5;
			}
		}, 30);
		int health = base.getHealth();
		ChargeBar baseBar = find(base, ChargeBar.class);
		org.andengine.c.a_2 baseFill = (org.andengine.c.a_2) baseBar.d(0).d(2);
		float baseCap = ((org.andengine.c.a_2) baseBar.d(0).d(1)).C_();
		assertTrue(baseFill.C());
		// The base fill grows by a fifth of the inner width per lost life, so with health 4 it is
		// one fifth.
		assertEquals((baseBar.C_() - 2 * baseCap) / 5 * (5 - health), baseFill.C_(), 0.01f);
	}

	/** Level 1-9's ally walks to the base; saved there it leaves and shows its reward over the base. */
	@Test
	public void anAllyReachingTheBaseIsSavedWithAReward() throws Exception {
		app.setTutorialOn(false);
		launch(true);
		sm.ac().stop();
		sm.onLevelSelected(1, 9);
		final GameScene level = (GameScene) scene();
		tickUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !findAll(level, com.privetia.common.monster.AllyCharacter.class).isEmpty();
			}
		}, 10);
		tickUntil(new Callable<Boolean>() {
			public Boolean call() {
				// "ally_live" is logged once the ally reaches the base; a frame later no ally
				// remains in the scene.
				return FlurryAgent.getLoggedEvents().contains("ally_live");
			}
		}, 20);
		tick(0.1);
		assertTrue(findAll(level, com.privetia.common.monster.AllyCharacter.class).isEmpty());
		assertEquals(1, plays("ally_touch_base"));
		int rewards = 0;
		for (org.andengine.c.g.f s : findAll(level.getBase().getSprite(), org.andengine.c.g.f.class)) {
			// Counts children whose class is exactly f, not a subclass, and for which R() returns
			// 1.
			rewards += s.getClass() == org.andengine.c.g.f.class && s.R() == 1 ? 1 : 0;
		}
		assertEquals(1, rewards);
	}

	// ---- helpers



	private Callable<Boolean> shows(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return texts(top()).contains(text);
			}
		};
	}



	private List<Monster> visibleMonsters() {
		List<Monster> visible = new ArrayList<Monster>();
		for (Monster m : findAll(scene(), Monster.class)) {
			if (m.C()) {
				visible.add(m);
			}
		}
		return visible;
	}

	/** The screen point of the nearest slot of level 1's groups (1 and 2) and its distance. */
	private float[] nearestSlot(Monster m) {
		float[] best = null;
		// The candidates are Slot.rightColumn followed by Slot.bottomRowRight, with positions
		// scaled by density; the result is null if both lists are empty.
		List<Slot> all = new ArrayList<Slot>(Slot.rightColumn);
		all.addAll(Slot.bottomRowRight);
		for (Slot s : all) {
			float sx = sm.scaleDimensionByDensity(s.posX);
			float sy = sm.scaleDimensionByDensity(s.posY);
			float d = (float) Math.hypot(m.x_() - sx, m.B_() - sy);
			if (best == null || d < best[2]) {
				best = new float[] { sx, sy, d };
			}
		}
		return best;
	}

	private String scoreText() throws Exception {
		for (String t : texts(scene())) {
			if (t.startsWith("S: ")) {
				return t;
			}
		}
		// Null when no score text is present.
		return null;
	}

	private List<String> texts(org.andengine.c.b_2 root) throws Exception {
		List<String> found = new ArrayList<String>();
		for (org.andengine.c.h.b_2 t : findAll(root, org.andengine.c.h.b_2.class)) {
			// Only texts whose C() is true are listed, unlike the same-named helper in the map
			// test.
			if (t.C()) {
				found.add(text(t));
			}
		}
		return found;
	}

	@SuppressWarnings("unchecked")
	private int plays(String sound) throws Exception {
		Field f = SoundManager.class.getDeclaredField("sounds");
		f.setAccessible(true);
		// Reads the private sounds map of the SoundManager; a name not in the map makes get return
		// null and the call then throws.
		return ((Map<String, org.andengine.a.c.a_2>) f.get(SoundManager.getInstance(sm))).get(sound).getPlayCount();
	}
}
