/*
 * Shows a daily reward board: nine (type, quantity) rewards are shuffled and laid out face down as
 * a 3×3 grid of RewardCard buttons, and the player may turn over up to three of them, depending on
 * the day passed in. The constructor fixes the pick count and logs the visit. buildBoard lays out
 * the frame sprites and the overlay layer, and onLevelReady then creates the fonts, the day
 * markers, the chest button and the cards. Each card's listener grants its reward and calls
 * pickCard, which counts down remainingPicks and, at zero, turns every card through revealAll and
 * calls a_(true) on the chest button that leaves the scene.
 */
package com.privetia.monster.dailyreward;

import android.util.Pair;

import com.flurry.android.FlurryAgent;
import com.privetia.common.scene.BoardScene;
import com.privetia.monster.MyApp;
import com.privetia.monster.activities.SceneManager;
import com.privetia.powerup.ElectroshockPowerup;
import com.privetia.powerup.FreezePowerup;
import com.privetia.powerup.SwipePowerup;
import com.privetia.scroll.AchievementDatabase;
import com.privetia.scroll.ShadowedText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.andengine.c.b_2;

public class DailyRewardScene extends BoardScene {

	private MyApp app;
	private ShadowedText title;
	/**
	 * Streak day given by the caller; it sets the pick count and decides how many of the three day
	 * markers get a check sprite.
	 */
	private int day;
	/**
	 * Kept between 0 and 3 by the constructor and lowered once per pick; every card listener
	 * ignores taps once it is 0 or less.
	 */
	private int remainingPicks;
	/**
	 * Parent for the effect sprites that pickCard adds, so buildBoard must have run before any
	 * card is picked.
	 */
	private b_2 overlay;
	/**
	 * Built in onLevelReady with a_(false), given a_(true) only in revealAll, and its tap calls
	 * goBack.
	 */
	private org.andengine.c.g.c chestButton;

	/**
	 * Set in onLevelReady before the card loop, because each RewardCard constructor reads it for
	 * its quantity label.
	 */
	private org.andengine.opengl.a.e font;

	/**
	 * Inner (non-static) class because its constructor reads the outer sceneManager and font; the
	 * cover sprite sits over a value icon and an "x<quantity>" label, both of which start with
	 * a_(false).
	 */
	public class RewardCard extends org.andengine.c.g.d {

		private org.andengine.c.g.f valueIcon;
		private org.andengine.c.h.b_2 quantityLabel;
		private org.andengine.c.g.f coverSprite;
		private boolean revealed;
		
		public RewardCard(float x, float y, float width, float height, int quantity, org.andengine.opengl.c.d.b texture, org.andengine.opengl.c.d.b valueTexture, org.andengine.opengl.c.d.b coverTexture, org.andengine.c.g.d.a_2 listener, org.andengine.opengl.d.e vbo) {
			super(x, y, texture, vbo);
			c(width);
			d(height);
			a(listener);
			
			this.valueIcon = new org.andengine.c.g.f(C_() / 2, l() / 2, sceneManager.scaleDimension(valueTexture.b()), sceneManager.scaleDimension(valueTexture.c()), valueTexture, sceneManager.ad());
			this.valueIcon.a_(false);
			a(this.valueIcon);
							
			// For quantity 2 the text is "x2", placed at three quarters of the card's C_() and
			// l().
			quantityLabel = new org.andengine.c.h.b_2(C_() * 0.75f , l() * 0.75f, font, "x" + quantity, sceneManager.ad());
			quantityLabel.a_(false);
			a(quantityLabel);
			
			// Added last of the three children, after the icon and label.
			coverSprite = new org.andengine.c.g.f(C_() / 2, l() / 2, sceneManager.scaleDimension(coverTexture.b()), sceneManager.scaleDimension(coverTexture.c()), coverTexture, sceneManager.ad());						
			a(coverSprite);
			
			revealed = false;
		}

		@Override
		public void a_(float pSecondsElapsed, float pTotalSecondsElapsed) {
			super.a_(pSecondsElapsed, pTotalSecondsElapsed);
			coverSprite.a_(pSecondsElapsed, pTotalSecondsElapsed);
		}

