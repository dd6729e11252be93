/*
 * Built like GaugeSprite, except the base region joins button textures 1 and 2. It is sized
 * through manager.scaleDimension and gets a centred child: an org.andengine.c.g.h for an
 * org.andengine.opengl.c.d.f region, an org.andengine.c.g.f otherwise.
 */
package com.privetia.scroll;

import com.privetia.monster.activities.SceneManager;

public class IndicatorSprite extends org.andengine.c.g.g {
	
	private org.andengine.c.g.f stateSprite;
	
	public IndicatorSprite(SceneManager manager, float x, float y, org.andengine.opengl.c.d.b region, org.andengine.opengl.d.e vbo) {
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
        org.andengine.opengl.c.d.b gauge = manager.getButtonTextures().a(1);
        org.andengine.e.i.d indicator = manager.getButtonTextures().a(2);
        org.andengine.opengl.c.d.b sprites[] = { gauge, indicator };
        
		return new org.andengine.opengl.c.d.f(gauge.a(), sprites);
	}

    @Override
    public void a(int index) {
    	super.a(index);
    	
    	if (this.stateSprite instanceof org.andengine.c.g.h) {
    		org.andengine.c.g.h stateSpriteA = (org.andengine.c.g.h) stateSprite;
        	// Values equal to w() are skipped and values at or past x() are sent as 0, so with x()
        	// of 3, index 4 maps to 0 and index 2 stays 2.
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
