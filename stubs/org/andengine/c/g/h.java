// Part of the stand-in for the game engine: a sprite showing one tile of a tiled region at a time.
package org.andengine.c.g;

public class h extends f {
	private final org.andengine.opengl.c.d.c region;
	private int tile;

	public h(float x, float y, org.andengine.opengl.c.d.c region, org.andengine.opengl.d.e vertexBufferObjectManager) {
		this(x, y, region.b(), region.c(), region, vertexBufferObjectManager);
	}

	public h(float x, float y, float width, float height, org.andengine.opengl.c.d.c region,
			org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(x, y, width, height, region, vertexBufferObjectManager);
		this.region = region;
	}

	/** Shows the tile with the given index. */
	public void b(int index) {
		tile = index;
	}

	public int w() {
		return tile;
	}

	/** The number of tiles. */
	public int x() {
		return region.getTileCount();
	}

	@Override
	protected void dumpInfo(StringBuilder out) {
		super.dumpInfo(out);
		out.append(" tile=").append(tile).append('/').append(x());
	}

	@Override
	protected String kind() {
		return "TiledSprite";
	}
}
