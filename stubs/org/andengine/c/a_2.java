// Part of the stand-in for the game engine: an entity of the scene tree.
package org.andengine.c;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Positioned by its anchor (the centre unless changed) with y up; a child's position is relative
 * to its parent's bottom-left corner.
 */
public class a_2 implements b_2 {
	/** Visible. */
	protected boolean y = true;
	/** Width. */
	protected float O;
	/** Height. */
	protected float P;
	/** Children, in draw order. */
	protected org.andengine.e.a.e.f<b_2> G = new org.andengine.e.a.e.f<b_2>();

	private b_2 parent;
	private float posX;
	private float posY;
	private float anchorX = 0.5f;
	private float anchorY = 0.5f;
	private float rotation;
	private float rotationCenterX = 0.5f;
	private float rotationCenterY = 0.5f;
	private float scaleX = 1;
	private float scaleY = 1;
	private float alpha = 1;
	private org.andengine.e.a.c.a_2 color;
	private boolean ignoreUpdate;
	private final List<org.andengine.c.b.h> modifiers = new ArrayList<org.andengine.c.b.h>();
	private final List<org.andengine.b.b.d> handlers = new ArrayList<org.andengine.b.b.d>();

	public a_2() {
		this(0, 0, 0, 0);
	}

	public a_2(float x, float y, float width, float height) {
		posX = x;
		posY = y;
		O = width;
		P = height;
	}

	public float C_() {
		return O;
	}

	public float l() {
		return P;
	}

	public float x_() {
		return posX;
	}

	public float B_() {
		return posY;
	}

	public void c(float width) {
		O = width;
	}

	public void d(float height) {
		P = height;
	}

	public void d(float width, float height) {
		c(width);
		d(height);
	}

	public void e(float x) {
		posX = x;
	}

	public void f(float y) {
		posY = y;
	}

	public void b(float x, float y) {
		posX = x;
		posY = y;
	}

	public void e(float anchorX, float anchorY) {
		this.anchorX = anchorX;
		this.anchorY = anchorY;
	}

	public void g(float anchorX) {
		this.anchorX = anchorX;
	}

	public void h(float anchorY) {
		this.anchorY = anchorY;
	}

	public float G() {
		return anchorX;
	}

	public void f(float rotationCenterX, float rotationCenterY) {
		this.rotationCenterX = rotationCenterX;
		this.rotationCenterY = rotationCenterY;
	}

	public void j(float rotationCenterX) {
		this.rotationCenterX = rotationCenterX;
	}

	/** Rotation in degrees, clockwise. */
	public void i(float rotation) {
		this.rotation = rotation;
	}

	public void l(float scale) {
		scaleX = scale;
		scaleY = scale;
	}

