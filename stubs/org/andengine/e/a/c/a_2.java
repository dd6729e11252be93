// Part of the stand-in for the game engine: an RGB colour.
package org.andengine.e.a.c;

public class a_2 {
	public static final a_2 a = new a_2(1, 1, 1);
	public static final a_2 b_3 = new a_2(0, 0, 0);
	public static final a_2 c = new a_2(0.75f, 0.75f, 0.75f);
	public static final a_2 j = new a_2(1, 1, 1);
	public static final a_2 k = new a_2(0, 0, 0);
	public static final a_2 B = new a_2(1, 1, 1);
	public static final a_2 C = new a_2(0, 0, 0);
	public static final a_2 F = new a_2(1, 1, 0);

	private final float red;
	private final float green;
	private final float blue;

	public a_2(float red, float green, float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	/** The colour packed as an opaque ARGB int. */
	public int g() {
		return 0xFF000000 | (channel(red) << 16) | (channel(green) << 8) | channel(blue);
	}

	private static int channel(float value) {
		return Math.round(Math.max(0, Math.min(1, value)) * 255);
	}
}
