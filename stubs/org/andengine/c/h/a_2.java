// Part of the stand-in for the game engine: how a text wraps its lines.
package org.andengine.c.h;

public enum a_2 {
	NONE, WORDS, LETTERS, CJK
}
