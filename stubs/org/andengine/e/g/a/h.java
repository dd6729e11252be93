// Part of the stand-in for the game engine: easing that slows down strongly towards the end (cubic out).
package org.andengine.e.g.a;

public class h implements org.andengine.e.g.f {
	private static h instance;

	public static synchronized h a() {
		if (instance == null) {
			instance = new h();
		}
		return instance;
	}

	public float ease(float p) {
		final float q = p - 1;
		return q * q * q + 1;
	}
}
