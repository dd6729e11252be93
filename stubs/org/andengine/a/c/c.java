// Part of the stand-in for the game engine: the engine's sound manager, which holds the loaded sounds.
package org.andengine.a.c;

import java.util.ArrayList;
import java.util.List;

public class c {
	private final List<a_2> sounds = new ArrayList<a_2>();

	public synchronized void a(a_2 sound) {
		sounds.add(sound);
	}

	public synchronized List<a_2> getSounds() {
		return new ArrayList<a_2>(sounds);
	}
}
