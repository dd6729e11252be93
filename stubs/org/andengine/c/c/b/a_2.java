// Part of the stand-in for the game engine: gives each new particle an acceleration.
package org.andengine.c.c.b;

public class a_2 implements d {
	private final float x;
	private final float y;

	public a_2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void onInitializeParticle(org.andengine.c.c.d particle) {
		particle.accelerationX = x;
		particle.accelerationY = y;
	}
}
