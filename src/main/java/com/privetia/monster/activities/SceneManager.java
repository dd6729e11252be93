/*
 * Runs the app from start to play: onCreate makes a LoadingScene current and starts it,
 * loadGameResources fills the texture pack, typeface, sound, music and config fields, and onLoaded
 * runs showStart once to show the title and, on a new day, the daily reward board. Every top-level
 * switch goes through changeScene, which updates the volatile currentScene, ends the old scene and
 * picks menu or game music, while boards go through showBoard onto a given parent. Title buttons,
 * level picks and world progress reach this class as listener callbacks, and Facebook session
 * details are copied into the app's saved preferences. Scenes read shared resources through
 * getInstance and the getters, whose resource fields stay null until loading has filled them.
 */
package com.privetia.monster.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.billing.Store;
import com.config.Config;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.privetia.common.scene.BaseScene;
import com.privetia.common.scene.BoardScene;
import com.privetia.monster.MyApp;
import com.privetia.monster.SoundManager;
import com.privetia.monster.dailyreward.CreditsPanel;
import com.privetia.monster.dailyreward.DailyRewardScene;
import com.privetia.monster.dailyreward.LeaderboardScene;
import com.privetia.monster.dailyreward.OptionsScene;
import com.privetia.monster.dailyreward.RewardScene;
import com.privetia.monster.dailyreward.ShopScene;
import com.privetia.monster.scenes.GameScene;
import com.privetia.monster.scenes.TitleScene;
import com.privetia.monster.scenes.LevelMapScene;
import com.privetia.monster.scenes.LoadingScene;
import com.privetia.scroll.AchievementDatabase;

import java.io.IOException;
import java.util.GregorianCalendar;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's activity. It loads the resources behind the loading scene, then shows the title
 * scene and switches the top-level scenes; boards are shown as child scenes of the current one.
 * Scene work runs under the engine's lock, UI work on the UI thread.
 */
