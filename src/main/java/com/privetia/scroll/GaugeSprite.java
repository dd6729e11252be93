/*
 * Builds a sprite from two of the manager's button textures, indices 3 and 2, sized through
 * manager.scaleDimension. It adds a child sprite placed at half its C_() and l() values. The child
 * is an org.andengine.c.g.h when the passed region is an org.andengine.opengl.c.d.f, and an
 * org.andengine.c.g.f otherwise. The override of a(int) passes the index on to an h child.
 */
package com.privetia.scroll;

import com.privetia.monster.activities.SceneManager;

public class GaugeSprite extends org.andengine.c.g.g {
	
	private org.andengine.c.g.f stateSprite;
	
	public GaugeSprite(SceneManager manager, float x, float y, org.andengine.opengl.c.d.b gauge, org.andengine.opengl.c.d.b indicator, org.andengine.opengl.d.e vbo) {
		// Combines gauge and indicator into one org.andengine.opengl.c.d.f the same way
		// createRegion does.
		this(manager, x, y, new org.andengine.opengl.c.d.f(gauge.a(), new org.andengine.opengl.c.d.b[] { gauge, indicator }), vbo);
	}
	
	public GaugeSprite(SceneManager manager, float x, float y, org.andengine.opengl.c.d.b region, org.andengine.opengl.d.e vbo) {
		super(x, y, createRegion(manager), vbo);

		c(manager.scaleDimension(this.p().b()));
		d(manager.scaleDimension(this.p().c()));
		
        if (region instanceof org.andengine.opengl.c.d.f) {
        	this.stateSprite = new org.andengine.c.g.h(C_() / 2, l() / 2, manager.scaleDimension(region.b()), manager.scaleDimension(region.c()), (org.andengine.opengl.c.d.c) region, vbo);
        } else {
        	this.stateSprite = new org.andengine.c.g.f(C_() / 2, l() / 2, manager.scaleDimension(region.b()), manager.scaleDimension(region.c()), region, vbo);
        }
        
        this.a(stateSprite);
	}
	
	// Background frames: gauge and indicator
	protected static org.andengine.opengl.c.d.c createRegion(SceneManager manager) {
        org.andengine.opengl.c.d.b gauge = manager.getButtonTextures().a(3);
        org.andengine.e.i.d indicator = manager.getButtonTextures().a(2);
        org.andengine.opengl.c.d.b sprites[] = { gauge, indicator };
        
		return new org.andengine.opengl.c.d.f(gauge.a(), sprites);
	}

    @Override
    public void a(int index) {
    	super.a(index);
    	
    	if (this.stateSprite instanceof org.andengine.c.g.h) {
    		org.andengine.c.g.h stateSpriteA = (org.andengine.c.g.h) stateSprite;
        	// Only values that differ from w() are passed on, and an index at or past x() becomes
        	// 0. With x() returning 2, index 1 stays 1 and index 3 becomes 0.
        	if (index != stateSpriteA.w()) {
        		if (index >= stateSpriteA.x()) {
        			stateSpriteA.b(0);
        		} else {
        			stateSpriteA.b(index);
        		}
        	}
    	}
    }
}
