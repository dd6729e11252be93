// Part of the stand-in for the game engine: the base game activity, which creates the engine and feeds it touches.
package org.andengine.d.a;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

public class a extends Activity {
	private final float cameraWidth;
	private final float cameraHeight;
	private org.andengine.b.a engine;
	private org.andengine.opengl.d.e vertexBufferObjectManager;
	private org.andengine.opengl.c.f textureManager;
	private org.andengine.opengl.a.d fontManager;

	protected a(float cameraWidth, float cameraHeight) {
		this.cameraWidth = cameraWidth;
		this.cameraHeight = cameraHeight;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		vertexBufferObjectManager = new org.andengine.opengl.d.e();
		textureManager = new org.andengine.opengl.c.f();
		fontManager = new org.andengine.opengl.a.d();
		engine = new org.andengine.b.a(cameraWidth, cameraHeight);
		// A plain View is set as content, so nothing is rendered, unlike AndEngine, which draws
		// the scene into its render surface view.
		setContentView(new View(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		engine.start();
	}

	@Override
	protected void onPause() {
		engine.stop();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		engine.stop();
		super.onDestroy();
	}

	public org.andengine.b.a ac() {
		return engine;
	}

	public org.andengine.opengl.d.e ad() {
		return vertexBufferObjectManager;
	}

	public org.andengine.opengl.c.f ae() {
		return textureManager;
	}

	public org.andengine.opengl.a.d af() {
		return fontManager;
	}

	public void runOnUpdateThread(Runnable runnable) {
		engine.runOnUpdateThread(runnable);
	}

	/** Hands every pointer action to the engine in scene coordinates (y up, origin bottom-left). */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			touch(MotionEvent.ACTION_DOWN, event, event.getActionIndex());
			break;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < event.getPointerCount(); i++) {
				touch(MotionEvent.ACTION_MOVE, event, i);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			touch(MotionEvent.ACTION_UP, event, event.getActionIndex());
			break;
		case MotionEvent.ACTION_CANCEL:
			for (int i = 0; i < event.getPointerCount(); i++) {
				touch(MotionEvent.ACTION_CANCEL, event, i);
			}
			break;
		default:
			break;
		}
		return true;
	}

	private void touch(int action, MotionEvent event, int pointerIndex) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float sceneX = event.getX(pointerIndex) * cameraWidth / metrics.widthPixels;
		float sceneY = cameraHeight - event.getY(pointerIndex) * cameraHeight / metrics.heightPixels;
		engine.onTouch(action, sceneX, sceneY, event.getPointerId(pointerIndex), event);
	}
}
