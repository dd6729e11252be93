/*
 * Builds the title screen once in createScene from sm.getMonsterTextures() and
 * sm.getButtonTextures() entries: a tiled backdrop, a ground row and an eight-tree row, three
 * clouds whose sequences come from their start x and two turning points, mountain and small-tree
 * sprites, then the play button with title, flare and cloud light placed from its position, and
 * seven more buttons at fixed offsets. Each touch handler reads its listener field at touch time
 * and does nothing when it is null, so listeners may be set after createScene, which is what
 * SceneManager.showTitle does. buildScene and updateButtons copy the mute setting and world 1
 * progress into the music sprite and the back button. The back key either goes to aw().m() or puts
 * up a fresh ExitConfirmScene.
 */
package com.privetia.monster.scenes;

import android.view.KeyEvent;

import com.privetia.common.scene.BaseScene;
import com.privetia.monster.MyApp;
import com.privetia.monster.SoundManager;
import com.privetia.monster.activities.SceneManager;
import com.privetia.monster.dailyreward.ExitConfirmScene;
import com.privetia.scroll.IndicatorSprite;

import org.andengine.c.b.c;
import org.andengine.c.b.h;
import org.andengine.c.b.i;
import org.andengine.c.b.j;
import org.andengine.c.b.l;
import org.andengine.c.b.m;
import org.andengine.c.g.f;
import org.andengine.c.g.g;
import org.andengine.c.g.a.a_2;
import org.andengine.opengl.c.d.b;

/**
 * Title scene. createScene builds the scenery and buttons once, and each touch handler forwards to
 * its listener; a listener left null makes that touch do nothing.
 */
public class TitleScene extends BaseScene {

	// listeners
	private OnStartListener startListener = null;
	private OnLoadListener loadListener = null;
	private OnPauseClickListener pauseListener = null;
	private OnSettingsClickListener settingsListener = null;
	private OnToggleListener toggleListener = null;
	private OnLevelClickListener levelListener = null;
	private OnStateListener stateListener = null;
	private OnShopClickListener shopListener = null;
	private OnRankingClickListener rankingListener = null;
	private OnBackClickListener backListener = null;
	
	private org.andengine.c.g.c playButton;
	private org.andengine.c.g.c pauseButton;
	/**
	 * musicButton and backButton are the fields updateButtons reads later, so createScene must
	 * assign both before updateButtons can run.
	 */
	private org.andengine.c.g.c musicButton;
	private org.andengine.c.g.d backButton;
	private org.andengine.c.g.c levelButton;
	private org.andengine.c.g.c settingsButton;
	private org.andengine.c.g.c rankingButton;
	private org.andengine.c.g.c shopButton;
	
	private MyApp app;
	
	public TitleScene(SceneManager sceneManager) {
		super(sceneManager);
	}
	
	/**
	 * Empty; SceneManager.showTitle still calls it before createScene.
	 */
	public void loadResources() {
	}
	
