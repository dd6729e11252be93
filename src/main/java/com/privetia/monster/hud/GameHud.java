/*
 * Draws the in-game heads-up bar: two backing strips, three icon-and-count pairs for the swipe,
 * freeze and electroshock powerups, a pause button and a level label. The constructor only fetches
 * textures. b_ builds every child entity and subscribes the HUD to all three powerup singletons,
 * and J_ unsubscribes it, so b_ must run before J_, hide or onChargeChanged. Counts are filled in
 * once in b_ and then refreshed through onChargeChanged whenever a powerup reports a change. Pause
 * taps are passed on to the PauseListener given at construction.
 */
package com.privetia.monster.hud;

import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.privetia.powerup.ElectroshockPowerup;
import com.privetia.powerup.FreezePowerup;
import com.privetia.powerup.Powerup;
import com.privetia.powerup.SwipePowerup;
import com.privetia.monster.MyApp;
import com.privetia.monster.activities.SceneManager;
import com.privetia.monster.scenes.GameScene;

import org.andengine.c.e.d;
import org.andengine.c.f.b;
import org.andengine.c.g.c;
import org.andengine.c.h.b_2;
import org.andengine.e.a.e.f;

public class GameHud extends org.andengine.c.a_2 implements Powerup.ChargeListener {

    /**
     * Holds entities registered through addSprite. In this class only the top strip and the pause
     * button are added, and getSprites exposes this same list to callers.
     */
    protected f<d> sprites = new f<d>(4);

    private Powerup electroshockPowerup;
    private Powerup freezePowerup;
    private Powerup swipePowerup;

    private b_2 gemText;
    private b_2 coinText;
    private b_2 keyText;

    private b keyIcon;
    private b coinIcon;
    private b gemIcon;

    private b_2 levelText;
    private org.andengine.opengl.a.e font;
    private c pauseButton;

    private SceneManager sceneManager;
    private GameScene gameScene;
    private PauseListener pauseListener;

    private org.andengine.opengl.c.d.b gemTexture;
    private org.andengine.opengl.c.d.b keyTexture;
    private org.andengine.opengl.c.d.b coinTexture;
    private org.andengine.opengl.c.d.b pauseTexture;
    private org.andengine.opengl.c.d.b bottomTexture;
    private org.andengine.opengl.c.d.b topTexture;

    /**
     * Only textures are looked up here; every child entity is built later in b_, so fields such as
     * gemText and electroshockPowerup stay null until b_ has run.
     */
    public GameHud(SceneManager sceneManager, GameScene gameScene, PauseListener pauseListener) {
        super(sceneManager.getScreenWidth(), sceneManager.getScreenHeight(), sceneManager.scaleDimensionByDensity(74), sceneManager.scaleDimensionByDensity(8.75f));

        this.sceneManager = sceneManager;
        this.gameScene = gameScene;
        this.pauseListener = pauseListener;

        this.g(1);
        this.h(1);

        gemTexture = this.sceneManager.getButtonTextures().a(33);
        keyTexture = this.sceneManager.getButtonTextures().a(31);
        coinTexture = this.sceneManager.getButtonTextures().a(30);
        pauseTexture = this.sceneManager.getButtonTextures().a(20);

        bottomTexture = this.sceneManager.getSpriteTextures().a(48);
        topTexture = this.sceneManager.getSpriteTextures().a(49);
    }

