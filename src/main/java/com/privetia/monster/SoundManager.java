/*
 * Holds the game's sound effects in a name-keyed map and plays them on request when the app's
 * sound setting is on. A single shared instance is made by the first getInstance call and can be
 * dropped with reset. loadSounds must run before playSound finds anything.
 */
package com.privetia.monster;

import com.privetia.monster.activities.SceneManager;

import java.io.IOException;
import java.util.HashMap;

import org.andengine.a.c.b;

public class SoundManager {
	private static SoundManager instance;

	private HashMap<String, org.andengine.a.c.a_2> sounds = new HashMap<String, org.andengine.a.c.a_2>();

    private SceneManager sceneManager;
    private MyApp app;

	public SoundManager(SceneManager sceneManager) {
		this.sceneManager = sceneManager;
        // The scene manager's application has to be MyApp, or this cast throws ClassCastException.
        app = (MyApp)sceneManager.getApplication();
	}

	public void loadSounds() {

        b.a("sfx/");

        // All loads share one try block, so an IOException stops every later load: sounds put
        // before it stay, the rest are missing and playSound returns false for them. Map keys need
        // not match file names, as with click.
        try {
			sounds.put("click", b.a(sceneManager.ac().j(),
					sceneManager, "click2.ogg"));
			sounds.put("miss_smash", b.a(
					sceneManager.ac().j(), sceneManager, "miss_smash.ogg"));
			sounds.put("smash", b.a(sceneManager.ac().j(),
					sceneManager, "smash.ogg"));
            sounds.put("electrocute", b.a(sceneManager.ac().j(),
                    sceneManager, "electrocute.ogg"));

            sounds.put("smash_boss", b.a(sceneManager.ac().j(),
                    sceneManager, "smash_boss.ogg"));
            sounds.put("smash_ally", b.a(sceneManager.ac().j(),
                    sceneManager, "smash_ally.ogg"));
            sounds.put("smash_corny_2", b.a(sceneManager.ac().j(),
                    sceneManager, "smash_corny_2.ogg"));
            sounds.put("smash_minion", b.a(sceneManager.ac().j(),
                    sceneManager, "smash_minion.ogg"));
            sounds.put("smash_slime_2", b.a(sceneManager.ac().j(),
                    sceneManager, "smash_slime_2.ogg"));
            sounds.put("smash_tripod", b.a(sceneManager.ac().j(),
                    sceneManager, "smash_tripod.ogg"));
            sounds.put("smash_ufo", b.a(sceneManager.ac().j(),
                    sceneManager, "smash_ufo.ogg"));
            sounds.put("smash_unibrow", b.a(sceneManager.ac().j(),
                    sceneManager, "smash_unibrow.ogg"));


            sounds.put("hit_boss", b.a(sceneManager.ac().j(),
                    sceneManager, "hit_boss.ogg"));
            sounds.put("hit_slime", b.a(sceneManager.ac().j(),
                    sceneManager, "hit_slime.ogg"));
            sounds.put("win_game", b.a(sceneManager.ac().j(),
                    sceneManager, "win_game.ogg"));
            sounds.put("lose_game", b.a(sceneManager.ac().j(),
                    sceneManager, "lose_game.ogg"));
            sounds.put("life_lost", b.a(sceneManager.ac().j(),
                    sceneManager, "life_lost.ogg"));
            sounds.put("ally_touch_base", b.a(sceneManager.ac().j(),
                    sceneManager, "ally_touch_base.ogg"));
            sounds.put("time_slow", b.a(sceneManager.ac().j(),
                    sceneManager, "time_slow.ogg"));
            sounds.put("lose_base_explosion", b.a(sceneManager.ac().j(),
                    sceneManager, "lose_base_explosion.ogg"));
            sounds.put("win_level_firework", b.a(sceneManager.ac().j(),
                    sceneManager, "win_level_firework.ogg"));


		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean playSound(String name) {
		// The sound setting is read on every call, so switching it off takes effect at once; null,
		// unknown or not yet loaded names just return false.
		if (name != null && app.isSoundOn() &&
				sounds.containsKey(name)) {
			sounds.get(name).d();
			return true;
		}
		return false;
	}
	
	public static SoundManager getInstance(SceneManager sceneManager) {
		// The argument matters only on the first call; later calls return the existing instance
		// whatever manager is passed.
		if (instance == null) {
			instance = new SoundManager(sceneManager);
		}
		return instance;
	}

	/**
	 * Returns null before the first getInstance or after reset, without creating anything.
	 */
	public static SoundManager peekInstance() {
		return instance;
	}

	/**
	 * The next getInstance builds a new manager whose map is empty until loadSounds runs again.
	 */
	public static void reset() {
		instance = null;
	}


}
