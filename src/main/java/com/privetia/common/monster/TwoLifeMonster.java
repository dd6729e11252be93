/*
 * A monster with at least two lives whose onAction, whatever the damage, spawns a follow-up at its
 * spot from a copy of its config and then ends itself.
 */
package com.privetia.common.monster;

import com.privetia.monster.activities.SceneManager;
import com.privetia.monster.scenes.GameScene;
import com.privetia.scroll.Point2;

import org.json.JSONException;
import org.json.JSONObject;

public class TwoLifeMonster extends Monster
{
    public TwoLifeMonster(String id, final JSONObject jsonObject,
                          org.andengine.opengl.c.d.b mainTexture,
                          org.andengine.opengl.c.d.b textureSmash,
                          org.andengine.opengl.c.d.b textureElement,
                          SceneManager sceneManager,
                          GameScene gameScene) throws JSONException
    {
        super(id, jsonObject, mainTexture, textureSmash, textureElement, sceneManager, gameScene);

        // Only lives is raised; totalLives keeps the configured value.
        if(lives <= 1)
        {
            // 2 lives required
            lives = 2;
        }
    }

    @Override
    public void onAction(int sequence, int damage)
    {
        try
        {
            // Spawn new monster at the same spot
            lives-= 1;

            // Round-tripping through toString gives an independent copy, so the puts below leave
            // config untouched. With 3 lives, lives becomes 2 and the copy gets total_lives 3,
            // lives 2.
            JSONObject monsterConfig = new JSONObject(config.toString());
            monsterConfig.put("total_lives", lives + 1);
            monsterConfig.put("lives", lives);

            // speed_2 is required; speed_2 4 with currentEffect.b() 0.25 gives 3.
            monsterConfig.put("speed", monsterConfig.getDouble("speed_2") * (1.f - currentEffect.b()));

            // A missing _2 sound puts null, which JSONObject treats as removing the key, so load
            // reads null for it.
            monsterConfig.put("sound_hit", monsterConfig.optString("sound_hit_2", null));
            monsterConfig.put("sound_smash", monsterConfig.optString("sound_smash_2", null));
            monsterConfig.put("sound_electro", monsterConfig.optString("sound_electro_2", null));

            Monster newMonster = owner.createMonster(characterName + "_2", monsterConfig);

            owner.addMonster(newMonster, new Point2(x_(), B_()));

            // End this monster
            onActionEnd(sequence, false);

            // Do die action!
            performAction(sequence, true);
        }
        catch (JSONException e)
        {
            // On a JSONException, such as a missing speed_2, the trace is printed and the
            // onActionEnd and performAction calls are skipped.
            e.printStackTrace();
        }
    }
}
