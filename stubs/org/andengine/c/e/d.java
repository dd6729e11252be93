// Part of the stand-in for the game engine: an area that can be touched.
package org.andengine.c.e;

public interface d {
	/** Whether the scene point lies in the area. */
	boolean c(float sceneX, float sceneY);

	/** Handles a touch, given in the area's local coordinates; true when handled. */
	boolean a(org.andengine.input.a.a_2 event, float localX, float localY);
}
