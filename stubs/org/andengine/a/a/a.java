// Part of the stand-in for the game engine: a music track from the app's assets, played silently.
package org.andengine.a.a;

import android.content.Context;

import java.io.IOException;

public class a {
	private final String assetPath;
	private boolean playing;
	private boolean paused;
	private boolean looping;

	public a(String assetPath) {
		this.assetPath = assetPath;
	}

	/** A missing asset throws IOException. */
	public static a createFromAsset(Context context, String assetPath) throws IOException {
		context.getAssets().open(assetPath).close();
		return new a(assetPath);
	}

	public synchronized void play() {
		playing = true;
		paused = false;
	}

	public synchronized void pause() {
		if (playing) {
			playing = false;
			paused = true;
		}
	}

	public synchronized void resume() {
		if (paused) {
			playing = true;
			paused = false;
		}
	}

	public synchronized void stop() {
		playing = false;
		paused = false;
	}

	public synchronized boolean isPlaying() {
		return playing;
	}

	public synchronized void setLooping(boolean looping) {
		this.looping = looping;
	}

	public String getAssetPath() {
		return assetPath;
	}
}
