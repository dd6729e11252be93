// Part of the stand-in for the game engine: a tiled sprite that can step through its tiles over time.
package org.andengine.c.g;

public class a_2 extends h {
	private long frameMillis;
	private float sinceFrame;
	private boolean running;

	public a_2(float x, float y, float width, float height, org.andengine.opengl.c.d.c region,
			org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(x, y, width, height, region, vertexBufferObjectManager);
	}

	/** Loops over all tiles, showing each for the given milliseconds. */
	public void a(long frameMillis) {
		this.frameMillis = frameMillis;
		sinceFrame = 0;
		running = frameMillis > 0;
	}

	/** Stops the animation at the current tile. */
	public void o() {
		running = false;
	}

	@Override
	protected void onManagedUpdate(float seconds) {
		super.onManagedUpdate(seconds);
		if (running && x() > 0) {
			sinceFrame += seconds * 1000;
			int steps = (int) (sinceFrame / frameMillis);
			if (steps > 0) {
				sinceFrame -= steps * frameMillis;
				b((w() + steps) % x());
			}
		}
	}

	@Override
	protected void dumpInfo(StringBuilder out) {
		super.dumpInfo(out);
		if (running) {
			out.append(" animated");
		}
	}

	@Override
	protected String kind() {
		return "AnimatedSprite";
	}
}
