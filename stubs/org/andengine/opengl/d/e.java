// Part of the stand-in for the game engine: the vertex buffer object manager, only handed through.
package org.andengine.opengl.d;

public class e {
	public e() {
	}
}
