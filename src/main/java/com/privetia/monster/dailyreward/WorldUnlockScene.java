/*
 * Shows the result of finishing a world: the constructor asks MyApp once whether world level+1 has
 * progress other than -1, and that stored flag decides which text lines and which artwork
 * onLevelReady adds. The same flag decides whether a play button appears, and it only does when
 * level is 1. Leaving through the back button or m() opens a LevelMapScene on the current world
 * or, when the flag is set, on the next one. The play button instead jumps straight into a
 * GameScene and skips that map.
 */
package com.privetia.monster.dailyreward;

import android.widget.Toast;

import com.privetia.common.scene.BoardScene;
import com.privetia.monster.MyApp;
import com.privetia.monster.activities.SceneManager;
import com.privetia.monster.scenes.GameScene;
import com.privetia.monster.scenes.LevelMapScene;
import com.privetia.scroll.GaugeSprite;
import com.privetia.scroll.ShadowedText;

import org.andengine.c.h.b_2;
import org.json.JSONException;

public class WorldUnlockScene extends BoardScene {

    /**
     * Assigned only when nextWorldUnlocked is true and level is 1; in every other case it stays
     * null.
     */
    private org.andengine.c.g.c unlockButton;
    private int level;
    /**
     * Fixed at construction and never re-read, so progress saved while this scene is open does not
     * change what it shows or where m() leads.
     */
    private boolean nextWorldUnlocked;

    public WorldUnlockScene(SceneManager newSceneManager, int level) {
        super(newSceneManager);
        this.level = level;
        // A progress of -1 counts as locked. For example, with level 1, getWorldProgress(2)
        // returning -1 gives false and the "You need 25" text is shown.
        this.nextWorldUnlocked = ((MyApp)newSceneManager.getApplication()).getWorldProgress(this.level + 1) != -1;
        this.c(newSceneManager.scaleDimensionByDensity(85.0f));
        this.d(newSceneManager.scaleDimensionByDensity(60.0f));
    }

