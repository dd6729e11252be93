// Part of the stand-in for the game engine: a font made from a typeface, size and colour.
package org.andengine.opengl.a;

import android.graphics.Typeface;

public class a implements e {
	private final d fontManager;
	private final Typeface typeface;
	private final float size;
	private final int color;
	private boolean loaded;

	public a(d fontManager, Typeface typeface, float size, int color) {
		this.fontManager = fontManager;
		this.typeface = typeface;
		this.size = size;
		this.color = color;
	}

	public synchronized void d() {
		loaded = true;
		fontManager.a(this);
	}

	public synchronized void unload() {
		loaded = false;
		fontManager.b(this);
	}

	public float getSize() {
		return size;
	}

	public synchronized boolean isLoaded() {
		return loaded;
	}
}
