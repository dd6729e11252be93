/*
 * Checks that effects play only while sound is on and that music stops while the game is paused.
 * The first test turns sound off in options, starts play, and counts every sound's plays around a
 * tap. It turns sound back on from the pause board and counts again. The second test calls
 * SoundManager.playSound directly and reads one sound's play count from the sounds map.
 */
package com.privetia.monster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privetia.monster.dailyreward.OptionsScene;
import com.privetia.monster.dailyreward.PauseScene;
import com.privetia.monster.scenes.GameScene;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;

/** Effects play only while sound is on; music pauses with the game; SoundManager's gate. */
public class SoundAndMusicTest extends GameTestBase {

	@Test
	public void effectsFollowTheSoundSwitchAndMusicPausesWithTheGame() throws Exception {
		launch(true);
		tap((org.andengine.c.a_2) TitleSceneTest.field(scene(), "settingsButton"));
		waitTop(OptionsScene.class, "soundToggle");
		tap((org.andengine.c.a_2) TitleSceneTest.field(top(), "soundToggle"));
		back();
		waitClosed();
		tap((org.andengine.c.a_2) TitleSceneTest.field(scene(), "playButton"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for the game scene and for scene().av() to be true before back() is sent.
				return scene() instanceof GameScene && scene().av();
			}
		}, 10);
		back();
		waitClosed();
		assertTrue(sm.isMusicPlaying());
		// A total over every loaded sound, so any effect the tap sets off shows up in the count.
		int plays = plays();
		tap(900, 300);
		// Sound is off, so the tap must not add a single play.
		assertEquals(plays, plays());
		back();
		waitTop(PauseScene.class, "soundToggle");
		// Opening the pause board stops the music.
		assertFalse(sm.isMusicPlaying());
		tap((org.andengine.c.a_2) TitleSceneTest.field(top(), "soundToggle"));
		back();
		waitClosed();
		assertTrue(sm.isMusicPlaying());
		tap(900, 300);
		// With sound back on, the same tap now raises the total.
		assertTrue(plays() > plays);
	}

	@Test
	public void playSoundPlaysKnownSoundsOnlyWhileSoundIsOn() throws Exception {
		launch(true);
		SoundManager sounds = SoundManager.peekInstance();
		org.andengine.a.c.a_2 click = sound("click");
		// null and unknown names give false before the sound switch is even checked.
		assertFalse(sounds.playSound(null));
		assertFalse(sounds.playSound("no_such_sound"));
		app.setSoundOn(false);
		assertFalse(sounds.playSound("click"));
		assertEquals(0, click.getPlayCount());
		app.setSoundOn(true);
		assertTrue(sounds.playSound("click"));
		assertEquals(1, click.getPlayCount());
	}

	@SuppressWarnings("unchecked")
	private org.andengine.a.c.a_2 sound(String name) throws Exception {
		return ((Map<String, org.andengine.a.c.a_2>) TitleSceneTest.field(SoundManager.peekInstance(), "sounds")).get(name);
	}

	@SuppressWarnings("unchecked")
	private int plays() throws Exception {
		int plays = 0;
		for (org.andengine.a.c.a_2 s : ((Map<String, org.andengine.a.c.a_2>) TitleSceneTest.field(SoundManager.peekInstance(), "sounds")).values()) {
			plays += s.getPlayCount();
		}
		return plays;
	}

	private void waitTop(final Class<?> type, final String control) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Requires the board type on top and its control set, so the following tap has a
				// target.
				return type.isInstance(top()) && TitleSceneTest.field(top(), control) != null;
			}
		}, 5);
	}

	private void waitClosed() throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !scene().av();
			}
		}, 5);
	}
}
