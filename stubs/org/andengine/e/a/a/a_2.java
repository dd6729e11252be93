// Part of the stand-in for the game engine: horizontal alignment of text lines.
package org.andengine.e.a.a;

public enum a_2 {
	LEFT, CENTER, RIGHT
}
