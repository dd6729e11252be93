// Part of the stand-in for the game engine: detects a touch held in place.
package org.andengine.input.a.b;

import android.view.MotionEvent;

/**
 * Driven by its touch events and its update ticks; reports the start, the hold while it lasts, and
 * the finish.
 */
public class c extends a implements org.andengine.b.b.d, org.andengine.c.e.c {
	public interface a_2 {
		void a(c detector, int pointerId, float holdX, float holdY);

		void a(c detector, long holdMillis, int pointerId, float holdX, float holdY);

		void b(c detector, long holdMillis, int pointerId, float holdX, float holdY);
	}

	/** Distance the touch may move and still be held. */
	protected float c;
	/** The held pointer, -1 for none. */
	protected int e = -1;
	/** Time of the press, in the event clock. */
	protected long f;
	/** Where the press was, in the event's screen coordinates. */
	protected float g;
	protected float h;
	/** Where the touch is now, in scene coordinates. */
	protected float i;
	protected float j;
	/** Whether the touch moved too far to be a hold. */
	protected boolean k;
	/** Whether the hold has been reported as started. */
	protected boolean l;

	private final long triggerMillis;
	private final float interval;
	private final a_2 listener;
	private float sinceCheck;
	private float heldSeconds;

	public c(long triggerMillis, float maxDistance, a_2 listener) {
		this(triggerMillis, maxDistance, 0, listener);
	}

	protected c(long triggerMillis, float maxDistance, float interval, a_2 listener) {
		this.triggerMillis = triggerMillis;
		this.c = maxDistance;
		this.interval = interval;
		this.listener = listener;
	}

	@Override
	public boolean a(org.andengine.input.a.a_2 event) {
		switch (event.e()) {
		case MotionEvent.ACTION_DOWN:
			if (e == -1) {
				c(event);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (e == event.d()) {
				i = event.b();
				j = event.c();
				k |= Math.abs(g - screenX(event)) > c || Math.abs(h - screenY(event)) > c;
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (e == event.d()) {
				i = event.b();
				j = event.c();
				if (l) {
					c(heldMillis());
				}
				e = -1;
			}
			return true;
		default:
			return false;
		}
	}

	/** Starts tracking a press. */
	protected void c(org.andengine.input.a.a_2 event) {
		e = event.d();
		MotionEvent motion = event.j();
		f = motion != null ? motion.getEventTime() : 0;
		g = screenX(event);
		h = screenY(event);
		i = event.b();
		j = event.c();
		k = false;
		l = false;
		heldSeconds = 0;
		sinceCheck = 0;
	}

	/** Reports the hold as finished. */
	protected void c(long holdMillis) {
		l = false;
		listener.b(this, holdMillis, e, i, j);
	}

	/** Update tick: measures the hold and reports it. */
	public void a(float seconds) {
		if (e == -1) {
			return;
		}
		heldSeconds += seconds;
		sinceCheck += seconds;
		if (sinceCheck < interval) {
			return;
		}
		sinceCheck = 0;
		if (k) {
			if (l) {
				c(heldMillis());
			}
			return;
		}
		if (!l && heldMillis() >= triggerMillis) {
			l = true;
			listener.a(this, e, i, j);
		}
		if (l) {
			listener.a(this, heldMillis(), e, i, j);
		}
	}

	public void h() {
		e = -1;
		k = false;
		l = false;
	}

	/** As the scene's touch listener. */
	public boolean a(org.andengine.c.e.e scene, org.andengine.input.a.a_2 event) {
		return b(event);
	}

	private long heldMillis() {
		return (long) (heldSeconds * 1000);
	}

	private static float screenX(org.andengine.input.a.a_2 event) {
		return event.j() != null ? event.j().getX() : event.b();
	}

	private static float screenY(org.andengine.input.a.a_2 event) {
		return event.j() != null ? event.j().getY() : -event.c();
	}
}
