// Part of the stand-in for the game engine: thrown when a text is set longer than its capacity.
package org.andengine.c.h.a;

public class a_2 extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public a_2(String message) {
		super(message);
	}
}
