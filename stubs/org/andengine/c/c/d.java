// Part of the stand-in for the game engine: one particle of a particle system.
package org.andengine.c.c;

public class d {
	public float x;
	public float y;
	public float velocityX;
	public float velocityY;
	public float accelerationX;
	public float accelerationY;
	public float rotation;
	public float scale = 1;
	public float alpha = 1;
	/** Seconds since the particle was emitted. */
	public float age;
}
