// Part of the stand-in for the game engine: a modifier of an entity.
package org.andengine.c.b;

public interface h extends org.andengine.e.g.e<org.andengine.c.b_2> {
	/**
	 * Hears a modifier start and finish. The engine calls the untyped pair: b(modifier, item) when
	 * the modifier starts and a(modifier, item) when it finishes.
	 */
	public interface a_2 {
		void a(org.andengine.e.g.e<org.andengine.c.b_2> modifier, org.andengine.c.b_2 item);

		void b(org.andengine.e.g.e<org.andengine.c.b_2> modifier, org.andengine.c.b_2 item);

		@SuppressWarnings({ "unchecked", "rawtypes" })
		default void a(org.andengine.e.g.e modifier, Object item) {
			a((org.andengine.e.g.e<org.andengine.c.b_2>) modifier, (org.andengine.c.b_2) item);
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		default void b(org.andengine.e.g.e modifier, Object item) {
			b((org.andengine.e.g.e<org.andengine.c.b_2>) modifier, (org.andengine.c.b_2) item);
		}
	}
}
