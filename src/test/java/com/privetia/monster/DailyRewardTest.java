/*
 * Drives the daily reward board that launch(false) brings up, tapping its cards and chest, and
 * checks each reward against power-up charges and the purchase sum. The number of picks comes from
 * the saved last-visit stamp and streak, read through reflection into the board's private fields
 * and SceneManager's private nextRewardDay.
 */
package com.privetia.monster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.flurry.android.FlurryAgent;
import com.privetia.monster.activities.SceneManager;
import com.privetia.monster.dailyreward.DailyRewardScene;
import com.privetia.powerup.ElectroshockPowerup;
import com.privetia.powerup.FreezePowerup;
import com.privetia.powerup.SwipePowerup;
import com.privetia.scroll.AchievementDatabase;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

/** The daily reward's picks, rewards, chest and visit stamp; the streak rule behind it. */
public class DailyRewardTest extends GameTestBase {

	/**
	 * The order matches the slots of counts(), so the index of a logged event name is the slot its
	 * reward goes to; daily_badges maps to the purchase sum.
	 */
	private static final List<String> EVENTS = Arrays.asList("daily_freeze", "daily_2finger", "daily_swipe", "daily_badges");

	@Test
	public void secondDayInARowGivesTwoPicksEachGrantingItsReward() throws Exception {
		// A visit yesterday with a streak of 1 makes today the second day in a row, which gives
		// two picks.
		app.setLastVisit(yesterday());
		app.setConsecutiveDays(1);
		app.savePreferences();
		launch(false);
		final DailyRewardScene board = waitBoard();
		List<?> cards = (List<?>) TitleSceneTest.field(board, "cards");
		for (int pick : new int[] { 0, 4 }) {
			int[] before = counts();
			tap((org.andengine.c.a_2) cards.get(pick));
			int last = FlurryAgent.getLoggedEvents().size() - 1;
			// A logged name missing from EVENTS gives -1 and the indexing below throws, failing
			// the test.
			int kind = EVENTS.indexOf(FlurryAgent.getLoggedEvents().get(last));
			int quantity = Integer.parseInt(FlurryAgent.getLoggedParams().get(last).get("quantity"));
			int[] expected = before.clone();
			// Only the slot of the logged kind may change, and only by the logged quantity; every
			// other count must stay put.
			expected[kind] += quantity;
			assertTrue(Arrays.toString(expected) + " " + Arrays.toString(counts()), Arrays.equals(expected, counts()));
		}
		final org.andengine.c.a_2 chest = (org.andengine.c.a_2) TitleSceneTest.field(board, "chestButton");
		assertTrue(chest.C());
		for (Object card : cards) {
			assertTrue(((DailyRewardScene.RewardCard) card).isRevealed());
		}
		run(0.6);
		int[] before = counts();
		// The picks are used up, so a third card grants nothing.
		tap((org.andengine.c.a_2) cards.get(8));
		assertTrue(Arrays.equals(before, counts()));
		tap(chest);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !scene().av();
			}
		}, 5);
		// Closing through the chest stamps today as the last visit and raises the streak from 1 to
		// 2.
		assertEquals(app.getDayStamp(), app.getPreferences().getInt("last_visit", 0));
		assertEquals(2, app.getPreferences().getInt("consecutive_days", 0));
	}

	/** The chest is hidden until the last pick: a tap at its spot neither closes the board nor grants anything. */
	@Test
	public void hiddenChestTakesNoTapBeforeThePicks() throws Exception {
		launch(false);
		DailyRewardScene board = waitBoard();
		int[] before = counts();
		tap((org.andengine.c.a_2) TitleSceneTest.field(board, "chestButton"));
		run(1);
		assertTrue(top() == board && Arrays.equals(before, counts()));
		// One pick is still left, so the tap on the hidden chest used none.
		assertEquals(1, TitleSceneTest.field(board, "remainingPicks"));
	}

	/** A gap restarts the streak at one pick, a consecutive day adds one, today's visit shows none; picks stop at 3. */
	@Test
	public void streakRestartsAfterAGapGrowsOnConsecutiveDaysAndIsNoneOnTheSameDay() throws Exception {
		// Three stamps before yesterday leaves a gap of several days, so the streak of 3 is
		// dropped and restarts at 1.
		app.setLastVisit(yesterday() - 3);
		app.setConsecutiveDays(3);
		app.savePreferences();
		launch(false);
		DailyRewardScene board = waitBoard();
		assertEquals(1, TitleSceneTest.field(board, "remainingPicks"));
		assertEquals(1, app.getConsecutiveDays());
		java.lang.reflect.Method next = SceneManager.class.getDeclaredMethod("nextRewardDay");
		next.setAccessible(true);
		app.setLastVisit(yesterday());
		app.setConsecutiveDays(4);
		// A visit yesterday with a streak of 4 makes the next reward day 5.
		assertEquals(5, next.invoke(sm));
		synchronized (sm.ac()) {
			// The scene is built under the same lock the helpers hold when reading the frame; day
			// 5 still gives 3 picks, the cap.
			assertEquals(3, TitleSceneTest.field(new DailyRewardScene(sm, 5), "remainingPicks"));
		}
		app.setLastVisit(app.getDayStamp());
		// A visit already stamped today yields 0, no reward day.
		assertEquals(0, next.invoke(sm));
	}

	private DailyRewardScene waitBoard() throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Also waits for chestButton to be set, since the tests read that field right
				// away.
				return top() instanceof DailyRewardScene && TitleSceneTest.field(top(), "chestButton") != null;
			}
		}, 10);
		return (DailyRewardScene) top();
	}

	/**
	 * Slots follow EVENTS: freeze, electroshock and swipe charges, then the purchase sum.
	 */
	private int[] counts() {
		return new int[] { FreezePowerup.getInstance(app).getCharges(), ElectroshockPowerup.getInstance(app).getCharges(),
				SwipePowerup.getInstance(app).getCharges(), AchievementDatabase.getInstance(app).sumPurchases() };
	}

	private static int yesterday() {
		GregorianCalendar day = new GregorianCalendar();
		day.add(GregorianCalendar.DAY_OF_YEAR, -1);
		// Year times 366 plus day of year, so the days of one year never collide with the next;
		// for example day 40 of year Y is Y * 366 + 40.
		return day.get(GregorianCalendar.YEAR) * 366 + day.get(GregorianCalendar.DAY_OF_YEAR);
	}
}
