// Part of the stand-in for the game engine: walks an entity towards a target entity at a set speed until told to stop.
package org.andengine.c.b;

import com.privetia.scroll.Point2;

public abstract class b implements h {
	/** Hears every step of the walk; returning false stops it. */
	public interface a_2 {
		boolean a(b modifier, org.andengine.c.b_2 item, Point2 velocity);
	}

	/** The speed is in pixels per frame of a 60 frames a second display. */
	private static final float FRAMES_PER_SECOND = 60f;

	private final org.andengine.c.b_2 target;
	private float speed;
	private a_2 listener;
	private boolean stopped;
	private float time;

	/** The walk keeps an even pace, so the ease is not used. */
	protected b(org.andengine.c.b_2 mover, org.andengine.c.b_2 target, float speed, org.andengine.e.g.f ease) {
		this.target = target;
		this.speed = speed;
	}

	public void a(float speed) {
		this.speed = speed;
	}

	/** The fraction the walk is slowed by; the engine itself never slows it. */
	public float b() {
		return 0f;
	}

	/** Stops the walk. */
	public void c() {
		stopped = true;
	}

	/** Lets the walk start over. */
	public void d() {
		reset();
	}

	public void a(a_2 listener) {
		this.listener = listener;
	}

	public float onUpdate(float seconds, org.andengine.c.b_2 item) {
		if (stopped) {
			return seconds;
		}
		org.andengine.c.a_2 mover = (org.andengine.c.a_2) item;
		float[] goal = ((org.andengine.c.a_2) target).toSceneCoordinates(target.C_() / 2, target.l() / 2);
		org.andengine.c.b_2 parent = mover.E();
		if (parent != null) {
			goal = ((org.andengine.c.a_2) parent).toLocalCoordinates(goal[0], goal[1]);
		}
		float dx = goal[0] - mover.x_();
		float dy = goal[1] - mover.B_();
		float distance = (float) Math.sqrt(dx * dx + dy * dy);
		float pace = speed * FRAMES_PER_SECOND * (1 - b());
		Point2 velocity = new Point2(0, 0);
		if (distance > 0) {
			velocity.x = dx / distance * pace;
			velocity.y = dy / distance * pace;
			sway(velocity, dx / distance, dy / distance, time);
		}
		time += seconds;
		if (listener != null && !listener.a(this, item, velocity)) {
			stopped = true;
			return seconds;
		}
		if (pace * seconds >= distance) {
			mover.b(goal[0], goal[1]);
		} else {
			mover.b(mover.x_() + velocity.x * seconds, mover.B_() + velocity.y * seconds);
		}
		return seconds;
	}

	/** Adds any sideways motion to the velocity; the walk goes straight. */
	protected void sway(Point2 velocity, float directionX, float directionY, float time) {
	}

	public boolean isFinished() {
		return false;
	}

	public void reset() {
		stopped = false;
		time = 0;
	}
}
