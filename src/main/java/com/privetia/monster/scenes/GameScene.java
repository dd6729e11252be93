/*
 * Runs one level, or an endless survival run, of a game where monsters walk toward a base and the
 * player smashes them by touch. setup builds the play area, the layers, the HUD and the touch
 * state, so it must run before loadLevel, which uses them. loadLevel reads the JSON config, builds
 * the base, the monster pools, the achievement counters and the badges, and registers a per-frame
 * update handler. Each frame that handler releases waves into a pending queue, places queued
 * monsters at free spawn slots, and decides whether the level is won or lost. Touch, hold and
 * movement callbacks feed the shared score, combo, counter and powerup state that the update
 * handler and the result screens read.
 */
package com.privetia.monster.scenes;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.config.Config;
import com.flurry.android.FlurryAgent;
import com.privetia.achievement.Achievement;
import com.privetia.achievement.Counter;
import com.privetia.achievement.TierAchievement;
import com.privetia.achievement.TimedCounter;
import com.privetia.common.monster.AllyCharacter;
import com.privetia.common.monster.BaseCharacter;
import com.privetia.common.monster.ChargeBar;
import com.privetia.common.monster.Monster;
import com.privetia.common.monster.MonsterSpawner;
import com.privetia.common.monster.TwoLifeMonster;
import com.privetia.common.entity.MonsterEntity;
import com.privetia.common.overlay.LockedOverlay;
import com.privetia.common.scene.BaseScene;
import com.privetia.monster.MyApp;
import com.privetia.monster.SoundManager;
import com.privetia.monster.activities.SceneManager;
import com.privetia.monster.hud.GameHud;
import com.privetia.monster.backgrounds.CaveBackground;
import com.privetia.monster.backgrounds.ForestBackground;
import com.privetia.monster.backgrounds.SkyBackground;
import com.privetia.monster.backgrounds.SnowBackground;
import com.privetia.monster.worldbuttons.WorldButtonFour;
import com.privetia.monster.worldbuttons.WorldButtonOne;
import com.privetia.monster.worldbuttons.WorldButtonThree;
import com.privetia.monster.worldbuttons.WorldButtonTwo;
import com.privetia.monster.dailyreward.PauseScene;
import com.privetia.monster.dailyreward.ResultScene;
import com.privetia.monster.dailyreward.SkipLevelScene;
import com.privetia.monster.dailyreward.TutorialScene;
import com.privetia.monster.dailyreward.UnlockPanel;
import com.privetia.powerup.ElectroshockPowerup;
import com.privetia.powerup.FreezePowerup;
import com.privetia.powerup.Powerup;
import com.privetia.powerup.SwipePowerup;
import com.privetia.scroll.AchievementDatabase;
import com.privetia.scroll.Point2;
import com.privetia.scroll.Slot;

import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.andengine.c.b.h;
import org.andengine.c.b.j;
import org.andengine.c.b.l;
import org.andengine.c.b.o;
import org.andengine.c.b.p;
import org.andengine.c.h.b_2;
import org.andengine.opengl.c.g;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the three named listener roles, the scene implements the two lettered interfaces through
 * the a(modifier, entity, velocity) method and the three hold-detector a/b overloads near the end
 * of the class.
 */
