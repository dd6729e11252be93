// Part of the stand-in for the game engine: a listener for touches that no touch area took.
package org.andengine.c.e;

public interface c {
	boolean a(e scene, org.andengine.input.a.a_2 event);
}
