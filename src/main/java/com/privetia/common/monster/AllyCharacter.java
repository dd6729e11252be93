/*
 * Defines a one-use helper character built from monster texture frames that runs its action
 * through the base class. After that action, when D() is true, it removes itself from its owning
 * GameScene on the update thread. Its max level is fixed at 1, and it ignores level listeners, so
 * a ChargeBar attached to it gets no level callbacks.
 */
package com.privetia.common.monster;

import com.privetia.monster.activities.SceneManager;
import com.privetia.monster.scenes.GameScene;

import org.json.JSONException;
import org.json.JSONObject;

public class AllyCharacter extends BaseCharacter {

	public AllyCharacter(String name, JSONObject combo,
			org.andengine.opengl.c.d.c bodyTextures, org.andengine.opengl.c.d.b smashTexture,
			org.andengine.opengl.c.d.b electrocuteTexture,
			SceneManager sceneManager, GameScene owner) throws JSONException {
		super(name, bodyTextures, smashTexture, electrocuteTexture, sceneManager,
				owner);
		// Overwrites the base default of 25, which the super constructor assigns, so this must
		// come after super; the call below then receives 150.
		this.cooldownSeconds = 150;
		if (x() > 1) {
			a((long) cooldownSeconds);
		}
		// A non-null soundName makes onActionEnd play this sound on every use, and the two effect
		// names replace the smash and electrocute defaults picked in performAction.
		this.soundName = "smash_ally";
		this.smashSound = "smash_ally";
		this.electrocuteSound = "smash_ally";
	}

	@Override
	public void onAction(int type, int level) {
		startAction(type);

	}

	/**
	 * The body is one tiled region made of frames 2 to 8, built from frame 2's a() value; combo is
	 * passed through to the constructor, which does not read it.
	 */
	public static AllyCharacter create(String name, JSONObject combo,
			SceneManager sceneManager, GameScene scene) throws JSONException {
		org.andengine.e.i.e monsterTextures = sceneManager
				.getMonsterTextures();
		// These seven frames become the body, while both overlays take index 1.
		org.andengine.opengl.c.d.b[] idleFrames = new org.andengine.opengl.c.d.b[] {
				monsterTextures.a(2), monsterTextures.a(3),
				monsterTextures.a(4), monsterTextures.a(5),
				monsterTextures.a(6), monsterTextures.a(7),
				monsterTextures.a(8) };
		org.andengine.opengl.c.d.f bodyTexture = new org.andengine.opengl.c.d.f(idleFrames[0]
				.a(), false, idleFrames);
		org.andengine.e.i.d smashFrames = monsterTextures.a(1);
		org.andengine.e.i.d electrocuteFrames = monsterTextures.a(1);

		AllyCharacter ally = new AllyCharacter(name, combo, bodyTexture,
				smashFrames, electrocuteFrames, sceneManager, scene);

		return ally;
	}

	@Override
	public int getMaxLevel() {
		return 1;
	}

	@Override
	public void attach(LevelListener levelListener) {

	}

	@Override
	public void performAction(int type, boolean failed) {
		super.performAction(type, failed);
		if (D()) {
			// The removal and the W() and S() calls are queued on the update thread instead of
			// running inside performAction.
			this.sceneManager.runOnUpdateThread(new Runnable() {

				@Override
				public void run() {
					W();
					AllyCharacter.this.owner.removeCharacter(AllyCharacter.this);
					S();
				}
			});

		}
	}
}
