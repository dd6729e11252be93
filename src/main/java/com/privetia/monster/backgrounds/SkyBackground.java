/*
 * Builds a sky scene in the constructor. Two copies of one region go on lockLayer, one at the left
 * and one at C_(). Three faint cloud strips, a sun and eight randomly placed birds go on
 * tileLayer. Regions come by index from the scene manager's background textures, and the cloud
 * strips and sun are placed with scaleDimensionByDensity values rather than relative to C_().
 * getBackgroundTexture returns one more region.
 */
package com.privetia.monster.backgrounds;

import com.privetia.common.overlay.LockedOverlay;
import com.privetia.monster.activities.SceneManager;

import java.util.Random;

import org.andengine.c.e.e;
import org.andengine.e.i.d;
import org.andengine.opengl.c.d.b;

/**
 * Background built from two sky tiles, translucent overlays and randomly scattered decorations
 *
 */
public class SkyBackground extends LockedOverlay {

	public SkyBackground(SceneManager sceneManager, e parent) {
		super(sceneManager, parent);

        // The same region index is fetched for both sky pieces. The left one sits at the origin
        // with e(0,0), and the right one sits at C_() with e(1,0).
        b sky_tile_left = sceneManager.getBackgroundTextures().a(18);
        org.andengine.c.g.f sky1 = new org.andengine.c.g.f(0,0,
                sceneManager.scaleDimension(sky_tile_left.b()), sceneManager.scaleDimension(sky_tile_left.c()),
                sky_tile_left, sceneManager.getVertexBufferObjectManager());
		sky1.e(0.0f, 0.0f);
		sky1.b(-1.0f);
		lockLayer.a(sky1);

		b sky_tile_right = sceneManager.getBackgroundTextures().a(18);
		org.andengine.c.g.f sky = new org.andengine.c.g.f(C_(), 0,
                sceneManager.scaleDimension(sky_tile_right.b()), sceneManager.scaleDimension(sky_tile_right.c()),
                sky_tile_right, sceneManager.getVertexBufferObjectManager());
		sky.e(1.0f, 0.0f);

		lockLayer.a(sky);

        d cloud_left = sceneManager.getBackgroundTextures().a(19);
        // Each cloud strip takes a density-scaled 26 as its third argument and l() as its fourth.
        // Their x values are density-scaled 20, 65 and 110, an even step of 45 between them.
        org.andengine.c.g.f cld1 = new org.andengine.c.g.f(sceneManager.scaleDimensionByDensity(20), 0,
                sceneManager.scaleDimensionByDensity(26), l(),
                cloud_left, sceneManager.getVertexBufferObjectManager());

		cld1.e(0.5f, 0.0f);

		// Only the outer two strips get k(-1.0f), and the centre one is left without it; all three
		// get a_(0.3f).
		cld1.k(-1.0f);
		cld1.a_(0.3f);
		tileLayer.a(cld1);

        d cloud_center = sceneManager.getBackgroundTextures().a(19);
        org.andengine.c.g.f cld3 = new org.andengine.c.g.f(sceneManager.scaleDimensionByDensity(65), 0,
                sceneManager.scaleDimensionByDensity(26), l(),
                cloud_center, sceneManager.getVertexBufferObjectManager());

		cld3.e(0.5f, 0.0f);
		cld3.a_(0.3f);
		tileLayer.a(cld3);

        d cloud_right = sceneManager.getBackgroundTextures().a(19);
        org.andengine.c.g.f cld = new org.andengine.c.g.f(sceneManager.scaleDimensionByDensity(110), 0,
                sceneManager.scaleDimensionByDensity(26), l(),
                cloud_right, sceneManager.getVertexBufferObjectManager());

		cld.e(0.5f, 0.0f);

		cld.k(-1.0f);
		cld.a_(0.3f);
		tileLayer.a(cld);

        b sun_tile = sceneManager.getBackgroundTextures().a(20);
        // Unlike the pieces above, the sun has no e() call made on it.
        org.andengine.c.g.f sun = new org.andengine.c.g.f(sceneManager.scaleDimensionByDensity(120), sceneManager.scaleDimensionByDensity(60),
                sceneManager.scaleDimension(sun_tile.b()), sceneManager.scaleDimension(sun_tile.c()),
                sun_tile, sceneManager.getVertexBufferObjectManager());
		tileLayer.a(sun);

    	Random position = new Random();
		for(int i=0; i<8; i++) {
			// As in the other backgrounds, Math.abs of a remainder by 100 gives 0 to 99, which is
			// scaled to that fraction of C_() and l(); a draw of 0 places a bird at 0.
			float x = Math.abs(position.nextInt() % 100);
			float y = Math.abs(position.nextInt() % 100);

            b birds_tile = sceneManager.getBackgroundTextures().a(21);
            org.andengine.c.g.f birdieTile = new org.andengine.c.g.f( x*C_()/100.0f, y*l()/100.f,
                    sceneManager.scaleDimension(birds_tile.b()), sceneManager.scaleDimension(birds_tile.c()),
                    birds_tile, sceneManager.getVertexBufferObjectManager());
            tileLayer.a(birdieTile);
		}

	}

	@Override
	public b getBackgroundTexture() {
		return sceneManager.getBackgroundTextures().a(22);
	}

}
