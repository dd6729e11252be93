// Part of the stand-in for the game engine: a modifier that changes an item over time.
package org.andengine.e.g;

public interface e<T> {
	/** Advances the modifier by up to the given seconds and returns the seconds it used. */
	float onUpdate(float seconds, T item);

	boolean isFinished();

	/** Makes the modifier start over. */
	void reset();
}
