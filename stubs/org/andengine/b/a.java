// Part of the stand-in for the game engine: the engine, which owns the scene and ticks it on its own update thread.
package org.andengine.b;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class a {
	private static final long TICK_MILLIS = 16;
	private static final float MAX_TICK_SECONDS = 0.1f;

	private final float cameraWidth;
	private final float cameraHeight;
	private final org.andengine.a.c.c soundManager = new org.andengine.a.c.c();
	private final List<Runnable> runnables = new ArrayList<Runnable>();
	private org.andengine.c.e.e scene;
	private volatile Thread updateThread;

	public a(float cameraWidth, float cameraHeight) {
		this.cameraWidth = cameraWidth;
		this.cameraHeight = cameraHeight;
	}

	public org.andengine.a.c.c j() {
		return soundManager;
	}

	public synchronized void setScene(org.andengine.c.e.e scene) {
		this.scene = scene;
	}

	public synchronized org.andengine.c.e.e getScene() {
		return scene;
	}

	/** Runs the runnable at the start of the next tick. */
	public void runOnUpdateThread(Runnable runnable) {
		synchronized (runnables) {
			runnables.add(runnable);
		}
	}

	/** One tick: the posted runnables, then the scene. */
	public void onUpdate(float seconds) {
		synchronized (this) {
			List<Runnable> pending;
			synchronized (runnables) {
				pending = new ArrayList<Runnable>(runnables);
				runnables.clear();
			}
			for (Runnable runnable : pending) {
				runnable.run();
			}
			if (scene != null) {
				scene.a(seconds);
			}
		}
	}

	/** Starts the update thread: about 60 ticks a second, each passed the real time elapsed. */
	public synchronized void start() {
		if (updateThread != null) {
			return;
		}
		updateThread = new Thread(new Runnable() {
			@Override
			public void run() {
				long last = System.nanoTime();
				while (updateThread == Thread.currentThread()) {
					try {
						Thread.sleep(TICK_MILLIS);
					} catch (InterruptedException e) {
						return;
					}
					long now = System.nanoTime();
					float seconds = Math.min((now - last) / 1000000000f, MAX_TICK_SECONDS);
					last = now;
					if (updateThread == Thread.currentThread()) {
						onUpdate(seconds);
					}
				}
			}
		}, "update-thread");
		updateThread.setDaemon(true);
		updateThread.start();
	}

	/** Stops the update thread after its current tick. */
	public void stop() {
		Thread thread = updateThread;
		updateThread = null;
		if (thread != null && thread != Thread.currentThread()) {
			try {
				thread.join(1000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public boolean onTouch(int action, float sceneX, float sceneY, int pointerId, MotionEvent motionEvent) {
		synchronized (this) {
			if (scene == null) {
				return false;
			}
			return scene.a(new org.andengine.input.a.a_2(action, sceneX, sceneY, pointerId, motionEvent));
		}
	}

	/** The text frame of the current scene. */
	public synchronized String dump() {
		return scene == null ? "no scene" : scene.dump();
	}

	public float getCameraWidth() {
		return cameraWidth;
	}

	public float getCameraHeight() {
		return cameraHeight;
	}
}
