// Part of the stand-in for the game engine: easing that bounces at the end (bounce out).
package org.andengine.e.g.a;

public class d implements org.andengine.e.g.f {
	private static d instance;

	public static synchronized d a() {
		if (instance == null) {
			instance = new d();
		}
		return instance;
	}

	public float ease(float p) {
		if (p < 1 / 2.75f) {
			return 7.5625f * p * p;
		} else if (p < 2 / 2.75f) {
			final float q = p - 1.5f / 2.75f;
			return 7.5625f * q * q + 0.75f;
		} else if (p < 2.5f / 2.75f) {
			final float q = p - 2.25f / 2.75f;
			return 7.5625f * q * q + 0.9375f;
		}
		final float q = p - 2.625f / 2.75f;
		return 7.5625f * q * q + 0.984375f;
	}
}
