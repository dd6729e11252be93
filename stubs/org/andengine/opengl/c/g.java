// Part of the stand-in for the game engine: texture options; nothing is drawn, so they carry no settings.
package org.andengine.opengl.c;

public class g {
	public static final g b = new g();
}