    @Override
    public void b_(org.andengine.c.b_2 pScene) {
        super.b_(pScene);

        // The bottom strip's third argument is bottomTexture.b() without scaleDimension, and the
        // top strip's third argument is C_() minus that same value, so the two are sized against
        // each other.
        org.andengine.c.g.f bottom = new org.andengine.c.g.f(0f, 0f, bottomTexture.b(), l(), bottomTexture, sceneManager.getVertexBufferObjectManager());

        bottom.e(0f, 0f);
        bottom.a_(0.8f);
        this.a(bottom);

        org.andengine.c.g.f top = new org.andengine.c.g.f(C_(), l()/2f, C_() - bottomTexture.b(), l(), topTexture, sceneManager.getVertexBufferObjectManager());

        top.g(1f);
        top.a_(0.8f);
        this.addSprite(top);
        this.a(top);

        font = org.andengine.opengl.a.b.a(sceneManager.getFontManager(), sceneManager.getTextureManager(), sceneManager.getTileSize(),
                sceneManager.getTileHeight(), org.andengine.opengl.c.g.b,
                sceneManager.getDefaultFont(), sceneManager.scaleDimensionByDensity(4), org.andengine.e.a.c.a_2.j);
        font.d();

        //Make sure that the engine has the right listeners registered
        electroshockPowerup =  ElectroshockPowerup.getInstance((MyApp) sceneManager.getApplication());
        electroshockPowerup.addListener(this);

        // Icons are laid out right to left. coinIcon anchors at C_() minus a density-scaled 2, and
        // each later icon, and then the pause button, sits at the previous one's x_() minus its
        // C_() and a density-scaled gap of 3, so they must be built in this order.
        coinIcon = new org.andengine.c.g.f(C_() - sceneManager.scaleDimensionByDensity(2), l()*0.53f,
                sceneManager.scaleDimension(coinTexture.b())/1.75f, sceneManager.scaleDimension(coinTexture.c())/1.75f,
                coinTexture, sceneManager.getVertexBufferObjectManager());

        coinIcon.g(1f);

        this.a(coinIcon);

        // keyText is positioned from coinIcon but shows electroshockPowerup's charges, which come from
        // ElectroshockPowerup.
        keyText = new b_2(coinIcon.x_() - sceneManager.scaleDimensionByDensity(3.3f), coinIcon.B_() - sceneManager.scaleDimensionByDensity(0.25f), font, "", 2, sceneManager.getVertexBufferObjectManager());
        // Each entity is attached with this.a right after it is created. Later entities then read
        // its x_() and B_() for their own positions.
        this.a(keyText);

        freezePowerup =  FreezePowerup.getInstance((MyApp) sceneManager.getApplication());
        freezePowerup.addListener(this);

        keyIcon = new org.andengine.c.g.f(coinIcon.x_() - coinIcon.C_() - sceneManager.scaleDimensionByDensity(3), coinIcon.B_(),
                sceneManager.scaleDimension(keyTexture.b())/1.75f, sceneManager.scaleDimension(keyTexture.c())/1.75f,
                keyTexture, sceneManager.getVertexBufferObjectManager());
        keyIcon.g(1f);

        this.a(keyIcon);

        // coinText is positioned from keyIcon and shows freezePowerup's charges, which come from
        // FreezePowerup.
        coinText = new b_2(keyIcon.x_() - sceneManager.scaleDimensionByDensity(3.3f), keyIcon.B_() - sceneManager.scaleDimensionByDensity(0.25f), font, "", 2, sceneManager.getVertexBufferObjectManager());
        this.a(coinText);

        swipePowerup =  SwipePowerup.getInstance((MyApp) sceneManager.getApplication());
        swipePowerup.addListener(this);

        gemIcon = new org.andengine.c.g.f(keyIcon.x_() - keyIcon.C_() - sceneManager.scaleDimensionByDensity(3), coinIcon.B_(),
                sceneManager.scaleDimension(gemTexture.b())/1.75f, sceneManager.scaleDimension(gemTexture.c())/1.75f,
                gemTexture, sceneManager.getVertexBufferObjectManager());
        gemIcon.g(1f);

        this.a(gemIcon);

        gemText = new b_2(gemIcon.x_() - sceneManager.scaleDimensionByDensity(3.3f), gemIcon.B_() - sceneManager.scaleDimensionByDensity(0.25f), font, "", 2, sceneManager.getVertexBufferObjectManager());
        this.a(gemText);

        pauseButton = new c(gemIcon.x_() - gemIcon.C_() - sceneManager.scaleDimensionByDensity(3), coinIcon.B_(),
                sceneManager.scaleDimension(pauseTexture.b()), sceneManager.scaleDimension(pauseTexture.c()),
                pauseTexture, sceneManager.getVertexBufferObjectManager());

        // The tap handler logs a Flurry event and then hands off to pauseListener, the listener
        // given to the constructor.
        pauseButton.a(new c.a_2() {
            @Override
            public void a(c button, float touchX, float touchY) {
                Log.v("PauseBtn", "object pressed");
                FlurryAgent.logEvent("click_pause_btn");
                pauseListener.onPauseClicked();
            }
        });

        pauseButton.g(1f);
        this.addSprite(pauseButton);
        this.a(pauseButton);

        // The label reads "survival mode" in survival games. Otherwise it numbers levels across
        // worlds of 20; for example, world 2, level 3 gives (2 - 1) * 20 + 3 = 23, shown as LVL
        // 23.
        levelText = new b_2(pauseButton.x_() - pauseButton.C_() - sceneManager.scaleDimensionByDensity(7), coinIcon.B_(),
                font, this.gameScene.isSurvival() ? "survival mode" : "LVL " + ((this.gameScene.getWorldNumber() -1) * 20 + this.gameScene.getLevelNumber()),
                new org.andengine.c.h.c(org.andengine.c.h.a_2.WORDS, sceneManager.scaleDimensionByDensity(15), org.andengine.e.a.a.a_2.CENTER), sceneManager.getVertexBufferObjectManager());

        this.a(levelText);

        // Render every digit once so the glyphs are in the font texture
        for (int i = 0; i < 10; i++) {
            gemText.a(Integer.toString(i));
            coinText.a(Integer.toString(i));
            keyText.a(Integer.toString(i));
        }

        // Counts are capped at 99 so they never exceed two digits, and a powerup that is not
        // enabled shows X instead. gemText follows the swipe powerup.
        gemText.a(swipePowerup.isEnabled() ? Integer.toString(Math.min(99, swipePowerup.getCharges())) : "X");
        coinText.a(freezePowerup.isEnabled() ? Integer.toString(Math.min(99, freezePowerup.getCharges())) : "X");
        keyText.a(electroshockPowerup.isEnabled() ? Integer.toString(Math.min(99, electroshockPowerup.getCharges())) : "X");
    }

