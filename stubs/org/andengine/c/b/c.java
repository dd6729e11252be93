// Part of the stand-in for the game engine: waits for a time.
package org.andengine.c.b;

public class c extends d {
	public c(float duration) {
		this(duration, null);
	}

	public c(float duration, h.a_2 listener) {
		super(duration, listener, null);
	}

	@Override
	protected void apply(org.andengine.c.b_2 item, float progress) {
	}
}
