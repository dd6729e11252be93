// Part of the stand-in for the game engine: the base of the modifiers that run for a fixed time.
package org.andengine.c.b;

public abstract class d implements h {
	private final float duration;
	private final h.a_2 listener;
	private final org.andengine.e.g.f ease;
	private float elapsed;
	private boolean started;
	private boolean finished;

	protected d(float duration, h.a_2 listener, org.andengine.e.g.f ease) {
		this.duration = duration;
		this.listener = listener;
		this.ease = ease;
	}

	@SuppressWarnings("rawtypes")
	public float onUpdate(float seconds, org.andengine.c.b_2 item) {
		if (finished) {
			return 0;
		}
		if (!started) {
			started = true;
			if (listener != null) {
				listener.b((org.andengine.e.g.e) this, (Object) item);
			}
		}
		float used = Math.max(0, Math.min(seconds, duration - elapsed));
		elapsed += used;
		float progress = duration > 0 ? elapsed / duration : 1;
		apply(item, ease == null ? progress : ease.ease(progress));
		if (elapsed >= duration) {
			finished = true;
			if (listener != null) {
				listener.a((org.andengine.e.g.e) this, (Object) item);
			}
		}
		return used;
	}

	public boolean isFinished() {
		return finished;
	}

	public void reset() {
		elapsed = 0;
		started = false;
		finished = false;
	}

	/** Applies the eased progress (0 to 1) to the item. */
	protected abstract void apply(org.andengine.c.b_2 item, float progress);

	protected static float between(float from, float to, float progress) {
		return from + (to - from) * progress;
	}
}
