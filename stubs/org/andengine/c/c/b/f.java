// Part of the stand-in for the game engine: gives each new particle a random velocity.
package org.andengine.c.c.b;

public class f implements d {
	private final float minX;
	private final float maxX;
	private final float minY;
	private final float maxY;

	public f(float minX, float maxX, float minY, float maxY) {
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
	}

	public void onInitializeParticle(org.andengine.c.c.d particle) {
		particle.velocityX = minX + (float) Math.random() * (maxX - minX);
		particle.velocityY = minY + (float) Math.random() * (maxY - minY);
	}
}
