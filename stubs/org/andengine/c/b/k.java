// Part of the stand-in for the game engine: turns an entity from one angle to another.
package org.andengine.c.b;

public class k extends d {
	private final float from;
	private final float to;

	public k(float duration, float from, float to) {
		super(duration, null, null);
		this.from = from;
		this.to = to;
	}

	@Override
	protected void apply(org.andengine.c.b_2 item, float progress) {
		item.i(between(from, to, progress));
	}
}
