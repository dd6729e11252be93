// Part of the stand-in for the game engine: detects a drag.
package org.andengine.input.a.b;

import android.view.MotionEvent;

/**
 * Reports the start once the touch has moved past a small distance, every move after that, and the
 * finish, with the distance moved.
 */
public class d extends a {
	public interface a_2 {
		void a(d detector, int pointerId, float distanceX, float distanceY);

		void b(d detector, int pointerId, float distanceX, float distanceY);

		void c(d detector, int pointerId, float distanceX, float distanceY);
	}

	/**
	 * The distance is fixed at 10 in this stub, while AndEngine uses 10 only as a default that can
	 * be changed.
	 */
	private static final float TRIGGER_DISTANCE = 10;

	private final a_2 listener;
	private int pointerId = -1;
	private boolean scrolling;
	private float lastX;
	private float lastY;

	public d(a_2 listener) {
		this.listener = listener;
	}

	@Override
	public boolean a(org.andengine.input.a.a_2 event) {
		float x = getX(event);
		float y = getY(event);
		switch (event.e()) {
		case MotionEvent.ACTION_DOWN:
			pointerId = event.d();
			scrolling = false;
			lastX = x;
			lastY = y;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (pointerId == -1) {
				// A drag whose press went elsewhere is measured from its first move.
				pointerId = event.d();
				lastX = x;
				lastY = y;
				return true;
			}
			if (event.d() != pointerId) {
				return false;
			}
			float dx = x - lastX;
			float dy = y - lastY;
			if (scrolling) {
				listener.b(this, pointerId, dx, dy);
			} else if (Math.abs(dx) > TRIGGER_DISTANCE || Math.abs(dy) > TRIGGER_DISTANCE) {
				scrolling = true;
				listener.a(this, pointerId, dx, dy);
			} else {
				return true;
			}
			lastX = x;
			lastY = y;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (event.d() != pointerId) {
				return false;
			}
			if (scrolling) {
				listener.c(this, pointerId, x - lastX, y - lastY);
			}
			scrolling = false;
			pointerId = -1;
			return true;
		default:
			return false;
		}
	}

	/** The coordinates a drag is measured in: the scene's. */
	protected float getX(org.andengine.input.a.a_2 event) {
		return event.b();
	}

	protected float getY(org.andengine.input.a.a_2 event) {
		return event.c();
	}
}
