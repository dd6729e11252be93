// Part of the stand-in for the game engine: a bitmap texture whose picture comes from an input stream opener.
package org.andengine.opengl.c.b;

public class a_2 implements org.andengine.opengl.c.e {
	private final org.andengine.opengl.c.f textureManager;
	private final org.andengine.e.a.d.a.a opener;
	private final org.andengine.opengl.c.g options;

	public a_2(org.andengine.opengl.c.f textureManager, org.andengine.e.a.d.a.a opener, org.andengine.opengl.c.g options) {
		this.textureManager = textureManager;
		this.opener = opener;
		this.options = options;
	}

	/**
	 * Loads the texture. Nothing is drawn, so the picture is never fetched (no remote host is
	 * contacted) and the texture keeps the size of one pixel.
	 */
	public void f() {
		textureManager.a(this);
	}

	public int getWidth() {
		// AndEngine instead reads the picture's real size through the opener when the texture is
		// built.
		return 1;
	}

	public int getHeight() {
		return 1;
	}
}
