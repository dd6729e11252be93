/*
 * Shows an eleven-page tutorial on top of BoardScene. onLevelReady creates the fonts, the shared
 * headerLabel and the corner nextButton, then calls showStep. showStep tears down the previous
 * page and calls one of eleven builder methods for the new one. Each builder rewrites headerLabel,
 * creates a container of C_() by l() holding body lines in textFont plus f objects placed at
 * fractions of C_() and l(), and returns it to showStep. The one-argument constructor makes the
 * button walk forward from page 1 to page 11. The two-argument constructor shows only the page it
 * was given, and the button then calls goBack.
 */
package com.privetia.monster.dailyreward;

import com.privetia.common.monster.ChargeBar;
import com.privetia.common.scene.BoardScene;
import com.privetia.monster.activities.SceneManager;
import com.privetia.scroll.ShadowedText;

import org.andengine.c.b_2;
import org.andengine.c.e.d;
import org.andengine.c.g.c;
import org.andengine.c.g.f;
import org.andengine.e.a.c.a_2;
import org.andengine.opengl.a.e;
import org.andengine.opengl.c.d.b;
import org.andengine.opengl.c.g;

public class TutorialScene extends BoardScene {
	
	/**
	 * Created once in onLevelReady and never replaced. Every builder rewrites its text and passes
	 * a value to l, so each page sets both rather than keeping the previous page's.
	 */
	private ShadowedText	headerLabel;
	/**
	 * Stays null until the first successful showStep. After that it always holds the page on
	 * screen, and showStep calls T() and S() on it before building the next one.
	 */
	private b_2			currentLayer;
	/**
	 * Its touch listener is chosen in onLevelReady from autoAdvance: either step forward or call
	 * goBack.
	 */
	private c 			nextButton;
	
	/**
	 * Its g() result is passed to the header shadow font and to the body font, so both share this
	 * colour. The header face itself uses a_2.k instead.
	 */
	private a_2		tintColor;
	/**
	 * Null until onLevelReady assigns it. Every builder reads it for body text, so no builder may
	 * run before that assignment.
	 */
	private e 		textFont;
	
	/**
	 * Only the one-argument constructor sets this to true. It does so after this(manager,-1) has
	 * returned, so any code running during the superclass constructor still sees false.
	 */
	private boolean autoAdvance = false;

	/**
	 * Holds the page number. After a successful showStep it is between 1 and 11. With the
	 * two-argument constructor it holds whatever number was passed, until showStep checks it.
	 */
	private int		step;

	/**
	 * Shows the single page given by number, with no range check here. A number outside 1 to 11
	 * makes the first showStep return false, so no page appears but the button still calls goBack.
	 */
	public TutorialScene(SceneManager manager,int number)
	{
		super(manager);
		
		// These density-scaled values of 90 and 70 go to the inherited c and d before any page is
		// built.
		c(manager.scaleDimensionByDensity(90.0f));
		d(manager.scaleDimensionByDensity(70.0f));
		
		// Only stored here. The first showStep(step) call in onLevelReady is where the number is
		// validated.
		step = number;
	}
	
	public TutorialScene(SceneManager manager)
	{
		// The -1 passed here is overwritten on the next lines, so it never reaches showStep. Auto
		// mode always starts on page 1.
		this(manager,-1);
		
		autoAdvance = true;
		step = 1;
	}
	
	@Override
	protected void createBackButton() {
		// a single step uses the next button to go back instead
		if(autoAdvance)
		{
			// Only auto mode receives the inherited back button.
			super.createBackButton();
		}
	}
	
