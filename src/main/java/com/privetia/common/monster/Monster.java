/*
 * Builds a monster from a JSON config and tracks its lives as hits arrive. The static create
 * resolves three texture ids through createTiledTexture, then picks Monster or TwoLifeMonster by
 * the config's type, and each constructor passes the config to load. Each onAction takes damage
 * off lives and reports the new count to the single attached listener. It then calls startAction
 * when lives reach zero, or onActionEnd otherwise, and h() resets the listener to the maximum. A
 * frozen flag, cleared by load, halves the seconds passed through a(float).
 */
package com.privetia.common.monster;

import android.util.Log;

import com.privetia.monster.activities.SceneManager;
import com.privetia.monster.scenes.GameScene;

import org.json.JSONException;
import org.json.JSONObject;

public class Monster extends BaseCharacter
{
    /**
     * Order matters: load picks the constant by indexing values() with the config's integer, so 0
     * is NORMAL and 3 is EARTH, and reordering constants changes what existing configs mean.
     */
    public enum Element
    {
        NORMAL,
        FIRE,
        WATER,
        EARTH
    }

    protected Element element;

    protected boolean invisible;
    protected boolean smashed;
    /**
     * totalLives is the maximum reported through getMaxLevel, while lives counts down per hit;
     * lives can start below totalLives when the config sets both.
     */
    protected int totalLives;
    protected int lives;
    /**
     * The config last read by load; TwoLifeMonster copies it to build its follow-up monster.
     */
    protected JSONObject config;
    /**
     * Only one listener is held; while it stays null, hits and h() notify no one.
     */
    protected Attacker.LevelListener lifeListener = null;
    protected boolean frozen;

    /** A frozen monster's time runs at this fraction: its walk and animation slow down. */
    private static final float FROZEN_TIME_SCALE = 0.5f;

    public Monster(String id, final JSONObject jsonObject, org.andengine.opengl.c.d.b mainTexture,
                   org.andengine.opengl.c.d.b textureSmash, org.andengine.opengl.c.d.b textureElement,
                   SceneManager sceneManager, GameScene gameScene) throws JSONException
    {
        super(id, mainTexture, textureSmash, textureElement, sceneManager, gameScene);
        characterName = id;

        load(jsonObject);

        // Fixed after load rather than read from the config, so every monster starts with 50 here.
        cooldownSeconds = 50;

        // a is called with the cooldown cast to long only when x() returns more than 1.
        if (x() > 1)
        {
            a((long) cooldownSeconds);
        }
    }

    /**
     * Calling this again on an existing monster also clears its smashed, attacking and frozen
     * state. getInt throws JSONException when element, invisibility or lives is missing; the three
     * sound keys are optional and fall back to null, not an empty string.
     */
    public void load(final JSONObject jsonObject) throws JSONException
    {
        element = Element.values()[jsonObject.getInt("element")];

        invisible = jsonObject.getInt("invisibility") > 0;
        // The fallback argument is evaluated first, so lives must be present even when total_lives
        // is given. With {"lives":3} both fields become 3; with {"total_lives":3,"lives":2} the
        // monster starts at 2 of 3, which is how TwoLifeMonster builds its follow-up.
        totalLives = jsonObject.optInt("total_lives", jsonObject.getInt("lives"));
        lives = jsonObject.getInt("lives");

        soundName = jsonObject.optString("sound_hit", null);
        smashSound = jsonObject.optString("sound_smash", null);
        electrocuteSound = jsonObject.optString("sound_electro", null);

        smashed = false;
        attacking = false;
        frozen = false;

        config = jsonObject;
    }

    public Element getElement()
    {
        return element;
    }

    public int getLives()
    {
        return lives;
    }

    /**
     * The maximum is totalLives, not current lives, so a follow-up built with total_lives 3 and
     * lives 2 reports 3.
     */
    @Override
    public int getMaxLevel()
    {
        return totalLives;
    }

    /**
     * Slows the monster for the rest of its walk. Kills of a frozen monster count as freeze kills.
     */
    public void freeze()
    {
        frozen = true;
    }

    public boolean isFrozen()
    {
        return frozen;
    }

    @Override
    public void a(float seconds)
    {
        // When frozen, seconds are scaled before reaching the superclass: a 0.02 second step
        // arrives as 0.01.
        super.a(frozen ? seconds * FROZEN_TIME_SCALE : seconds);
    }

    public boolean isInvisible()
    {
        return invisible;
    }

    public boolean isSmashed()
    {
        return smashed;
    }

    public void setSmashed(boolean smashed)
    {
        this.smashed = smashed;
    }

    /**
     * Damage is clamped to the remaining lives, so a hit never takes lives below zero. With 3
     * lives, damage 5 subtracts 3, the listener gets 0 and startAction runs. Damage 1 leaves 2,
     * the listener gets 2 and onActionEnd runs with false. A monster already at 0 skips the
     * subtraction and the listener but reaches startAction again.
     */
    @Override
    public void onAction(int sequence, int damage)
    {
        if (lives > 0)
        {
            lives -= Math.min(damage, lives);
            if(lifeListener != null)
            {
                lifeListener.onLevelChanged(lives);
            }
        }

        if (lives <= 0)
        {
            startAction(sequence);
        }
        else
        {
            onActionEnd(sequence, false);
        }
    }

