// Part of the stand-in for the game engine: a clickable sprite over a tiled region that shows tile 1 while pressed and tile 0 otherwise.
package org.andengine.c.g;

public class g extends c {
	private final org.andengine.opengl.c.d.c region;
	private int tile;

	public g(float x, float y, org.andengine.opengl.c.d.c region, org.andengine.opengl.d.e vertexBufferObjectManager) {
		this(x, y, region.b(), region.c(), region, vertexBufferObjectManager);
	}

	public g(float x, float y, org.andengine.opengl.c.d.b normal, org.andengine.opengl.c.d.b pressed,
			org.andengine.opengl.c.d.b disabled, org.andengine.opengl.d.e vertexBufferObjectManager) {
		this(x, y, normal.b(), normal.c(), normal, pressed, disabled, vertexBufferObjectManager);
	}

	public g(float x, float y, float width, float height, org.andengine.opengl.c.d.b normal,
			org.andengine.opengl.c.d.b pressed, org.andengine.opengl.c.d.b disabled,
			org.andengine.opengl.d.e vertexBufferObjectManager) {
		// The disabled tile is never shown here, unlike AndEngine's button once set disabled.
		this(x, y, width, height, new org.andengine.opengl.c.d.f(normal.a(), normal, pressed, disabled),
				vertexBufferObjectManager);
	}

	private g(float x, float y, float width, float height, org.andengine.opengl.c.d.c region,
			org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(x, y, width, height, region, vertexBufferObjectManager);
		this.region = region;
	}

	/** Shows the tile with the given index. */
	public void a(int index) {
		// Only stores the index for the dump text, where AndEngine redraws that tile.
		tile = index;
	}

	public org.andengine.opengl.c.d.c p() {
		return region;
	}

	@Override
	protected void onPressed(boolean pressed) {
		if (region.getTileCount() > 1) {
			a(pressed ? 1 : 0);
		}
	}

	@Override
	protected void dumpInfo(StringBuilder out) {
		super.dumpInfo(out);
		out.append(" tile=").append(tile).append('/').append(region.getTileCount());
	}

	@Override
	protected String kind() {
		return "TiledButton";
	}
}
