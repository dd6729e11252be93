// Part of the stand-in for the game engine: the callback of a timer.
package org.andengine.b.b.c;

public interface a_2 {
	void a(b timerHandler);
}
