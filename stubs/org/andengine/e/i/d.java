// Part of the stand-in for the game engine: one region of a texture pack.
package org.andengine.e.i;

public class d extends org.andengine.opengl.c.d.d {
	public d(org.andengine.opengl.c.e texture, float width, float height) {
		super(texture, 0, 0, width, height);
	}
}
