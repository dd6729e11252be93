// Part of the stand-in for the game engine: walks an entity to a target, swaying sideways by an amplitude once a second.
package org.andengine.c.b;

import com.privetia.scroll.Point2;

public class o extends b {
	private static final double SWAYS_PER_SECOND = 1.0;

	private final float amplitude;

	public o(org.andengine.c.b_2 mover, org.andengine.c.b_2 target, float amplitude, float speed, org.andengine.e.g.f ease) {
		super(mover, target, speed, ease);
		this.amplitude = amplitude;
	}

	@Override
	protected void sway(Point2 velocity, float directionX, float directionY, float time) {
		double omega = 2 * Math.PI * SWAYS_PER_SECOND;
		float side = (float) (amplitude * omega * Math.cos(omega * time));
		velocity.x += -directionY * side;
		velocity.y += directionX * side;
	}
}
