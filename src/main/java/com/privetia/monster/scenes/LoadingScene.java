/*
 * Shows a loading screen with an optional centred logo, then loads the game's resources on a
 * worker thread and reports the result through a LoadCallback on the UI thread. On failure it also
 * shows an error dialog, and the app closes when that dialog is cancelled. Every key press is
 * consumed while this scene is active.
 */
package com.privetia.monster.scenes;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.privetia.common.scene.BaseScene;
import com.privetia.monster.activities.SceneManager;

import org.andengine.c.g.f;
import org.andengine.opengl.c.d.e;
import org.andengine.opengl.c.g;

public class LoadingScene extends BaseScene {
	/**
	 * Exactly one of these runs for each startLoading call, chosen by the boolean from
	 * loadGameResources, and always on the UI thread.
	 */
	public static interface LoadCallback {
		public void onLoaded();
		public void onLoadFailed();
	};
	
	private org.andengine.opengl.c.d.d logoRegion;
	/**
	 * May be null; each use below is guarded.
	 */
	private LoadCallback callback;
	
	public LoadingScene(SceneManager sceneManager, LoadCallback callback) {
		super(sceneManager);
		
		this.callback = callback;
	}
	
	/**
	 * Must run before startLoading, or logoRegion stays null and no logo is shown.
	 */
	public void loadResources() {
		final org.andengine.opengl.c.a.a.a.b logoTR = org.andengine.opengl.c.a.a.a.b.a(
						getSceneManager().getResources(), 
						com.privetia.monster.R.drawable.logo);
		final org.andengine.opengl.c.a.a.a_2 logoTexture = new org.andengine.opengl.c.a.a.a_2(
						getSceneManager().ae(), 
						logoTR.c(), 
						logoTR.d(), 
						g.b);
		logoRegion = e.a(logoTexture, logoTR, 0, 0);
		logoTexture.f();
	}
	
	public void startLoading() {
		// set background
		a(getSceneManager().getBackgroundLayer());
		// show logo
		if (logoRegion != null) {
			// Screen centre, e.g. 800 by 480 gives (400, 240).
			final float x = getSceneManager().getScreenWidth() / 2;
			final float y = getSceneManager().getScreenHeight() / 2;
			a(new f(x, y, logoRegion, getSceneManager().ad()));
		}
		
		// Loading runs on its own thread so the caller is not blocked. Results are posted back
		// with runOnUiThread because the callback and the dialog must run on the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (getSceneManager().loadGameResources()) {
					// success!
					getSceneManager().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (callback != null) {
								callback.onLoaded();
							}
						}
					});
				} else {
					// loading failed: tell the user and close the app
					getSceneManager().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (callback != null) {
								callback.onLoadFailed();
							}
							AlertDialog.Builder builder = new AlertDialog.Builder(getSceneManager());
							builder.setMessage("Cannot initialize app.\nTry again later.").setTitle("Error")
									.setPositiveButton("Close", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface di, int which) {
									// Cancelling fires the cancel listener below, so both the
									// Close button and the back key end in finish().
									di.cancel();
								}
							});
							AlertDialog dialog = builder.create();
							dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface di) {
									di.dismiss();
									// SceneManager is the Activity here, so this closes the app's
									// screen.
									getSceneManager().finish();
								}
							});
							dialog.show();
						}
					});
				}
			}
		}).start();
	}
	
	@Override
	public void buildScene() {
	}
	
	@Override
	public void onEnterScene() {
	}
	
	@Override
	public void onUpdate() {
	}
	
	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		// Returning true swallows every key so input cannot interrupt loading.
		return true;
	}


	@Override
	public boolean consumesBackKey(int keyCode, KeyEvent event) {
		return true;
	}
}