    @Override
    public void attach(Attacker.LevelListener listener)
    {
        lifeListener = listener;
    }

    /**
     * After the superclass work, the listener is reset to getMaxLevel, the total rather than
     * current lives, and an error-level log line is written whenever a listener is present.
     */
    @Override
    public void h()
    {
        super.h();
        if(lifeListener != null) {
            lifeListener.onLevelChanged(getMaxLevel());
            Log.e("lifebar", "found, set, monsterid " + getName());
        }
    }

    /**
     * All three texture ids are resolved before the type is checked, so an unknown texture id
     * fails with its own JSONException first. Type 1 gives a plain Monster and type 2 a
     * TwoLifeMonster.
     */
    public static Monster create(String id, JSONObject config, SceneManager sceneManager, GameScene gameScene) throws JSONException
    {
        org.andengine.e.i.e textures = sceneManager.getMonsterTextures();

        org.andengine.opengl.c.d.b tTexture = createTiledTexture(config.getInt("texture"), textures);
        org.andengine.opengl.c.d.b tTextureSmash = createTiledTexture(config.getInt("texture_smashed"), textures);
        org.andengine.opengl.c.d.b tTextureElement = createTiledTexture(config.getInt("texture_el"), textures);

        Monster monster= null;

        switch (config.getInt("type"))
        {
            case 1:
                monster = new Monster(id, config, tTexture, tTextureSmash, tTextureElement, sceneManager, gameScene);
                break;

            case 2:
                monster = new TwoLifeMonster(id, config, tTexture, tTextureSmash, tTextureElement, sceneManager, gameScene);
                break;
        }

        // Any type other than 1 or 2 leaves monster null and ends here as a JSONException.
        if (monster == null)
        {
            throw new JSONException("Invalid monster type");
        }

        return monster;
    }

