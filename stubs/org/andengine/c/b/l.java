// Part of the stand-in for the game engine: scales an entity, evenly or by x and y apart.
package org.andengine.c.b;

public class l extends d {
	private final float fromX;
	private final float toX;
	private final float fromY;
	private final float toY;
	private final boolean uniform;

	public l(float duration, float from, float to) {
		this(duration, from, to, (h.a_2) null, (org.andengine.e.g.f) null);
	}

	public l(float duration, float from, float to, h.a_2 listener) {
		this(duration, from, to, listener, null);
	}

	public l(float duration, float from, float to, org.andengine.e.g.f ease) {
		this(duration, from, to, null, ease);
	}

	public l(float duration, float from, float to, h.a_2 listener, org.andengine.e.g.f ease) {
		super(duration, listener, ease);
		fromX = from;
		toX = to;
		fromY = from;
		toY = to;
		uniform = true;
	}

	public l(float duration, float fromX, float toX, float fromY, float toY) {
		this(duration, fromX, toX, fromY, toY, null);
	}

	public l(float duration, float fromX, float toX, float fromY, float toY, h.a_2 listener) {
		super(duration, listener, null);
		this.fromX = fromX;
		this.toX = toX;
		this.fromY = fromY;
		this.toY = toY;
		uniform = false;
	}

	@Override
	protected void apply(org.andengine.c.b_2 item, float progress) {
		org.andengine.c.a_2 entity = (org.andengine.c.a_2) item;
		if (uniform) {
			entity.l(between(fromX, toX, progress));
		} else {
			entity.a_(between(fromX, toX, progress), between(fromY, toY, progress));
		}
	}
}
