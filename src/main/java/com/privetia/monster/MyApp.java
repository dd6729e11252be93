/*
 * Application object that keeps game settings, upgrade levels and world progress in memory and
 * mirrors them to the private "settings" SharedPreferences. onCreate stores the static instance,
 * loads the scalar values and opens the achievement database; world progress is read lazily per
 * world. Registered Powerup objects load from and save to the same preferences. Plain setters only
 * change memory until savePreferences runs. Upgrades and world progress save at once, and charge
 * changes save a single powerup on a background thread through a serial executor.
 */
package com.privetia.monster;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import com.privetia.monster.activities.SceneManager;
import com.privetia.powerup.Powerup;
import com.privetia.scroll.AchievementDatabase;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MyApp extends Application implements Powerup.ChargeListener{

    private static MyApp instance = null;

	private boolean soundOn;
	private boolean musicOn;
	private boolean tutorialOn;
	private boolean tutorial1Shown;
	private boolean tutorial2Shown;
	private int lastVisit;
	private int consecutiveDays;
	/**
	 * Cached progress for worlds 1..size() at indices 0..size()-1, with -1 meaning no stored
	 * progress; it only grows.
	 */
	private Vector<Integer> worldProgress;
	private ArrayList<Powerup> listeners;
	private int comboUpgrade;
	private int scoreUpgrade;
	private int repairUpgrade;
	private int powerupUpgrade;
	private String userName;
	private String facebookUid;
	private String facebookAccessToken;
	public static String sessionToken = null;
    private com.c.ResourceLoader resourceLoader = null;
    public boolean ready = false;

    public void onCreate() {
		super.onCreate();
		instance = this;
		listeners = new ArrayList<Powerup>();
		worldProgress = new Vector<Integer>();
		// Runs while worldProgress and listeners are still empty, so only the scalar settings are
		// read here; defaults are sound, music and tutorial on, and everything else zero or null.
		loadPreferences();
        AchievementDatabase.getInstance(getApplicationContext()).open();
	}

    public void onTerminate() {
        super.onTerminate();
        AchievementDatabase.getInstance(getApplicationContext()).close();
    }

    public com.c.ResourceLoader getResourceLoader() {
        // Created and loaded on the first call; later calls return the same loader.
        if (resourceLoader == null) {
            resourceLoader = new com.c.ResourceLoader(getAssets());
            resourceLoader.load();
        }
        return resourceLoader;
    }

    public void registerListener(Powerup listener) {
		// The powerup reads its saved state before this object subscribes to its charge changes;
		// from then on loadPreferences reloads it and savePreferences writes it together with the
		// settings.
		listener.load(getPreferences());
		listener.addListener(this);
		listeners.add(listener);
	}

	public SharedPreferences getPreferences() {
		return getSharedPreferences("settings", MODE_PRIVATE);
	}

	public void loadPreferences() {
		SharedPreferences prefs = getPreferences();
		soundOn = prefs.getBoolean("sound_on", true);
		musicOn = prefs.getBoolean("music_on", true);
		tutorialOn = prefs.getBoolean("tutorial_on", true);
		tutorial1Shown = prefs.getBoolean("tutorial1_shown", false);
		tutorial2Shown = prefs.getBoolean("tutorial2_shown", false);
		lastVisit = prefs.getInt("last_visit", 0);
		consecutiveDays = prefs.getInt("consecutive_days", 0);
		userName = prefs.getString("user_name", null);
		facebookUid = prefs.getString("facebook_uid", null);
		facebookAccessToken = prefs.getString("facebook_access_token", null);
		comboUpgrade = prefs.getInt("engineer_combo_upgrade", 0);
		scoreUpgrade = prefs.getInt("engineer_score_upgrade", 0);
		repairUpgrade = prefs.getInt("engineer_repair_upgrade", 0);
		powerupUpgrade = prefs.getInt("engineer_powerup_upgrade", 0);
        // Refreshes only worlds already cached; others are read when first requested.
        for (int i = 0; i < worldProgress.size(); i++) {
			worldProgress.set(i, prefs.getInt("world_" + (i + 1) + "_progress", -1));
		}
		for (Powerup listener : listeners) {
			listener.load(prefs);
		}
	}

	public void savePreferences() {
		SharedPreferences.Editor edit = getPreferences().edit();
		edit.putBoolean("sound_on", soundOn);
		edit.putBoolean("music_on", musicOn);
		edit.putBoolean("tutorial_on", tutorialOn);
		edit.putBoolean("tutorial1_shown", tutorial1Shown);
		edit.putBoolean("tutorial2_shown", tutorial2Shown);
		edit.putInt("last_visit", lastVisit);
		edit.putInt("consecutive_days", consecutiveDays);
		edit.putString("user_name", userName);
		edit.putString("facebook_uid", facebookUid);
		edit.putString("facebook_access_token", facebookAccessToken);
		edit.putInt("engineer_combo_upgrade", comboUpgrade);
		edit.putInt("engineer_score_upgrade", scoreUpgrade);
		edit.putInt("engineer_repair_upgrade", repairUpgrade);
		edit.putInt("engineer_powerup_upgrade", powerupUpgrade);
		for (Powerup listener : listeners) {
			listener.save(edit);
		}
		// Only cached worlds are written; keys for other worlds keep their stored values, since
		// the editor changes only the keys put into it.
		for (int i = 0; i < worldProgress.size(); i++) {
			edit.putInt("world_" + (i + 1) + "_progress", worldProgress.get(i));
		}
		edit.commit();
	}

	public boolean isSoundOn() {
		return soundOn;
	}

	public boolean isMusicOn() {
		return musicOn;
	}

	/**
	 * The title's music toggle shows its muted state while the music setting is off.
	 */
	public boolean isSoundMuted() {
		return !musicOn;
	}

	public boolean isTutorialOn() {
		return tutorialOn;
	}

	public boolean isTutorial1Shown() {
		return tutorial1Shown;
	}

	public boolean isTutorial2Shown() {
		return tutorial2Shown;
	}

	public int getComboUpgrade() {
		return comboUpgrade;
	}

	public int getScoreUpgrade() {
		return scoreUpgrade;
	}

	public int getRepairUpgrade() {
		return repairUpgrade;
	}

	public int getPowerupUpgrade() {
		return powerupUpgrade;
	}

	/**
	 * Worlds are numbered from 1, and a negative number yields 0. If the cache is short, the
	 * missing worlds are read in order: with two cached and world 4 asked, world_3_progress and
	 * world_4_progress are appended and index 3 is returned.
	 */
	public int getWorldProgress(int world) {
		if (world < 0) return 0;
        Log.e("levelprogress", "get w "+world);
		if (worldProgress.size() < world) {
			SharedPreferences prefs = getPreferences();
			for (int i = worldProgress.size()+1; i <= world; i++) {
				worldProgress.add(prefs.getInt("world_" + (i) + "_progress", -1));
			}
		}
		return worldProgress.get(world-1);
	}

	public int getFurthestLevel() {
		SharedPreferences prefs = getPreferences();
		// Reads saved values only, from world 4 down; the first positive progress n in world i
		// gives (i-1)*20+n, e.g. world 3 at level 7 gives 47, and 0 when no world has positive
		// progress.
		for (int i = 4; i >= 1; i--) {
			int n = prefs.getInt("world_" + i + "_progress", -1);
			if (n > 0) return (i-1)*20 + n;
		}
		return 0;
	}

	public int getLastVisit() {
		return lastVisit;
	}

	public int getConsecutiveDays() {
		return consecutiveDays;
	}

	public String getFacebookUid() {
		return facebookUid;
	}

	public String getFacebookAccessToken() {
		return facebookAccessToken;
	}

	public void setSoundOn(boolean soundOn) {
		this.soundOn = soundOn;
	}

	public void setMusicOn(boolean musicOn) {
		applyMusicSetting(musicOn, true);
	}

    /**
     * With controlPlayback false, the flag is only recorded and music is neither started nor stopped.
     */
    public void applyMusicSetting(boolean musicOn, boolean controlPlayback) {
        // Playback is started only if not already playing and stopped only if playing, so
        // repeating the same setting leaves playback alone.
        this.musicOn = musicOn;
		if (this.musicOn) {
			if (controlPlayback && ! SceneManager.getInstance().isMusicPlaying())
				SceneManager.getInstance().playCurrentMusic();
		} else {
			if (controlPlayback && SceneManager.getInstance().isMusicPlaying())
				SceneManager.getInstance().stopCurrentMusic();
		}
    }

	public void setTutorialOn(boolean tutorialOn) {
		this.tutorialOn = tutorialOn;
	}

	public void setTutorial1Shown(boolean tutorial1Shown) {
		this.tutorial1Shown = tutorial1Shown;
	}

	public void setTutorial2Shown(boolean tutorial2Shown) {
		this.tutorial2Shown = tutorial2Shown;
	}

	public void setLastVisit(int visit) {
		lastVisit = visit;
	}

	public void setConsecutiveDays(int days) {
		consecutiveDays = days;
	}

	/**
	 * Each upgrade is capped at 3 and saved only when it actually rises.
	 */
	public void upgradeCombo() {
		if (comboUpgrade < 3) {
			comboUpgrade++;
			savePreferences();
		}
	}

	public void upgradeScore() {
		if (scoreUpgrade < 3) {
			scoreUpgrade++;
			savePreferences();
		}
	}

	public void upgradeRepair() {
		if (repairUpgrade < 3) {
			repairUpgrade++;
			savePreferences();
		}
	}

	public void upgradePowerup() {
		if (powerupUpgrade < 3) {
			powerupUpgrade++;
			savePreferences();
		}
	}

	public void setWorldProgress(int world, int level) {
        Log.e("levelprogress", "set w "+world+" l "+level);
		if (worldProgress.size() < world) {
			SharedPreferences prefs = getPreferences();
			for (int i = worldProgress.size()+1; i <= world; i++) {
				worldProgress.add(prefs.getInt("world_" + (i) + "_progress", -1));
			}
		}
		// Progress only rises; the listener gets the overall level, e.g. world 2 level 5 gives 25.
		// Preferences are saved even when nothing changed.
		if (worldProgress.get(world-1) < level) {
			worldProgress.set(world-1, level);
			if (progressListener != null) progressListener.onWorldProgress(((world-1) * 20) + level);
		}
		savePreferences();
	}

	public void setFacebookUid(String uid) {
		facebookUid = uid;
	}

	public void setFacebookAccessToken(String accessToken) {
		facebookAccessToken = accessToken;
	}

	public void setUserName(String name) {
		userName = name;
	}

	public boolean isFacebookLoggedIn() {
		return facebookUid != null && facebookAccessToken != null;
	}

    public int getTotalScore() {
        return getFurthestLevel() + AchievementDatabase.getInstance(getApplicationContext()).countUnlockedTotal()
                + AchievementDatabase.getInstance(getApplicationContext()).sumPurchases()
                + 5;
    }

    public int getDayStamp() {
		GregorianCalendar now = new GregorianCalendar();
		// Multiplying the year by 366 keeps stamps rising across years, but only days within one
		// year differ by exactly 1: 31 December of a 365-day year and the next 1 January are 2
		// apart.
		return now.get(GregorianCalendar.YEAR)*366 + now.get(GregorianCalendar.DAY_OF_YEAR);
	}

    private ProgressListener progressListener = null;
    @Override
	public void onChargeChanged(final Powerup powerup, int delta) {
		// Only this powerup's state is written, off the calling thread; the serial executor runs
		// these writes one at a time in submission order, so a later charge is never overwritten
		// by an earlier one.
		serialExecutor.execute(new Runnable() {
            public void run() {
                SharedPreferences.Editor edit = getPreferences().edit();
                powerup.save(edit);
                edit.commit();
            }
        });
	}

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    public static interface ProgressListener {
        public void onWorldProgress(int atlevel);
    }

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "AsyncTask #" + mCount.getAndIncrement());
        }
    };

    /**
     * Holds at most 5 waiting tasks. Once 5 core threads are busy, tasks queue here, then extra
     * threads up to 100 start and end after 1 second idle. Beyond that the default policy rejects
     * the task with RejectedExecutionException.
     */
    private static final BlockingQueue<Runnable> workQueue =
            new LinkedBlockingQueue<Runnable>(5);

	/**
	 * An {@link java.util.concurrent.Executor} that can be used to execute tasks in parallel.
	 */
	public static final Executor threadPoolExecutor =
			new ThreadPoolExecutor(5, 100, 1, TimeUnit.SECONDS, workQueue, threadFactory);

	/**
	 * An {@link java.util.concurrent.Executor} that executes tasks one at a time in serial
	 * order.  This serialization is global to a particular process.
	 */
	private static volatile Executor serialExecutor = new SerialExecutor();
	/**
	 * Chains tasks so that each one, when it finishes or throws, hands the next queued task to
	 * threadPoolExecutor; at most one task from this executor runs at any time.
	 */
	private static class SerialExecutor implements Executor {
		final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
		Runnable activeTask;

		public synchronized void execute(final Runnable command) {
			tasks.offer(new Runnable() {
				public void run() {
					try {
						command.run();
					} finally {
						scheduleNext();
					}
				}
			});
			// Starts the chain only when idle; otherwise the running task's finally block picks
			// this one up.
			if (activeTask == null) {
				scheduleNext();
			}
		}

		protected synchronized void scheduleNext() {
			// activeTask becomes null when the queue is empty, which lets the next execute restart
			// the chain.
			if ((activeTask = tasks.poll()) != null) {
				threadPoolExecutor.execute(activeTask);
			}
		}
	}

}
