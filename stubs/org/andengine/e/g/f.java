// Part of the stand-in for the game engine: an easing curve.
package org.andengine.e.g;

public interface f {
	/** Maps the linear progress 0..1 to the eased progress. */
	float ease(float progress);
}
