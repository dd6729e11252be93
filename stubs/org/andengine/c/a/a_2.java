// Part of the stand-in for the game engine: an entity that shows its children only inside its bounds.
package org.andengine.c.a;

public class a_2 extends org.andengine.c.a_2 {
	public a_2(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	@Override
	protected boolean clipsChildren() {
		return true;
	}

	@Override
	protected String kind() {
		return "ClipEntity";
	}
}
