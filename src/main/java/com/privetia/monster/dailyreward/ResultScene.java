/*
 * Builds the end-of-level board for the GameScene passed in, with a VICTORY or DEFEAT headline and
 * a bonus button that opens ShopScene when getWorldProgress(1) is at least 3. A win adds three
 * stars and the score string; a loss adds a mascot and two tips revealed through modifiers. A
 * restart button rebuilds the same level. On a non-survival win, a next button opens the following
 * level, or a WorldUnlockScene when the next world's progress is 0 or less. Both buttons replace
 * level through changeScene and then call BoardScene's m() directly. Back and the overridden m()
 * return to the level map, or call sceneManager.onBackPressed for survival levels.
 */
package com.privetia.monster.dailyreward;

import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.privetia.common.scene.BoardScene;
import com.privetia.monster.MyApp;
import com.privetia.monster.SoundManager;
import com.privetia.monster.activities.SceneManager;
import com.privetia.monster.scenes.GameScene;
import com.privetia.monster.scenes.LevelMapScene;
import com.privetia.scroll.GaugeSprite;
import com.privetia.scroll.ShadowedText;

import java.util.HashMap;
import java.util.Map;

import org.andengine.c.h.b_2;
import org.json.JSONException;

public class ResultScene extends BoardScene {
	/**
	 * The finished level supplies the world, level and difficulty numbers, and it is the scene
	 * passed to changeScene as the one being replaced.
	 */
	private GameScene level;
	private boolean won;
	private String score;
	private MyApp app;
	private org.andengine.c.g.c restartButton;
	private org.andengine.c.g.c nextButton;
	private b_2 scoreText;
	private org.andengine.c.g.d bonusButton;
	/**
	 * Flags for the two side stars. On a win, a false flag gives that star a_(0.35f); the center
	 * star is never changed.
	 */
	private boolean firstStar;
	private boolean secondStar;

	public ResultScene(SceneManager sceneManager, GameScene level, boolean won, String score, boolean firstStar, boolean secondStar) {
		super(sceneManager);
		app = (MyApp)sceneManager.getApplication();

		this.level = level;
		this.won = won;
		this.score = score;
		this.firstStar = firstStar;
		this.secondStar = secondStar;
		
		c(sceneManager.scaleDimensionByDensity(90));
		d(sceneManager.scaleDimensionByDensity(75));
	}

