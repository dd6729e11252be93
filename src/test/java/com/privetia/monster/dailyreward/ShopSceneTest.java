/*
 * Sets up a player with 20 coins and a maxed powerup upgrade, then opens the shop from the title
 * and buys through its three tabs. After each step it checks coins, charges, upgrade levels, the
 * purchase sum and the logged analytics events. Coin packs go through Store, whose answer is
 * switched to paid partway through. The helpers find tabs, panel items and their buy buttons by
 * field name on the open shop.
 */
package com.privetia.monster.dailyreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.billing.Store;
import com.flurry.android.FlurryAgent;
import com.privetia.monster.GameTestBase;
import com.privetia.powerup.ElectroshockPowerup;
import com.privetia.powerup.FreezePowerup;
import com.privetia.powerup.SwipePowerup;
import com.privetia.scroll.AchievementDatabase;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;

/** The shop's three tabs; packs and upgrades bought with coins or refused; coin packs through billing. */
public class ShopSceneTest extends GameTestBase {

	private ShopScene shop;

	@After
	public void unpaid() {
		// Resetting the static answer keeps a paid Store from reaching later tests.
		Store.setAnswerPaid(false);
	}

	@Test
	public void buysWithCoinsRefusesWhenShortOrMaxedAndCreditsOnlyPaidCoinPacks() throws Exception {
		// world 1 at 15 opens the upgrades tab and gives 15 + 5 coins; the powerup upgrade is maxed
		app.setWorldProgress(1, 15);
		// Three upgrades bring the powerup upgrade to 3, which the shop treats as its cap.
		for (int i = 0; i < 3; i++) {
			app.upgradePowerup();
		}
		app.setTutorial1Shown(true);
		app.setTutorial2Shown(true);
		app.savePreferences();
		launch(true);
		tap((org.andengine.c.a_2) field(scene(), "shopButton"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return top() instanceof ShopScene && field(top(), "coinLabel") != null;
			}
		}, 5);
		shop = (ShopScene) top();
		// Events logged before this point are skipped, so the five checked below come only from
		// these purchases.
		int events = FlurryAgent.getLoggedEvents().size();
		assertEquals("20", text("coinLabel"));
		assertEquals("GET POWERUPS", text("hintLabel"));

		tap(tab("upgradesTab"));
		assertEquals("GET UPGRADES", text("hintLabel"));
		// the combo upgrade, at level 0, shows its frame untinted
		assertEquals(1f, (Float) field(field(item("upgradesPanel", 2), "frame"), "alpha"), 0);
		tap(item("upgradesPanel", 2)); // combo: 10 coins
		assertEquals(1, app.getComboUpgrade());
		assertEquals("10", text("coinLabel"));
		tap(item("upgradesPanel", 2)); // combo level 2 costs 25
		assertEquals(1, app.getComboUpgrade());
		tap(item("upgradesPanel", 0)); // powerup upgrade is at its cap
		assertEquals(3, app.getPowerupUpgrade());

		tap(tab("powerupsTab"));
		tap(buy("powerupsPanel", 2)); // 25 coins: short
		tap(buy("powerupsPanel", 0)); // 5 coins: 1 swipe, 1 freeze, 1 electroshock
		assertEquals(1, SwipePowerup.getInstance(app).getCharges());
		assertEquals(1, FreezePowerup.getInstance(app).getCharges());
		assertEquals(1, ElectroshockPowerup.getInstance(app).getCharges());
		assertEquals("5", text("coinLabel"));
		assertEquals(5, app.getTotalScore());
		// The purchases sum to -15: -10 for the combo and -5 for the pack.
		assertEquals(-15, AchievementDatabase.getInstance(app).sumPurchases());
		// Refusals are logged too, in tap order: short of coins for combo level 2, upgrade full,
		// and short for the 25-coin pack.
		assertEquals("[bought_upgrade_combo_1, tried_buy_upgrade_combo_no_coins, tried_buy_upgrade_pu_full, "
				+ "tried_buy_powerup_pack_25, bought_powerup_pack_5]", FlurryAgent.getLoggedEvents().subList(events, events + 5).toString());

		tap(tab("badgesTab"));
		assertEquals("GET BADGES", text("hintLabel"));
		tap(buy("badgesPanel", 0)); // the store answers unpaid
		run(0.5);
		// An unpaid answer leaves the shop on top and the coins at 5.
		assertTrue(top() == shop);
		assertEquals(5, app.getTotalScore());
		Store.setAnswerPaid(true);
		tap(buy("badgesPanel", 1)); // 50 badges, paid
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return top() instanceof RewardScene && top().dump().contains("\"50 badges\"");
			}
		}, 5);
		// Crediting 50 on the 5 coins left gives 55.
		assertEquals(55, app.getTotalScore());
		assertEquals("55", text("coinLabel"));
		assertEquals(1, AchievementDatabase.getInstance(app).countCoinPacks());
		assertTrue(FlurryAgent.getLoggedEvents().contains("buy_coins_pack_coins_pack_1"));
	}

	private org.andengine.c.a_2 tab(String name) throws Exception {
		return (org.andengine.c.a_2) field(shop, name);
	}

	private org.andengine.c.a_2 item(String panel, int index) throws Exception {
		// Items are the panel's children by position, read through d(index).
		return (org.andengine.c.a_2) ((org.andengine.c.a_2) field(shop, panel)).d(index);
	}

	private org.andengine.c.a_2 buy(String panel, int index) throws Exception {
		return (org.andengine.c.a_2) field(item(panel, index), "buyButton");
	}

	private String text(String name) throws Exception {
		return text(field(shop, name));
	}

}
