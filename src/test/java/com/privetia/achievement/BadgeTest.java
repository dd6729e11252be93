/*
 * Plays the game through GameTestBase to check badges end to end: kills in a level raise a badge
 * popup once, the win stores the badge in AchievementDatabase, and the level map then draws its
 * marks. A second test drives TierAchievement directly with Counter and TimedCounter, checking how
 * each comparison mode and the time window decide completion, and that save keeps the first stored
 * progress. The last test stores badges straight into the database and plays levels by selecting
 * them, checking when the next world's progress leaves -1.
 */
package com.privetia.achievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privetia.common.monster.Monster;
import com.privetia.monster.GameTestBase;
import com.privetia.monster.backgrounds.CaveBackground;
import com.privetia.monster.dailyreward.ResultScene;
import com.privetia.monster.scenes.GameScene;
import com.privetia.monster.scenes.LevelMapScene;
import com.privetia.scroll.AchievementDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Badges count in play, pop up once and are stored on a win; their tiers, timed counts and the world unlock. */
public class BadgeTest extends GameTestBase {

	@Test
	public void killsUnlockTheLevelBadgeWithOnePopupStoredOnWinAndShownOnTheMap() throws Exception {
		app.setTutorialOn(false);
		launch(true);
		tap(74, 646);
		waitFor(sceneIs(LevelMapScene.class), 5);
		tap(315, 585);
		waitFor(sceneIs(GameScene.class), 5);
		sm.ac().stop();
		List<Monster> monsters = monstersAfterSpawn(3);
		// "Kill 2" (kills >= 2) and "Combo x2" (one chained kill): kills 1 s apart chain nothing
		tap(monsters.get(0));
		// Six updates of 1/60 s each let the kill register before the popups are counted.
		tick(0.1);
		assertEquals(0, popups());
		Thread.sleep(800);
		tap(monsters.get(1));
		tick(0.1);
		// The second kill meets the kills >= 2 goal, so exactly one popup appears; the third
		// leaves the count at one because a badge pops up once and these kills are too far apart
		// to chain.
		assertEquals(1, popups());
		Thread.sleep(800);
		tap(monsters.get(2));
		tick(0.1);
		assertEquals(1, popups());
		tickUntil(topIs(ResultScene.class), 10);
		// Ids join the third, second and first constructor arguments with underscores, as the
		// 2_3_1 of exact below shows, so only the first of these two badges was won.
		AchievementDatabase db = AchievementDatabase.getInstance(app);
		assertTrue(db.isUnlockedById("1_1_1"));
		assertFalse(db.isUnlockedById("1_1_2"));
		assertEquals(1, db.countUnlockedTier(1));

		// back to the map: a badge under level 1 and one left of it for the tier
		top().m();
		tickUntil(sceneIs(LevelMapScene.class), 5);
		org.andengine.c.a_2 cell = findAll(find(scene(), CaveBackground.class), org.andengine.c.g.c.class).get(0);
		int under = 0;
		int left = 0;
		for (org.andengine.c.g.f s : findAll(find(scene(), CaveBackground.class), org.andengine.c.g.f.class)) {
			// Classes are compared with == rather than instanceof, so subclasses of that sprite
			// class are not counted, and positions must equal the cell's offsets from
			// scaleDimensionByDensity exactly.
			if (s.getClass() == org.andengine.c.g.f.class && s.x_() == cell.x_() && s.B_() == cell.B_() - sm.scaleDimensionByDensity(7)) {
				under++;
			}
			if (s.getClass() == org.andengine.c.g.f.class && s.x_() == cell.x_() - sm.scaleDimensionByDensity(3)) {
				left++;
			}
		}
		assertEquals(1, under);
		assertEquals(1, left);

		// played again, the stored badge shows no popup
		tap(cell);
		// Two kills are enough this time, because only the popup count right after the second kill
		// is checked.
		waitFor(sceneIs(GameScene.class), 5);
		monsters = monstersAfterSpawn(2);
		tap(monsters.get(0));
		Thread.sleep(800);
		tap(monsters.get(1));
		tick(0.1);
		assertEquals(0, popups());
	}