	@Override
	protected void onLevelReady() {
		org.andengine.e.a.c.a_2 headlineColor = won ? new org.andengine.e.a.c.a_2(0.0f, 0.75f, 0.23f) : new org.andengine.e.a.c.a_2(0.745f, 0.25f, 0.27f);
		org.andengine.e.a.c.a_2 statsTitleColor = new org.andengine.e.a.c.a_2(0.058f, 0.196f, 0.078f);
		org.andengine.e.a.c.a_2 shadowColor = org.andengine.e.a.c.a_2.k;
		
		org.andengine.opengl.a.e headlineText = org.andengine.opengl.a.b.a(sceneManager.getFontManager(), sceneManager.getTextureManager(), sceneManager.getFontTextureWidth(), sceneManager.getLargeFontTextureHeight(), org.andengine.opengl.c.g.b, sceneManager.getTypeface(), sceneManager.scaleDimensionByDensity(15), headlineColor.g());
		headlineText.d();
		
		org.andengine.opengl.a.e headlineShadow = org.andengine.opengl.a.b.a(sceneManager.getFontManager(), sceneManager.getTextureManager(), sceneManager.getFontTextureWidth(), sceneManager.getLargeFontTextureHeight(), org.andengine.opengl.c.g.b, sceneManager.getTypeface(), sceneManager.scaleDimensionByDensity(15), shadowColor);
		headlineShadow.d();
		
		b_2 headline = new ShadowedText(C_()/2, l() - sceneManager.scaleDimensionByDensity(12), headlineText, headlineShadow, won ? "VICTORY" : "DEFEAT", sceneManager.scaleDimensionByDensity(0.5f), sceneManager.getVertexBufferObjectManager());
		a(headline);

		// The bonus button exists only when world 1 progress is at least 3. At 2 or less,
		// bonusButton stays null.
		if(app.getWorldProgress(1) >= 3) {
			org.andengine.opengl.c.d.b bonusTexture = sceneManager.getButtonTextures().a(26);
			org.andengine.e.i.d bonusPressedTexture = sceneManager.getButtonTextures().a(27);
			bonusButton = new org.andengine.c.g.d(C_() - sceneManager.scaleDimensionByDensity(0.5f), headline.B_(), bonusTexture, bonusPressedTexture, bonusPressedTexture, sceneManager.getVertexBufferObjectManager());
			bonusButton.d(sceneManager.scaleDimension(bonusTexture.b()), sceneManager.scaleDimension(bonusTexture.c()));
			
			bonusButton.a(new org.andengine.c.g.d.a_2() {
				@Override
				public void a(org.andengine.c.g.d pTappedSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// A tap plays the click sound, then builds ShopScene with 1, creates its
					// background and shows it before passing it to b.
					SoundManager.peekInstance().playSound("click");
					BoardScene bonus = new ShopScene(sceneManager, 1);
					bonus.createBackground();
					bonus.showScene();
					b(bonus);
				}
			});
			
			a(bonusButton);
			a((org.andengine.c.e.d) bonusButton);
		}

		if(won) {
			org.andengine.opengl.c.d.b starTexture = sceneManager.getPopupTexturePack().a(1);
			org.andengine.c.g.f center = new org.andengine.c.g.f(C_()/2, headline.B_() - sceneManager.scaleDimensionByDensity(28), sceneManager.scaleDimension(starTexture.b()), sceneManager.scaleDimension(starTexture.c()), starTexture, sceneManager.getVertexBufferObjectManager());
			org.andengine.c.g.f left = new org.andengine.c.g.f(center.x_() - sceneManager.scaleDimensionByDensity(16), center.B_() + sceneManager.scaleDimensionByDensity(5), sceneManager.scaleDimension(starTexture.b())*0.86f, sceneManager.scaleDimension(starTexture.c())*0.86f, starTexture, sceneManager.getVertexBufferObjectManager());
			if(!firstStar)
				left.a_(0.35f);
			org.andengine.c.g.f right = new org.andengine.c.g.f(center.x_() + sceneManager.scaleDimensionByDensity(16), center.B_() + sceneManager.scaleDimensionByDensity(5), sceneManager.scaleDimension(starTexture.b())*0.86f, sceneManager.scaleDimension(starTexture.c())*0.86f, starTexture, sceneManager.getVertexBufferObjectManager());
			if(!secondStar)
				right.a_(0.35f);
			a(left);
			a(right);
			a(center);

			org.andengine.opengl.a.e scoreFont = org.andengine.opengl.a.b.a(sceneManager.getFontManager(), sceneManager.getTextureManager(), sceneManager.getFontTextureWidth(), sceneManager.getSmallFontTextureHeight(), org.andengine.opengl.c.g.b, sceneManager.getTypeface(), sceneManager.scaleDimensionByDensity(7), statsTitleColor.g());
			scoreFont.d();
			
			org.andengine.opengl.a.e scoreShadow = org.andengine.opengl.a.b.a(sceneManager.getFontManager(), sceneManager.getTextureManager(), sceneManager.getFontTextureWidth(), sceneManager.getSmallFontTextureHeight(), org.andengine.opengl.c.g.b, sceneManager.getTypeface(), sceneManager.scaleDimensionByDensity(7), org.andengine.e.a.c.a_2.C);
			scoreShadow.d();
			
			// The score string is shown exactly as given. The SCORE: label's y is derived from
			// scoreText's B_() plus its l(), so scoreText must be built first. Its shadow font
			// uses the a_2.C constant rather than k.
			this.scoreText = new ShadowedText(C_()/2 + sceneManager.scaleDimensionByDensity(3), sceneManager.scaleDimensionByDensity(2), scoreFont, scoreShadow, score, sceneManager.scaleDimensionByDensity(0.2f), sceneManager.getVertexBufferObjectManager());
			this.scoreText.h(0);
			a(this.scoreText);
			b_2 scoreLabel = new ShadowedText(C_()/2 + sceneManager.scaleDimensionByDensity(3), this.scoreText.B_() + this.scoreText.l() + sceneManager.scaleDimensionByDensity(0), scoreFont, scoreShadow, "SCORE:", sceneManager.scaleDimensionByDensity(0.2f), sceneManager.getVertexBufferObjectManager());
			
			scoreLabel.h(0);
			a(scoreLabel);
			SoundManager.getInstance(sceneManager).playSound("win_game");
		} else {
			org.andengine.opengl.c.d.b mascotTexture = sceneManager.getMascotTexturePack().a(9);
			org.andengine.c.g.f mascot = new org.andengine.c.g.f(C_()/2, l()/2 - sceneManager.scaleDimensionByDensity(5.5f), sceneManager.scaleDimension(mascotTexture.b()), sceneManager.scaleDimension(mascotTexture.c()), mascotTexture, sceneManager.getVertexBufferObjectManager());
			a(mascot);
			
			org.andengine.opengl.c.d.b tipTexture = sceneManager.getPopupTexturePack().a(22);
			// Both tips are placed relative to the mascot: tip1 31 scaled units before its x_(),
			// tip2 28 past it. The mascot must therefore be built first. Each tip starts with
			// a_(false) and is switched to a_(true) in its modifier's a callback; tip1 passes 1.0f
			// and tip2 passes 2.0f.
			org.andengine.c.g.f tip1 = new org.andengine.c.g.f(mascot.x_() - sceneManager.scaleDimensionByDensity(31), mascot.B_() + sceneManager.scaleDimensionByDensity(4), sceneManager.scaleDimension(tipTexture.b()), sceneManager.scaleDimension(tipTexture.c()), tipTexture, sceneManager.getVertexBufferObjectManager());
			tip1.a_(false);
			a(tip1);
			
			// Show the tip once the delay has passed
			tip1.a(new org.andengine.c.b.c(1.0f, new org.andengine.c.b.h.a_2() {
				@Override
				public void a(org.andengine.e.g.e<org.andengine.c.b_2> pModifier, org.andengine.c.b_2 pItem) {
					pItem.a_(true);
				}

				@Override
				public void b(org.andengine.e.g.e<org.andengine.c.b_2> pModifier, org.andengine.c.b_2 pItem) {
				}
			}));
			
			org.andengine.opengl.c.d.b text2Texture = sceneManager.getPopupTexturePack().a(23);
			org.andengine.c.g.f tip2 = new org.andengine.c.g.f(mascot.x_() + sceneManager.scaleDimensionByDensity(28), mascot.B_() + sceneManager.scaleDimensionByDensity(6), sceneManager.scaleDimension(text2Texture.b()), sceneManager.scaleDimension(text2Texture.c()), text2Texture, sceneManager.getVertexBufferObjectManager());
			tip2.a_(false);
			a(tip2);
			
			tip2.a(new org.andengine.c.b.c(2.0f, new org.andengine.c.b.h.a_2() {
				@Override
				public void a(org.andengine.e.g.e<org.andengine.c.b_2> pModifier, org.andengine.c.b_2 pItem) {
					pItem.a_(true);
				}

				@Override
				public void b(org.andengine.e.g.e<org.andengine.c.b_2> pModifier, org.andengine.c.b_2 pItem) {
				}
			}));
			SoundManager.getInstance(sceneManager).playSound("lose_game");
		}
		
		org.andengine.e.i.d restartTexture = sceneManager.getButtonTextures().a(22);
		restartButton = new GaugeSprite(sceneManager, C_() - sceneManager.scaleDimensionByDensity(6), sceneManager.scaleDimensionByDensity(5), restartTexture, sceneManager.getVertexBufferObjectManager());
		restartButton.a(new org.andengine.c.g.c.a_2() {
			@Override
			public void a(org.andengine.c.g.c pTappedSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("scene", won ? "level_finished" : "level_lost");
				// Worlds have 20 levels each
				int levelPointer = level.getLevelNumber() + (level.getWorldNumber() - 1)*20;
				// Example: world 2, level 5 gives 5 + (2 - 1) * 20 = 25.
				params.put("level", Integer.toString(levelPointer));
				FlurryAgent.logEvent("level_restart", params);
				
				// The restart keeps the world and level and passes true. The last value is 0 after
				// a win, otherwise one more than the level's difficulty, so a loss at difficulty 2
				// restarts with 3.
				GameScene restart = new GameScene(sceneManager, level.getWorldNumber(), level.getLevelNumber(), true, won ? 0 : level.getDifficulty() + 1);
				restart.setup();

				// changeScene and the close run only after loadLevel succeeds; a JSONException is
				// printed and this board stays open. ResultScene.super.m() calls BoardScene's m()
				// directly and skips the override below, which would otherwise build a
				// LevelMapScene and change scene a second time.
				try {
					restart.loadLevel();
					sceneManager.changeScene(restart, level, true);
					ResultScene.super.m();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		restartButton.e(1, 0);
		a(restartButton);
		a((org.andengine.c.e.d) restartButton);
		
		int currWorldNumber = level.getWorldNumber();
		final int currLevelNumber = level.getLevelNumber();
		// Next is offered only for a non-survival win that is not level 20 of world 2 or later.
		// World 1 level 20 qualifies because currWorldNumber < 2; world 2 level 20 does not.
		if(!level.isSurvival() && won && (currLevelNumber < 20 || currWorldNumber < 2)) {
			org.andengine.opengl.c.d.b next = sceneManager.getButtonTextures().a(37);
			nextButton = new org.andengine.c.g.c(C_() - sceneManager.scaleDimensionByDensity(14), sceneManager.scaleDimensionByDensity(10), sceneManager.scaleDimension(next.b()), sceneManager.scaleDimension(next.c()), next, sceneManager.getVertexBufferObjectManager());
			nextButton.a(new org.andengine.c.g.c.a_2() {
				@Override
				public void a(org.andengine.c.g.c pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Past level 20 the target wraps to level 1 of the next world. World 1 level
					// 20 gives world 2 level 1, while world 1 level 7 gives world 1 level 8.
					int levelToNavigate = currLevelNumber + 1 > 20 ? 1 : currLevelNumber + 1;
					int worldToNavigate = currLevelNumber < 20 ? currWorldNumber : currWorldNumber + 1;

					// Crossing into a world whose getWorldProgress is 0 or less shows
					// WorldUnlockScene instead. It is handed to level.b rather than this board's
					// b, and this board's m() is not called on that path.
					if(currLevelNumber + 1 > 20 && app.getWorldProgress(currWorldNumber + 1) <= 0) {
						WorldUnlockScene worldUnlockScene = new WorldUnlockScene(sceneManager, currWorldNumber);
						worldUnlockScene.createBackground();
						worldUnlockScene.showScene();
						level.b(worldUnlockScene);
					} else {
						GameScene newLevel = new GameScene(sceneManager, worldToNavigate, levelToNavigate);
						newLevel.setup();
						
						try {
							newLevel.loadLevel();
							sceneManager.changeScene(newLevel, level, true);
							ResultScene.super.m();
						} catch(final JSONException e) {
							e.printStackTrace();
								
							// The toast is posted through runOnUiThread so that it is created on
							// Android's UI thread; e is final so the Runnable can read it.
							sceneManager.runOnUiThread(new Runnable()	{
								@Override
								public void run() {
									Toast.makeText(sceneManager, e.toString(), Toast.LENGTH_SHORT).show();
								}});
							}
						}
				}
			});
			
			org.andengine.opengl.c.d.b nextPic = sceneManager.getButtonTextures().a(36);
			org.andengine.c.g.f nextPicSprite = new org.andengine.c.g.f(nextButton.C_()/2, nextButton.l()/2, sceneManager.scaleDimension(nextPic.b()), sceneManager.scaleDimension(nextPic.c()), nextPic, sceneManager.getVertexBufferObjectManager());
			nextButton.a(nextPicSprite);
			a(nextButton);
			a((org.andengine.c.e.d) nextButton);
			
			// When a next button exists, restart moves to 3 scaled units past the back button's
			// x_() plus C_(), so backButton must already be set at this point.
			restartButton.e(backButton.x_() + backButton.C_() + sceneManager.scaleDimensionByDensity(3));
			restartButton.g(0);
		}
	}

	@Override
	protected void createBackButton() {
		// Back runs this class's m(), so it leaves through the level map or the survival path
		// rather than only closing the board.
		org.andengine.e.i.d backTexture = sceneManager.getButtonTextures().a(16);
		backButton = new GaugeSprite(sceneManager, sceneManager.scaleDimensionByDensity(6), sceneManager.scaleDimensionByDensity(5), backTexture, sceneManager.getVertexBufferObjectManager());
		backButton.a(new org.andengine.c.g.c.a_2() {
			@Override
			public void a(org.andengine.c.g.c pTappedSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				m();
			}
		});
		backButton.e(0, 0);
	}
	
	/**
	 * When av() is true, the call goes to aw().m() and nothing else happens. Otherwise, survival
	 * levels use sceneManager.onBackPressed. Other levels get a fresh LevelMapScene for the same
	 * world, built and loaded before changeScene replaces level. BoardScene's m() runs only after
	 * that navigation.
	 */
	@Override
	public void m() {
		if(av()) {
			aw().m();
		} else {
			if(level.isSurvival()) {
				sceneManager.onBackPressed();
			} else {
				LevelMapScene levelMapScene = new LevelMapScene(sceneManager, sceneManager, level.getWorldNumber());
				levelMapScene.buildLayout();
				levelMapScene.loadWorlds();
				sceneManager.changeScene(levelMapScene, level, true);
			}
			super.m();
		}
	}
}
