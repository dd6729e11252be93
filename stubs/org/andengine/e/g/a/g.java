// Part of the stand-in for the game engine: easing that speeds up and slows down (sine in and out).
package org.andengine.e.g.a;

public class g implements org.andengine.e.g.f {
	private static g instance;

	public static synchronized g a() {
		if (instance == null) {
			instance = new g();
		}
		return instance;
	}

	public float ease(float p) {
		return (float) (0.5 - 0.5 * Math.cos(Math.PI * p));
	}
}
