// Part of the stand-in for the game engine: a filled rectangle.
package org.andengine.c.d;

public class b extends org.andengine.c.f.b {
	public b(float x, float y, float width, float height, org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(x, y, width, height);
	}

	@Override
	protected String kind() {
		return "Rectangle";
	}
}
