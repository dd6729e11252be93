// Part of the stand-in for the game engine: scales particles between two ages.
package org.andengine.c.c.c;

public class e extends b {

	public e(float fromTime, float toTime, float from, float to) {
		super(fromTime, toTime, from, to);
	}

	protected void apply(org.andengine.c.c.d particle, float value) {
		particle.scale = value;
	}
}
