/*
 * Abstract base for scenes run by a SceneManager. The constructor keeps the manager and the result
 * of its ad() call. loadScene and onEnter forward to the subclass hooks buildScene and
 * onEnterScene, and the scene reports the manager's screen size as its own size.
 */
package com.privetia.common.scene;

import android.view.KeyEvent;

import com.privetia.monster.activities.SceneManager;
import com.privetia.monster.dailyreward.CircleTouchArea;

import org.andengine.c.e.e;

public abstract class BaseScene extends e {

	private SceneManager sceneManager;
	private org.andengine.opengl.d.e vertexBufferManager;

	public BaseScene(SceneManager sceneManager) {
		this.sceneManager = sceneManager;
		this.vertexBufferManager = sceneManager.ad();

		this.d(true);
		this.ay();
	}

	public void loadScene() {
		buildScene();
	}

	public void onEnter() {
		onEnterScene();
	}

	public SceneManager getSceneManager() {
		return sceneManager;
	}

	public org.andengine.opengl.d.e getVertexBufferManager(){
		return this.vertexBufferManager;
	}

	/**
	 * Only the back key is handled: it goes to aw().m() while av() holds, otherwise to the
	 * manager's onBackPressed, and true is returned either way; every other key returns false.
	 */
	public boolean handleKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		boolean handled = false;
		if (pKeyCode == KeyEvent.KEYCODE_BACK) {
			if (av()) {
				aw().m();
			} else {
				sceneManager.onBackPressed();
			}
			handled = true;
		}
		return handled;
	}

	/**
	 * Claims only the back key, without acting on it.
	 */
	public boolean consumesBackKey(final int pKeyCode, final KeyEvent pEvent) {
		boolean consumes = false;
		if (pKeyCode == KeyEvent.KEYCODE_BACK) {
			consumes = true;
		}
		return consumes;
	}

	// The scene reports the screen size as its own size.
    @Override
	public float C_() {
		return sceneManager.getScreenWidth();
	}
	@Override
	public float l() {
		return sceneManager.getScreenHeight();
	}
    // Skipped while a CircleTouchArea child scene is shown.
    @Override
    public void m() {

        if(!(aw() instanceof CircleTouchArea)) {
            super.m();
        }
    }

	public abstract void onEnterScene();

	public abstract void buildScene();

	public abstract void onUpdate();
}
