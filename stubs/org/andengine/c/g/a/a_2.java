// Part of the stand-in for the game engine: a sprite batch; the sprites drawn into it and submitted make up what it shows.
package org.andengine.c.g.a;

import java.util.ArrayList;
import java.util.List;

public class a_2 extends org.andengine.c.f.b {
	private final int capacity;
	private final List<org.andengine.c.g.f> pending = new ArrayList<org.andengine.c.g.f>();
	private final List<org.andengine.c.g.f> shown = new ArrayList<org.andengine.c.g.f>();

	public a_2(org.andengine.opengl.c.e texture, int capacity, org.andengine.opengl.d.e vertexBufferObjectManager) {
		// The texture and vertex buffer manager are ignored and the batch has zero size, whereas a
		// real sprite batch renders its sprites with that texture.
		super(0, 0, 0, 0);
		this.capacity = capacity;
	}

	/** Draws a sprite into the batch. */
	public synchronized void a(org.andengine.c.g.f sprite) {
		if (pending.size() >= capacity) {
			throw new IllegalStateException("sprite batch is full (capacity " + capacity + ")");
		}
		pending.add(sprite);
	}

	/** Submits the sprites drawn since the last submit. */
	public synchronized void i() {
		shown.clear();
		shown.addAll(pending);
		pending.clear();
	}

	public int c() {
		return capacity;
	}

	@Override
	protected synchronized void dumpInfo(StringBuilder out) {
		out.append(" sprites=").append(shown.size());
	}

	@Override
	protected String kind() {
		return "SpriteBatch";
	}
}
