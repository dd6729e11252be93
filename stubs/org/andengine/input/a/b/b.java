// Part of the stand-in for the game engine: a hold detector that keeps reporting the hold at a set interval.
package org.andengine.input.a.b;

public class b extends c {
	public b(long triggerMillis, float maxDistance, float interval, c.a_2 listener) {
		super(triggerMillis, maxDistance, interval, listener);
	}
}
