/*
 * Supplies a MonsterEntity with base textures 0 to 3, passing the first texture's a() value
 * alongside the four-entry array. Its metrics are fixed and density-scaled: 14 units wide, 14
 * high, no horizontal offset and 1 unit of vertical offset. Level data, scene and worldProgress
 * are forwarded unchanged.
 */
package com.privetia.monster.worldbuttons;

import com.privetia.common.entity.MonsterEntity;
import com.privetia.monster.activities.SceneManager;
import com.privetia.monster.scenes.GameScene;

import org.andengine.opengl.c.d.b;
import org.andengine.opengl.c.d.f;
import org.json.JSONException;
import org.json.JSONObject;

public class WorldButtonOne extends MonsterEntity {
	
	public WorldButtonOne(SceneManager manager, GameScene scene, JSONObject levelData, int worldProgress) throws JSONException {
		super(manager, scene, levelData,new f(manager.getBaseTextures().a(0).a(), new b[]{manager.getBaseTextures().a(0), manager.getBaseTextures().a(1), manager.getBaseTextures().a(2), manager.getBaseTextures().a(3)}), worldProgress);
	}
	
	@Override
	public float getWidth() {
		return sceneManager.scaleDimensionByDensity(14);
	}
	
	@Override
	public float getHeight() {
		return sceneManager.scaleDimensionByDensity(14);
	}

	@Override
	public float getOffsetX() {
		return 0;
	}

	@Override
	public float getOffsetY() {
		return sceneManager.scaleDimensionByDensity(1);
	}
}
