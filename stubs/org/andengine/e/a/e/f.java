// Part of the stand-in for the game engine: a list with an add under the engine's name.
package org.andengine.e.a.e;

import java.util.ArrayList;

public class f<T> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;

	public f() {
		super();
	}

	public f(int capacity) {
		super(capacity);
	}

	public void a(T item) {
		add(item);
	}
}