    @Override
    protected void onLevelReady() {

        org.andengine.c.g.f mainSprite = null;

        b_2 infoText;
        final b_2 infoText2;
        b_2 infoText3;

        // Both fonts use the same scaled size of 6, so the fill and outline glyphs that
        // ShadowedText pairs line up; they differ only in colour.
        org.andengine.e.a.c.a_2 textFillColor = new org.andengine.e.a.c.a_2(0.745f, 0.25f, 0.27f);
        org.andengine.opengl.a.e fillFont = org.andengine.opengl.a.b.a(sceneManager.getFontManager(), sceneManager.getTextureManager(), sceneManager.getTileSize(), sceneManager.getTextureOffset(), org.andengine.opengl.c.g.b, sceneManager.getDefaultFont(), sceneManager.scaleDimensionByDensity(6.0f), textFillColor.g());
        fillFont.d();
        org.andengine.e.a.c.a_2 textOutlineColor = org.andengine.e.a.c.a_2.k;
        org.andengine.opengl.a.e outlineFont = org.andengine.opengl.a.b.a(sceneManager.getFontManager(), sceneManager.getTextureManager(), sceneManager.getTileSize(), sceneManager.getTextureOffset(), org.andengine.opengl.c.g.b, sceneManager.getDefaultFont(), sceneManager.scaleDimensionByDensity(6.0f), textOutlineColor);
        outlineFont.d();

        if(nextWorldUnlocked) {
            infoText = new ShadowedText(C_() / 2.0f, l() - sceneManager.scaleDimensionByDensity(6.0f), fillFont, outlineFont, "Next World unlocked!", sceneManager.scaleDimensionByDensity(0.3f), sceneManager.getVertexBufferObjectManager());
            a(infoText);
        }
        else {
            // In the locked case the text sits at 0.3 of C_() and the artwork at 0.75, so the two
            // do not overlap.
            infoText = new ShadowedText(C_() * 0.3f, l() - sceneManager.scaleDimensionByDensity(15.0f), fillFont, outlineFont, "You need 25", sceneManager.scaleDimensionByDensity(0.3f), sceneManager.getVertexBufferObjectManager());
            a(infoText);

            // Each following line takes its y from the previous text's B_() minus 7 scaled units,
            // so the lines chain downward from the first one.
            infoText2 = new ShadowedText(C_() * 0.3f, infoText.B_() - sceneManager.scaleDimensionByDensity(7.0f), fillFont, outlineFont, "achievements", sceneManager.scaleDimensionByDensity(0.3f), sceneManager.getVertexBufferObjectManager());
            a(infoText2);

            infoText3 = new ShadowedText(C_() * 0.3f, infoText2.B_() - sceneManager.scaleDimensionByDensity(7.0f), fillFont, outlineFont, "to unlock", sceneManager.scaleDimensionByDensity(0.3f), sceneManager.getVertexBufferObjectManager());
            a(infoText3);

            // infoText3 is reused for the fourth line because the third line's object is needed
            // only to place this one.
            infoText3 = new ShadowedText(C_() * 0.3f, infoText3.B_() - sceneManager.scaleDimensionByDensity(7.0f), fillFont, outlineFont, "the next world!", sceneManager.scaleDimensionByDensity(0.3f), sceneManager.getVertexBufferObjectManager());
            a(infoText3);
        }

        if(nextWorldUnlocked) {
            // Artwork index 1 is centred for the unlocked case; index 0 is shifted right to sit
            // beside the text.
            org.andengine.opengl.c.d.b mainSpriteFile = sceneManager.getArtworkTextures().a(1);
            mainSprite = new org.andengine.c.g.f(C_() / 2.0f, l() / 2.0f, sceneManager.scaleDimension(mainSpriteFile.b()), sceneManager.scaleDimension(mainSpriteFile.c()), mainSpriteFile, sceneManager.getVertexBufferObjectManager());
            a(mainSprite);
        }
        else {
            org.andengine.opengl.c.d.b mainSpriteFile = sceneManager.getArtworkTextures().a(0);
            mainSprite = new org.andengine.c.g.f(C_() * 0.75f, l() / 2.0f, sceneManager.scaleDimension(mainSpriteFile.b()), sceneManager.scaleDimension(mainSpriteFile.c()), mainSpriteFile, sceneManager.getVertexBufferObjectManager());
            a(mainSprite);
        }

        // Only the first world offers a direct jump into the next world's first level
        if(nextWorldUnlocked && level == 1) {
            org.andengine.opengl.c.d.b buttonPlayFile = sceneManager.getButtonTextures().a(37);
            // Placed 14 scaled units in from C_() and 10 up, away from the back button at 6, 5.
            unlockButton = new org.andengine.c.g.c(C_() - sceneManager.scaleDimensionByDensity(14.0f), sceneManager.scaleDimensionByDensity(10.0f), sceneManager.scaleDimension(buttonPlayFile.b()), sceneManager.scaleDimension(buttonPlayFile.c()), buttonPlayFile, sceneManager.getVertexBufferObjectManager());
            unlockButton.a(new org.andengine.c.g.c.a_2() {
                @Override
                public void a(org.andengine.c.g.c pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    // Targets world level+1, stage 1; setup() must run before loadLevel().
                    GameScene nextWorldScene = new GameScene(WorldUnlockScene.this.sceneManager, WorldUnlockScene.this.level + 1, 1);
                    nextWorldScene.setup();
                    try {
                        // If loadLevel() throws, the new scene is never started and this scene stays on
                        // screen.
                        nextWorldScene.loadLevel();
                        WorldUnlockScene.this.sceneManager.changeScene(nextWorldScene, null, true);
                        // Calls the base m() directly, bypassing this class's override, so no
                        // LevelMapScene is built after the GameScene has been set.
                        WorldUnlockScene.super.m();
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                        // The Toast is posted through runOnUiThread so it is shown on the Android
                        // UI thread, whichever thread delivers the touch.
                        WorldUnlockScene.this.sceneManager.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(WorldUnlockScene.this.sceneManager, e.toString(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
            org.andengine.opengl.c.d.b infoFileSprite = sceneManager.getButtonTextures().a(36);
            // Half of the button's C_() and l() centres this icon within the button it is attached
            // to.
            org.andengine.c.g.f sprite = new org.andengine.c.g.f(unlockButton.C_() / 2.0f, unlockButton.l() / 2.0f, sceneManager.scaleDimension(infoFileSprite.b()), sceneManager.scaleDimension(infoFileSprite.c()), infoFileSprite, sceneManager.getVertexBufferObjectManager());
            unlockButton.a(sprite);
            a(unlockButton);
            a((org.andengine.c.e.d)unlockButton);
        }
    }

    @Override
    protected void createBackButton() {
        org.andengine.e.i.d buttonFile = sceneManager.getButtonTextures().a(16);
        backButton = new GaugeSprite(sceneManager, sceneManager.scaleDimensionByDensity(6.0f), sceneManager.scaleDimensionByDensity(5.0f), buttonFile, sceneManager.getVertexBufferObjectManager());
        backButton.a(new org.andengine.c.g.c.a_2() {
            @Override
            public void a(org.andengine.c.g.c pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Goes through the overridden m(), so the back button ends on the level map rather
                // than only closing this scene.
                WorldUnlockScene.this.m();
            }
        });
        backButton.e(0.0f, 0.0f);
    }

    @Override
    public void m() {
        // With level 2, the map opens on world 3 if nextWorldUnlocked is true and on world 2 if it
        // is false.
        LevelMapScene scene = new LevelMapScene(sceneManager, sceneManager, !nextWorldUnlocked ? level : level + 1);
        // buildLayout() and loadWorlds() run before changeScene so the map is complete when it is
        // shown.
        scene.buildLayout();
        scene.loadWorlds();
        sceneManager.changeScene(scene, null, true);
        // The base m() runs only after the new scene has been handed to the scene manager.
        super.m();
    }
}
