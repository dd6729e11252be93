// Part of the stand-in for the game engine: a sprite that is clicked when a touch that pressed it is released inside it.
package org.andengine.c.g;

public class c extends f {
	public interface a_2 {
		void a(c sprite, float localX, float localY);
	}

	private a_2 listener;
	private boolean pressed;

	public c(float x, float y, float width, float height, org.andengine.opengl.c.d.b region,
			org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(x, y, width, height, region, vertexBufferObjectManager);
	}

	public void a(a_2 listener) {
		this.listener = listener;
	}

	@Override
	public boolean a(org.andengine.input.a.a_2 event, float localX, float localY) {
		if (event.f()) {
			pressed = true;
			onPressed(true);
			return true;
		}
		if (!pressed || event.h()) {
			return false;
		}
		pressed = false;
		onPressed(false);
		if (event.g() && localX >= 0 && localX <= O && localY >= 0 && localY <= P && listener != null) {
			listener.a(this, localX, localY);
		}
		return true;
	}

	/** Called when the sprite is pressed and released. */
	protected void onPressed(boolean pressed) {
	}

	@Override
	protected String kind() {
		return "ClickableSprite";
	}
}