	public void createScene() {
		SceneManager sm = getSceneManager();
		
		// app is kept for the mute check below and for updateButtons. With SceneManager's fixed
		// 720 height and 720 base height, the sizeFactor computed next is exactly 1.
		app = (MyApp) sm.getApplication();
		
		// Vertical stretch from the base layout height to the device, e.g. a 1080-pixel screen
		// over a 720 base gives 1.5. It is applied to tile heights only; widths go through
		// scaleSize alone.
		float sizeFactor = (float) sm.getScreenHeight() / sm.getBaseHeight();
		
		// tiled background
		final b bgTR = sm.getMonsterTextures().a(1); 
		// Tile count is the screen width over one scaled tile width, cut to an int: 800 / 300
		// gives 2. Only whole tiles are counted.
		final a_2 background = new a_2(bgTR.a(), (int) (sm.getScreenWidth() / sm.scaleDimension(bgTR.b())), getVertexBufferManager());
		// The row starts at x 0. On the 1280 camera width a 300-wide tile gives a count of 4, so
		// the tiles cover x 0 to 1200; a tile wider than the screen gives a count of 0 and no
		// tiles.
		float currentX = 0; 
		// Each tile starts where the previous one ended, so the row has no gaps or overlap.
		for (int i = 0; i < background.c(); i++) {
			// y plus the stretched height equals the screen height, whereas the ground row below
			// uses y 0 for every tile.
			f bgSprite = new f(currentX, sm.getScreenHeight() - sm.scaleDimension(bgTR.c()) * sizeFactor, 
						sm.scaleDimension(bgTR.b()), sm.scaleDimension(bgTR.c()) * sizeFactor, bgTR, getVertexBufferManager());
			background.a(bgSprite);
			currentX += sm.scaleDimension(bgTR.b());
		}
		background.i();
		a(background);
	
		// tiled ground
		final b gTR = sm.getMonsterTextures().a(0); 
		// Same count rule as the background, from the ground texture's own width.
		final a_2 ground = new a_2(gTR.a(), (int) (sm.getScreenWidth() / sm.scaleDimension(gTR.b())), getVertexBufferManager());
		currentX = 0; 
		for (int i = 0; i < ground.c(); i++) {
			f grSprite = new f(currentX, 0, 
						sm.scaleDimension(gTR.b()), sm.scaleDimension(gTR.c()) * sizeFactor, gTR, getVertexBufferManager());
			ground.a(grSprite);
			currentX += sm.scaleDimension(gTR.b());
		}
		ground.i();
		// These three calls come before every ground.l() read below, which positions the tree row
		// and small trees 1 to 3.
		ground.c(sm.scaleDimension(gTR.b()));
		ground.d(sm.scaleDimension(gTR.c()) * sizeFactor);
		ground.e(0, 0);
		a(ground);

		// tiled tree
		currentX = 0.0f; 
		final b tTR = sm.getMonsterTextures().a(2);
		// Eight trees whatever the screen width; the loop bound below must match this count.
		final a_2 trees = new a_2(tTR.a(), 8, getVertexBufferManager());
		// Both capacity and loop are 8, so e.g. a 40-wide texture puts the last tree start at 7 *
		// 60 = 420 whatever the screen width.
		for (int i = 0; i < 8; i++) {
			// Every tree takes ground.l() as its second coordinate, so the whole row shares one
			// value.
			f treeSprite = new f(currentX, ground.l(), 
					sm.scaleDimension(tTR.b()), sm.scaleDimension(tTR.c()), tTR, getVertexBufferManager());
			treeSprite.e(0.0f, 1.0f);
			
			trees.a(treeSprite);
			
			// Step is 1.5 times the unscaled texture width, e.g. a 40-wide texture puts tree
			// starts 60 apart.
			currentX += tTR.b() * 1.5f;
		}
		trees.i();
		a(trees);		
		
		// cloud 1
		b cTR = sm.getMonsterTextures().a(6); 
		// Starts at 640 by 504, half the width and 0.7 of the 720 height.
		f cSprite2 = new f(sm.getScreenWidth() * 0.5f, sm.getScreenHeight() * 0.7f, 
				sm.scaleDimension(cTR.b()), sm.scaleDimension(cTR.c()), cTR, getVertexBufferManager());
		// cloud moves left/right
		float p = cSprite2.x_();
		// Turning points lie half an unscaled texture width before 0 and beyond 0.8 of the screen
		// width.
		float x1 = -cTR.b() / 2.0f;
		// With a 100-wide texture x1 is -50 and x2 is 1024 + 50 = 1074 on the 1280 screen.
		float x2 = sm.getScreenWidth() * 0.8f + cTR.b() / 2.0f;
		// Ratio chosen so a span of 0.8 of the screen width gives 10. On an 800-wide screen it is
		// 10 / 640, and the 320-pixel leg from p to x2 gives 5.
		float secondsPerPixel = 10 / (sm.getScreenWidth() * 0.8f);
		// Each leg's first argument is the same ratio times that leg's length, so the value grows
		// with distance. The first leg runs from p out to x2, the second from x1 back to p.
		m cl2 = new m(
				new j(secondsPerPixel * (x2 - p), p, cSprite2.B_(), x2, cSprite2.B_()), 
				new j(secondsPerPixel * (p - x1), x1, cSprite2.B_(), p, cSprite2.B_()));
		// With that texture and the ratio 10/1024, the first leg of 434 pixels gives about 4.24
		// and the second of 690 pixels about 6.74. The second pair starts at x1, not at x2 where
		// the first ended, and each pair passes the same B_() value as start and end.
		cSprite2.a(new i(cl2));
		
		a(cSprite2);

		
		// cloud 2
		cTR = sm.getMonsterTextures().a(7); 
		// Starts at 512 by about 662, 0.4 of the width and 0.92 of the height.
		f cSprite3 = new f(sm.getScreenWidth() * 0.4f, sm.getScreenHeight() * 0.92f, 
				sm.scaleDimension(cTR.b()), sm.scaleDimension(cTR.c()), cTR, getVertexBufferManager());
		// cloud moves left/right
		p = cSprite3.x_();
		x1 = -cTR.b() / 2.0f;
		x2 = sm.getScreenWidth() * 0.8f + cTR.b() / 2.0f;
		// Same pattern as cloud 1, but the full span gives 7.
		secondsPerPixel = 7 / (sm.getScreenWidth() * 0.8f);
		m cl3 = new m(
				new j(secondsPerPixel * (x2 - p), p, cSprite3.B_(), x2, cSprite3.B_()), 
				new j(secondsPerPixel * (p - x1), x1, cSprite3.B_(), p, cSprite3.B_()));
		// From p = 512 a 100-wide texture gives legs of 562 pixels each way, so both values are
		// about 562 * 7 / 1024 = 3.84.
		cSprite3.a(new i(cl3));
		
		a(cSprite3);
		
		// cloud 3
		cTR = sm.getMonsterTextures().a(8); 
		// Starts at 128 by 612, 0.1 of the width and 0.85 of the height.
		f cloudSprite3 = new f(sm.getScreenWidth() * 0.1f, sm.getScreenHeight() * 0.85f, 
				sm.scaleDimension(cTR.b()), sm.scaleDimension(cTR.c()), cTR, getVertexBufferManager());
		// cloud moves left/right
		p = cloudSprite3.x_();
		x1 = -cTR.b() / 2.0f;
		// This cloud spans 0.9 of the screen width, so both the bound and the ratio below use 0.9.
		x2 = sm.getScreenWidth() * 0.9f + cTR.b() / 2.0f;
		// 15 over 1152, which is 0.9 of 1280; with a 100-wide texture x2 is 1202, so the legs are
		// 1074 and 178 pixels, about 13.98 and 2.32.
		secondsPerPixel = 15 / (sm.getScreenWidth() * 0.9f);
		m cloud3 = new m(
				new j(secondsPerPixel * (x2 - p), p, cloudSprite3.B_(), x2, cloudSprite3.B_()), 
				new j(secondsPerPixel * (p - x1), x1, cloudSprite3.B_(), p, cloudSprite3.B_()));
		cloudSprite3.a(new i(cloud3));
		
		a(cloudSprite3);

		// fill		
		final b fillTR = sm.getMonsterTextures().a(10);
		// Placed at x equal to the screen width with the full screen height as its height; only
		// its width comes from the texture.
		f fillSprite = new f(sm.getScreenWidth(), 0, 
				sm.scaleDimension(fillTR.b()), sm.getScreenHeight(), fillTR, getVertexBufferManager());
		fillSprite.e(1, 0);
		a(fillSprite);

		
		// foot of mountain
		b mTR = sm.getMonsterTextures().a(4); 
		// Placed at x 0 and the full screen height, while the mountain below uses 0, 0; both keep
		// their scaled texture sizes.
		final f mSprite = new f(0, sm.getScreenHeight(), 
				sm.scaleDimension(mTR.b()), sm.scaleDimension(mTR.c()), mTR, getVertexBufferManager());
		mSprite.e(0, 1);
		a(mSprite);
		
		// mountain
		b mTR2 = sm.getMonsterTextures().a(3); 
		f mSprite2 = new f(0, 0, 
				sm.scaleDimension(mTR2.b()), sm.scaleDimension(mTR2.c()), mTR2, getVertexBufferManager());
		mSprite2.e(0, 0);
		a(mSprite2);
		
		// a small tree 1
		b t13TR = sm.getMonsterTextures().a(5);
		// 7 units are 63 pixels from the left at the fixed 720 height; like small tree 2 it takes
		// ground.l() unchanged.
		f t13Sprite = new f(sm.scaleDimensionByDensity(7),  ground.l(), 
				sm.scaleDimension(t13TR.b()), sm.scaleDimension(t13TR.c()), t13TR, getVertexBufferManager());
		t13Sprite.h(0.2f);
		a(t13Sprite);

		
		// a small tree 2
		b t14TR = sm.getMonsterTextures().a(13);
		f t14Sprite = new f(sm.getScreenWidth() * 0.4f,  ground.l(), 
				sm.scaleDimension(t14TR.b()), sm.scaleDimension(t14TR.c()), t14TR, getVertexBufferManager());
		t14Sprite.h(1);
		a(t14Sprite);


		// a small tree 3
		b t15TR = sm.getMonsterTextures().a(14);
		// 3 units take 27 pixels off ground.l(), unlike small trees 1 and 2.
		f t15Sprite = new f(sm.getScreenWidth() * 0.5f,  ground.l() - sm.scaleDimensionByDensity(3), 
				sm.scaleDimension(t15TR.b()), sm.scaleDimension(t15TR.c()), t15TR, getVertexBufferManager());
		t15Sprite.h(1);
		a(t15Sprite);

		// a small tree 3.1
		b t151TR = sm.getMonsterTextures().a(15);
		// Position comes from t15Sprite's own C_() and l(), and the sprite goes through t15Sprite
		// rather than the scene.
		f t151Sprite = new f(t15Sprite.C_() * 0.4f,  t15Sprite.l() / 2 + sm.scaleDimensionByDensity(6), 
				sm.scaleDimension(t151TR.b()), sm.scaleDimension(t151TR.c()), t151TR, getVertexBufferManager());
		// The 6 units add 54 pixels to half of t15Sprite's l().
		t15Sprite.a(t151Sprite);

		// main sprite
		final b playTR = sm.getMonsterTextures().a(12);
		// At 320 by 374.4 on the 1280 by 720 screen; title, flare and cloud light are offsets from
		// these values.
		playButton = new org.andengine.c.g.c(sm.getScreenWidth() * 0.25f, sm.getScreenHeight() * 0.52f, 
				sm.scaleDimension(playTR.b()), sm.scaleDimension(playTR.c()), playTR, getVertexBufferManager());
			
		playButton.a(new org.andengine.c.g.c.a_2() {
			// start game
			@Override
			public void a(org.andengine.c.g.c pSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The null check covers touches that arrive before setStartListener, and later
				// setter calls take effect without rebuilding.
				if (startListener != null) {
					startListener.onStartClick();
				}
			}
		});
		// The cast selects the other a(...) overload; every button with a touch handler gets both
		// calls.
		a((org.andengine.c.e.d) playButton);
		// scale
		m playAnimation = new m(new h[] {
				new c(7), 
			    new l(0.2f, 1.0f, 1.1f),
			    new l(0.2f, 1.1f, 1.0f)
			});
		// The sequence is c(7) then two l steps of 0.2 going 1.0 to 1.1 and 1.1 back to 1.0, so
		// each repeat ends on the value it began with.
		playButton.a(new i(playAnimation));

		// title
		final b titleTR = sm.getMonsterTextures().a(11);
		// Title, flare and cloud light are all placed from playButton's position, so playButton
		// must be created first.
		f titleSprite = new f(playButton.x_(), playButton.B_() - sm.scaleDimensionByDensity(25), 
				sm.scaleDimension(titleTR.b()), sm.scaleDimension(titleTR.c()), titleTR, getVertexBufferManager());
		// 25 units take 225 pixels off playButton.B_().
		a(titleSprite);
		
		// flare
		final b flareTR = sm.getMonsterTextures().a(9);
		// 3 units add 27 pixels; its size is half the scaled texture in both directions.
		f flareSprite = new f(playButton.x_(), playButton.B_() + sm.scaleDimensionByDensity(3), 
				sm.scaleDimension(flareTR.b()) * 0.5f, sm.scaleDimension(flareTR.c()) * 0.5f, flareTR, getVertexBufferManager());
		flareSprite.i(-40);
		a(flareSprite);
		
		// move flare
		a(playButton);
		// The flare moves scaleOffset(10) off its start and then back to exactly the same point,
		// so each repeat begins where the last ended.
		m light = new m(new h[] {
				new c(10),
				new j(0.5f, flareSprite.x_(), flareSprite.B_(), flareSprite.x_() - sm.scaleDimensionByDensity(10), flareSprite.B_() + sm.scaleDimensionByDensity(10), org.andengine.e.g.a.h.a()),
				new c(3),
				new j(0.5f, flareSprite.x_() - sm.scaleDimensionByDensity(10), flareSprite.B_() + sm.scaleDimensionByDensity(10), flareSprite.x_(), flareSprite.B_(), org.andengine.e.g.a.f.a())
			});
		// 10 units are 90 pixels, so the flare goes from its start to x - 90 and B_() + 90 and
		// back, with c(10) and c(3) before the two moves.
		flareSprite.a(new i(light));
		
		// cloud light
		final b clTR = sm.getMonsterTextures().a(16);
		// 34 units put it 306 pixels past playButton.x_(), at the same B_().
		f clSprite = new f(playButton.x_() + sm.scaleDimensionByDensity(34), playButton.B_(), 
				sm.scaleDimension(clTR.b()), sm.scaleDimension(clTR.c()), clTR, sm.ad());
		a(clSprite);

		// stop button
		final org.andengine.e.i.d pauseTR = sm.getButtonTextures().a(4);
		// Anchored scaleOffset(2) in from both the screen-width and screen-height edges.
		final org.andengine.c.g.c mspb = new IndicatorSprite(sm, sm.getScreenWidth() - sm.scaleDimensionByDensity(2), 
				sm.getScreenHeight() - sm.scaleDimensionByDensity(2), 
				pauseTR, getVertexBufferManager());
							
		// 2 units are 18 pixels, so the anchor point is 1262 by 702 on the fixed screen.
		mspb.e(1, 1);
			
		mspb.a(new org.andengine.c.g.c.a_2() {
			@Override
			public void a(org.andengine.c.g.c pSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pauseListener != null) {
					pauseListener.onPauseClick();
				}
			}
		});
		a(mspb);
		a((org.andengine.c.e.d) mspb);
		pauseButton = mspb;
		
