/*
 * Full-screen overlay that tiles a background texture supplied by the subclass and can add a panel
 * with a band that repeats LOCKED and shows a given name. The constructor creates tileLayer and
 * lockLayer and adds them through the superclass method. This class overrides a so that anything
 * else passed to it, including the background tiles, lands in tileLayer. buildLockedLabel builds
 * the panel and then sets loaded, which isLoaded reports.
 */
package com.privetia.common.overlay;

import com.privetia.monster.activities.SceneManager;

import org.andengine.c.b_2;
import org.andengine.c.e.e;
import org.andengine.c.g.a.a_2;
import org.andengine.c.g.f;
import org.andengine.opengl.c.d.b;
import org.andengine.opengl.c.g;

public abstract class LockedOverlay extends org.andengine.c.a_2 {

    protected SceneManager sceneManager;
    protected e font;
    protected org.andengine.c.a_2 tileLayer;
    protected org.andengine.c.a_2 lockLayer;

    protected boolean loaded = false;

    /**
     * getBackgroundTexture is called from here, before any subclass constructor body runs, so its
     * implementation must not rely on subclass fields.
     */
    public LockedOverlay(SceneManager sceneManager, final e font) {
        super(0, 0, sceneManager.getScreenWidth(), sceneManager.getScreenHeight());
        e(0, 0);

        this.sceneManager = sceneManager;
        this.font = font;

        tileLayer = new org.andengine.c.a_2(0, 0, C_(), l());
        tileLayer.e(0, 0);
        // Both layers go through super.a, since the override would add tileLayer to itself and put
        // lockLayer inside tileLayer.
        super.a(tileLayer);

        lockLayer = new org.andengine.c.a_2(0, 0, C_(), l());
        lockLayer.e(0, 0);
        super.a(lockLayer);

        final b background = getBackgroundTexture();

        // Enough tiles to cover the whole screen, laid out row by row
        final int numXTiles = (int) Math.ceil(sceneManager.getScreenWidth() / background.b());
        final int numYTiles = (int) Math.ceil(sceneManager.getScreenHeight() / background.c());
        final int numTiles = numXTiles * numYTiles;

        // Tiles use the texture's unscaled size, while the band tiles in buildLockedLabel are
        // scaled.
        final a_2 tileset = new a_2(background.a(), numTiles, sceneManager.getVertexBufferObjectManager());
        float curX = 0;
        float curY = 0;
        final float tilewidth = background.b();
        final float tileheight = background.c();
        for (int i = 0; i < numTiles; i++) {
            tileset.a(new f(curX, curY, tilewidth, tileheight, background,
                    sceneManager.getVertexBufferObjectManager()));
            // Rows wrap when curX reaches the screen width, not after numXTiles tiles. Example: a
            // 300-wide tile on an 800-wide screen gets x 0, 300 and 600, then 900 wraps to the
            // next row.
            curX += tilewidth;
            if (curX >= sceneManager.getScreenWidth()) {
                curY += tileheight;
                curX = 0;
            }
        }
        tileset.i();
        // Goes through the override, so the tileset ends up in tileLayer.
        a(tileset);
    }

    // Children attached through this method go onto the tile layer
    @Override
    public void a(b_2 pEntity) {
        tileLayer.a(pEntity);
    }

    /**
     * Builds a new panel on every call without checking loaded, so a second call adds a second
     * panel.
     */
    public void buildLockedLabel(final String name) {
        b_2 dimRect = new org.andengine.c.a_2(0, 0, C_(), l());
        dimRect.e(0, 0);
        final org.andengine.c.d.b dimFill = new org.andengine.c.d.b(0, 0, C_(), l(), sceneManager.getVertexBufferObjectManager());
        dimFill.e(0, 0);
        dimFill.a(org.andengine.e.a.c.a_2.b_3);
        dimFill.a_(0.7f);
        dimRect.a(dimFill);
        b bandTexture = sceneManager.getSpriteTextures().a(39);
        final b_2 middleband = new org.andengine.c.a_2(0, l() / 2, C_(), sceneManager.scaleDimension(bandTexture.c()));
        middleband.e(0, 0.5f);

        // The band starts slightly left of zero, and needed adds one tile beyond what the screen
        // width alone would give.
        float x = -sceneManager.scaleDimensionByDensity(4);
        final int needed = (int) Math.ceil(sceneManager.getScreenWidth() / bandTexture.b()) + 1;

        final a_2 bandTiles = new a_2(bandTexture.a(), needed, sceneManager.getVertexBufferObjectManager());
        for (int j = 0; j < needed; j++) {
            final f sprite = new f(x, 0, sceneManager.scaleDimension(bandTexture.b()), sceneManager.scaleDimension(bandTexture.c()), bandTexture, sceneManager.getVertexBufferObjectManager());
            sprite.e(0, 0);
            bandTiles.a(sprite);
            x += sceneManager.scaleDimension(bandTexture.b());
        }

        bandTiles.i();
        middleband.i(3);
        middleband.f(0.5f, 0.5f);
        middleband.a(bandTiles);

        // A new font is created and d() is called on it on each build; the captions use
        // density-scaled size 7 and the name uses size 6.
        final org.andengine.opengl.a.e captionFont = org.andengine.opengl.a.b.a(
                sceneManager.getFontManager(),
                sceneManager.getTextureManager(),
                sceneManager.getFontTextureWidth(),
                sceneManager.getFontTextureHeight(),
                g.b,
                sceneManager.getFontTypeface(),
                sceneManager.scaleDimensionByDensity(7.0f),
                org.andengine.e.a.c.a_2.C);
        captionFont.d();

        // Three LOCKED captions sit at 25, 50 and 75 percent of the band width. The outer two get
        // a_(0.5f) and the middle one does not.
        org.andengine.c.h.b_2 text = new org.andengine.c.h.b_2(middleband.C_() * 0.25f, middleband.l() * 0.55f, captionFont, "LOCKED", sceneManager.getVertexBufferObjectManager());
        text.a_(0.5f);
        middleband.a(text);
        middleband.a(new org.andengine.c.h.b_2(middleband.C_() * 0.5f, middleband.l() * 0.55f, captionFont, "LOCKED", sceneManager.getVertexBufferObjectManager()));
        text = new org.andengine.c.h.b_2(middleband.C_() * 0.75f, middleband.l() * 0.55f, captionFont, "LOCKED", sceneManager.getVertexBufferObjectManager());
        text.a_(0.5f);
        middleband.a(text);

        dimRect.a(middleband);

        final org.andengine.opengl.a.e nameFont = org.andengine.opengl.a.b.a(
                sceneManager.getFontManager(),
                sceneManager.getTextureManager(),
                sceneManager.getFontTextureWidth(),
                sceneManager.getFontTextureHeight(),
                g.b, sceneManager.getFontTypeface(),
                sceneManager.scaleDimensionByDensity(6.0f),
                org.andengine.e.a.c.a_2.B);
        nameFont.d();

        // The name sits at 60 percent of the band width with y set to 0.
        final org.andengine.c.h.b_2 label = new org.andengine.c.h.b_2(middleband.C_() * 0.6f, 0, nameFont, name, sceneManager.getVertexBufferObjectManager());
        label.h(1);
        middleband.a(label);

        loaded = true;
        // Attached to this entity directly rather than to the tile layer
        super.a(dimRect);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public abstract b getBackgroundTexture();

}
