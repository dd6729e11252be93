/*
 * Abstract base for a framed board shown as a child scene, sized 85 by 60 density-scaled units and
 * centred on the screen by default. It draws a tiled background, edge strips and four corners from
 * numbered sprite textures. The expected order is createBackground, then showScene, which attaches
 * the background and builds the board and its back button. Attaching a child with a(e) and closing
 * with m() both put a modifier on the background, and that modifier's listener finishes the work.
 */
package com.privetia.common.scene;

import com.privetia.monster.activities.SceneManager;
import com.privetia.scroll.GaugeSprite;

import org.andengine.c.b_2;
import org.andengine.c.e.e;
import org.andengine.c.g.c;
import org.andengine.e.i.d;

public abstract class BoardScene extends e {

	protected GaugeSprite backButton = null;

	/**
	 * Board position and size. The overrides below read and write these fields instead of the
	 * inherited ones.
	 */
	protected float posX;
	protected float posY;
	protected float width;
	protected float height;
	/**
	 * Null until createBackground runs; showScene, m(), a(b_2) and a(e) all use it, so
	 * createBackground has to come first.
	 */
	private b_2 backgroundSprite;
	public SceneManager sceneManager;
	private boolean mirrored;

	public BoardScene(SceneManager sceneManager) {
		this(sceneManager, false);
	}
	
	public BoardScene(SceneManager sceneManager, boolean mirrored) {
		this.d(true);
		this.ay();
		this.sceneManager = sceneManager;
		this.mirrored = mirrored;
		// Translucent backdrop covering the screen.
		org.andengine.c.d.b bgSpr;
		bgSpr = new org.andengine.c.d.b(0, 0, sceneManager.getScreenWidth(), sceneManager.getScreenHeight(), sceneManager.ad());
		bgSpr.e(0, 0);
		bgSpr.a(org.andengine.e.a.c.a_2.b_3);
		bgSpr.a_(0.85f);
		super.a(bgSpr);
		this.e(sceneManager.getScreenWidth() / 2);
		this.f(sceneManager.getScreenHeight() / 2);
		this.c(sceneManager.scaleDimensionByDensity(85));
		this.d(sceneManager.scaleDimensionByDensity(60));
	}

	public void createBackground() {
		// Built from the board's current position and size, so any resizing through b, e, f, c or
		// d must happen before this call.
		backgroundSprite = new org.andengine.c.a_2(this.x_(), this.B_(),
				this.C_(), this.l());
		backgroundSprite.e(0.5f, 0.5f);
		backgroundSprite.a_(0.0f);
	}

	public void showScene() {
		super.a(backgroundSprite);
		buildBoard();
		createBackButton();
		this.c(false);
	}

	@Override
	public float x_() {
		return posX;
	}

	@Override
	public float B_() {
		return posY;
	}

	public void b(float pX, float pY) {
		posX = pX;
		posY = pY;
	}

	public void e(final float pX) {
		posX = pX;
	}

	public void f(final float pY) {
		posY = pY;
	}

	public float C_() {
		return width;
	}

	public float l() {
		return height;
	}

	public void c(float w) {
		width = w;
	}

	public void d(float h) {
		height = h;
	}

	/**
	 * While av() holds, the call passes to aw().m(); otherwise the board does not close at once,
	 * because the inherited m() and then dispose() run only from the listener of the modifier
	 * attached here, via its typed b overload.
	 */
	public void m() {
		if (this.av()) {
			this.aw().m();
		} else {
			backgroundSprite.a(new org.andengine.c.b.l(0.4f, 1f, 0.5f,
					new org.andengine.c.b.h.a_2() {
						// The listener callbacks hand over to the typed overloads below.
						@Override
						public void a(org.andengine.e.g.e pS, Object pA) {
							b(pS, (b_2) pA);
						}

						@Override
						public void b(org.andengine.e.g.e pS, Object pA) {
							a(pS, (b_2) pA);
						}

						public void a(org.andengine.e.g.e<b_2> pS,
								b_2 pA) {

						}

						public void b(org.andengine.e.g.e<b_2> pS,
								b_2 pA) {
							BoardScene.super.m();
							BoardScene.this.dispose();
						}
					}, org.andengine.e.g.a.a_2.a()));
		}
	}

	/**
	 * Runs once the board has closed. A board that registered listeners removes them here.
	 */
	public void dispose() {
	}

	/**
	 * Closes the board through m(), so a board's own closing logic runs whichever way it closes.
	 */
	public void goBack() {
		m();
	}

    public void a(b_2 sprite) {
        backgroundSprite.a(sprite);
    }

