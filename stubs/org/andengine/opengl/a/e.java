// Part of the stand-in for the game engine: a font.
package org.andengine.opengl.a;

public interface e {
	/** Loads the font. */
	void d();

	/** Unloads the font. */
	void unload();

	float getSize();

	boolean isLoaded();
}
