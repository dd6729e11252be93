// Part of the stand-in for the game engine: an entity of the scene tree.
package org.andengine.c;

/**
 * Declares far fewer methods than the engine's own entity interface does.
 */
public interface b_2 extends org.andengine.c.e.d, org.andengine.b.b.d {
	float C_();

	float l();

	float x_();

	float B_();

	void c(float width);

	void d(float height);

	void e(float x);

	void f(float y);

	void b(float x, float y);

	void e(float anchorX, float anchorY);

	void g(float anchorX);

	float G();

	void f(float rotationCenterX, float rotationCenterY);

	void i(float rotation);

	void b(float scaleX);

	void a_(float alpha);

	void a(org.andengine.e.a.c.a_2 color);

	void a_(boolean visible);

	boolean C();

	void b(boolean ignoreUpdate);

	void a(b_2 child);

	b_2 d(int index);

	int R();

	boolean S();

	void T();

	boolean D();

	void a(org.andengine.c.b.h modifier);

	void W();
}
