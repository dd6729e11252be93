// Part of the stand-in for the game engine: easing that slows down towards the end (quadratic out).
package org.andengine.e.g.a;

public class c implements org.andengine.e.g.f {
	private static c instance;

	public static synchronized c a() {
		if (instance == null) {
			instance = new c();
		}
		return instance;
	}

	public float ease(float p) {
		return -p * (p - 2);
	}
}
