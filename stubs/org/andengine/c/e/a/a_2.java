// Part of the stand-in for the game engine: a scene background of one colour.
package org.andengine.c.e.a;

public class a_2 {
	private final org.andengine.e.a.c.a_2 color;

	public a_2(org.andengine.e.a.c.a_2 color) {
		this.color = color;
	}

	@Override
	public String toString() {
		return String.format("#%06X", color.g() & 0xFFFFFF);
	}
}
