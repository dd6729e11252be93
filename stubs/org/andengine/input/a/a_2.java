// Part of the stand-in for the game engine: a touch event in scene coordinates (y up, origin bottom-left).
package org.andengine.input.a;

import android.view.MotionEvent;

public class a_2 {
	private final int action;
	private final float x;
	private final float y;
	private final int pointerId;
	private final MotionEvent motionEvent;

	public a_2(int action, float sceneX, float sceneY, int pointerId, MotionEvent motionEvent) {
		this.action = action;
		this.x = sceneX;
		this.y = sceneY;
		this.pointerId = pointerId;
		this.motionEvent = motionEvent;
	}

	public float b() {
		return x;
	}

	public float c() {
		return y;
	}

	public int d() {
		return pointerId;
	}

	/** The MotionEvent action: ACTION_DOWN, ACTION_MOVE, ACTION_UP or ACTION_CANCEL. */
	public int e() {
		return action;
	}

	public boolean f() {
		return action == MotionEvent.ACTION_DOWN;
	}

	public boolean g() {
		return action == MotionEvent.ACTION_UP;
	}

	public boolean h() {
		return action == MotionEvent.ACTION_MOVE;
	}

	public boolean i() {
		return action == MotionEvent.ACTION_CANCEL;
	}

	public MotionEvent j() {
		return motionEvent;
	}
}