    @Override
    public void J_() {
        super.J_();
        // Unregisters from the same three singletons that b_ subscribed to; without this they
        // would keep this HUD as a listener after it is torn down.
        swipePowerup.removeListener(this);
        freezePowerup.removeListener(this);
        electroshockPowerup.removeListener(this);
    }

    @Override
    public void onChargeChanged(Powerup powerup, int charges) {

        // The charges argument is not used: each branch reads getCharges() from the powerup itself
        // and applies the same 99 cap as b_. The checks are independent ifs, so only the powerup's
        // type picks which text field changes.
        if(powerup instanceof SwipePowerup) {
            gemText.a(Integer.toString(Math.min(99, powerup.getCharges())));
        }

        if(powerup instanceof FreezePowerup) {
            coinText.a(Integer.toString(Math.min(99, powerup.getCharges())));
        }

        if(powerup instanceof ElectroshockPowerup) {
            keyText.a(Integer.toString(Math.min(99, powerup.getCharges())));
        }
    }

    public void addSprite(d sprite) {
        sprites.add(sprite);
    }

    public f<d> getSprites() {
        return sprites;
    }

    /**
     * Hides the whole HUD and unloads its font when the game scene is disposed.
     */
    public void hide() {
        // This relies on font having been created in b_.
        a_(false);
        font.unload();
    }

    /**
     * Listener to handle Pause button callback
     */
    public interface PauseListener {
        public void onPauseClicked();
    }
}
