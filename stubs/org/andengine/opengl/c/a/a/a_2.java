// Part of the stand-in for the game engine: a bitmap texture atlas of a fixed size.
package org.andengine.opengl.c.a.a;

public class a_2 implements org.andengine.opengl.c.e {
	private final org.andengine.opengl.c.f textureManager;
	private final int width;
	private final int height;
	private final org.andengine.opengl.c.g options;

	public a_2(org.andengine.opengl.c.f textureManager, int width, int height, org.andengine.opengl.c.g options) {
		this.textureManager = textureManager;
		this.width = width;
		this.height = height;
		this.options = options;
	}

	public void f() {
		textureManager.a(this);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
