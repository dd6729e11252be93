// Part of the stand-in for the game engine: sets up each new particle.
package org.andengine.c.c.b;

public interface d {
	void onInitializeParticle(org.andengine.c.c.d particle);
}