	/**
	 * The order below matters. textFont and headerLabel must both exist before showStep(step)
	 * runs, because every builder uses them.
	 */
	@Override
	protected void onLevelReady() {
			
		// The tint is made from three float components. It feeds the shadow and body fonts through
		// tintColor.g().
		tintColor = new a_2(0.745f, 0.25f, 0.27f);
		
		// The header below gets this 11-density-unit tinted font for its shadow, while the textFont
		// field is set to labelFont (6 units) further down and is used by every page's body text.
		e headerShadowFont = org.andengine.opengl.a.b.a(sceneManager.getFontManager(), sceneManager.getTextureManager(),
				sceneManager.getFontTextureWidth(),
				sceneManager.getFontTextureHeight(),
				g.b, sceneManager.getDefaultFont(),
				sceneManager.scaleDimensionByDensity(11.0f),
				tintColor.g());
		// d() is called on each font right after it is created and before any text uses it. The
		// same holds for headerFont, labelFont and the per-page outline fonts.
		headerShadowFont.d();
		
		// Same size and base font as the shadow, but coloured with a_2.k instead of the tint.
		// ShadowedText receives both fonts.
		e headerFont = org.andengine.opengl.a.b.a(sceneManager.getFontManager(), sceneManager.getTextureManager(),
				sceneManager.getFontTextureWidth(),
				sceneManager.getFontTextureHeight(),
				g.b, sceneManager.getDefaultFont(),
				sceneManager.scaleDimensionByDensity(11.0f),
				a_2.k);		
		headerFont.d();
		
		e labelFont = org.andengine.opengl.a.b.a(sceneManager.getFontManager(), sceneManager.getTextureManager(),
				sceneManager.getFontTextureWidth(),
				sceneManager.getFontTextureHeight(),
				g.b, sceneManager.getSmallFont(),
				sceneManager.scaleDimensionByDensity(6.0f),
				tintColor.g());
		labelFont.d();
		// Assigned here, before showStep is called below, because the builders read this field.
		this.textFont = labelFont;

		// Centred on C_()/2, 10 density units below l(). It starts as a run of spaces that the
		// first builder overwrites. ShadowedText also receives the two header fonts and a 0.5-unit
		// value.
		headerLabel = new ShadowedText(C_()/2.0f,
				l() - sceneManager.scaleDimensionByDensity(10.0f),
				headerShadowFont,headerFont,"                     ",
				sceneManager.scaleDimensionByDensity(0.5f),
				sceneManager.getVertexBufferObjectManager());
		a(headerLabel);
		
		b tex = sceneManager.getButtonTextures().a(37);
		// Placed 14 density units in from C_() and 10 units up. Its size comes from the button
		// entry's b() and c() through scaleDimension, unlike text offsets, which use
		// scaleDimensionByDensity.
		nextButton = new c(C_()-sceneManager.scaleDimensionByDensity(14.0f),
							sceneManager.scaleDimensionByDensity(10.0f),
							sceneManager.scaleDimension(tex.b()),
							sceneManager.scaleDimension(tex.c()),
						tex,sceneManager.getVertexBufferObjectManager());
		
		tex = sceneManager.getButtonTextures().a(36);
		// Centred on half of nextButton's own C_() and l(). It is handed to nextButton.a, not to
		// the scene.
		f icon = new f(nextButton.C_()/2.0f,
				nextButton.l()/2.0f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,sceneManager.getVertexBufferObjectManager());
	
		nextButton.a(icon);
		
		a(nextButton);
	    // The cast to d selects a different overload of a from the call on the previous line, so
	    // the button is passed to the scene twice through two signatures.
	    a((d)nextButton);
	    
	    // The return value is ignored. An out-of-range step from the two-argument constructor
	    // simply leaves no page shown.
	    showStep(step);
	    
	    if(autoAdvance)
	    {
		    // Auto mode: each press asks for the next page. showStep updates step only when it
		    // succeeds, so the test below sees the page now on screen.
		    nextButton.a(new c.a_2() {
				
				@Override
				public void a(c pButtonSprite, float pTouchAreaLocalX,
						float pTouchAreaLocalY) {
					showStep(step+1);
					
					// Example: on page 10 a press calls showStep(11), which sets step to 11. Since
					// 11 >= 11, a_(false) is then called on the button. Any later showStep(12)
					// call would return false and leave page 11 in place.
					if(step>=11)
					{
						nextButton.a_(false);
					}
				}
			});
	    }
	    else
	    {
		    // Single-page mode: the button is the exit and never changes the page.
		    nextButton.a(new c.a_2() {
				
				@Override
				public void a(c pButtonSprite, float pTouchAreaLocalX,
						float pTouchAreaLocalY) {
					goBack();
				}
			});	    	
	    	
	    }
	}

