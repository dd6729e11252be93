// Part of the stand-in for the game engine: walks an entity straight to a target.
package org.andengine.c.b;

public class p extends b {
	public p(org.andengine.c.b_2 mover, org.andengine.c.b_2 target, float speed, org.andengine.e.g.f ease) {
		super(mover, target, speed, ease);
	}
}