		// menu button
		final org.andengine.e.i.d lvTR = sm.getButtonTextures().a(34);
		final org.andengine.c.g.c mspl = new IndicatorSprite(sm, sm.scaleDimensionByDensity(2), 
				sm.getScreenHeight() - sm.scaleDimensionByDensity(2), 
				lvTR, getVertexBufferManager());
							
		// At 18 by 702, the left counterpart of the pause button at the same height.
		mspl.e(0, 1);
		mspl.a(new org.andengine.c.g.c.a_2() {
			// go to menu
			@Override
			public void a(org.andengine.c.g.c pSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (levelListener != null) {
					levelListener.onLevelClick();
				}
			}
		});
		
		a(mspl);
		a((org.andengine.c.e.d) mspl);
		levelButton = mspl;
			
		// back button
		final b bbTR = sm.getButtonTextures().a(26);
		final org.andengine.e.i.d bbpTR = sm.getButtonTextures().a(27);
		// Texture 27 fills both remaining state slots.
		backButton = new org.andengine.c.g.d(
				sm.getScreenWidth() - sm.scaleDimensionByDensity(2), sm.scaleDimensionByDensity(2), 
				bbTR, bbpTR, bbpTR, getVertexBufferManager());
		// Size comes from texture 26 alone after construction; the button sits at 1262 by 18, the
		// opposite end of the height from the pause button.
		backButton.d(sm.scaleDimension(bbTR.b()), sm.scaleDimension(bbTR.c()));
		backButton.e(1, 0);
		backButton.a(new org.andengine.c.g.d.a_2() {
			@Override
			public void a(org.andengine.c.g.d pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The click sound plays even when no back listener is set.
				SoundManager.peekInstance().playSound("click");
				
				if (backListener != null) {
					backListener.onBackClick();
				}
			}
		});
		a(backButton);
		a((org.andengine.c.e.d) backButton);
		// Starts with a_(false); updateButtons later sets the same flag from the stored value, so
		// it changes only when buildScene runs.
		backButton.a_(false);

