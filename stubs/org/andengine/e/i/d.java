// Part of the stand-in for the game engine: one region of a texture pack.
package org.andengine.e.i;

public class d extends org.andengine.opengl.c.d.d {
	private final String image;

	public d(org.andengine.opengl.c.e texture, float width, float height, String image) {
		super(texture, 0, 0, width, height);
		this.image = image;
	}

	/** The file name of the region's image, from its pack line. */
	public String getImage() {
		return image;
	}
}
