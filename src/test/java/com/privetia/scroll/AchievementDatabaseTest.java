/*
 * Drives AchievementDatabase through GameTestBase's app: stored tier badges read back as unlocked
 * flags, progress and tier counts, a persistent badge resumes from its saved progress, and
 * purchases and spends feed the sum and the pack count. Both tests assume getInstance(app) starts
 * empty, as their opening zero checks show.
 */
package com.privetia.scroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privetia.achievement.Achievement;
import com.privetia.achievement.Counter;
import com.privetia.achievement.TierAchievement;
import com.privetia.monster.GameTestBase;

import org.junit.Test;

/** The database's badge rows (store, unlocked, stored progress, counts) and purchase rows (sums and counts). */
public class AchievementDatabaseTest extends GameTestBase {

	@Test
	public void storesBadgesOnceAndCountsUnlockedOnesByWorld() {
		AchievementDatabase db = AchievementDatabase.getInstance(app);
		Counter kills = new Counter("kills");
		TierAchievement won = new TierAchievement(app, 1, 4, 2, "a", kills, 5, 2);
		TierAchievement open = new TierAchievement(app, 2, 4, 2, "b", new Counter("combos"), 9, 2);
		TierAchievement other = new TierAchievement(app, 1, 7, 3, "c", kills, 5, 2);
		assertFalse(db.isUnlocked(won));
		assertEquals(0, db.getStoredProgress(won));
		kills.setValue(3);
		// Storing at 3 saves the progress but leaves the badge locked; after 6, both badges built
		// on kills unlock, while open's combos counter never moves.
		db.store(won);
		assertFalse(db.isUnlocked(won));
		assertEquals(3, db.getStoredProgress(won));
		kills.setValue(6);
		db.store(won);
		db.store(open);
		db.store(other);
		assertTrue(db.isTierUnlocked(won));
		// Only won can answer to "2_4_1": other is the one other unlocked badge, and it has no 4
		// among its arguments.
		assertTrue(db.isUnlockedById("2_4_1"));
		assertEquals(6, db.getStoredProgress(won));
		assertFalse(db.isUnlocked(open));
		assertEquals(2, db.countUnlocked());
		// Tiers follow the third constructor argument: won has 2, other has 3, and no unlocked
		// badge has 1.
		assertEquals(1, db.countUnlockedTier(2));
		assertEquals(1, db.countUnlockedTier(3));
		assertEquals(0, db.countUnlockedTier(1));

		// a persistent badge saves its progress on every change and a new one starts from it
		Counter days = new Counter("days");
		new Achievement(app, "visits", "v", days, 10, 2, true, true);
		days.setValue(4);
		Counter later = new Counter("days");
		Achievement again = new Achievement(app, "visits", "v", later, 10, 2, true, true);
		later.setValue(1);
		// The first badge saved 4, and the new counter's 1 adds to it for 5, too little to unlock,
		// so the count stays 2.
		assertEquals(5f, again.getProgress(), 0f);
		assertEquals(5, db.getStoredProgress(again));
		assertEquals(2, db.countUnlocked());
	}

	@Test
	public void purchasesAddSpendsSubtractAndOnlyPaidCoinPacksCount() {
		AchievementDatabase db = AchievementDatabase.getInstance(app);
		assertEquals(0, db.sumPurchases());
		assertTrue(db.recordPurchase(50, "coins_pack_2"));
		assertTrue(db.recordPurchase(3, "daily_reward"));
		// Zero or negative amounts and null ids are refused.
		assertFalse(db.recordPurchase(0, "coins_pack_1"));
		assertFalse(db.recordPurchase(-5, "coins_pack_1"));
		assertFalse(db.recordPurchase(5, null));
		assertTrue(db.spendCoins(10, "upgrade combo 1"));
		assertTrue(db.spendCoins(5, "coins_pack_spent"));
		assertFalse(db.spendCoins(0, "x"));
		assertFalse(db.spendCoins(-4, "x"));
		assertFalse(db.spendCoins(4, null));
		// 50 + 3 - 10 - 5 = 38; only coins_pack_2 counts as a pack, not the spend named
		// coins_pack_spent.
		assertEquals(38, db.sumPurchases());
		assertEquals(1, db.countCoinPacks());
		assertTrue(db.recordPurchase(20, "coins_pack_1"));
		assertEquals(2, db.countCoinPacks());
		assertEquals(58, db.sumPurchases());
	}
}
