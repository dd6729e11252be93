// Part of the stand-in for the game engine: linear easing.
package org.andengine.e.g.a;

public class e implements org.andengine.e.g.f {
	private static e instance;

	public static synchronized e a() {
		if (instance == null) {
			instance = new e();
		}
		return instance;
	}

	public float ease(float p) {
		return p;
	}
}