	public void a_(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void b(float scaleX) {
		this.scaleX = scaleX;
	}

	public void k(float scaleY) {
		this.scaleY = scaleY;
	}

	public float J() {
		return scaleX;
	}

	/** Alpha of this entity only; children keep their own. */
	public void a_(float alpha) {
		this.alpha = alpha;
	}

	public void a(org.andengine.e.a.c.a_2 color) {
		this.color = color;
	}

	public void a_(boolean visible) {
		y = visible;
	}

	public boolean C() {
		return y;
	}

	/** Whether updates are ignored. */
	public boolean E_() {
		return ignoreUpdate;
	}

	public void b(boolean ignoreUpdate) {
		this.ignoreUpdate = ignoreUpdate;
	}

	// ---- tree

	public void a(b_2 child) {
		a_2 entity = (a_2) child;
		if (entity.parent != null) {
			throw new IllegalStateException(entity.dumpName() + " already has a parent");
		}
		synchronized (G) {
			G.add(child);
		}
		entity.parent = this;
		entity.b_(this);
		entity.y_();
	}

	public boolean d(b_2 child) {
		boolean removed;
		synchronized (G) {
			removed = G.remove(child);
		}
		if (removed) {
			a_2 entity = (a_2) child;
			entity.parent = null;
			entity.b_(null);
			entity.J_();
		}
		return removed;
	}

	public b_2 d(int index) {
		synchronized (G) {
			return G.get(index);
		}
	}

	public int R() {
		synchronized (G) {
			return G.size();
		}
	}

	/** Detaches this entity from its parent. */
	public boolean S() {
		b_2 p = parent;
		return p != null && ((a_2) p).d(this);
	}

	/** Detaches all children. */
	public void T() {
		for (b_2 child : snapshot(G)) {
			d(child);
		}
	}

	public boolean D() {
		return parent != null;
	}

	public b_2 E() {
		return parent;
	}

	/** Sets the parent; attaching calls it with the new parent, detaching with null. */
	public void b_(b_2 parent) {
		this.parent = parent;
	}

	/** Called after this entity was attached. */
	public void y_() {
	}

	/** Called after this entity was detached. */
	public void J_() {
	}

	// ---- modifiers and update handlers

	public void a(org.andengine.c.b.h modifier) {
		synchronized (modifiers) {
			modifiers.add(modifier);
		}
	}

	public void W() {
		synchronized (modifiers) {
			modifiers.clear();
		}
	}

	public void a(org.andengine.b.b.d handler) {
		synchronized (handlers) {
			handlers.add(handler);
		}
	}

	public void U() {
		synchronized (handlers) {
			handlers.clear();
		}
	}

	/** Makes the entity visible and updated again. */
	public void h() {
		y = true;
		ignoreUpdate = false;
	}

	/** One tick: update handlers, entity modifiers, then the children, unless updates are ignored. */
	public void a(float seconds) {
		if (!ignoreUpdate) {
			onManagedUpdate(seconds);
		}
	}

	protected void onManagedUpdate(float seconds) {
		for (org.andengine.b.b.d handler : snapshot(handlers)) {
			if (holds(handlers, handler)) {
				handler.a(seconds);
			}
		}
		for (org.andengine.c.b.h modifier : snapshot(modifiers)) {
			if (holds(modifiers, modifier)) {
				modifier.onUpdate(seconds, this);
				if (modifier.isFinished()) {
					synchronized (modifiers) {
						modifiers.remove(modifier);
					}
				}
			}
		}
		for (b_2 child : snapshot(G)) {
			if (((a_2) child).parent == this) {
				child.a(seconds);
			}
		}
	}

	// ---- touch

	/** Whether the scene point lies in this entity's bounds. */
	public boolean c(float sceneX, float sceneY) {
		float[] p = toLocalCoordinates(sceneX, sceneY);
		return p[0] >= Math.min(0, O) && p[0] <= Math.max(0, O) && p[1] >= Math.min(0, P) && p[1] <= Math.max(0, P);
	}

	public boolean a(org.andengine.input.a.a_2 event, float localX, float localY) {
		return false;
	}

	// ---- coordinates

	public float[] toSceneCoordinates(float localX, float localY) {
		float[] p = new float[] { localX, localY };
		for (a_2 e = this; e != null; e = (a_2) e.parent) {
			e.toParent(p);
		}
		return p;
	}

	public float[] toLocalCoordinates(float sceneX, float sceneY) {
		List<a_2> chain = new ArrayList<a_2>();
		for (a_2 e = this; e != null; e = (a_2) e.parent) {
			chain.add(e);
		}
		float[] p = new float[] { sceneX, sceneY };
		for (int i = chain.size() - 1; i >= 0; i--) {
			chain.get(i).fromParent(p);
		}
		return p;
	}

	/** Scene-space bounding box: min x, min y, max x, max y. */
	private float[] sceneBounds() {
		float[] box = new float[] { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		float[][] corners = { { 0, 0 }, { O, 0 }, { 0, P }, { O, P } };
		for (float[] corner : corners) {
			float[] p = toSceneCoordinates(corner[0], corner[1]);
			box[0] = Math.min(box[0], p[0]);
			box[1] = Math.min(box[1], p[1]);
			box[2] = Math.max(box[2], p[0]);
			box[3] = Math.max(box[3], p[1]);
		}
		return box;
	}

	/** Whether the scene-space bounding boxes of two entities overlap. */
	protected static boolean collides(a_2 one, a_2 other) {
		return overlaps(one.sceneBounds(), other.sceneBounds());
	}

	private static boolean overlaps(float[] a, float[] b) {
		return a[0] <= b[2] && b[0] <= a[2] && a[1] <= b[3] && b[1] <= a[3];
	}

	private void toParent(float[] p) {
		float x = p[0];
		float y = p[1];
		if (scaleX != 1 || scaleY != 1) {
			x = (x - O * 0.5f) * scaleX + O * 0.5f;
			y = (y - P * 0.5f) * scaleY + P * 0.5f;
		}
		if (rotation != 0) {
			float cx = rotationCenterX * O;
			float cy = rotationCenterY * P;
			double rad = Math.toRadians(rotation);
			float cos = (float) Math.cos(rad);
			float sin = (float) Math.sin(rad);
			float dx = x - cx;
			float dy = y - cy;
			x = cx + dx * cos + dy * sin;
			y = cy - dx * sin + dy * cos;
		}
		p[0] = x + posX - anchorX * O;
		p[1] = y + posY - anchorY * P;
	}

	private void fromParent(float[] p) {
		float x = p[0] - (posX - anchorX * O);
		float y = p[1] - (posY - anchorY * P);
		if (rotation != 0) {
			float cx = rotationCenterX * O;
			float cy = rotationCenterY * P;
			double rad = Math.toRadians(rotation);
			float cos = (float) Math.cos(rad);
			float sin = (float) Math.sin(rad);
			float dx = x - cx;
			float dy = y - cy;
			x = cx + dx * cos - dy * sin;
			y = cy + dx * sin + dy * cos;
		}
		if (scaleX != 1 || scaleY != 1) {
			x = (x - O * 0.5f) / scaleX + O * 0.5f;
			y = (y - P * 0.5f) / scaleY + P * 0.5f;
		}
		p[0] = x;
		p[1] = y;
	}

	// ---- text frame

	/** Appends one line for this entity, if visible, and then its children, one level deeper. */
	public void dumpTree(StringBuilder out, int depth, Collection<?> touchAreas, float[] clip) {
		if (!y) {
			return;
		}
		float[] box = sceneBounds();
		boolean shown = clip == null || overlaps(box, clip);
		if (shown) {
			for (int i = 0; i < depth; i++) {
				out.append(' ');
			}
			float[] centre = toSceneCoordinates(O / 2, P / 2);
			out.append(dumpName()).append(' ').append(Math.round(centre[0])).append(',').append(Math.round(centre[1]))
					.append(' ').append(Math.round(O)).append('x').append(Math.round(P));
			if (alpha != 1) {
				out.append(" alpha=").append(number(alpha));
			}
			if (scaleX != 1 || scaleY != 1) {
				out.append(" scale=").append(number(scaleX)).append(scaleX == scaleY ? "" : "," + number(scaleY));
			}
			if (rotation != 0) {
				out.append(" rot=").append(number(rotation));
			}
			if (color != null) {
				out.append(String.format(" #%06X", color.g() & 0xFFFFFF));
			}
			dumpInfo(out);
			if (touchAreas != null && touchAreas.contains(this)) {
				out.append(" [touch]");
			}
			out.append('\n');
		}
		float[] inner = clip;
		if (clipsChildren()) {
			inner = clip == null ? box : new float[] { Math.max(box[0], clip[0]), Math.max(box[1], clip[1]),
					Math.min(box[2], clip[2]), Math.min(box[3], clip[3]) };
		}
		for (b_2 child : snapshot(G)) {
			((a_2) child).dumpTree(out, shown ? depth + 1 : depth, touchAreas, inner);
		}
	}

	/** Extra facts of this kind of entity for the text frame. */
	protected void dumpInfo(StringBuilder out) {
	}

	/** Whether children outside this entity's bounds are hidden. */
	protected boolean clipsChildren() {
		return false;
	}

	/** The readable name of the engine class. */
	protected String kind() {
		return "Entity";
	}

	/** The game class name, or for engine classes and anonymous ones the engine kind. */
	protected String dumpName() {
		Class<?> type = getClass();
		while (type.isAnonymousClass()) {
			type = type.getSuperclass();
		}
		return type.getName().startsWith("org.andengine.") ? kind() : type.getSimpleName();
	}

	protected static String number(float value) {
		return value == Math.round(value) ? Integer.toString(Math.round(value)) : Float.toString(Math.round(value * 100) / 100f);
	}

	protected static <T> List<T> snapshot(List<T> list) {
		synchronized (list) {
			return new ArrayList<T>(list);
		}
	}

	private static <T> boolean holds(List<T> list, T item) {
		synchronized (list) {
			return list.contains(item);
		}
	}
}
