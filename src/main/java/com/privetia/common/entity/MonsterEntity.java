/*
 * Base for an on-screen monster that tracks hit points, picks a frame of its sprite from how much
 * health is gone, and builds an attack and a burst of effects. The constructor reads its position
 * from a JSON config, creates body from that position and the subclass width and height, and
 * places sprite relative to body using the subclass offsets. Health changes go through setHealth,
 * takeDamage or healPercent, which refresh the frame and notify the listener set through attach.
 * startAttack builds the ring sprites and a projectile, and stopAttack schedules calls on both on
 * the update thread.
 */
package com.privetia.common.entity;

import com.privetia.common.monster.Attacker;
import com.privetia.monster.activities.SceneManager;
import com.privetia.monster.scenes.GameScene;

import org.andengine.c.b.k;
import org.andengine.c.b.l;
import org.andengine.c.b_2;
import org.andengine.c.c.b.e;
import org.andengine.c.g.f;
import org.andengine.c.g.h;
import org.andengine.e.i.d;
import org.andengine.opengl.c.d.b;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MonsterEntity extends org.andengine.c.a_2 implements Attacker {

    protected SceneManager sceneManager;
    protected GameScene level;

    /**
     * getInt throws JSONException when location_x or location_y is missing or not an integer, and
     * this happens before any child exists. getWidth, getHeight, getOffsetX and getOffsetY run
     * here, before any subclass constructor body, so their implementations must not depend on
     * fields a subclass constructor sets. health starts equal to hp. updateFrames comes last
     * because it reads sprite, which is null until the line before.
     */
    public MonsterEntity(final SceneManager sceneManager, final GameScene level, final JSONObject mobConfig, final org.andengine.opengl.c.d.c texture, final int hp) throws JSONException {
        super(0, 0, level.getEntityLayer().C_(), level.getEntityLayer().l());
        e(0, 0);

        this.sceneManager = sceneManager;
        this.level = level;
        this.maxHealth = hp;
        this.health = this.maxHealth;

        locationX = sceneManager.scaleDimensionByDensity(mobConfig.getInt("location_x"));
        locationY = sceneManager.scaleDimensionByDensity(mobConfig.getInt("location_y"));
        body = new org.andengine.c.a_2(locationX, locationY, getWidth(), getHeight());
        sprite = new h(
                body.x_() + getOffsetX(),
                body.B_() + getOffsetY(),
                sceneManager.scaleDimension((texture.b())),
                sceneManager.scaleDimension((texture.c())),
                texture,
                sceneManager.getVertexBufferObjectManager());


        ring = new org.andengine.c.a_2();
        a(ring);
        a(sprite);
        a(body);
        updateFrames();
    }

    public b_2 getBody() {
        return body;
    }

    public b_2 getSprite() {
        return sprite;
    }

    /**
     * x_ and B_ return the configured locationX and locationY rather than any value the superclass
     * holds.
     */
    @Override
    public float x_() {
        return locationX;
    }

    @Override
    public float B_() {
        return locationY;
    }

    /**
     * Fulfils the Attacker contract with maxHealth, so the level reported here is the full hit
     * points.
     */
    @Override
    public int getMaxLevel() {
        return maxHealth;
    }

    public int getHealth() {
        return health;
    }

    /**
     * Caps at maxHealth but has no lower bound, so a negative hp is stored as is and updateFrames
     * treats it as zero. The frame is refreshed before the listener is told.
     */
    public void setHealth(int hp) {
        health = Math.min(maxHealth, hp);
        updateFrames();
        if (levelListener != null) {
            levelListener.onLevelChanged(health);
        }
    }

    /**
     * Subtracts with no clamping: 30 health and 50 damage leave -20, which the listener receives
     * as is. A negative hp raises health with no cap at maxHealth. Unlike setHealth, the listener
     * runs before the frame is refreshed.
     */
    public void takeDamage(int hp) {
        health -= hp;
        if (levelListener != null) {
            levelListener.onLevelChanged(health);
        }
        updateFrames();
    }

    /**
     * The heal amount uses integer arithmetic and truncates: maxHealth 7 at 10 percent gives 70 /
     * 100 = 0, so nothing is added, while maxHealth 150 at 10 percent adds 15. setHealth caps the
     * result and refreshes the frame before the second refresh here.
     */
    public void healPercent(int percentage) {
        setHealth(health + (maxHealth * percentage / 100));
        updateFrames();
    }

    // Shows a sprite frame proportional to the missing health
    private void updateFrames() {
        int frame = 0;
        // The value from sprite.x() serves as the frame count; with one or fewer frames the sprite
        // is left untouched.
        int bodyframes = sprite.x();
        if (bodyframes > 1) {
            int missingHP = maxHealth - Math.max(0, health);
            if (missingHP > 0) {
                // Because of the ceil, any loss of at least one point moves to frame 1 or later.
                // Example: 5 frames, maxHealth 100, health 60 gives missingHP 40, step 4 / 99 ≈
                // 0.0404, ceil(1.616) = 2, so frame 2. With maxHealth 1 the float division yields
                // infinity and the min picks the last frame.
                float step = ((float)(bodyframes - 1)) / ((float)(maxHealth - 1));
                frame = (int) Math.min(bodyframes - 1,
                        Math.ceil(step * missingHP));
            }
            if (frame != sprite.w()) {
                sprite.b(frame);
            }
        }
    }

    /**
     * Each call builds twelve new ring sprites and a new projectile, replacing the projectile
     * field, so stopAttack reaches only the latest projectile. The ring receives locationX and
     * locationY and gets a_(false) before its sprites are added, then a_(true) after.
     */
    public void startAttack() {
        ring.e(locationX);
        ring.f(locationY);
        ring.a_(false);

        // Twelve sprites spaced 30 degrees apart form the ring
        final b tex =
                sceneManager.getSpriteTextures().a(41);
        f newSprite = new f(0, 0,
                sceneManager.scaleDimension((tex.b())),
                sceneManager.scaleDimension((tex.c())),
                tex,
                sceneManager.getVertexBufferObjectManager());
        newSprite.g(0);
        newSprite.j(0);

        newSprite.i(0);
        ring.a(newSprite);

        newSprite = new f(0, 0,
                sceneManager.scaleDimension((tex.b())),
                sceneManager.scaleDimension((tex.c())),
                tex,
                sceneManager.getVertexBufferObjectManager());
        newSprite.g(0);
        newSprite.j(0);

        newSprite.i(30);
        ring.a(newSprite);

        newSprite = new f(0, 0,
                sceneManager.scaleDimension((tex.b())),
                sceneManager.scaleDimension((tex.c())),
                tex,
                sceneManager.getVertexBufferObjectManager());
        newSprite.g(0);
        newSprite.j(0);
        newSprite.i(60);
        ring.a(newSprite);

        newSprite = new f(0, 0,
                sceneManager.scaleDimension((tex.b())),
                sceneManager.scaleDimension((tex.c())),
                tex,
                sceneManager.getVertexBufferObjectManager());
        newSprite.g(0);
        newSprite.j(0);
        newSprite.i(90);
        ring.a(newSprite);
        newSprite = new f(0, 0,
                sceneManager.scaleDimension((tex.b())),
                sceneManager.scaleDimension((tex.c())),
                tex,
                sceneManager.getVertexBufferObjectManager());
        newSprite.g(0);
        newSprite.j(0);
        newSprite.i(120);
        ring.a(newSprite);

        newSprite = new f(0, 0,
                sceneManager.scaleDimension((tex.b())),
                sceneManager.scaleDimension((tex.c())),
                tex,
                sceneManager.getVertexBufferObjectManager());
        newSprite.g(0);
        newSprite.j(0);
        newSprite.i(150);
        ring.a(newSprite);

        newSprite = new f(0, 0,
                sceneManager.scaleDimension((tex.b())),
                sceneManager.scaleDimension((tex.c())),
                tex,
                sceneManager.getVertexBufferObjectManager());
        newSprite.g(0);
        newSprite.j(0);
        newSprite.i(180);
        ring.a(newSprite);

        newSprite = new f(0, 0,
                sceneManager.scaleDimension((tex.b())),
                sceneManager.scaleDimension((tex.c())),
                tex,
                sceneManager.getVertexBufferObjectManager());
        newSprite.g(0);
        newSprite.j(0);
        newSprite.i(210);
        ring.a(newSprite);

        newSprite = new f(0, 0,
                sceneManager.scaleDimension((tex.b())),
                sceneManager.scaleDimension((tex.c())),
                tex,
                sceneManager.getVertexBufferObjectManager());
        newSprite.g(0);
        newSprite.j(0);
        newSprite.i(240);
        ring.a(newSprite);

        newSprite = new f(0, 0,
                sceneManager.scaleDimension((tex.b())),
                sceneManager.scaleDimension((tex.c())),
                tex,
                sceneManager.getVertexBufferObjectManager());
        newSprite.g(0);
        newSprite.j(0);
        newSprite.i(270);
        ring.a(newSprite);

        newSprite = new f(0, 0,
                sceneManager.scaleDimension((tex.b())),
                sceneManager.scaleDimension((tex.c())),
                tex,
                sceneManager.getVertexBufferObjectManager());
        newSprite.g(0);
        newSprite.j(0);
        newSprite.i(300);
        ring.a(newSprite);

        newSprite = new f(0, 0,
                sceneManager.scaleDimension((tex.b())),
                sceneManager.scaleDimension((tex.c())),
                tex,
                sceneManager.getVertexBufferObjectManager());
        newSprite.g(0);
        newSprite.j(0);
        newSprite.i(330);
        ring.a(newSprite);

        ring.a(new k(5,
                0, 360));
        ring.a_(true);

        // The projectile's source takes the sprite's x_ and B_ values as plain floats at this
        // call.
        final d particleTexture = sceneManager.getSpriteTextures().a(47);
        final org.andengine.c.c.a.c emitter = new org.andengine.c.c.a.c(sprite.x_(), sprite.B_());
        projectile = new org.andengine.c.c.a_2(emitter,
                15,
                30,
                500, particleTexture, sceneManager.getVertexBufferObjectManager());
        projectile.a(770, 1);
        projectile.a(new org.andengine.c.c.b.f(-80, 80, -80, 80));
        projectile.a(new org.andengine.c.c.b.a_2(-5, 15));
        projectile.a(new e(100, 160));
        projectile.a(new org.andengine.c.c.c.e(0, 5, 0.5f, 2));
        projectile.a(new org.andengine.c.c.c.a_2(2.5f, 3.5f, 1, 0));
        G.a(projectile);
        projectile.b_(this);
        projectile.y_();
    }

    /**
     * ring is set unconditionally by the constructor, so only the projectile check can skip a
     * step; projectile stays null until startAttack has run. Each Runnable reads its field when it
     * runs on the update thread, not when it is posted.
     */
    public void stopAttack() {
        if (projectile != null) {
            sceneManager.runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                    projectile.S();
                }
            });
        }
        if (ring != null) {
            sceneManager.runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                    ring.W();
                    ring.S();
                }
            });
        }
    }

    /**
     * Builds three effect sprites from textures 13, 12 and 14, each placed at the sprite's
     * coordinates as they are at call time. In every listener the untyped a forwards to the typed
     * b and the untyped b forwards to the typed a, so the work sits in the typed b and runs when
     * the library calls a; the typed a is empty.
     */
    public void addEffects() {
        b tex =
                sceneManager.getSpriteTextures().a(13);
        f effect = new f(sprite.x_(), sprite.B_(),
                sceneManager.scaleDimension((tex.b())),
                sceneManager.scaleDimension((tex.c())),
                tex,
                sceneManager.getVertexBufferObjectManager());
        effect.l(0.2f);
        effect.a(new l(1, 0.2f, 2));
        effect.a(new k(1.0f, 0, 50));
        effect.a(new org.andengine.c.b.c(0.5f, new org.andengine.c.b.h.a_2() {
            @Override
            public void a(org.andengine.e.g.e modifier, Object item) {
                b(modifier, (b_2) item);
            }

            @Override
            public void b(org.andengine.e.g.e modifier, Object item) {
                a(modifier, (b_2) item);
            }

            public void a(org.andengine.e.g.e<b_2> iEntityModifier, b_2 pItem) {

            }

            public void b(org.andengine.e.g.e<b_2> iEntityModifier, b_2 pItem) {
                pItem.a(
                        new org.andengine.c.b.a_2(1, 1, 0));
            }
        }));
        a(effect);

        tex = sceneManager.getSpriteTextures().a(12);
        effect = new f(sprite.x_(), sprite.B_(),
                sceneManager.scaleDimension((tex.b())),
                sceneManager.scaleDimension((tex.c())),
                tex,
                sceneManager.getVertexBufferObjectManager());
        effect.l(0.2f);
        effect.a(new l(1, 0.2f, 2));
        // Differs from the first effect only in its texture, -50 in place of 50, 0.7 in place of
        // 0.5, and 0.75 in place of 1.
        effect.a(new k(1.0f, 0, -50));
        effect.a(new org.andengine.c.b.c(0.7f, new org.andengine.c.b.h.a_2() {
            @Override
            public void a(org.andengine.e.g.e modifier, Object item) {
                b(modifier, (b_2) item);
            }

            @Override
            public void b(org.andengine.e.g.e modifier, Object item) {
                a(modifier, (b_2) item);
            }

            public void a(org.andengine.e.g.e<b_2> iEntityModifier, b_2 pItem) {

            }

            public void b(org.andengine.e.g.e<b_2> iEntityModifier, b_2 pItem) {
                pItem.a(
                        new org.andengine.c.b.a_2(0.75f, 1, 0));
            }
        }));
        a(effect);

        tex = sceneManager.getSpriteTextures().a(14);
        effect = new f(sprite.x_(), sprite.B_(),
                sceneManager.scaleDimension((tex.b())),
                sceneManager.scaleDimension((tex.c())),
                tex,
                sceneManager.getVertexBufferObjectManager());
        effect.l(0.1f);
        effect.a(new l(0.5f, 0.1f, 1, new org.andengine.c.b.h.a_2() {
            @Override
            public void a(org.andengine.e.g.e modifier, Object item) {
                b(modifier, (b_2) item);
            }

            @Override
            public void b(org.andengine.e.g.e modifier, Object item) {
                a(modifier, (b_2) item);
            }

            public void a(org.andengine.e.g.e<b_2> iEntityModifier, b_2 pItem) {

            }

            public void b(org.andengine.e.g.e<b_2> iEntityModifier, b_2 pItem) {
                pItem.a(
                        new l(0.5f, 1, 0));
            }
        }));
        effect.a(new org.andengine.c.b.c(1, new org.andengine.c.b.h.a_2() {
            @Override
            public void a(org.andengine.e.g.e modifier, Object item) {
                b(modifier, (b_2) item);
            }

            @Override
            public void b(org.andengine.e.g.e modifier, Object item) {
                a(modifier, (b_2) item);
            }

            public void a(org.andengine.e.g.e<b_2> iEntityModifier, b_2 pItem) {
            }

            public void b(org.andengine.e.g.e<b_2> iEntityModifier, b_2 pItem) {
                // This listener also calls a_(false) on the monster's own sprite rather than on
                // the effect, then adds a further modifier to the effect.
                sprite.a_(false);
                pItem.a(
                        new org.andengine.c.b.a_2(0.5f, 1, 0));
            }
        }));
        a(effect);
    }

    /**
     * Holds a single listener, so a later attach replaces the earlier one, and passing null stops
     * notifications because each notifier checks for null first.
     */
    @Override
    public void attach(LevelListener listener) {
        levelListener = listener;
    }

    public abstract float getWidth();

    public abstract float getHeight();

    public abstract float getOffsetX();

    public abstract float getOffsetY();

    protected h sprite;
    protected b_2 body;
    private float locationX;
    private float locationY;
    protected b_2 ring;
    /**
     * Null until the first startAttack and replaced on each later call.
     */
    private org.andengine.c.c.a_2 projectile;
    protected int maxHealth;
    protected int health;
    protected LevelListener levelListener = null;

}