    /**
     * Each accepted id maps to a fixed list of indexes passed to textures.a; the resulting array,
     * the a() value of its first entry and false go into a new org.andengine.opengl.c.d.f,
     * returned under the declared b type.
     */
    public static org.andengine.opengl.c.d.b createTiledTexture(int textureId, org.andengine.e.i.e textures) throws JSONException
    {
        org.andengine.opengl.c.d.b[] textureArray;
        org.andengine.opengl.c.d.f tiledTextureRegion;

        // Accepted ids come in groups: 1 to 3, 11 to 13, 21 to 25, 31 to 35, 41 to 43, 51 to 53
        // and 61 to 63. Some cases take one index, others a run of seven to fourteen; case 1 takes
        // indexes 11 through 19, nine entries.
        switch (textureId)
        {
            case 1:
                textureArray = new org.andengine.opengl.c.d.b[] { textures.a(11), textures.a(12), textures.a(13), textures.a(14), textures.a(15), textures.a(16), textures.a(17), textures.a(18), textures.a(19),};
                tiledTextureRegion = new org.andengine.opengl.c.d.f(textureArray[0].a(), false, textureArray);
                break;
            case 2:
                textureArray = new org.andengine.opengl.c.d.b[] { textures.a(10) };
                tiledTextureRegion = new org.andengine.opengl.c.d.f(textureArray[0].a(), false, textureArray);
                break;
            case 3:
                textureArray = new org.andengine.opengl.c.d.b[] { textures.a(9) };
                tiledTextureRegion = new org.andengine.opengl.c.d.f(textureArray[0].a(), false, textureArray);
                break;

            case 11:
                textureArray = new org.andengine.opengl.c.d.b[] { textures.a(39), textures.a(40), textures.a(41), textures.a(42), textures.a(43), textures.a(44), textures.a(45),};
                tiledTextureRegion = new org.andengine.opengl.c.d.f(textureArray[0].a(), false, textureArray);
                break;
            case 12:
                textureArray = new org.andengine.opengl.c.d.b[] { textures.a(38) };
                tiledTextureRegion = new org.andengine.opengl.c.d.f(textureArray[0].a(), false, textureArray);
                break;
            case 13:
                textureArray = new org.andengine.opengl.c.d.b[] { textures.a(37) };
                tiledTextureRegion = new org.andengine.opengl.c.d.f(textureArray[0].a(), false, textureArray);
                break;

            case 21:
                textureArray = new org.andengine.opengl.c.d.b[] { textures.a(30), textures.a(31), textures.a(32), textures.a(33), textures.a(34), textures.a(35), textures.a(36),};
                tiledTextureRegion = new org.andengine.opengl.c.d.f(textureArray[0].a(), false, textureArray);
                break;
            case 22:
                textureArray = new org.andengine.opengl.c.d.b[] { textures.a(29) };
                tiledTextureRegion = new org.andengine.opengl.c.d.f(textureArray[0].a(), false, textureArray);
                break;
            case 23:
                textureArray = new org.andengine.opengl.c.d.b[] { textures.a(22), textures.a(23), textures.a(24), textures.a(25), textures.a(26), textures.a(27), textures.a(28),};
                tiledTextureRegion = new org.andengine.opengl.c.d.f(textureArray[0].a(), false, textureArray);
                break;
            case 24:
                textureArray = new org.andengine.opengl.c.d.b[] { textures.a(20) };
                tiledTextureRegion = new org.andengine.opengl.c.d.f(textureArray[0].a(), false, textureArray);
                break;
            case 25:
                textureArray = new org.andengine.opengl.c.d.b[] { textures.a(21) };
                tiledTextureRegion = new org.andengine.opengl.c.d.f(textureArray[0].a(), false, textureArray);
                break;

            case 31:
                textureArray = new org.andengine.opengl.c.d.b[] { textures.a(47), textures.a(48), textures.a(49), textures.a(50), textures.a(51), textures.a(52), textures.a(53), textures.a(54), textures.a(55), textures.a(56), textures.a(57), textures.a(58), textures.a(59), textures.a(60),};
                tiledTextureRegion = new org.andengine.opengl.c.d.f(textureArray[0].a(), false, textureArray);
                break;
            case 32:
                textureArray = new org.andengine.opengl.c.d.b[] { textures.a(46) };
                tiledTextureRegion = new org.andengine.opengl.c.d.f(textureArray[0].a(), false, textureArray);
                break;
            case 33:
                textureArray = new org.andengine.opengl.c.d.b[] { textures.a(62), textures.a(63), textures.a(64), textures.a(65), textures.a(66), textures.a(67), textures.a(68), textures.a(69), textures.a(70),};
                tiledTextureRegion = new org.andengine.opengl.c.d.f(textureArray[0].a(), false, textureArray);
                break;
            case 34:
                textureArray = new org.andengine.opengl.c.d.b[] { textures.a(71) };
                tiledTextureRegion = new org.andengine.opengl.c.d.f(textureArray[0].a(), false, textureArray);
                break;
            case 35:
                textureArray = new org.andengine.opengl.c.d.b[] { textures.a(61) };
                tiledTextureRegion = new org.andengine.opengl.c.d.f(textureArray[0].a(), false, textureArray);
                break;

            case 41:
                textureArray = new org.andengine.opengl.c.d.b[] { textures.a(74), textures.a(75), textures.a(76), textures.a(77), textures.a(78), textures.a(79), textures.a(80),};
                tiledTextureRegion = new org.andengine.opengl.c.d.f(textureArray[0].a(), false, textureArray);
                break;
            case 42:
                textureArray = new org.andengine.opengl.c.d.b[] { textures.a(73) };
                tiledTextureRegion = new org.andengine.opengl.c.d.f(textureArray[0].a(), false, textureArray);
                break;
            case 43:
                textureArray = new org.andengine.opengl.c.d.b[] { textures.a(72) };
                tiledTextureRegion = new org.andengine.opengl.c.d.f(textureArray[0].a(), false, textureArray);
                break;

            case 51:
                textureArray = new org.andengine.opengl.c.d.b[] { textures.a(83), textures.a(84), textures.a(85), textures.a(86), textures.a(87), textures.a(88), textures.a(89), textures.a(90),};
                tiledTextureRegion = new org.andengine.opengl.c.d.f(textureArray[0].a(), false, textureArray);
                break;
            case 52:
                textureArray = new org.andengine.opengl.c.d.b[] { textures.a(82) };
                tiledTextureRegion = new org.andengine.opengl.c.d.f(textureArray[0].a(), false, textureArray);
                break;
            case 53:
                textureArray = new org.andengine.opengl.c.d.b[] { textures.a(81) };
                tiledTextureRegion = new org.andengine.opengl.c.d.f(textureArray[0].a(), false, textureArray);
                break;

            case 61:
                textureArray = new org.andengine.opengl.c.d.b[] { textures.a(93), textures.a(94), textures.a(95), textures.a(96), textures.a(97), textures.a(98), textures.a(99), textures.a(100), textures.a(101), textures.a(102), textures.a(103), textures.a(104), textures.a(105), textures.a(106),};
                tiledTextureRegion = new org.andengine.opengl.c.d.f(textureArray[0].a(), false, textureArray);
                break;
            case 62:
                textureArray = new org.andengine.opengl.c.d.b[] { textures.a(92) };
                tiledTextureRegion = new org.andengine.opengl.c.d.f(textureArray[0].a(), false, textureArray);
                break;
            case 63:
                textureArray = new org.andengine.opengl.c.d.b[] { textures.a(91) };
                tiledTextureRegion = new org.andengine.opengl.c.d.f(textureArray[0].a(), false, textureArray);
                break;

            // Any other id, 0 and negatives included, throws JSONException naming the id, which
            // create lets propagate.
            default:
                throw new JSONException("texture invalid " + textureId);
        }

        return tiledTextureRegion;
    }
}
