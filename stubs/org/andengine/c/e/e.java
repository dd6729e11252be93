// Part of the stand-in for the game engine: a scene, the root of an entity tree.
package org.andengine.c.e;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has touch areas, a background and an optional child scene shown over it.
 */
public class e extends org.andengine.c.a_2 {
	private final List<d> touchAreas = new org.andengine.e.a.e.f<d>();
	private final Map<Integer, d> boundAreas = new HashMap<Integer, d>();
	private c touchListener;
	private org.andengine.c.e.a.a_2 background;
	private boolean backgroundEnabled = true;
	private boolean bindOnDown;
	private boolean frontToBack;
	private e parentScene;
	private e childScene;
	private boolean childModalDraw;
	private boolean childModalUpdate;
	private boolean childModalTouch;

	public e() {
		super();
	}

	// ---- touch areas and listener

	public void a(d area) {
		synchronized (touchAreas) {
			// A touch area that is already registered is not added again in this stub, unlike
			// AndEngine's Scene, which adds it a second time.
			if (!touchAreas.contains(area)) {
				touchAreas.add(area);
			}
		}
	}

	public void b(d area) {
		synchronized (touchAreas) {
			touchAreas.remove(area);
		}
		synchronized (boundAreas) {
			boundAreas.values().remove(area);
		}
	}

	public void a(c listener) {
		touchListener = listener;
	}

	/** Binds the area that takes a DOWN to the later MOVE and UP of the same pointer. */
	public void d(boolean enabled) {
		bindOnDown = enabled;
	}

	/** Offers touches to the last registered area first. */
	public void ay() {
		frontToBack = true;
	}

	// ---- background

	public void a(org.andengine.c.e.a.a_2 background) {
		this.background = background;
	}

	public void c(boolean enabled) {
		backgroundEnabled = enabled;
	}

	// ---- child scenes

	/** Sets the scene this one is shown over. */
	public void a(e parent) {
		parentScene = parent;
	}

	public void a(e child, boolean modalDraw, boolean modalUpdate, boolean modalTouch) {
		H_();
		childModalDraw = modalDraw;
		childModalUpdate = modalUpdate;
		childModalTouch = modalTouch;
		childScene = child;
		child.parentScene = this;
		child.a(this);
	}

	public void b(e child) {
		a(child, true, true, true);
	}

	public boolean av() {
		return childScene != null;
	}

	public e aw() {
		return childScene;
	}

	/** Removes the child scene. */
	public void H_() {
		e child = childScene;
		childScene = null;
		if (child != null && child.parentScene == this) {
			child.parentScene = null;
		}
	}

	/** Goes back: removes this scene's child scene and takes this scene off its parent scene. */
	public void m() {
		H_();
		e parent = parentScene;
		if (parent != null) {
			// The parent's child scene is cleared only when it is this scene, unlike AndEngine,
			// where going back clears the parent's child scene whichever scene it is.
			if (parent.childScene == this) {
				parent.H_();
			}
			parentScene = null;
		}
	}

	// ---- update

	@Override
	public void a(float seconds) {
		e child = childScene;
		if (child != null && childModalUpdate) {
			child.a(seconds);
			return;
		}
		super.a(seconds);
		child = childScene;
		if (child != null) {
			child.a(seconds);
		}
	}

	// ---- touch routing

	/** Routes a touch: child scene, bound area, touch areas, then the scene touch listener. */
	public boolean a(org.andengine.input.a.a_2 event) {
		e child = childScene;
		if (child != null) {
			if (child.a(event)) {
				return true;
			}
			if (childModalTouch) {
				return false;
			}
		}
		float x = event.b();
		float y = event.c();
		if (bindOnDown) {
			d bound;
			synchronized (boundAreas) {
				bound = event.f() ? null : boundAreas.get(event.d());
				if (!event.h()) {
					boundAreas.remove(event.d());
				}
			}
			if (bound != null) {
				if (isRegistered(bound) && isShown(bound)) {
					Boolean handled = a(event, x, y, bound);
					if (handled != null && handled) {
						return true;
					}
				}
				return touchListener != null && touchListener.a(this, event);
			}
		}
		List<d> areas = snapshot(touchAreas);
		if (frontToBack) {
			Collections.reverse(areas);
		}
		for (d area : areas) {
			if (area.c(x, y) && isShown(area)) {
				Boolean handled = a(event, x, y, area);
				if (handled != null && handled) {
					return true;
				}
			}
		}
		return touchListener != null && touchListener.a(this, event);
	}

	/** Hands a touch at the scene point to one area, in its local coordinates. */
	public Boolean a(org.andengine.input.a.a_2 event, float sceneX, float sceneY, d area) {
		float[] local = area instanceof org.andengine.c.a_2
				? ((org.andengine.c.a_2) area).toLocalCoordinates(sceneX, sceneY)
				: new float[] { sceneX, sceneY };
		boolean handled = area.a(event, local[0], local[1]);
		if (handled && bindOnDown && event.f()) {
			synchronized (boundAreas) {
				boundAreas.put(event.d(), area);
			}
		}
		return Boolean.valueOf(handled);
	}

	/** Whether the area is shown: neither it nor any entity above it is hidden. */
	private static boolean isShown(d area) {
		for (Object e = area; e instanceof org.andengine.c.a_2; e = ((org.andengine.c.a_2) e).E()) {
			if (!((org.andengine.c.a_2) e).C()) {
				return false;
			}
		}
		return true;
	}

	private boolean isRegistered(d area) {
		synchronized (touchAreas) {
			return touchAreas.contains(area);
		}
	}

	// ---- text frame

	/** The text frame: this scene and each visible entity, then its child scenes. */
	public String dump() {
		StringBuilder out = new StringBuilder();
		dumpScene(out, "scene ");
		return out.toString();
	}

	private void dumpScene(StringBuilder out, String title) {
		out.append(title).append(dumpName());
		if (background != null && backgroundEnabled) {
			out.append(" background ").append(background);
		}
		out.append('\n');
		e child = childScene;
		if (child != null && childModalDraw) {
			out.append(" (covered by its child scene)\n");
		} else {
			List<d> areas = snapshot(touchAreas);
			for (org.andengine.c.b_2 entity : snapshot(G)) {
				((org.andengine.c.a_2) entity).dumpTree(out, 1, areas, null);
			}
		}
		if (child != null) {
			child.dumpScene(out, "child scene ");
		}
	}

	@Override
	protected String kind() {
		return "Scene";
	}
}
