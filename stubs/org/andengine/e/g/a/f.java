// Part of the stand-in for the game engine: easing that speeds up from the start (quadratic in).
package org.andengine.e.g.a;

public class f implements org.andengine.e.g.f {
	private static f instance;

	public static synchronized f a() {
		if (instance == null) {
			instance = new f();
		}
		return instance;
	}

	public float ease(float p) {
		return p * p;
	}
}
