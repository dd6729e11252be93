// Part of the stand-in for the game engine: a region made of tiles; b() and c() give the size of one tile.
package org.andengine.opengl.c.d;

public interface c extends b {
	int getTileCount();

	b getTile(int index);
}
