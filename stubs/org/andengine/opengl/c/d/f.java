// Part of the stand-in for the game engine: a texture region made of tiles (animation frames or states).
package org.andengine.opengl.c.d;

public class f implements c {
	private final org.andengine.opengl.c.e texture;
	private final b[] tiles;

	public f(org.andengine.opengl.c.e texture, b... tiles) {
		this(texture, false, tiles);
	}

	/** With sameTextureCheck, every tile must lie on the given texture. */
	public f(org.andengine.opengl.c.e texture, boolean sameTextureCheck, b... tiles) {
		if (sameTextureCheck) {
			for (b tile : tiles) {
				if (tile.a() != texture) {
					throw new IllegalArgumentException("tile is not on the region's texture");
				}
			}
		}
		this.texture = texture;
		this.tiles = tiles;
	}

	public org.andengine.opengl.c.e a() {
		return texture;
	}

	/** Width of one tile. */
	public float b() {
		// AndEngine gives the current tile's size, while this stub always gives the first tile's
		// size.
		return tiles[0].b();
	}

	/** Height of one tile. */
	public float c() {
		return tiles[0].c();
	}

	public int getTileCount() {
		return tiles.length;
	}

	public b getTile(int index) {
		return tiles[index];
	}
}
