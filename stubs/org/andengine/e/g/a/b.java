// Part of the stand-in for the game engine: easing that overshoots and settles (back out).
package org.andengine.e.g.a;

public class b implements org.andengine.e.g.f {
	private static b instance;

	public static synchronized b a() {
		if (instance == null) {
			instance = new b();
		}
		return instance;
	}

	public float ease(float p) {
		final float s = 1.70158f;
		final float q = p - 1;
		return q * q * ((s + 1) * q + s) + 1;
	}
}
