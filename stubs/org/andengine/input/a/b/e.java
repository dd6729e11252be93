// Part of the stand-in for the game engine: a drag detector that measures on the screen surface (y down).
package org.andengine.input.a.b;

public class e extends d {
	public e(d.a_2 listener) {
		super(listener);
	}

	@Override
	protected float getX(org.andengine.input.a.a_2 event) {
		return event.j() != null ? event.j().getX() : event.b();
	}

	@Override
	protected float getY(org.andengine.input.a.a_2 event) {
		return event.j() != null ? event.j().getY() : -event.c();
	}
}