		public void reveal() {
			// The flag is set before the animation starts, so a second call does nothing: a tap
			// while the card is turning, or revealAll reaching a card that was already picked.
			if (!revealed) {				
				revealed = true;	
				// shrink the card, then swap the cover for the reward and grow it back
				a(new org.andengine.c.b.l(0.2f, 1.0f, 0.1f, 1.0f, 1.0f, new org.andengine.c.b.h.a_2() {

					@Override
					public void a(org.andengine.e.g.e<b_2> pModifier,
							b_2 pItem) {}

					@Override
					public void b(org.andengine.e.g.e<b_2> pModifier, b_2 pItem) {
						RewardCard.this.a(new org.andengine.c.b.l(0.2f, 0.1f, 1.0f, 1.0f, 1.0f));
						coverSprite.a_(false);
						quantityLabel.a_(true);
						valueIcon.b(0);						
						valueIcon.a_(true);
						valueIcon.a(new org.andengine.c.b.l(0.2f, 0, 1.0f, 1, 1.0f));						
					}					
				}));
			}			
		}

		/**
		 * Read by every card listener so that a card already turned over cannot grant its reward
		 * twice.
		 */
		public boolean isRevealed() {
			return revealed;
		}
		
	}
	
	// (reward type, quantity) pairs
	private ArrayList<Pair<Integer, Integer>> rewards = new ArrayList<Pair<Integer,Integer>>() {{
		// first is the reward type (1 freeze, 2 electroshock, 3 swipe, 4 a recordPurchase through
		// AchievementDatabase) and second is the quantity; the nine pairs match the nine grid
		// cells one to one.
		add(new Pair<Integer, Integer>(1, 1));
		add(new Pair<Integer, Integer>(2, 1));
		add(new Pair<Integer, Integer>(3, 1));
		add(new Pair<Integer, Integer>(1, 2));
		add(new Pair<Integer, Integer>(2, 2));
		add(new Pair<Integer, Integer>(3, 2));
		add(new Pair<Integer, Integer>(4, 1));
		add(new Pair<Integer, Integer>(4, 2));
		add(new Pair<Integer, Integer>(4, 3));
	}};
	
	/**
	 * Filled row by row in onLevelReady; revealAll walks it to turn every card.
	 */
	private ArrayList<RewardCard> cards = new ArrayList<RewardCard>();
	
	public DailyRewardScene(SceneManager sm, int day) {
		super(sm);
		this.app = (MyApp)sm.getApplication();
		// The width comes from the scaled width of sprite texture 58, the same texture buildBoard
		// uses for the background sprite and sets the width from again.
		c(sceneManager.scaleDimension(sceneManager.getSpriteTextures().a(58).b()));
		d(sm.scaleDimensionByDensity(70));
		f(sceneManager.getScreenHeight()*0.48f);
		
		this.day = day;
		// Clamp examples: day 0 or below gives 0 picks, day 2 gives 2 picks, and day 5 gives 3
		// picks.
		this.remainingPicks = Math.min(Math.max(day, 0), 3);
		
		// Logs a "daily_reward" event carrying the day as a string, once per scene built.
		Map<String, String> event = new HashMap<String, String>();
		event.put("day", Integer.toString(this.day));
		FlurryAgent.logEvent("daily_reward", event);
	}