	protected void buildBoard() {
		org.andengine.opengl.c.d.b corTex = sceneManager.getSpriteTextures().a(19);
		org.andengine.opengl.c.d.b bgtex = sceneManager.getSpriteTextures().a(15);
		org.andengine.opengl.c.d.b edtex = sceneManager.getSpriteTextures().a(16);
		float margin = corTex.b();

		// Tile count is columns times rows over the inner area; e.g. width 300, height 200, margin
		// 20 and 64-pixel tiles give ceil(260/64)=5 by ceil(160/64)=3, so 15 tiles.
		int bgsz = (int) (Math.ceil((width - margin * 2) / bgtex.b()) * Math
				.ceil((height - margin * 2) / bgtex.c()));
		org.andengine.c.g.a.a_2 bgbat = new org.andengine.c.g.a.a_2(
				bgtex.a(), bgsz, sceneManager.ad());
		float xo = margin, yo = margin;
		float tw = bgtex.b(), th = bgtex.c();
		// Tiles go left to right and wrap to a new row once xo reaches width - margin; with the
		// numbers above xo runs 20, 84, 148, 212, 276, then 340 wraps, so the last column and row
		// can run past the inner edge.
		for (int i = 0; i < bgsz; i++) {
			org.andengine.c.g.f sp = new org.andengine.c.g.f(xo, yo, tw, th,
					bgtex, sceneManager.ad());
			bgbat.a(sp);
			xo += tw;
			if (xo >= width - margin) {
				yo += th;
				xo = margin;
			}
		}
		bgbat.i();

		a(bgbat);

		tw = edtex.b();
		th = edtex.c();

		// Both counts divide by th, the same step each loop advances by; the factor 2 covers both
		// opposite sides, so edsz equals the number of sprites the two loops add.
		int numTopBottomTiles = (int) Math.ceil((width - margin * 2) / th) * 2;
		int numLeftRightTiles = (int) Math.ceil((height - margin * 2) / th) * 2;

		int edsz = numTopBottomTiles + numLeftRightTiles;
		org.andengine.c.g.a.a_2 edbat = new org.andengine.c.g.a.a_2(
				edtex.a(), edsz, sceneManager.ad());
		// Centres the side strips vertically: with height 200, margin 20 and th 32, ceil(160/32)=5
		// tiles per side span 160, so yo starts at 20.
		yo = (height - numLeftRightTiles * th / 2f) / 2f;
		for (int i = 0; i < numLeftRightTiles / 2; i++) {
			org.andengine.c.g.f sp = new org.andengine.c.g.f(0, yo, tw, th,
					edtex, sceneManager.ad());
			sp.e(0f, 0f);
			edbat.a(sp);
			sp = new org.andengine.c.g.f(width, yo, tw, th, edtex,
					sceneManager.ad());
			sp.b(-1f);
			sp.e(1f, 0f);
			edbat.a(sp);
			yo += th;
		}
		xo = (width - numTopBottomTiles * th / 2f) / 2f;
		yo = 0;
		for (int i = 0; i < numTopBottomTiles / 2; i++) {
			org.andengine.c.g.f sp = new org.andengine.c.g.f(xo, yo, tw, th,
					edtex, sceneManager.ad());
			sp.e(0f, 1f);
			sp.f(0f, 1f);
			sp.i(-90f);
			edbat.a(sp);
			sp = new org.andengine.c.g.f(xo, height, tw, th, edtex,
					sceneManager.ad());
			sp.i(90f);
			sp.f(0f, 0f);
			sp.e(0f, 0f);
			edbat.a(sp);
			xo += th;
		}
		edbat.i();
		a(edbat);

		org.andengine.c.g.f corner;
		corner = new org.andengine.c.g.f(0, 0, corTex.b(), corTex.c(),
				corTex, sceneManager.ad());
		corner.e(0f, 0f);
		corner.l(-1f);
		a(corner);
		corner = new org.andengine.c.g.f(width, height, corTex.b(), corTex.c(),
				corTex, sceneManager.ad());
		corner.e(1f, 1f);
		a(corner);
		// Unmirrored boards use textures 17 and 18 for the other two corners; mirrored ones reuse
		// texture 19 with b(-1f) or k(-1f) applied.
		if (!mirrored) corTex = sceneManager.getSpriteTextures().a(17);
		corner = new org.andengine.c.g.f(0, height, corTex.b(), corTex.c(),
				corTex, sceneManager.ad());
		if (mirrored) corner.b(-1f);
		corner.e(0f, 1f);
		a(corner);
		if (!mirrored) corTex = sceneManager.getSpriteTextures().a(18);
		corner = new org.andengine.c.g.f(width, 0, corTex.b(), corTex.c(),
				corTex, sceneManager.ad());
		if (mirrored) corner.k(-1f);
		corner.e(1f, 0f);
		a(corner);
	}

	protected void createBackButton() {
		// The button is created here but attached only from the listener in a(e); touching it
		// closes the board through m().
		d btex = sceneManager.getButtonTextures().a(0);
		backButton = new GaugeSprite(sceneManager,
				sceneManager.scaleDimensionByDensity(6),
				sceneManager.scaleDimensionByDensity(5), btex,
				sceneManager.ad());
		backButton.a(new c.a_2() {
			@Override
			public void a(c pTouchedSprite, float localX, float localY) {
				BoardScene.this.m();
			}
		});
		backButton.e(0f, 0f);
	}

	/**
	 * The child is attached right away, while the back button and onLevelReady wait for this
	 * modifier's listener; if createBackButton never ran, the button is skipped but onLevelReady
	 * still runs.
	 */
	public void a(e child) {
		backgroundSprite.a(new org.andengine.c.b.l(0.4f, 0.5f,
				1f, new org.andengine.c.b.h.a_2() {
					// The listener callbacks hand over to the typed overloads below.
					@Override
					public void a(org.andengine.e.g.e pS, Object pA) {
						b(pS, (b_2) pA);
					}

					@Override
					public void b(org.andengine.e.g.e pS, Object pA) {
						a(pS, (b_2) pA);
					}

					public void a(org.andengine.e.g.e<b_2> pS,
							b_2 pA) {

					}

					public void b(org.andengine.e.g.e<b_2> pS,
							b_2 pA) {
						if (backButton != null) {
							BoardScene.this.a(backButton);
							BoardScene.this.a((org.andengine.c.e.d) backButton);
						}
						onLevelReady();
					}
				}, org.andengine.e.g.a.b.a()));
		super.a(child);
	}

	protected abstract void onLevelReady();
}