	@Test
	public void tiersCompareTheirCounterAndTimedCountersNeedTheirWindowInTime() throws Exception {
		Counter count = new Counter("kills");
		TierAchievement exact = new TierAchievement(app, 1, 3, 2, "a", count, 2, 1);
		TierAchievement atLeast = new TierAchievement(app, 2, 3, 2, "b", count, 2, 2);
		Counter lives = new Counter("lives", 5);
		TierAchievement atMost = new TierAchievement(app, 1, 4, 2, "c", lives, 3, 3);
		TierAchievement other = new TierAchievement(app, 2, 4, 2, "d", count, 0, 4);
		assertEquals("2_3_1", exact.getId());
		// Trace: at 2 both exact and atLeast hold; at 3 only atLeast does, so mode 1 needs
		// equality and mode 2 a value at or above the target.
		count.add(2);
		assertTrue(exact.isCompleted() && atLeast.isCompleted());
		count.increment();
		assertFalse(exact.isCompleted());
		assertTrue(atLeast.isCompleted());
		// Mode 4 with a target of 0 is not reached at a count of 3.
		assertFalse(other.isReached());
		// lives starts at 5; with target 3 the third mode fails at 4 and holds at 3, so it needs a
		// value at or below the target.
		lives.setValue(4);
		assertFalse(atMost.isCompleted());
		lives.setValue(3);
		assertTrue(atMost.isCompleted());
		// an unlocked badge is stored once and not overwritten by later progress
		atLeast.save();
		count.reset();
		atLeast.save();
		assertEquals(3, AchievementDatabase.getInstance(app).getStoredProgress(atLeast));

		// a timed badge of 3 kills in 0.2 s: the window is resized to the target
		TimedCounter timed = new TimedCounter("time_kills", 0.2f);
		TierAchievement fast = new TierAchievement(app, 1, 5, 2, "e", timed, 3, 2);
		// Trace: two increments give 2 of 3; after 300 ms, past the 0.2 s window, those drop out,
		// so the next increment counts alone, and two more within the window make 3.
		timed.increment();
		timed.increment();
		assertFalse(fast.isReached());
		Thread.sleep(300);
		timed.increment();
		assertFalse(fast.isReached());
		timed.increment();
		timed.increment();
		assertTrue(fast.isReached());
	}

	/** The next world opens after a level of a world with progress 20 and 25 of its badges. */
	@Test
	public void nextWorldOpensAtProgressTwentyWithTwentyFiveBadges() throws Exception {
		app.setTutorialOn(false);
		// World 1 starts at progress 20 with 24 stored badges, one short of the 25 needed.
		app.setWorldProgress(1, 20);
		storeBadges(1, 24);
		launch(true);
		sm.ac().stop();
		// level 1 is won when its three monsters walk into the five-life base
		play(1, 1);
		assertEquals(-1, app.getWorldProgress(2));
		storeBadges(1, 25);
		play(1, 1);
		// With the 25th badge the same win opens world 2 at progress 0.
		assertEquals(0, app.getWorldProgress(2));
		app.setWorldProgress(2, 19);
		storeBadges(2, 25);
		play(2, 1);
		// Winning level 1 of world 2 does not lower its progress of 19, and below 20 world 3 stays
		// locked even with 25 badges.
		assertEquals(19, app.getWorldProgress(2));
		assertEquals(-1, app.getWorldProgress(3));
	}

	private void storeBadges(int world, int count) {
		for (int i = 1; i <= count; i++) {
			Counter c = new Counter("kills");
			// Each i gives the pair (1 + i % 2, 1 + i / 2): 1 gives (2, 1), 2 gives (1, 2), 3
			// gives (2, 2), so every badge of a world gets its own id and a later call with a
			// larger count repeats the earlier ids and adds only the new ones.
			TierAchievement badge = new TierAchievement(app, 1 + i % 2, 1 + i / 2, world, "b", c, 1, 2);
			// One increment meets target 1 under mode 2, so the badge is complete when saved.
			c.increment();
			badge.save();
		}
	}

	private void play(int world, int level) throws Exception {
		// Selects the level directly, skipping the map, then ticks up to 60 s of game time until
		// the result scene is on top.
		sm.onLevelSelected(world, level);
		tickUntil(topIs(ResultScene.class), 60);
	}

	// ---- helpers

	private List<Monster> monstersAfterSpawn(int count) throws Exception {
		List<Monster> visible = new ArrayList<Monster>();
		// The list is rebuilt on each 0.1 s tick and keeps only monsters passing C(); after 10 s
		// of game time it returns what it has, so a short list fails at the caller's get.
		for (double t = 0; visible.size() < count && t < 10; t += 0.1) {
			tick(0.1);
			visible.clear();
			for (Monster m : findAll(scene(), Monster.class)) {
				if (m.C()) {
					visible.add(m);
				}
			}
		}
		return visible;
	}

	/** Badge popups: plain sprites on the layer that holds the base. */
	private int popups() {
		int n = 0;
		org.andengine.c.b_2 layer = ((GameScene) scene()).getBase().E();
		// Only direct children of the layer are counted, and by exact class, so nested or
		// subclassed sprites are left out.
		for (int i = 0; i < layer.R(); i++) {
			if (layer.d(i).getClass() == org.andengine.c.g.f.class) {
				n++;
			}
		}
		return n;
	}




}