public class SceneManager extends org.andengine.d.a.a implements LoadingScene.LoadCallback,
		LevelMapScene.LevelSelectListener, MyApp.ProgressListener, TitleScene.OnStartListener,
		TitleScene.OnLoadListener, TitleScene.OnPauseClickListener, TitleScene.OnSettingsClickListener,
		TitleScene.OnToggleListener, TitleScene.OnLevelClickListener, TitleScene.OnStateListener,
		TitleScene.OnShopClickListener, TitleScene.OnRankingClickListener, TitleScene.OnBackClickListener {

	/**
	 * Fixed 1280 by 720 size passed to the superclass; the screen and base size getters return
	 * these constants, so layout math here never depends on the device.
	 */
	private static final float CAMERA_WIDTH = 1280;
	private static final float CAMERA_HEIGHT = 720;
	// Layout units: the slot grid spans 0..80 vertically, so one unit is a 80th of the height.
	private static final float DENSITY_UNITS = 80;

	/**
	 * Set in onCreate and never cleared, so getInstance returns null before the first onCreate and
	 * the most recently created activity after it.
	 */
	private static SceneManager instance = null;

	private MyApp app;
	/**
	 * Volatile because onKeyDown and onBackPressed read it outside the ac() lock; it is written in
	 * onCreate and in changeScene.
	 */
	private volatile BaseScene currentScene = null;
	/**
	 * Makes showStart run once per activity, so a repeated onLoaded does not rebuild the title or
	 * rerun the daily reward check.
	 */
	private boolean started = false;
	private boolean resumeMusic = false;
	private org.andengine.c.e.a.a_2 backgroundLayer;
	private Config config;

	private org.andengine.e.i.e spriteTextures;
	private org.andengine.e.i.e buttonTextures;
	private org.andengine.e.i.e monsterTextures;
	private org.andengine.e.i.e backgroundTextures;
	private org.andengine.e.i.e baseTextures;
	private org.andengine.e.i.e shotTextures;
	private org.andengine.e.i.e artworkTextures;
	private org.andengine.e.i.e coinTextures;
	private org.andengine.e.i.e lockTextures;
	private org.andengine.e.i.e popupTextures;
	private org.andengine.e.i.e mascotTextures;
	private org.andengine.e.i.e rewardTextures;
	private org.andengine.e.i.e sharedTextures;

	private Typeface fontTypeface;
	private Typeface defaultFont;
	private Typeface typeface;
	private Typeface titleTypeface;
	private Typeface textTypeface;
	private Typeface smallFont;
	private Typeface largeFont;

	private org.andengine.a.a.a menuMusic;
	private org.andengine.a.a.a gameMusic;
	private org.andengine.a.a.a currentMusic;

	public SceneManager() {
		super(CAMERA_WIDTH, CAMERA_HEIGHT);
	}

	public static SceneManager getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		app = (MyApp) getApplication();
		app.setProgressListener(this);
		backgroundLayer = new org.andengine.c.e.a.a_2(new org.andengine.e.a.c.a_2(0.91f, 0.75f, 0.3f));

		LoadingScene loading = new LoadingScene(this, this);
		loading.loadResources();
		currentScene = loading;
		ac().setScene(loading);
		loading.startLoading();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Music restarts only if it was playing at the last onPause and the music setting is still
		// on; the flag is then cleared either way.
		if (resumeMusic && app.isMusicOn()) {
			playCurrentMusic();
		}
		resumeMusic = false;
	}

	@Override
	protected void onPause() {
		// A running level opens its pause board, which also stops the music.
		if (currentScene instanceof GameScene) {
			synchronized (ac()) {
				GameScene level = (GameScene) currentScene;
				if (!level.isPaused() && !level.av()) {
					level.onEnter();
				}
			}
		}
		// Read before stopping, since once stopCurrentMusic has paused the track isMusicPlaying
		// would report false.
		resumeMusic = isMusicPlaying();
		stopCurrentMusic();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		stopCurrentMusic();
		// A newer activity sets instance and registers itself as the listener in its onCreate;
		// this check keeps an older activity being destroyed from clearing that registration.
		if (instance == this) {
			app.setProgressListener(null);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Read once into a local, so the null check and the handleKeyDown call use the same scene
		// even if changeScene swaps the field meanwhile; handleKeyDown runs under the ac() lock.
		BaseScene scene = currentScene;
		if (scene != null) {
			synchronized (ac()) {
				if (scene.handleKeyDown(keyCode, event)) {
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Back from the current top-level scene: the title leaves the app, every other scene returns
	 * to the title.
	 */
	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so the activity only ends through the finish below.
		BaseScene scene = currentScene;
		if (scene == null || scene instanceof TitleScene || scene instanceof LoadingScene) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			});
		} else {
			showTitle();
		}
	}

	// ---- loading and start

	/**
	 * Runs off the UI thread: texture packs, typefaces, sounds, music and the game data. False when
	 * any of them is missing.
	 */
	public boolean loadGameResources() {
		// Loads in a fixed order; the first IOException skips the rest and returns false, leaving
		// the fields set so far in place and the later ones null.
		try {
			spriteTextures = loadPack("sprites");
			buttonTextures = loadPack("buttons");
			monsterTextures = loadPack("monsters");
			backgroundTextures = loadPack("backgrounds");
			baseTextures = loadPack("bases");
			shotTextures = loadPack("shots");
			artworkTextures = loadPack("artwork");
			coinTextures = loadPack("coins");
			lockTextures = loadPack("locks");
			popupTextures = loadPack("popup");
			mascotTextures = loadPack("mascot");
			rewardTextures = loadPack("reward");
			sharedTextures = loadPack("shared");

			fontTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
			defaultFont = Typeface.DEFAULT_BOLD;
			typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
			titleTypeface = Typeface.create(Typeface.SERIF, Typeface.BOLD);
			textTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
			smallFont = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
			largeFont = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);

			SoundManager.reset();
			SoundManager.getInstance(this).loadSounds();

			menuMusic = org.andengine.a.a.a.createFromAsset(this, "mfx/menu.ogg");
			menuMusic.setLooping(true);
			gameMusic = org.andengine.a.a.a.createFromAsset(this, "mfx/game.ogg");
			gameMusic.setLooping(true);

			com.c.ResourceLoader loader = app.getResourceLoader();
			if (!loader.load()) {
				return false;
			}
			// A missing or unparsable data/game.json returns false above, so config, and
			// getConfig, stay null until a load succeeds.
			config = new Config(loader);
		} catch (IOException e) {
			Log.e("SceneManager", "cannot load resources", e);
			return false;
		}
		return true;
	}

	private org.andengine.e.i.e loadPack(String name) throws IOException {
		// A pack name becomes an asset path by prefix and suffix, e.g. "sprites" gives
		// gfx/sprites.pack.
		return org.andengine.e.i.e.load(getAssets(), ae(), "gfx/" + name + ".pack");
	}

	@Override
	public void onLoaded() {
		showStart();
	}

	/** LoadingScene then shows the error dialog, which ends the app. */
	@Override
	public void onLoadFailed() {
		Log.e("SceneManager", "the game resources could not be loaded");
	}

	/**
	 * Once after loading: world 1 opens on the very first start, a saved Facebook login is
	 * restored, the title shows, and on a new day the daily reward shows over it.
	 */
	private void showStart() {
		if (started) {
			return;
		}
		started = true;
		// Negative progress marks world 1 as closed; setting 0 opens it, so a world 1 start from
		// progress 0 picks level 0 + 1 = 1.
		if (app.getWorldProgress(1) < 0) {
			app.setWorldProgress(1, 0);
		}
		// Only when the app remembers a login but no session is active; storeSession then saves or
		// clears the stored ID, token and name according to whether the session opened.
		if (app.isFacebookLoggedIn() && Session.getActiveSession() == null) {
			storeSession(Session.openActiveSession(this));
		}
		showTitle();
		int day = nextRewardDay();
		if (day > 0) {
			// showTitle has just replaced currentScene, so the reward board is handed the new
			// title as its parent.
			showBoard(new DailyRewardScene(this, day), currentScene);
		}
	}

	/**
	 * The streak of consecutive days including today, or 0 when today's visit is already stamped.
	 * DailyRewardScene stamps the visit and saves the streak with it.
	 */
	private int nextRewardDay() {
		int today = app.getDayStamp();
		if (app.getLastVisit() == today) {
			return 0;
		}
		GregorianCalendar yesterday = new GregorianCalendar();
		yesterday.add(GregorianCalendar.DAY_OF_YEAR, -1);
		// Uses the same year * 366 + day-of-year form the comparison needs, so it matches only if
		// getDayStamp encodes days that way; stepping back through the calendar makes the first
		// day of a year yield the previous year's last day.
		int yesterdayStamp = yesterday.get(GregorianCalendar.YEAR) * 366 + yesterday.get(GregorianCalendar.DAY_OF_YEAR);
		// A visit yesterday extends the streak, e.g. a saved 3 becomes 4; any other last visit
		// restarts at 1. The count is saved here, before the visit itself is stamped.
		int days = app.getLastVisit() == yesterdayStamp ? app.getConsecutiveDays() + 1 : 1;
		app.setConsecutiveDays(days);
		return days;
	}

	// ---- scenes

	/**
	 * Makes next the top-level scene; with dispose the old one's onUpdate() ends it. The music
	 * follows the new scene.
	 */
	public void changeScene(BaseScene next, BaseScene current, boolean dispose) {
		// Under the ac() lock: next gets loadScene before it becomes current, and the old scene
		// gets onUpdate only after next is in place.
		synchronized (ac()) {
			BaseScene old = current != null ? current : currentScene;
			next.loadScene();
			currentScene = next;
			ac().setScene(next);
			// No disposal when dispose is false, there was no old scene, or next is the same
			// object, so the scene being shown is never ended.
			if (dispose && old != null && old != next) {
				old.onUpdate();
			}
		}
		// Music is chosen outside the lock: a GameScene gets gameMusic, every other scene
		// menuMusic.
		org.andengine.a.a.a music = next instanceof GameScene ? gameMusic : menuMusic;
		// The old track is paused before the reference moves so it cannot keep playing untracked;
		// an unchanged track simply continues.
		if (music != currentMusic) {
			stopCurrentMusic();
			currentMusic = music;
		}
		if (app.isMusicOn()) {
			playCurrentMusic();
		}
	}

	private void showTitle() {
		// Each call builds a fresh TitleScene; all listeners are set to this activity after
		// createScene, which works because its handlers read the fields at touch time.
		TitleScene title = new TitleScene(this);
		synchronized (ac()) {
			title.loadResources();
			title.createScene();
			title.setStartListener(this);
			title.setLoadListener(this);
			title.setPauseListener(this);
			title.setSettingsListener(this);
			title.setToggleListener(this);
			title.setLevelListener(this);
			title.setStateListener(this);
			title.setShopListener(this);
			title.setRankingListener(this);
			title.setBackListener(this);
		}
		changeScene(title, currentScene, true);
	}

	private void showLevelMap(int world) {
		LevelMapScene map = new LevelMapScene(this, this, world);
		synchronized (ac()) {
			map.buildLayout();
			map.loadWorlds();
		}
		changeScene(map, currentScene, true);
	}

	private void startLevel(int world, int level) {
		GameScene scene = new GameScene(this, world, level);
		// Only a JSONException from setup or loadLevel is caught; the current scene then stays in
		// place and the exception text is shown as a toast on the UI thread.
		try {
			synchronized (ac()) {
				scene.setup();
				scene.loadLevel();
			}
			changeScene(scene, currentScene, true);
		} catch (final JSONException e) {
			Log.e("SceneManager", "cannot load level " + world + "-" + level, e);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(SceneManager.this, e.toString(), Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * The board gets createBackground then showScene before parent.a(...), all under the lock;
	 * callers pass the current scene or, from purchaseProduct, the end of the aw() chain.
	 */
	private void showBoard(BoardScene board, org.andengine.c.e.e parent) {
		synchronized (ac()) {
			board.createBackground();
			board.showScene();
			parent.a(board, false, true, true);
		}
	}

	/** The highest world that is open (progress is not -1). */
	private int furthestWorld() {
		// Worlds 2 to 4 are scanned upward and the last open one wins, so gaps are skipped: worlds
		// 1 and 3 open gives 3. World 1 is the fallback even when its own progress is negative.
		int world = 1;
		for (int i = 2; i <= 4; i++) {
			if (app.getWorldProgress(i) >= 0) {
				world = i;
			}
		}
		return world;
	}

	public void onGameEnded() {
		// Only pauses the current track; currentMusic is kept, so the next changeScene with the
		// same music can start it again.
		stopCurrentMusic();
	}

	@Override
	public void onLevelSelected(int world, int level) {
		startLevel(world, level);
	}

	// ---- title scene buttons

	/** Play: the next level of the furthest open world. */
	@Override
	public void onStartClick() {
		int world = furthestWorld();
		// e.g. progress 5 starts level 6, and the cap keeps a world at progress 20 on level 20
		// rather than 21.
		startLevel(world, Math.min(app.getWorldProgress(world) + 1, 20));
	}

	@Override
	public void onLevelClick() {
		showLevelMap(furthestWorld());
	}

	/** The top-right button shows the credits. */
	@Override
	public void onPauseClick() {
		showBoard(new CreditsPanel(this), currentScene);
	}

	/** The bottom-right button, shown once world 1 has progress 2, starts survival. */
	@Override
	public void onBackClick() {
		startLevel(-1, -1);
	}

	@Override
	public void onSettingsClick() {
		showBoard(new OptionsScene(this), currentScene);
	}

	@Override
	public void onRankingClick() {
		showBoard(new LeaderboardScene(this), currentScene);
	}

	@Override
	public void onShopClick() {
		showBoard(new ShopScene(this, 1), currentScene);
	}

	@Override
	public void onToggle(org.andengine.c.g.g pSprite) {
		// Flips and saves the setting, then sets the sprite's state to 0 with music on and 1 with
		// it off; the track itself is not started or paused here.
		app.setMusicOn(!app.isMusicOn());
		app.savePreferences();
		pSprite.a(app.isMusicOn() ? 0 : 1);
	}

	// ---- music

	public boolean isMusicPlaying() {
		return currentMusic != null && currentMusic.isPlaying();
	}

	public void playCurrentMusic() {
		if (currentMusic != null && !currentMusic.isPlaying()) {
			currentMusic.play();
		}
	}

	public void stopCurrentMusic() {
		if (currentMusic != null) {
			currentMusic.pause();
		}
	}

	// ---- purchases and Facebook

	/**
	 * Buys a coin pack through the store. Only a paid purchase records the pack's badges and
	 * shows the reward over the topmost scene.
	 */
	public void purchaseProduct(String productId) {
		if (!Store.purchase(productId)) {
			return;
		}
		int badges = 0;
		// The last pack under shop.badges_paid whose id matches sets the count; with no match, or
		// a JSONException from missing or mistyped data, the count stays 0 and the purchase is
		// still recorded.
		try {
			JSONObject packs = app.getResourceLoader().getSection("shop").getJSONObject("badges_paid");
			Iterator<?> keys = packs.keys();
			while (keys.hasNext()) {
				JSONObject pack = packs.getJSONObject((String) keys.next());
				if (productId.equals(pack.getString("id"))) {
					badges = pack.getInt("badges");
				}
			}
		} catch (JSONException e) {
			Log.e("SceneManager", "no shop data for " + productId, e);
		}
		if (!AchievementDatabase.getInstance(this).recordPurchase(badges, productId)) {
			return;
		}
		synchronized (ac()) {
			org.andengine.c.e.e top = currentScene;
			// Follows aw() for as long as av() holds; the reward board goes onto the scene at the
			// end of that chain, whose coin label is refreshed first when it is a ShopScene.
			while (top.av()) {
				top = top.aw();
			}
			if (top instanceof ShopScene) {
				((ShopScene) top).refreshCoinLabel();
			}
			// Label text is the count and a word, e.g. 50 gives "50 badges", and an unmatched
			// product gives "0 badges".
			showBoard(new RewardScene(this, badges + " badges"), top);
		}
	}

	private void storeSession(Session session) {
		// An open session copies ID, token and name; null or a closed session clears all three.
		// Preferences are saved either way.
		if (session != null && session.isOpened()) {
			app.setFacebookUid(session.getUserId());
			app.setFacebookAccessToken(session.getAccessToken());
			app.setUserName(session.getUserName());
		} else {
			app.setFacebookUid(null);
			app.setFacebookAccessToken(null);
			app.setUserName(null);
		}
		app.savePreferences();
	}

	public void loginFacebook(Runnable onDone) {
		// onDone runs under the ac() lock after the result is stored, whether or not the session
		// opened.
		storeSession(Session.openActiveSession(this));
		if (onDone != null) {
			synchronized (ac()) {
				onDone.run();
			}
		}
	}

	public void logoutFacebook() {
		Session session = Session.getActiveSession();
		if (session != null) {
			// Tokens are cleared on the active session first, then storeSession(null) clears the
			// stored fields and saves.
			session.closeAndClearTokenInformation();
		}
		storeSession(null);
	}

	public void sendFacebookInvites() {
		Session session = Session.getActiveSession();
		if (session == null || !session.isOpened()) {
			return;
		}
		Request.newAppRequest(session, "Come and smash monsters with me!", new Request.Callback() {
			@Override
			public void onCompleted(com.facebook.Response response) {
				Toast.makeText(SceneManager.this, response.getGraphObject() != null ? "Invites sent" : "Facebook Error", Toast.LENGTH_SHORT).show();
			}
		}).executeAsync();
	}

	/** A new furthest level is posted as the player's score while logged in. */
	@Override
	public void onWorldProgress(int atlevel) {
		Session session = Session.getActiveSession();
		if (session == null || !session.isOpened()) {
			return;
		}
		try {
			JSONObject json = new JSONObject();
			// Never posts less than the saved furthest level, e.g. atlevel 12 with a furthest of
			// 15 posts 15.
			json.put("score", Math.max(atlevel, app.getFurthestLevel()));
			Request.newPostRequest(session, app.getFacebookUid() + "/scores", GraphObject.Factory.create(json), null).executeAsync();
		} catch (JSONException e) {
			Log.e("SceneManager", "cannot post score " + atlevel, e);
		}
	}

	// ---- engine, geometry and resources

	public org.andengine.opengl.d.e getVertexBufferObjectManager() {
		return ad();
	}

	public org.andengine.opengl.c.f getTextureManager() {
		return ae();
	}

	public org.andengine.opengl.a.d getFontManager() {
		return af();
	}

	public float getScreenWidth() {
		return CAMERA_WIDTH;
	}

	public float getScreenHeight() {
		return CAMERA_HEIGHT;
	}

	public int getBaseWidth() {
		return (int) CAMERA_WIDTH;
	}

	public int getBaseHeight() {
		return (int) CAMERA_HEIGHT;
	}

	public int getOffsetX() {
		return 0;
	}

	public int getOffsetY() {
		return 0;
	}

	/** Texture pixels to screen pixels. */
	public float getScaleFactor() {
		return 1.0f;
	}

	/** Layout units to screen pixels. */
	public float scaleDimensionByDensity(float units) {
		// With the fixed 720 height one unit is 720 / 80 = 9 pixels, e.g. 10 units give 90.
		return units * getScreenHeight() / DENSITY_UNITS;
	}

	public float scaleDimension(float texturePixels) {
		return texturePixels * getScaleFactor();
	}

	public org.andengine.c.e.a.a_2 getBackgroundLayer() {
		return backgroundLayer;
	}

	public Config getConfig() {
		return config;
	}

	public org.andengine.e.i.e getSpriteTextures() {
		return spriteTextures;
	}

	public org.andengine.e.i.e getButtonTextures() {
		return buttonTextures;
	}

	public org.andengine.e.i.e getMonsterTextures() {
		return monsterTextures;
	}

	public org.andengine.e.i.e getBackgroundTextures() {
		return backgroundTextures;
	}

	public org.andengine.e.i.e getBaseTextures() {
		return baseTextures;
	}

	public org.andengine.e.i.e getShotTextures() {
		return shotTextures;
	}

	public org.andengine.e.i.e getArtworkTextures() {
		return artworkTextures;
	}

	public org.andengine.e.i.e getCoinTextures() {
		return coinTextures;
	}

	public org.andengine.e.i.e getLockTextures() {
		return lockTextures;
	}

	public org.andengine.e.i.e getPopupTexturePack() {
		return popupTextures;
	}

	public org.andengine.e.i.e getMascotTexturePack() {
		return mascotTextures;
	}

	public org.andengine.e.i.e getRewardTexturePack() {
		return rewardTextures;
	}

	public org.andengine.e.i.e getSharedTextures() {
		return sharedTextures;
	}

	public Typeface getFontTypeface() {
		return fontTypeface;
	}

	public Typeface getDefaultFont() {
		return defaultFont;
	}

	public Typeface getTypeface() {
		return typeface;
	}

	public Typeface getTitleTypeface() {
		return titleTypeface;
	}

	public Typeface getTextTypeface() {
		return textTypeface;
	}

	public Typeface getSmallFont() {
		return smallFont;
	}

	public Typeface getLargeFont() {
		return largeFont;
	}

	public int getFontTextureWidth() {
		return 1024;
	}

	public int getFontTextureHeight() {
		return 512;
	}

	public int getTileSize() {
		return 512;
	}

	public int getTileHeight() {
		return 512;
	}

	public int getLargeFontTextureSize() {
		return 1024;
	}

	public int getSmallFontTextureSize() {
		return 512;
	}

	public int getLargeFontTextureHeight() {
		return 1024;
	}

	public int getMediumFontTextureHeight() {
		return 512;
	}

	public int getSmallFontTextureHeight() {
		return 256;
	}

	public int getLargeTileSize() {
		return 1024;
	}

	public int getSmallTileSize() {
		return 256;
	}

	public int getTextureOffset() {
		return 256;
	}
}
