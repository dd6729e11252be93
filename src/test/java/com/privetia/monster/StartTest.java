package com.privetia.monster;

import static org.junit.Assert.assertTrue;

import com.privetia.monster.dailyreward.DailyRewardScene;

import org.junit.Test;

/** J1: the launcher activity loads the game and shows the title; world 1 is open on a first start. */
public class StartTest extends GameTestBase {

	@Test
	public void firstStartShowsTitleWithWorldOneOpenAndDailyReward() throws Exception {
		launch(false);
		assertTrue(app.getWorldProgress(1) == 0);
		assertTrue(top() instanceof DailyRewardScene);
	}
}
