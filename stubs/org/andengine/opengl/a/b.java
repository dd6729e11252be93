// Part of the stand-in for the game engine: makes fonts.
package org.andengine.opengl.a;

import android.graphics.Typeface;

public class b {
	/** The texture size and options would hold the glyphs for drawing; nothing is drawn. */
	public static e a(d fontManager, org.andengine.opengl.c.f textureManager, int textureWidth, int textureHeight,
			org.andengine.opengl.c.g options, Typeface typeface, float size, int color) {
		// AndEngine builds the font's texture from these arguments, while this stub ignores them.
		return new a(fontManager, typeface, size, color);
	}

	public static e a(d fontManager, org.andengine.opengl.c.f textureManager, int textureWidth, int textureHeight,
			org.andengine.opengl.c.g options, Typeface typeface, float size, org.andengine.e.a.c.a_2 color) {
		return a(fontManager, textureManager, textureWidth, textureHeight, options, typeface, size, color.g());
	}
}
