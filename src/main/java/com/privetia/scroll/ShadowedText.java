/*
 * Extends b_2 with a second b_2 built from the shadow font at (-shadowOffset, shadowOffset) and
 * passed to a(...). Every a(CharSequence) call is repeated on that shadow.
 */
package com.privetia.scroll;

import org.andengine.c.h.b_2;

public class ShadowedText extends b_2 {
	
	private b_2 shadow;
	
    public ShadowedText(float x, float y, org.andengine.opengl.a.e shadowFont, org.andengine.opengl.a.e font, CharSequence text, float shadowOffset, org.andengine.opengl.d.e pVertexBufferObjectManager) {
    	// Uses a new org.andengine.c.h.c as the config for both texts.
    	this(x, y, shadowFont, font, text, shadowOffset, new org.andengine.c.h.c(), pVertexBufferObjectManager);
    }
    
	public ShadowedText(float x, float y, org.andengine.opengl.a.e shadowFont, org.andengine.opengl.a.e font, CharSequence text, float shadowOffset, org.andengine.c.h.c config, org.andengine.opengl.d.e pVertexBufferObjectManager) {
		super(x, y, font, text, config, pVertexBufferObjectManager);
		
		a_(0.7f);
		
		shadow = new b_2(-shadowOffset, shadowOffset, shadowFont, text, config, pVertexBufferObjectManager);
		shadow.e(0, 0);
		a(shadow);
	}

    @Override
    public void y_() {
        super.y_();
    }
	
	@Override
	public void a(CharSequence text) throws org.andengine.c.h.a.a_2 {
		super.a(text);
		
		// shadow stays null until the constructor assigns it, so a call made before then skips it.
		if (shadow != null) {
			shadow.a(text);
		}
	}
}
