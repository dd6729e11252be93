/*
 * Builds a three-tab shop screen: a powerup-pack panel, an upgrades panel and a coin-pack panel,
 * each filled from the "shop" section of the game's resource loader, along with a tab bar, a hint
 * label, a bar of current powerup charges and a coin total. The constructor prepares the fonts,
 * and onLevelReady builds every entity and then picks the starting tab. Each show*Tab method
 * passes true to the chosen panel's a_ and false to the other two, and VisibilityPanel forwards
 * that flag to every direct child; that is how PowerupPackItem and CoinPackItem register or drop
 * their buy buttons with the scene. Purchases check and spend the total score through MyApp and
 * AchievementDatabase, then call refreshCoinLabel. The charge labels are refreshed by Powerup
 * listener callbacks registered in onLevelReady and removed in dispose.
 */
package com.privetia.monster.dailyreward;

import com.flurry.android.FlurryAgent;
import com.privetia.common.scene.BoardScene;
import com.privetia.powerup.Powerup;
import com.privetia.powerup.ElectroshockPowerup;
import com.privetia.powerup.FreezePowerup;
import com.privetia.powerup.SwipePowerup;
import com.privetia.monster.MyApp;
import com.privetia.monster.SoundManager;
import com.privetia.monster.activities.SceneManager;
import com.privetia.scroll.AchievementDatabase;

import org.andengine.c.h.b_2;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as a Powerup.ChargeListener for the three powerup singletons so the charge counters in the
 * bar follow every change; registration happens once per onLevelReady and is undone in dispose.
 */
public class ShopScene extends BoardScene implements Powerup.ChargeListener {
	
	/**
	 * Field initializers run after the superclass constructor returns, so sceneManager must
	 * already be assigned by the BoardScene constructor for this cast and lookup to work.
	 */
	MyApp game = (MyApp) sceneManager.getApplication();
	
	/**
	 * Read only by the switch at the end of onLevelReady: 1, 2 and 3 open the powerups, upgrades
	 * and badges tabs, and any other value opens none of them.
	 */
	private int initialTab;
	/**
	 * Text is replaced by each show*Tab method; the alphabet passed at construction is only the
	 * starting string.
	 */
	private b_2 hintLabel;
	private b_2 coinLabel;
	private org.andengine.c.b_2 tabBar;
	private org.andengine.c.b_2 tabHighlight;
	private org.andengine.c.b_2 powerupsPanel;
	private org.andengine.c.b_2 upgradesPanel;
	private org.andengine.c.b_2 badgesPanel;
	/**
	 * The three charge labels are children of the charges bar and are rewritten by
	 * onChargeChanged, one label per powerup class.
	 */
	private b_2 swipeChargeLabel;
	private b_2 freezeChargeLabel;
	private b_2 electroshockChargeLabel;
	private org.andengine.c.g.h powerupsTab;
	private org.andengine.c.g.h upgradesTab;
	private org.andengine.c.g.h badgesTab;
	
	/**
	 * All four fonts are created in the constructor because onLevelReady and the item classes read
	 * them while building labels, so they must exist before any of that runs.
	 */
	private org.andengine.opengl.a.e largeFont;
	private org.andengine.opengl.a.e digitFont;
	private org.andengine.opengl.a.e descriptionFont;
	private org.andengine.opengl.a.e smallFont;
	
	/**
	 * Takes the initial tab number and prepares fonts; entity building is deferred to
	 * onLevelReady, which is why the panel and label fields stay null until then.
	 */
	public ShopScene(SceneManager sceneManager, int initialTab) {
		super(sceneManager, true);
		this.initialTab = initialTab;
		
		float wpx, wpy;
		
		// 125 and 75 are scaled by screen density before being passed on, so the result follows
		// the device's pixel density rather than raw pixels.
		wpx = sceneManager.scaleDimensionByDensity(125);
		wpy = sceneManager.scaleDimensionByDensity(75);
		c(wpx);
		d(wpy);
		
		{
			// Three components in the 0..1 range; the derived value from g() is what the font
			// factory receives as its colour argument.
			org.andengine.e.a.c.a_2 highlightFontColor = new org.andengine.e.a.c.a_2(1, 0.43f, 0.15f);
			// Only this font uses getLargeFontTextureHeight; the other three share
			// getFontTextureHeight. Sizes are 8, 6, 3.5 and 7 density units for the large, digit,
			// description and small fonts.
			largeFont = org.andengine.opengl.a.b.a(sceneManager.getFontManager(), sceneManager.getTextureManager(),
					sceneManager.getFontTextureWidth(), sceneManager.getLargeFontTextureHeight(),
					org.andengine.opengl.c.g.b, sceneManager.getFontTypeface(), sceneManager.scaleDimensionByDensity(8),
					highlightFontColor.g());
			largeFont.d();
		}
		
		{
			org.andengine.e.a.c.a_2 digitFontColor = new org.andengine.e.a.c.a_2(0.32f, 0.82f, 0.33f);
			digitFont = org.andengine.opengl.a.b.a(sceneManager.getFontManager(), sceneManager.getTextureManager(),
					sceneManager.getFontTextureWidth(), sceneManager.getFontTextureHeight(),
					org.andengine.opengl.c.g.b, sceneManager.getFontTypeface(), sceneManager.scaleDimensionByDensity(6),
					digitFontColor.g());
			digitFont.d();
		}
				
		{
			org.andengine.e.a.c.a_2 descriptionFontColor = new org.andengine.e.a.c.a_2(0.96f, 0.89f, 0.62f);
			descriptionFont = org.andengine.opengl.a.b.a(sceneManager.getFontManager(), sceneManager.getTextureManager(),
					sceneManager.getFontTextureWidth(), sceneManager.getFontTextureHeight(),
					org.andengine.opengl.c.g.b, sceneManager.getFontTypeface(), sceneManager.scaleDimensionByDensity(3.5f),
					descriptionFontColor.g());
			descriptionFont.d();
		}
		
		{
			// Unlike the other three fonts, this one takes a predefined constant from the colour
			// class instead of a freshly built value.
			smallFont = org.andengine.opengl.a.b.a(sceneManager.getFontManager(), sceneManager.getTextureManager(),
					sceneManager.getFontTextureWidth(), sceneManager.getFontTextureHeight(),
					org.andengine.opengl.c.g.b, sceneManager.getFontTypeface(), sceneManager.scaleDimensionByDensity(7),
					org.andengine.e.a.c.a_2.B);
			smallFont.d();
		}
	}

