// Part of the stand-in for the game engine: makes texture regions.
package org.andengine.opengl.c.d;

public class e {
	/** The region covering the whole texture. */
	public static d a(org.andengine.opengl.c.e texture) {
		if (texture instanceof org.andengine.opengl.c.b.a_2) {
			org.andengine.opengl.c.b.a_2 bitmap = (org.andengine.opengl.c.b.a_2) texture;
			return new d(texture, 0, 0, bitmap.getWidth(), bitmap.getHeight());
		}
		org.andengine.opengl.c.a.a.a_2 atlas = (org.andengine.opengl.c.a.a.a_2) texture;
		return new d(texture, 0, 0, atlas.getWidth(), atlas.getHeight());
	}

	/** Places the source at (x, y) on the atlas and returns its region. */
	public static d a(org.andengine.opengl.c.a.a.a_2 atlas, org.andengine.opengl.c.a.a.a.b source, int x, int y) {
		// AndEngine also adds the source to the atlas, while this stub records nothing.
		return new d(atlas, x, y, source.c(), source.d());
	}
}
