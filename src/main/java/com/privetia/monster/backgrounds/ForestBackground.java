/*
 * Lays out a forest scene in the constructor from regions picked by index out of the scene
 * manager's background textures, each sized through scaleDimension. Four corner pieces go on
 * lockLayer, and two overlays for the top corners plus randomly placed bushes and grass go on
 * tileLayer. One Random drives both scatter loops in turn, so the bushes use the first ten draws
 * and the grass the next six. getBackgroundTexture supplies one more region by index.
 */
package com.privetia.monster.backgrounds;

import com.privetia.common.overlay.LockedOverlay;
import com.privetia.monster.activities.SceneManager;

import java.util.Random;

import org.andengine.c.e.e;
import org.andengine.opengl.c.d.b;

/**
 * Background built from corner tiles and randomly scattered decorations
 *
 */
public class ForestBackground extends LockedOverlay {

	public ForestBackground(SceneManager sceneManager, e parent) {
		super(sceneManager, parent);

		//Top left tile
		b top_left_background = sceneManager.getBackgroundTextures().a(2);
		org.andengine.c.g.f background = new org.andengine.c.g.f(0, l(),
                sceneManager.scaleDimension(top_left_background.b()), sceneManager.scaleDimension(top_left_background.c()),
                top_left_background, sceneManager.getVertexBufferObjectManager());
		background.e(0.0f, 1.0f);

		lockLayer.a(background);

		// This piece takes the same spot and e() values as the top-left piece above, but it goes
		// on tileLayer; the top-right pair repeats this.
		b top_left_tile = sceneManager.getBackgroundTextures().a(4);
		org.andengine.c.g.f tile = new org.andengine.c.g.f(0, l(),
                sceneManager.scaleDimension(top_left_tile.b()), sceneManager.scaleDimension(top_left_tile.c()),
                top_left_tile, sceneManager.getVertexBufferObjectManager());
		tile.e(0.0f, 1.0f);
		tileLayer.a(tile);

		//Top right tile
		b top_right_background = sceneManager.getBackgroundTextures().a(3);
		org.andengine.c.g.f background2 = new org.andengine.c.g.f(C_(), l(),
                sceneManager.scaleDimension(top_right_background.b()), sceneManager.scaleDimension(top_right_background.c()),
                top_right_background, sceneManager.getVertexBufferObjectManager());
		background2.e(1.0f, 1.0f);

		lockLayer.a(background2);

		b top_right_tile = sceneManager.getBackgroundTextures().a(5);
		org.andengine.c.g.f tile3 = new org.andengine.c.g.f(C_(), l(),
                sceneManager.scaleDimension(top_right_tile.b()), sceneManager.scaleDimension(top_right_tile.c()),
                top_right_tile, sceneManager.getVertexBufferObjectManager());
		tile3.e(1.0f, 1.0f);
		tileLayer.a(tile3);

		//Bottom left tile
        b bottom_left_background = sceneManager.getBackgroundTextures().a(0);
        org.andengine.c.g.f background3 = new org.andengine.c.g.f(0, 0, sceneManager.scaleDimension(bottom_left_background.b()),
        		sceneManager.scaleDimension(bottom_left_background.c()), bottom_left_background,
        		sceneManager.getVertexBufferObjectManager());
        background3.e(0.0f, 0.0f);

        lockLayer.a(background3);

        //Bottom right tile
        b bottom_right_background = sceneManager.getBackgroundTextures().a(1);
        org.andengine.c.g.f background4 = new org.andengine.c.g.f(C_(), 0,
                sceneManager.scaleDimension(bottom_right_background.b()), sceneManager.scaleDimension(bottom_right_background.c()),
                bottom_right_background, sceneManager.getVertexBufferObjectManager());

        background4.e(1.0f, 0.0f);

        lockLayer.a(background4);

        // The generator is unseeded, so each new ForestBackground scatters its bushes and grass
        // differently.
        Random position = new Random();
		for(int i=0; i<5; i++) {
			// Math.abs of a remainder by 90 gives 0 to 89, and adding 5 keeps each bush between 5
			// and 94 percent of C_() and of l(). For example, a draw of -37 becomes 37 + 5 = 42,
			// so x ends up at 0.42 times C_().
			float x = Math.abs(position.nextInt() % 90) + 5;
			float y = Math.abs(position.nextInt() % 90) + 5;

	        b bush_tile = sceneManager.getBackgroundTextures().a(8);
	        tileLayer.a(new org.andengine.c.g.f( x*C_()/100.0f, y*l()/100.f,
					sceneManager.scaleDimension(bush_tile.b()), sceneManager.scaleDimension(bush_tile.c()),
					bush_tile, sceneManager.getVertexBufferObjectManager()));
		}

		for(int i=0; i<3; i++) {
			// The grass uses a narrower band than the bushes: 0 to 79 plus 10 keeps it between 10
			// and 89 percent, which holds it further from the edges.
			float x = Math.abs(position.nextInt() % 80) + 10;
			float y = Math.abs(position.nextInt() % 80) + 10;

            b grass_tile = sceneManager.getBackgroundTextures().a(6);
	        tileLayer.a(new org.andengine.c.g.f( x*C_()/100.0f, y*l()/100.f,
                            sceneManager.scaleDimension(grass_tile.b()), sceneManager.scaleDimension(grass_tile.c()),
                            grass_tile, sceneManager.getVertexBufferObjectManager()));
		}

	}

	@Override
	public b getBackgroundTexture() {
        return sceneManager.getBackgroundTextures().a(7);
	}

}
