/*
 * Builds a congratulation board with a reward-pack picture at 0.8 of C_() and half of l(), and a
 * green, shadowed CONGRATS! headline. Below it come the fixed line You got and the caller's
 * message, both in one red font without a shadow. All text shares an x of 0.35 of C_() and steps
 * down from 0.65 to 0.5 to 0.37 of l().
 */
package com.privetia.monster.dailyreward;

import com.privetia.common.scene.BoardScene;
import com.privetia.monster.activities.SceneManager;
import com.privetia.scroll.ShadowedText;

import org.andengine.c.h.b_2;

public class RewardScene extends BoardScene {
	/**
	 * Set once in the constructor and shown verbatim on the last line.
	 */
	private String message;

	public RewardScene(SceneManager sceneManager, String message) {
		super(sceneManager);
		c(sceneManager.scaleDimensionByDensity(88));
		d(sceneManager.scaleDimensionByDensity(70));

		this.message = message;
	}

	@Override
	protected void onLevelReady() {
		org.andengine.e.a.c.a_2 greenColor = new org.andengine.e.a.c.a_2(0.0f, 0.75f, 0.23f);
		org.andengine.e.a.c.a_2 redColor = new org.andengine.e.a.c.a_2(0.745f, 0.25f, 0.27f);
		
		org.andengine.opengl.c.d.b monster = sceneManager.getRewardTexturePack().a(2);
		org.andengine.c.g.f monsterSprite = new org.andengine.c.g.f(C_()*0.8f, l()/2, sceneManager.scaleDimension(monster.b()), sceneManager.scaleDimension(monster.c()), monster, sceneManager.getVertexBufferObjectManager());
		a(monsterSprite);

		org.andengine.opengl.a.e headline = org.andengine.opengl.a.b.a(sceneManager.getFontManager(), sceneManager.getTextureManager(), sceneManager.getFontTextureWidth(), sceneManager.getMediumFontTextureHeight(), org.andengine.opengl.c.g.b, sceneManager.getTypeface(), sceneManager.scaleDimensionByDensity(12), greenColor.g());
		headline.d();
		
		// This shadow uses the a_2.j constant, unlike the a_2.k shadows in OptionsScene and
		// ResultScene.
		org.andengine.opengl.a.e headlineShadow = org.andengine.opengl.a.b.a(sceneManager.getFontManager(), sceneManager.getTextureManager(), sceneManager.getFontTextureWidth(), sceneManager.getMediumFontTextureHeight(), org.andengine.opengl.c.g.b, sceneManager.getTypeface(), sceneManager.scaleDimensionByDensity(12), org.andengine.e.a.c.a_2.j);
		headlineShadow.d();

		b_2 headlineText = new ShadowedText(C_()*0.35f, l()*0.65f, headline, headlineShadow, "CONGRATS!", sceneManager.scaleDimensionByDensity(0.3f), sceneManager.getVertexBufferObjectManager());
		a(headlineText);

		org.andengine.opengl.a.e text = org.andengine.opengl.a.b.a(sceneManager.getFontManager(), sceneManager.getTextureManager(), sceneManager.getFontTextureWidth(), sceneManager.getSmallFontTextureHeight(), org.andengine.opengl.c.g.b, sceneManager.getTypeface(), sceneManager.scaleDimensionByDensity(9), redColor.g());
		text.d();
		
		// Both plain b_2 lines share the one red size-9 font, so they differ only in content and
		// y.
		b_2 welcome = new b_2(C_()*0.35f, l()*0.5f, text, "You got", sceneManager.getVertexBufferObjectManager());
		a(welcome);
		
		b_2 messageText = new b_2(C_()*0.35f, l()*0.37f, text, this.message, sceneManager.getVertexBufferObjectManager());
		a(messageText);
	}
}
