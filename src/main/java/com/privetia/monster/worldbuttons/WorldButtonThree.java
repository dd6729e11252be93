/*
 * Gives a MonsterEntity base textures 8 to 11, with the first one's a() value passed next to the
 * four-entry array. Its size is fixed at 20 by 12 density units, with no horizontal offset and a
 * 2-unit vertical offset. The other constructor arguments reach the superclass unchanged.
 */
package com.privetia.monster.worldbuttons;

import com.privetia.common.entity.MonsterEntity;
import com.privetia.monster.activities.SceneManager;
import com.privetia.monster.scenes.GameScene;

import org.andengine.opengl.c.d.b;
import org.andengine.opengl.c.d.f;
import org.json.JSONException;
import org.json.JSONObject;

public class WorldButtonThree extends MonsterEntity {
	
	public WorldButtonThree(SceneManager manager, GameScene scene, JSONObject levelData, int worldProgress) throws JSONException {
		super(manager, scene, levelData,new f(manager.getBaseTextures().a(8).a(), new b[]{manager.getBaseTextures().a(8), manager.getBaseTextures().a(9), manager.getBaseTextures().a(10), manager.getBaseTextures().a(11)}), worldProgress);
	}
	
	@Override
	public float getWidth() {
		return sceneManager.scaleDimensionByDensity(20);
	}
	
	@Override
	public float getHeight() {
		return sceneManager.scaleDimensionByDensity(12);
	}
	
	@Override
	public float getOffsetX() {
		return 0;
	}
	
	@Override
	public float getOffsetY() {
		return sceneManager.scaleDimensionByDensity(2);
	}
}
