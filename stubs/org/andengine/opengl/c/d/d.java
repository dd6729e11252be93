// Part of the stand-in for the game engine: a rectangular region of a texture.
package org.andengine.opengl.c.d;

public class d implements b {
	private final org.andengine.opengl.c.e texture;
	private final float x;
	private final float y;
	private final float width;
	private final float height;

	public d(org.andengine.opengl.c.e texture, float x, float y, float width, float height) {
		this.texture = texture;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public org.andengine.opengl.c.e a() {
		return texture;
	}

	public float b() {
		return width;
	}

	public float c() {
		return height;
	}
}
