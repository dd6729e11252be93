// Part of the stand-in for the game engine: an update handler, ticked once a frame.
package org.andengine.b.b;

public interface d {
	void a(float secondsElapsed);

	/** Resets the handler. */
	void h();
}