		// sound button 	
		final b tongTR = sm.getButtonTextures().a(1);
		// Music button at 512 by 90; 10 units are 90 pixels, the height shared by settings,
		// ranking and shop.
		musicButton = new org.andengine.c.g.c(sm.getScreenWidth() * 0.4f, sm.scaleDimensionByDensity(10),
				sm.scaleDimension(tongTR.b()), sm.scaleDimension(tongTR.c()), tongTR, getVertexBufferManager());

		final b musicTR = sm.getButtonTextures().a(9);
		final org.andengine.e.i.d musicPressedTR = sm.getButtonTextures().a(14);
		// Centred on musicButton using half its C_() and l(), so musicButton must exist first.
		final g musicSprite = new g(musicButton.C_() / 2, musicButton.l() / 2, 
				sm.scaleDimension(musicTR.b()), sm.scaleDimension(musicTR.c()), musicTR, 
				musicPressedTR, musicPressedTR, 
				sm.ad()); 
		musicButton.a(new org.andengine.c.g.c.a_2() {
			@Override
			public void a(org.andengine.c.g.c pSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (toggleListener != null) {
					// The listener receives musicSprite itself, so it can switch which state is
					// shown.
					toggleListener.onToggle(musicSprite);
				}
			}
		});
		
		// State 1 when muted, 0 otherwise; updateButtons applies the same rule.
		if (app.isSoundMuted()) {
			musicSprite.a(1);
		} else {
			musicSprite.a(0);
		}

