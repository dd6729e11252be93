// Part of the stand-in for the game engine: the base of the touch gesture detectors.
package org.andengine.input.a.b;

public abstract class a {
	/** Handles a touch event; true when the detector used it. */
	public boolean b(org.andengine.input.a.a_2 event) {
		return a(event);
	}

	public abstract boolean a(org.andengine.input.a.a_2 event);
}