	// replaces the shown layer with the one for the given step (1 to 11)
	public boolean showStep(final int number)
	{
		// Starts true and is set false in exactly two places: when number is out of range, and
		// when a builder returns null.
		boolean success = true;
		// Example: showStep(0) or showStep(12) returns false without touching currentLayer, step
		// or headerLabel, so the visible page stays.
		if(number>=1 && number<=11)
		{
			if(currentLayer!=null)
			{
				// The old page is torn down only inside the range check, so a rejected number
				// never removes what is on screen. It happens before the builder runs.
				currentLayer.T();
				currentLayer.S();
			}
			
			// The cases cover every value 1 to 11 that passes the check above, so no default is
			// needed. Each builder also rewrites headerLabel as a side effect.
			switch(number)
			{
			case 1: currentLayer = buildSmashLayer(); break;
			case 2: currentLayer = buildSlimeLayer(); break;
			case 3: currentLayer = buildElectricFenceLayer(); break;
			case 4: currentLayer = buildLifeBarLayer(); break;
			case 5: currentLayer = buildSwipeLayer(); break;
			case 6: currentLayer = buildInvisibleLayer(); break;
			case 7: currentLayer = buildCornyLayer(); break;
			case 8: currentLayer = buildSlowdownLayer(); break;
			case 9: currentLayer = buildRescueLayer(); break;
			case 10: currentLayer = buildShopLayer(); break;
			case 11: currentLayer = buildUpgradesLayer(); break;
			}
				
			// Every builder shown returns a newly created object, so in practice success becomes
			// false only through the range check.
			if(currentLayer!=null)
			{
				// step changes only after a page is built. The auto-advance listener depends on
				// this to stop at 11.
				step = number;
				
				a(currentLayer);				
			}
			else
			{
				success = false;
			}				
		}
		else
		{
			success = false;
		}
		
		return success;
	}
	