		// updateButtons reads this back through musicButton.d(0) cast to g. Anything that changes
		// what d(0) returns breaks that cast.
		musicButton.a(musicSprite);
		a(musicButton);
		a((org.andengine.c.e.d) musicButton);

		// settings
		final org.andengine.e.i.d spTR = sm.getButtonTextures().a(24);
		// Settings sits 14 scaled units right of the music button; ranking and shop chain
		// leftwards below.
		settingsButton = new IndicatorSprite(sm, musicButton.x_() + sm.scaleDimensionByDensity(14),
				sm.scaleDimensionByDensity(10),  
				spTR, getVertexBufferManager());
		// Settings lands at 512 + 126 = 638; ranking at 386 and shop at 260 follow, each 126
		// pixels (14 units) further left.
		settingsButton.a(new org.andengine.c.g.c.a_2() {
			@Override
			public void a(org.andengine.c.g.c pSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (settingsListener != null) {
					settingsListener.onSettingsClick();
				}
			}
		});
		a(settingsButton);
		a((org.andengine.c.e.d) settingsButton);

		// ranking
		final org.andengine.e.i.d rkTR = sm.getButtonTextures().a(25);
		// Placed from musicButton.x_(), not from settings, so ranking and settings sit equally
		// either side of the music button.
		rankingButton = new IndicatorSprite(sm, musicButton.x_() - sm.scaleDimensionByDensity(14),
				sm.scaleDimensionByDensity(10),  
				rkTR, getVertexBufferManager());
		rankingButton.a(new org.andengine.c.g.c.a_2() {
			@Override
			public void a(org.andengine.c.g.c pSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (rankingListener != null) {
					rankingListener.onRankingClick();
				}
			}
		});
		a(rankingButton);
		a((org.andengine.c.e.d) rankingButton);

