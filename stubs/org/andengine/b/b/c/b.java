// Part of the stand-in for the game engine: a timer that calls its callback each time its interval has passed.
package org.andengine.b.b.c;

public class b implements org.andengine.b.b.d {
	private final float interval;
	private final boolean autoReset;
	private final a_2 callback;
	private float elapsed;
	private boolean done;

	public b(float interval, boolean autoReset, a_2 callback) {
		this.interval = interval;
		this.autoReset = autoReset;
		this.callback = callback;
	}

	public void a(float secondsElapsed) {
		if (done) {
			return;
		}
		elapsed += secondsElapsed;
		// Fires once for every whole interval that has passed, at least once a tick when due.
		while (!done && elapsed >= interval) {
			elapsed = interval > 0 ? elapsed - interval : 0;
			if (!autoReset) {
				done = true;
			}
			callback.a(this);
			if (interval <= 0) {
				break;
			}
		}
	}

	public void h() {
		elapsed = 0;
		done = false;
	}
}
