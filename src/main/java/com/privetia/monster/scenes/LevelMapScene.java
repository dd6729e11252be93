/*
 * Builds a horizontally scrolling level map of four worlds, each with 20 level cells in four rows
 * of five. buildLayout creates the font, a scroller worldCount screens wide, the bottom planks
 * with level and coin labels, and the prev and next arrows. loadWorlds then fills the world
 * overlays, the badge table and the cells, and jumps to currentWorld. The arrow handlers step
 * currentWorld, call updateNavigation and animate the scroller to minus (currentWorld - 1) screen
 * widths. A click on an open cell hands its world and level to the LevelSelectListener, and
 * buildScene refreshes the coin count.
 */
package com.privetia.monster.scenes;

import android.util.Log;
import android.util.Pair;

import com.flurry.android.FlurryAgent;
import com.privetia.common.overlay.LockedOverlay;
import com.privetia.common.scene.BaseScene;
import com.privetia.monster.MyApp;
import com.privetia.monster.SoundManager;
import com.privetia.monster.activities.SceneManager;
import com.privetia.monster.backgrounds.CaveBackground;
import com.privetia.monster.backgrounds.ForestBackground;
import com.privetia.monster.backgrounds.SkyBackground;
import com.privetia.monster.backgrounds.SnowBackground;
import com.privetia.monster.dailyreward.DecorationsPanel;
import com.privetia.monster.dailyreward.ShopScene;
import com.privetia.scroll.AchievementDatabase;
import com.privetia.scroll.GaugeSprite;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.c.b.h;
import org.andengine.c.b.j;
import org.andengine.c.g.c;
import org.andengine.c.g.d;
import org.andengine.c.g.f;
import org.andengine.c.h.b_2;
import org.andengine.opengl.a.e;
import org.andengine.opengl.c.d.b;
import org.andengine.opengl.c.g;
import org.json.JSONException;
import org.json.JSONObject;

public class LevelMapScene extends BaseScene {
	private e font;
	private b_2 levelLabel;
	private b_2 coinsLabel;
	private LevelSelectListener listener = null;
	private org.andengine.c.a_2 scroller;
	/**
	 * Holds one overlay per world at index world - 1, filled by loadWorlds in cave, sky, forest,
	 * snow order. The constructor sets its length of 4 separately from worldCount, so the two must
	 * change together.
	 */
	private LockedOverlay worlds[];
	/**
	 * Only the arrow handlers change this, and they stop at 1 and worldCount. It sets the scroll
	 * offset, the level label's count and the world handed to the decorations panel.
	 */
	private int currentWorld;
	/**
	 * Sets the scroller width in screens, the world loops in loadWorlds, and the upper stop used
	 * by the next arrow and updateNavigation.
	 */
	private int worldCount = 4;
	private ArrayList<f> cells;
	private MyApp app;

	private d nextButton;
	private d prevButton;
	private c decorationsButton;
	private f shopButton;
	
	/**
	 * Keys have the form world_level_slot, with slot 1 or 2, as in 2_7_1. Each value pairs the
	 * badge name from the badges JSON with whether that achievement is unlocked. Ids missing from
	 * the JSON get no entry, and the same map is handed to DecorationsPanel.
	 */
	private HashMap<String, Pair<String, Boolean>> badgeStates = new HashMap<String, Pair<String, Boolean>>();

	public LevelMapScene(SceneManager manager, LevelSelectListener levelListener, int initialWorld) {
		super(manager);
		worlds = new LockedOverlay[4];
		app = (MyApp) manager.getApplication();
		this.listener = levelListener;
		// The 1-based world shown first; it must be 1 to 4
		// because loadWorlds reads worlds[currentWorld-1].
		this.currentWorld = initialWorld;
	}
	
	public LevelMapScene(SceneManager manager, LevelSelectListener levelListener) {
		this(manager, levelListener, 1);
	}

