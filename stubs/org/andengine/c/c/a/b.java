// Part of the stand-in for the game engine: where a particle system emits its particles.
package org.andengine.c.c.a;

public interface b {
	/** The emission point in the particle system's coordinates. */
	float[] getSpawnPoint();
}
