// Part of the stand-in for the game engine: moves an entity from one point to another.
package org.andengine.c.b;

public class j extends d {
	private final float fromX;
	private final float fromY;
	private final float toX;
	private final float toY;

	public j(float duration, float fromX, float fromY, float toX, float toY) {
		this(duration, fromX, fromY, toX, toY, null, null);
	}

	public j(float duration, float fromX, float fromY, float toX, float toY, org.andengine.e.g.f ease) {
		this(duration, fromX, fromY, toX, toY, null, ease);
	}

	public j(float duration, float fromX, float fromY, float toX, float toY, h.a_2 listener, org.andengine.e.g.f ease) {
		super(duration, listener, ease);
		this.fromX = fromX;
		this.fromY = fromY;
		this.toX = toX;
		this.toY = toY;
	}

	@Override
	protected void apply(org.andengine.c.b_2 item, float progress) {
		item.b(between(fromX, toX, progress), between(fromY, toY, progress));
	}
}