	@Override
	public void buildBoard() {		
		org.andengine.opengl.c.d.b texture;
		org.andengine.c.g.f sprite;
				
		// background
		texture = sceneManager.getSpriteTextures().a(58);
		c(sceneManager.scaleDimension(texture.b()));
		// The top piece is placed at the board's top edge, l(); the bottom panel below is placed
		// at 0.
		sprite = new org.andengine.c.g.f(C_() / 2, l(), sceneManager.scaleDimension(texture.b()), sceneManager.scaleDimension(texture.c()), texture, sceneManager.ad());
		sprite.h(1.00f);
		a(sprite);
				
		texture = sceneManager.getSpriteTextures().a(55);
		org.andengine.c.g.f bottomPanel = new org.andengine.c.g.f(C_() / 2, 0, sceneManager.scaleDimension(texture.b()), sceneManager.scaleDimension(texture.c()), texture, sceneManager.ad());
		bottomPanel.h(0.00f);
		a(bottomPanel);
		
		texture = sceneManager.getSpriteTextures().a(57);
		// The middle panel takes up the height the top and bottom pieces leave free: with a board
		// 700 high, a top of 100 and a bottom of 80, it is 520 high and starts at 80.
		org.andengine.c.g.f middlePanel = new org.andengine.c.g.f(C_() / 2, 
				bottomPanel.l(),
				sceneManager.scaleDimension(texture.b()),
				l() - sprite.l() - bottomPanel.l(), 
				texture, 
				sceneManager.ad());
		middlePanel.h(0.0f);
		a(middlePanel);
		
		texture = sceneManager.getSpriteTextures().a(66);
		org.andengine.c.g.f innerTop = new org.andengine.c.g.f(
				C_() / 2, 
				l() - sceneManager.scaleDimensionByDensity(15), 
				sceneManager.scaleDimension(texture.b()), 
				sceneManager.scaleDimension(texture.c()), 
				texture, 
				sceneManager.ad());
		innerTop.h(1.00f);
		a(innerTop);
		
		texture = sceneManager.getSpriteTextures().a(64);
		org.andengine.c.g.f innerBottom = new org.andengine.c.g.f(
				C_() / 2, 
				sceneManager.scaleDimensionByDensity(7),
				sceneManager.scaleDimension(texture.b()),
				sceneManager.scaleDimension(texture.c()),
				texture, 
				sceneManager.ad());
		innerBottom.h(0.00f);
		a(innerBottom);
		
		texture = sceneManager.getSpriteTextures().a(65);
		// The inner fill spans the gap between innerBottom and innerTop: it starts at
		// innerBottom's B_() plus its l(), and its height is the difference of the two B_() values
		// minus both l() values.
		sprite = new org.andengine.c.g.f(
				C_() / 2, 
				innerBottom.B_() + innerBottom.l(),
				sceneManager.scaleDimension(texture.b()),
				innerTop.B_() - innerBottom.B_() - innerTop.l() - innerBottom.l(),
				texture, 
				sceneManager.ad());
		sprite.h(0.00f);
		a(sprite);

		texture = sceneManager.getSpriteTextures().a(56);
		sprite = new org.andengine.c.g.f(0, l(), 
				sceneManager.scaleDimension(texture.b()),
				sceneManager.scaleDimension(texture.c()), 
				texture, 
				sceneManager.ad());
		sprite.h(0.75f);
		a(sprite);
		
		// A second copy of texture 56 at the opposite edge, C_() instead of 0, which differs from
		// the first only by the b(-1) call.
		sprite = new org.andengine.c.g.f(C_(), l(), 
				sceneManager.scaleDimension(texture.b()),
				sceneManager.scaleDimension(texture.c()), 
				texture, 
				sceneManager.ad());
		sprite.h(0.75f);
		sprite.b(-1);
		a(sprite);
		
		// overlay layer for the pick effects
		this.overlay = new org.andengine.c.a_2(C_() / 2, l() / 2, C_(), l());
	    a(overlay);

	}
	
	/**
	 * Left empty, so this scene gets no back button; the chest button's goBack is its exit.
	 */
	@Override
	protected void createBackButton() {
	}

	@Override
	public void m() {
		// Compared first so that preferences are saved only when the stored day stamp differs;
		// pickCard repeats the same step, so either opening this path or picking a card marks
		// today as visited.
		if (app.getLastVisit() != app.getDayStamp()) {
			app.setLastVisit(app.getDayStamp());
			app.savePreferences();
		}
		super.m();
	}
	
	protected void pickCard(RewardCard card) {
		if (app.getLastVisit() != app.getDayStamp()) {
			app.setLastVisit(app.getDayStamp());
			app.savePreferences();
		}
		
		// Called after the listener has already granted the reward; reveal sets the revealed flag
		// at once, which blocks a repeat grant from the same card.
		card.reveal();
		
		org.andengine.opengl.c.d.b texture = sceneManager.getSpriteTextures().a(61);
		org.andengine.c.g.f sprite = 
			new org.andengine.c.g.f(card.x_(), card.B_(),
					sceneManager.scaleDimension(texture.b()),
					sceneManager.scaleDimension(texture.c()),
					texture, sceneManager.ad());
		sprite.l(0.8f);
		sprite.a(new org.andengine.c.b.i(new org.andengine.c.b.m(new org.andengine.c.b.l(1, 0.8f, 1.1f), new org.andengine.c.b.l(1, 1.1f, 0.8f))));
		sprite.a(new org.andengine.c.b.i(new org.andengine.c.b.k(8, 0, 360)));
		// The pick effect goes under overlay, placed at the card's x_() and B_().
		overlay.a(sprite);
		
		// With day 2 the first pick leaves 1; the second leaves 0, which turns the other seven
		// cards and shows the chest.
		remainingPicks--;
		if (remainingPicks <= 0) {
			revealAll();
		}			
	}
	
