/*
 * Builds an options board with a red OPTIONS headline and four labeled rows: sound, music and
 * tutorial toggles plus a Facebook button. Each toggle's tap listener flips the matching flag on
 * the shared MyApp, saves preferences, passes the new state back to the toggle as 0 for on and 1
 * for off, and logs a FlurryAgent event. The Facebook button calls logoutFacebook directly, or
 * loginFacebook with a callback, and both paths re-read isFacebookLoggedIn before updating the
 * button and its icon. Rows are chained: each label's y comes from the previous label's B_(), so
 * moving one row shifts every row below it.
 */
package com.privetia.monster.dailyreward;

import com.flurry.android.FlurryAgent;
import com.privetia.common.scene.BoardScene;
import com.privetia.monster.MyApp;
import com.privetia.monster.activities.SceneManager;
import com.privetia.scroll.GaugeSprite;
import com.privetia.scroll.ShadowedText;

import org.andengine.c.h.b_2;

public class OptionsScene extends BoardScene {
	/**
	 * The controls are kept in fields so the anonymous tap listeners can update the same instances
	 * they are attached to.
	 */
	private org.andengine.c.g.g musicToggle;
	private org.andengine.c.g.g soundToggle;
	private org.andengine.c.g.g facebookButton;
	private org.andengine.c.g.g tutorialToggle;

	public OptionsScene(SceneManager sceneManager) {
		super(sceneManager);
		c(sceneManager.scaleDimensionByDensity(100));
		d(sceneManager.scaleDimensionByDensity(70));
	}

