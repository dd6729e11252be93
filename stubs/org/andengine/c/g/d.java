// Part of the stand-in for the game engine: a button with normal, pressed and disabled looks.
package org.andengine.c.g;

/**
 * Clicked when a press is released inside it while it is enabled.
 */
public class d extends f {
	public interface a_2 {
		void a(d button, float localX, float localY);
	}

	public enum b {
		NORMAL, PRESSED, DISABLED
	}

	private a_2 listener;
	private b state = b.NORMAL;

	public d(float x, float y, org.andengine.opengl.c.d.b normal, org.andengine.opengl.d.e vertexBufferObjectManager) {
		this(x, y, normal, normal, normal, vertexBufferObjectManager);
	}

	public d(float x, float y, org.andengine.opengl.c.d.b normal, org.andengine.opengl.c.d.b pressed,
			org.andengine.opengl.d.e vertexBufferObjectManager) {
		this(x, y, normal, pressed, normal, vertexBufferObjectManager);
	}

	public d(float x, float y, org.andengine.opengl.c.d.b normal, org.andengine.opengl.c.d.b pressed,
			org.andengine.opengl.c.d.b disabled, org.andengine.opengl.d.e vertexBufferObjectManager) {
		// The pressed and disabled regions are ignored in this stub, so the button always shows
		// its normal region, unlike AndEngine's button sprite, which shows a tile for each state.
		super(x, y, normal, vertexBufferObjectManager);
	}

	public void a(a_2 listener) {
		this.listener = listener;
	}

	public void d(boolean enabled) {
		state = enabled ? b.NORMAL : b.DISABLED;
	}

	public boolean e() {
		return state != b.DISABLED;
	}

	@Override
	public boolean a(org.andengine.input.a.a_2 event, float localX, float localY) {
		if (state == b.DISABLED) {
			return false;
		}
		if (event.f()) {
			state = b.PRESSED;
			return true;
		}
		if (state != b.PRESSED || event.h()) {
			return false;
		}
		state = b.NORMAL;
		if (event.g() && localX >= 0 && localX <= O && localY >= 0 && localY <= P && listener != null) {
			listener.a(this, localX, localY);
		}
		return true;
	}

	@Override
	protected void dumpInfo(StringBuilder out) {
		super.dumpInfo(out);
		if (state != b.NORMAL) {
			out.append(' ').append(state.name().toLowerCase());
		}
	}

	@Override
	protected String kind() {
		return "ButtonSprite";
	}
}
