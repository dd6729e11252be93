// Part of the stand-in for the game engine: fades an entity from one alpha to another.
package org.andengine.c.b;

public class a_2 extends d {
	private final float from;
	private final float to;

	public a_2(float duration, float from, float to) {
		this(duration, from, to, null, null);
	}

	public a_2(float duration, float from, float to, h.a_2 listener) {
		this(duration, from, to, listener, null);
	}

	public a_2(float duration, float from, float to, h.a_2 listener, org.andengine.e.g.f ease) {
		super(duration, listener, ease);
		this.from = from;
		this.to = to;
	}

	@Override
	protected void apply(org.andengine.c.b_2 item, float progress) {
		item.a_(between(from, to, progress));
	}
}