	@Override
	protected void onLevelReady() {
		// Declared final because all four anonymous listeners capture it; they read and write
		// flags on this one MyApp instance.
		final MyApp app = (MyApp)sceneManager.getApplication();
		org.andengine.e.a.c.a_2 redColor = new org.andengine.e.a.c.a_2(0.745f, 0.25f, 0.27f);
		
		// Each text style needs two fonts of the same size, one in the given color and one in the
		// a_2.k constant for the shadow, and ShadowedText takes both. The headline pair uses size
		// 12, and the subtitle pair below uses size 7 and is shared by every row.
		org.andengine.opengl.a.e headline = org.andengine.opengl.a.b.a(sceneManager.getFontManager(), sceneManager.getTextureManager(), sceneManager.getFontTextureWidth(), sceneManager.getMediumFontTextureHeight(), org.andengine.opengl.c.g.b, sceneManager.getTypeface(), sceneManager.scaleDimensionByDensity(12), redColor.g());
		headline.d();
		org.andengine.opengl.a.e headlineShadow = org.andengine.opengl.a.b.a(sceneManager.getFontManager(), sceneManager.getTextureManager(), sceneManager.getFontTextureWidth(), sceneManager.getMediumFontTextureHeight(), org.andengine.opengl.c.g.b, sceneManager.getTypeface(), sceneManager.scaleDimensionByDensity(12), org.andengine.e.a.c.a_2.k);
		headlineShadow.d();

		org.andengine.opengl.a.e subtitle = org.andengine.opengl.a.b.a(sceneManager.getFontManager(), sceneManager.getTextureManager(), sceneManager.getFontTextureWidth(), sceneManager.getSmallFontTextureHeight(), org.andengine.opengl.c.g.b, sceneManager.getTypeface(), sceneManager.scaleDimensionByDensity(7), redColor.g());
		subtitle.d();
		org.andengine.opengl.a.e subtitleShadow = org.andengine.opengl.a.b.a(sceneManager.getFontManager(), sceneManager.getTextureManager(), sceneManager.getFontTextureWidth(), sceneManager.getSmallFontTextureHeight(), org.andengine.opengl.c.g.b, sceneManager.getTypeface(), sceneManager.scaleDimensionByDensity(7), org.andengine.e.a.c.a_2.k);
		subtitleShadow.d();
	
		b_2 headlineText = new ShadowedText(C_()/2, l() - sceneManager.scaleDimensionByDensity(10), headline, headlineShadow, "OPTIONS", sceneManager.scaleDimensionByDensity(0.5f), sceneManager.getVertexBufferObjectManager());
		a(headlineText);
		
		// The first row sits 13 scaled units below the headline's B_(). Later rows sit 12 below
		// the previous label, and every label uses the same x of C_()/2 plus 5.
		b_2 soundText = new ShadowedText(C_()/2 + sceneManager.scaleDimensionByDensity(5), headlineText.B_() - sceneManager.scaleDimensionByDensity(13), subtitle, subtitleShadow, "SOUND", sceneManager.scaleDimensionByDensity(0.3f), sceneManager.getVertexBufferObjectManager());
		soundText.g(1);
		a(soundText);
		
		org.andengine.e.i.d soundTextureOn = sceneManager.getButtonTextures().a(29);
		org.andengine.e.i.d soundTextureOff = sceneManager.getButtonTextures().a(28);
		soundToggle = new GaugeSprite(sceneManager, soundText.x_() + sceneManager.scaleDimensionByDensity(5), soundText.B_(), soundTextureOn, soundTextureOff, sceneManager.getVertexBufferObjectManager());
		soundToggle.a(new org.andengine.c.g.c.a_2() {
			@Override
			public void a(org.andengine.c.g.c pTappedSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The order is flip, then save, then refresh. The index is computed after the
				// flip, so turning sound off (isSoundOn now false) passes 1 and turning it on
				// passes 0. The logged event name is also read after the flip, so it names the new
				// state.
				app.setSoundOn(!app.isSoundOn());
				app.savePreferences();
				soundToggle.a(!app.isSoundOn() ? 1 : 0);
				
				FlurryAgent.logEvent(app.isSoundOn() ? "sound_on" : "sound_off");
			}
		});
		soundToggle.g(0);
		// The starting index comes from the stored preference, using the same mapping as the
		// listener: 0 when sound is on, 1 when it is off.
		soundToggle.a(app.isSoundOn() ? 0 : 1);
		a(soundToggle);
		a((org.andengine.c.e.d) soundToggle);

		b_2 musicText = new ShadowedText(C_()/2 + sceneManager.scaleDimensionByDensity(5), soundText.B_() - sceneManager.scaleDimensionByDensity(12), subtitle, subtitleShadow, "MUSIC", sceneManager.scaleDimensionByDensity(0.3f), sceneManager.getVertexBufferObjectManager());
		musicText.g(1);
		a(musicText);

		org.andengine.e.i.d musicTextureOn = sceneManager.getButtonTextures().a(19);
		org.andengine.e.i.d musicTextureOff = sceneManager.getButtonTextures().a(18);
		musicToggle = new GaugeSprite(sceneManager, musicText.x_() + sceneManager.scaleDimensionByDensity(5), musicText.B_(), musicTextureOn, musicTextureOff, sceneManager.getVertexBufferObjectManager());
		musicToggle.a(new org.andengine.c.g.c.a_2() {
			@Override
			public void a(org.andengine.c.g.c pTappedSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				app.setMusicOn(!app.isMusicOn());
				app.savePreferences();
				musicToggle.a(!app.isMusicOn() ? 1 : 0);
				
				FlurryAgent.logEvent(app.isMusicOn() ? "music_on" : "music_off");
			}
		});
		musicToggle.g(0);
		musicToggle.a(app.isMusicOn() ? 0 : 1);
		a(musicToggle);
		a((org.andengine.c.e.d) musicToggle);

		b_2 tutorialText = new ShadowedText(C_()/2 + sceneManager.scaleDimensionByDensity(5), musicText.B_() - sceneManager.scaleDimensionByDensity(12), subtitle, subtitleShadow, "TUTORIAL", sceneManager.scaleDimensionByDensity(0.3f), sceneManager.getVertexBufferObjectManager());
		tutorialText.g(1);
		a(tutorialText);

		org.andengine.e.i.d tutorialTextureOn = sceneManager.getButtonTextures().a(13);
		org.andengine.e.i.d tutorialTextureOff = sceneManager.getButtonTextures().a(12);
		tutorialToggle = new GaugeSprite(sceneManager, tutorialText.x_() + sceneManager.scaleDimensionByDensity(5), tutorialText.B_(), tutorialTextureOn, tutorialTextureOff, sceneManager.getVertexBufferObjectManager());
		tutorialToggle.a(new org.andengine.c.g.c.a_2() {
			@Override
			public void a(org.andengine.c.g.c pTappedSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				app.setTutorialOn(!app.isTutorialOn());
				app.savePreferences();
				tutorialToggle.a(!app.isTutorialOn() ? 1 : 0);
				
				FlurryAgent.logEvent(app.isTutorialOn() ? "tutorial_on" : "tutorial_off");
			}
		});
		tutorialToggle.g(0);
		tutorialToggle.a(app.isTutorialOn() ? 0 : 1);
		a(tutorialToggle);
		a((org.andengine.c.e.d) tutorialToggle);

		b_2 facebookText = new ShadowedText(C_()/2 + sceneManager.scaleDimensionByDensity(5), tutorialText.B_() - sceneManager.scaleDimensionByDensity(12), subtitle, subtitleShadow, "FACEBOOK", sceneManager.scaleDimensionByDensity(0.3f), sceneManager.getVertexBufferObjectManager());
		facebookText.g(1);
		a(facebookText);
	
		// Unlike the toggles, this control is built directly as org.andengine.c.g.g, with one up
		// texture and the down texture passed twice. It is then sized from the up texture's b()
		// and c() through scaleDimension rather than scaleDimensionByDensity.
		org.andengine.opengl.c.d.b facebookTextureUp = sceneManager.getButtonTextures().a(3);
		org.andengine.e.i.d facebookTextureDown = sceneManager.getButtonTextures().a(2);
		facebookButton = new org.andengine.c.g.g(facebookText.x_() + sceneManager.scaleDimensionByDensity(5), facebookText.B_(), facebookTextureUp, facebookTextureDown, facebookTextureDown, sceneManager.getVertexBufferObjectManager());
		facebookButton.c(sceneManager.scaleDimension(facebookTextureUp.b()));
		facebookButton.d(sceneManager.scaleDimension(facebookTextureUp.c()));
		
		org.andengine.opengl.c.d.b loggedInTexture = sceneManager.getButtonTextures().a(11);
		org.andengine.e.i.d loggedOutTexture = sceneManager.getButtonTextures().a(10);
		// The icon is final so the listener and the login callback can update it. Its texture
		// array lists loggedInTexture first, matching the index 0 passed while logged in. It is
		// placed at half the button's C_() and l() and attached to the button at the end of this
		// method.
		final org.andengine.c.g.h facebookIcon = new org.andengine.c.g.h(facebookButton.C_()/2, facebookButton.l()/2, new org.andengine.opengl.c.d.f(loggedInTexture.a(), new org.andengine.opengl.c.d.b[] { loggedInTexture, loggedOutTexture }), sceneManager.getVertexBufferObjectManager());
		
		facebookButton.a(new org.andengine.c.g.c.a_2() {
			@Override
			public void a(org.andengine.c.g.c pTappedSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(app.isFacebookLoggedIn()) {
					FlurryAgent.logEvent("facebook_logout");
					sceneManager.logoutFacebook();
					facebookButton.a(app.isFacebookLoggedIn() ? 0 : 1);
					facebookIcon.b(app.isFacebookLoggedIn() ? 0 : 1);
				} else {
					FlurryAgent.logEvent("facebook_in");
					// The login path refreshes only from the callback, again by re-reading
					// isFacebookLoggedIn, so the display shows whatever state the login leaves.
					// Until the Runnable runs, the display stays unchanged.
					sceneManager.loginFacebook(new Runnable() {
						@Override
						public void run() {
							facebookButton.a(app.isFacebookLoggedIn() ? 0 : 1);
							facebookIcon.b(app.isFacebookLoggedIn() ? 0 : 1);
						}
					});
				}
			}
		});

		facebookButton.g(0);
		// The button and icon start from the current login state: logged in gives 0 to both,
		// logged out gives 1.
		facebookButton.a(app.isFacebookLoggedIn() ? 0 : 1);
		facebookIcon.b(app.isFacebookLoggedIn() ? 0 : 1);
		a(facebookButton);
		a((org.andengine.c.e.d) facebookButton);

		facebookButton.a(facebookIcon);
	}
}
