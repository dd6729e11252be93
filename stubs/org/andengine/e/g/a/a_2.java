// Part of the stand-in for the game engine: easing that pulls back before it starts (back in).
package org.andengine.e.g.a;

public class a_2 implements org.andengine.e.g.f {
	private static a_2 instance;

	public static synchronized a_2 a() {
		if (instance == null) {
			instance = new a_2();
		}
		return instance;
	}

	public float ease(float p) {
		final float s = 1.70158f;
		return p * p * ((s + 1) * p - s);
	}
}
