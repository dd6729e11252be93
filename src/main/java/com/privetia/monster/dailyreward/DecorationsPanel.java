/*
 * Shows one world's decoration list: a title, an unlocked-count readout, a trophy pair and a
 * scrollable list built from a map the caller passes in. The constructor only stores the world
 * index and the map, and onLevelReady reads both. It builds up to 40 keyed rows into
 * scrollContents before handing that node to a ScrollController subclass. That subclass supplies
 * its header and thumb through createHeader and createThumb, each a container whose c and d
 * overrides pass new values down to its three child pieces.
 */
package com.privetia.monster.dailyreward;

import android.util.Pair;

import com.privetia.common.scene.BoardScene;
import com.privetia.monster.MyApp;
import com.privetia.monster.activities.SceneManager;
import com.privetia.scroll.AchievementDatabase;
import com.privetia.scroll.ScrollController;
import com.privetia.scroll.ShadowedText;

import java.util.HashMap;

import org.andengine.c.b_2;

public class DecorationsPanel extends BoardScene {

	private ScrollController scrollPanel;
	private b_2 scrollContents;
	private MyApp app;
	private int worldIndex;
	/**
	 * Keys take the form world_row_slot, for example "2_7_1". The Pair's first value is the row
	 * text and its second value is the flag that picks locked or unlocked styling; a key absent
	 * from the map makes that row's get return null.
	 */
	private HashMap<String, Pair<String, Boolean>> decorations;

	public DecorationsPanel(SceneManager sceneManager, int worldIndex, HashMap<String, Pair<String, Boolean>> decorations) {
		super(sceneManager);
		app = (MyApp) sceneManager.getApplication();
		this.worldIndex = worldIndex;
		this.decorations = decorations;
		
        this.c(sceneManager.scaleDimensionByDensity(95));
        this.d(sceneManager.scaleDimensionByDensity(75));       
	}
	
