// Part of the stand-in for the game engine: the options of a text: wrapping, wrap width, alignment and line spacing.
package org.andengine.c.h;

public class c {
	final a_2 wrap;
	final float wrapWidth;
	final org.andengine.e.a.a.a_2 align;
	final float lineSpacing;

	public c() {
		this(a_2.NONE, 0, org.andengine.e.a.a.a_2.LEFT, 0);
	}

	public c(a_2 wrap, float wrapWidth, org.andengine.e.a.a.a_2 align) {
		this(wrap, wrapWidth, align, 0);
	}

	public c(a_2 wrap, float wrapWidth, org.andengine.e.a.a.a_2 align, float lineSpacing) {
		this.wrap = wrap;
		this.wrapWidth = wrapWidth;
		this.align = align;
		this.lineSpacing = lineSpacing;
	}
}
