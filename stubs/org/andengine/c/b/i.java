// Part of the stand-in for the game engine: repeats a modifier forever.
package org.andengine.c.b;

public class i implements h {
	private final h modifier;

	public i(h modifier) {
		this.modifier = modifier;
	}

	public float onUpdate(float seconds, org.andengine.c.b_2 item) {
		float used = 0;
		while (used < seconds) {
			float step = modifier.onUpdate(seconds - used, item);
			used += step;
			if (!modifier.isFinished()) {
				break;
			}
			modifier.reset();
			if (step <= 0) {
				break;
			}
		}
		return seconds;
	}

	public boolean isFinished() {
		return false;
	}

	public void reset() {
		modifier.reset();
	}
}
