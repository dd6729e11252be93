/*
 * Pauses a running GameScene as an overlay, and the constructor stops the music. onLevelReady adds
 * a close button, up to two tier labels each with a lock or done marker, a restart button, and
 * sound and music toggles. The toggles flip MyApp settings, save them and log Flurry events.
 * Closing through the overridden m() rebuilds the paused scene and may restart music. Restart and
 * back instead swap in a new scene and close through the parent m().
 */
package com.privetia.monster.dailyreward;

import com.flurry.android.FlurryAgent;
import com.privetia.achievement.TierAchievement;
import com.privetia.common.scene.BoardScene;
import com.privetia.scroll.AchievementDatabase;
import com.privetia.scroll.GaugeSprite;
import com.privetia.scroll.ShadowedText;
import com.privetia.monster.MyApp;
import com.privetia.monster.activities.SceneManager;
import com.privetia.monster.scenes.GameScene;
import com.privetia.monster.scenes.LevelMapScene;

import java.util.HashMap;
import java.util.Map;

import org.andengine.c.h.b_2;
import org.json.JSONException;

public class PauseScene extends BoardScene {

	/**
	 * The paused scene. Its world and level numbers feed restart and back, its survival flag picks
	 * the back route, and m() rebuilds it.
	 */
	private GameScene gameScene;
	private org.andengine.c.g.c restartButton;
	private org.andengine.c.g.g musicToggle;
    private org.andengine.c.g.g soundToggle;
    /**
     * Either tier may be null; a label and marker are added only for a tier that is not null.
     */
    private TierAchievement levelA;
    private TierAchievement levelB;
	
	/**
	 * Music stops as soon as the overlay is constructed, before it is laid out; m() is the only
	 * place here that can start it again.
	 */
	public PauseScene(SceneManager sceneManager, GameScene gameScene, TierAchievement levelA, TierAchievement levelB) {
		super(sceneManager);
		this.gameScene = gameScene;
        this.levelA = levelA;
        this.levelB = levelB;
		// stop music.
		sceneManager.stopCurrentMusic();
	}

