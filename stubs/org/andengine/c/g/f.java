// Part of the stand-in for the game engine: a sprite showing one texture region.
package org.andengine.c.g;

public class f extends org.andengine.c.f.b {
	public f(float x, float y, org.andengine.opengl.c.d.b region, org.andengine.opengl.d.e vertexBufferObjectManager) {
		this(x, y, region.b(), region.c(), region, vertexBufferObjectManager);
	}

	public f(float x, float y, float width, float height, org.andengine.opengl.c.d.b region,
			org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(x, y, width, height);
	}

	@Override
	protected String kind() {
		return "Sprite";
	}
}
