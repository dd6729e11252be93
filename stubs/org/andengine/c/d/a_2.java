// Part of the stand-in for the game engine: a line between two points, kept as the box they span.
package org.andengine.c.d;

public class a_2 extends org.andengine.c.f.b {
	public a_2(float x1, float y1, float x2, float y2, org.andengine.opengl.d.e vertexBufferObjectManager) {
		super((x1 + x2) / 2, (y1 + y2) / 2, Math.abs(x2 - x1), Math.abs(y2 - y1));
	}

	@Override
	protected String kind() {
		return "Line";
	}
}
