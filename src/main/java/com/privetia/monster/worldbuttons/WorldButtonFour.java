package com.privetia.monster.worldbuttons;

import com.privetia.common.entity.MonsterEntity;
import com.privetia.monster.activities.SceneManager;
import com.privetia.monster.scenes.GameScene;

import org.andengine.opengl.c.d.b;
import org.andengine.opengl.c.d.f;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * World button built from base textures 12 to 15; the first entry's a() value is passed with all
 * four, and world progress goes unchanged.
 */
public class WorldButtonFour extends MonsterEntity {
	
	public WorldButtonFour(SceneManager manager, GameScene scene, JSONObject levelData, int worldProgress) throws JSONException {
		super(manager, scene, levelData,new f(manager.getBaseTextures().a(12).a(), new b[]{manager.getBaseTextures().a(12), manager.getBaseTextures().a(13), manager.getBaseTextures().a(14), manager.getBaseTextures().a(15)}), worldProgress);
	}
	
	@Override
	public float getWidth() {
		// 18 by 9 density-scaled units.
		return sceneManager.scaleDimensionByDensity(18);
	}
	
	@Override
	public float getHeight() {
		return sceneManager.scaleDimensionByDensity(9);
	}
	
	/**
	 * Neither offset is applied for this button.
	 */
	@Override
	public float getOffsetX() {
		return 0;
	}
	
	@Override
	public float getOffsetY() {
		return 0;
	}
}
