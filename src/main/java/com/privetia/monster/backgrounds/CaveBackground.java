/*
 * Builds a cave scene once, in the constructor, from regions fetched by index from the scene
 * manager's background textures, each wrapped in an org.andengine.c.g.f sized through
 * scaleDimension. A bottom strip and four corner pieces go onto lockLayer, while two overlays for
 * the top corners and six randomly placed stones go onto tileLayer, both layers being inherited
 * from LockedOverlay. Nothing is kept in fields, and getBackgroundTexture only hands back one
 * further region by index.
 */
package com.privetia.monster.backgrounds;

import com.privetia.common.overlay.LockedOverlay;
import com.privetia.monster.activities.SceneManager;

import java.util.Random;

import org.andengine.c.e.e;
import org.andengine.opengl.c.d.b;

/**
 * Background built from a rotated bottom strip, corner tiles and randomly scattered decorations
 *
 */
public class CaveBackground extends LockedOverlay {

	public CaveBackground(SceneManager sceneManager, e parent) {
		super(sceneManager, parent);

        b bottom_background = sceneManager.getBackgroundTextures().a(11);
        // The strip is centred horizontally at 0.5 times C_() and given 1.02 times C_() as its
        // third argument, so it reaches a little past both sides; its fourth argument comes from
        // the region's c() through scaleDimension.
        org.andengine.c.g.f background_bottom = new org.andengine.c.g.f(0.5f * C_(), 0,
				C_()  * 1.02f, sceneManager.scaleDimension(bottom_background.c()),
                bottom_background, sceneManager.getVertexBufferObjectManager());
        background_bottom.i(-4.5f);
        background_bottom.e(0.5f, 0.0f);

        lockLayer.a(background_bottom);

		//Top left tile
        b top_left_background = sceneManager.getBackgroundTextures().a(12);
        org.andengine.c.g.f background = new org.andengine.c.g.f(0, l(),
				sceneManager.scaleDimension(top_left_background.b()), sceneManager.scaleDimension(top_left_background.c()),
				top_left_background, sceneManager.getVertexBufferObjectManager());
		background.e(0.0f, 1.0f);

		lockLayer.a(background);

        // This piece gets the same position and e() values as the top-left piece above, but it is
        // added to tileLayer instead of lockLayer; the top-right pair below follows the same
        // pattern.
        b top_left_tile = sceneManager.getBackgroundTextures().a(14);
        org.andengine.c.g.f tile = new org.andengine.c.g.f(0, l(),
                sceneManager.scaleDimension(top_left_tile.b()), sceneManager.scaleDimension(top_left_tile.c()),
                top_left_tile, sceneManager.getVertexBufferObjectManager());
		tile.e(0.0f, 1.0f);
		tileLayer.a(tile);

		//Top right tile
        b top_right_background = sceneManager.getBackgroundTextures().a(13);
        org.andengine.c.g.f background2 = new org.andengine.c.g.f(C_(), l(),
				sceneManager.scaleDimension(top_right_background.b()), sceneManager.scaleDimension(top_right_background.c()),
				top_right_background, sceneManager.getVertexBufferObjectManager());
		background2.e(1.0f, 1.0f);

		lockLayer.a(background2);

        b top_right_tile = sceneManager.getBackgroundTextures().a(15);
        org.andengine.c.g.f tile3 = new org.andengine.c.g.f(C_(), l(),
                sceneManager.scaleDimension(top_right_tile.b()), sceneManager.scaleDimension(top_right_tile.c()),
                top_right_tile, sceneManager.getVertexBufferObjectManager());
		tile3.e(1.0f, 1.0f);
		tileLayer.a(tile3);

		//Bottom left tile
        b bottom_left_background = sceneManager.getBackgroundTextures().a(9);
        org.andengine.c.g.f background3 = new org.andengine.c.g.f(0, 0, sceneManager.scaleDimension(bottom_left_background.b()), sceneManager.scaleDimension(bottom_left_background.c()),
				bottom_left_background, sceneManager.getVertexBufferObjectManager());
		background3.e(0.0f, 0.0f);

		lockLayer.a(background3);

		//Bottom right tile
        b bottom_right_background = sceneManager.getBackgroundTextures().a(10);
        org.andengine.c.g.f background4 = new org.andengine.c.g.f(C_(), 0,
				sceneManager.scaleDimension(bottom_right_background.b()), sceneManager.scaleDimension(bottom_right_background.c()),
				bottom_right_background, sceneManager.getVertexBufferObjectManager());

		background4.e(1.0f, 0.0f);

		lockLayer.a(background4);

		// The generator is unseeded, so the stones land in different spots each time a
		// CaveBackground is built.
		Random position = new Random();
		for(int i=0; i<6; i++) {
			// The remainder of nextInt() lies between -99 and 99, so Math.abs yields a percentage
			// from 0 to 99; for example, 42 puts the stone at 0.42 times C_() across. The same
			// holds for y against l().
			float x = Math.abs(position.nextInt() % 100);
			float y = Math.abs(position.nextInt() % 100);

            b stone_tile = sceneManager.getBackgroundTextures().a(16);
            tileLayer.a(new org.andengine.c.g.f( x*C_()/100.0f, y*l()/100.f,
							sceneManager.scaleDimension(stone_tile.b()), sceneManager.scaleDimension(stone_tile.c()),
							stone_tile, sceneManager.getVertexBufferObjectManager()));
		}

	}

	@Override
	public b getBackgroundTexture() {
        return sceneManager.getBackgroundTextures().a(17);
	}

}
