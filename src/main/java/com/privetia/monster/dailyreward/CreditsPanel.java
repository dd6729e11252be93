/*
 * Builds a fixed credits board: a BoardScene whose constructor sets its size values from
 * density-scaled constants and whose onLevelReady hook creates two font pairs and lays out every
 * text line. The lines form a left column, a right column and a footer. Most y positions chain off
 * the B_() of the line above, so moving or removing one line shifts every line chained below it.
 * The only runtime data read is the app's version name from the PackageManager.
 */
package com.privetia.monster.dailyreward;

import android.content.pm.PackageManager;

import com.privetia.common.scene.BoardScene;
import com.privetia.monster.MyApp;
import com.privetia.monster.activities.SceneManager;
import com.privetia.scroll.ShadowedText;

import org.andengine.c.h.b_2;

public class CreditsPanel extends BoardScene {

	/**
	 * The scene manager goes to BoardScene first; the 90 and 75 passed to c and d go through
	 * scaleDimensionByDensity, the same unit every offset in onLevelReady uses.
	 */
	public CreditsPanel(SceneManager sceneManager) {
		super(sceneManager);
		
        this.c(sceneManager.scaleDimensionByDensity(90));
        this.d(sceneManager.scaleDimensionByDensity(75));       
	}
	
	@Override
	protected void onLevelReady() {

		// The cast requires getApplication() to return a MyApp; app is used only for the version
		// lookup near the end.
		MyApp app = (MyApp) sceneManager.getApplication();
		
        // redColor feeds only mainfnt and smallfnt, while mainfnt2 and smallfnt2 use a_2.k instead.
        final org.andengine.e.a.c.a_2 redColor = new org.andengine.e.a.c.a_2(0.745f, 0.15f, 0.27f);
        // Each pair of fonts is built the same way except for the last argument, and every
        // ShadowedText below takes the red one first and the a_2.k one second. The title pair uses
        // the title typeface at 12 units with the large texture size, and the 4-unit small pair
        // uses the text typeface with the small texture size. d() is called on each font before
        // any text uses it.
        org.andengine.opengl.a.e mainfnt = org.andengine.opengl.a.b.a(sceneManager.getFontManager(), sceneManager.getTextureManager(), sceneManager.getFontTextureWidth(), sceneManager.getLargeFontTextureSize(), org.andengine.opengl.c.g.b, sceneManager.getTitleTypeface(), sceneManager.scaleDimensionByDensity(12), redColor.g());
        mainfnt.d();
        org.andengine.opengl.a.e mainfnt2 = org.andengine.opengl.a.b.a(sceneManager.getFontManager(), sceneManager.getTextureManager(), sceneManager.getFontTextureWidth(), sceneManager.getLargeFontTextureSize(), org.andengine.opengl.c.g.b, sceneManager.getTitleTypeface(), sceneManager.scaleDimensionByDensity(12), org.andengine.e.a.c.a_2.k);
        mainfnt2.d();
        org.andengine.opengl.a.e smallfnt = org.andengine.opengl.a.b.a(sceneManager.getFontManager(), sceneManager.getTextureManager(), sceneManager.getFontTextureWidth(), sceneManager.getSmallFontTextureSize(), org.andengine.opengl.c.g.b, sceneManager.getTextTypeface(), sceneManager.scaleDimensionByDensity(4), redColor.g());
        smallfnt.d();
        org.andengine.opengl.a.e smallfnt2 = org.andengine.opengl.a.b.a(sceneManager.getFontManager(), sceneManager.getTextureManager(), sceneManager.getFontTextureWidth(), sceneManager.getSmallFontTextureSize(), org.andengine.opengl.c.g.b, sceneManager.getTextTypeface(), sceneManager.scaleDimensionByDensity(4), org.andengine.e.a.c.a_2.k);
        smallfnt2.d();
        
        // The title is centred on C_()/2f, 10 units below l(), and its seventh argument is 0.5
        // units against 0.15 for every smaller line; unlike the column lines it gets no g(0) call.
        b_2 title = new ShadowedText(C_()/2f, l() - sceneManager.scaleDimensionByDensity(10), mainfnt, mainfnt2, "BRIGHTFORGE", sceneManager.scaleDimensionByDensity(0.5f), sceneManager.getVertexBufferObjectManager());
        a(title);
        
        // In the left column each heading starts at x 6 units and each name copies the heading's
        // x_(), while each y is the previous line's B_() minus 5 units. This heading and the right
        // column's first heading both sit 9 units below the title's B_(), so the two columns start
        // level.
        ShadowedText text1 = new ShadowedText(sceneManager.scaleDimensionByDensity(6), title.B_() - sceneManager.scaleDimensionByDensity(9), smallfnt, smallfnt2, "Game designers:", sceneManager.scaleDimensionByDensity(0.15f), sceneManager.getVertexBufferObjectManager());
        text1.g(0);
        a(text1);

        ShadowedText text2 = new ShadowedText(text1.x_(), text1.B_() - sceneManager.scaleDimensionByDensity(5), smallfnt, smallfnt2, " * Jordan Vale", sceneManager.scaleDimensionByDensity(0.15f), sceneManager.getVertexBufferObjectManager());
        text2.g(0);
        a(text2);
 
        ShadowedText text3 = new ShadowedText(text1.x_(), text2.B_() - sceneManager.scaleDimensionByDensity(5), smallfnt, smallfnt2, " * Casey Brook", sceneManager.scaleDimensionByDensity(0.15f), sceneManager.getVertexBufferObjectManager());
        text3.g(0);
        a(text3);
       
        ShadowedText text4 = new ShadowedText(text1.x_(), text3.B_() - sceneManager.scaleDimensionByDensity(5), smallfnt, smallfnt2, " * Riley Stone", sceneManager.scaleDimensionByDensity(0.15f), sceneManager.getVertexBufferObjectManager());
        text4.g(0);
        a(text4);

        // This gap is 6 units, one more than between names, which sets the second group apart from
        // the first.
        ShadowedText text5 = new ShadowedText(sceneManager.scaleDimensionByDensity(6), text4.B_() - sceneManager.scaleDimensionByDensity(6), smallfnt, smallfnt2, "Art & Design:", sceneManager.scaleDimensionByDensity(0.15f), sceneManager.getVertexBufferObjectManager());
        text5.g(0);
        a(text5);
        
        ShadowedText text6 = new ShadowedText(text5.x_(), text5.B_() - sceneManager.scaleDimensionByDensity(5), smallfnt, smallfnt2, " * Morgan Hale", sceneManager.scaleDimensionByDensity(0.15f), sceneManager.getVertexBufferObjectManager());
        text6.g(0);
        a(text6);
        
        ShadowedText text7 = new ShadowedText(text5.x_(), text6.B_() - sceneManager.scaleDimensionByDensity(5), smallfnt, smallfnt2, " * Taylor Reed", sceneManager.scaleDimensionByDensity(0.15f), sceneManager.getVertexBufferObjectManager());
        text7.g(0);
        a(text7);

        
        // The right column starts 3 units right of C_()/2f; its later headings sit 7 units below
        // the name above, and its names 5 units below their heading.
        ShadowedText text8 = new ShadowedText(C_()/2f+sceneManager.scaleDimensionByDensity(3), title.B_() - sceneManager.scaleDimensionByDensity(9), smallfnt, smallfnt2, "Lead developer:", sceneManager.scaleDimensionByDensity(0.15f), sceneManager.getVertexBufferObjectManager());
        text8.g(0);
        a(text8);

        ShadowedText text9 = new ShadowedText(text8.x_(), text8.B_() - sceneManager.scaleDimensionByDensity(5), smallfnt, smallfnt2, " * Jamie Frost", sceneManager.scaleDimensionByDensity(0.15f), sceneManager.getVertexBufferObjectManager());
        text9.g(0);
        a(text9);

        ShadowedText text10 = new ShadowedText(C_()/2f+sceneManager.scaleDimensionByDensity(3), text9.B_() - sceneManager.scaleDimensionByDensity(7), smallfnt, smallfnt2, "Music & SFX:", sceneManager.scaleDimensionByDensity(0.15f), sceneManager.getVertexBufferObjectManager());
        text10.g(0);
        a(text10);

        ShadowedText text11 = new ShadowedText(text10.x_(), text10.B_() - sceneManager.scaleDimensionByDensity(5), smallfnt, smallfnt2, " * Avery Lane", sceneManager.scaleDimensionByDensity(0.15f), sceneManager.getVertexBufferObjectManager());
        text11.g(0);
        a(text11);

        ShadowedText text12 = new ShadowedText(C_()/2f+sceneManager.scaleDimensionByDensity(3), text11.B_() - sceneManager.scaleDimensionByDensity(7), smallfnt, smallfnt2, "QA:", sceneManager.scaleDimensionByDensity(0.15f), sceneManager.getVertexBufferObjectManager());
        text12.g(0);
        a(text12);

        ShadowedText text13 = new ShadowedText(text12.x_(), text12.B_() - sceneManager.scaleDimensionByDensity(5), smallfnt, smallfnt2, " * Quinn Marsh", sceneManager.scaleDimensionByDensity(0.15f), sceneManager.getVertexBufferObjectManager());
        text13.g(0);
        a(text13);

        // This line is placed at fixed coordinates (22, 19 units) rather than chained, so it does
        // not move when column lines change; only the line after it chains off its B_().
        ShadowedText text14 = new ShadowedText(sceneManager.scaleDimensionByDensity(22), sceneManager.scaleDimensionByDensity(19), smallfnt, smallfnt2, "Special thanks: Slim Joe, Unibrow Chong", sceneManager.scaleDimensionByDensity(0.15f), sceneManager.getVertexBufferObjectManager());
        text14.g(0);
        a(text14);
        ShadowedText text15 = new ShadowedText(sceneManager.scaleDimensionByDensity(21), text14.B_() - sceneManager.scaleDimensionByDensity(5), smallfnt, smallfnt2, "Tripod Billy, Handy Gemini, Tricorn Chuck", sceneManager.scaleDimensionByDensity(0.15f), sceneManager.getVertexBufferObjectManager());
        text15.g(0);
        a(text15);
        
		// The value stays "1" when the lookup throws NameNotFoundException, because the empty
		// catch leaves the default in place; flags 0 requests no optional package fields.
		String versName = "1";
        try {
		    versName = app.getPackageManager().
		            getPackageInfo(app.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
        
        // The version and the closing line are centred at fixed heights of 9 and 5 units, below
        // the thanks lines, and like the title they get no g(0) call.
        a(new ShadowedText(C_()/2f, sceneManager.scaleDimensionByDensity(9), smallfnt, smallfnt2, "v "+versName, sceneManager.scaleDimensionByDensity(0.15f), sceneManager.getVertexBufferObjectManager()));
        a(new ShadowedText(C_()/2f, sceneManager.scaleDimensionByDensity(5), smallfnt, smallfnt2, "Copyright 2014 © Brightforge", sceneManager.scaleDimensionByDensity(0.15f), sceneManager.getVertexBufferObjectManager()));

		
	}
}
