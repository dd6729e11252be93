/*
 * Sets world 1 to progress 3 with one saved badge, opens the level map from the title and checks
 * both worlds' backgrounds. It covers the playable cells, lock texts, badge and coin labels, and
 * switching worlds by taps. It also covers the badge list and shop opened from the planks, a
 * locked cell, the way back, and starting level 4. Taps are given as screen points, and each one
 * is followed by a wait because scenes and boards change asynchronously.
 */
package com.privetia.monster.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.privetia.achievement.Counter;
import com.privetia.achievement.TierAchievement;
import com.privetia.monster.GameTestBase;
import com.privetia.monster.backgrounds.CaveBackground;
import com.privetia.monster.backgrounds.SkyBackground;
import com.privetia.monster.dailyreward.DecorationsPanel;
import com.privetia.monster.dailyreward.ShopScene;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

/** The level map's worlds, scrolling, locks, cells, labels and planks. */
public class LevelMapTest extends GameTestBase {

	@Test
	public void mapShowsWorldsScrollsOpensPanelsAndStartsAPlayableLevel() throws Exception {
		app.setWorldProgress(1, 3);
		Counter kills = new Counter("kills");
		// The counter is set to 2 before saving, matching the "Kill 2" goal, so the map counts one
		// earned badge.
		TierAchievement badge = new TierAchievement(app, 1, 2, 1, "Kill 2", kills, 2, 2);
		kills.setValue(2);
		badge.save();
		launch(true);
		openMap();
		final CaveBackground cave = find(scene(), CaveBackground.class);
		final SkyBackground sky = find(scene(), SkyBackground.class);
		// labels: world 1's unlocked badges, and the coins (furthest level 3 + 1 badge + 5)
		assertEquals("[1, " + app.getTotalScore() + "]", labels().toString());
		assertEquals(9, app.getTotalScore());
		// levels 1 to progress + 1 are playable; world 2 is locked
		assertEquals(4, findAll(cave, org.andengine.c.g.c.class).size());
		assertEquals(0, findAll(sky, org.andengine.c.g.c.class).size());
		assertFalse(texts(cave).contains("LOCKED"));
		assertTrue(texts(sky).contains("LOCKED"));
		assertTrue(texts(sky).contains("Finish world 1 and get 25 achievements"));

		// This tap is expected to bring the sky world forward. The wait ends when sky's C() is
		// true and cave's is false, and the badge label then reads 0 for world 2.
		tap(1178, 360);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return sky.C() && !cave.C();
			}
		}, 5);
		assertEquals("0", labels().get(0));
		tap(102, 360);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return cave.C() && !sky.C();
			}
		}, 5);
		assertEquals("1", labels().get(0));

		// the left plank lists world 1's 40 badges, 1 earned, in a list that scrolls
		tap(198, 660);
		assertTrue(top() instanceof DecorationsPanel);
		run(1);
		assertTrue(texts(top()).contains("1/40"));
		// The list is the first child of the scroll controller; its position is compared after a
		// 200 px drag (ten moves of 20).
		final org.andengine.c.b_2 list = find(top(), com.privetia.scroll.ScrollController.class).d(0);
		final float listY = list.B_();
		touch(MotionEvent.ACTION_DOWN, 640, 300);
		for (int i = 1; i <= 10; i++) {
			run(0.02);
			touch(MotionEvent.ACTION_MOVE, 640, 300 + i * 20);
		}
		touch(MotionEvent.ACTION_UP, 640, 500);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.B_() > listY + 100;
			}
		}, 5);
		back();
		waitFor(topIs(LevelMapScene.class), 5);
		// This point opens the shop over the map.
		tap(1100, 710);
		assertTrue(top() instanceof ShopScene);
		back();
		waitFor(topIs(LevelMapScene.class), 5);

		// a locked cell does nothing; back returns to the title
		tap(891, 585);
		assertTrue(scene() instanceof LevelMapScene);
		tap(110, 101);
		waitFor(sceneIs(TitleScene.class), 5);

		openMap();
		// The fourth playable cell of world 1 starts level 4, the last one open at progress 3.
		tap(findAll(find(scene(), CaveBackground.class), org.andengine.c.g.c.class).get(3));
		waitFor(sceneIs(GameScene.class), 5);
		assertEquals(1, ((GameScene) scene()).getWorldNumber());
		assertEquals(4, ((GameScene) scene()).getLevelNumber());
	}

	private void openMap() throws Exception {
		tap(74, 646);
		waitFor(sceneIs(LevelMapScene.class), 5);
	}



	/** The texts placed on the scene itself: the badge count and the coin total. */
	private List<String> labels() throws Exception {
		List<String> found = new ArrayList<String>();
		// Only direct children of the scene are read, under sm.ac()'s monitor, so texts nested in
		// the backgrounds are left out.
		synchronized (sm.ac()) {
			for (int i = 0; i < scene().R(); i++) {
				if (scene().d(i) instanceof org.andengine.c.h.b_2) {
					found.add(text((org.andengine.c.h.b_2) scene().d(i)));
				}
			}
		}
		return found;
	}

	/**
	 * Unlike labels, this walks the whole subtree under root.
	 */
	private List<String> texts(org.andengine.c.b_2 root) throws Exception {
		List<String> found = new ArrayList<String>();
		for (org.andengine.c.h.b_2 t : findAll(root, org.andengine.c.h.b_2.class)) {
			found.add(text(t));
		}
		return found;
	}

}
