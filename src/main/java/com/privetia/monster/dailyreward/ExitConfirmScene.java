/*
 * Shows a narrow bar asking whether to leave, with a close button at one quarter of the width and
 * a confirm button at three quarters. onLevelReady builds both buttons, two fonts and the shadowed
 * prompt. Close hands control to sceneManager.onBackPressed, while confirm calls goBack.
 * createBackButton is overridden to add only a listener-less sprite at the left edge.
 */
package com.privetia.monster.dailyreward;

import com.privetia.common.scene.BoardScene;
import com.privetia.monster.activities.SceneManager;
import com.privetia.scroll.ShadowedText;

public class ExitConfirmScene extends BoardScene {

	protected org.andengine.c.g.d closeButton = null;
	protected org.andengine.c.g.d confirmButton = null;
	
	public ExitConfirmScene(SceneManager sm) {
		super(sm, true);
		// Width 105 and height 16 in density units before scaling.
		c(sm.scaleDimensionByDensity(105));
		d(sm.scaleDimensionByDensity(16));
	}

	@Override
	public void onLevelReady() {
        org.andengine.opengl.c.d.b texture;
        
        texture = sceneManager.getButtonTextures().a(5);
        org.andengine.e.i.d closePressedBackground = sceneManager.getButtonTextures().a(6);
    	// Button texture 6 fills both of the later texture arguments.
    	closeButton = new org.andengine.c.g.d(C_()/4, 0, texture, closePressedBackground, closePressedBackground, sceneManager.ad());
    	closeButton.c(sceneManager.scaleDimension(texture.b()));
    	closeButton.d(sceneManager.scaleDimension(texture.c()));
        closeButton.a(new org.andengine.c.g.d.a_2() {
			
			@Override
			public void a(org.andengine.c.g.d pButton, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				// Close defers to the scene manager's back handling rather than this scene's
				// goBack.
				sceneManager.onBackPressed();				
			}
		});
    	a(closeButton);
    	a((org.andengine.c.e.d) closeButton);
        
        texture = sceneManager.getButtonTextures().a(7);
        org.andengine.e.i.d confirmPressedBackground = sceneManager.getButtonTextures().a(8);
    	confirmButton = new org.andengine.c.g.d(C_()/4*3, 0, texture, confirmPressedBackground, confirmPressedBackground, sceneManager.ad());
    	confirmButton.c(sceneManager.scaleDimension(texture.b()));
    	confirmButton.d(sceneManager.scaleDimension(texture.c()));
        confirmButton.a(new org.andengine.c.g.d.a_2() {
			
			@Override
			public void a(org.andengine.c.g.d pButton, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				// Confirm leaves through goBack.
				goBack();
			}
		});	
    	
    	a(confirmButton);
    	a((org.andengine.c.e.d) confirmButton);

        // Both fonts use the large typeface at size 6; one is colour B and the other colour k,
        // passed to ShadowedText as text and shadow with a 0.5 offset.
        org.andengine.opengl.a.e font = 
    		org.andengine.opengl.a.b.a(this.sceneManager.af(), 
				this.sceneManager.ae(), 
				this.sceneManager.getTileSize(), 
				this.sceneManager.getFontTextureHeight(), 
				org.andengine.opengl.c.g.b, 
				this.sceneManager.getLargeFont(),
				sceneManager.scaleDimensionByDensity(6), 
				org.andengine.e.a.c.a_2.B );
        font.d();
	        
        org.andengine.opengl.a.e fontBlack = 
    		org.andengine.opengl.a.b.a(this.sceneManager.af(), 
    				this.sceneManager.ae(), 
    				this.sceneManager.getTileSize(), 
    				this.sceneManager.getFontTextureHeight(), 
    				org.andengine.opengl.c.g.b, 
    				this.sceneManager.getLargeFont(),
    				sceneManager.scaleDimensionByDensity(6), 
    				org.andengine.e.a.c.a_2.k );
        
        fontBlack.d();
        
        // The prompt is shifted 3 units right and 2 units up from the bar's centre.
        a(new ShadowedText(
        		C_()/2 + sceneManager.scaleDimensionByDensity(3), 
        		l()/2 + sceneManager.scaleDimensionByDensity(2), 
        		font, 
        		fontBlack, "ARE YOU SURE YOU WANT TO LEAVE?", 
        		sceneManager.scaleDimensionByDensity(0.5f), 
        		sceneManager.ad()));
	}

	@Override
    protected void createBackButton()
    {
        // Only a plain sprite from texture 42 at the left edge, half height, with no touch
        // handling.
        org.andengine.opengl.c.d.b texture = sceneManager.getSpriteTextures().a(42);
        a(new org.andengine.c.g.f(
            0, 
            l()/2, 
            sceneManager.scaleDimension(texture.b()),
            sceneManager.scaleDimension(texture.c()), 
            texture, 
            sceneManager.ad()));
    }

}
