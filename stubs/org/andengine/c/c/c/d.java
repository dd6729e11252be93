// Part of the stand-in for the game engine: changes particles as they age.
package org.andengine.c.c.c;

public interface d extends org.andengine.c.c.b.d {
	void onUpdateParticle(org.andengine.c.c.d particle);
}
