// Part of the stand-in for the game engine: the font manager, which keeps the loaded fonts.
package org.andengine.opengl.a;

import java.util.ArrayList;
import java.util.List;

public class d {
	private final List<e> loaded = new ArrayList<e>();

	public synchronized void a(e font) {
		if (!loaded.contains(font)) {
			loaded.add(font);
		}
	}

	public synchronized void b(e font) {
		loaded.remove(font);
	}
}
