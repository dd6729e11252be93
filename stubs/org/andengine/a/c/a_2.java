// Part of the stand-in for the game engine: a loaded sound effect, played silently.
package org.andengine.a.c;

public class a_2 {
	private final String assetPath;
	private int playCount;

	public a_2(String assetPath) {
		this.assetPath = assetPath;
	}

	/** Plays the sound (silently) and counts the play. */
	public synchronized void d() {
		playCount++;
	}

	public synchronized int getPlayCount() {
		return playCount;
	}

	public String getAssetPath() {
		return assetPath;
	}
}
