/*
 * Starts the launcher activity under Robolectric and checks two first-run outcomes. A fresh start
 * leaves world 1 at progress 0 with the daily reward board on top. A resource loader over assets
 * that hold no game data makes startup show an error dialog, and that dialog's button finishes the
 * activity.
 */
package com.privetia.monster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.res.Resources;

import com.privetia.monster.activities.SceneManager;
import com.privetia.monster.dailyreward.DailyRewardScene;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launcher activity loads the game and shows the title; world 1 is open on a first start. */
public class StartTest extends GameTestBase {

	@Test
	public void firstStartShowsTitleWithWorldOneOpenAndDailyReward() throws Exception {
		launch(false);
		assertEquals(0, app.getWorldProgress(1));
		assertTrue(top() instanceof DailyRewardScene);
	}

	@Test
	public void failedLoadingShowsTheDialogWhoseCloseEndsTheApp() throws Exception {
		// the system's assets hold no game data
		java.lang.reflect.Field loader = MyApp.class.getDeclaredField("resourceLoader");
		loader.setAccessible(true);
		// The private field is replaced before the activity is built, so the startup path reads
		// from the system's assets instead of the game's.
		loader.set(app, new com.c.ResourceLoader(Resources.getSystem().getAssets()));
		controller = Robolectric.buildActivity(SceneManager.class).setup();
		sm = controller.get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Cannot initialize app.\nTry again later.", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		run(0.1);
		assertTrue(sm.isFinishing());
	}
}