	protected void revealAll() {
		// Cards that were already picked return at once inside reveal, so only the unpicked ones
		// animate.
		for (RewardCard card : cards) {
			card.reveal();
		}						
		chestButton.a_(true);
	}
	
	@Override
	protected void onLevelReady() {
		// Passed through g() to the day label font and the title font; the quantity font and the
		// title shadow use fixed colours.
		final org.andengine.e.a.c.a_2 rewardColor = new org.andengine.e.a.c.a_2(0.68f, 0.32f, 0.11f);
		
		font = org.andengine.opengl.a.b.a(	this.sceneManager.af(), 
					this.sceneManager.ae(), 
					sceneManager.getTileSize(), 
					sceneManager.getFontTextureHeight(), 
					org.andengine.opengl.c.g.b, 
					sceneManager.getSmallFont(),
					this.sceneManager.scaleDimensionByDensity(4), 
					org.andengine.e.a.c.a_2.F );
		font.d();
		
		org.andengine.opengl.a.e dayFont = org.andengine.opengl.a.b.a( this.sceneManager.af(), 
												this.sceneManager.ae(), 
												sceneManager.getTileSize(), 
												sceneManager.getFontTextureHeight(), 
												org.andengine.opengl.c.g.b, 
												sceneManager.getSmallFont(),
												this.sceneManager.scaleDimensionByDensity(4), 
												rewardColor.g() );
		dayFont.d();
		
		org.andengine.opengl.a.e titleFont = org.andengine.opengl.a.b.a(	this.sceneManager.af(), 
												this.sceneManager.ae(), 
												sceneManager.getTileSize(), 
												sceneManager.getFontTextureHeight(), 
												org.andengine.opengl.c.g.b, 
												sceneManager.getLargeFont(),
												this.sceneManager.scaleDimensionByDensity(5.5f), 
												rewardColor.g() );
		titleFont.d();

		org.andengine.opengl.a.e titleShadowFont = org.andengine.opengl.a.b.a( this.sceneManager.af(), 
												this.sceneManager.ae(), 
												sceneManager.getTileSize(), 
												sceneManager.getFontTextureHeight(), 
												org.andengine.opengl.c.g.b, 
												sceneManager.getLargeFont(),
												this.sceneManager.scaleDimensionByDensity(5.5f), 
												org.andengine.e.a.c.a_2.B );
		titleShadowFont.d();
		
		org.andengine.opengl.c.d.b dayTexture = sceneManager.getSpriteTextures().a(59);
		org.andengine.opengl.c.d.b dayCheck = sceneManager.getSpriteTextures().a(60);
		
		title = new ShadowedText(
				C_() / 2, 
				l() - this.sceneManager.scaleDimensionByDensity(8), 
				titleFont, 
				titleShadowFont, 
				"CHOOSE A REWARD",
				sceneManager.scaleDimensionByDensity(0.3f), 
				sceneManager.ad());
		a(title);
		
		// Day markers sit at 0.27, 0.47 and 0.67 of the board width, each with its marker sprite 6
		// density units to the right of the label.
		org.andengine.c.h.b_2 dayLabel = new org.andengine.c.h.b_2(C_() * 0.27f , l() - this.sceneManager.scaleDimensionByDensity(12.5f), dayFont, "Day 1", sceneManager.ad());
		a(dayLabel);
		org.andengine.c.g.f daySprite = new org.andengine.c.g.f(dayLabel.x_() + this.sceneManager.scaleDimensionByDensity(6), dayLabel.B_(),
							this.sceneManager.scaleDimension(dayTexture.b()), 
							this.sceneManager.scaleDimension(dayTexture.c()), 
							dayTexture, 
							this.sceneManager.ad());
		a(daySprite);
		
		// The check goes inside the marker sprite; with day 2 the Day 1 and Day 2 markers get one
		// and Day 3 does not.
		if (day >= 1) {
			org.andengine.c.g.f dayCheckSprite = new org.andengine.c.g.f(
					daySprite.C_() / 2, 
					daySprite.l() / 2, 
					this.sceneManager.scaleDimension(dayCheck.b()), 
					this.sceneManager.scaleDimension(dayCheck.c()), 
					dayCheck, 
					sceneManager.ad());
			daySprite.a(dayCheckSprite);
		}
		
		dayLabel = new org.andengine.c.h.b_2(C_() * 0.47f , l() - this.sceneManager.scaleDimensionByDensity(12.5f), dayFont, "Day 2", sceneManager.ad());
		a(dayLabel);
		daySprite = new org.andengine.c.g.f(dayLabel.x_() + this.sceneManager.scaleDimensionByDensity(6), dayLabel.B_(),
							this.sceneManager.scaleDimension(dayTexture.b()), 
							this.sceneManager.scaleDimension(dayTexture.c()), 
							dayTexture, 
							this.sceneManager.ad());
		a(daySprite);
		
		if (day >= 2) {
			org.andengine.c.g.f dayCheckSprite = new org.andengine.c.g.f(
					daySprite.C_() / 2, 
					daySprite.l() / 2, 
					this.sceneManager.scaleDimension(dayCheck.b()), 
					this.sceneManager.scaleDimension(dayCheck.c()), 
					dayCheck, 
					sceneManager.ad());
			daySprite.a(dayCheckSprite);
		}
		
		dayLabel = new org.andengine.c.h.b_2(C_() * 0.67f , l() - this.sceneManager.scaleDimensionByDensity(12.5f), dayFont, "Day 3", sceneManager.ad());
		a(dayLabel);
		daySprite = new org.andengine.c.g.f(dayLabel.x_() + this.sceneManager.scaleDimensionByDensity(6), dayLabel.B_(),
							this.sceneManager.scaleDimension(dayTexture.b()), 
							this.sceneManager.scaleDimension(dayTexture.c()), 
							dayTexture, 
							this.sceneManager.ad());
		a(daySprite);
		
		if (day >= 3) {
			org.andengine.c.g.f dayCheckSprite = new org.andengine.c.g.f(
					daySprite.C_() / 2, 
					daySprite.l() / 2, 
					this.sceneManager.scaleDimension(dayCheck.b()), 
					this.sceneManager.scaleDimension(dayCheck.c()), 
					dayCheck, 
					sceneManager.ad());
			daySprite.a(dayCheckSprite);
		}
		
		org.andengine.opengl.c.d.b chestTexture = sceneManager.getButtonTextures().a(37);
		org.andengine.opengl.c.d.b chestIconTexture = sceneManager.getButtonTextures().a(35);
		
		// Starts at the board's bottom edge with a_(false), and revealAll turns it on once the
		// picks are used up.
		chestButton = 
				new org.andengine.c.g.c(
					this.C_() / 2, 
					0, 
					sceneManager.scaleDimension(chestTexture.b()), 
					sceneManager.scaleDimension(chestTexture.c()), 
					chestTexture, 
					sceneManager.ad());
		chestButton.a(new org.andengine.c.g.c.a_2() {			
			@Override
			public void a(org.andengine.c.g.c pButton,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				goBack();				
			}
		});
		chestButton.h(0.3f);
		chestButton.a_(false);		
		
		org.andengine.c.g.f chestIcon = new org.andengine.c.g.f(chestButton.C_() / 2, chestButton.l() / 2, 
				sceneManager.scaleDimension(chestIconTexture.b()), 
				sceneManager.scaleDimension(chestIconTexture.c()), 
				chestIconTexture, 
				sceneManager.ad());
		chestButton.a(chestIcon);		
		a(chestButton);		
		// The cast selects the other overload of a, so the button goes through both calls, as each
		// card does.
		a((org.andengine.c.e.d) chestButton);

		// Shuffles the field in place, so the grid order differs each time onLevelReady runs.
		Collections.shuffle(rewards);
		
		org.andengine.opengl.c.d.b cardTexture = sceneManager.getSpriteTextures().a(62);
		org.andengine.e.i.d cardCover = 
			sceneManager.getSpriteTextures().a(63);
						
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {					
				// Row-major index: row 1, column 2 reads rewards.get(5).
				Pair<Integer, Integer> reward = rewards.get(i*3+j);
				org.andengine.e.i.d icon;				
				org.andengine.c.g.d.a_2 listener;				
								
				// The type picks both the icon texture and a listener that grants that kind of
				// reward with reward.second as the amount.
				switch(reward.first) {
				case 1:
					icon = sceneManager.getSpriteTextures().a(10);
					listener = new org.andengine.c.g.d.a_2() {
						
						@Override
						public void a(org.andengine.c.g.d pButton, float pTouchAreaLocalX,
								float pTouchAreaLocalY) {
							// Ignores the tap when no picks are left or the card is already
							// turned, before anything is granted or logged.
							if (remainingPicks <= 0 || ((RewardCard)pButton).isRevealed()) return;
							Map<String, String> event = new HashMap<String, String>();
							event.put("quantity", Integer.toString(reward.second));
							FlurryAgent.logEvent("daily_freeze", event);
							FreezePowerup.getInstance(app).addCharges(reward.second);
							pickCard((RewardCard)pButton);
						}
					};
					break;
				
				case 2:
					icon = sceneManager.getSpriteTextures().a(5);
					listener = new org.andengine.c.g.d.a_2() {
						
						@Override
						public void a(org.andengine.c.g.d pButton, float pTouchAreaLocalX,
								float pTouchAreaLocalY) {
							if (remainingPicks <= 0 || ((RewardCard)pButton).isRevealed()) return;
							Map<String, String> event = new HashMap<String, String>();
							event.put("quantity", Integer.toString(reward.second));
							FlurryAgent.logEvent("daily_2finger", event);
							ElectroshockPowerup.getInstance(app).addCharges(reward.second);
							pickCard((RewardCard)pButton);						
						}
					};
					break;
					
				case 3:
					icon = sceneManager.getSpriteTextures().a(11);
					listener = new org.andengine.c.g.d.a_2() {
						
						@Override
						public void a(org.andengine.c.g.d pButton, float pTouchAreaLocalX,
								float pTouchAreaLocalY) {
							if (remainingPicks <= 0 || ((RewardCard)pButton).isRevealed()) return;
							Map<String, String> event = new HashMap<String, String>();
							event.put("quantity", Integer.toString(reward.second));
							FlurryAgent.logEvent("daily_swipe", event);
							SwipePowerup.getInstance(app).addCharges(reward.second);
							pickCard((RewardCard)pButton);	
						}
					};
					break;
				
				case 4:
					icon = sceneManager.getSpriteTextures().a(80);
					listener = new org.andengine.c.g.d.a_2() {
						
						@Override
						public void a(org.andengine.c.g.d pButton, float pTouchAreaLocalX,
								float pTouchAreaLocalY) {
							if (remainingPicks <= 0 || ((RewardCard)pButton).isRevealed()) return;
							Map<String, String> event = new HashMap<String, String>();
							event.put("quantity", Integer.toString(reward.second));
							FlurryAgent.logEvent("daily_badges", event);
							AchievementDatabase.getInstance(sceneManager).recordPurchase(reward.second, "daily_reward");
							pickCard((RewardCard)pButton);						
						}
					};
					break;
					
				// Every pair in rewards has a type from 1 to 4, so the list as built never reaches
				// this branch.
				default:
					icon = null;
					listener = null;
					break;
				}				
				
				// Density units before scaling: column j moves right by 13 from 20, and row i
				// moves down by 12 from 44, so row 1, column 2 sits at (46, 32).
				float x = sceneManager.scaleDimensionByDensity(20) + j * sceneManager.scaleDimensionByDensity(13);
				float y = sceneManager.scaleDimensionByDensity(44) - i * sceneManager.scaleDimensionByDensity(12);
				
				RewardCard btn = new RewardCard(
						x, 
						y, 
						this.sceneManager.scaleDimension(cardTexture.b()), 
						this.sceneManager.scaleDimension(cardTexture.c()), 
						reward.second, 
						cardTexture, 
						icon, 
						cardCover,
						listener, 
						this.sceneManager.ad());
				
				// Added to cards and registered through both overloads of a, like the chest
				// button.
				cards.add(btn);
				a((b_2)btn);
				a((org.andengine.c.e.d) btn);
			}
		}		
	}

}
