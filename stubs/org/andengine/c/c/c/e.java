// Part of the stand-in for the game engine: scales particles between two ages.
package org.andengine.c.c.c;

public class e implements d {
	private final float fromTime;
	private final float toTime;
	private final float from;
	private final float to;

	public e(float fromTime, float toTime, float from, float to) {
		this.fromTime = fromTime;
		this.toTime = toTime;
		this.from = from;
		this.to = to;
	}

	public void onInitializeParticle(org.andengine.c.c.d particle) {
		onUpdateParticle(particle);
	}

	public void onUpdateParticle(org.andengine.c.c.d particle) {
		if (particle.age >= fromTime) {
			float progress = toTime > fromTime ? Math.min(1, (particle.age - fromTime) / (toTime - fromTime)) : 1;
			particle.scale = from + (to - from) * progress;
		}
	}
}
