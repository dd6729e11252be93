/*
 * Scatters ten copies of one snow region across tileLayer at random spots, with no corner pieces;
 * getBackgroundTexture returns a separate region by index.
 */
package com.privetia.monster.backgrounds;

import com.privetia.common.overlay.LockedOverlay;
import com.privetia.monster.activities.SceneManager;

import java.util.Random;

import org.andengine.c.e.e;
import org.andengine.opengl.c.d.b;

public class SnowBackground extends LockedOverlay {

	public SnowBackground(SceneManager sceneManager, e parent) {
		super(sceneManager, parent);

    	Random position = new Random();
		for(int i=0; i<10; i++) {
            // Both coordinates run from 5 to 94 percent of C_() and l(), because the remainder by
            // 90 is made non-negative and then shifted by 5.
            float x = Math.abs(position.nextInt() % 90) + 5;
			float y = Math.abs(position.nextInt() % 90) + 5;

            b snow_tile = sceneManager.getBackgroundTextures().a(23);
            org.andengine.c.g.f snow = new org.andengine.c.g.f( x*C_()/100.0f, y*l()/100.f,
					sceneManager.scaleDimension(snow_tile.b()), sceneManager.scaleDimension(snow_tile.c()),
					snow_tile, sceneManager.getVertexBufferObjectManager());
            // Vary some of the decorations depending on their horizontal position
            if(x % 2.0f == 0.0f) {
                // Even x takes 0.5f, and odd multiples of 3 reach the next branch and take 0.2f.
                // For example, x = 12 gives 0.5f, x = 9 gives 0.2f, and x = 7 gets no l() call.
                snow.l(0.5f);
            } else if(x % 3.0f == 0.0f) {
                snow.l(0.2f);
            }

            tileLayer.a(snow);
		}
	}

	@Override
	public b getBackgroundTexture() {
        return sceneManager.getBackgroundTextures().a(24);
	}

}
