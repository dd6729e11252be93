// Part of the stand-in for the game engine: moves a particle's value from one figure to another between two ages.
package org.andengine.c.c.c;

public abstract class b implements d {
	private final float fromTime;
	private final float toTime;
	private final float from;
	private final float to;

	protected b(float fromTime, float toTime, float from, float to) {
		this.fromTime = fromTime;
		this.toTime = toTime;
		this.from = from;
		this.to = to;
	}

	public void onInitializeParticle(org.andengine.c.c.d particle) {
		// This sets from only when fromTime is at most zero; AndEngine always sets it.
		onUpdateParticle(particle);
	}

	public void onUpdateParticle(org.andengine.c.c.d particle) {
		if (particle.age >= fromTime) {
			float progress = toTime > fromTime ? Math.min(1, (particle.age - fromTime) / (toTime - fromTime)) : 1;
			apply(particle, from + (to - from) * progress);
		}
	}

	protected abstract void apply(org.andengine.c.c.d particle, float value);
}
