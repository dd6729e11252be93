// Part of the stand-in for the game engine: gives each new particle a random angle.
package org.andengine.c.c.b;

public class e implements d {
	private final float min;
	private final float max;

	public e(float min, float max) {
		this.min = min;
		this.max = max;
	}

	public void onInitializeParticle(org.andengine.c.c.d particle) {
		particle.rotation = min + (float) Math.random() * (max - min);
	}
}
