// Part of the stand-in for the game engine: a rectangular shape that can test collisions.
package org.andengine.c.f;

public class b extends org.andengine.c.a_2 {
	public b(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	/** Whether the scene-space bounding boxes of this shape and the other entity overlap. */
	public boolean c(org.andengine.c.b_2 other) {
		// Only the axis-aligned bounding boxes are compared here, while AndEngine's rectangular
		// shapes test their transformed corners, so rotated shapes can differ.
		return collides(this, (org.andengine.c.a_2) other);
	}

	@Override
	protected String kind() {
		return "Shape";
	}
}