public class GameScene extends BaseScene implements
		Achievement.UnlockListener,
		MonsterSpawner.MonsterProvider,
		GameHud.PauseListener,
		org.andengine.c.b.b.a_2,
		org.andengine.input.a.b.c.a_2 {
	
	/**
	 * A value of -1 here or in levelNumber switches the scene to survival mode in the constructor.
	 */
	private int worldNumber;
	
	private int levelNumber;
	
	private boolean survivalMode;
	
	/**
	 * Starts true from the constructor and is cleared only in buildScene; onEnterScene sets it
	 * again when a run ends, and the touch handler swallows every touch while it is set.
	 */
	private boolean paused = false;
	
	/**
	 * Once set, the update handler returns at the top of each frame and the touch handler swallows
	 * input, so no further waves, spawns or end checks happen.
	 */
	private boolean gameOver = false;

	/**
	 * Read only when a level is lost: at 1 or above, the player may be offered a skip-level scene
	 * instead of the results.
	 */
	private int difficulty;

	/**
	 * When true, no tutorial scene or tutorial powerup grant happens, and no unlock panel or
	 * three-second lead-in is added before the first wave.
	 */
	private boolean tutorialSkipped = false;

	/**
	 * Guards the tutorial step so it runs at most once, just before wave 1 is released.
	 */
	private boolean tutorialShown = false;
	
	private MonsterEntity base;
	
	/**
	 * Monsters currently on the field. setup replaces this with a Vector whose add also attaches
	 * the monster to the scene. Entries are removed when a monster finishes its action and when it
	 * reaches the base, and in survival the list size feeds isLevelLost.
	 */
	@SuppressWarnings("serial")
	private Vector<Monster> monsters;
	
	/**
	 * Allies walking toward the base. The level cannot end as won while this list is non-empty, so
	 * every removal path matters.
	 */
	private Vector<AllyCharacter> allies;
	
	/**
	 * Projectiles created by fireProjectile. Entries are only added here.
	 */
	private Vector<MonsterSpawner> shots;
	
	/**
	 * Notified after every smash, once the built-in counters are updated. createBadgeCounter
	 * registers its per-monster listeners here for the life of the scene.
	 */
	protected Vector<KillListener> killListeners = new Vector<KillListener>();

	/**
	 * Bounds of the play area in scene coordinates, taken from the scene manager in setup. Right
	 * and bottom are derived as left + width and top + height.
	 */
	private int areaLeft;
	
	private int areaTop;
	
	private int areaRight;
	
	private int areaBottom;
	
	/**
	 * Width and height are also used as local coordinates for ally entry points, which are
	 * measured from the layer origin rather than from areaLeft and areaTop.
	 */
	private int areaWidth;
	
	private int areaHeight;
	
	private LockedOverlay worldBackground;
	
	private int killCount;
	
	/**
	 * Time of the last smash or combo extension, in milliseconds. setup sets it to -999999, so the
	 * first kill of a run falls outside the 750 ms window and starts a combo at 1.
	 */
	private long lastKillTime;
	
	/**
	 * Number of the next wave to release, starting at 1. After the last wave it equals waveCount +
	 * 1, which moves the update handler to its end check.
	 */
	private int currentWave;
	
	/**
	 * 0 is normal play and 1 is set for five seconds by the swipe gesture. The touch handler
	 * treats 3 as "the next press fires a projectile" and resets it to 0 afterwards.
	 */
	private int specialMode;
	
	/**
	 * All three layers share the same rectangle, centered on the play area, and are handed to the
	 * world background in loadLevel. Monsters, allies, shots and swipe marks go on entityLayer;
	 * the base backing sprite goes on backLayer; the base, floating combo text and badges go on
	 * effectLayer.
	 */
	private org.andengine.c.b_2 entityLayer;
	
	private org.andengine.c.b_2 backLayer;
	
	private org.andengine.c.b_2 effectLayer;
	
	/**
	 * One animated sprite, reused and moved for each touch while the swipe mode is active.
	 */
	private org.andengine.c.g.a_2 flameSprite;
	
	private GameHud hud;
	
	/**
	 * Monster definitions keyed by id. Every use copies an entry through a toString round trip
	 * before changing it, so the shared config object stays untouched.
	 */
	private JSONObject monsterConfig;
	
	/**
	 * Waves keyed "1".."n". Together with levelConfig it stays null in survival, where
	 * getWaveConfig generates waves instead.
	 */
	private JSONObject waveConfig;

	private JSONObject levelConfig;

	private JSONObject baseConfig;

	private JSONObject survivalConfig;

	private JSONObject badgeConfig;
	
	/**
	 * Survival sets this to 999999999, so the wave loop does not run out in practice and only a
	 * loss ends the run.
	 */
	private int waveCount;
	
	private int score;
	
	private int comboCount;
	
	/**
	 * Seconds that must pass between releasing one wave and the next, read as an int from the
	 * config.
	 */
	private int waveDelay;
	
	/**
	 * Counts up toward waveDelay, but only while pendingMonsters is empty. The countdown to the
	 * next wave therefore starts only after the previous wave has fully spawned.
	 */
	private float waveTimer;
	
	/**
	 * Game time in seconds since the handler started, used to judge whether a spawn slot is free
	 * again.
	 */
	private float elapsedTime;
	
	/**
	 * Time since the last spawn. A queued monster is placed once this reaches spawnInterval, which
	 * setup sets to 0.5 s.
	 */
	private float spawnTimer;
	
	private float spawnInterval;
	
	/**
	 * The three powerups are fetched as per-application instances, so their charges and state
	 * outlive this scene; setup clears electroshock leftovers for that reason.
	 */
	private Powerup swipePowerup;
	
	private Powerup freezePowerup;

	private ElectroshockPowerup electroshockPowerup;
	
	/**
	 * Each counter may back a badge: createBadgeCounter maps badge property numbers 1 to 10 onto
	 * these fields, so a badge sees every change made here.
	 */
	private Counter killsCounter;
	
	private Counter swipeKillCounter;

	private Counter electroKillCounter;
	
	private Counter freezeKillCounter;
	
	private Counter saveCounter;
	
	private Counter comboCounter;
	
	private Counter livesCounter;
	
	private Counter scoreCounter;
	
	/**
	 * Both are TimedCounter instances, created with 1.0f and 3.0f respectively, and incremented on
	 * every smash.
	 */
	private Counter timeKillsCounter;
	
	private Counter timeKills2Counter;
	
	/**
	 * Stay null in survival and when the badge config has no entry for this world and level, or
	 * when reading that entry fails. Every use checks for null.
	 */
	private TierAchievement firstBadge;

	private TierAchievement secondBadge;
	
	/**
	 * Loaded in loadLevel and unloaded in onUpdate.
	 */
	private org.andengine.opengl.a.e textFont;
	private org.andengine.opengl.a.e font;
	
	/**
	 * Monsters already taken from their pools and configured for a released wave but not yet
	 * placed. The update handler places one per spawn interval, and wave countdown pauses while
	 * this queue is non-empty.
	 */
	private ConcurrentLinkedQueue<Monster> pendingMonsters = new ConcurrentLinkedQueue<Monster>();
	
	/**
	 * Spawn slots for the current wave, refilled by Slot.fillSlots from the wave's
	 * spawn_locations.
	 */
	private Vector<Slot> spawnPoints = new Vector<Slot>();
	
	private SpritePool effectPool;
	
	private TextPool floatingTextPool;
	
	/**
	 * A child of the base's backing sprite, so it moves with it. updateScoreText rewrites it.
	 */
	private b_2 scoreText;

	/**
	 * Makes the final-wave banner and its half-second delay happen once. After that, the same wave
	 * is released through the normal path.
	 */
	private boolean finalWaveStarted = false;

	/**
	 * One pool per monster id, plus a pool under id + "_2" for the second form of each two-life
	 * monster. release looks pools up by the character's name, so names must match these keys.
	 */
	private HashMap<String, MonsterPool> monsterPools;
	
	/**
	 * The four swipe-tracking fields move together. All set to -1 (or null) marks the current
	 * gesture as spoiled until the next press starts a new one.
	 */
	private Point2 lastTouchPoint;
	
	private long pressTime;
	
	private int moveCount;
	
	private float swipeLength;
	
	/**
	 * Set to 0 when a hold starts, 1 once the hold has fired a powerup, and -1 when it ends. The
	 * hold callback only acts at 0, so a single hold fires at most one powerup.
	 */
	private int touchState;
	
	/**
	 * A hold detector built with 100L, 50.0f, 0.05f and this scene as listener. Its a method is
	 * overridden to follow one pointer id stored in e.
	 */
	private org.andengine.input.a.b.b holdDetector = 
		new org.andengine.input.a.b.b(100L, 50.0f, 0.05f, this) {

		@Override
		public boolean a(org.andengine.input.a.a_2 touchEvent) {
			MotionEvent motionEvent = touchEvent.j();
			// On press it calls c only while e is -1. On release or cancel of the pointer whose id
			// equals e, it stores the position, calls c with the time since f when l is set, and
			// puts e back to -1. On move it ORs into k whether the pointer strayed more than c
			// from g,h on either axis.
			switch (touchEvent.e()) {
			case MotionEvent.ACTION_DOWN:
				if (this.e == -1) {
					c(touchEvent);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (this.e == touchEvent.d()) {
					i = touchEvent.b();
					j = touchEvent.c();
					if (this.l) {
						c(motionEvent.getEventTime() - f);
					}
					this.e = -1;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (this.e == touchEvent.d()) {
					i = touchEvent.b();
					j = touchEvent.c();
					k |= Math.abs(g - motionEvent.getX()) > c || Math.abs(h - motionEvent.getY()) > c;
				}
				break;
			}
			return false;
		}
		
	};
	
	/**
	 * Receives the end of a character's action. A monster always leaves the live list, but score,
	 * combo, counters and kill listeners change only when smashed is true.
	 */
	private BaseCharacter.ActionListener monsterKilledListener = new BaseCharacter.ActionListener() {
		
		@Override
		public void onActionFinished(BaseCharacter character, boolean smashed) {
			if (character instanceof Monster) {
				Monster monster = (Monster) character;
				monsters.remove(monster);
				
				if (smashed) {
					++killCount;
					long now = System.currentTimeMillis();
					// A smash within 750 ms of the previous one extends the combo, otherwise it
					// restarts at 1. Example: smashes at 0, 500 and 1400 ms give combos 1, 2 and
					// 1.
					if (lastKillTime > now - 750) {
						++comboCount;
						comboCounter.increment();
					} else {
						comboCount = 1;
					}
					lastKillTime = now;

					// Example: a combo of 3 on a monster whose getMaxLevel is 2 adds (3 + 2) × 10
					// = 50 points.
					score += (comboCount + monster.getMaxLevel()) * 10;
					scoreCounter.setValue(score);
					
					// The "xN" text appears only from a combo of 2 up. It is taken from
					// floatingTextPool and placed slightly offset from the monster, scaled by
					// screen density.
					if (comboCount > 1) {
						final b_2 floatingText = floatingTextPool.d();
						floatingText.b(character.x_() + getSceneManager().scaleDimensionByDensity(4.0f),
								character.B_() + getSceneManager().scaleDimensionByDensity(8.0f));
						floatingText.a("x" + comboCount);
						// When the first modifier's listener fires a, it chains two more
						// modifiers. The second one's a callback hands the text back to
						// floatingTextPool on the update thread, which lets the pooled text be
						// reused for the next combo.
						floatingText.a(new l(0.4f, 0.3f, 0.6f, new h.a_2() {
	
							@Override
							public void a(
									org.andengine.e.g.e<org.andengine.c.b_2> pModifier,
									final org.andengine.c.b_2 pItem) {
								pItem.a(new l(0.3f, 0.6f, 1.0f));
								pItem.a(new org.andengine.c.b.a_2(0.3f, 1.0f, 0.0f,
										new h.a_2() {
	
									@Override
									public void a(org.andengine.e.g.e<org.andengine.c.b_2> pModifier,
											final org.andengine.c.b_2 pItem) {
										GameScene.this.getSceneManager().runOnUpdateThread(new Runnable() {
											
											@Override
											public void run() {
												floatingTextPool.c((b_2) pItem);
											}
										});
									}
		
									@Override
									public void b(org.andengine.e.g.e<org.andengine.c.b_2> pModifier,
													org.andengine.c.b_2 pItem) {
									}
								}, org.andengine.e.g.a.c.a()));
							}
	
							@Override
							public void b(
									org.andengine.e.g.e<org.andengine.c.b_2> pModifier,
									org.andengine.c.b_2 pItem) {
							}
							}));
						if (!floatingText.D()) {
							GameScene.this.effectLayer.a(floatingText);
						}
					}
					
					killsCounter.increment();
					timeKillsCounter.increment();
					timeKills2Counter.increment();
					// Swipe kills are counted only while the swipe mode (1) is active; the mode's
					// timer resets this counter when the mode ends.
					if (specialMode == 1) {
						swipeKillCounter.increment();
					}
					// A monster counts as a freeze kill when it is frozen at the moment it is
					// smashed.
					if (monster.isFrozen()) {
						freezeKillCounter.increment();
					}
					
					for (KillListener listener: killListeners) {
						listener.onKill(monster, specialMode);
					}
					
					// The score text is rewritten on the update thread rather than inside this
					// callback.
					GameScene.this.getSceneManager().runOnUpdateThread(new Runnable() {
						
						@Override
						public void run() {
							updateScoreText();
						}
					});
				}
				
			}

		}
	};
	
	/**
	 * When a monster reports a use while a combo is still live, the combo window restarts from
	 * now. Example: a smash at 0 ms, a use at 600 ms and a smash at 1200 ms still chain, because
	 * 1200 − 600 is under 750.
	 */
	private BaseCharacter.UseListener comboExtendListener = new BaseCharacter.UseListener() {
		@Override
		public void onUse(BaseCharacter character, boolean used) {
			if (character instanceof Monster) {
				long now = System.currentTimeMillis();
				if (lastKillTime > now - 750) {
					lastKillTime = now;
				}
			}
		}
	};
	
	/**
	 * Drops a finished ally from the list and logs an analytics event, so the end-of-level check
	 * can see the field empty.
	 */
	private BaseCharacter.ActionListener allyDiedListener = new BaseCharacter.ActionListener() {
		
		@Override
		public void onActionFinished(BaseCharacter character, boolean smashed) {
			if (character instanceof AllyCharacter) {
				FlurryAgent.logEvent("ally_die");
				
				allies.remove(character);
			}

		}
	};
	
	/**
	 * Survival is chosen when either number is -1. The scene starts paused until buildScene runs.
	 */
	public GameScene(SceneManager sm, int worldNumber, int levelNumber, boolean tutorialSkipped, int difficulty) {
		super(sm);
		
		this.worldNumber = worldNumber;
		this.levelNumber = levelNumber;
		survivalMode = (worldNumber == -1) || (levelNumber == -1);
		paused = true;
		this.tutorialSkipped = tutorialSkipped;
		this.difficulty = difficulty;
	}

	/**
	 * Defaults to a level without a skipped tutorial and difficulty 0.
	 */
	public GameScene(SceneManager sceneManager, int worldNumber,
			int levelNumber) {
		this(sceneManager, worldNumber, levelNumber, false, 0);
	}
	
	/**
	 * Must run before loadLevel, which relies on the layers, HUD, powerups and live-monster list
	 * created here.
	 */
	public void setup() {
		final SceneManager sm = getSceneManager();
		final MyApp app =  (MyApp) sm.getApplication();
		
		prepareScene();
		
		areaWidth = sm.getBaseWidth();
		areaHeight = sm.getBaseHeight();
		areaLeft = sm.getOffsetX();
		areaTop = sm.getOffsetY();
		areaRight = areaLeft + areaWidth;
		areaBottom = areaTop + areaHeight;
		
		// Survival always uses the case-1 background.
		switch (survivalMode ? 1 : worldNumber) {
		case 1:
			worldBackground = new CaveBackground(sm, this);
			break;
		case 2:
			worldBackground = new SkyBackground(sm, this);
			break;
		case 3:
			worldBackground = new ForestBackground(sm, this);
			break;
		case 4:
			worldBackground = new SnowBackground(sm, this);
			break;
		default:
		}
		
		Log.d("GameScene", "game area: " + areaWidth + "x" + areaHeight + " (from " + areaLeft + "x" + areaTop + " to " + areaRight + "x" + areaBottom + ")");
		Log.d("GameScene", survivalMode ? "survival mode" : "level: " + levelNumber);
		
		// The three layers are built identically: same size as the play area and centered on it.
		entityLayer = new org.andengine.c.a_2(
				areaLeft + areaWidth / 2,
				areaTop + areaHeight / 2,
				areaWidth,
				areaHeight
				);
		
		backLayer = new org.andengine.c.a_2(
				areaLeft + areaWidth / 2,
				areaTop + areaHeight / 2,
				areaWidth,
				areaHeight
				);

		effectLayer = new org.andengine.c.a_2(
				areaLeft + areaWidth / 2,
				areaTop + areaHeight / 2,
				areaWidth,
				areaHeight
				);
		
		// a monster taken from its pool again only has to be shown, a new one is attached
		monsters = new Vector<Monster>() {
			// Routing add through addAndAttach makes every add path, including addMonster, attach
			// the monster or re-show a pooled one.
			@Override
			public boolean add(Monster object) {
				return addAndAttach(object);
			}
			
			// Synchronized like Vector's own methods, so the super.add and the attach happen under
			// the list's lock.
			public synchronized boolean addAndAttach(Monster m) {
				super.add(m);
				if (m.D()) {
					m.a_(true);
					m.b(false);
				} else {
					a((org.andengine.c.e.d) m);
					GameScene.this.entityLayer.a(m);
				}
				return true;
			}
		};
		allies = new Vector<AllyCharacter>();
		shots = new Vector<MonsterSpawner>();
		
		killCount = 0;
		lastKillTime = -999999;
		currentWave = 1;
		spawnInterval = 0.5f;
		
		specialMode = 0;
		
		elapsedTime = 0;
		waveTimer = 0;
		spawnTimer = 0;
		
		// The scene passes itself twice, as the HUD's scene and as its pause listener.
		hud = new GameHud(sm, this, this);
		
		swipePowerup = SwipePowerup.getInstance(app);
		freezePowerup = FreezePowerup.getInstance(app);
		electroshockPowerup = ElectroshockPowerup.getInstance(app);
		// Because the powerup is shared across the app, effects and touch points left from an
		// earlier run are cleared here.
		electroshockPowerup.clearEffects();
		electroshockPowerup.clearTouchPoints();
		
		// The hold detector is registered under each of the two interface types it is cast to
		// here.
		a((org.andengine.b.b.d) holdDetector);
		a((org.andengine.c.e.c) holdDetector);
	}

	/**
	 * Throws JSONException when the world's config lacks the requested level or the base texture
	 * is not 1 to 4. Errors in individual monsters, waves and badges are swallowed so the rest of
	 * the level still loads.
	 */
	public void loadLevel() throws JSONException {
		final SceneManager sm = getSceneManager();
		Config conf = sm.getConfig();
		
		final int lives;
		
		// Survival takes lives, base and wave delay from the "survival" section. A level reads
		// "levels_<world>" → "level<n>", and its wave count is the number of keys under "waves".
		if (survivalMode) {
			survivalConfig = conf.get("survival");
			baseConfig = survivalConfig.getJSONObject("base");
			lives = survivalConfig.getInt("lives");
			waveCount = 999999999;
			waveDelay = survivalConfig.getInt("wave_delay");
			
		} else {
			JSONObject levelsConfig = conf.get("levels_" + worldNumber);
			if (levelsConfig.has("level" + levelNumber)) {
				levelConfig = levelsConfig.getJSONObject("level" + levelNumber);
			} else {
				throw new JSONException("Invalid level!");
			}
			baseConfig = levelConfig.getJSONObject("base");
			
			waveConfig = levelConfig.getJSONObject("waves");
			lives = levelConfig.getInt("lives");
			waveCount = waveConfig.length();
			waveDelay = levelConfig.getInt("wave_delay");
		}
		monsterConfig = conf.get("monsters");
		
		a(new org.andengine.c.e.a.a_2(new org.andengine.e.a.c.a_2(0.91f, 0.75f, 0.3f)));
		
		// The three layers are added to the world background in back, entity, effect order, then
		// the background and HUD are added to the scene.
		worldBackground.a(backLayer);
		worldBackground.a(entityLayer);
		worldBackground.a(effectLayer);
		a(worldBackground);
		a(hud);
		
		// In survival the base texture number picks the base; otherwise the world number does. Any
		// other value aborts loading.
		switch (survivalMode ? baseConfig.getInt("texture") : worldNumber) {
		case 1:
			base = new WorldButtonTwo(sm, this, baseConfig, lives);
			break;
		case 2:
			base = new WorldButtonThree(sm, this, baseConfig, lives);
			break;
		case 3:
			base = new WorldButtonOne(sm, this, baseConfig, lives);
			break;
		case 4:
			base = new WorldButtonFour(sm, this, baseConfig, lives);
			break;
		default:
			throw new JSONException("Invalid data. Cannot find base!");
		}
		
		// A base with a single point of health gets no charge bar.
		if (base.getHealth() > 1) {
			new ChargeBar(getSceneManager()).attachTo(base);
		}
		
		a((org.andengine.c.e.d) base.getSprite());
		effectLayer.a(base);
		
		font = org.andengine.opengl.a.b.a(
				sm.getFontManager(), sm.getTextureManager(), sm.getTileSize(),
				sm.getTileHeight(), g.b, sm.getDefaultFont(),
				sm.scaleDimensionByDensity(4.0f), org.andengine.e.a.c.a_2.B);
		font.d();
		
		// The backing sprite sits at the base body's position with its height stretched 1.5 times,
		// and the score text is made its child.
		org.andengine.opengl.c.d.b baseRegion = sm.getBaseTextures().a(17);
		final org.andengine.c.g.f baseSprite = new org.andengine.c.g.f(
				base.getBody().x_(),
				base.getBody().B_() - base.getBody().l() * 0.3f,
				sm.scaleDimension(baseRegion.b()),
				sm.scaleDimension(baseRegion.c()) * 1.5f,
				baseRegion,
				sm.getVertexBufferObjectManager());
		baseSprite.e(0.5f, 1.0f);
		backLayer.a(baseSprite);
		scoreText = new b_2(baseSprite.C_() / 2.0f, baseSprite.l() * 0.3f, font,
				"S: 0123456789", sm.getVertexBufferObjectManager());
		baseSprite.a(scoreText);
		
		textFont = org.andengine.opengl.a.b.a(
				sm.getFontManager(), sm.getTextureManager(), sm.getTileSize(),
				sm.getTileHeight(), g.b, sm.getDefaultFont(),
				sm.scaleDimensionByDensity(4.0f), org.andengine.e.a.c.a_2.C);
		textFont.d();
		
		// Starting the timer at waveDelay makes wave 1 due at once. Example: a wave delay of 5
		// with the three-second lead-in below leaves the timer at 2, so wave 1 is released after 3
		// s of play.
		waveTimer = waveDelay;

		// Survival registers every monster type, since its waves draw from all of them. A level
		// registers only ids that its waves name.
		monsterPools = new HashMap<String, MonsterPool>();
		if (survivalMode) {
			Iterator<String> ids = monsterConfig.keys();
			while (ids.hasNext()) {
				try {
					String id = ids.next();
					JSONObject data = new JSONObject(monsterConfig.getJSONObject(id).toString());
					registerMonster(data, id);
				} catch (Exception e) {
				}
			}
		} else {
			for (int i = 1; i <= waveCount; i++) {
				try {
					JSONObject wave = waveConfig.getJSONObject(Integer.toString(i));
					JSONObject waveMonsters = wave.getJSONObject("monsters");
					Iterator<String> ids = waveMonsters.keys();
					while (ids.hasNext()) {
						try {
							String key = ids.next();
							String id;
							// A wave entry is either an object holding an "id" or a plain id
							// string. The failed object read falls back to reading the string.
							try {
								JSONObject monsterData = waveMonsters.getJSONObject(key);
								id = monsterData.getString("id");
							} catch (JSONException e) {
								id = waveMonsters.getString(key);
							}
							JSONObject data = new JSONObject(monsterConfig.getJSONObject(id).toString());
							registerMonster(data, id);
						} catch (Exception e) {
						}
					}
				} catch (JSONException e) {
				}
			}
		}
		
		// The per-frame handler that drives the whole run. h resets the three timers to their
		// starting values, and a receives the seconds elapsed since the last frame.
		a(new org.andengine.b.b.d() {
			
			@Override
			public void h() {
				elapsedTime = 0;
				waveTimer = waveDelay;
				spawnTimer = 0;
			}
			
			@Override
			public void a(final float pSecondsElapsed) {
				if (gameOver) return;
				
				elapsedTime += pSecondsElapsed;
				
				final MyApp app = (MyApp) getSceneManager().getApplication();
				
				// While waves remain and the level is not lost, the handler either releases a wave
				// or counts toward the next one.
				if (currentWave <= waveCount && !isLevelLost()) {
					if (waveTimer >= waveDelay && !getSceneManager().isFinishing()) {
						// The first time the final wave of a level comes due, only a banner plays
						// and the timer drops by 0.5 s. Example: with a wave delay of 4, the timer
						// goes to 3.5, and the wave itself is released once it reaches 4 again.
						if (!survivalMode && currentWave == waveCount && !finalWaveStarted) {
							finalWaveStarted = true;

							waveTimer -= 0.5f;
							
							org.andengine.opengl.c.d.b effectRegion = sm.getSpriteTextures().a(29);
							final org.andengine.c.g.f effectSprite = new org.andengine.c.g.f(
									entityLayer.x_(), entityLayer.B_(),
									sm.scaleDimension(effectRegion.b()),
									sm.scaleDimension(effectRegion.c()),
									effectRegion,
									getVertexBufferManager());
							effectSprite.l(0.01f);
							effectSprite.a(new l(0.7f, 0.01f, 1.0f, new h.a_2() {

								@Override
								public void a(
										org.andengine.e.g.e<org.andengine.c.b_2> pModifier,
										org.andengine.c.b_2 pItem) {
									pItem.a(new l(0.3f, 1.0f, 5.0f, org.andengine.e.g.a.c.a()));
									pItem.a(new org.andengine.c.b.a_2(0.3f, 1.0f, 0.0f, new h.a_2() {

										@Override
										public void a(
												org.andengine.e.g.e<org.andengine.c.b_2> pModifier,
												final org.andengine.c.b_2 pItem) {
												getSceneManager().runOnUpdateThread(new Runnable() {

													@Override
													public void run() {
														pItem.S();
													}
												});
										}

										@Override
										public void b(
												org.andengine.e.g.e<org.andengine.c.b_2> pModifier,
												org.andengine.c.b_2 pItem) {
										}
									}, org.andengine.e.g.a.c.a()));
								}

								@Override
								public void b(
										org.andengine.e.g.e<org.andengine.c.b_2> pModifier,
										org.andengine.c.b_2 pItem) {
								}

							}, org.andengine.e.g.a.d.a()));
							
							GameScene.this.a(effectSprite);
						} else {
							// The tutorial step runs before wave 1 of a level whose config has a
							// "tutorial" key. Tutorials 3, 5 and 8 grant electroshock, swipe and
							// freeze charges when those are not enabled, even if the app's
							// tutorial display is off.
							if (!survivalMode && currentWave == 1 && !tutorialShown
									&& !tutorialSkipped
									&& levelConfig.has("tutorial")) {
								try {
									switch (levelConfig.getInt("tutorial")) {
									case 3:
										if (!electroshockPowerup.isEnabled())
											electroshockPowerup.enable(10);
										break;
									case 5:
										if (!swipePowerup.isEnabled())
											swipePowerup.enable(5);
										break;
									case 8:
										if (!freezePowerup.isEnabled())
											freezePowerup.enable(5);
										break;
									}

									if (app.isTutorialOn()) {
										TutorialScene tutorial = new TutorialScene(getSceneManager(), levelConfig.getInt("tutorial"));
										tutorial.createBackground();
										tutorial.showScene();
										GameScene.this.a(tutorial, false, true, true);
									}
									tutorialShown = true;
								} catch (JSONException e) {

								}
							}
							
							// Setting spawnTimer to the interval lets the first monster of the new
							// wave spawn on the next frame.
							waveTimer = 0;
							spawnTimer = spawnInterval;
							try {
								final JSONObject wave = getWaveConfig(currentWave);
								final JSONObject monsters = wave.getJSONObject("monsters");
								final JSONObject allies = wave.getJSONObject("allies");
								// spawn_locations is read as a string and split on commas.
								// Survival waves store the number 1 here, which reads as "1".
								final String[] slots = wave.getString("spawn_locations").split(",");
								final Random rng = new Random();
								
								Slot.fillSlots(spawnPoints, slots);
								
								Iterator<String> ids = monsters.keys();
								while (ids.hasNext()) {
									try {
										String key = ids.next();
										String id;
										JSONObject data;
										// For an object entry, the monster's base config is copied
										// and then every attribute of the entry, including "id",
										// overwrites it. For a string entry, the copy only gains
										// "id".
										try {
											final JSONObject monsterData = monsters.getJSONObject(key);
											id = monsterData.getString("id");
											data = new JSONObject(monsterConfig.getJSONObject(id).toString());
											Iterator<String> attrs = monsterData.keys();
											while (attrs.hasNext()) {
												String attrName = attrs.next();
												data.put(attrName, monsterData.get(attrName));
											}
										} catch (JSONException e) {
											id = monsters.getString(key);
											data = new JSONObject(monsterConfig.getJSONObject(id).toString());
											data.put("id", id);
										}
										
										// Each monster is taken from its id's pool and configured
										// now, then queued. A bad entry shows a toast and the loop
										// moves on to the next one.
										pendingMonsters.add(
												configureMonster(
														monsterPools.get(data.getString("id")).d(),
												data
												)
										);
									} catch (final Exception e) {
										e.printStackTrace();
										getSceneManager().runOnUiThread(new Runnable() {
											
											@Override
											public void run() {
												Toast.makeText(getSceneManager(), e.toString(), Toast.LENGTH_SHORT).show();
											}
										});
									}
								}

								// allies enter from the right edge, spilling over onto the top and bottom edges
								ids = allies.keys();
								// The allies' own entries are not read: every ally is spawned as
								// "ali" with null data.
								while (ids.hasNext()) {
									try {
										ids.next();
										// ry spans about one density unit beyond the area on each
										// side. Example: height 480 and a unit of 2 give ry in
										// [−2, 481); −1 maps to x = width − 2 on the top edge,
										// 480.5 maps to x = width − 0.5 on the bottom edge, and
										// 200 enters from the right at y = 200.
										float ry = Math.abs(rng.nextInt() % (areaHeight - 1 + getSceneManager().scaleDimensionByDensity(1.0f) * 2.0f))
												- getSceneManager().scaleDimensionByDensity(1.0f);
										float ax, ay;
										if (ry < 0) {
											ax = areaWidth - 1 + ry;
											ay = 0;
										} else if (ry > areaHeight) {
											ax = areaWidth - (ry - areaHeight);
											ay = areaHeight;
										} else {
											ax = areaWidth;
											ay = ry;
										}
										
										spawnAlly("ali", null, ax, ay);
									} catch (final Exception e) {
										e.printStackTrace();
										getSceneManager().runOnUiThread(new Runnable() {
											
											@Override
											public void run() {
												Toast.makeText(getSceneManager(), e.toString(), Toast.LENGTH_SHORT).show();
											}
										});
									}
								}
							} catch (final Exception e) {
								e.printStackTrace();
								getSceneManager().runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										Toast.makeText(getSceneManager(), e.toString(), Toast.LENGTH_SHORT).show();
									}
								});
							}
							// The wave number advances even when building the wave failed, so a
							// broken wave is skipped, not retried.
							currentWave += 1;
						}
					} else {
						// The countdown only advances when every monster of the current wave has
						// been placed.
						if (pendingMonsters.isEmpty())
							waveTimer += pSecondsElapsed;
					}
				} else if ((monsters.size() == 0 && allies.size() == 0 && pendingMonsters.isEmpty()) || isLevelLost()) {
					// Taken now: monsters still walking into the base later can change isLevelLost in survival.
					final boolean lost = isLevelLost();
					// onEnterScene sets paused, so touches are ignored from here on.
					onEnterScene();
					
					getSceneManager().onGameEnded();

					// A won level logs an analytics event with a flat level number, level + (world
					// − 1) × 20; world 2, level 5 gives 25. It also saves progress and both badges
					// and starts the base's win animation. Survival runs and losses take the other
					// branch.
					if (!survivalMode && !isLevelLost()) {
						Map<String, String> params = new HashMap<String, String>();
						params.put("level", Integer.toString(levelNumber + (worldNumber - 1) * 20));
						FlurryAgent.logEvent("level_won", params);

						app.setWorldProgress(worldNumber, levelNumber);
						if (firstBadge != null)
							firstBadge.save();
						if (secondBadge != null)
							secondBadge.save();

						base.startAttack();
						SoundManager.getInstance(sm).playSound("win_level_firework");
					} else {
						scoreText.E().S();
						base.addEffects();
						SoundManager.getInstance(sm).playSound("lose_base_explosion");
					}

					// A world with progress of at least 20 and at least 25 unlocked tier
					// achievements opens the next world at progress 0. This check also runs for
					// survival and lost runs.
					if (app.getWorldProgress(worldNumber) >= 20 && AchievementDatabase.getInstance(getSceneManager()).countUnlockedTier(worldNumber) >= 25) {
						app.setWorldProgress(worldNumber + 1, 0);
					}

					// Set only after the end handling, so the whole block runs once.
					gameOver = true;

					// When the 3.0 modifier's listener fires a, the result screen is chosen on the
					// update thread. A lost non-survival level with difficulty of at least 1,
					// beyond the saved progress and not world 2 level 20, gets the skip-level
					// scene; all other runs get the results with score and badge completion.
					GameScene.this.a(new org.andengine.c.b.c(3.0f, new h.a_2() {

						@Override
						public void a(org.andengine.e.g.e<org.andengine.c.b_2> pModifier,
								final org.andengine.c.b_2 pItem) {
							GameScene.this.getSceneManager().runOnUpdateThread(new Runnable() {

								@Override
								public void run() {
									base.stopAttack();
									if (!survivalMode && difficulty >= 1 && lost && (app.getWorldProgress(worldNumber) < levelNumber) &&
											!(worldNumber == 2 && levelNumber == 20)) {
										final SkipLevelScene scene = new SkipLevelScene(getSceneManager(), GameScene.this);
										scene.createBackground();
										scene.showScene();
										GameScene.this.a(scene, false, true, true);
									} else {
										final ResultScene scene = new ResultScene(getSceneManager(), GameScene.this, !lost,
												Integer.toString(score),
												firstBadge != null && firstBadge.isCompleted(),
												secondBadge != null && secondBadge.isCompleted());
										scene.createBackground();
										scene.showScene();

										GameScene.this.a(scene, false, true, true);
									}
								}
							});
						}

						@Override
						public void b(
								org.andengine.e.g.e<org.andengine.c.b_2> pModifier,
								org.andengine.c.b_2 pItem) {
						}
					}));

					return;
				}
				
				// A queued monster is placed only on a slot that isStale reports free at the
				// current game time. If none is free, the timer keeps growing and the spawn is
				// retried on the next frame.
				if (spawnTimer >= spawnInterval && !pendingMonsters.isEmpty())
				{
					Vector<Slot> validSlots = new Vector<Slot>();
					for (Slot s: spawnPoints) {
						if (s.isStale(elapsedTime)) {
							validSlots.add(s);
						}
					}
					
					if (validSlots.size() > 0) {
						Slot slot = validSlots.get(
								Math.abs(new Random().nextInt()) % validSlots.size());
	
						// Stamping the slot with the current time keeps two monsters from spawning
						// on the same slot back to back.
						slot.setLastTouch(elapsedTime);
						
						addMonster(pendingMonsters.poll(), slot.toScreenPoint(sm));
						
						// The modulo keeps the overshoot: a timer of 0.62 with a 0.5 interval
						// becomes 0.12. The early return skips this frame's timer increase.
						spawnTimer = spawnTimer % spawnInterval;

						return;
					}
				}

				spawnTimer += pSecondsElapsed;
			}
		});
		
		// The swipe flame is animated from two regions of the sprite texture set.
		org.andengine.opengl.c.d.f flameTextureRegion = new org.andengine.opengl.c.d.f(
				sm.getSpriteTextures().a(20).a(), 
				new org.andengine.opengl.c.d.b[]{
						sm.getSpriteTextures().a(20),
						sm.getSpriteTextures().a(21)
				}
			);
		flameSprite = new org.andengine.c.g.a_2(0, 0,
				sm.scaleDimension(flameTextureRegion.b()),
				sm.scaleDimension(flameTextureRegion.c()),
				flameTextureRegion,
				getVertexBufferManager());

		killsCounter = new Counter("kills");
		saveCounter = new Counter("save");
		swipeKillCounter = new Counter("swipe_kill");
		electroKillCounter = new Counter("electroshock_kill");
		freezeKillCounter = new Counter("freeze_kill");
		comboCounter = new Counter("combo");
		livesCounter = new Counter("lives");
		scoreCounter = new Counter("score");
		timeKillsCounter = new TimedCounter("time_kills", 1.0f);
		timeKills2Counter = new TimedCounter("time_kills2", 3.0f);

		// Badges are looked up under "<world>_<level>_1" and "_2". "property" picks the counter,
		// and "type" defaults to 2 when absent.
		if (!survivalMode) {
			badgeConfig = conf.get("badges");

			if (badgeConfig.has(worldNumber + "_" + levelNumber + "_1")) {
				try {
					JSONObject entry = badgeConfig.getJSONObject(worldNumber + "_" + levelNumber + "_1");
					Counter counter = createBadgeCounter(entry.getInt("property"), entry.optInt("property_param", 0));
					firstBadge = new TierAchievement(getSceneManager(), 1, levelNumber, worldNumber,
							entry.getString("name"), counter, entry.getInt("target"), entry.optInt("type", 2));
					firstBadge.setListener(this);
				} catch (JSONException e) { }
			}

			if (badgeConfig.has(worldNumber + "_" + levelNumber + "_2")) {
				try {
					JSONObject entry = badgeConfig.getJSONObject(worldNumber + "_" + levelNumber + "_2");
					Counter counter = createBadgeCounter(entry.getInt("property"), entry.optInt("property_param", 0));
					secondBadge = new TierAchievement(getSceneManager(), 2, levelNumber, worldNumber,
							entry.getString("name"), counter, entry.getInt("target"), entry.optInt("type", 2));
					secondBadge.setListener(this);
				} catch (JSONException e) { }
			}
		}

		// The unlock panel stays for 2.75, then its next modifier's callback removes it. Lowering
		// waveTimer by 3 holds wave 1 back while the panel is shown.
		if (!survivalMode && !tutorialSkipped) {
			final UnlockPanel panel = new UnlockPanel(getSceneManager(), firstBadge, secondBadge);
			a(panel);
			panel.a(new org.andengine.c.b.c(2.75f, new h.a_2() {

				@Override
				public void a(org.andengine.e.g.e<org.andengine.c.b_2> pModifier, final org.andengine.c.b_2 pItem) {
					pItem.a(new l(0.25f, 1.0f, 0.0f, new h.a_2() {

						@Override
						public void a(org.andengine.e.g.e<org.andengine.c.b_2> pModifier, final org.andengine.c.b_2 pItem) {
							getSceneManager().runOnUpdateThread(new Runnable() {

								@Override
								public void run() {
									pItem.S();
								}
							});
						}

						@Override
						public void b(org.andengine.e.g.e<org.andengine.c.b_2> pModifier, org.andengine.c.b_2 pItem) { }
					}));
				}

				@Override
				public void b(org.andengine.e.g.e<org.andengine.c.b_2> pModifier, org.andengine.c.b_2 pItem) { }
			}));

			waveTimer -= 3.0f;
		}

		effectPool = new SpritePool(sm.getSpriteTextures().a(24));
		effectPool.a(10);
		
		floatingTextPool = new TextPool(textFont);
		floatingTextPool.a(5);
		
		// Shows "S: 0" before any kill.
		updateScoreText();
	}

	/**
	 * Creates at most one pool per id, even when many waves name the same monster.
	 */
	private void registerMonster(JSONObject data, String id) throws JSONException {
		if (!monsterPools.containsKey(id))
		{
			MonsterPool pool = new MonsterPool(id, data);
			pool.a(1);
			monsterPools.put(id, pool);
		}

		// a two-life monster also gets a pool for its weakened second form
		if (data.getInt("type") == 2)
		{
			// The second form keeps the base id in its config but is pooled under id + "_2". It
			// becomes a single-form monster with one life fewer and its own speed, textures and
			// sounds; for example 3 lives become 2. Its sound keys are null when no "_2" variant
			// exists.
			String id2 = id + "_2";
			JSONObject data2 = new JSONObject(data.toString());
			data2.put("id", id);
			data2.put("type", 1);
			data2.put("lives", data.getInt("lives") - 1);
			data2.put("speed", data.getDouble("speed_2"));
			data2.put("texture", data.getInt("texture_2"));
			data2.remove("texture_2");
			data2.put("texture_smashed", data.getInt("texture_2_smashed"));
			data2.remove("texture_2_smashed");
			data2.put("texture_el", data.getInt("texture_2_el"));
			data2.remove("texture_2_el");
			data2.put("sound_hit", data2.optString("sound_hit_2", null));
			data2.remove("sound_hit_2");
			data2.put("sound_smash", data2.optString("sound_smash_2", null));
			data2.remove("sound_smash_2");
			data2.put("sound_electro", data2.optString("sound_electro_2", null));
			data2.remove("sound_electro_2");

			if (!monsterPools.containsKey(id2))
			{
				MonsterPool pool = new MonsterPool(id2, data2);
				pool.a(1);
				monsterPools.put(id2, pool);
			}
		}
	}
	
	/**
	 * A monster goes back to the pool named after it, so the pool for its name must exist. An ally
	 * is detached on the update thread, after the current frame's work.
	 */
	public void release(final BaseCharacter character) {
		if (character instanceof Monster) {
			monsterPools.get(character.getName()).c((Monster) character);
		} else if (character instanceof AllyCharacter) {
			getSceneManager().runOnUpdateThread(new Runnable() {
				
				@Override
				public void run() {
					character.W();
					GameScene.this.b(character);
					character.S();
				}
			});
		}
	}

	/**
	 * Called once a character's action is accepted: a monster is done and goes back to its pool.
	 * An ally takes itself down through removeCharacter.
	 */
	public void addCharacter(BaseCharacter character) {
		if (character instanceof Monster) {
			release(character);
		}
	}

	/**
	 * Detaches the ally from the scene directly; it is not removed from the allies list here.
	 */
	public void removeCharacter(AllyCharacter ally) {
		b(ally);
	}

	/**
	 * The run's score and end flags start clean; setup resets the wave and kill state itself.
	 */
	private void prepareScene() {
		// Clearing finalWaveStarted lets the final-wave banner play again in the new run.
		score = 0;
		comboCount = 0;
		gameOver = false;
		finalWaveStarted = false;
	}

	private void handleChildTouch(org.andengine.input.a.a_2 touchEvent) {
		aw().a(touchEvent);
	}
	
	@Override
	public void loadScene() {
		super.loadScene();
	}
	
	/**
	 * Unpauses the scene so touches reach the game.
	 */
	@Override
	public void buildScene() {
		paused = false;
	}
	
	/**
	 * Opens a pause scene showing both badges whenever av() is false. onPauseClicked reaches the
	 * same path.
	 */
	@Override
	public void onEnter() {
		super.onEnter();

		if (!av()) {
			PauseScene scene = new PauseScene(getSceneManager(), this, firstBadge, secondBadge);
			scene.createBackground();
			scene.showScene();

			a(scene, false, true, true);
		}
	}
	
	@Override
	public void onEnterScene() {
		paused = true;
	}
	
	@Override
	public void onUpdate() {
		// Setting gameOver makes the update handler return at once from then on. The fonts that
		// the level loaded are unloaded.
		gameOver = true;
		hud.hide();
		font.unload();
		textFont.unload();
	}
	
	@Override
	public boolean handleKeyDown(int pKeyCode, KeyEvent pEvent) {
		// The back key is always consumed: with av() true it calls aw().m(), otherwise it opens
		// the pause scene.
		if (pKeyCode == KeyEvent.KEYCODE_BACK) {
			if (av()) {
				aw().m();
			} else {
				onPauseClicked();
			}
			return true;
		}
		
		return super.handleKeyDown(pKeyCode, pEvent);
	}

	@Override
	public boolean consumesBackKey(int pKeyCode, KeyEvent pEvent) {
		return super.consumesBackKey(pKeyCode, pEvent);
	}

	/**
	 * Touches are handled in order. First an open child scene, then the paused or ended state
	 * (which swallows everything), then HUD sprites under the finger, then the base scene. Only
	 * after that come the special modes and the swipe gesture.
	 */
	@Override
	public boolean a(org.andengine.input.a.a_2 pSceneTouchEvent) {
		final float x = pSceneTouchEvent.b();
		final float y = pSceneTouchEvent.c();
		
		if (av()) {
			handleChildTouch(pSceneTouchEvent);
			return true;
		} else if (gameOver || paused) {
			return true;
		}

		if (!pSceneTouchEvent.f() && !pSceneTouchEvent.h()) {
			try {
				electroshockPowerup.clearTouchPoints();
			} catch (EmptyStackException e) {
				
			}
			pressTime = -1;
			moveCount = -1;
			swipeLength = -1;
			lastTouchPoint = null;
		}

		final org.andengine.e.a.e.f<org.andengine.c.e.d> touchedAreas = 
			hud.getSprites();
		if (touchedAreas != null) {
			int count = touchedAreas.size();
			if (count > 0) {
				for (int i = 0; i < count; ++i) {
					org.andengine.c.e.d area = touchedAreas.get(i);
					if (area.c(x, y)) {
						Boolean consumed = a(pSceneTouchEvent, x, y, area);
						if (consumed != null && consumed) return true;
					}
				}
			}
		}

		if (super.a(pSceneTouchEvent)) return true;
		
		// In mode 3, a press fires one fire-element projectile at the touch point and drops back
		// to normal mode.
		if (specialMode == 3 && pSceneTouchEvent.e() == MotionEvent.ACTION_DOWN) {
			org.andengine.opengl.c.d.b[] regions = new org.andengine.opengl.c.d.b[1];
			regions[0] = getSceneManager().getShotTextures().a(2);
			org.andengine.opengl.c.d.f spriteRegion = new org.andengine.opengl.c.d.f(regions[0].a(), false, regions);

			fireProjectile(Monster.Element.FIRE, 10, 0.75f, spriteRegion,
					x, y);
			specialMode = 0;
			return true;
		}
		// In swipe mode, every touch event places a pooled mark that fades over 1.0 and grows to
		// 1.75 before returning to its pool. The shared flame sprite is moved to the finger.
		if (specialMode == 1) {
			org.andengine.c.g.f effect = effectPool.d();
			effect.b(x, y);
			if (!effect.D()) {
				entityLayer.a(effect);
			}
			effect.a(new org.andengine.c.b.a_2(1.0f, 1.0f, 0.0f, new h.a_2() {
				
				@Override
				public void a(
						org.andengine.e.g.e<org.andengine.c.b_2> pModifier,
						final org.andengine.c.b_2 pItem) {
					getSceneManager().runOnUpdateThread(new Runnable() {
						
						@Override
						public void run() {
							effectPool.c((org.andengine.c.g.f) pItem);
						}
					});
				}
				
				@Override
				public void b(
						org.andengine.e.g.e<org.andengine.c.b_2> pModifier,
						org.andengine.c.b_2 pItem) {
				}
			}));
			effect.a(new l(1.0f, 1.0f, 1.75f));
			
			flameSprite.W();
			flameSprite.a(new org.andengine.c.b.c(0.25f, new h.a_2() {
				
				@Override
				public void a(
						org.andengine.e.g.e<org.andengine.c.b_2> pModifier,
						org.andengine.c.b_2 pItem) {
					flameSprite.o();
					getSceneManager().runOnUpdateThread(new Runnable() {
						
						@Override
						public void run() {
							flameSprite.S();
						}
					});
				}
				
				@Override
				public void b(
						org.andengine.e.g.e<org.andengine.c.b_2> pModifier,
						org.andengine.c.b_2 pItem) {
				}
			}));
			flameSprite.b(x, y);

			if (!flameSprite.D()) {
				flameSprite.a(100L);
				entityLayer.a(flameSprite);
			}
		}
		
		// Any special mode stops electroshock touch tracking and swipe detection for this event.
		if (specialMode != 0) {
			electroshockPowerup.clearTouchPoints();
			return false;
		}
		
		switch (pSceneTouchEvent.e()) {
		case MotionEvent.ACTION_DOWN:
			electroshockPowerup.recordTouch(pSceneTouchEvent);
			pressTime = System.currentTimeMillis();
			moveCount = 0;
			swipeLength = 0;
			lastTouchPoint = new Point2(pSceneTouchEvent.b(), pSceneTouchEvent.c());
			SoundManager.getInstance(getSceneManager()).playSound("miss_smash");
			break;
		case MotionEvent.ACTION_MOVE:
			// The swipe is only tracked while at most one electroshock touch point is recorded. A
			// step of 30 density units or more spoils the gesture, and steps of one unit or less
			// are ignored.
			if (specialMode == 0 && electroshockPowerup.getTouchPoints().size() <= 1) {
				if (pressTime >= 0 && moveCount >= 0 && swipeLength >= 0 && lastTouchPoint != null) {
					Point2 touchPoint = new Point2(pSceneTouchEvent.b(), pSceneTouchEvent.c());
					float moveLength = lastTouchPoint.distanceTo(touchPoint);
					if (moveLength < getSceneManager().scaleDimensionByDensity(30.0f)) {
						if (moveLength > getSceneManager().scaleDimensionByDensity(1.0f))
						{
							swipeLength += moveLength;
							++moveCount;
							lastTouchPoint = touchPoint;
						}
					} else {
						pressTime = -1;
						moveCount = -1;
						swipeLength = -1;
						lastTouchPoint = null;
					}
				}
			} else {
				pressTime = -1;
				moveCount = -1;
				swipeLength = -1;
				lastTouchPoint = null;
			}
			break;
		}

		// a long enough single-finger swipe starts the swipe powerup for five seconds
		if (pressTime > 0 && (pressTime + 200 < System.currentTimeMillis()) && moveCount > 4 && swipeLength > getSceneManager().scaleDimensionByDensity(35.0f)) {
			if (swipePowerup.use()) {
				specialMode = 1;
				pressTime = -1;
				moveCount = -1;
				swipeLength = -1;
				lastTouchPoint = null;
				// When the 5.0 modifier's listener fires a, normal mode returns and the swipe-kill
				// count is reset for the next use.
				a(new org.andengine.c.b.c(5.0f, new h.a_2() {
					
					@Override
					public void a(
							org.andengine.e.g.e<org.andengine.c.b_2> pModifier,
							org.andengine.c.b_2 pItem) {
						specialMode = 0;
						swipeKillCounter.reset();
					}
					
					@Override
					public void b(
							org.andengine.e.g.e<org.andengine.c.b_2> pModifier,
							org.andengine.c.b_2 pItem) {
					}
				}));
			}
		}
		
		return false;
	}
	
	public org.andengine.c.b_2 getEntityLayer() {
		return entityLayer;
	}

	public MonsterEntity getBase() {
		return base;
	}
	
	public org.andengine.c.b_2 getBackLayer() {
		return backLayer;
	}
	
	public int getSpecialMode() {
		return specialMode;
	}

	public boolean isSurvival() {
		return survivalMode;
	}

	public int getWorldNumber() {
		return worldNumber;
	}

	public int getLevelNumber() {
		return levelNumber;
	}

	public int getDifficulty() {
		return difficulty;
	}

	public boolean isPaused() {
		return paused;
	}

	/**
	 * In survival, the run is also lost when the live monsters outnumber the larger of the base
	 * health and 5. Example: health 3 loses at 6 monsters, and health 8 loses at 9.
	 */
	public boolean isLevelLost() {
		if (survivalMode) {
			return (base.getHealth() <= 0) || (monsters.size() > Math.max(base.getHealth(), 5));
		} else {
			return base.getHealth() <= 0;
		}
	}
	
	public void updateScoreText() {
		// The displayed score is capped at 999999; the stored score is not.
		scoreText.a("S: " + Math.min(score, 999999));
	}
	
	/**
	 * Moves first, then adds; the overridden add attaches or re-shows the monster.
	 */
	public void addMonster(Monster monster, Point2 spawnPoint) {
		monster.moveTo(spawnPoint);
		monsters.add(monster);
	}
	
	public Monster createMonster(String id, JSONObject data) throws JSONException {
		return configureMonster(monsterPools.get(id).d(), data);
	}

	/**
	 * The effect value is the configured speed divided by 1 + 0.1 per wave after the first.
	 * Example: speed 2.0 in wave 3 gives 2.0 / 1.2 ≈ 1.67. During wave release, currentWave is
	 * still the wave being built.
	 */
	public Monster configureMonster(Monster monster, JSONObject data) throws JSONException {
		monster.load(data);
		monster.getEffect().a((float) (data.getDouble("speed") / (1.0f + (currentWave - 1) * 0.1f)));
		
		return monster;
	}
	
	/**
	 * An ally entering left of the base gets b(-1.0f). It moves toward the base body over 3.0 with
	 * this scene as the modifier's listener, so its arrival is handled in the a(modifier, entity,
	 * velocity) callback.
	 */
	private void spawnAlly(String id, JSONObject data, float ax, float ay) throws JSONException {
		AllyCharacter character = AllyCharacter.create(id, data, getSceneManager(), this);
		if (ax < base.x_()) {
			character.b(-1.0f);
		}
		character.addActionListener(allyDiedListener);
		allies.add(character);
		character.landAt(ax, ay);
		entityLayer.a(character);
		Log.i("GameScene", "adding ally " + character.getName());
		
		org.andengine.c.b.b modifier = new p(character, base.getBody(),
				3.0f, org.andengine.e.g.a.e.a());
		modifier.a(this);
		character.a(modifier);

		a((org.andengine.c.e.d) character);
	}
	
	/**
	 * The projectile is created with this scene both as its scene and as its monster provider, so
	 * its targets come from nextMonster.
	 */
	private void fireProjectile(final Monster.Element element,
			final int maxHits,
			final float speed,
			final org.andengine.opengl.c.d.c spriteRegion,
			float x, float y) {
		final MonsterSpawner shot = new MonsterSpawner(-1,
				element, maxHits, speed, spriteRegion, getSceneManager(), this, this);
		shots.add(shot);
		shot.moveTo(new Point2(x, y));
		
		entityLayer.a(shot);
		shot.startFiring();
	}

	@Override
	public Monster nextMonster(MonsterSpawner spawner) {
		// Picks the closest monster of the spawner's element by x + y distance, or returns null
		// when none match. Example: a spawner at (0,0) with matches at (3,4) and (6,0) picks the
		// second, at 6 against 7. The stored distance is truncated to an int.
		Monster nearestMonster = null;
		int nearest = 99999999;
		
		for (int i = 0; i < monsters.size(); ++i) {
			Monster candidate = monsters.get(i);
			if (candidate.getElement() == spawner.getElement())
			{
				if (nearestMonster == null || Math.abs(spawner.x_() - candidate.x_()) + Math.abs(spawner.B_() - candidate.B_()) < nearest) {
					nearestMonster = candidate;
					nearest = (int) (Math.abs(spawner.x_() - candidate.x_()) + Math.abs(spawner.B_() - candidate.B_()));
				}
			}
		}
		
		return nearestMonster;
	}

	/**
	 * Properties 1 to 10 reuse the scene's shared counters. 11 to 17 create a counter that counts
	 * smashes of one monster name, and 21 to 27 create one that tracks the current unbroken run of
	 * that name. Any other number throws, and loadLevel then leaves that badge null.
	 */
	private Counter createBadgeCounter(final int property, int propertyParam) throws JSONException {
		Counter counter;
		switch (property) {
		case 1:
			counter = killsCounter;
		break;
		case 2:
			counter = swipeKillCounter;
		break;
		case 3:
			counter = electroKillCounter;
		break;
		case 4:
			counter = freezeKillCounter;
		break;
		case 5:
			counter = saveCounter;
		break;
		case 6:
			counter = comboCounter;
		break;
		case 7:
			counter = livesCounter;
		break;
		case 8:
			counter = scoreCounter;
		break;
		case 9:
			counter = timeKillsCounter;
		break;
		case 10:
			counter = timeKills2Counter;
		break;
		case 11: {
			counter = new Counter("kill_monster1");
			final Counter target = counter;
			addKillListener(new KillListener() {

				@Override
				public void onKill(BaseCharacter character, int specialMode) {
					if ((character instanceof Monster) && ((Monster) character).getName().equals("monster1")) {
						target.increment();
					}
				}
			});
		}
		break;
		case 12: {
			counter = new Counter("kill_monster2");
			final Counter target = counter;
			addKillListener(new KillListener() {

				@Override
				public void onKill(BaseCharacter character, int specialMode) {
					if ((character instanceof Monster) && ((Monster) character).getName().equals("monster2")) {
						target.increment();
					}
				}
			});
		}
		break;
		case 13: {
			counter = new Counter("kill_monster3");
			final Counter target = counter;
			addKillListener(new KillListener() {

				@Override
				public void onKill(BaseCharacter character, int specialMode) {
					if ((character instanceof Monster) && ((Monster) character).getName().equals("monster3")) {
						target.increment();
					}
				}
			});
		}
		break;
		case 14: {
			counter = new Counter("kill_monster4");
			final Counter target = counter;
			addKillListener(new KillListener() {

				@Override
				public void onKill(BaseCharacter character, int specialMode) {
					// A two-life monster counts in both forms, under its plain name and its "_2"
					// name.
					if (character instanceof Monster) {
						Monster m = (Monster) character;
						if (m.getName().equals("monster4") || m.getName().equals("monster4_2")) {
							target.increment();
						}
					}
				}
			});
		}
		break;
		case 15: {
			counter = new Counter("kill_monster5");
			final Counter target = counter;
			addKillListener(new KillListener() {

				@Override
				public void onKill(BaseCharacter character, int specialMode) {
					if (character instanceof Monster) {
						Monster m = (Monster) character;
						if (m.getName().equals("monster5") || m.getName().equals("monster5_2")) {
							target.increment();
						}
					}
				}
			});
		}
		break;
		case 16: {
			counter = new Counter("kill_monster6");
			final Counter target = counter;
			addKillListener(new KillListener() {

				@Override
				public void onKill(BaseCharacter character, int specialMode) {
					if ((character instanceof Monster) && ((Monster) character).getName().equals("monster6")) {
						target.increment();
					}
				}
			});
		}
		break;
		case 17: {
			counter = new Counter("kill_boss");
			final Counter target = counter;
			addKillListener(new KillListener() {

				@Override
				public void onKill(BaseCharacter character, int specialMode) {
					if ((character instanceof Monster) && ((Monster) character).getName().equals("boss")) {
						target.increment();
					}
				}
			});
		}
		break;
		case 21: {
			counter = new Counter("kill_consecutive_monster1");
			final Counter target = counter;
			addKillListener(new KillListener() {
				// Streak example for monster1: smashes of monster1, monster1, monster2, monster1
				// set the counter to 1, then 2, leave it at 2, then set it back to 1.
				private boolean lastMatched = false;

				@Override
				public void onKill(BaseCharacter character, int specialMode) {
					if (character instanceof Monster) {
						if (((Monster) character).getName().equals("monster1")) {
							if (lastMatched) {
								target.increment();
							} else {
								target.setValue(1);
							}
							lastMatched = true;
						} else {
							lastMatched = false;
						}
					}
				}
			});
		}
		break;
		case 22: {
			counter = new Counter("kill_consecutive_monster2");
			final Counter target = counter;
			addKillListener(new KillListener() {
				private boolean lastMatched = false;

				@Override
				public void onKill(BaseCharacter character, int specialMode) {
					if (character instanceof Monster) {
						if (((Monster) character).getName().equals("monster2")) {
							if (lastMatched) {
								target.increment();
							} else {
								target.setValue(1);
							}
							lastMatched = true;
						} else {
							lastMatched = false;
						}
					}
				}
			});
		}
		break;
		case 23: {
			counter = new Counter("kill_consecutive_monster3");
			final Counter target = counter;
			addKillListener(new KillListener() {
				private boolean lastMatched = false;

				@Override
				public void onKill(BaseCharacter character, int specialMode) {
					if (character instanceof Monster) {
						if (((Monster) character).getName().equals("monster3")) {
							if (lastMatched) {
								target.increment();
							} else {
								target.setValue(1);
							}
							lastMatched = true;
						} else {
							lastMatched = false;
						}
					}
				}
			});
		}
		break;
		case 24: {
			counter = new Counter("kill_consecutive_monster4");
			final Counter target = counter;
			addKillListener(new KillListener() {
				private boolean lastMatched = false;

				@Override
				public void onKill(BaseCharacter character, int specialMode) {
					if (character instanceof Monster) {
						Monster m = (Monster) character;
						if (m.getName().equals("monster4") || m.getName().equals("monster4_2")) {
							if (lastMatched) {
								target.increment();
							} else {
								target.setValue(1);
							}
							lastMatched = true;
						} else {
							lastMatched = false;
						}
					}
				}
			});
		}
		break;
		case 25: {
			counter = new Counter("kill_consecutive_monster5");
			final Counter target = counter;
			addKillListener(new KillListener() {
				private boolean lastMatched = false;

				@Override
				public void onKill(BaseCharacter character, int specialMode) {
					if (character instanceof Monster) {
						Monster m = (Monster) character;
						if (m.getName().equals("monster5") || m.getName().equals("monster5_2")) {
							if (lastMatched) {
								target.increment();
							} else {
								target.setValue(1);
							}
							lastMatched = true;
						} else {
							lastMatched = false;
						}
					}
				}
			});
		}
		break;
		case 26: {
			counter = new Counter("kill_consecutive_monster6");
			final Counter target = counter;
			addKillListener(new KillListener() {
				private boolean lastMatched = false;

				@Override
				public void onKill(BaseCharacter character, int specialMode) {
					if (character instanceof Monster) {
						if (((Monster) character).getName().equals("monster6")) {
							if (lastMatched) {
								target.increment();
							} else {
								target.setValue(1);
							}
							lastMatched = true;
						} else {
							lastMatched = false;
						}
					}
				}
			});
		}
		break;
		case 27: {
			counter = new Counter("kill_consecutive_boss");
			final Counter target = counter;
			addKillListener(new KillListener() {
				private boolean lastMatched = false;

				@Override
				public void onKill(BaseCharacter character, int specialMode) {
					if (character instanceof Monster) {
						if (((Monster) character).getName().equals("boss")) {
							if (lastMatched) {
								target.increment();
							} else {
								target.setValue(1);
							}
							lastMatched = true;
						} else {
							lastMatched = false;
						}
					}
				}
			});
		}
		break;
		default:
			throw new JSONException("invalid achievement id");
		}
		return counter;
	}
	
	private JSONObject getWaveConfig(int waveNumber) throws JSONException {
		if (survivalMode) {
			// survival waves are random; their size grows with the wave number
			JSONObject data = new JSONObject();
			// Survival waves draw each monster at random from all configured types, repeats
			// allowed. They have no allies and use spawn location 1.
			Random rnd = new Random();
			JSONObject monsters = new JSONObject();
			int monsterCount;
			
			int multiplier = rnd.nextInt(3) + 2;
			// Worked example of the wave size, where multiplier is 2, 3 or 4. On wave 1 the factor is
			// 15 / (1 + 12) ≈ 1.15, giving 2, 3 or 5 monsters. On wave 16 it is 240 / (16 + 48) =
			// 3.75, giving 8, 11 or 15. The factor climbs toward 15 as the wave number grows, so a
			// wave approaches 15 × multiplier monsters.
			monsterCount = (int) Math.round(waveNumber * 15 / (waveNumber + 12.0 * Math.sqrt(waveNumber)) * multiplier);
			for (int i = 0; i < monsterCount; ++i) {
				String monsterId = monsterConfig.names().getString(
						rnd.nextInt(monsterConfig.length()));
				monsters.put(Integer.toString(i), new JSONObject("{\"id\":\"" + monsterId + "\"}"));
			}
			
			data.put("monsters", monsters);
			data.put("allies", new JSONObject());
			data.put("spawn_locations", 1);
			
			return data;
		} else {
			return waveConfig.getJSONObject(Integer.toString(waveNumber));
		}
	}
	
	/**
	 * Called for characters moving toward the base. A monster touching the base hits it for its
	 * remaining lives and goes back to its pool. A monster touching an electroshock effect starts
	 * action 4 and counts as an electro kill. An ally touching the base is rescued. It returns
	 * false in those cases and true otherwise.
	 */
	@Override
	public boolean a(org.andengine.c.b.b pModifier, org.andengine.c.b_2 entity, Point2 velocity) {
		if (entity instanceof Monster) {
			final Monster monster = (Monster) entity;
			if (monster.c(base.getBody())) {
				// Damage equals the monster's lives at contact, so a monster hit but not smashed
				// deals less.
				base.takeDamage(monster.getLives());
				livesCounter.decrement();
				monsters.remove(monster);
				release(monster);

				getSceneManager().runOnUpdateThread(new Runnable() {
					
					@Override
					public void run() {
						SoundManager.getInstance(getSceneManager()).playSound("life_lost");
					}
				});
				
				return false;
			}
			
			for (org.andengine.c.a_2 effect: electroshockPowerup.getEffects()) {
				if (monster.c(effect)) {
					monster.startAction(4);
					electroKillCounter.increment();
	
					return false;
				}
			}
		} else if (entity instanceof AllyCharacter) {
			final AllyCharacter ally = (AllyCharacter) entity;
			if (ally.c(base.getBody())) {
				FlurryAgent.logEvent("ally_live");

				pModifier.c();
				
				allies.remove(ally);
				saveCounter.increment();
				
				MyApp app = (MyApp) getSceneManager().getApplication();
				
				// a rescued ally grants a random reward
				Random rng = new Random();
				org.andengine.opengl.c.d.b spriteRegion;
				org.andengine.c.b_2 parent = base.getSprite();
				spriteRegion = getSceneManager().getSpriteTextures().a(6);
				final org.andengine.c.g.f effectSprite = new org.andengine.c.g.f(parent.C_() / 2f,
						parent.l() + getSceneManager().scaleDimensionByDensity(10.0f),
						getSceneManager().scaleDimension(spriteRegion.b()),
						getSceneManager().scaleDimension(spriteRegion.c()),
						spriteRegion,
						getVertexBufferManager());
				effectSprite.h(1.0f);
				// One of six rewards is picked at random. The matching upgrade level, from 0 to 3
				// or above, scales it: 1 to 4 charges of swipe, freeze or electroshock; a 30 to
				// 100 percent base heal; 5 to 20 extra combo; or the score multiplied by 2 to 5.
				switch (Math.abs(rng.nextInt()) % 6) {
				case 0:
					spriteRegion = getSceneManager().getSpriteTextures().a(11);
					int charges;
					switch (app.getPowerupUpgrade()) {
					case 0:
						charges = 1;
						break;
					case 1:
						charges = 2;
						break;
					case 2:
						charges = 3;
						break;
					case 3:
					default:
						charges = 4;
						break;
					}
					SwipePowerup.getInstance(app).addCharges(charges);
					break;
				case 1:
					spriteRegion = getSceneManager().getSpriteTextures().a(10);
					switch (app.getPowerupUpgrade()) {
					case 0:
						charges = 1;
						break;
					case 1:
						charges = 2;
						break;
					case 2:
						charges = 3;
						break;
					case 3:
					default:
						charges = 4;
						break;
					}
					FreezePowerup.getInstance(app).addCharges(charges);
					break;
				case 2:
					spriteRegion = getSceneManager().getSpriteTextures().a(5);
					switch (app.getPowerupUpgrade()) {
					case 0:
						charges = 1;
						break;
					case 1:
						charges = 2;
						break;
					case 2:
						charges = 3;
						break;
					case 3:
					default:
						charges = 4;
						break;
					}
					ElectroshockPowerup.getInstance(app).addCharges(charges);
					break;
				case 3:
					spriteRegion = getSceneManager().getSpriteTextures().a(8);
					int heal;
					switch (app.getRepairUpgrade()) {
					case 0:
						heal = 30;
						break;
					case 1:
						heal = 50;
						break;
					case 2:
						heal = 70;
						break;
					case 3:
					default:
						heal = 100;
						break;
					}
					base.healPercent(heal);
					break;
				case 4:
					spriteRegion = getSceneManager().getSpriteTextures().a(7);
					int extraCombo;
					switch (app.getComboUpgrade()) {
					case 0:
						extraCombo = 5;
						break;
					case 1:
						extraCombo = 10;
						break;
					case 2:
						extraCombo = 15;
						break;
					case 3:
					default:
						extraCombo = 20;
						break;
					}
					comboCount += extraCombo;
					comboCounter.add(extraCombo);
					break;
				case 5:
					spriteRegion = getSceneManager().getSpriteTextures().a(9);
					int multi;
					switch (app.getScoreUpgrade()) {
					case 0:
						multi = 2;
						break;
					case 1:
						multi = 3;
						break;
					case 2:
						multi = 4;
						break;
					case 3:
					default:
						multi = 5;
						break;
					}
					// Example: a score of 1200 with score upgrade 1 becomes 3600.
					score *= multi;
					updateScoreText();
					break;
				}
				// The reward icon is centered inside the effect sprite, which then fades over 3.0
				// while rising to 1.4 times its y position, and is removed when its fade callback
				// fires.
				effectSprite.a(new org.andengine.c.g.f(effectSprite.C_() / 2f, effectSprite.l() / 2f,
						getSceneManager().scaleDimension(spriteRegion.b()),
						getSceneManager().scaleDimension(spriteRegion.c()),
						spriteRegion,
						getVertexBufferManager()));
				
				parent.a(effectSprite);
				
				effectSprite.a(new org.andengine.c.b.a_2(3.0f, 1.0f, 0.0f,
						new h.a_2() {

							@Override
							public void a(
									org.andengine.e.g.e<org.andengine.c.b_2> pModifier,
									final org.andengine.c.b_2 pItem) {
								GameScene.this.getSceneManager().runOnUpdateThread(new Runnable() {
									
									@Override
									public void run() {
										pItem.S();
									}
								});
							}

							@Override
							public void b(
									org.andengine.e.g.e<org.andengine.c.b_2> pModifier,
									org.andengine.c.b_2 pItem) {
							}
				}));
				effectSprite.a(new j(3.0f, effectSprite.x_(),
						effectSprite.B_(), effectSprite.x_(),
						effectSprite.B_() * 1.4f));
				
				// Sound and detaching run on the update thread, outside the modifier callback.
				getSceneManager().runOnUpdateThread(new Runnable() {
					
					@Override
					public void run() {
						SoundManager.getInstance(getSceneManager()).playSound("ally_touch_base");

						ally.W();
						GameScene.this.b(ally);
						ally.S();
					}
				});

				return false;
			}
		}
		
		return true;
	}

	@Override
	public void onPauseClicked() {
		onEnter();
	}

	public void addKillListener(KillListener listener) {
		killListeners.add(listener);
	}

	@Override
	public void onUnlocked(Achievement achievement) {
		if (achievement instanceof TierAchievement) {
			TierAchievement badge = (TierAchievement) achievement;
			// The badge sprite is shown only for a tier the achievement database does not already
			// record as unlocked. It fades and rises over 3.0 and is removed at the end.
			if (!AchievementDatabase.getInstance(getSceneManager()).isTierUnlocked(badge)) {
				org.andengine.opengl.c.d.b badgeRegion = getSceneManager().getSpriteTextures().a(1);
				final org.andengine.c.g.f badgeSprite = new org.andengine.c.g.f(effectLayer.C_() / 2.0f,
						effectLayer.l() / 2.0f,
						getSceneManager().scaleDimension(badgeRegion.b()) * 0.5f,
						getSceneManager().scaleDimension(badgeRegion.c() * 0.5f),
						badgeRegion,
						getVertexBufferManager());
				effectLayer.a(badgeSprite);
				badgeSprite.a(new org.andengine.c.b.a_2(3.0f, 1.0f, 0.0f, new h.a_2() {

					@Override
					public void a(
							org.andengine.e.g.e<org.andengine.c.b_2> pModifier,
							final org.andengine.c.b_2 pItem) {
						GameScene.this.getSceneManager().runOnUpdateThread(new Runnable() {

							@Override
							public void run() {
								pItem.S();
							}
						});
					}

					@Override
					public void b(
							org.andengine.e.g.e<org.andengine.c.b_2> pModifier,
							org.andengine.c.b_2 pItem) {
					}
				}));
				badgeSprite.a(new j(3.0f, badgeSprite.x_(), badgeSprite.B_(),
						badgeSprite.x_(), 1.4f * badgeSprite.B_()));
			}
		}
	}

	@Override
	public void a(org.andengine.input.a.b.c pHoldDetector, int pPointerID, float pHoldX, float pHoldY) {
		touchState = 0;
	}

	@Override
	public void a(org.andengine.input.a.b.c pHoldDetector, long pHoldTimeMilliseconds, int pPointerID,
			float pHoldX, float pHoldY) {
		if (touchState == 0) {
			// holding the base slows time, holding elsewhere may trigger the electroshock
			if (pHoldTimeMilliseconds >= 100L && base.getSprite().c(pHoldX, pHoldY)) {
				touchState = 1;
				if (freezePowerup.use()) {
					SoundManager.getInstance(getSceneManager()).playSound("time_slow");
					for (Monster monster : monsters) {
						monster.freeze();
					}
					freezeKillCounter.reset();
					freezeKillCounter.setValue(0);
				}
			} else if (pHoldTimeMilliseconds >= 150L && electroshockPowerup.tryActivate(getSceneManager(), this)) {
				touchState = 1;
			}
		}
	}

	@Override
	public void b(org.andengine.input.a.b.c pHoldDetector, long pHoldTimeMilliseconds, int pPointerID,
			float pHoldX, float pHoldY) {
		touchState = -1;
	}

	/**
	 * Callback for each smash, receiving the monster and the special mode active at that moment.
	 */
	public static interface KillListener {
		public void onKill(BaseCharacter monster, int specialMode);
	}
	
	/**
	 * Pools sprites that all use one texture region; b builds a new sprite at the origin, sized
	 * from the scaled region.
	 */
	public class SpritePool extends org.andengine.e.a.g.a_2<org.andengine.c.g.f> {
		
		private final org.andengine.opengl.c.d.b region;
		
		public SpritePool(org.andengine.opengl.c.d.b region) {
			super(0);
			this.region = region;
		}
		
		@Override
		protected org.andengine.c.g.f b() {
			return new org.andengine.c.g.f(0, 0,
					getSceneManager().scaleDimension(region.b()),
					getSceneManager().scaleDimension(region.c()),
					region,
					getSceneManager().getVertexBufferObjectManager());
		}
		
		@Override
		protected void a(org.andengine.c.g.f sprite) {
			sprite.h();
		}
		
		@Override
		protected void b(org.andengine.c.g.f sprite) {
			sprite.a_(false);
			sprite.b(true);
		}
	}
	
	/**
	 * Pools text objects for floating combo labels. New ones are created with the digits string
	 * "0123456789".
	 */
	public class TextPool extends org.andengine.e.a.g.a_2<b_2> {

		private final org.andengine.opengl.a.e font;
		
		public TextPool(org.andengine.opengl.a.e font) {
			super(0);
			this.font = font;
		}
		
		@Override
		protected b_2 b() {
			return new b_2(0, 0, font, "0123456789",
					getSceneManager().getVertexBufferObjectManager());
		}
		
		@Override
		protected void a(b_2 text) {
			text.h();
			text.a_(1.0f);
		}
		
		@Override
		protected void b(b_2 text) {
			text.a_(false);
			text.b(true);
			text.W();
			text.U();
		}
	}
	
	/**
	 * Pools monsters of one id. Creating one attaches the kill and use listeners and a movement
	 * modifier toward the base body, and gives multi-life monsters other than TwoLifeMonster a
	 * charge bar.
	 */
	public class MonsterPool extends org.andengine.e.a.g.a_2<Monster> {

		private final String id;
		
		private final JSONObject config;
		
		public MonsterPool(String id, JSONObject config) {
			super(0);
			this.id = id;
			this.config = config;
		}
		
		@Override
		protected Monster b() {
			Monster result;
			try {
				result = Monster.create(id, config, getSceneManager(), GameScene.this);
				result.addActionListener(monsterKilledListener);
				result.addUseListener(comboExtendListener);

				org.andengine.c.b.b modifier;
				// Movement 2 uses the o modifier with an 8-density-unit parameter; any other value
				// uses p. Both get the speed times 1 + 0.1 per wave after the first; for example,
				// speed 1.0 at wave 5 gives 1.4. That wave is read when the monster is first
				// created, not when it is reused.
				switch (config.getInt("movement")) {
				case 2:
					modifier = new o(
							result,
							base.getBody(),
							getSceneManager().scaleDimensionByDensity(8.0f),
							(float) (config.getDouble("speed") * (1.0f + (currentWave - 1) * 0.1f)),
							org.andengine.e.g.a.e.a());
					break;
				default:
					modifier = new p(result, base.getBody(), 
							(float) (config.getDouble("speed") * (1.0f + (currentWave - 1) * 0.1f)),
							org.andengine.e.g.a.e.a());
				}
				modifier.a(GameScene.this);
				result.a(modifier);
				if (!(result instanceof TwoLifeMonster)) {
					if (result.getLives() > 1)
						new ChargeBar(getSceneManager()).attachTo(result);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
				// On bad JSON the pool hands out null instead of throwing, so the caller's next
				// use of the monster fails and is caught there.
				result = null;
			}
			return result;
		}
		
		@Override
		protected void a(Monster monster) {
			if (monster.D()) {
				monster.h();
				monster.a_(false);
				monster.b(true);
				monster.getEffect().d();
			}
		}
		
		@Override
		protected void b(Monster monster) {
			monster.a_(false);
			monster.b(true);
		}

	}

}
