/*
 * Hands a MonsterEntity base textures 4 to 7, together with the a() value of texture 4, in a
 * four-entry array. Its fixed density-scaled size is 20 wide by 13 high, with no horizontal offset
 * and a 6-unit vertical offset. Scene, level data and worldProgress are forwarded untouched.
 */
package com.privetia.monster.worldbuttons;

import com.privetia.common.entity.MonsterEntity;
import com.privetia.monster.activities.SceneManager;
import com.privetia.monster.scenes.GameScene;

import org.andengine.opengl.c.d.b;
import org.andengine.opengl.c.d.f;
import org.json.JSONException;
import org.json.JSONObject;

public class WorldButtonTwo extends MonsterEntity {
	
	public WorldButtonTwo(SceneManager manager, GameScene scene, JSONObject levelData, int worldProgress) throws JSONException {
		super(manager, scene, levelData,new f(manager.getBaseTextures().a(4).a(), new b[]{manager.getBaseTextures().a(4), manager.getBaseTextures().a(5), manager.getBaseTextures().a(6), manager.getBaseTextures().a(7)}), worldProgress);
	}
	
	@Override
	public float getWidth() {
		return sceneManager.scaleDimensionByDensity(20);
	}
	
	@Override
	public float getHeight() {
		return sceneManager.scaleDimensionByDensity(13);
	}
	
	@Override
	public float getOffsetX() {
		return 0;
	}

	@Override
	public float getOffsetY() {
		return sceneManager.scaleDimensionByDensity(6);
	}
}
