/*
 * Shows a dialog offering to skip the current level by watching a video, and keeps the MyApp and
 * GameScene passed at construction for the progress update. onLevelReady lays out a background,
 * the dialog, its text and a next button. Pressing next tries an AdColony video and falls back to
 * Vungle only when that video has no fill or is not shown. A Vungle view that passes the ratio
 * test records progress and opens a ResultScene, and the back action opens a ResultScene with
 * different arguments.
 */
package com.privetia.monster.dailyreward;

import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.privetia.common.scene.BoardScene;
import com.privetia.monster.MyApp;
import com.privetia.monster.activities.SceneManager;
import com.privetia.monster.scenes.GameScene;
import com.privetia.scroll.AchievementDatabase;
import com.vungle.sdk.VunglePub;

import org.andengine.c.h.b_2;

public class SkipLevelScene extends BoardScene {

	private MyApp app;
	private GameScene level;
	private org.andengine.c.g.c nextButton;

	public SkipLevelScene(SceneManager sm, GameScene level) {
		super(sm);
		this.app = (MyApp)sm.getApplication();
		this.level = level;
		this.c(sm.scaleDimensionByDensity(85.0f));
		this.d(sm.scaleDimensionByDensity(60.0f));
		FlurryAgent.logEvent("skip_level_scene_shown");
	}

	@Override
	protected void onLevelReady() {
		org.andengine.e.a.c.a_2 colorError = new org.andengine.e.a.c.a_2(0.745f, 0.25f, 0.27f);
		
		org.andengine.opengl.c.d.b commonRegion = sceneManager.getBackgroundTextures().a(3);
		org.andengine.c.g.f background = new org.andengine.c.g.f(
				C_(), 0.0f, sceneManager.scaleDimension(commonRegion.b()), sceneManager.scaleDimension(commonRegion.c()),
				commonRegion, sceneManager.ad());
		background.e(1.0f, 0.0f);
		a(background);

		commonRegion = sceneManager.getSpriteTextures().a(67);
		org.andengine.c.g.f dialog = new org.andengine.c.g.f(
				C_() * 0.9f, l() * 0.8f, sceneManager.scaleDimension(commonRegion.b()),
				sceneManager.scaleDimension(commonRegion.c()), commonRegion, sceneManager.ad());
		dialog.g(0.0f);
		a(dialog);

		org.andengine.opengl.a.e tfont = org.andengine.opengl.a.b.a(sceneManager.af(),
			sceneManager.ae(), sceneManager.getFontTextureWidth(), sceneManager.getFontTextureHeight(),
			org.andengine.opengl.c.g.b, sceneManager.getTypeface(),
			sceneManager.scaleDimensionByDensity(7.0f), colorError.g());
		tfont.d();

		b_2 text = new b_2(sceneManager.scaleDimensionByDensity(12.0f), l() *  0.65f, tfont,
			"Watch a video to skip this level",
			new org.andengine.c.h.c(org.andengine.c.h.a_2.WORDS, sceneManager.scaleDimensionByDensity(30.0f), org.andengine.e.a.a.a_2.CENTER, 0.0f), sceneManager.ad());
		text.g(0.0f);
		text.a(org.andengine.c.h.a_2.WORDS);
		a(text);

		commonRegion = sceneManager.getButtonTextures().a(37);
		nextButton = new org.andengine.c.g.c(backButton.x_() + backButton.C_() + sceneManager.scaleDimensionByDensity(3.0f), sceneManager.scaleDimensionByDensity(10.0f), sceneManager.scaleDimension(commonRegion.b()),
				sceneManager.scaleDimension(commonRegion.c()), commonRegion, sceneManager.ad());
		nextButton.a(new org.andengine.c.g.c.a_2() {
			@Override
			public void a(org.andengine.c.g.c pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				FlurryAgent.logEvent("skip_level_next_btn");
				// Creating and showing the video are posted to the Android UI thread rather than
				// run inside the button's touch callback.
				sceneManager.runOnUiThread(new Runnable() {
					@Override
					public void run() {								
						AdColonyVideoAd videoAd = new AdColonyVideoAd();
						videoAd.withListener(new AdColonyAdListener() {
							@Override
							public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
						            // Only the unfilled or unshown case is handled, so a shown
						            // AdColony video leaves progress and scenes unchanged here.
						            if(ad.noFill() || ad.notShown()) {
						               if(VunglePub.isVideoAvailable()) {
						                  VunglePub.displayAdvert();
						                  VunglePub.setEventListener(new VunglePub.EventListener() {
											@Override
											public void onVungleAdStart() {
											}
											@Override
											public void onVungleView(double totalTimeViewed, double currentTimeViewed) {
												// Passes when totalTimeViewed is at least 0.9 of
												// currentTimeViewed: 9 / 10 = 0.9 passes, 8 / 10 =
												// 0.8 does not. The test runs on every onVungleView
												// call, so each passing call repeats the steps
												// below.
												if (totalTimeViewed / currentTimeViewed >= 0.9f) {
													// Progress only rises: with stored progress 5 and
													// level 7 it becomes 7, while with stored progress 9
													// it stays 9.
													if (app.getWorldProgress(level.getWorldNumber()) < level.getLevelNumber())
														app.setWorldProgress(level.getWorldNumber(), level.getLevelNumber());
													// Requires the world's progress to be at least 20
													// and at least 25 unlocked tiers for this world in
													// the achievement database.
													if (app.getWorldProgress(level.getWorldNumber()) >= 20 && AchievementDatabase.getInstance(sceneManager).countUnlockedTier(level.getWorldNumber()) >= 25)
														app.setWorldProgress(level.getWorldNumber() + 1, 0); // unlock the next levels' circuit
						            				// Built with true and "0", whereas the back action
						            				// in m passes false and null.
						            				ResultScene rs = new ResultScene(sceneManager, level, true, "0", false, false);
						            				rs.createBackground();
						            				rs.showScene();
						            				level.a(rs, false, true, true);
												}												
											}
											@Override
											public void onVungleAdEnd() {
											}
						                  });
						               } else {
						            		// The Toast is posted to the UI thread because this
						            		// code runs inside the AdColony listener callback.
						            		sceneManager.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													Toast.makeText(sceneManager, "No content available. Sorry.", Toast.LENGTH_LONG).show();
												}
						            		});
						               }
						            }
							}
							@Override
							public void onAdColonyAdStarted(AdColonyAd ad) {
							}
						});
						videoAd.show();
					}
				});
			}
		});
		nextButton.g(0.0f);
		commonRegion = sceneManager.getButtonTextures().a(36);
		org.andengine.c.g.f nextIcon = new org.andengine.c.g.f(
				nextButton.C_() / 2.0f, nextButton.l() / 2.0f, sceneManager.scaleDimension(commonRegion.b()),
				sceneManager.scaleDimension(commonRegion.c()), commonRegion, sceneManager.ad());
		nextButton.a(nextIcon);
		a(nextButton);
		a((org.andengine.c.e.d)nextButton);
	}

	@Override
	public void m() {
		FlurryAgent.logEvent("skip_level_back_btn");
		// The back path builds its ResultScene with false and a null string and hands it to the
		// level through b rather than a.
		ResultScene rs = new ResultScene(sceneManager, level, false, null, false, false);
		rs.createBackground();
		rs.showScene();
		level.b(rs);
		// The superclass back handling runs only after the result scene has been shown and handed
		// to the level.
		super.m();
	}
}
