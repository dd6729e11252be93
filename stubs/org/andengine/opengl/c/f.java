// Part of the stand-in for the game engine: the texture manager, which keeps the loaded textures.
package org.andengine.opengl.c;

import java.util.ArrayList;
import java.util.List;

public class f {
	private final List<e> loaded = new ArrayList<e>();

	/** Loads the texture (nothing to upload without drawing) and keeps it. */
	public synchronized void a(e texture) {
		if (!loaded.contains(texture)) {
			loaded.add(texture);
		}
	}
}