		// shop
		final org.andengine.e.i.d shTR = sm.getButtonTextures().a(17);
		// Placed from rankingButton, so ranking must be created before shop.
		shopButton = new IndicatorSprite(sm, rankingButton.x_() - sm.scaleDimensionByDensity(14),
				sm.scaleDimensionByDensity(10),  
				shTR, getVertexBufferManager());
		shopButton.a(new org.andengine.c.g.c.a_2() {
			@Override
			public void a(org.andengine.c.g.c pSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (shopListener != null) {
					shopListener.onShopClick();
				}
			}
		});
		a(shopButton);
		a((org.andengine.c.e.d) shopButton);
	}

	@Override
	public void buildScene() {
		// Relies on createScene having run, because updateButtons dereferences app, musicButton
		// and backButton.
		updateButtons();
	}
	
	@Override
	public void onEnterScene() {
	}
	
	@Override
	public void onUpdate() {
	}

	/**
	 * SceneManager implements every one of these interfaces, and showTitle registers it through
	 * all ten setters.
	 */
	public interface OnStartListener {
		public void onStartClick();
	}
	
	public interface OnLoadListener {
	}
	
	public interface OnPauseClickListener {
		public void onPauseClick();
	}
	
	public interface OnSettingsClickListener {
		public void onSettingsClick();
	}
	
	public interface OnToggleListener {
		public void onToggle(org.andengine.c.g.g pSprite);
	}
	
	public interface OnLevelClickListener {
		public void onLevelClick();
	}
	
	public interface OnStateListener {
	}
	
	public interface OnShopClickListener {
		public void onShopClick();
	}
	
	public interface OnRankingClickListener {
		public void onRankingClick();
	}

	public interface OnBackClickListener {
		public void onBackClick();
	}

	/**
	 * Re-syncs the music state and the back button's flag with stored app values.
	 */
	public void updateButtons() {
		// Reads app on each call, so a mute or progress change made elsewhere shows the next time
		// this runs; e.g. world 1 progress 1 gives false, 2 gives true.
		if (app.isSoundMuted()) {
			((g)musicButton.d(0)).a(1);
		} else {
			((g)musicButton.d(0)).a(0);
		}

		// The flag is true only when app.getWorldProgress(1) is 2 or more.
		backButton.a_(app.getWorldProgress(1) >= 2);
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		// The back key always returns true, whichever branch runs; every other key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With av() true the press goes to aw().m() and no confirm scene is made.
			if (av()) {
				aw().m();
			} else {
				// Each press that reaches this branch builds a fresh confirm scene. buildScene and
				// prepare must run before it is handed to a(...).
				final ExitConfirmScene scene = new ExitConfirmScene(getSceneManager());
				scene.createBackground();
				scene.showScene();
				a(scene, false, true, true);
			}
		} else {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Setters only store the reference; since handlers read the fields at touch time, a later call
	 * replaces the previous listener and null silences the button.
	 */
	public void setStartListener(OnStartListener listener) {
		startListener = listener;
	}
	
	public void setLoadListener(OnLoadListener listener) {
		this.loadListener = listener;
	}
	
	public void setPauseListener(OnPauseClickListener listener) {
		this.pauseListener = listener;
	}

	public void setToggleListener(OnToggleListener listener) {
		this.toggleListener = listener;
	}

	public void setSettingsListener(OnSettingsClickListener listener) {
		this.settingsListener = listener;
	}

	public void setLevelListener(OnLevelClickListener listener) {
		this.levelListener = listener;
	}
	
	public void setStateListener(OnStateListener listener) {
		this.stateListener = listener;
	}
	
	public void setShopListener(OnShopClickListener listener) {
		this.shopListener = listener;
	}

	public void setRankingListener(OnRankingClickListener listener) {
		this.rankingListener = listener;
	}
	
	public void setBackListener(OnBackClickListener listener) {
		this.backListener = listener;
	}
}