	@Override
	protected void onLevelReady() {
		
		final SceneManager sceneManager = this.sceneManager;
		final MyApp app = (MyApp) sceneManager.getApplication();
		
		// create fonts.
		org.andengine.e.a.c.a_2 textColor = new org.andengine.e.a.c.a_2(0.745f, 0.25f, 0.27f);
		
		org.andengine.opengl.a.e orangeText = org.andengine.opengl.a.b.a(sceneManager.getFontManager(),
				sceneManager.getTextureManager(),
				sceneManager.getTileSize(),
				sceneManager.getSmallTileSize(),
				org.andengine.opengl.c.g.b, sceneManager.getSmallFont(),
				sceneManager.scaleDimensionByDensity(6f), 
				textColor.g());
		orangeText.d();
		org.andengine.opengl.a.e whiteText = org.andengine.opengl.a.b.a(sceneManager.getFontManager(),
				sceneManager.getTextureManager(),
				sceneManager.getTileSize(),
				sceneManager.getSmallTileSize(),
				org.andengine.opengl.c.g.b, sceneManager.getSmallFont(),
				sceneManager.scaleDimensionByDensity(6f), 
				org.andengine.e.a.c.a_2.k);
		whiteText.d();
	
		// close button.
		org.andengine.opengl.c.d.b closeTexture = sceneManager.getButtonTextures().a(23);
		org.andengine.c.g.c closeButton = new org.andengine.c.g.c(
				C_() / 2,
				l()
						- sceneManager.scaleDimensionByDensity(13f),
				sceneManager.scaleDimension(closeTexture.b()) ,
				sceneManager.scaleDimension(closeTexture.c()), closeTexture,
			    sceneManager.getVertexBufferObjectManager());
		closeButton.a(new org.andengine.c.g.c.a_2() {
			
			@Override
			public void a(org.andengine.c.g.c pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				goBack();
			}
		});	
		a(closeButton);
		a((org.andengine.c.e.d) closeButton);
		
		// tier labels.
        AchievementDatabase ad = AchievementDatabase.getInstance(sceneManager);
        // Starts below the close button, and each tier shown moves y to its label's B_(). So
        // levelB's label sits under levelA's, or takes its place when levelA is null.
        float y = closeButton.B_() - sceneManager.scaleDimensionByDensity(6f);
        org.andengine.e.i.d doneTexture = sceneManager.getSpriteTextures().a(1);
        org.andengine.opengl.c.d.b lockTexture = sceneManager.getSpriteTextures().a(3);
        if (levelA != null) {
            b_2 levelLabel = new ShadowedText(
                    C_() / 2 - sceneManager.scaleDimensionByDensity(28),
                    y - sceneManager.scaleDimensionByDensity(9f),
                    orangeText,
                    whiteText,
                    levelA.getTitle(),
                    sceneManager.scaleDimensionByDensity(0.3f),
                    sceneManager.getVertexBufferObjectManager());
            levelLabel.g(0f);
            a(levelLabel);
            // The lock region is used only when the tier is neither completed nor unlocked in
            // AchievementDatabase. Either region is drawn at the lock region's scaled size.
            org.andengine.c.g.f progress = new org.andengine.c.g.f(levelLabel.x_()
                    - sceneManager.scaleDimensionByDensity(5f),
                    y - sceneManager.scaleDimensionByDensity(9f),
                    sceneManager.scaleDimension(lockTexture.b()),
                    sceneManager.scaleDimension(lockTexture.c()),
                    !levelA.isCompleted() && !ad.isTierUnlocked(levelA) ? lockTexture : doneTexture,
                    sceneManager.getVertexBufferObjectManager());
            a(progress);
            y = levelLabel.B_();
        }
        if (levelB != null) {
            b_2 levelLabel = new ShadowedText(
                    C_() / 2 - sceneManager.scaleDimensionByDensity(28),
                    y - sceneManager.scaleDimensionByDensity(9f),
                    orangeText,
                    whiteText,
                    levelB.getTitle(),
                    sceneManager.scaleDimensionByDensity(0.3f),
                    sceneManager.getVertexBufferObjectManager());
            levelLabel.g(0f);
            a(levelLabel);
            org.andengine.c.g.f progress = new org.andengine.c.g.f(levelLabel.x_()
                    - sceneManager.scaleDimensionByDensity(5f),
                    y - sceneManager.scaleDimensionByDensity(9f),
                    sceneManager.scaleDimension(lockTexture.b()),
                    sceneManager.scaleDimension(lockTexture.c()),
                    !levelB.isCompleted() && !ad.isTierUnlocked(levelB) ? lockTexture : doneTexture,
                    sceneManager.getVertexBufferObjectManager());
            a(progress);
            y = levelLabel.B_();
        }
		
		// restart button.
		org.andengine.opengl.c.d.b restartTexture = sceneManager.getButtonTextures().a(3);
		restartButton = new org.andengine.c.g.c(
				C_()
						- sceneManager.scaleDimensionByDensity(6f),
				sceneManager.scaleDimensionByDensity(5f),
				sceneManager.scaleDimension(restartTexture.b()) ,
				sceneManager.scaleDimension(restartTexture.c()),
				restartTexture,
			    sceneManager.getVertexBufferObjectManager());
		restartButton.a(new org.andengine.c.g.c.a_2() {
			
			@Override
			public void a(org.andengine.c.g.c pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				Map<String, String> flurrydata = new HashMap<String, String>();
			    flurrydata.put("scene", "game_paused");
			    // Counts 20 levels per world, so world 3 level 5 logs 45.
			    int level = gameScene.getLevelNumber() + ((gameScene.getWorldNumber() - 1) * 20);
			    flurrydata.put("level", Integer.toString(level));
			    FlurryAgent.logEvent("level_restart", flurrydata);
				// The new scene gets the same world and level numbers as the paused one.
				GameScene next = new GameScene(sceneManager, gameScene.getWorldNumber(), gameScene.getLevelNumber(), true, 0);
				// setup and loadLevel run before changeScene. If loadLevel throws JSONException,
				// the scene is not changed and the overlay stays open, since the catch only
				// prints.
				next.setup();
				try {
					next.loadLevel();
					// The paused game scene, not this overlay, is passed as the scene being
					// replaced.
					sceneManager.changeScene(next, gameScene, true);
					// This calls super.m rather than this.m, so the overridden m is
					// skipped. That override would rebuild the old gameScene and touch music even
					// though a new scene has replaced it.
					PauseScene.super.m();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		restartButton.e(1f, 0f);
		org.andengine.opengl.c.d.b restartIconTexture = sceneManager.getButtonTextures().a(22);
		restartButton.a(new org.andengine.c.g.f(
 				restartButton.C_() / 2,
				restartButton.l() / 2,
				sceneManager.scaleDimension(restartIconTexture.b()),
				sceneManager.scaleDimension(restartIconTexture.c()),
				restartIconTexture,
				sceneManager.getVertexBufferObjectManager()));		
		a(restartButton);
		a((org.andengine.c.e.d) restartButton);
		
		// sound button.
		org.andengine.opengl.c.d.b soundTexture = sceneManager.getButtonTextures().a(3);
		org.andengine.e.i.d soundPush = sceneManager.getButtonTextures().a(2);
		soundToggle = new org.andengine.c.g.g(
				C_() / 2 - sceneManager.scaleDimensionByDensity(3f),
				sceneManager.scaleDimensionByDensity(5f),
				soundTexture,
				soundPush,
				soundPush,
				sceneManager.getVertexBufferObjectManager());
		soundToggle.c(sceneManager.scaleDimension(soundTexture.b()));
		soundToggle.d(sceneManager.scaleDimension(soundTexture.c()));
		
		// sound button icon.
		org.andengine.opengl.c.d.b soundTextureOn = sceneManager.getButtonTextures().a(29);
		org.andengine.e.i.d soundTextureOff = sceneManager.getButtonTextures().a(28);
		// Holds two frames, on first and off second. Frame 0 therefore means sound on, matching
		// the index given to soundToggle.
		final org.andengine.c.g.h soundIcon = new org.andengine.c.g.h(
				soundToggle.C_() / 2, 
				soundToggle.l() / 2,
				new org.andengine.opengl.c.d.f(soundTextureOn.a(),
						new org.andengine.opengl.c.d.b[] {soundTextureOn,soundTextureOff}),
				sceneManager.getVertexBufferObjectManager());
		soundToggle.a(new org.andengine.c.g.c.a_2() {
			
			@Override
			public void a(org.andengine.c.g.c pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				// The setting is flipped and saved first. The toggle index, icon frame and logged
				// event are all read back from the new value.
				app.setSoundOn(!app.isSoundOn());
				app.savePreferences();
                soundToggle.a(app.isSoundOn() ? 0 : 1);
                soundIcon.b(!app.isSoundOn() ? 1 : 0);
                // Because the name is chosen after the flip, turning sound off logs sound_off.
                FlurryAgent.logEvent(app.isSoundOn() ? "sound_on" : "sound_off");
			}
		});
		soundToggle.e(1f, 0f);
		// The initial state mirrors the saved setting with the same mapping the handler uses: on
		// gives 0, off gives 1.
		soundToggle.a(app.isSoundOn() ? 0 : 1);
		soundIcon.b(app.isSoundOn() ? 0 : 1);
		a(soundToggle);
		a((org.andengine.c.e.d) soundToggle);
		soundToggle.a(soundIcon);

		// music button.
		org.andengine.opengl.c.d.b musicTexture = sceneManager.getButtonTextures().a(3);
		org.andengine.e.i.d musicPush = sceneManager.getButtonTextures().a(2);
		musicToggle = new org.andengine.c.g.g(
                C_() / 2 + sceneManager.scaleDimensionByDensity(3f),
				sceneManager.scaleDimensionByDensity(5f),
				musicTexture,
				musicPush,
				musicPush,
				sceneManager.getVertexBufferObjectManager());
		musicToggle.c(sceneManager.scaleDimension(musicTexture.b()));
		musicToggle.d(sceneManager.scaleDimension(musicTexture.c()));
		
		// music button icon.
		org.andengine.opengl.c.d.b musicTextureOn = sceneManager.getButtonTextures().a(19);
		org.andengine.e.i.d musicTextureOff = sceneManager.getButtonTextures().a(18);
		// Uses the same two-frame layout as the sound icon, with on first and off second.
		final org.andengine.c.g.h musicIcon = new org.andengine.c.g.h(
				soundToggle.C_() / 2, 
				soundToggle.l() / 2,
				new org.andengine.opengl.c.d.f(musicTextureOn.a(),
						new org.andengine.opengl.c.d.b[] {musicTextureOn,musicTextureOff}),
				sceneManager.getVertexBufferObjectManager());
		musicToggle.a(new org.andengine.c.g.c.a_2() {
			
			@Override
			public void a(org.andengine.c.g.c pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				// Flipped through applyMusicSetting rather than a plain setter, then saved and
				// read back like the sound toggle.
				app.applyMusicSetting(!app.isMusicOn(), false);
				app.savePreferences();
                musicToggle.a(app.isMusicOn() ? 0 : 1);
                musicIcon.b(!app.isMusicOn() ? 1 : 0);
                FlurryAgent.logEvent(app.isMusicOn() ? "music_on" : "music_off");
			}
		});
		musicToggle.e(0f, 0f);
		musicToggle.a(app.isMusicOn() ? 0 : 1);
		musicIcon.b(app.isMusicOn() ? 0 : 1);
		a(musicToggle);
		a((org.andengine.c.e.d) musicToggle);
		musicToggle.a(musicIcon);
	}
	
	/**
	 * Replaces the inherited back button with a GaugeSprite whose handler leaves the paused game
	 * instead of resuming it.
	 */
	@Override
	protected void createBackButton() {
		
		org.andengine.e.i.d backTexture = this.sceneManager.getButtonTextures().a(16);
		backButton = new GaugeSprite(
				this.sceneManager,
				this.sceneManager.scaleDimensionByDensity(6f),
				this.sceneManager.scaleDimensionByDensity(5f),
				backTexture,
			    this.sceneManager.getVertexBufferObjectManager());
		backButton.a(new org.andengine.c.g.c.a_2() {
			
			@Override
			public void a(org.andengine.c.g.c pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Survival games leave through onBackPressed. Other games open the level map of
				// the same world, with buildLayout and loadWorlds run before the scene change.
				if (gameScene.isSurvival()) {
					sceneManager.onBackPressed();
				}
				else {
					LevelMapScene next = new LevelMapScene(sceneManager, sceneManager, gameScene.getWorldNumber());
					next.buildLayout();
					next.loadWorlds();
					// Like restart, this passes the paused game scene as the one being replaced.
					sceneManager.changeScene(next, gameScene, true);
				}
				// This closes the overlay through super.m, so the old game scene is not
				// rebuilt after being replaced.
				PauseScene.super.m();
			}
		});
		backButton.e(0f, 0f);
	}
	
	@Override
	public void m() {
		// The order is: close the overlay, rebuild the game scene, then call playCurrentMusic
		// only if the music setting is on.
		super.m();
		// Works on the same scene object that was paused; no new GameScene is created on this
		// path.
		gameScene.buildScene();
		// The music stopped in the constructor comes back only here.
		if (((MyApp) this.sceneManager.getApplication()).isMusicOn()) {
			this.sceneManager.playCurrentMusic();
		}
	}
}