	/**
	 * Page 1. The pattern here is shared by all builders: set the header, create a full-size
	 * container, add body lines centred at C_()/2, then add f objects sized from their texture's
	 * b() and c().
	 */
	private b_2 buildSmashLayer()
	{
		headerLabel.a("SMASH");
		headerLabel.l(1.0f);
		
		// Every builder makes its container the same way: at 0,0 with size C_() by l(), followed
		// by e(0.0f,0.0f).
		b_2 layer = new org.andengine.c.a_2(0.0f,0.0f,C_(),l());
		layer.e(0.0f,0.0f);
		
		// A single body line at 32% of l(), lower than the 35% used for the first of two lines on
		// other pages.
		b_2 text1 = new org.andengine.c.h.b_2(C_()/2,l()*0.32f,textFont,
						"Tap to smash the monster.",
						sceneManager.getVertexBufferObjectManager());
		layer.a(text1);
		
		b tex = sceneManager.getSpriteTextures().a(0);
		f grass = new f(C_()*0.5f,l()*0.55f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		layer.a(grass);
	
		tex = sceneManager.getMonsterTextures().a(74);
		f dog = new f(C_()*0.3f,l()*0.55f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		layer.a(dog);
		
		tex = sceneManager.getMonsterTextures().a(73);
		f zombie2 = new f(C_()*0.75f,l()*0.52f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		layer.a(zombie2);
		
		tex = sceneManager.getSpriteTextures().a(33);
		// Uses the same coordinates as the dog above (0.3, 0.55), so the two coincide.
		f hammer = new f(C_()*0.3f,l()*0.55f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		// Every hammer across the pages receives these same three calls with the same arguments.
		hammer.e(1.0f, 1.0f);
		hammer.f(0.5f, 1.0f);
		hammer.i(30.0f);
		layer.a(hammer);
		
		return layer;
	}

	private b_2 buildSlimeLayer()
	{
		headerLabel.a("Tap to Kill");		
		headerLabel.l(0.7f);
		
		b_2 layer = new org.andengine.c.a_2(0.0f,0.0f,C_(),l());
		layer.e(0.0f,0.0f);
		
		// Two-line pages put their lines at 35% and 28% of l(), 7% apart. For example, with l() of
		// 480 the lines sit at 168 and 134.4.
		b_2 text1 = new org.andengine.c.h.b_2(C_()/2,l()*0.35f,textFont,
						"Tap the Slime once to slow it down",
						sceneManager.getVertexBufferObjectManager());
		layer.a(text1);
		
		b_2 text2 = new org.andengine.c.h.b_2(C_()/2,l()*0.28f,textFont,
				"and twice to kill it.",
				sceneManager.getVertexBufferObjectManager());
		layer.a(text2);

		// One grass entry is fetched once and reused for both patches, at 33% and 66% of C_().
		b tex = sceneManager.getSpriteTextures().a(0);
		f grass = new f(C_()*0.33f,l()*0.6f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		layer.a(grass);
		
		grass = new f(C_()*0.66f,l()*0.6f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		layer.a(grass);
		
		// Three monsters sit at 16%, 48% and 85% of C_(). Hammers below are placed only over the
		// first two.
		tex = sceneManager.getMonsterTextures().a(47);
		f smallslime = new f(C_()*0.16f,l()*0.6f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		layer.a(smallslime);

		tex = sceneManager.getMonsterTextures().a(62);
		f smallslime2 = new f(C_()*0.48f,l()*0.6f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		layer.a(smallslime2);
		
		tex = sceneManager.getMonsterTextures().a(71);
		f smallslime3 = new f(C_()*0.85f,l()*0.58f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		layer.a(smallslime3);		
		
		tex = sceneManager.getSpriteTextures().a(33);
		f hammer = new f(C_()*0.16f,l()*0.6f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		hammer.e(1.0f, 1.0f);
		hammer.f(0.5f, 1.0f);
		hammer.i(30.0f);
		layer.a(hammer);
		
		hammer = new f(C_()*0.48f,l()*0.6f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		hammer.e(1.0f, 1.0f);
		hammer.f(0.5f, 1.0f);
		hammer.i(30.0f);
		layer.a(hammer);
		
		return layer;
	}

	private b_2 buildElectricFenceLayer()
	{
		headerLabel.a("Powerup Unlocked");
		headerLabel.l(0.7f);

		b_2 layer = new org.andengine.c.a_2(0.0f,0.0f,C_(),l());
		layer.e(0.0f,0.0f);
		
		// Three-line pages use 42%, 35% and 28% of l(), again 7% apart.
		b_2 text1 = new org.andengine.c.h.b_2(C_()/2,l()*0.42f,textFont,
						"Tap and hold using two fingers",
						sceneManager.getVertexBufferObjectManager());
		layer.a(text1);
		
		b_2 text2 = new org.andengine.c.h.b_2(C_()/2,l()*0.35f,textFont,
						"at the same time to create an",
						sceneManager.getVertexBufferObjectManager());
		layer.a(text2);

		b_2 text3 = new org.andengine.c.h.b_2(C_()/2,l()*0.28f,textFont,
				"electric fence that shocks monsters.",
				sceneManager.getVertexBufferObjectManager());
		layer.a(text3);
		
		b tex = sceneManager.getSpriteTextures().a(0);
		f grass = new f(C_()*0.5f,l()*0.65f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		layer.a(grass);		

		tex = sceneManager.getButtonTextures().a(30);
		f powerup = new f(C_()*0.25f,l()*0.65f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		layer.a(powerup);		

		// A new outline font is created and d() is called each time this page is built. It uses
		// getTileSize and getTileHeight where onLevelReady uses the font texture sizes.
		e outlineFont =
			    org.andengine.opengl.a.b.a(this.sceneManager.getFontManager(), this.sceneManager.getTextureManager(), sceneManager.getTileSize(), this.sceneManager.getTileHeight(), 
			    g.b, this.sceneManager.getDefaultFont(), sceneManager.scaleDimensionByDensity(6.0f), a_2.j);
		outlineFont.d();
		
		// Offset from the powerup's x_() by 5 density units and from its B_() by 0.25 units. It
		// shows the text "10", and 2 is passed as an extra argument.
		b_2 amount = new org.andengine.c.h.b_2(powerup.x_()+sceneManager.scaleDimensionByDensity(5.0f),
				powerup.B_()-sceneManager.scaleDimensionByDensity(0.25f),outlineFont,
				"10",2,sceneManager.getVertexBufferObjectManager());
		layer.a(amount);

		tex = sceneManager.getSpriteTextures().a(50);
		f merc = new f(C_()*0.75f,l()*0.6f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		layer.a(merc);		
		
		return layer;
	}
	
	/**
	 * Page 4: a single monster with a ChargeBar attached to it.
	 */
	private b_2 buildLifeBarLayer()
	{
		headerLabel.a("Tap to Kill it");
		
		headerLabel.l(1.0f);

		b_2 layer = new org.andengine.c.a_2(0.0f,0.0f,C_(),l());
		layer.e(0.0f,0.0f);

		b_2 text1 = new org.andengine.c.h.b_2(C_()/2,l()*0.35f,textFont,
				"Some mean monsters have more",
				sceneManager.getVertexBufferObjectManager());
		layer.a(text1);

		b_2 text2 = new org.andengine.c.h.b_2(C_()/2,l()*0.28f,textFont,
				"lives, represented by the life bar.",
				sceneManager.getVertexBufferObjectManager());
		layer.a(text2);

		b tex = sceneManager.getMonsterTextures().a(11);
		f monster = new f(C_()*0.5f,l()*0.55f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
	
		layer.a(monster);

		// layoutFor is given the monster before the bar is passed to monster.a, not to layer.a, so
		// the bar belongs to the monster object.
		ChargeBar lifebar = new ChargeBar(sceneManager);
		lifebar.layoutFor(monster);
		monster.a(lifebar);
		
		return layer;
	}
	
	/**
	 * Page 5 repeats the page-3 layout with a different powerup entry, the text "5", another
	 * sprite entry, and a hammer at 67%, 63%.
	 */
	private b_2 buildSwipeLayer()
	{
		headerLabel.a("Powerup Unlocked");
		headerLabel.l(0.7f);

		b_2 layer = new org.andengine.c.a_2(0.0f,0.0f,C_(),l());
		layer.e(0.0f,0.0f);
		
		b_2 text1 = new org.andengine.c.h.b_2(C_()/2,l()*0.42f,textFont,
						"Drag your finger on the screen",
						sceneManager.getVertexBufferObjectManager());
		layer.a(text1);
		
		b_2 text2 = new org.andengine.c.h.b_2(C_()/2,l()*0.35f,textFont,
						"to use the swipe powerup.",
						sceneManager.getVertexBufferObjectManager());
		layer.a(text2);

		b_2 text3 = new org.andengine.c.h.b_2(C_()/2,l()*0.28f,textFont,
				"Sweep all monsters in your path!",
				sceneManager.getVertexBufferObjectManager());
		layer.a(text3);
		
		b tex = sceneManager.getSpriteTextures().a(0);
		f grass = new f(C_()*0.5f,l()*0.6f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		layer.a(grass);		

		tex = sceneManager.getButtonTextures().a(33);
		f powerup = new f(C_()*0.25f,l()*0.6f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		layer.a(powerup);		

		e outlineFont =
			    org.andengine.opengl.a.b.a(this.sceneManager.getFontManager(), this.sceneManager.getTextureManager(), sceneManager.getTileSize(), this.sceneManager.getTileHeight(), 
			    g.b, this.sceneManager.getDefaultFont(), sceneManager.scaleDimensionByDensity(6.0f), a_2.j);
		outlineFont.d();
		
		b_2 amount = new org.andengine.c.h.b_2(powerup.x_()+sceneManager.scaleDimensionByDensity(5.0f),
				powerup.B_()-sceneManager.scaleDimensionByDensity(0.25f),outlineFont,
				"5",2,sceneManager.getVertexBufferObjectManager());
		layer.a(amount);

		tex = sceneManager.getSpriteTextures().a(51);
		f merc = new f(C_()*0.75f,l()*0.6f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		layer.a(merc);		
		
		tex = sceneManager.getSpriteTextures().a(33);
		f hammer = new f(C_()*0.67f,l()*0.63f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		hammer.e(1.0f, 1.0f);
		hammer.f(0.5f, 1.0f);
		hammer.i(30.0f);
		layer.a(hammer);
		
		return layer;
	}

	/**
	 * Page 6: two copies of the same monster entry, one on each side of centre.
	 */
	private b_2 buildInvisibleLayer()
	{
		headerLabel.a("SMASH");
		headerLabel.l(1.0f);

		b_2 layer = new org.andengine.c.a_2(0.0f,0.0f,C_(),l());
		layer.e(0.0f,0.0f);

		b_2 text1 = new org.andengine.c.h.b_2(C_()/2,l()*0.42f,textFont,
						"Watch out! These monsters",
						sceneManager.getVertexBufferObjectManager());
		layer.a(text1);
		
		b_2 text2 = new org.andengine.c.h.b_2(C_()/2,l()*0.35f,textFont,
						"will become invisible",
						sceneManager.getVertexBufferObjectManager());
		layer.a(text2);

		b_2 text3 = new org.andengine.c.h.b_2(C_()/2,l()*0.28f,textFont,
				"for a short period of time.",
				sceneManager.getVertexBufferObjectManager());
		layer.a(text3);
		
		b tex = sceneManager.getSpriteTextures().a(0);
		f grass = new f(C_()*0.5f,l()*0.6f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		layer.a(grass);		

		tex = sceneManager.getMonsterTextures().a(93);
		f monster = new f(C_()*0.3f,l()*0.6f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		layer.a(monster);

		// The same entry is fetched again. The only difference between the two copies is the
		// a_(0.35f) call below, applied to the right-hand one only.
		tex = sceneManager.getMonsterTextures().a(93);
		monster = new f(C_()*0.7f,l()*0.6f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
	
		monster.a_(0.35f);
		
		layer.a(monster);
		
		return layer;
	}
	
	/**
	 * Page 7 follows page 2's positions exactly: grass at 33% and 66%, three monsters at 16%, 48%
	 * and 85%, and hammers over the first two. Only the monster entries and text differ.
	 */
	private b_2 buildCornyLayer()
	{
		headerLabel.a("Tap to Kill");
		headerLabel.l(1.0f);

		b_2 layer = new org.andengine.c.a_2(0.0f,0.0f,C_(),l());
		layer.e(0.0f,0.0f);
		
		b_2 text1 = new org.andengine.c.h.b_2(C_()/2,l()*0.35f,textFont,
						"Tap Corny once and it will",
						sceneManager.getVertexBufferObjectManager());
		layer.a(text1);
		
		b_2 text2 = new org.andengine.c.h.b_2(C_()/2,l()*0.28f,textFont,
						"become furious and run faster.",
						sceneManager.getVertexBufferObjectManager());
		layer.a(text2);

		b tex = sceneManager.getSpriteTextures().a(0);
		f grass = new f(C_()*0.33f,l()*0.6f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		layer.a(grass);
		
		grass = new f(C_()*0.66f,l()*0.6f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		layer.a(grass);
		
		tex = sceneManager.getMonsterTextures().a(30);
		f blob = new f(C_()*0.16f,l()*0.6f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		layer.a(blob);

		tex = sceneManager.getMonsterTextures().a(22);
		f blob2 = new f(C_()*0.48f,l()*0.6f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		layer.a(blob2);
		
		tex = sceneManager.getMonsterTextures().a(21);
		f blob3 = new f(C_()*0.85f,l()*0.58f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		layer.a(blob3);		
		
		tex = sceneManager.getSpriteTextures().a(33);
		f hammer = new f(C_()*0.16f,l()*0.6f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		hammer.e(1.0f, 1.0f);
		hammer.f(0.5f, 1.0f);
		hammer.i(30.0f);
		layer.a(hammer);
		
		hammer = new f(C_()*0.48f,l()*0.6f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		hammer.e(1.0f, 1.0f);
		hammer.f(0.5f, 1.0f);
		hammer.i(30.0f);
		layer.a(hammer);
		
		return layer;
	}
	
	/**
	 * Page 8 has no grass. Its icon is centred at 50%, 60%, and its "5" label uses the same
	 * offsets as pages 3 and 5.
	 */
	private b_2 buildSlowdownLayer()
	{
		headerLabel.a("Powerup Unlocked");
		headerLabel.l(0.7f);

		b_2 layer = new org.andengine.c.a_2(0.0f,0.0f,C_(),l());
		layer.e(0.0f,0.0f);
		
		b_2 text1 = new org.andengine.c.h.b_2(C_()/2,l()*0.42f,textFont,
						"Tap and hold on the base to activate!",
						sceneManager.getVertexBufferObjectManager());
		layer.a(text1);
	
		b_2 text2 = new org.andengine.c.h.b_2(C_()/2,l()*0.35f,textFont,
				"Slows down all monsters",
				sceneManager.getVertexBufferObjectManager());
		layer.a(text2);

		b_2 text3 = new org.andengine.c.h.b_2(C_()/2,l()*0.28f,textFont,
				"for a short time.",
				sceneManager.getVertexBufferObjectManager());
		layer.a(text3);

		b tex = sceneManager.getButtonTextures().a(31);
		f icon = new f(C_()*0.5f,l()*0.6f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		layer.a(icon);		

		e outlineFont =
			    org.andengine.opengl.a.b.a(this.sceneManager.getFontManager(), this.sceneManager.getTextureManager(), sceneManager.getTileSize(), this.sceneManager.getTileHeight(), 
			    g.b, this.sceneManager.getDefaultFont(), sceneManager.scaleDimensionByDensity(6.0f), a_2.j);
		outlineFont.d();
		
		b_2 amount = new org.andengine.c.h.b_2(icon.x_()+sceneManager.scaleDimensionByDensity(5.0f),
				icon.B_()-sceneManager.scaleDimensionByDensity(0.25f),outlineFont,
				"5",2,sceneManager.getVertexBufferObjectManager());
		layer.a(amount);

		return layer;
	}
	
	/**
	 * Page 9: a single figure centred between two grass patches.
	 */
	private b_2 buildRescueLayer()
	{
		headerLabel.a("Save Him");
		headerLabel.l(1.0f);

		b_2 layer = new org.andengine.c.a_2(0.0f,0.0f,C_(),l());
		layer.e(0.0f,0.0f);
		
		b_2 text1 = new org.andengine.c.h.b_2(C_()/2,l()*0.35f,textFont,
						"Let the Engineer reach the base",
						sceneManager.getVertexBufferObjectManager());
		layer.a(text1);
		
		b_2 text2 = new org.andengine.c.h.b_2(C_()/2,l()*0.28f,textFont,
						"and he will reward you.",
						sceneManager.getVertexBufferObjectManager());
		layer.a(text2);

		b tex = sceneManager.getSpriteTextures().a(0);
		f grass = new f(C_()*0.33f,l()*0.6f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		layer.a(grass);
		
		tex = sceneManager.getSpriteTextures().a(0);
		grass = new f(C_()*0.66f,l()*0.6f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		// Only this second patch receives b(-1.0f). The first patch uses the same entry without
		// it.
		grass.b(-1.0f);
		layer.a(grass);		
		
		tex = sceneManager.getMonsterTextures().a(2);
		f engineer = new f(C_()*0.5f,l()*0.6f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		layer.a(engineer);
				
		return layer;
	}
	
	/**
	 * Page 10 has no grass. The two f objects sit at 66% and 50% of C_() at the same height.
	 */
	private b_2 buildShopLayer()
	{
		headerLabel.a("SHOP unlocked");
		
		headerLabel.l(1.0f);

		b_2 layer = new org.andengine.c.a_2(0.0f,0.0f,C_(),l());
		layer.e(0.0f,0.0f);

		b_2 text1 = new org.andengine.c.h.b_2(C_()/2,l()*0.35f,textFont,
				"Get more powerups",
				sceneManager.getVertexBufferObjectManager());
		layer.a(text1);

		b_2 text2 = new org.andengine.c.h.b_2(C_()/2,l()*0.28f,textFont,
				"using your earned badges.",
				sceneManager.getVertexBufferObjectManager());
		layer.a(text2);

		b tex = sceneManager.getSpriteTextures().a(54);
		f spider = new f(C_()*0.66f,l()*0.6f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		layer.a(spider);
		
		tex = sceneManager.getSpriteTextures().a(100);
		f medkit = new f(C_()*0.5f,l()*0.6f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		layer.a(medkit);

		return layer;
	}
	
	/**
	 * Page 11, the last page auto mode reaches.
	 */
	private b_2 buildUpgradesLayer()
	{
		headerLabel.a("Upgrades");

		headerLabel.l(1.0f);

		b_2 layer = new org.andengine.c.a_2(0.0f,0.0f,C_(),l());
		layer.e(0.0f,0.0f);

		// The text is shifted right to 58% of C_(), and its lines sit at 41%, 33% and 25% of l(),
		// 8% apart. This leaves room for the figure placed at 10%, 35% below.
		b_2 text1 = new org.andengine.c.h.b_2(C_()*0.58f,l()*0.41f,textFont,
				"Upgrade the handy man",
				sceneManager.getVertexBufferObjectManager());
		layer.a(text1);

		b_2 text2 = new org.andengine.c.h.b_2(C_()*0.58f,l()*0.33f,textFont,
				"to get powerful rewards",
				sceneManager.getVertexBufferObjectManager());
		layer.a(text2);

		b_2 text3 = new org.andengine.c.h.b_2(C_()*0.58f,l()*0.25f,textFont,
				"when rescued.",
				sceneManager.getVertexBufferObjectManager());
		layer.a(text3);
		
		b tex = sceneManager.getSpriteTextures().a(0);
		f grass = new f(C_()*0.33f,l()*0.6f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		layer.a(grass);
		
		grass = new f(C_()*0.66f,l()*0.6f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		layer.a(grass);		
		
		tex = sceneManager.getSpriteTextures().a(89);
		f move = new f(C_()*0.16f,l()*0.6f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		layer.a(move);
		
		tex = sceneManager.getSpriteTextures().a(90);
		f smash = new f(C_()*0.48f,l()*0.6f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		layer.a(smash);
	
		tex = sceneManager.getSpriteTextures().a(91);
		f badge = new f(C_()*0.85f,l()*0.6f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		layer.a(badge);
		
		tex = sceneManager.getMonsterTextures().a(2);
		// The same monster entry as page 9, placed low on the left beside the shifted text rather
		// than between the grass patches.
		f engineer = new f(C_()*0.1f,l()*0.35f,
				sceneManager.scaleDimension(tex.b()),
				sceneManager.scaleDimension(tex.c()),
				tex,
				sceneManager.getVertexBufferObjectManager());
		layer.a(engineer);
		
		return layer;
	}
	
}