	/**
	 * Order matters here: the panels are created and attached first, then the tab bar and its
	 * buttons, the hint label, the charges bar and the coin label, and only then the starting tab
	 * is applied, because show*Tab touches all of those fields.
	 */
	@Override
	protected void onLevelReady() {
		
		powerupsPanel = buildPowerupsPanel();
		upgradesPanel = buildUpgradesPanel();
		badgesPanel = buildBadgesPanel();
		a(powerupsPanel);
		a(upgradesPanel);
		a(badgesPanel);
		// All three panels start with false, so when initialTab is outside 1..3 none of the buy
		// buttons get registered and no panel is chosen.
		powerupsPanel.a_(false);
		upgradesPanel.a_(false);
		badgesPanel.a_(false);
		
		float wpx, wpy, ofs;
		
		org.andengine.opengl.c.d.b buttonTrRegion0 = sceneManager.getSpriteTextures().a(84);
		org.andengine.opengl.c.d.b buttonTrRegion1 = sceneManager.getSpriteTextures().a(85);
		// Both regions are combined into one tiled region that all three tab buttons share;
		// show*Tab later passes 1 to the chosen tab and 0 to the others through b.
		org.andengine.opengl.c.d.f tabButtonTiledRegion = new org.andengine.opengl.c.d.f(buttonTrRegion0.a(),
				buttonTrRegion0, buttonTrRegion1);
		wpx = sceneManager.scaleDimensionByDensity(3);
		wpy = l() - sceneManager.scaleDimensionByDensity(2);
		// The bar is three button widths wide because the three tabs sit side by side inside it.
		// For example, a scaled button width of 40 gives tabs at x 0, 40 and 80 and a bar width of
		// 120.
		tabBar = new org.andengine.c.a_2(wpx, wpy,
				sceneManager.scaleDimension(buttonTrRegion0.b()) * 3.0f,
				sceneManager.scaleDimension(buttonTrRegion0.c()));
		tabBar.e(0, 1.0f);
		a(tabBar);
		
		org.andengine.opengl.c.d.b tabHighlightRegion = sceneManager.getSpriteTextures().a(78);
		wpx = tabBar.x_();
		// The highlight takes the tab bar's width, so moving a tab under it keeps the same
		// horizontal layout as under the bar.
		wpy = tabBar.B_() - tabBar.l();
		tabHighlight = new org.andengine.c.g.f(
				wpx, wpy,
				tabBar.C_(),
				sceneManager.scaleDimension(tabHighlightRegion.c()),
				tabHighlightRegion, sceneManager.getVertexBufferObjectManager());
		tabHighlight.e(0, 0);
		a(tabHighlight);
		
		wpx = sceneManager.scaleDimension(buttonTrRegion1.b());
		wpy = sceneManager.scaleDimension(buttonTrRegion1.c());
		powerupsTab = new org.andengine.c.g.h(
				0, 0, wpx, wpy, tabButtonTiledRegion, sceneManager.getVertexBufferObjectManager()) {
			// On a touch event where g() is true, the handler plays the click sound, switches tab
			// and consumes the event; every other event goes to the default handling.
			@Override
			public boolean a(org.andengine.input.a.a_2 sTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				if (sTouchEvent.g()) {
					SoundManager.peekInstance().playSound("click");
					showPowerupsTab();
					return true;
				} else {
					return super.a(sTouchEvent, pTouchAreaLocalX,
							pTouchAreaLocalY);
				}
			}
		};
		powerupsTab.e(0, 0);
		tabBar.a(powerupsTab);
		// The cast picks the overload of a that takes an org.andengine.c.e.d; the same call is
		// made for badgesTab but for upgradesTab only when it is unlocked.
		a((org.andengine.c.e.d) powerupsTab);
		{
			org.andengine.opengl.c.d.b icontRegion = sceneManager.getSpriteTextures().a(83);
			wpx = powerupsTab.C_() / 2.0f;
			// Icons sit at half the tab width and 0.4 of its height, the same rule for all three
			// tabs.
			wpy = powerupsTab.l() * 0.4f;
			org.andengine.c.g.f tabIco = new org.andengine.c.g.f(wpx, wpy, sceneManager.scaleDimension(icontRegion.b()), sceneManager
					.scaleDimension(icontRegion.c()), icontRegion, sceneManager.getVertexBufferObjectManager());
			powerupsTab.a(tabIco);
		}
		
		wpx = powerupsTab.x_();
		wpx = wpx + powerupsTab.C_();
		wpy = 0;
		upgradesTab = new org.andengine.c.g.h(
				wpx, wpy, sceneManager.scaleDimension(buttonTrRegion1.b()), sceneManager.scaleDimension(buttonTrRegion1.c()),
				tabButtonTiledRegion, sceneManager.getVertexBufferObjectManager()) {
			@Override
			public boolean a(org.andengine.input.a.a_2 sTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				if(sTouchEvent.g()) {
					SoundManager.peekInstance().playSound("click");
					showUpgradesTab();
					return true;
				} else {
					return super.a(sTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
			}
		};
		upgradesTab.e(0, 0);
		tabBar.a(upgradesTab);
		{
			org.andengine.opengl.c.d.b icontRegion = sceneManager.getSpriteTextures().a(82);
			wpx = upgradesTab.C_() / 2.0f;
			wpy = upgradesTab.l() * 0.4f;
			org.andengine.c.g.f tabIco = new org.andengine.c.g.f(wpx, wpy, sceneManager.scaleDimension(icontRegion.b()), sceneManager
					.scaleDimension(icontRegion.c()), icontRegion, sceneManager.getVertexBufferObjectManager());
			upgradesTab.a(tabIco);
			
			// Upgrades stay locked until enough progress in world 1
			if (game.getWorldProgress(1) >= 15) {
				a((org.andengine.c.e.d) upgradesTab);
			} else {
				upgradesTab.a(new org.andengine.e.a.c.a_2(0.745f, 0.25f, 0.27f));
				icontRegion = sceneManager.getLockTextures().a(0);
				tabIco = new org.andengine.c.g.f(upgradesTab.C_() / 2.0f,
						upgradesTab.l() / 2.0f,
						sceneManager.scaleDimension(icontRegion.b()) * 0.2f,
						sceneManager.scaleDimension(icontRegion.c()) * 0.2f,
						icontRegion, sceneManager.getVertexBufferObjectManager());
				upgradesTab.a(tabIco);
			}
		}
		
		// Each tab starts at the previous tab's x plus its width, so the order of construction
		// fixes the left-to-right order.
		wpx = upgradesTab.x_();
		wpx = wpx + upgradesTab.C_();
		wpy = 0;
		badgesTab = new org.andengine.c.g.h(
				wpx, wpy, sceneManager.scaleDimension(buttonTrRegion1.b()), sceneManager.scaleDimension(buttonTrRegion1.c()),
				tabButtonTiledRegion, sceneManager.getVertexBufferObjectManager()) {
			@Override
			public boolean a(org.andengine.input.a.a_2 sTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				if(sTouchEvent.g()) {
					SoundManager.peekInstance().playSound("click");
					showBadgesTab();
					return true;
				} else {
					return super.a(sTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
			}
		};
		badgesTab.e(0, 0);
		tabBar.a(badgesTab);
		a((org.andengine.c.e.d) badgesTab);
		{
			org.andengine.opengl.c.d.b icontRegion = sceneManager.getSpriteTextures().a(80);
			wpx = badgesTab.C_() / 2.0f;
			wpy = badgesTab.l() * 0.4f;
			org.andengine.c.g.f tabIco = new org.andengine.c.g.f(wpx, wpy, sceneManager.scaleDimension(icontRegion.b()), sceneManager
					.scaleDimension(icontRegion.c()), icontRegion, sceneManager.getVertexBufferObjectManager());
			badgesTab.a(tabIco);
		}
		wpx = tabBar.x_();
		wpx = wpx + tabBar.C_();
		// The hint is centred in the space right of the tab bar: with a scene width of 500 and a
		// bar ending at 123, ofs is 377 and the label x is 123 + 188.5 = 311.5.
		ofs = (this.C_() - wpx);
		wpx = wpx + ofs * 0.5f;
		wpy = l() - sceneManager.scaleDimensionByDensity(9);
		hintLabel = new b_2(
				wpx,
				wpy,
				largeFont,
				"ABCDEFGHIJKLMNOPQRSTUVXYZ",
				sceneManager.getVertexBufferObjectManager());
		a(hintLabel);
		
		{
			org.andengine.opengl.c.d.b tex = sceneManager.getSpriteTextures().a(70);
			wpx = C_() * 0.55f;
			// The charges bar sits at 0.9 of the screen height, starts at 0.55 of the scene width
			// and is 0.4 of the width wide, with the bar drawn over its backing.
			wpy = sceneManager.getScreenHeight() * 0.9f;
			org.andengine.c.g.f chargesBarBack = new org.andengine.c.g.f(
					wpx, wpy,
					C_() * 0.4f,
					sceneManager.scaleDimension(tex.c()) * 0.6f,
					tex, sceneManager.getVertexBufferObjectManager());
			chargesBarBack.e(0, 0);
			a(chargesBarBack);
			
			tex = sceneManager.getSpriteTextures().a(77);
			wpx = C_() * 0.55f;
			wpy = chargesBarBack.B_() + chargesBarBack.l() / 2.0f;
			org.andengine.c.g.f chargesBar = new org.andengine.c.g.f(
					wpx, wpy,
					C_() * 0.4f,
					sceneManager.scaleDimension(tex.c()) * 0.6f,
					tex, sceneManager.getVertexBufferObjectManager());
			chargesBar.g(0);
			a(chargesBar);
			
			// The same getInstance(game) objects are used again by PowerupPackItem when a pack is
			// bought and by dispose when listeners are removed.
			Powerup powerup = SwipePowerup.getInstance(game);
			wpx = sceneManager.scaleDimensionByDensity(7);
			wpy = chargesBar.l() / 2.0f;
			// Counts are capped at 99 for display, so 150 charges show as "99x"; onChargeChanged
			// uses the same cap.
			swipeChargeLabel = new b_2(wpx, wpy,
					smallFont, 
					Math.min(99, powerup.getCharges()) + "x",
					3,
					sceneManager.getVertexBufferObjectManager());
			swipeChargeLabel.l(0.6f);
			chargesBar.a(swipeChargeLabel);
			tex = sceneManager.getSpriteTextures().a(73);
			// Each powerup gets a label and then an icon further right: 7 and 12, 19 and 25, 32
			// and 38.5 density units across the bar.
			wpx = sceneManager.scaleDimensionByDensity(12);
			wpy = chargesBar.l() / 2.0f;
			org.andengine.c.g.f swipeIcon = new org.andengine.c.g.f(wpx, wpy,
					sceneManager.scaleDimension(tex.b()) * 0.6f,
					sceneManager.scaleDimension(tex.c()) * 0.6f,
					tex, sceneManager.getVertexBufferObjectManager());
			chargesBar.a(swipeIcon);
			// Every one of the three powerups registers this scene; dispose removes it from the
			// same three.
			powerup.addListener(this);
			
			powerup = FreezePowerup.getInstance(game);
			wpx = sceneManager.scaleDimensionByDensity(19);
			wpy = chargesBar.l() / 2.0f;
			freezeChargeLabel = new b_2(wpx, wpy,
					smallFont,
					Math.min(99, powerup.getCharges()) + "x", 
					3, 
					sceneManager.getVertexBufferObjectManager());
			freezeChargeLabel.l(0.6f);
			chargesBar.a(freezeChargeLabel);
			tex = sceneManager.getSpriteTextures().a(72);
			wpx = sceneManager.scaleDimensionByDensity(25);
			wpy = chargesBar.l() / 2.0f;
			org.andengine.c.g.f freezeIcon = new org.andengine.c.g.f(wpx, wpy, 
					sceneManager.scaleDimension(tex.b()) * 0.6f,
					sceneManager.scaleDimension(tex.c()) * 0.6f,
					tex, sceneManager.getVertexBufferObjectManager());
			chargesBar.a(freezeIcon);
			powerup.addListener(this);
			
			powerup = ElectroshockPowerup.getInstance(game);
			wpx = sceneManager.scaleDimensionByDensity(32);
			wpy = chargesBar.l() / 2.0f;
			electroshockChargeLabel = new b_2(wpx, wpy,
					smallFont,
					Math.min(99, powerup.getCharges()) + "x", 
					3, 
					sceneManager.getVertexBufferObjectManager());
			electroshockChargeLabel.l(0.6f);
			chargesBar.a(electroshockChargeLabel);
			tex = sceneManager.getSpriteTextures().a(71);
			wpx = sceneManager.scaleDimensionByDensity(38.5f);
			wpy = chargesBar.l() / 2.0f;
			org.andengine.c.g.f electroshockIcon = new org.andengine.c.g.f(wpx, wpy,
					sceneManager.scaleDimension(tex.b()) * 0.6f,
					sceneManager.scaleDimension(tex.c()) * 0.6f,
					tex, sceneManager.getVertexBufferObjectManager());
			chargesBar.a(electroshockIcon);
			powerup.addListener(this);
			
			tex = sceneManager.getCoinTextures().a(9);
			wpx = this.C_();
			wpy = 0;
			ofs = 0.85f;
			org.andengine.c.g.f bigCoin = new org.andengine.c.g.f(wpx, wpy,
					sceneManager.scaleDimension(tex.b()) * ofs,
					sceneManager.scaleDimension(tex.c()) * ofs,
					tex, sceneManager.getVertexBufferObjectManager());
			// The large coin sits at the scene's right edge at y 0, rotated through i with -35 and
			// drawn at 0.85 of its scaled texture size.
			bigCoin.i(-35);
			bigCoin.e(0.4f, 0.55f);
			a(bigCoin);
			tex = sceneManager.getSpriteTextures().a(79);
			wpx = C_() / 2.0f;
			wpy = sceneManager.getScreenHeight() * 0.9f;
			org.andengine.c.g.f coinTitle = new org.andengine.c.g.f(wpx, wpy,
					sceneManager.scaleDimension(tex.b()),
					sceneManager.scaleDimension(tex.c()),
					tex, sceneManager.getVertexBufferObjectManager());
			coinTitle.h(0);
			a(coinTitle);
			
			wpx = C_() * 0.48f;
			wpy = sceneManager.scaleDimensionByDensity(4.5f);
			// The digit string is only a placeholder; refreshCoinLabel at the end of this method
			// puts the real total in.
			coinLabel = new b_2(wpx, wpy, digitFont, "0123456789", sceneManager.getVertexBufferObjectManager());
			a(coinLabel);
		}
		
		// The tab methods run after every field they use is built; a tab other than 1, 2 or 3
		// leaves the panels as set above.
		switch(initialTab) {
		case 1:
			showPowerupsTab();
			break;
		case 2:
			showUpgradesTab();
			break;
		case 3:
			showBadgesTab();
			break;
		default:
			break;
		}
		
		// Without this call the coin label would keep its placeholder digits until the first
		// purchase.
		refreshCoinLabel();
	}
	
	/**
	 * Each of the three show methods follows one pattern: S() on every tab, the chosen tab
	 * re-added under tabHighlight and the others under tabBar, tile 1 for the chosen tab and 0 for
	 * the rest, then true for the chosen panel's a_ and false for the others.
	 */
	public void showPowerupsTab() {
		
		powerupsTab.S();
		upgradesTab.S();
		badgesTab.S();
		tabHighlight.a(powerupsTab);
		tabBar.a(upgradesTab);
		tabBar.a(badgesTab);
		powerupsTab.b(1);
		upgradesTab.b(0);
		badgesTab.b(0);
		
		// Passing true here is what makes VisibilityPanel forward the flag to the pack items,
		// which in turn register their buy buttons with the scene.
		powerupsPanel.a_(true);
		upgradesPanel.a_(false);
		badgesPanel.a_(false);
		hintLabel.a("GET POWERUPS");
		
		// The flag is set and saved before the tutorial dialog opens, so the tutorial appears once
		// per saved preferences even if the tab is opened again.
		if (game.isTutorial1Shown() == false) {
			game.setTutorial1Shown(true);
			game.savePreferences();
			TutorialScene dialog = new TutorialScene(sceneManager, 10);
			dialog.createBackground();
			dialog.showScene();
			a(dialog, false, true, true);
		}
	}
	
	/**
	 * Same pattern as showPowerupsTab with upgradesTab and upgradesPanel chosen; the upgrade items
	 * check the panel's C() before acting on touches.
	 */
	public void showUpgradesTab() {
		
		powerupsTab.S();
		upgradesTab.S();
		badgesTab.S();
		tabBar.a(powerupsTab);
		tabHighlight.a(upgradesTab);
		tabBar.a(badgesTab);
		powerupsTab.b(0);
		upgradesTab.b(1);
		badgesTab.b(0);
		
		powerupsPanel.a_(false);
		upgradesPanel.a_(true);
		badgesPanel.a_(false);
		hintLabel.a("GET UPGRADES");
		
		// Uses its own flag and tutorial number 11, separate from the powerups tab's flag and
		// number 10.
		if (game.isTutorial2Shown() == false) {
			game.setTutorial2Shown(true);
			game.savePreferences();
			TutorialScene dialog = new TutorialScene(sceneManager, 11);
			dialog.createBackground();
			dialog.showScene();
			a(dialog, false, true, true);
		}
	}
	
	/**
	 * Same pattern again for the badges tab, but no tutorial is shown for it.
	 */
	public void showBadgesTab() {
		
		powerupsTab.S();
		upgradesTab.S();
		badgesTab.S();
		tabBar.a(powerupsTab);
		tabBar.a(upgradesTab);
		tabHighlight.a(badgesTab);
		powerupsTab.b(0);
		upgradesTab.b(0);
		badgesTab.b(1);
		
		powerupsPanel.a_(false);
		upgradesPanel.a_(false);
		badgesPanel.a_(true);
		hintLabel.a("GET BADGES");
	}

	/**
	 * Keeps the default back button and then passes it a value of 4 density units through f.
	 */
	@Override
	protected void createBackButton() {
		super.createBackButton();
		backButton.f(sceneManager.scaleDimensionByDensity(4));
	}
	
	
	/**
	 * The coin count shown is game.getTotalScore(); it is called after each purchase attempt and
	 * at the end of onLevelReady.
	 */
	public void refreshCoinLabel() {
		coinLabel.a(Integer.toString(game.getTotalScore()));
	}
	
	/**
	 * Reads entries "1" to "3" under shop.powerups and stacks one PowerupPackItem per entry from
	 * the top down. On a JSONException the trace is printed and the panel is returned with
	 * whatever items were already added.
	 */
	private org.andengine.c.b_2 buildPowerupsPanel() {
		
		org.andengine.c.b_2 panel = new VisibilityPanel(0, 0, C_(), l());
		panel.e(0, 0);
		
		float wpx, wpy;
		org.andengine.c.b_2 item;
		
		try {
			JSONObject powerups = game.getResourceLoader().getSection("shop").getJSONObject("powerups");
			// distance from the top of the panel
			wpy = sceneManager.scaleDimensionByDensity(25);
			// wpy measures distance from the panel's top and grows by item height plus 3 density
			// units. For example, at a density factor of 2 the items are 22 high and the gap is 6,
			// so offsets are 50, 78 and 106 and the y values are l() minus those.
			for (int i = 1; i <= 3; i++) {
				
				JSONObject powerup = powerups.getJSONObject(Integer.toString(i));
				wpx = sceneManager.scaleDimensionByDensity(10);
				item = new PowerupPackItem(wpx, l() - wpy, powerup);
				item.g(0);
				panel.a(item);
				
				wpy += item.l() + sceneManager.scaleDimensionByDensity(3);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return panel;
	}
	
	/**
	 * Four UpgradeItems from shop.upgrades ("powerups", "score", "combo", "repair") form a 2x2
	 * grid at x 15 or 65 and y 48 or 25 density units. The panel is final because the anonymous
	 * touch handlers read it.
	 */
	private org.andengine.c.b_2 buildUpgradesPanel() {
		
		final org.andengine.c.b_2 panel = new VisibilityPanel(0, 0, C_(), l());
		panel.e(0, 0);
		
		try {
			JSONObject upgrades = game.getResourceLoader().getSection("shop").getJSONObject("upgrades");
			
			{
				org.andengine.opengl.c.d.b tex = sceneManager.getSpriteTextures().a(100);
				org.andengine.c.g.f sprite = new org.andengine.c.g.f(0, 0,
						sceneManager.scaleDimension(tex.b()), sceneManager.scaleDimension(tex.c()), tex, sceneManager.getVertexBufferObjectManager());
				UpgradeItem item = new UpgradeItem(sceneManager.scaleDimensionByDensity(15),
						sceneManager.scaleDimensionByDensity(48), sprite, upgrades.getJSONObject("powerups")) {
					@Override
					public boolean a(org.andengine.input.a.a_2 touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
						// Touches are ignored while the panel's C() is false, so hidden upgrade
						// items cannot trigger purchases.
						if (panel.C()) {
							if (touchEvent.g()) {
								// At an upgrade count of 3 or more, the handler logs an event and
								// returns false without playing a sound.
								if (game.getPowerupUpgrade() >= 3) {
									FlurryAgent.logEvent("tried_buy_upgrade_pu_full");
									return false;
								} else if (game.getTotalScore() < currentCost()) {
									FlurryAgent.logEvent("tried_buy_upgrade_pu_no_coins");
									SoundManager.peekInstance().playSound("smash_ally");
								} else {
									// The note text uses the count before the upgrade, so buying
									// from level 1 records "upgrade PU 2". Only a true result from
									// spendCoins raises the level, refreshes this item and the
									// coin label, and logs the new level; the click sound plays
									// either way.
									if (AchievementDatabase.getInstance(sceneManager).spendCoins(currentCost(), "upgrade PU " + (game.getPowerupUpgrade() + 1))) {
										game.upgradePowerup();
										// setLevel after the upgrade makes the item show the next
										// step's cost: from level 1, currentCost was cost2, and
										// after the purchase the item shows cost3.
										setLevel(game.getPowerupUpgrade());
										refreshCoinLabel();
										
										FlurryAgent.logEvent("bought_upgrade_pu_" + game.getPowerupUpgrade());
									}
									SoundManager.peekInstance().playSound("click");
								}
								return true;
							} else {
								return super.a(touchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
							}
						} else {
							return false;
						}
					}
				};
				item.g(0);
				panel.a(item);
				a((org.andengine.c.e.d) item);
				// Overrides the setLevel(0) done in the UpgradeItem constructor with the saved
				// upgrade count.
				item.setLevel(game.getPowerupUpgrade());
			}
			
			{
				org.andengine.opengl.c.d.b tex = sceneManager.getSpriteTextures().a(9);
				org.andengine.c.g.f sprite = new org.andengine.c.g.f(0, 0,
						sceneManager.scaleDimension(tex.b()), sceneManager.scaleDimension(tex.c()), tex, sceneManager.getVertexBufferObjectManager());
				UpgradeItem item = new UpgradeItem(sceneManager.scaleDimensionByDensity(65),
						sceneManager.scaleDimensionByDensity(48), sprite, upgrades.getJSONObject("score")) {
					// Same purchase flow as the powerups upgrade, using the score upgrade count,
					// upgradeScore and "score" event names.
					@Override
					public boolean a(org.andengine.input.a.a_2 touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if (panel.C()) {
							if (touchEvent.g()) {
								if (game.getScoreUpgrade() >= 3) {
									FlurryAgent.logEvent("tried_buy_upgrade_score_full");
									return false;
								} else if (game.getTotalScore() < currentCost()) {
									FlurryAgent.logEvent("tried_buy_upgrade_score_no_coins");
									SoundManager.peekInstance().playSound("smash_ally");
								} else {
									if (AchievementDatabase.getInstance(sceneManager).spendCoins(currentCost(), "upgrade score " + (game.getScoreUpgrade() + 1))) {
										game.upgradeScore();
										setLevel(game.getScoreUpgrade());
										refreshCoinLabel();
										
										FlurryAgent.logEvent("bought_upgrade_score_" + game.getScoreUpgrade());
									}
									SoundManager.peekInstance().playSound("click");
								}
								return true;
							} else {
								return super.a(touchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
							}
						} else {
							return false;
						}
					}
				};
				item.g(0);
				panel.a(item);
				a((org.andengine.c.e.d) item);
				item.setLevel(game.getScoreUpgrade());
			}
			
			{
				org.andengine.opengl.c.d.b tex = sceneManager.getSpriteTextures().a(7);
				org.andengine.c.g.f sprite = new org.andengine.c.g.f(0, 0,
						sceneManager.scaleDimension(tex.b()), sceneManager.scaleDimension(tex.c()), tex, sceneManager.getVertexBufferObjectManager());
				UpgradeItem item = new UpgradeItem(sceneManager.scaleDimensionByDensity(15),
						sceneManager.scaleDimensionByDensity(25), sprite, upgrades.getJSONObject("combo")) {
					// Same purchase flow, driven by the combo upgrade count and upgradeCombo.
					@Override
					public boolean a(org.andengine.input.a.a_2 touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if (panel.C()) {
							if (touchEvent.g()) {
								if (game.getComboUpgrade() >= 3) {
									FlurryAgent.logEvent("tried_buy_upgrade_combo_full");
									return false;
								} else if (game.getTotalScore() < currentCost()) {
									FlurryAgent.logEvent("tried_buy_upgrade_combo_no_coins");
									SoundManager.peekInstance().playSound("smash_ally");
								} else {
									if (AchievementDatabase.getInstance(sceneManager).spendCoins(currentCost(), "upgrade combo " + (game.getComboUpgrade() + 1))) {
										game.upgradeCombo();
										setLevel(game.getComboUpgrade());
										refreshCoinLabel();
										
										FlurryAgent.logEvent("bought_upgrade_combo_" + game.getComboUpgrade());
									}
									SoundManager.peekInstance().playSound("click");
								}
								return true;
							} else {
								return super.a(touchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
							}
						} else {
							return false;
						}
					}
				};
				item.g(0);
				panel.a(item);
				a((org.andengine.c.e.d) item);
				item.setLevel(game.getComboUpgrade());
			}
			
			{
				org.andengine.opengl.c.d.b tex = sceneManager.getSpriteTextures().a(8);
				org.andengine.c.g.f sprite = new org.andengine.c.g.f(0, 0,
						sceneManager.scaleDimension(tex.b()), sceneManager.scaleDimension(tex.c()), tex, sceneManager.getVertexBufferObjectManager());
				UpgradeItem item = new UpgradeItem(sceneManager.scaleDimensionByDensity(65),
						sceneManager.scaleDimensionByDensity(25), sprite, upgrades.getJSONObject("repair")) {
					// Same purchase flow, driven by the repair upgrade count and upgradeRepair.
					@Override
					public boolean a(org.andengine.input.a.a_2 touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if (panel.C()) {
							if (touchEvent.g()) {
								if (game.getRepairUpgrade() >= 3) {
									FlurryAgent.logEvent("tried_buy_upgrade_repair_full");
									return false;
								} else if (game.getTotalScore() < currentCost()) {
									FlurryAgent.logEvent("tried_buy_upgrade_repair_no_coins");
									SoundManager.peekInstance().playSound("smash_ally");
								} else {
									if (AchievementDatabase.getInstance(sceneManager).spendCoins(currentCost(), "upgrade repair " + (game.getRepairUpgrade() + 1))) {
										game.upgradeRepair();
										setLevel(game.getRepairUpgrade());
										refreshCoinLabel();
										
										FlurryAgent.logEvent("bought_upgrade_repair_" + game.getRepairUpgrade());
									}
									SoundManager.peekInstance().playSound("click");
								}
								return true;
							} else {
								return super.a(touchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
							}
						} else {
							return false;
						}
					}
				};
				item.g(0);
				panel.a(item);
				a((org.andengine.c.e.d) item);
				item.setLevel(game.getRepairUpgrade());
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return panel;
	}
	
	/**
	 * Four CoinPackItems from shop.badges_paid entries "1" to "4" form a 2x2 grid at x 10 or 60
	 * and y 48 or 25 density units. A JSONException leaves the items created before it in the
	 * panel.
	 */
	private org.andengine.c.b_2 buildBadgesPanel() {
		
		float wpx, wpy;
		org.andengine.c.b_2 item;
		
		org.andengine.c.b_2 panel = new VisibilityPanel(0, 0, C_(), l());
		panel.e(0, 0);
		
		try {
			JSONObject coinpacks = game.getResourceLoader().getSection("shop").getJSONObject("badges_paid");
			
			wpx = sceneManager.scaleDimensionByDensity(10);
			wpy = sceneManager.scaleDimensionByDensity(48);
			item = new CoinPackItem(wpx, wpy, coinpacks.getJSONObject("1"));
			item.g(0);
			panel.a(item);
			
			wpx = sceneManager.scaleDimensionByDensity(60);
			wpy = sceneManager.scaleDimensionByDensity(48);
			item = new CoinPackItem(wpx, wpy, coinpacks.getJSONObject("2"));
			item.g(0);
			panel.a(item);
			
			wpx = sceneManager.scaleDimensionByDensity(10);
			wpy = sceneManager.scaleDimensionByDensity(25);
			item = new CoinPackItem(wpx, wpy, coinpacks.getJSONObject("3"));
			item.g(0);
			panel.a(item);
			
			wpx = sceneManager.scaleDimensionByDensity(60);
			wpy = sceneManager.scaleDimensionByDensity(25);
			item = new CoinPackItem(wpx, wpy, coinpacks.getJSONObject("4"));
			item.g(0);
			panel.a(item);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return panel;
	}
	
	/**
	 * Removes this scene from exactly the three powerups that onLevelReady registered it with,
	 * after the superclass disposal.
	 */
	@Override
	public void dispose() {
		super.dispose();
		SwipePowerup.getInstance(game).removeListener(this);
		FreezePowerup.getInstance(game).removeListener(this);
		ElectroshockPowerup.getInstance(game).removeListener(this);
	}
	
	@Override
	public void onChargeChanged(Powerup powerup, int delta) {
		if (powerup instanceof SwipePowerup) {
			swipeChargeLabel.a(Math.min(99, powerup.getCharges()) + "x");
			swipeChargeLabel.a(
					new org.andengine.c.b.m(
					new org.andengine.c.b.l(0.5f, 0.6f, 1),
					new org.andengine.c.b.l(0.5f, 1, 0.6f)
					));
		}
		if (powerup instanceof FreezePowerup) {
			freezeChargeLabel.a(Math.min(99, powerup.getCharges()) + "x");
			freezeChargeLabel.a(
					new org.andengine.c.b.m(
					new org.andengine.c.b.l(0.5f, 0.6f, 1),
					new org.andengine.c.b.l(0.5f, 1, 0.6f)
					));
		}
		if (powerup instanceof ElectroshockPowerup) {
			electroshockChargeLabel.a(Math.min(99, powerup.getCharges()) + "x");
			electroshockChargeLabel.a(
					new org.andengine.c.b.m(
					new org.andengine.c.b.l(0.5f, 0.6f, 1),
					new org.andengine.c.b.l(0.5f, 1, 0.6f)
					));
		}
	}
	
	/**
	 * Overrides a_ so a panel passes the same flag on to its children; this is how pack items
	 * learn when to add or drop their buy buttons.
	 */
	class VisibilityPanel extends org.andengine.c.a_2 {
		public VisibilityPanel(float pX, float pY, float pWidth, float pHeight) {
			super(pX, pY, pWidth, pHeight);
		}
		
		@Override
		public void a_(boolean pVisible) {
			super.a_(pVisible);
			setChildrenVisible(this, pVisible);
		}
		
		/**
		 * Goes through the direct children only, from index 0 to R() - 1; grandchildren receive
		 * the flag only if a child forwards it itself, as the pack items' own a_ overrides do for
		 * their buy buttons.
		 */
		public void setChildrenVisible(org.andengine.c.b_2 pParent, boolean pVisible) {
			for(int i = 0; i < pParent.R(); i++) {
				pParent.d(i).a_(pVisible);
			}
		}
	}
	
	/**
	 * One purchasable bundle of swipe, freeze and two-finger charges priced in coins; its size is
	 * fixed at 100 by 11 density units, and all four values come from the JSON entry.
	 */
	class PowerupPackItem extends org.andengine.c.a_2 {
		private int swipeCount;
		private int freezeCount;
		private int twoFingerCount;
		private int packCost;
		private org.andengine.c.g.d buyButton;
		
		/**
		 * A missing "cost", "swipe", "freeze" or "2finger" key throws JSONException to
		 * buildPowerupsPanel, which stops adding items at that point.
		 */
		public PowerupPackItem(float pX, float pY, JSONObject desc) throws JSONException {
			super(pX, pY, sceneManager.scaleDimensionByDensity(100), sceneManager.scaleDimensionByDensity(11));
			packCost = desc.getInt("cost");
			swipeCount = desc.getInt("swipe");
			freezeCount = desc.getInt("freeze");
			twoFingerCount = desc.getInt("2finger");
			
			buildContents();
		}
		
		private void buildContents() {
			
			float wpx, wpy, ofs;
			
			{
				org.andengine.opengl.c.d.b tex = sceneManager.getSpriteTextures().a(69);
				wpx = 0;
				wpy = l() / 2.0f;
				org.andengine.c.g.f backLeft = new org.andengine.c.g.f(wpx, wpy,
						sceneManager.scaleDimension(tex.b()),
						sceneManager.scaleDimension(tex.c()),
						tex, sceneManager.getVertexBufferObjectManager());
				backLeft.g(0);
				a(backLeft);
				
				wpx = C_() - sceneManager.scaleDimensionByDensity(12);
				wpy = l() / 2.0f;
				org.andengine.c.g.f backRight = new org.andengine.c.g.f(wpx, wpy,
						sceneManager.scaleDimension(tex.b()),
						sceneManager.scaleDimension(tex.c()),
						tex, sceneManager.getVertexBufferObjectManager());
				backRight.g(1);
				backRight.b(-1);
				a(backRight);
				
				tex = sceneManager.getSpriteTextures().a(70);
				wpx = backRight.C_();
				wpy = l() / 2.0f;
				// The centre piece starts after the right cap's width and is the item's width
				// minus two cap widths minus 12 density units, leaving room for the price area on
				// the right.
				org.andengine.c.g.f backCenter = new org.andengine.c.g.f(wpx, wpy,
						C_() - backRight.C_() * 2.0f - sceneManager.scaleDimensionByDensity(12),
						sceneManager.scaleDimension(tex.c()),
						tex, sceneManager.getVertexBufferObjectManager());
				backCenter.g(0);
				a(backCenter);
			}
			
			{
				wpx = sceneManager.scaleDimensionByDensity(1);
				org.andengine.opengl.c.d.b tex, plusTex, minusTex, icontTex;
				
				// One slot per powerup: i 0, 1 and 2 pick the swipe, freeze and two-finger icons
				// and counts.
				for (int i = 0; i < 3; i++) {
					int packSize = 0;
					switch(i) {
					case 0:
						icontTex = sceneManager.getSpriteTextures().a(73);
						packSize = swipeCount;
						break;
					case 1:
						icontTex = sceneManager.getSpriteTextures().a(72);
						packSize = freezeCount;
						break;
					case 2:
						icontTex = sceneManager.getSpriteTextures().a(71);
						packSize = twoFingerCount;
						break;
					default:
						icontTex = null;
						break;
					}
					
					plusTex = sceneManager.getSpriteTextures().a(76);
					org.andengine.c.b_2 plus = new org.andengine.c.g.f(wpx,
							l() / 2.0f, sceneManager.scaleDimension(plusTex.b()),
							sceneManager.scaleDimension(plusTex.c()), plusTex, sceneManager.getVertexBufferObjectManager());
					plus.g(0);
					a(plus);
					tex = sceneManager.getSpriteTextures().a(77);
					// The middle piece is 16 density units wide for the first two slots and 19 for
					// the third, and the minus piece starts at its right edge.
					org.andengine.c.b_2 timer = new org.andengine.c.g.f(plus.x_() + plus.C_(),
							l() / 2.0f, sceneManager.scaleDimensionByDensity(i == 2 ? 19 : 16),
							sceneManager.scaleDimension(tex.c()), tex, sceneManager.getVertexBufferObjectManager());
					timer.g(0);
					a(timer);
					minusTex = sceneManager.getSpriteTextures().a(76);
					org.andengine.c.b_2 minus = new org.andengine.c.g.f(timer.x_() + timer.C_(),
							l() / 2.0f, sceneManager.scaleDimension(minusTex.b()),
							sceneManager.scaleDimension(minusTex.c()), minusTex, sceneManager.getVertexBufferObjectManager());
					minus.g(0);
					minus.b(-1);
					a(minus);
					
					ofs = 0.2f;
					// The count text sits at 0.2 and the icon at 0.75 of the middle piece's width,
					// measured from its left edge.
					b_2 text = new b_2(
							timer.x_() + timer.C_() * ofs, l() / 2.0f,
							smallFont,
							packSize + "x",
							sceneManager.getVertexBufferObjectManager());
					a(text);
					ofs = 0.75f;
					org.andengine.c.g.f powerupIcon = new org.andengine.c.g.f(
							timer.x_() + timer.C_() * ofs, l() / 2.0f,
							sceneManager.scaleDimension(icontTex.b()), sceneManager.scaleDimension(icontTex.c()),
							icontTex, sceneManager.getVertexBufferObjectManager());
					a(powerupIcon);
					
					// A "+" is drawn after the first and second slots only, so the three slots
					// read as one sum.
					if (i < 2) {
						text = new b_2(
								minus.x_() + minus.C_() + sceneManager.scaleDimensionByDensity(0.7f),
								l() / 2.0f,
								smallFont,
								"+",
								sceneManager.getVertexBufferObjectManager());
						text.g(0);
						a(text);
					}
					
					// The next slot starts after this slot's three pieces plus a 5 density-unit
					// gap.
					wpx += plus.C_() + timer.C_() + minus.C_() + sceneManager.scaleDimensionByDensity(5);
				}
			}
			
			{
				org.andengine.opengl.c.d.b tex = sceneManager.getSpriteTextures().a(74);
				wpx = C_();
				wpy = l() / 2.0f;
				org.andengine.c.g.f frontRight = new org.andengine.c.g.f(wpx, wpy,
						sceneManager.scaleDimension(tex.b()),
						sceneManager.scaleDimension(tex.c()),
						tex, sceneManager.getVertexBufferObjectManager());
				frontRight.g(1);
				frontRight.b(-1);
				a(frontRight);
				
				tex = sceneManager.getSpriteTextures().a(75);
				wpx = frontRight.x_() - frontRight.C_();
				wpy = l() / 2.0f;
				org.andengine.c.g.f coinMark = new org.andengine.c.g.f(wpx, wpy,
						sceneManager.scaleDimensionByDensity(13),
						sceneManager.scaleDimension(tex.c()),
						tex, sceneManager.getVertexBufferObjectManager());
				coinMark.g(1);
				a(coinMark);
				
				tex = sceneManager.getButtonTextures().a(39);
				org.andengine.e.i.d tr = sceneManager.getButtonTextures().a(38);
				wpx = coinMark.x_() - coinMark.C_();
				wpy = l() * 0.65f;
				buyButton = new org.andengine.c.g.d(wpx, wpy, tex, tr, tr,
						sceneManager.getVertexBufferObjectManager());
				buyButton.d(sceneManager.scaleDimension(tex.b()), sceneManager.scaleDimension(tex.c()));
				// Buying needs total score at least packCost; a shorter balance logs an event and
				// plays "smash_ally". On a successful spendCoins the pack's three counts are added
				// to the matching powerup singletons, and refreshCoinLabel runs after any spend
				// attempt, successful or not.
				buyButton.a(new org.andengine.c.g.d.a_2() {
					@Override
					public void a(org.andengine.c.g.d pButton,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if (game.getTotalScore() < packCost) {
							FlurryAgent.logEvent("tried_buy_powerup_pack_" + packCost);
							SoundManager.peekInstance().playSound("smash_ally");
						} else {
							if (AchievementDatabase.getInstance(sceneManager).spendCoins(packCost, "powerup pack pack")) {
								FlurryAgent.logEvent("bought_powerup_pack_" + packCost);
								SoundManager.peekInstance().playSound("click");
								
								SwipePowerup.getInstance(game).addCharges(swipeCount);
								FreezePowerup.getInstance(game).addCharges(freezeCount);
								ElectroshockPowerup.getInstance(game).addCharges(twoFingerCount);
							}
							refreshCoinLabel();
						}
					}
				});
				buyButton.g(0.8f);
				a(buyButton);
				
				tex = sceneManager.getSpriteTextures().a(4);
				wpx = C_() - sceneManager.scaleDimensionByDensity(1);
				wpy = l() / 2.0f;
				org.andengine.c.g.f closeMark = new org.andengine.c.g.f(wpx, wpy,
						sceneManager.scaleDimension(tex.b()),
						sceneManager.scaleDimension(tex.c()),
						tex, sceneManager.getVertexBufferObjectManager());
				closeMark.g(1);
				a(closeMark);
				// The price is drawn as packCost followed by "x", placed left of the end mark.
				b_2 mark = new b_2(
						closeMark.x_() - closeMark.C_(), l() / 2.0f,
						digitFont,
						packCost + "x",
						sceneManager.getVertexBufferObjectManager());
				mark.g(1);
				a(mark);
			}
		}
		
		/**
		 * Called through VisibilityPanel when its panel changes; true adds buyButton to the scene
		 * through a, false removes it through b.
		 */
		@Override
		public void a_(boolean pVisible) {
			super.a_(pVisible);
			if (pVisible) {
				ShopScene.this.a((org.andengine.c.e.d) buyButton);
			} else {
				ShopScene.this.b(buyButton);
			}
		}
	}
	
	/**
	 * One upgrade track with three paid steps; level is 0 to 3 and picks which cost and
	 * description are shown next.
	 */
	class UpgradeItem extends org.andengine.c.a_2 {
		private org.andengine.c.g.f frame;
		private org.andengine.c.g.f cornerIcon;
		private b_2 costText;
		private b_2 descriptionText;
		private org.andengine.c.g.f levelMark1;
		private org.andengine.c.g.f levelMark2;
		private org.andengine.c.g.f levelMark3;
		private org.andengine.c.g.f maxedMark;
		private org.andengine.c.g.f pickupSprite;
		private int level;
		
		private int cost1, cost2, cost3;
		private String desc1, desc2, desc3;
		
		/**
		 * Reads cost_1..cost_3 and desc_1..desc_3, builds the visuals and starts at level 0; the
		 * panel then calls setLevel again with the saved count.
		 */
		public UpgradeItem(float pX, float pY, org.andengine.c.g.f pickupSprite, JSONObject desc) throws JSONException {
			super(pX, pY, sceneManager.scaleDimensionByDensity(38), sceneManager.scaleDimensionByDensity(20));
			this.pickupSprite = pickupSprite;
			this.cost1 = desc.getInt("cost_1");
			this.cost2 = desc.getInt("cost_2");
			this.cost3 = desc.getInt("cost_3");
			this.desc1 = desc.getString("desc_1");
			this.desc2 = desc.getString("desc_2");
			this.desc3 = desc.getString("desc_3");
			buildContents();
			setLevel(0);
		}
		
		private void buildContents() {
			
			float wpx, wpy;
			org.andengine.opengl.c.d.b tex;
			
			{
				tex = sceneManager.getSpriteTextures().a(92);
				wpx = C_();
				wpy = 0;
				org.andengine.c.g.f backRight = new org.andengine.c.g.f(wpx, wpy,
						sceneManager.scaleDimension(tex.b()),
						sceneManager.scaleDimension(tex.c()),
						tex, sceneManager.getVertexBufferObjectManager());
				backRight.e(1, 0);
				a(backRight);
				
				tex = sceneManager.getSpriteTextures().a(93);
				wpx = C_() - backRight.C_();
				wpy = 0;
				org.andengine.c.g.f backCap = new org.andengine.c.g.f(wpx, wpy,
						sceneManager.scaleDimensionByDensity(24),
						sceneManager.scaleDimension(tex.c()),
						tex, sceneManager.getVertexBufferObjectManager());
				backCap.e(1, 0);
				a(backCap);
				
				tex = sceneManager.getSpriteTextures().a(95);
				wpx = sceneManager.scaleDimensionByDensity(4);
				wpy = 0;
				org.andengine.c.g.f backLeft = new org.andengine.c.g.f(wpx, wpy,
						sceneManager.scaleDimension(tex.b()),
						sceneManager.scaleDimension(tex.c()),
						tex, sceneManager.getVertexBufferObjectManager());
				backLeft.e(0, 0);
				a(backLeft);
				
				tex = sceneManager.getSpriteTextures().a(99);
				wpx = 0;
				wpy = l() * 0.58f;
				org.andengine.c.g.f frontLeft = new org.andengine.c.g.f(wpx, wpy,
						sceneManager.scaleDimension(tex.b()),
						sceneManager.scaleDimension(tex.c()),
						tex, sceneManager.getVertexBufferObjectManager());
				frontLeft.e(0, 0.5f);
				a(frontLeft);
				
				wpx = sceneManager.scaleDimensionByDensity(18);
				wpy = l() * 0.58f;
				org.andengine.c.g.f frontRight = new org.andengine.c.g.f(wpx, wpy,
						sceneManager.scaleDimension(tex.b()),
						sceneManager.scaleDimension(tex.c()),
						tex, sceneManager.getVertexBufferObjectManager());
				frontRight.e(0, 0.5f);
				frontRight.b(-1);
				a(frontRight);
				
				tex = sceneManager.getSpriteTextures().a(96);
				wpx = 0;
				wpy = l() * 0.58f;
				levelMark1 = new org.andengine.c.g.f(wpx, wpy,
						sceneManager.scaleDimension(tex.b()),
						sceneManager.scaleDimension(tex.c()),
						tex, sceneManager.getVertexBufferObjectManager());
				levelMark1.e(0, 0.5f);
				levelMark1.a_(false);
				a(levelMark1);
				
				tex = sceneManager.getSpriteTextures().a(97);
				wpx = backLeft.x_() + backLeft.C_() / 2.0f;
				wpy = backLeft.l();
				levelMark2 = new org.andengine.c.g.f(wpx, wpy,
						sceneManager.scaleDimension(tex.b()),
						sceneManager.scaleDimension(tex.c()),
						tex, sceneManager.getVertexBufferObjectManager());
				levelMark2.e(0.5f, 1.0f);
				levelMark2.a_(false);
				a(levelMark2);
				
				tex = sceneManager.getSpriteTextures().a(98);
				wpx = sceneManager.scaleDimensionByDensity(18);
				wpy = l() * 0.58f;
				levelMark3 = new org.andengine.c.g.f(wpx, wpy,
						sceneManager.scaleDimension(tex.b()),
						sceneManager.scaleDimension(tex.c()),
						tex, sceneManager.getVertexBufferObjectManager());
				levelMark3.e(0, 0.5f);
				levelMark3.a_(false);
				a(levelMark3);
				
				tex = sceneManager.getSpriteTextures().a(94);
				wpx = backLeft.x_() + backLeft.C_() / 2.0f;
				wpy = sceneManager.scaleDimensionByDensity(1);
				frame = new org.andengine.c.g.f(wpx, wpy,
						sceneManager.scaleDimension(tex.b()),
						sceneManager.scaleDimension(tex.c()),
						tex, sceneManager.getVertexBufferObjectManager());
				frame.h(0);
				a(frame);
				{
					// The sprite passed in becomes a child of the frame and is moved to half the
					// frame's width and height.
					frame.a(pickupSprite);
					pickupSprite.b(frame.C_() / 2.0f, frame.l() / 2.0f);
				}
				
				tex = sceneManager.getSpriteTextures().a(80);
				// This local shadows the field of the same name; the assignment afterwards is what
				// lets setLevel reach the icon. costText below follows the same pattern.
				org.andengine.c.g.f cornerIcon = new org.andengine.c.g.f(C_() * 0.94f, l() * 0.52f,
						sceneManager.scaleDimension(tex.b()),
						sceneManager.scaleDimension(tex.c()),
						tex, sceneManager.getVertexBufferObjectManager());
				a(cornerIcon);
				this.cornerIcon = cornerIcon;
				
				b_2 costText = new b_2(
						C_() * 0.8f, l() * 0.52f,
						digitFont,
						"",
						4,
						sceneManager.getVertexBufferObjectManager());
				a(costText);
				this.costText = costText;
				
				// The options passed are WORDS, an 18 density-unit width and CENTER, so longer
				// descriptions wrap inside the item.
				b_2 descText = new b_2(
						C_() * 0.75f, l() * 0.19f,
						descriptionFont,
						"",
						50,
						new org.andengine.c.h.c(org.andengine.c.h.a_2.WORDS, sceneManager.scaleDimensionByDensity(18),
								org.andengine.e.a.a.a_2.CENTER, 0),
				sceneManager.getVertexBufferObjectManager());
				a(descText);
				this.descriptionText = descText;
				
				tex = sceneManager.getSpriteTextures().a(54);
				wpx = C_() * 0.92f;
				wpy = l() * 0.4f;
				org.andengine.c.g.f maxIcon = new org.andengine.c.g.f(wpx, wpy,
						sceneManager.scaleDimension(tex.b()),
						sceneManager.scaleDimension(tex.c()),
						tex, sceneManager.getVertexBufferObjectManager());
				this.maxedMark = maxIcon;
				a(maxIcon);
			}
		}
		
		/**
		 * Clamps to 0..3 first, so setLevel(5) acts as 3 and setLevel(-1) as 0. Levels 0 to 2 show
		 * the next step's cost and description; level 3 hides cost, description and corner icon
		 * and shows maxedMark.
		 */
		public void setLevel(int level) {
					
			level = Math.min(3, Math.max(0, level));
			this.level = level;
			
			switch(level) {
			case 1:
				frame.a(new org.andengine.e.a.c.a_2(0.32f, 0.82f, 0.33f));
				levelMark1.a_(true);
				levelMark2.a_(false);
				levelMark3.a_(false);
				// The 999 cap affects only the displayed text: a cost2 of 1500 displays as "999",
				// while currentCost still returns 1500.
				costText.a(Integer.toString(Math.min(999, cost2)));
				descriptionText.a(desc2);
				cornerIcon.a_(true);
				maxedMark.a_(false);
				break;
				
			case 2:
				frame.a(new org.andengine.e.a.c.a_2(0.97f, 0.67f, 0.19f));
				levelMark1.a_(true);
				levelMark2.a_(true);
				levelMark3.a_(false);
				costText.a(Integer.toString(Math.min(999, cost3)));
				descriptionText.a(desc3);
				cornerIcon.a_(true);
				maxedMark.a_(false);
				break;
			case 3:
				frame.a(new org.andengine.e.a.c.a_2(1, 0.33f, 0.33f));
				levelMark1.a_(true);
				levelMark2.a_(true);
				levelMark3.a_(true);
				costText.a_(false);
				descriptionText.a_(false);
				cornerIcon.a_(false);
				maxedMark.a_(true);
				break;
			default:
				frame.a(org.andengine.e.a.c.a_2.a);
				levelMark1.a_(false);
				levelMark2.a_(false);
				levelMark3.a_(false);
				costText.a(Integer.toString(Math.min(999, cost1)));
				descriptionText.a(desc1);
				cornerIcon.a_(true);
				maxedMark.a_(false);
				break;
			}
		}
		
		/**
		 * Returns the price of the next step for the stored level; at level 3 it returns
		 * 999999999, so a total-score comparison treats the item as unaffordable.
		 */
		public int currentCost() {
			switch(level) {
			case 0:
				return cost1;
			case 1:
				return cost2;
			case 2:
				return cost3;
			default:
				return 999999999;
			}
		}
	}
	
	/**
	 * A coin pack sold through sceneManager.purchaseProduct with the JSON "id"; the "badges"
	 * amount is only shown in its label.
	 */
	class CoinPackItem extends org.andengine.c.a_2 {
		private int coinAmount;
		private String productId;
		private org.andengine.c.g.d buyButton;
		
		public CoinPackItem(float pX, float pY, JSONObject desc) throws JSONException {
			super(pX, pY, sceneManager.scaleDimensionByDensity(45), sceneManager.scaleDimensionByDensity(11));
			// A missing "id" or "badges" key throws JSONException back to buildBadgesPanel.
			this.productId = desc.getString("id");
			this.coinAmount = desc.getInt("badges");
			
			buildContents();
		}
		
		private void buildContents() {
			
			float wpx, wpy, ofs;
			org.andengine.opengl.c.d.b tex;
			org.andengine.c.g.f backCenter;
			
			{
				tex = sceneManager.getSpriteTextures().a(69);
				wpx = 0;
				wpy = l() / 2.0f;
				org.andengine.c.g.f backLeft = new org.andengine.c.g.f(wpx, wpy,
						sceneManager.scaleDimension(tex.b()),
						sceneManager.scaleDimension(tex.c()),
						tex, sceneManager.getVertexBufferObjectManager());
				backLeft.g(0);
				a(backLeft);
				
				wpx = C_();
				wpy = l() / 2.0f;
				org.andengine.c.g.f backRight = new org.andengine.c.g.f(wpx, wpy,
						sceneManager.scaleDimension(tex.b()),
						sceneManager.scaleDimension(tex.c()),
						tex, sceneManager.getVertexBufferObjectManager());
				backRight.g(1);
				backRight.b(-1);
				a(backRight);
				
				tex = sceneManager.getSpriteTextures().a(70);
				wpx = backRight.C_();
				wpy = l() / 2.0f;
				backCenter = new org.andengine.c.g.f(wpx, wpy,
						C_() - backRight.C_() * 2.0f,
						sceneManager.scaleDimension(tex.c()),
						tex, sceneManager.getVertexBufferObjectManager());
				backCenter.g(0);
				a(backCenter);
			}
			
			{
				tex = sceneManager.getSpriteTextures().a(1);
				org.andengine.opengl.c.d.b plusTex = sceneManager.getSpriteTextures().a(76);
				org.andengine.c.b_2 plus = new org.andengine.c.g.f(sceneManager.scaleDimensionByDensity(1),
						l() / 2.0f, sceneManager.scaleDimension(plusTex.b()),
						sceneManager.scaleDimension(plusTex.c()), plusTex, sceneManager.getVertexBufferObjectManager());
				plus.g(0);
				a(plus);
				{
					org.andengine.opengl.c.d.b timerTex = sceneManager.getSpriteTextures().a(77);
					org.andengine.c.b_2 timer = new org.andengine.c.g.f(
							plus.x_() + plus.C_(),
							l() / 2.0f,
							sceneManager.scaleDimensionByDensity(22), sceneManager.scaleDimension(timerTex.c()),
							timerTex, sceneManager.getVertexBufferObjectManager());
					timer.g(0);
					a(timer);
					org.andengine.opengl.c.d.b minusTex = sceneManager.getSpriteTextures().a(76);
					org.andengine.c.b_2 minus = new org.andengine.c.g.f(
							timer.x_() + timer.C_(),
							l() / 2.0f,
							sceneManager.scaleDimension(minusTex.b()),
							sceneManager.scaleDimension(minusTex.c()), minusTex, sceneManager.getVertexBufferObjectManager());
					minus.g(0);
					minus.b(-1);
					a(minus);
					
					ofs = 0.35f;
					b_2 timerText = new b_2(
							timer.x_() + timer.C_() * ofs, l() / 2.0f,
							smallFont,
							coinAmount + "x",
							sceneManager.getVertexBufferObjectManager());
					a(timerText);
					ofs = 0.85f;
					// The icon's size is the texture size times 0.3, applied before scaling.
					org.andengine.c.g.f timerIcon = new org.andengine.c.g.f(
							timer.x_() + timer.C_() * ofs, l() / 2.0f,
							sceneManager.scaleDimension(tex.b() * 0.3f),
							sceneManager.scaleDimension(tex.c() * 0.3f),
							tex, sceneManager.getVertexBufferObjectManager());
					a(timerIcon);
				}
			}
			
			{
				org.andengine.opengl.c.d.b telephoneTr = sceneManager.getButtonTextures().a(39);
				org.andengine.e.i.d tr = sceneManager.getButtonTextures().a(38);
				// The button's x is the right edge of the centre piece. This local shadows the
				// field, which is assigned at the end so the a_ override can register and remove
				// the same button.
				org.andengine.c.g.d buyButton = new org.andengine.c.g.d(backCenter.x_() + backCenter.C_(),
						l() * 0.65f, telephoneTr, tr, tr,
						sceneManager.getVertexBufferObjectManager());
				buyButton.d(sceneManager.scaleDimension(telephoneTr.b()),
						sceneManager.scaleDimension(telephoneTr.c()));
				// A click logs the product id, plays the click sound and hands the id to
				// sceneManager.purchaseProduct; no coin check happens here.
				buyButton.a(new org.andengine.c.g.d.a_2() {
					@Override
					public void a(org.andengine.c.g.d pButton,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						
						FlurryAgent.logEvent("buy_coins_pack_" + productId);
						SoundManager.peekInstance().playSound("click");
						sceneManager.purchaseProduct(productId);
					}
				});
				buyButton.g(1);
				a(buyButton);
				this.buyButton = buyButton;
			}
		}
		
		/**
		 * Same pattern as PowerupPackItem: true adds buyButton to the scene through a, false
		 * removes it through b.
		 */
		@Override
		public void a_(boolean pVisible) {
			super.a_(pVisible);
			if (pVisible) {
				ShopScene.this.a((org.andengine.c.e.d) buyButton);
			} else {
				ShopScene.this.b(buyButton);
			}
		}
	}
}
