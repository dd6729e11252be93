// Part of the stand-in for the game engine: a sprite showing one texture region.
package org.andengine.c.g;

public class f extends org.andengine.c.f.b {
	private final org.andengine.opengl.c.d.b region;

	public f(float x, float y, org.andengine.opengl.c.d.b region, org.andengine.opengl.d.e vertexBufferObjectManager) {
		this(x, y, region.b(), region.c(), region, vertexBufferObjectManager);
	}

	public f(float x, float y, float width, float height, org.andengine.opengl.c.d.b region,
			org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(x, y, width, height);
		this.region = region;
	}

	/** Names the image of the region shown, for a tiled region its first tile's. */
	@Override
	protected void dumpInfo(StringBuilder out) {
		org.andengine.opengl.c.d.b shown = region;
		while (shown instanceof org.andengine.opengl.c.d.c) {
			shown = ((org.andengine.opengl.c.d.c) shown).getTile(0);
		}
		if (shown instanceof org.andengine.e.i.d) {
			out.append(' ').append(((org.andengine.e.i.d) shown).getImage());
		}
	}

	@Override
	protected String kind() {
		return "Sprite";
	}
}
