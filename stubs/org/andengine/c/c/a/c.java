// Part of the stand-in for the game engine: emits particles from one point.
package org.andengine.c.c.a;

public class c implements b {
	private final float x;
	private final float y;

	public c(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float[] getSpawnPoint() {
		return new float[] { x, y };
	}
}
