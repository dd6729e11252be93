/*
 * Changes settings, world progress, upgrades, powerup charges, one purchase and one badge. It then
 * restarts the application in place and checks that every value comes back. The restart clears
 * controller, calls app.onCreate() again and launches anew, so only what was written to
 * preferences or the achievement store can survive.
 */
package com.privetia.monster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privetia.achievement.Counter;
import com.privetia.achievement.TierAchievement;
import com.privetia.powerup.FreezePowerup;
import com.privetia.powerup.SwipePowerup;
import com.privetia.scroll.AchievementDatabase;

import java.util.concurrent.Callable;

import org.junit.Test;

/** Settings, world progress, upgrades, powerup charges and badges survive a restart of the app. */
public class PersistenceTest extends GameTestBase {

	@Test
	public void stateSurvivesRestart() throws Exception {
		launch(true);
		// getDeclaredField sees only fields declared on the runtime class itself, and
		// setAccessible lets a private field be read.
		java.lang.reflect.Field music = scene().getClass().getDeclaredField("musicButton");
		music.setAccessible(true);
		tap((org.andengine.c.a_2) music.get(scene()));
		app.setWorldProgress(1, 4);
		app.upgradeCombo();
		app.upgradeRepair();
		// Two repair upgrades against one combo upgrade, so the checks after the restart can tell
		// the counts apart.
		app.upgradeRepair();
		SwipePowerup.getInstance(app).addCharges(2);
		FreezePowerup.getInstance(app).addCharges(3);
		AchievementDatabase.getInstance(app).recordPurchase(20, "coins_pack_1");
		// a badge of world 1 level 4 is won and saved as a win saves it
		Counter kills = new Counter("kills");
		TierAchievement badge = new TierAchievement(sm, 1, 4, 1, "Smasher", kills, 3, 2);
		// The value reaches 3 before save(), so the stored badge counts as won.
		kills.setValue(3);
		badge.save();
		// charges are written off the game thread: the app is closed once they are
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return app.getPreferences().getInt("freeze_powerup", 0) == 3;
			}
		}, 5);

		// restart: a new process creates the application again and launches the game
		finish();
		// Without clearing controller, launch(true) below could act on the activity that finish()
		// just ended.
		controller = null;
		app.onCreate();
		launch(true);
		assertFalse(app.isMusicOn());
		assertFalse(sm.isMusicPlaying());
		assertEquals(4, app.getWorldProgress(1));
		assertEquals(1, app.getComboUpgrade());
		assertEquals(2, app.getRepairUpgrade());
		// The score upgrade was never bought and must stay 0 after the restart.
		assertEquals(0, app.getScoreUpgrade());
		assertEquals(2, SwipePowerup.getInstance(app).getCharges());
		assertEquals(3, FreezePowerup.getInstance(app).getCharges());
		assertTrue(AchievementDatabase.getInstance(app).isUnlockedById("1_4_1"));
		assertEquals(1, AchievementDatabase.getInstance(app).countUnlockedTier(1));
		// coins: furthest level 4 + 1 badge + 20 bought + 5
		assertEquals(30, app.getTotalScore());
	}
}