	@Override
	protected void onLevelReady()  {
        // The fonts follow the other panels' scheme, with a green 10.5-unit title pair and a red
        // 6-unit text pair. The small fonts use getSmallFontTextureSize for both texture
        // arguments, while the title fonts pair getFontTextureWidth with the large size.
        final org.andengine.e.a.c.a_2 greenColor = new org.andengine.e.a.c.a_2(0f, 0.75f, 0.23f);
        final org.andengine.e.a.c.a_2 redColor = new org.andengine.e.a.c.a_2(0.745f, 0.25f, 0.27f);
        org.andengine.opengl.a.e mainfnt = org.andengine.opengl.a.b.a(sceneManager.getFontManager(), sceneManager.getTextureManager(), sceneManager.getFontTextureWidth(), sceneManager.getLargeFontTextureSize(), org.andengine.opengl.c.g.b, sceneManager.getTitleTypeface(), sceneManager.scaleDimensionByDensity(10.5f), greenColor.g());
        mainfnt.d();
        org.andengine.opengl.a.e mainfnt2 = org.andengine.opengl.a.b.a(sceneManager.getFontManager(), sceneManager.getTextureManager(), sceneManager.getFontTextureWidth(), sceneManager.getLargeFontTextureSize(), org.andengine.opengl.c.g.b, sceneManager.getTitleTypeface(), sceneManager.scaleDimensionByDensity(10.5f), org.andengine.e.a.c.a_2.k);
        mainfnt2.d();
        org.andengine.opengl.a.e smallfnt = org.andengine.opengl.a.b.a(sceneManager.getFontManager(), sceneManager.getTextureManager(), sceneManager.getSmallFontTextureSize(), sceneManager.getSmallFontTextureSize(), org.andengine.opengl.c.g.b, sceneManager.getTextTypeface(), sceneManager.scaleDimensionByDensity(6), redColor.g());
        smallfnt.d();
        org.andengine.opengl.a.e smallfnt2 = org.andengine.opengl.a.b.a(sceneManager.getFontManager(), sceneManager.getTextureManager(), sceneManager.getSmallFontTextureSize(), sceneManager.getSmallFontTextureSize(), org.andengine.opengl.c.g.b, sceneManager.getTextTypeface(), sceneManager.scaleDimensionByDensity(6), org.andengine.e.a.c.a_2.k);
        smallfnt2.d();
        
        org.andengine.c.h.b_2 title = new ShadowedText(C_()/2f, l() - sceneManager.scaleDimensionByDensity(11), mainfnt, mainfnt2, "WAR DECORATIONS", sceneManager.scaleDimensionByDensity(0.5f), sceneManager.getVertexBufferObjectManager());
        a(title);
        // The denominator is fixed at 40, the number of keys the row loop asks for (20 rows times
        // two slots); the numerator is whatever countUnlockedTier returns for this world.
        a(new ShadowedText(sceneManager.scaleDimensionByDensity(35), sceneManager.scaleDimensionByDensity(8), mainfnt, mainfnt2, 
		        	AchievementDatabase.getInstance(app).countUnlockedTier(worldIndex)+"/40", sceneManager.scaleDimensionByDensity(0.5f), sceneManager.getVertexBufferObjectManager()));
        final org.andengine.opengl.c.d.b trophyShadowRegion = sceneManager.getSpriteTextures().a(34);
        // The shadow is placed from C_() minus 10 units. The trophy takes the shadow's x_() minus
        // its C_() and a further 3 units, at the shadow's B_(), so moving the shadow moves both.
        final org.andengine.c.g.f trophyShadow = new org.andengine.c.g.f(C_() - sceneManager.scaleDimensionByDensity(10), sceneManager.scaleDimensionByDensity(4), sceneManager.scaleDimension(trophyShadowRegion.b()), sceneManager.scaleDimension(trophyShadowRegion.c()), trophyShadowRegion, sceneManager.getVertexBufferObjectManager());
        trophyShadow.e(1f,0f);
        a(trophyShadow);

        final org.andengine.opengl.c.d.b trophyRegion = sceneManager.getSpriteTextures().a(40);
        final org.andengine.c.g.f trophySprite = new org.andengine.c.g.f(trophyShadow.x_()-trophyShadow.C_() - sceneManager.scaleDimensionByDensity(3), trophyShadow.B_(), sceneManager.scaleDimension(trophyRegion.b()), sceneManager.scaleDimension(trophyRegion.c()), trophyRegion, sceneManager.getVertexBufferObjectManager());
        trophySprite.e(1f,0f);
        a(trophySprite);
        
        //List
        scrollContents = new org.andengine.c.a_2(0, 0, sceneManager.scaleDimensionByDensity(90), sceneManager.scaleDimensionByDensity(320));
        
        // currentYPos counts density units down from scrollContents.l(). It starts at 5 and grows
        // by 8 only after a row has been fully added, so the nth successful row sits at 5 +
        // 8*(n-1) units; the third sits at 21.
        float currentYPos = 5;
        
        final org.andengine.opengl.c.d.b dashedLineTextureRegion = sceneManager.getSpriteTextures().a(4);
        final org.andengine.e.i.d lockedTextureRegion = sceneManager.getSpriteTextures().a(3);
        org.andengine.c.g.f dashedLineSprite;
        org.andengine.c.h.b_2 achievementName;
                
        // i runs from 1 to 20, and each pass tries slot 1 and then slot 2 in separate try blocks,
        // so for world 2 the keys run "2_1_1", "2_1_2" up to "2_20_2". A failing slot is printed
        // and skipped without touching currentYPos, so later rows close the gap instead of leaving
        // a blank line, and the other slot for the same i is still tried. Failures include a
        // missing key, whose null get throws NullPointerException, and a null flag that cannot
        // unbox.
        for (int i=1; i<=20; i++){
        		try {
        			// The failing lookup happens inside this constructor call, before anything is
        			// added to scrollContents. A row whose lookup fails therefore adds neither a
        			// sprite nor a label.
        			dashedLineSprite = new org.andengine.c.g.f(sceneManager.scaleDimensionByDensity(10), scrollContents.l() - sceneManager.scaleDimensionByDensity(currentYPos), sceneManager.scaleDimension(dashedLineTextureRegion.b()), sceneManager.scaleDimension(dashedLineTextureRegion.c()), ((decorations.get(worldIndex+"_"+i+"_"+1).second) == false) ? lockedTextureRegion : dashedLineTextureRegion, sceneManager.getVertexBufferObjectManager());
        			scrollContents.a(dashedLineSprite);
        			// A false flag selects lockedTextureRegion, smallfnt2 and the
        			// a_(0.5f) call. A true flag selects dashedLineTextureRegion and smallfnt.
        			achievementName = new org.andengine.c.h.b_2(dashedLineSprite.x_() + sceneManager.scaleDimensionByDensity(5), dashedLineSprite.B_(), ((decorations.get(worldIndex+"_"+i+"_"+1).second) == false) ? smallfnt2 : smallfnt , decorations.get(worldIndex+"_"+i+"_"+1).first, sceneManager.getVertexBufferObjectManager());
		            // Each label takes the sprite's B_() as its y and starts 5 units right of the
		            // sprite's x_(), so the label and its line stay paired on one row.
		            achievementName.g(0f);
		            if (decorations.get(worldIndex+"_"+i+"_"+1).second==false)
				          achievementName.a_(0.5f);
		            scrollContents.a(achievementName);
        			currentYPos+=8;
        	} catch (Exception ex) {
        		ex.printStackTrace();
        	}
        	try {
	            // Slot 2 repeats the slot-1 block with suffix 2, so a change to one block has to
	            // be made in both.
	            dashedLineSprite = new org.andengine.c.g.f(sceneManager.scaleDimensionByDensity(10), scrollContents.l() - sceneManager.scaleDimensionByDensity(currentYPos), sceneManager.scaleDimension(dashedLineTextureRegion.b()), sceneManager.scaleDimension(dashedLineTextureRegion.c()), ((decorations.get(worldIndex+"_"+i+"_"+2).second) == false) ? lockedTextureRegion : dashedLineTextureRegion, sceneManager.getVertexBufferObjectManager());
	            scrollContents.a(dashedLineSprite);
	            achievementName = new org.andengine.c.h.b_2(dashedLineSprite.x_() + sceneManager.scaleDimensionByDensity(5), dashedLineSprite.B_(), ((decorations.get(worldIndex+"_"+i+"_"+2).second) == false) ? smallfnt2 : smallfnt , decorations.get(worldIndex+"_"+i+"_"+2).first, sceneManager.getVertexBufferObjectManager());
	            achievementName.g(0f);
	            if (decorations.get(worldIndex+"_"+i+"_"+2).second==false)
			          achievementName.a_(0.5f);
	            scrollContents.a(achievementName);
	            currentYPos+=8;
        	} catch (Exception ex) {
        		ex.printStackTrace();
        	}
        }
        
        // The controller is centred on C_()/2f and sits 5 units below the title's B_(); its last
        // two arguments are 90 units and l() minus 34 units. The 90 matches the third argument
        // given to scrollContents.
        scrollPanel = new ScrollController(sceneManager, this, C_()/2f, title.B_()-sceneManager.scaleDimensionByDensity(5), sceneManager.scaleDimensionByDensity(90), l()-sceneManager.scaleDimensionByDensity(34)) {
        	
			@Override
			protected b_2 createHeader() {
	            // Region 44 serves both ends: top gets e(0f, 1f), while bottom gets e(0f, 0) and
	            // k(-1). Region 43 supplies the fill piece, which ufill.f places at bottom.l().
	            final org.andengine.opengl.c.d.b topmenuupperregion = sceneManager.getSpriteTextures().a(44);
	            final org.andengine.c.g.f top = new org.andengine.c.g.f(0, 0, sceneManager.scaleDimension(topmenuupperregion.b()), sceneManager.scaleDimension(topmenuupperregion.c()), topmenuupperregion, sceneManager.getVertexBufferObjectManager());
	            top.e(0f, 1f);
	            final org.andengine.c.g.f bottom = new org.andengine.c.g.f(0, 0, sceneManager.scaleDimension(topmenuupperregion.b()), sceneManager.scaleDimension(topmenuupperregion.c()), topmenuupperregion, sceneManager.getVertexBufferObjectManager());
	            bottom.e(0f, 0);
	            bottom.k(-1);
                
                final org.andengine.opengl.c.d.b topmenufillupperregion = sceneManager.getSpriteTextures().a(43);
                final org.andengine.c.g.f ufill = new org.andengine.c.g.f(0, 0, sceneManager.scaleDimension(topmenufillupperregion.b()), sceneManager.scaleDimension(topmenufillupperregion.c()), topmenufillupperregion, sceneManager.getVertexBufferObjectManager());
                ufill.e(0f, 0);
                ufill.f(bottom.l());
                org.andengine.c.a_2 hdrContainer = new org.andengine.c.a_2() {
                	// Passing w unchanged to all three children keeps the ends and the fill
                	// matched whenever the container's c value changes.
                	@Override
                	public void c(float w) {
                		super.c(w);
                		
                		top.c(w);
                		bottom.c(w);
                		ufill.c(w);
                	}
                	// top.f receives h itself. The fill receives what remains of h after top.l()
                	// and bottom.l(), so with h of 100 units and ends whose l() is 12 each, it
                	// gets 76.
                	@Override
                	public void d(float h) {
                		super.d(h);
                		
                		top.f(h);
                		ufill.d(h-top.l()-bottom.l());
                	}
                };
                hdrContainer.a(top);
                hdrContainer.a(bottom);
                hdrContainer.a(ufill);
                return hdrContainer;
			}

			@Override
			protected b_2 createThumb() {
			    final org.andengine.opengl.c.d.b sliderregion = sceneManager.getSpriteTextures().a(46);
			    final org.andengine.c.g.f top2 = new org.andengine.c.g.f(0, 0, sceneManager.scaleDimension(sliderregion.b()), sceneManager.scaleDimension(sliderregion.c()), sliderregion, sceneManager.getVertexBufferObjectManager());
			    top2.e(0, 1);
			    final org.andengine.c.g.f bottom2 = new org.andengine.c.g.f(0, 0, sceneManager.scaleDimension(sliderregion.b()), sceneManager.scaleDimension(sliderregion.c()), sliderregion, sceneManager.getVertexBufferObjectManager());
			    bottom2.e(0, 0);
			    bottom2.k(-1);
                
                // The thumb follows the header's three-part pattern, but its middle piece is a
                // colour-filled org.andengine.c.d.b created with all-zero arguments. Its other
                // values come only from the f call below and from the c and d overrides.
                final org.andengine.c.d.b topbottomboxregion = new org.andengine.c.d.b(0, 0, 0, 0, sceneManager.getVertexBufferObjectManager());
                topbottomboxregion.a(new org.andengine.e.a.c.a_2(0.11764706f, 0.11372549f, 0.11764706f));
                topbottomboxregion.e(0,0);
                topbottomboxregion.f(bottom2.l());
                org.andengine.c.a_2 sldrdContainer = new org.andengine.c.a_2() {
                	@Override
                	public void c(float w) {
                		super.c(w);
                		
                		top2.c(w);
                		bottom2.c(w);
                		topbottomboxregion.c(w);
                	}
                	@Override
                	public void d(float h) {
                		super.d(h);
                		
                		// As in the header, the box gets h minus both end pieces' l(); for example
                		// 40 - 8 - 8 = 24 when each end's l() is 8.
                		top2.f(h);
                		topbottomboxregion.d(h-top2.l()-bottom2.l());
                	}
                };
                sldrdContainer.a(top2);
                sldrdContainer.a(bottom2);
                sldrdContainer.a(topbottomboxregion);
                return sldrdContainer;
			}
        	
        };
        scrollPanel.h(1f);
        // scrollContents is fully built before setContent runs, and the controller is added to
        // this scene last, after the title, count and trophy sprites.
        scrollPanel.setContent(scrollContents);
        a((b_2) scrollPanel);

	}
}