	/**
	 * coinsLabel, levelLabel and both arrows are created here. updateNavigation uses the arrows
	 * without a null check, so buildScene must not run before this method.
	 */
	public void buildLayout() {
		SceneManager manager = getSceneManager();
		font = org.andengine.opengl.a.b.a(manager.getFontManager(), manager.getTextureManager(), manager.getFontTextureWidth(), manager.getFontTextureHeight(), g.b, manager.getTypeface(), manager.scaleDimensionByDensity(7), org.andengine.e.a.c.a_2.B);
		font.d();
		
		// The scroller is one screen wide per world. With 4 worlds on an 800-pixel screen it is
		// 3200 wide, and loadWorlds places world i at (i - 1) × 800.
		scroller = new org.andengine.c.a_2(0, 0, manager.getScreenWidth() * worldCount, manager.getScreenHeight());
		scroller.e(0, 0);
		a(scroller);
		
		// plank left
		b distanceButtonRegion = manager.getSpriteTextures().a(86);
		// The click handler for this button is attached in loadWorlds, once badgeStates has been
		// filled.
		decorationsButton = new c(manager.scaleDimensionByDensity(22), manager.getScreenHeight(), manager.scaleDimension(distanceButtonRegion.b()), manager.scaleDimension(distanceButtonRegion.c()), distanceButtonRegion, manager.getVertexBufferObjectManager());
		decorationsButton.h(1);
		a((org.andengine.c.e.d) decorationsButton);
		b frameRegion = manager.getSpriteTextures().a(53);
		f screenLeftB = new f(decorationsButton.x_(), manager.getScreenHeight() - manager.scaleDimensionByDensity(1), manager.scaleDimensionByDensity(14), manager.scaleDimension(frameRegion.c()), frameRegion, manager.getVertexBufferObjectManager());
		screenLeftB.e(1, 1);
		a(screenLeftB);
		b frameCornerRegion = manager.getSpriteTextures().a(52);
		f screenLeftBtmCorner = new f(screenLeftB.x_() - screenLeftB.C_(), manager.getScreenHeight() - manager.scaleDimensionByDensity(1), manager.scaleDimension(frameCornerRegion.b()), manager.scaleDimension(frameCornerRegion.c()), frameCornerRegion, manager.getVertexBufferObjectManager());
		screenLeftBtmCorner.e(1, 1);
		screenLeftBtmCorner.b(-1);
		a(screenLeftBtmCorner);
		a(decorationsButton);

		// level label
		levelLabel = new b_2(decorationsButton.x_() - manager.scaleDimensionByDensity(10), manager.getScreenHeight() - manager.scaleDimensionByDensity(6.5f), font, Integer.toString(AchievementDatabase.getInstance(app).countUnlockedTier(currentWorld)), 6, manager.getVertexBufferObjectManager());
		levelLabel.a(org.andengine.e.a.c.a_2.b_3);
		a(levelLabel);

		// plank right
		b shopButtonRegion = manager.getSpriteTextures().a(1);
		// The shop only gets a click handler once world 1 progress exceeds 2, e.g. at 3. Below
		// that, the same region, position and 0.6 size factor are drawn with no handler. The field
		// is typed f, so the c branch needs a cast to attach its handler.
		if(app.getWorldProgress(1) > 2) {
		shopButton = new c(manager.getScreenWidth() - manager.scaleDimensionByDensity(20), manager.getScreenHeight() * 1.02f, manager.scaleDimension(shopButtonRegion.b()) * 0.6f, manager.scaleDimension(shopButtonRegion.c()) * 0.6f, shopButtonRegion, manager.getVertexBufferObjectManager());
		((c)shopButton).a(new c.a_2() {
			
			@Override
			public void a(c button, float touchX, float touchY) {
				FlurryAgent.logEvent("click_shop_ls_btn");
				ShopScene shopScene = new ShopScene(getSceneManager(), 3);
				shopScene.createBackground();
				shopScene.showScene();
				LevelMapScene.this.a(shopScene, false, true, true);
			}
		});
		} else {
			shopButton = new f(manager.getScreenWidth() - manager.scaleDimensionByDensity(20), manager.getScreenHeight() * 1.02f, manager.scaleDimension(shopButtonRegion.b()) * 0.6f, manager.scaleDimension(shopButtonRegion.c()) * 0.6f, shopButtonRegion, manager.getVertexBufferObjectManager());
		}
		shopButton.h(1);
		a((org.andengine.c.e.d) shopButton);
		b screenRightB = manager.getSpriteTextures().a(53);
		f screenRightBtm = new f(shopButton.x_(), manager.getScreenHeight() - manager.scaleDimensionByDensity(1), manager.scaleDimensionByDensity(14), manager.scaleDimension(screenRightB.c()), screenRightB, manager.getVertexBufferObjectManager());
		screenRightBtm.e(0, 1);
		a(screenRightBtm);
		b screenRightBtmCorner = manager.getSpriteTextures().a(52);
		f screenRightBCorner = new f(screenRightBtm.x_() + screenRightBtm.C_(), manager.getScreenHeight() - manager.scaleDimensionByDensity(1), manager.scaleDimension(screenRightBtmCorner.b()), manager.scaleDimension(screenRightBtmCorner.c()), screenRightBtmCorner, manager.getVertexBufferObjectManager());
		screenRightBCorner.e(0, 1);
		a(screenRightBCorner);
		a(shopButton);

		// Shows the total score; buildScene rewrites it each time the scene is built.
		coinsLabel = new b_2(shopButton.x_() + manager.scaleDimensionByDensity(9), manager.getScreenHeight() - manager.scaleDimensionByDensity(6.5f), font, Integer.toString(app.getTotalScore()), manager.getVertexBufferObjectManager());
		coinsLabel.a(org.andengine.e.a.c.a_2.b_3);
		a(coinsLabel);

		// scroll buttons
		org.andengine.opengl.c.d.b sTexture;
		org.andengine.e.i.d dTexture;
		sTexture = manager.getButtonTextures().a(5);
		dTexture = manager.getButtonTextures().a(6);
		prevButton = new d(manager.scaleDimensionByDensity(6), manager.getScreenHeight() / 2, sTexture, dTexture, manager.getVertexBufferObjectManager()) {
			@Override
            public void a_(final float pSecondsElapsed) {
                super.a_(pSecondsElapsed);
                for(int i = 0; i < this.R(); i++) {
                	this.d(i).a_(pSecondsElapsed);
                }
			}
		};
		prevButton.c(manager.scaleDimension(sTexture.b()));
		prevButton.d(manager.scaleDimension(sTexture.c()));
		// The scroll animation starts even when currentWorld is already 1 and nothing was
		// decremented. Its target is then the current world's own offset.
		prevButton.a(new d.a_2() {
			@Override
			public void a(d button, float touchX, float touchY) {
				SoundManager.peekInstance().playSound("click");
				scroller.W();
				if (currentWorld > 1) {
					currentWorld--;
					updateNavigation();
				}

				// Stepping from world 3 to 2 on an 800-pixel screen gives -(2 - 1) × 800 = -800.
				float newPosition = -(currentWorld - 1) * getSceneManager().getScreenWidth();
				scroller.a(new j(0.6f, scroller.x_(), scroller.B_(), newPosition, scroller.B_(), new h.a_2() {
					// hides the world scrolled away from
					@Override
					public void a(org.andengine.e.g.e<org.andengine.c.b_2> modifier, org.andengine.c.b_2 item) {
						// currentWorld has already been decremented, so worlds[currentWorld] is
						// the world just left: going from 3 to 2 targets worlds[2], which is world
						// 3. At world 1, where no decrement happened, this targets worlds[1].
						worlds[currentWorld].a_(false);
					}

					// shows the world scrolled to
					@Override
					public void b(org.andengine.e.g.e<org.andengine.c.b_2> modifier, org.andengine.c.b_2 item) {
						worlds[currentWorld-1].a_(true);
					}
				}, org.andengine.e.g.a.g.a()));
			}
		});
		prevButton.g(0);
		a(prevButton);
	
		this.a((org.andengine.c.e.d) prevButton);

		nextButton = new d(manager.getScreenWidth() - manager.scaleDimensionByDensity(6), manager.getScreenHeight() / 2, sTexture, dTexture, manager.getVertexBufferObjectManager()) {
			@Override
            public void a_(final float pSecondsElapsed) {
                super.a_(pSecondsElapsed);
                for(int i = 0; i < this.R(); i++) {
                	this.d(i).a_(pSecondsElapsed);
                }
			}
			
			@Override
			public boolean a(final org.andengine.input.a.a_2 pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
            {
				Log.e("aaaaaaaaaa", "action " + pSceneTouchEvent.e() + " pos " + pTouchAreaLocalX + " X " + pTouchAreaLocalY);
				return super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
		};
		nextButton.c(manager.scaleDimension(sTexture.b()));
		nextButton.d(manager.scaleDimension(sTexture.c()));
		nextButton.a(new d.a_2() {
			@Override
			public void a(d button, float touchX, float touchY) {
				SoundManager.peekInstance().playSound("click");
				scroller.W();
				// Stops at worldCount. As with the prev arrow, the animation still runs when no
				// step was taken.
				if (currentWorld < LevelMapScene.this.worldCount) {
					currentWorld++;
					updateNavigation();
				}

				// From world 1 to 2 on an 800-pixel screen: -(2 - 1) × 800 = -800.
				float newPosition = -(currentWorld - 1) * getSceneManager().getScreenWidth();
				scroller.a(new j(0.6f, scroller.x_(), scroller.B_(), newPosition, scroller.B_(), new h.a_2() {
					// hides the world scrolled away from
					@Override
					public void a(org.andengine.e.g.e<org.andengine.c.b_2> modifier, org.andengine.c.b_2 item) {
						// After the increment, currentWorld - 2 indexes the world just left, so
						// going from 2 to 3 targets worlds[1]. At worldCount, where no step was
						// taken, it targets worlds[2].
						worlds[currentWorld-2].a_(false);
					}

					// shows the world scrolled to
					@Override
					public void b(org.andengine.e.g.e<org.andengine.c.b_2> modifier, org.andengine.c.b_2 item) {
						worlds[currentWorld-1].a_(true);
					}
				}, org.andengine.e.g.a.g.a()));
			}
		});

		nextButton.g(1);
		nextButton.b(-1);
		a(nextButton);
	
		this.a((org.andengine.c.e.d) nextButton);
		
		org.andengine.opengl.c.d.b ovTexture = manager.getSpriteTextures().a(35);
		f leftOverlay = new f(-manager.scaleDimensionByDensity(5), prevButton.l() / 2 + manager.scaleDimensionByDensity(0.5f), manager.scaleDimension(ovTexture.b()), manager.scaleDimension(ovTexture.c()), ovTexture, manager.getVertexBufferObjectManager());
		leftOverlay.g(0.0f);
		prevButton.a(leftOverlay);
		ovTexture = manager.getSpriteTextures().a(35);
		f rightOverlay = new f(manager.scaleDimensionByDensity(7), prevButton.l() / 2 + manager.scaleDimensionByDensity(0.5f), manager.scaleDimension(ovTexture.b()), manager.scaleDimension(ovTexture.c()), ovTexture, manager.getVertexBufferObjectManager());
		rightOverlay.g(1.0f);
		nextButton.b(-1.0f);
		nextButton.a(rightOverlay);
	}

	/**
	 * Fills the map in this order: background layer, back button, the four world overlays, the
	 * badge table, the decorations handler, then 20 cells per world. Last, it moves the scroller
	 * to currentWorld's offset.
	 */
	public void loadWorlds() {
		final SceneManager sceneManager = getSceneManager();

		cells = new ArrayList<f>();

		// Must run after buildLayout: the scroller, the decorations button and the font used below are
		// created there.
		a(sceneManager.getBackgroundLayer());

		org.andengine.e.i.d buttonsRegion = sceneManager.getButtonTextures().a(0);
		GaugeSprite back = new GaugeSprite(sceneManager, sceneManager.scaleDimensionByDensity(6), sceneManager.scaleDimensionByDensity(5), buttonsRegion, sceneManager.getVertexBufferObjectManager());
		back.a(new c.a_2() {
			@Override
			public void a(c button, float touchX, float touchY) {
				// Back defers to the scene manager's own back handling.
				sceneManager.onBackPressed();
			}

		});

		back.e(0, 0);
		a((org.andengine.c.e.d) back);
		a(back);

		AchievementDatabase achievements = AchievementDatabase.getInstance(sceneManager);
		
		// data
		b cellButtonRegion = getSceneManager().getButtonTextures().a(15);
		b badgeRegion = getSceneManager().getSpriteTextures().a(4);
		// Each array index is the world number minus one, matching the getWorldProgress(i) and
		// worlds[i - 1] pairing below.
		worlds[0] = new CaveBackground(sceneManager, this);
		worlds[1] = new SkyBackground(sceneManager, this);
		worlds[2] = new ForestBackground(sceneManager, this);
		worlds[3] = new SnowBackground(sceneManager, this);
		
		// initialize badge states from achievements
		JSONObject achievementData = app.getResourceLoader().getJson("badges");
		// The inner try lets a missing _1 entry fall through to the _2 lookup. A missing _2 entry
		// is swallowed by the outer catch, after any _1 entry has been stored. For example, if
		// 3_5_1 is absent but 3_5_2 exists, only 3_5_2 is stored.
		for (int world = 1; world <= worldCount; world++) {
			// 20 levels per world, matching the four rows of five cells built below.
			for (int level = 1; level <= 20; level++) {
				try {
					try {
						String achievementId = world + "_" + level + "_1";
						badgeStates.put(achievementId, new Pair<String, Boolean>(achievementData.getJSONObject(achievementId).getString("name"), achievements.hasUnlockedById(achievementId)));
					} catch (JSONException e) {}
					String achievementId = world + "_" + level + "_2";
					badgeStates.put(achievementId, new Pair<String, Boolean>(achievementData.getJSONObject(achievementId).getString("name"), achievements.hasUnlockedById(achievementId)));
				} catch (JSONException e) {}
			}
		}
		
		// decorations
		decorationsButton.a(new c.a_2() {
			@Override
			public void a(c button, float touchX, float touchY) {
				// Progress -1 marks a locked world, the same test that adds the locked label
				// below. The panel therefore opens only for worlds that are not locked.
				if (app.getWorldProgress(currentWorld) != -1) {
					DecorationsPanel shop = new DecorationsPanel(sceneManager, currentWorld, badgeStates);
					shop.createBackground();
					shop.showScene();
					LevelMapScene.this.a(shop, false, true, true);
				}
			}
		});

		for (int i = 1; i <= worldCount; i++) {
			final int worldNumber = i;
			// World 3 on an 800-pixel screen sits at 1600, which the scroll target -(3 - 1) × 800
			// = -1600 brings into view.
			float xOffset = sceneManager.getScreenWidth() * (i - 1);
			LockedOverlay world = worlds[i - 1];
			world.b(xOffset, 0);
			world.e(0, 0);
			world.a_(false);
			
			// Progress -1 means locked. Worlds 3 and 4 get the coming-soon text, and world 2 gets
			// the text asking to finish world 1.
			if (app.getWorldProgress(i) == -1) {
				world.buildLockedLabel(i > 2 ? "Coming soon" : "Finish world " + (i-1) + " and get 25 achievements");
			}

			scroller.a(world);

			for (int k = 0; k < 4; k++) {
				for (int j = 0; j < 5; j++) {
					// Row k and column j number the levels 1 to 20 row by row; for example, k = 2,
					// j = 3 is level 14.
					final int number = k * 5 + j + 1;
					f cell;
					// A level opens when number - 1 <= progress. So progress 3 opens levels 1 to
					// 4, including the next unplayed one, and progress -1 opens none. Locked cells
					// get the same geometry and label but no click handler.
					if(number - 1 <= app.getWorldProgress(i)) {
						float cellX = sceneManager.getOffsetX() + sceneManager.scaleDimensionByDensity(35);
						// Columns step 16 density units right from offset + 35. Rows run from y 65
						// for k = 0 down to 17 for k = 3.
						cell = new c(cellX + j * sceneManager.scaleDimensionByDensity(16), sceneManager.scaleDimensionByDensity(65 -k*16), sceneManager.scaleDimension(cellButtonRegion.b()), sceneManager.scaleDimension(cellButtonRegion.c()), cellButtonRegion, getVertexBufferManager());
						((c)cell).a(new c.a_2() {
							@Override
							public void a(c button, float touchX, float touchY) {
								if (listener != null) {
									// Passes the world and the level within it (1 to 20), not the
									// running number on the label. With no listener set, the click
									// does nothing.
									listener.onLevelSelected(worldNumber, number);
								}
							}
						});
						// Labels count across worlds: world 2, level 14 reads (2 - 1) × 20 + 14 =
						// 34.
						b_2 cellLabel = new b_2(cell.C_() / 2, cell.l() / 2, font, Integer.toString((i - 1) * 20 + number), sceneManager.getVertexBufferObjectManager());
						cellLabel.a(org.andengine.e.a.c.a_2.a);
						cell.a(cellLabel);
					} else {
						float cellX = sceneManager.getOffsetX() + sceneManager.scaleDimensionByDensity(35);
						cell = new f(cellX + j * sceneManager.scaleDimensionByDensity(16), sceneManager.scaleDimensionByDensity(65 -k*16), sceneManager.scaleDimension(cellButtonRegion.b()), sceneManager.scaleDimension(cellButtonRegion.c()), cellButtonRegion, getVertexBufferManager());
						b_2 cellLabel = new b_2(cell.C_() / 2, cell.l() / 2, font, Integer.toString((i - 1) * 20 + number), sceneManager.getVertexBufferObjectManager());
						cellLabel.a(org.andengine.e.a.c.a_2.b_3);
						cell.a(cellLabel);
					}
					
					// Only levels up to the progress value get this badge. With progress 3, levels
					// 1 to 3 have it, while level 4 is open but has none.
					if(number <= app.getWorldProgress(i)) {
						world.a(new f(cell.x_(), cell.B_() - sceneManager.scaleDimensionByDensity(7), sceneManager.scaleDimension(badgeRegion.b()), sceneManager.scaleDimension(badgeRegion.c()), badgeRegion, sceneManager.getVertexBufferObjectManager()));
					}
					
					// Slot 1 and slot 2 badges sit 3 units left and right of the cell. They appear
					// only when badgeStates holds the id and its pair says unlocked; containsKey
					// skips ids absent from the JSON.
					if(number <= app.getWorldProgress(i) && badgeStates.containsKey(i + "_" + number + "_1") && badgeStates.get(i + "_" + number + "_1").second) {
						world.a(new f(cell.x_() - sceneManager.scaleDimensionByDensity(3), cell.B_() - sceneManager.scaleDimensionByDensity(6), sceneManager.scaleDimension(badgeRegion.b()), sceneManager.scaleDimension(badgeRegion.c()), badgeRegion, sceneManager.getVertexBufferObjectManager()));
					}
					
					if(number <= app.getWorldProgress(i) && badgeStates.containsKey(i + "_" + number + "_2") && badgeStates.get(i + "_" + number + "_2").second) {
						world.a(new f(cell.x_() + sceneManager.scaleDimensionByDensity(3), cell.B_() - sceneManager.scaleDimensionByDensity(6), sceneManager.scaleDimension(badgeRegion.b()), sceneManager.scaleDimension(badgeRegion.c()), badgeRegion, sceneManager.getVertexBufferObjectManager()));
					}
					
					world.a(cell);
					if(!world.E_()) {
						a((org.andengine.c.e.d)cell);
					}
					cells.add(cell);
				}
			}
		}
		// Uses the same -(currentWorld - 1) × width offset as the arrow handlers, so the map opens
		// directly on currentWorld with no animation.
		scroller.e(-(currentWorld - 1) * getSceneManager().getScreenWidth());
		worlds[currentWorld-1].a_(true);
	}

	@Override
	public void buildScene() {
		if (coinsLabel != null)
			coinsLabel.a(Integer.toString(app.getTotalScore()));

		updateNavigation();
	}

	@Override
	public void onEnterScene() {
	}
	
	@Override
	public void onUpdate() {
	}
	
	/**
	 * Prev follows whether currentWorld is 1, and next follows whether it is worldCount; with four
	 * worlds, 2 and 3 take the else branch for both. A branch calls d() and adds a modifier only
	 * when e() does not already match the value it would pass. Repeated calls at one world
	 * therefore add nothing.
	 */
	private void updateNavigation() {
		if (currentWorld == 1) {
			if(prevButton.e()) {
				prevButton.d(false);
				prevButton.a(new org.andengine.c.b.a_2(0.5f, 1, 0.3f));
			}
		} else {
			if(!prevButton.e()) {
				prevButton.d(true);
				prevButton.a(new org.andengine.c.b.a_2(0.5f, 0.3f, 1));
			}
		}

		if (currentWorld == worldCount) {
			if(nextButton.e()) {
				nextButton.d(false);
				nextButton.a(new org.andengine.c.b.a_2(0.5f, 1, 0.3f));
			}
		} else {
			if(!nextButton.e()) {
				nextButton.d(true);
				nextButton.a(new org.andengine.c.b.a_2(0.5f, 0.3f, 1));
			}
		}

		if (levelLabel != null) {
			levelLabel.a(Integer.toString(AchievementDatabase.getInstance(app).countUnlockedTier(currentWorld)));
		}
	}

	/**
	 * Receives the world (1 to worldCount) and the level within it (1 to 20) from an open cell.
	 */
	public interface LevelSelectListener {
		void onLevelSelected(int world, int level);
	}
}
