// Part of the stand-in for the game engine: a region of a texture.
package org.andengine.opengl.c.d;

public interface b {
	org.andengine.opengl.c.e a();

	/** Width. */
	float b();

	/** Height. */
	float c();
}
