/*
 * Base for the game's Robolectric tests: before each test it takes the application, reopens its
 * AchievementDatabase and clears recorded FlurryAgent events, and after each it tears down the
 * activity and resets the singletons' instance fields. Tests start SceneManager through an
 * ActivityController, act through touch and key events, and advance time either in real time while
 * running the main looper or by calling onUpdate by hand in 1/60 s steps. Reads of the scene tree
 * and condition checks hold the lock on sm.ac(), so they do not overlap other code holding it.
 * launch must come first, since almost every helper reads sm.
 */
package com.privetia.monster;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.flurry.android.FlurryAgent;
import com.privetia.monster.activities.SceneManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the game as a player would and drives it by touches, keys and waits. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	protected MyApp app;
	protected ActivityController<SceneManager> controller;
	/**
	 * Set only by launch; helpers that read the frame dereference it and fail if called earlier.
	 */
	protected SceneManager sm;

	@Before
	public void clearEvents() throws Exception {
		app = (MyApp) RuntimeEnvironment.getApplication();
		// Robolectric's onTerminate after the last test made a database of that test's app, which this
		// app's onCreate opened: open this app's own, as a new process would.
		java.lang.reflect.Field db = com.privetia.scroll.AchievementDatabase.class.getDeclaredField("instance");
		db.setAccessible(true);
		((com.privetia.scroll.AchievementDatabase) db.get(null)).close();
		db.set(null, null);
		com.privetia.scroll.AchievementDatabase.getInstance(app).open();
		// The recorded lists are reached statically, so they are cleared here and each test sees
		// only its own events.
		FlurryAgent.getLoggedEvents().clear();
		FlurryAgent.getLoggedParams().clear();
	}

	/** Ends the activity and its engine, and forgets the singletons, as a new process would. */
	@After
	public void finish() throws Exception {
		// controller is null when the test never launched the activity.
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		// The database is closed while its instance can still be reached, before the field is
		// cleared below.
		com.privetia.scroll.AchievementDatabase.getInstance(app).close();
		for (Class<?> c : new Class<?>[] { com.privetia.scroll.AchievementDatabase.class,
				com.privetia.monster.SoundManager.class, com.privetia.powerup.FreezePowerup.class,
				com.privetia.powerup.SwipePowerup.class, com.privetia.powerup.ElectroshockPowerup.class,
				SceneManager.class, MyApp.class }) {
			java.lang.reflect.Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		// a new process starts with an idle save queue
		java.lang.reflect.Field saves = MyApp.class.getDeclaredField("serialExecutor");
		saves.setAccessible(true);
		// Builds MyApp's nested SerialExecutor through its no-argument constructor and puts the
		// new one in the static field.
		java.lang.reflect.Constructor<?> idle = Class.forName(MyApp.class.getName() + "$SerialExecutor").getDeclaredConstructor();
		idle.setAccessible(true);
		saves.set(null, idle.newInstance());
	}

	/** Launches the activity; with visitedToday the daily reward is not shown. */
	protected void launch(boolean visitedToday) throws Exception {
		if (visitedToday) {
			// Stamping today is what hides the daily reward, so it is saved before the activity is
			// built and reads it.
			app.setLastVisit(app.getDayStamp());
			app.savePreferences();
		}
		// setup() takes the activity through its start-up lifecycle in one call.
		controller = Robolectric.buildActivity(SceneManager.class).setup();
		sm = controller.get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return sm.ac().getScene() instanceof com.privetia.monster.scenes.TitleScene;
			}
		}, 10);
	}

	/** Runs the main looper and the engine for the given real time. */
	protected void run(double seconds) throws Exception {
		// A do-while loop, so even run(0.001) sleeps and idles once; each pass sleeps 5 ms of real
		// time and moves the looper's clock 5 ms.
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		do {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
		} while (System.currentTimeMillis() < end);
	}

	protected void waitFor(Callable<Boolean> condition, double seconds) throws Exception {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (System.currentTimeMillis() < end) {
			// The looper is idled before the first check, so even a condition already true costs
			// one 10 ms step.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			synchronized (sm.ac()) {
				if (condition.call()) {
					return;
				}
			}
			Thread.sleep(10);
		}
		// On timeout the failure message carries the dump of the current frame.
		fail("condition not met in " + seconds + " s; frame:\n" + sm.ac().dump());
	}

	protected org.andengine.c.e.e scene() {
		return sm.ac().getScene();
	}

	/** The innermost child scene shown over the current scene. */
	protected org.andengine.c.e.e top() {
		synchronized (sm.ac()) {
			org.andengine.c.e.e s = scene();
			while (s.av()) {
				s = s.aw();
			}
			return s;
		}
	}

	protected void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Callers pass y measured from the bottom, the flip of screen y; for example, on a display
		// 800 px high, a y of 100 becomes 700 from the top.
		float screenY = sm.getResources().getDisplayMetrics().heightPixels - y;
		MotionEvent ev = MotionEvent.obtain(now, now, action, x, screenY, 0);
		sm.dispatchTouchEvent(ev);
		// Recycling after dispatch returns the event to MotionEvent's pool, so it must not be used
		// again.
		ev.recycle();
	}

	protected void tap(float x, float y) throws Exception {
		// Runs 50 ms after both down and up so the looper delivers each; a tap takes at least 100
		// ms of real time.
		touch(MotionEvent.ACTION_DOWN, x, y);
		run(0.05);
		touch(MotionEvent.ACTION_UP, x, y);
		run(0.05);
	}

	/** Taps the centre of an entity, as the frame shows it. */
	protected void tap(org.andengine.c.a_2 entity) throws Exception {
		float[] c;
		synchronized (sm.ac()) {
			// The centre is converted to scene coordinates while holding the lock, and the tap
			// runs after it is released.
			c = entity.toSceneCoordinates(entity.C_() / 2, entity.l() / 2);
		}
		tap(c[0], c[1]);
	}

	protected void back() throws Exception {
		// A full press sends both the down and the up event.
		sm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		sm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		run(0.05);
	}

	/** Every entity of the given type under the root, in drawing order. */
	@SuppressWarnings("unchecked")
	protected <T> List<T> findAll(org.andengine.c.b_2 root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		synchronized (sm.ac()) {
			collect(root, type, found);
		}
		return found;
	}

	@SuppressWarnings("unchecked")
	private <T> void collect(org.andengine.c.b_2 e, Class<T> type, List<T> found) {
		// Tests a node before recursing into indices 0 to R() - 1 through d(i), so the root itself
		// is included when it matches and results come in pre-order.
		if (type.isInstance(e)) {
			found.add((T) e);
		}
		for (int i = 0; i < e.R(); i++) {
			collect(e.d(i), type, found);
		}
	}

	protected <T> T find(org.andengine.c.b_2 root, Class<T> type) {
		List<T> all = findAll(root, type);
		if (all.isEmpty()) {
			// fail throws, so an empty result never reaches get.
			fail("no " + type.getSimpleName() + " in the frame:\n" + sm.ac().dump());
		}
		return all.get(0);
	}

	protected Callable<Boolean> sceneIs(final Class<?> type) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// sceneIs checks the base scene, while topIs below checks the innermost child
				// shown over it.
				return type.isInstance(scene());
			}
		};
	}

	protected Callable<Boolean> topIs(final Class<?> type) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return type.isInstance(top());
			}
		};
	}

	/** Ticks the engine by hand at 60 a second (its own thread stopped or not), letting the main looper run. */
	protected void tick(double seconds) throws Exception {
		// Steps are max(1, round(seconds * 60)): tick(0.1) gives 6 updates, and tick(0.001) rounds
		// to 0 but still gives 1; the looper runs 1 ms on steps 0, 10, 20 and so on, so tick(0.1)
		// runs it once.
		for (int i = 0; i < Math.max(1, Math.round(seconds * 60)); i++) {
			sm.ac().onUpdate(1 / 60f);
			if (i % 10 == 0) {
				run(0.001);
			}
		}
	}


	/** Ticks by hand until the condition holds, failing after the given game time. */
	protected void tickUntil(Callable<Boolean> condition, double seconds) throws Exception {
		// The condition is checked before each 0.1 s tick, so one that already holds returns
		// without ticking.
		for (double t = 0; t < seconds; t += 0.1) {
			synchronized (sm.ac()) {
				if (condition.call()) {
					return;
				}
			}
			tick(0.1);
		}
		// A last check through waitFor allows 0.1 s of real time and fails with the frame dump if
		// the condition still does not hold.
		waitFor(condition, 0.1);
	}
	/** A private field of the object or its superclasses. */
	protected static Object field(Object o, String name) throws Exception {
		// Walks from the object's class up to Object; the first class declaring the name wins, so
		// a subclass field hides one of the same name above it.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	/** What a text entity shows. */
	protected static String text(Object t) throws Exception {
		// String.valueOf turns a null field into the text null rather than throwing.
		return String.valueOf(field(t, "text"));
	}
}
