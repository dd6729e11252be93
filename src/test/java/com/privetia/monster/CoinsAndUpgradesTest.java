/*
 * Checks two rules of MyApp: the coin total from getTotalScore derives from world progress,
 * completed badges and AchievementDatabase purchases less spending, and each upgrade counter is
 * capped and written to the preferences at once.
 */
package com.privetia.monster;

import static org.junit.Assert.assertEquals;

import com.privetia.achievement.Counter;
import com.privetia.achievement.TierAchievement;
import com.privetia.scroll.AchievementDatabase;

import org.junit.Test;

/** MyApp's coins (getTotalScore) and the upgrades' cap of 3. */
public class CoinsAndUpgradesTest extends GameTestBase {

	@Test
	public void coinsAreFurthestLevelPlusBadgesPlusPurchasesPlusFive() {
		AchievementDatabase db = AchievementDatabase.getInstance(app);
		// A fresh install has 5 coins with no progress, badges or purchases.
		assertEquals(5, app.getTotalScore());
		app.setWorldProgress(1, 20);
		app.setWorldProgress(2, 3);
		Counter kills = new Counter("kills");
		TierAchievement won = new TierAchievement(app, 1, 2, 1, "a", kills, 1, 2);
		TierAchievement won2 = new TierAchievement(app, 2, 2, 1, "b", kills, 1, 2);
		TierAchievement open = new TierAchievement(app, 1, 3, 1, "c", kills, 2, 2);
		// At 1 kill, won and won2 meet their target of 1 while open needs 2, so only two of the
		// three stored badges count.
		kills.setValue(1);
		db.store(won);
		db.store(won2);
		db.store(open);
		// The 50 bought less the 12 spent below leaves 38; with world 2 at progress 3 giving 23
		// and two completed badges, this makes the 68 checked.
		db.recordPurchase(50, "coins_pack_2");
		db.spendCoins(12, "powerup pack pack");
		// 23 + 2 + 38 + 5
		assertEquals(68, app.getTotalScore());
	}

	@Test
	public void eachUpgradeStopsAtThreeAndIsSaved() {
		// Five rounds push combo, score and powerup past their cap of 3, while repair, raised
		// once, reads 1.
		for (int i = 0; i < 5; i++) {
			app.upgradeCombo();
			app.upgradeScore();
			app.upgradePowerup();
		}
		app.upgradeRepair();
		assertEquals(3, app.getComboUpgrade());
		assertEquals(3, app.getScoreUpgrade());
		assertEquals(3, app.getPowerupUpgrade());
		assertEquals(1, app.getRepairUpgrade());
		// No savePreferences call is made, so each upgrade writes its own preference.
		assertEquals(3, app.getPreferences().getInt("engineer_combo_upgrade", 0));
		assertEquals(3, app.getPreferences().getInt("engineer_score_upgrade", 0));
		assertEquals(3, app.getPreferences().getInt("engineer_powerup_upgrade", 0));
		assertEquals(1, app.getPreferences().getInt("engineer_repair_upgrade", 0));
	}
}
