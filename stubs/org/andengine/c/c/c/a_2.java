// Part of the stand-in for the game engine: fades particles between two ages.
package org.andengine.c.c.c;

public class a_2 extends b {

	public a_2(float fromTime, float toTime, float from, float to) {
		super(fromTime, toTime, from, to);
	}

	protected void apply(org.andengine.c.c.d particle, float value) {
		particle.alpha = value;
	}
}
