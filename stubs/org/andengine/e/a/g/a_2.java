// Part of the stand-in for the game engine: a pool that reuses recycled items and allocates new ones when empty.
package org.andengine.e.a.g;

import java.util.ArrayList;
import java.util.List;

public abstract class a_2<T> {
	private final List<T> available = new ArrayList<T>();

	public a_2(int initialSize) {
		if (initialSize > 0) {
			a(initialSize);
		}
	}

	/** Allocates a new item. */
	protected abstract T b();

	/** Called on an item when it is taken from the pool. */
	protected void a(T item) {
	}

	/** Called on an item when it is given back. */
	protected void b(T item) {
	}

	/** Allocates count items into the pool. */
	public synchronized void a(int count) {
		for (int i = 0; i < count; i++) {
			T item = b();
			if (item != null) {
				available.add(item);
			}
		}
	}

	/** Takes an item: a recycled one if there is one, else a new one. */
	public synchronized T d() {
		T item = available.isEmpty() ? b() : available.remove(available.size() - 1);
		if (item != null) {
			a(item);
		}
		return item;
	}

	/** Gives an item back. */
	public synchronized void c(T item) {
		// A null item is accepted and stored here, unlike AndEngine's generic pool, which throws
		// IllegalArgumentException when asked to recycle null.
		b(item);
		available.add(item);
	}
}
