// Part of the stand-in for the game engine: a texture.
package org.andengine.opengl.c;

public interface e {
	/** Loads the texture. */
	void f();
}
